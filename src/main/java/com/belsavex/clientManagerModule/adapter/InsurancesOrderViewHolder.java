/*
 * Renders one insurance policy row: product, policy number, insured person, begin and end times,
 * and the insurer's logo. loadData casts the item to InsurancesBean.InsurancesOrder, and bindData
 * fills the views. The owner line and divider are shown only when the adapter is editable.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.clientManagerModule.net.netBean.InsurancesBean;

class InsurancesOrderViewHolder extends ItemRenderer {

    private View divider;
    private TextView ownerView;
    private TextView productView;
    private ImageView logoView;
    private TextView numberView;
    private TextView nameView;
    private TextView pastdueView;
    private TextView renewalView;

    final InsurancesOrderAdapter adapter;

    InsurancesOrderViewHolder(InsurancesOrderAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(final InsurancesBean.InsurancesOrder bean, final int position) {
        // Both branches set visibility on the owner line and divider, so a reused row never keeps
        // the previous row's state.
        if (adapter.editable) {
            ownerView.setText(bean.Owner);
            ownerView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            ownerView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        productView.setText(bean.ProductName);
        numberView.setText(bean.Number);
        nameView.setText(bean.Insurant);
        // BeginTime goes into the pastdue view and EndTime into the renewal view; both strings are
        // shown as received, without formatting.
        pastdueView.setText(bean.BeginTime);
        renewalView.setText(bean.EndTime);

        // Loads the logo from CompanyShareUrl through the shared ImageLoaderHelper instance,
        // passing the default company icon for both fallback image arguments.
        ImageLoaderHelper.getInstance().showImage(logoView, bean.CompanyShareUrl,//
                R.drawable.ico_company_default, R.drawable.ico_company_default);
    }

    @Override
    public void initHolder(View view, int position) {
        divider = view.findViewById(R.id.item_div);

        ownerView = (TextView) view.findViewById(R.id.item_tv_title_name);
        productView = (TextView) view.findViewById(R.id.item_tv_title);
        logoView = (ImageView) view.findViewById(R.id.item_iv_logo);
        numberView = (TextView) view.findViewById(R.id.item_tv_number);
        nameView = (TextView) view.findViewById(R.id.item_tv_name);
        pastdueView = (TextView) view.findViewById(R.id.item_tv_pastdue);
        renewalView = (TextView) view.findViewById(R.id.item_tv_renewal);
    }

    @Override
    public void loadData(Object data, int position) {
        bindData((InsurancesBean.InsurancesOrder) data, position);
    }
}
