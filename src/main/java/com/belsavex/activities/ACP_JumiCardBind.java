/*
 * Lets the user bind some cards from a purchase batch, pay the amount owed for them and see the
 * result. init reads the batch and the nominal fee from the intent. A text watcher clamps the
 * entered count to the cards not yet bound, then recomputes the price and the submit button state,
 * sharing the count through number and jumiCardBindBean. Submitting sends the bind request. The
 * reply either starts a third-party payment through payment or, when it has no gateway data,
 * counts as paid at once. paySuccess then sends a background trade lookup and shows a dialog to
 * return to the orders or bind more.
 */
package com.belsavex.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradera.pay.ui.PayResultCallback;
import com.dradera.pay.ui.ThirdPayHelper;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.imiCard.ImiPayResultBean;
import com.belsavex.bean.imiCard.JumiCardBachDetail;
import com.belsavex.bean.jumika.JumiCardBindBean;
import com.belsavex.dialog.NoticeDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.PayGateway;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class ACP_JumiCardBind extends JumiBaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.jumi_card_buy_number)
    private TextView jumi_card_buy_number;
    @ViewInject(id = R.id.jumi_card_bind_number)
    private TextView jumi_card_bind_number;
    /**
     * The batch from extra data, read by myInitTitle, the watcher, the submit path and the success
     * dialog, so it must be present when init runs.
     */
    JumiCardBachDetail jumiCardBachDetail;
    @ViewInject(id = R.id.jumi_card_bind_pay_price)
    TextView jumi_card_bind_pay_price;

    /**
     * Subtracted from PurchasePrice for each card, and 0 when the extra is missing.
     */
    double CardNominalFee;

    @ViewInject(id = R.id.jumi_product_name)
    private TextView jumi_product_name;
    @ViewInject(id = R.id.jumi_card_pay_wx_tv)
    private TextView jumi_card_pay_wx_tv;
    @ViewInject(id = R.id.jumi_card_pay_alipay_tv)
    private TextView jumi_card_pay_alipay_tv;


    @ViewInject(id = R.id.bt_jumi)
    TextView bt_jumi;
    @ViewInject(id = R.id.jumi_card_bind)
    EditText jumi_card_bind;
    /**
     * The bind request body. BindNum comes from the watcher; GatewayId and RescueCardDetailId are
     * filled on submit.
     */
    JumiCardBindBean jumiCardBindBean = new JumiCardBindBean();

    /**
     * Set from the bind reply. checkPay and showSuccessDialog read PayNum and CardRange from it,
     * so paySuccess must only run after a non-null reply.
     */
    ImiPayResultBean mImiPayResultBean;
    /**
     * Count last accepted by the watcher, already clamped. It feeds the price and the success
     * message.
     */
    int number;

    @Override
    protected int getLayoutId() {
        return R.layout.acp_jumi_card_bind;
    }

    @Override
    public void init() {
        jumiCardBachDetail = (JumiCardBachDetail) getIntent().getSerializableExtra("data");
        CardNominalFee=getIntent().getDoubleExtra("CardNominalFee",0);
        bt_jumi.setOnClickListener(this);
        jumi_card_pay_wx_tv.setOnClickListener(this);
        jumi_card_pay_alipay_tv.setOnClickListener(this);

        // Submit stays disabled until the watcher sees a non-zero count.
        bt_jumi.setEnabled(false);
        jumi_card_bind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Empty or non-numeric text becomes 0, which disables submit and shows a zero
                // price.
                try {
                    number = Integer.parseInt(jumi_card_bind.getText().toString());
                } catch (Exception e) {
                    number = 0;
                }
                // Clamps to the unbound remainder. Example: 10 purchased and 4 bound, so typing 9
                // gives 6 and writes 6 back. That setText re-enters the watcher with 6, which
                // passes unchanged, so it does not loop.
                if (number > jumiCardBachDetail.PurChaseNum - jumiCardBachDetail.BindCardNum) {
                    number = jumiCardBachDetail.PurChaseNum - jumiCardBachDetail.BindCardNum;
                    jumi_card_bind.setText(number + "");
                }
                jumiCardBindBean.BindNum = number;
                if (number == 0) {
                    bt_jumi.setEnabled(false);
                } else {
                    bt_jumi.setEnabled(true);
                }

                // Each card costs the purchase price minus the nominal fee. For example, 6 cards
                // at 50 with a fee of 20 give 6 × 30 = 180 before formatting.
                double pay = number * (jumiCardBachDetail.PurchasePrice-CardNominalFee);
                jumi_card_bind_pay_price.setText("￥" + CommonUtils.formatDecimal(pay));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setPayBtnView, payment and payWay belong to the base class. A successful external
        // payment leads to paySuccess, the same as a reply with no gateway data.
        setPayBtnView(bt_jumi);
        payment = new ThirdPayHelper(this, bt_jumi, new PayResultCallback() {
            @Override
            public void Fail(String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void Success(String responseTxt) {
                paySuccess();
            }
        });

        myInitTitle();
    }

    private void myInitTitle() {
        jumi_product_name.setText(jumiCardBachDetail.RescueCardName);
        jumi_card_buy_number.setText(jumiCardBachDetail.PurChaseNum + "张");
        jumi_card_bind_number.setText(jumiCardBachDetail.BindCardNum + "张");
        showBackBtn(ANIM_TYPE.RIGHT_IN);
        addMiddleTextView(mContext.getResources().getString(R.string.jumi_card_bind_title), null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jumi_card_pay_alipay_tv:

                // The two payment options act as radio buttons: selecting one clears the other,
                // and tapping the selected one again leaves it selected.
                if (!jumi_card_pay_alipay_tv.isSelected()) {
                    jumi_card_pay_alipay_tv.setSelected(true);
                    jumi_card_pay_wx_tv.setSelected(false);
                }
                break;
            case R.id.jumi_card_pay_wx_tv:

                if (!jumi_card_pay_wx_tv.isSelected()) {
                    jumi_card_pay_wx_tv.setSelected(true);
                    jumi_card_pay_alipay_tv.setSelected(false);
                }
                break;
            case R.id.bt_jumi:

                // The selected option sets both the request's GatewayId and the payWay later
                // passed to payment.pay. With neither selected, a toast asks for a choice and
                // nothing is sent.
                if (jumi_card_pay_wx_tv.isSelected()) {
                    jumiCardBindBean.GatewayId = PayGateway.WXPAY;
                    payWay = PayGateway.WXPAY;
                } else if (jumi_card_pay_alipay_tv.isSelected()) {
                    jumiCardBindBean.GatewayId = PayGateway.APLIPAY;
                    payWay = PayGateway.APLIPAY;
                } else {
                    showToast("请选择支付方式");
                    return;
                }
                // Disabled so the request cannot be sent twice while it runs. It is re-enabled on
                // failure or on a reply that does not parse, and stays disabled once the reply
                // parses.
                bt_jumi.setEnabled(false);
                jumiCardBindBean.RescueCardDetailId = jumiCardBachDetail.DetailId;
                RequestParams params = new RequestParams();
                params.setMethod("jm.BindJuMiCard");
                params.setArgs(GsonUtil.toJson(jumiCardBindBean));
                VolleyHelper.execute(params, new ProgressCallback(this, null) {

                    @Override
                    public void onFailed(NetResponseBean Response) {
                        bt_jumi.setEnabled(true);
                    }

                    @Override
                    public void onSucceed(NetResponseBean Response) {
                        mImiPayResultBean = GsonUtil.fromJson3(Response.getData(), ImiPayResultBean.class);
                        if (mImiPayResultBean == null) {
                            bt_jumi.setEnabled(true);
                        } else {

                            // Non-empty GatewayData starts the external payment with the trade
                            // number PayNum. Empty data is treated as already paid.
                            if (!TextUtils.isEmpty(mImiPayResultBean.GatewayData)) {
                                payment.pay(mImiPayResultBean.GatewayData, payWay, mImiPayResultBean.PayNum);
                            } else {
                                paySuccess();
                            }
                        }

                    }
                });
                break;
        }
    }

    final void paySuccess() {
        checkPay();
        showSuccessDialog();
    }

    /**
     * Runs on a new thread because Android forbids network calls on the main thread. The GET is
     * sent and only its response code is read. The body and the outcome are ignored, and errors
     * are only printed.
     */
    private void checkPay() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String strUrl = "http://api.payments.example/payment/tradeinfo?tradeno="
                            + mImiPayResultBean.PayNum;
                    URL url = new URL(strUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Waits up to 60 × 1000 ms, one minute, for response data.
                    conn.setReadTimeout(60 * 1000);
                    conn.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private void showSuccessDialog() {
        final NoticeDialog dialog = new NoticeDialog(this);
        dialog.setTextColors(0, 0, getResources().getColor(R.color.btn_bg_blue_dark), 0);
        // Not cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        // The message is built from number, the card name, the reply's CardRange and number again.
        dialog.showNotice(
                "绑定成功",
                getResources().getString(R.string.jumi_card_buy_message, number, jumiCardBachDetail.RescueCardName, mImiPayResultBean.CardRange, number),
                "返回聚米卡采购订单",
                "继续绑定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Returning to the orders also closes the activity registered in the
                        // application under the ACE_JumiBuyDetail tag, then finishes this screen.
                        JumiApplication.removeActivityByTag("ACE_JumiBuyDetail");
                        finish(ANIM_TYPE.RIGHT_IN);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Continuing reports RESULT_OK to the activity that started this screen
                        // before closing.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
        );
    }
}
