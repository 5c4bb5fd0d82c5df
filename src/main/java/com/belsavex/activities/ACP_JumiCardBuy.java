/*
 * Collects contact details and a pay method for a rescue-card order, submits it and then hands off
 * to third-party payment when needed. init reads price, number, the pay bean and an optional order
 * id from the intent, fills the form and creates the payment helper. submit copies the form into
 * the bean, checks it, sets the gateway, disables the button and calls jm.BuyCards. The reply
 * either starts payment with its gateway data or counts as paid at once; both success paths end in
 * paySuccess, which returns RESULT_OK.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.pay.ui.PayResultCallback;
import com.dradera.pay.ui.ThirdPayHelper;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.imiCard.ImiPayResultBean;
import com.belsavex.bean.jumika.JumiCardPayBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.PayGateway;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;

/**
 * 救援卡购买/付款：填写收货人、电话、地址，选择微信或支付宝，提交 jm.BuyCards（JumiCardPayBean），
 * 返回 ImiPayResultBean；有 GatewayData 时走第三方支付，否则直接算成功。
 * 入参：price（单价）、number（张数）、data（JumiCardPayBean，卡 id 与数量）、OrderId（已有订单时）。
 * 调用方：ACE_JumiBuyDetail（待付款订单）、ACP_JumiShopping、网页 JSBuyJumiCard（requestCode 1002）。
 */
public class ACP_JumiCardBuy extends JumiBaseActivity {

    @ViewInject(R.id.jumi_card_buy_count_tv)
    private TextView jumi_card_buy_count_tv;
    @ViewInject(R.id.jumi_card_buy_total_tv)
    private TextView jumi_card_buy_total_tv;
    @ViewInject(R.id.jumi_card_buy_name_et)
    private EditText jumi_card_buy_name_et;
    @ViewInject(R.id.jumi_card_buy_mobile_et)
    private EditText jumi_card_buy_mobile_et;
    @ViewInject(R.id.jumi_card_buy_address_et)
    private EditText jumi_card_buy_address_et;
    @ViewInject(R.id.jumi_card_buy_wx_tv)
    private TextView jumi_card_buy_wx_tv;
    @ViewInject(R.id.jumi_card_buy_alipay_tv)
    private TextView jumi_card_buy_alipay_tv;
    @ViewInject(R.id.jumi_card_buy_pay_btn)
    private Button jumi_card_buy_pay_btn;

    /**
     * Unit price and card count from the intent; both default to 0 and are used only to show the
     * count and the total.
     */
    private double price;
    private int number;
    /**
     * Carries the card list, order id and contact fields from init through to the request body in
     * submit.
     */
    private JumiCardPayBean payBean;

    @Override
    protected int getLayoutId() {
        return R.layout.acp_jumi_card_buy;
    }

    @Override
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(R.string.jumi_card_buy_title, null);
        price = getIntent().getDoubleExtra("price", 0);
        number = getIntent().getIntExtra("number", 0);
        // A missing "data" extra gives a new empty bean, so later field writes never hit null.
        payBean = (JumiCardPayBean) getIntent().getSerializableExtra("data");
        if (payBean == null) {
            payBean = new JumiCardPayBean();
        }
        // 0 means no existing order; only a positive id is written into the bean.
        long orderId = getIntent().getLongExtra("OrderId", 0);
        if (orderId > 0) {
            payBean.OrderId = orderId;
        }
        // Fields already in the bean, for example from an existing order, prefill the form; null
        // fields leave it blank.
        if (payBean.Name != null) {
            jumi_card_buy_name_et.setText(payBean.Name);
        }
        if (payBean.Mobile != null) {
            jumi_card_buy_mobile_et.setText(payBean.Mobile);
        }
        if (payBean.Address != null) {
            jumi_card_buy_address_et.setText(payBean.Address);
        }
        jumi_card_buy_count_tv.setText(getString(R.string.jumi_card_buy_count, String.valueOf(number)));
        // The total is price times number, e.g. 36.5 × 4 = 146.0, then formatted.
        jumi_card_buy_total_tv.setText(getString(R.string.jumi_card_buy_total, CommonUtils.formatDecimal(price * number)));

        jumi_card_buy_wx_tv.setOnClickListener(this);
        jumi_card_buy_alipay_tv.setOnClickListener(this);
        jumi_card_buy_pay_btn.setOnClickListener(this);
        // With 0 cards the pay button starts disabled.
        jumi_card_buy_pay_btn.setEnabled(number > 0);

        setPayBtnView(jumi_card_buy_pay_btn);
        // payment and payWay are inherited fields; the helper gets the pay button and sends
        // success to paySuccess and failure to a toast.
        payment = new ThirdPayHelper(this, jumi_card_buy_pay_btn, new PayResultCallback() {
            @Override
            public void Fail(String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void Success(String responseTxt) {
                paySuccess();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jumi_card_buy_wx_tv:
                // Selecting one method clears the other, so at most one is selected when submit
                // reads them.
                jumi_card_buy_wx_tv.setSelected(true);
                jumi_card_buy_alipay_tv.setSelected(false);
                break;
            case R.id.jumi_card_buy_alipay_tv:
                jumi_card_buy_alipay_tv.setSelected(true);
                jumi_card_buy_wx_tv.setSelected(false);
                break;
            case R.id.jumi_card_buy_pay_btn:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Form values are copied in before Check, so Check validates what is on screen; it returns
        // an error text, or an empty one when the input is valid.
        payBean.Name = jumi_card_buy_name_et.getText().toString().trim();
        payBean.Mobile = jumi_card_buy_mobile_et.getText().toString().trim();
        payBean.Address = jumi_card_buy_address_et.getText().toString().trim();
        String error = payBean.Check();
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
            return;
        }
        // With neither method selected, a toast asks for one and nothing is sent.
        if (jumi_card_buy_wx_tv.isSelected()) {
            payWay = PayGateway.WXPAY;
        } else if (jumi_card_buy_alipay_tv.isSelected()) {
            payWay = PayGateway.APLIPAY;
        } else {
            showToast(R.string.jumi_card_buy_select_pay);
            return;
        }
        payBean.GatewayId = payWay;
        // Disabled to block repeat submits; it is enabled again only on a failed request or an
        // unparsable reply.
        jumi_card_buy_pay_btn.setEnabled(false);
        RequestParams params = new RequestParams();
        params.setMethod("jm.BuyCards");
        params.setArgs(GsonUtil.toJson(payBean));
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onFailed(NetResponseBean response) {
                super.onFailed(response);
                jumi_card_buy_pay_btn.setEnabled(true);
            }

            @Override
            public void onSucceed(NetResponseBean response) {
                // A null result means the reply did not parse; the button comes back so the user
                // can retry.
                ImiPayResultBean result = GsonUtil.fromJson3(response.getData(), ImiPayResultBean.class);
                if (result == null) {
                    jumi_card_buy_pay_btn.setEnabled(true);
                } else if (!TextUtils.isEmpty(result.GatewayData)) {
                    // Non-empty gateway data hands off to the third-party payment with the chosen
                    // gateway and the server's PayNum; the button stays disabled meanwhile.
                    payment.pay(result.GatewayData, payWay, result.PayNum);
                } else {
                    // Empty gateway data is treated as already paid.
                    paySuccess();
                }
            }
        });
    }

    /**
     * Shared by the direct-success branch and the payment callback, so both end in the same toast,
     * result and close.
     */
    final void paySuccess() {
        showToast(R.string.jumi_card_buy_success);
        setResult(RESULT_OK);
        finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
    }
}
