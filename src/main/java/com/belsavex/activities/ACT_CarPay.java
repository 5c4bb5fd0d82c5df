/*
 * Displays an insurance order summary taken from the SubmitInsure extra. The pay button asks
 * CarInsuranceAbsApi for a payment page address, using the order's insure number, enquiry number
 * and branch id. The activity is the request's RequestPostListener: onPreExecute disables the
 * button and shows progress, and onFinished undoes both. onSuccess opens the returned address in
 * ACT_ProDetailMore as a web page, and onFailed toasts the server's error or a default message.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.api.CarInsuranceAbsApi;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.api.v2NetBean.CarInsConsultOrderDetails;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.car.SubmitInsure;
import com.belsavex.utils.CommonUtils;

/**
 * 车险支付页：显示 ACE_CarInsuranceOrderDetails 传来的 SubmitInsure（intent_data）——
 * 保险公司、车主、车牌、应付金额与服务费；点“去支付”时请求 jm.GetCarInsurePayUrl 取支付页地址，
 * 用 ACT_ProDetailMore 打开。
 */
public class ACT_CarPay extends JumiBaseActivity implements RequestPostListener {

    @ViewInject(R.id.car_pay_company_tv)
    private TextView car_pay_company_tv;
    @ViewInject(R.id.car_pay_owner_tv)
    private TextView car_pay_owner_tv;
    @ViewInject(R.id.car_pay_plate_tv)
    private TextView car_pay_plate_tv;
    @ViewInject(R.id.car_pay_amount_tv)
    private TextView car_pay_amount_tv;
    @ViewInject(R.id.car_pay_service_tv)
    private TextView car_pay_service_tv;
    @ViewInject(R.id.car_pay_btn)
    private Button car_pay_btn;

    private SubmitInsure submitInsure;

    @Override
    protected int getLayoutId() {
        return R.layout.act_car_pay;
    }

    @Override
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(R.string.car_pay_title, null);
        submitInsure = (SubmitInsure) getIntent().getSerializableExtra("intent_data");
        // A missing extra is replaced by an empty SubmitInsure, so the labels show blanks instead
        // of throwing; a later pay request then sends null identifiers.
        if (submitInsure == null) {
            submitInsure = new SubmitInsure();
        }
        // Text fields pass through nonNull so the format strings never print "null".
        car_pay_company_tv.setText(getString(R.string.car_pay_company, nonNull(submitInsure.CompanyName)));
        car_pay_owner_tv.setText(getString(R.string.car_pay_owner, nonNull(submitInsure.OwnerName)));
        car_pay_plate_tv.setText(getString(R.string.car_pay_plate, nonNull(submitInsure.LicensePlateNumber)));
        // Amounts are formatted by CommonUtils.formatDecimal before being put into the format
        // string.
        car_pay_amount_tv.setText(getString(R.string.car_pay_amount, CommonUtils.formatDecimal(submitInsure.PayAmount)));
        car_pay_service_tv.setText(getString(R.string.car_pay_service, CommonUtils.formatDecimal(submitInsure.ServiceCharge)));
        car_pay_btn.setOnClickListener(this);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.car_pay_btn) {
            CarInsConsultOrderDetails bean = new CarInsConsultOrderDetails();
            bean.InsureNum = submitInsure.InsureNumber;
            bean.EnquiryNum = submitInsure.EnquiryNumber;
            // The enquiry number fills both EnquiryNum and EnquiryNumber of the request bean.
            bean.EnquiryNumber = submitInsure.EnquiryNumber;
            bean.BranchId = submitInsure.BranchOfficeId;
            CarInsuranceAbsApi.getInstance(mContext).getGetCarInsurePayUrl(this, bean);
        }
    }

    @Override
    public void onSuccess(ResponseBaseBean data, String methodName) {
        // Data carries the payment page address, and an empty value is handled like a failure, so
        // ACT_ProDetailMore is not opened with nothing to load.
        if (data == null || TextUtils.isEmpty(data.Data)) {
            showToast(R.string.car_pay_no_url);
            return;
        }
        // These three extras make ACT_ProDetailMore load intent_data as a URL under this page's
        // title.
        putExtra("intent_title", getString(R.string.car_pay_title));
        putExtra("intent_is_url", true);
        putExtra("intent_data", data.Data);
        startActivity(ACT_ProDetailMore.class, YunActivity.ANIM_TYPE.RIGHT_IN);
    }

    @Override
    public void onFailed(ResponseBaseBean data, String methodName) {
        showToast(data != null && !TextUtils.isEmpty(data.ErrMsg) ? data.ErrMsg : getString(R.string.car_pay_no_url));
    }

    @Override
    public void onFinished(String methodName) {
        toCloseProgressMsg();
        // Re-enabling here covers success and failure alike; together with the disable in
        // onPreExecute, it blocks a second pay request while one is in flight.
        car_pay_btn.setEnabled(true);
    }

    @Override
    public void onPreExecute(String methodName) {
        car_pay_btn.setEnabled(false);
        toShowProgressMsg(getString(R.string.load));
    }

    @Override
    public void onAsyncParse(ResponseBaseBean data, String methodName) {
    }
}
