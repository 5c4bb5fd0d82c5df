/*
 * Renders one promo-code product row: logo, title, HTML introduction, optional age and term lines
 * picked from the property list, and a payment table rebuilt from the contents list. Each bind
 * also attaches two click listeners that capture this product, one opening
 * ACE_FreeInsuranceToCustomer and one going to login or the product detail. Views are found once
 * in initHolder and reused through loadData and bind for every item the row shows.
 */
package com.belsavex.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.freeInsurance.PromoCodeProduct;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;

class FreeInsuranceViewHolder extends ItemRenderer<PromoCodeProduct> {

    public TextView titleView, ageView, durationView, introView, toCustomerView, toMyselfView;
    public ImageView companyLogoView;
    public LinearLayout paymentContainer;
    final FreeInsuranceAdapter owner;


    FreeInsuranceViewHolder(FreeInsuranceAdapter owner) {
        super();
        this.owner = owner;
    }

    public void bind(PromoCodeProduct product, int position) {
        ImageLoaderHelper.getInstance().showImage(companyLogoView, product.CompanyShareUrl, R.drawable.ico_company_default, R.drawable.ico_company_default);
        titleView.setText(product.ProductName + " " + product.PlanName);
        // The introduction is parsed as HTML, so markup in the text is rendered rather than shown
        // raw.
        introView.setText(Html.fromHtml(product.Introduction));

        // The age and duration views are hidden first and only made visible again for a product
        // that has those properties, so a recycled row does not keep earlier values.
        ageView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
        // A null list leaves both lines hidden; if a label appears more than once, the last
        // match's value is shown.
        if (product.ProductPropertyList != null)
            for (InsuranceListItemOfTypes param : product.ProductPropertyList) {
                if (param.item.equals("承保年龄")) {
                    ageView.setVisibility(View.VISIBLE);
                    ageView.setText("承保年龄:" + param.value);
                } else if (param.item.equals("保障期限")) {
                    durationView.setText("保障期限:" + param.value);
                    durationView.setVisibility(View.VISIBLE);
                }
            }

        // New listeners are made on every bind so each tap acts on the product currently shown,
        // not on the one the recycled row held before.
        toCustomerView.setOnClickListener(new ToCustomerClickListener(this, product));

        toMyselfView.setOnClickListener(new BuyClickListener(this, product));

        // Cleared first because rows are only appended; without it a reused view would stack the
        // previous product's rows above the new ones.
        paymentContainer.removeAllViews();
        if (product.InsuranceContentsList != null)
            for (InsuranceListItemOfTypes content : product.InsuranceContentsList) {
                // Inflated without a parent and then added, one row per content entry, with the
                // item on the left and the value on the right.
                View paymentItem = owner.mInflater.inflate(R.layout.ace_free_insurance_payment, null);
                paymentContainer.addView(paymentItem);
                TextView leftTextView = (TextView) paymentItem.findViewById(R.id.free_insurance_left_text);
                TextView rightTextView = (TextView) paymentItem.findViewById(R.id.free_insurance_right_text);
                leftTextView.setText(content.item);
                rightTextView.setText(content.value);
            }
    }



    @Override
    public void initHolder(View convertView,int position) {
        paymentContainer = (LinearLayout) convertView.findViewById(R.id.free_insurance_payment);
        titleView = (TextView) convertView.findViewById(R.id.free_insurance_product_title);
        companyLogoView = (ImageView) convertView.findViewById(R.id.free_insurance_product_company);
        toCustomerView = (TextView) convertView.findViewById(R.id.free_insurance_to_customer);
        toMyselfView = (TextView) convertView.findViewById(R.id.free_insurance_to_myself);
        ageView = (TextView) convertView.findViewById(R.id.free_insurance_age);
        durationView = (TextView) convertView.findViewById(R.id.free_insurance_duration);
        introView = (TextView) convertView.findViewById(R.id.free_insurance_introduction);
    }

    @Override
    public void loadData(PromoCodeProduct data, int position) {
        PromoCodeProduct product = (PromoCodeProduct) data;
        bind(product,position);

    }
}
