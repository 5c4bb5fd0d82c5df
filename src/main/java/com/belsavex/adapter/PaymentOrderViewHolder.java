/*
 * Renders one insurance order card for the accident-report list: a top key/value pair plus a stack
 * of label/value rows, chosen by the order's concrete type. Three kinds are handled: individual
 * policy, rescue card and, for every other order, group policy. Each bind clears and refills the
 * row container and installs a click listener carrying the row position, so a recycled row view
 * never keeps the previous order's rows or position.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.payment.GetGroupPolicyListBean;
import com.belsavex.bean.payment.GetPolicyListBean;
import com.belsavex.bean.payment.GetRescueCardListBean;
import com.belsavex.bean.payment.PaymentOrderBaseBean;

class PaymentOrderViewHolder extends ItemRenderer<PaymentOrderBaseBean> {

    private LinearLayout container;
    private TextView topKeyView, topValueView;
    private View dividerView;
    private View rootView;
    final AccidentReportOrderAdapter owner;

    PaymentOrderViewHolder(AccidentReportOrderAdapter owner) {
        super();
        this.owner = owner;
    }

    public void bind(PaymentOrderBaseBean order, int position) {
        // A new listener is attached on each bind because a reused row view changes position.
        rootView.setOnClickListener(new AccidentDetailClickListener(this, position));

        // The divider is hidden only for the first row and only when the owner has a title; for
        // example position 0 with a null title still shows it.
        if (owner.title != null && position == 0)
            dividerView.setVisibility(View.GONE);
        else
            dividerView.setVisibility(View.VISIBLE);

        // addRow only appends, so the rows of the previous order must be cleared first.
        container.removeAllViews();
        if (order instanceof GetPolicyListBean) {
            GetPolicyListBean policyOrder = (GetPolicyListBean) order;
            topKeyView.setText(owner.mContext.getText(R.string.insured_person));
            topValueView.setText(policyOrder.Insurant);

            addRow(owner.mContext.getString(R.string.insure_person), policyOrder.Applicant);
            addRow(owner.mContext.getString(R.string.insure_number), policyOrder.InsureNum);
            addRow(owner.mContext.getString(R.string.protect_time), policyOrder.ProtectionTime);
            // In this branch the last row uses the insurer's name as its label and the product
            // name as its value, instead of a string resource.
            addRow(policyOrder.CompanyName,policyOrder.ProductName);

        } else if (order instanceof GetRescueCardListBean) {
            GetRescueCardListBean rescueCardOrder = (GetRescueCardListBean) order;

            topKeyView.setText(owner.mContext.getText(R.string.ckr));
            topValueView.setText(rescueCardOrder.InsureInsurantName);

            addRow(owner.mContext.getString(R.string.rescue_card_number), rescueCardOrder.CardNumber);
            addRow(owner.mContext.getString(R.string.protect_time), rescueCardOrder.ProtectionTime);
            addRow(owner.mContext.getString(R.string.accident_report_rescue_identify_number), rescueCardOrder.InsureNum);
            addRow(owner.mContext.getString(R.string.comprehensive_service_card),rescueCardOrder.ProductName);

        } else {
            // Any order that is neither of the two checked types is treated as a group policy;
            // another subtype would make this cast throw ClassCastException.
            GetGroupPolicyListBean groupOrder = (GetGroupPolicyListBean) order;

            topKeyView.setText(owner.mContext.getText(R.string.insured_person));
            topValueView.setText(groupOrder.Insurant);

            addRow(owner.mContext.getString(R.string.insure_unit), groupOrder.InsureUnit);
            addRow(owner.mContext.getString(R.string.insure_number), groupOrder.InsureNum);
            addRow(owner.mContext.getString(R.string.protect_time), groupOrder.ProtectionTime);
            addRow(groupOrder.CompanyName,groupOrder.ProductName);
        }
    }


    @Override
    public void initHolder(View convertView,int position) {
        container = (LinearLayout) convertView.findViewById(R.id.accident_report_order_item_container);
        topKeyView = (TextView) convertView.findViewById(R.id.accident_report_order_top_key);
        topValueView = (TextView) convertView.findViewById(R.id.accident_report_order_top_value);
        dividerView = convertView.findViewById(R.id.accident_report_order_div);

        this.rootView = convertView;
    }

    @Override
    public void loadData(PaymentOrderBaseBean data, int position) {
        PaymentOrderBaseBean policyOrder = (PaymentOrderBaseBean) data;
        bind(policyOrder,position);
    }

    /**
     * Inflates a row with no parent, fills key and value, and appends it below the existing rows,
     * so rows appear in call order.
     */
    private void addRow(String key, String value) {
        View rowView = owner.mInflater.inflate(R.layout.accident_report_order_item_row, null);
        TextView rowKeyView = (TextView) rowView.findViewById(R.id.accident_report_order_item_row_key);
        TextView rowValueView = (TextView) rowView.findViewById(R.id.accident_report_order_item_row_value);
        rowKeyView.setText(key);
        rowValueView.setText(value);
        container.addView(rowView);
    }
}
