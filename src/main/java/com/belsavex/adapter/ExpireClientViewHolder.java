/*
 * Fills one expiring-policy row: initHolder looks up the views once per row view, then loadData
 * hands each item to bind, which writes the texts, status colour and company logo. bind also
 * stores data on the two buttons as tags and attaches fresh CallPhoneListener and SendSmsListener
 * instances that read those tags back on click, so the listeners depend on the tags set in the
 * same call.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.api.netBean.ExpireClientBean;

class ExpireClientViewHolder extends ItemRenderer<ExpireClientBean.ExpireClient> {

    public TextView productNameView;
    public ImageView logoView;
    public TextView saveStateView, insuredNameView, endDateView, lastEndDateView;
    public Button callButton;
    public Button smsButton;
    final ExpireClientAdapter owner;


    ExpireClientViewHolder(ExpireClientAdapter owner) {
        super();
        this.owner = owner;
    }

    public void bind(ExpireClientBean.ExpireClient expireClient, int position) {
        productNameView.setText(expireClient.ProdName);

        // IsRemind picks both the status text and its colour; each branch sets both, so a recycled
        // row never keeps the other state's colour.
        if (expireClient.IsRemind) {
            saveStateView.setText("保单状态 : 即将到期");
            saveStateView.setTextColor(owner.mContext.getResources().getColor(R.color.insurance_price));
        } else {
            saveStateView.setText("保单状态 : 保单正常");
            saveStateView.setTextColor(owner.mContext.getResources().getColor(R.color.font_gray_dark));
        }
        insuredNameView.setText("投保姓名 : " + expireClient.Applicant);
        // Dates go through the adapter's formatDate, so a value with no "T" shows as an empty date
        // after the label.
        endDateView.setText("过期时间 : " + owner.formatDate(expireClient.EndDate));
        lastEndDateView.setText("最晚续保 : " + owner.formatDate(expireClient.LastEndDate));
        ImageLoaderHelper.getInstance().showImage(logoView, expireClient.CompanyShareUrl, R.drawable.ico_company_default, R.drawable.ico_company_default);

        // The call button carries only the phone number, while the SMS button carries the whole
        // client because the message needs the name, product and deadline.
        callButton.setTag(expireClient.ContactMob);
        smsButton.setTag(expireClient);
        callButton.setOnClickListener(new CallPhoneListener(this));
        smsButton.setOnClickListener(new SendSmsListener(this));
    }


    @Override
    public void initHolder(View convertView,int position) {
        productNameView = (TextView) convertView.findViewById(R.id.expice_client_tv_productName);
        logoView = (ImageView) convertView.findViewById(R.id.expice_client_iv_logo);
        saveStateView = (TextView) convertView.findViewById(R.id.expice_client_tv_save_state);
        insuredNameView = (TextView) convertView.findViewById(R.id.expice_client_tv_insuranceName);
        endDateView = (TextView) convertView.findViewById(R.id.expice_client_tv_end_date);
        lastEndDateView = (TextView) convertView.findViewById(R.id.expice_client_tv_expice_date);
        callButton = (Button) convertView.findViewById(R.id.expice_client_bt_callTel);
        smsButton = (Button) convertView.findViewById(R.id.expice_client_bt_sendMsm);
    }

    @Override
    public void loadData(ExpireClientBean.ExpireClient data, int position) {
        ExpireClientBean.ExpireClient expireClient = (ExpireClientBean.ExpireClient) data;
        bind(expireClient,position);

    }
}
