/*
 * Renders one rescue-card order row. initHolder finds the row's views once, and loadData casts the
 * item to JmkOrder and passes it to bind. bind sets the logo, title and state. It then switches
 * the label/value rows between an activated form and a not-yet-activated form, keyed on the state
 * text. The activated form shows cardholder, guardian or activator, and face value; the other form
 * shows card number and activation deadline.
 */
package com.belsavex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.network.netBean.JumikaOrderBean.JmkOrder;
import com.belsavex.network.netBean.JumikaOrderBean.JmkOrder.JmkOrderItem;
import com.belsavex.utils.CommonUtils;

class JumikaOrderHolder extends ItemRenderer {
    final JumikaOrderAdapter adapter;
    public ImageView logoImage;
    public TextView titleText;
    public TextView cardholderLabel;
    public TextView cardholderText;
    public TextView leftLabel2;
    public TextView rightValue2;
    public TextView leftLabel3;
    public TextView rightValue3;
    public TextView stateText;
    public LinearLayout activatedLayout;
    public LinearLayout activatorRow;

    JumikaOrderHolder(JumikaOrderAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind(JmkOrder order, int position) {
        ImageLoaderHelper.getInstance().showImage(logoImage, order.CardImage, R.drawable.ico_company_default, R.drawable.ico_company_default);

        titleText.setText(order.RescueCardName);
        String state = order.StateStr;
        // The colour comes from the fixed code 13, so every state string is drawn in the same
        // colour.
        int color = CommonUtils.getStatusColor(13);
        stateText.setText(state);
        stateText.setTextColor(color);

        JmkOrderItem orderItem = order.item;
        // Only the exact state text "已激活" picks the activated form; any other state, null
        // included, goes to the else branch. Both branches read order.item, so it must be
        // non-null.
        if ("已激活".equals(order.StateStr)) {
            activatedLayout.setVisibility(View.VISIBLE);
            // No cardholder name: row 2 shows the guardian. Cardholder but no activator: the
            // activator row is hidden. Otherwise row 2 shows the activator, labelled guardian when
            // cardType is 1. Example: ckr set and jhr empty gives activatorRow GONE.
            if (TextUtils.isEmpty(orderItem.ckr)) {
                leftLabel2.setText("监护人:");
                rightValue2.setText(orderItem.guardian);
            } else if (TextUtils.isEmpty(orderItem.jhr)) {
                activatorRow.setVisibility(View.GONE);
            } else {
                activatorRow.setVisibility(View.VISIBLE);
                if (order.cardType == 1) {
                    leftLabel2.setText("监护人:");
                } else {
                    leftLabel2.setText("激活人:");
                }
                rightValue2.setText(orderItem.jhr);
            }
            // Labels are rewritten on every bind because a recycled row's views carry different
            // labels in the two forms.
            cardholderLabel.setText("持卡人:");
            cardholderText.setText(orderItem.ckr);
            leftLabel3.setText("面值:");
            rightValue3.setText(orderItem.mz);
        } else {
            activatedLayout.setVisibility(View.GONE);
            leftLabel2.setText("卡号:");
            rightValue2.setText(orderItem.cardNumber);
            leftLabel3.setText("截止激活日期:");
            rightValue3.setText(orderItem.jzrq);
        }
    }

    @Override
    public void initHolder(View view, int layoutRes) {
        // Both forms live in one view tree; bind only toggles activatedLayout between VISIBLE and
        // GONE.
        activatedLayout = (LinearLayout) view.findViewById(R.id.ll);
        activatorRow = (LinearLayout) view.findViewById(R.id.ll2);
        logoImage = (ImageView) view.findViewById(R.id.jumika_iv_companylogo);
        titleText = (TextView) view.findViewById(R.id.jumika_order_title);
        cardholderLabel = (TextView) view.findViewById(R.id.jumika_order_item_left);
        cardholderText = (TextView) view.findViewById(R.id.jumika_order_item_right);
        leftLabel2 = (TextView) view.findViewById(R.id.jumika_order_item_left2);
        rightValue2 = (TextView) view.findViewById(R.id.jumika_order_item_right2);
        leftLabel3 = (TextView) view.findViewById(R.id.jumika_order_item_left3);
        rightValue3 = (TextView) view.findViewById(R.id.jumika_order_item_right3);
        stateText = (TextView) view.findViewById(R.id.jumika_order_item_state);
    }

    @Override
    public void loadData(Object data, int position) {
        bind((JmkOrder) data, position);
    }
}
