/*
 * Lets the user pay for several selected insurance orders in one checkout, using account balance,
 * a third-party gateway, or both. init sends the chosen insure numbers to pay/prepay. The response
 * fills combineBean, which showData uses to build one row per product, set up the gateways the
 * server offers, and compute the amount due. combineBean, balanceDiscount, needToPayPrice,
 * orderNum and the two isCanPay flags are shared state that later steps rely on. Submitting calls
 * pay/pay. The reply either ends on the success screen (balance only) or hands gateway data to the
 * payment helper. Amounts arrive in units of 1/100 and are divided by 100 only for display.
 */
package com.belsavex.activities;

import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.pay.ui.PayResultCallback;
import com.dradera.pay.ui.ThirdPayHelper;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.pro.CombineBean;
import com.belsavex.bean.pro.CombineProInfo;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.fragments.FMT_MeTab;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.PayBean;
import com.belsavex.network.netBean.PayGateway;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

import java.util.ArrayList;
import java.util.List;

public class ACE_PayTogether extends JumiBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.pay_together_name_price_ll)
    private LinearLayout pay_together_name_price_ll;
    @ViewInject(R.id.pay_together_total_price_tv)
    private TextView pay_together_total_price_tv;

    @ViewInject(R.id.pay_together_tv_balance_check_box)
    private CheckBox pay_together_tv_balance_check_box;
    @ViewInject(R.id.pay_together_balance_amount_tv)
    private TextView pay_together_balance_amount_tv;
    @ViewInject(R.id.pay_together_need_pay_tv)
    private TextView pay_together_need_pay_tv;

    @ViewInject(R.id.pay_together_wx_tv)
    private TextView pay_together_wx_tv;
    @ViewInject(R.id.pay_together_alipay_tv)
    private TextView pay_together_alipay_tv;
    @ViewInject(R.id.pay_together_submit_btn)
    private Button pay_together_submit_btn;

    @ViewInject(R.id.pay_together_need_pay_ll)
    private LinearLayout pay_together_need_pay_ll;
    @ViewInject(R.id.pay_together_third_ll)
    private LinearLayout pay_together_third_ll;
    @ViewInject(R.id.pay_together_balance_row_ll)
    private LinearLayout pay_together_balance_row_ll;
    @ViewInject(R.id.pay_together_submit_ll)
    private LinearLayout pay_together_submit_ll;


    @Override
    protected int getLayoutId() {
        return R.layout.ace_pay_together_layout;
    }

    /**
     * Part of totalPrice left for a third-party gateway once balance is applied, in the same 1/100
     * units. Zero hides the gateway row and sends gatewayMoney 0.
     */
    private double needToPayPrice = 0.0;
    /**
     * Part of totalPrice covered by balance, capped at the smaller of totalPrice and balance. It
     * is only recomputed while balance is allowed and checked.
     */
    private double balanceDiscount;
    CombineBean combineBean;
    /**
     * Insure numbers received from the caller. They are sent to pay/prepay and later handed to the
     * success screen as "combineOrder".
     */
    private long[] selectInsures;
    /**
     * Filled with the insureNum of each product row in showNameAndPrice. It is this list, not
     * selectInsures, that pay/pay receives.
     */
    private List<Long> orderNum = new ArrayList<>();
    /**
     * Cleared by showPayViewByServer when neither WeChat nor Alipay is offered. While false, the
     * gateway row stays hidden and toPay refuses a nonzero remainder.
     */
    private boolean isCanPayThird = true;
    /**
     * Cleared when the server does not offer GOLDPAY or the balance is zero. This stops
     * calculateNeedPay from applying balance.
     */
    private boolean isCanPayGold = true;

    @Override
    public void init() {
        updateTitle(R.string.pay_together);
        // The screen has nothing to show until the prepay response arrives, so the data request is
        // the first step after the title.
        selectInsures = getIntent().getLongArrayExtra("selectInsures");
        requestData(selectInsures);
        setPayBtnView(pay_together_submit_btn);
        // The helper is given the submit button and this callback. A gateway success leads to the
        // same screen as a balance-only payment, and a failure just shows the message.
        payment = new ThirdPayHelper(this, pay_together_submit_btn,
                new PayResultCallback() {

                    @Override
                    public void Success(String orderNo) {
                        toInsureSuccess();
                    }

                    @Override
                    public void Fail(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }

    private void requestData(long... selectInsures) {
        BeanHashMap beanRequest = new BeanHashMap<String, Object>();
        beanRequest.put("insureNums", selectInsures);

        RequestParams requestParams = new RequestParams(this);
        requestParams.setArgs(GsonUtil.toJson(beanRequest));
        requestParams.setMethod("pay/prepay");
        // On failure the default handling runs and then the activity closes, because every later
        // step needs combineBean.
        VolleyHelper.executeWithParams(requestParams, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onFailed(NetResponseBean response) {
                super.onFailed(response);
                finish();
            }

            @Override
            public void onSucceed(NetResponseBean response) {
                combineBean = GsonUtil.fromJson3(response.getData(), CombineBean.class);
                showData();
            }
        });
    }


    /**
     * Example with totalPrice 5000 and balance 3000, checked: balanceDiscount = 3000,
     * needToPayPrice = 2000, and "￥20.0" is shown. With balance 8000, balanceDiscount = 5000 and
     * needToPayPrice = 0, so the gateway row is hidden.
     */
    void calculateNeedPay() {
        // 用户在可以使用余额的情况下，选中了余额支付；
        if (isCanPayGold && pay_together_tv_balance_check_box.isChecked()) {
            if (combineBean.totalPrice <= combineBean.balance) {
                balanceDiscount = combineBean.totalPrice;
            } else {
                balanceDiscount = combineBean.balance;
            }
        }

        // 选中余额后，要支付多少钱
        if (pay_together_tv_balance_check_box.isChecked()) {
            needToPayPrice = (combineBean.totalPrice - balanceDiscount);
        } else {
            needToPayPrice = combineBean.totalPrice;
        }

        pay_together_balance_amount_tv.setText(getString(R.string.can_discount, "" + (balanceDiscount / 100)));
        pay_together_need_pay_tv.setText("￥" + needToPayPrice / 100);

        // The gateway row is hidden when balance covers everything or no third-party gateway
        // exists. Otherwise it reappears, for example after the balance box is unchecked.
        if (needToPayPrice == 0 || !isCanPayThird) {
            pay_together_third_ll.setVisibility(View.GONE);
        } else {
            pay_together_third_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure handler for pay/pay. It re-enables submit, which onClick disabled, so the user can
     * retry. Error code 60804 is treated like success and leads to the success screen.
     */
    void resultPayNumSB(NetResponseBean response) {
        pay_together_submit_btn.setEnabled(true);
        if ("60804".equals("" + response.getErrCode())) {
            showToast("订单已经支付成功");
            toInsureSuccess();
        } else {
            showToast(response.getErrMsg());
        }
    }

    /**
     * If data is missing or unparseable, the payment is reported as failed and submit is
     * re-enabled. If there is no gatewayData, the server completed the payment from balance.
     * Otherwise the third-party payment starts with the payWay chosen in toPay.
     */
    void resultPayNumSucceed(NetResponseBean response) {
        PayBean data = null;
        if (null != response.getData()) {
            data = GsonUtil.fromJson3(response.getData(), PayBean.class);
        }
        if (data == null) {
            pay_together_submit_btn.setEnabled(true);
            showToast("支付失败！");
        } else {
            if (data.gatewayPaymentForm == null || TextUtils.isEmpty(data.gatewayPaymentForm.gatewayData)) {
                // 余额支付结束
                toInsureSuccess();
            } else {
                // 第三方支付
                payment.startPay(data.gatewayPaymentForm.gatewayData, payWay, data.gatewayPaymentForm.orderNum);
            }
        }
    }


    /**
     * Product rows are drawn first. Tracking events and the amount calculation run only when the
     * server offered at least one gateway.
     */
    void showData() {
        showNameAndPrice();

        if (showPayViewByServer()) {
            mobClickEvent("MY_HBZF", null);
            draderaClickEvent("MY_HBZF", null);
            calculateNeedPay();
        }
    }

    private void showNameAndPrice() {
        // An invalid bundle shows validMessage in a dialog that closes the activity. An empty
        // product list adds no rows.
        if (combineBean != null && !combineBean.validStatus) {
            errorTip(combineBean.validMessage);
        } else if (combineBean == null || combineBean.productInfos == null || combineBean.productInfos.size() == 0) {
            return;
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            StringBuilder nameS = new StringBuilder();
            for (CombineProInfo bean :
                    combineBean.productInfos) {
                View itemView = inflater.inflate(R.layout.item_pay_together_name_money, null);
                TextView timelyName = (TextView) itemView.findViewById(R.id.pay_together_name_tv);
                TextView timelyPrice = (TextView) itemView.findViewById(R.id.pay_together_price_tv);
                TextView timelyNum = (TextView) itemView.findViewById(R.id.pay_together_number_tv);
                timelyName.setText(bean.productName + " " + bean.planName);
                timelyPrice.setText("￥ " + (bean.buyPrice) / (100f));
                // One insure number is collected per product row. This method runs once per prepay
                // response, so orderNum gets no duplicates from repeated draws.
                orderNum.add(bean.insureNum);
                timelyNum.setText(bean.totalNum + "份");
                timelyNum.setVisibility(View.VISIBLE);
                //将组件添加到layout中
                pay_together_name_price_ll.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // The total, divided by 100.0, is inserted into a format string that is rendered as
            // HTML.
            pay_together_total_price_tv.setText(Html.fromHtml(getString(R.string.wait_pay_total_price, "" + (combineBean.totalPrice) / (100.0))));

        }
    }


    /**
     * Returns false, with a toast, when the server lists no gateway. Otherwise it shows the
     * payment area, wires the listeners, hides whatever is not offered, and picks a default
     * gateway.
     */
    private boolean showPayViewByServer() {
        if (combineBean.gatewayIds == null || combineBean.gatewayIds.size() == 0) {
            showToast("没有适合的支付方式，请返回逐单支付");
            return false;
        }

        pay_together_submit_ll.setVisibility(View.VISIBLE);
        pay_together_balance_row_ll.setVisibility(View.VISIBLE);
        pay_together_wx_tv.setOnClickListener(this);
        pay_together_alipay_tv.setOnClickListener(this);
        pay_together_submit_btn.setOnClickListener(this);
        // The listener is registered before setChecked below, so turning the box on recalculates.
        // CompoundButton fires it only when the checked state actually changes.
        pay_together_tv_balance_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateNeedPay();
            }
        });

        // Both the balance row and the amount-due row are hidden here, and the box is forced off
        // so toPay never adds GOLDPAY.
        if (!combineBean.gatewayIds.contains(PayGateway.GOLDPAY) || combineBean.balance == 0) {
            pay_together_balance_row_ll.setVisibility(View.GONE);
            pay_together_tv_balance_check_box.setChecked(false);
            pay_together_need_pay_ll.setVisibility(View.GONE);
            isCanPayGold = false;
        } else {
            pay_together_tv_balance_check_box.setChecked(true);
        }

        // WeChat is preferred over Alipay as the default. performClick runs onClick, which marks
        // the gateway selected and enables submit.
        if (combineBean.gatewayIds.contains(PayGateway.WXPAY)) {
            pay_together_wx_tv.performClick();//默认使用微信支付
            if (!combineBean.gatewayIds.contains(PayGateway.APLIPAY)) {
                pay_together_alipay_tv.setVisibility(View.GONE);
            }
        } else {
            pay_together_wx_tv.setVisibility(View.GONE);
            if (combineBean.gatewayIds.contains(PayGateway.APLIPAY)) {
                pay_together_alipay_tv.performClick();//默认使用支付宝支付
            } else {
                pay_together_alipay_tv.setVisibility(View.GONE);
                // With no third-party gateway, only a fully balance-covered payment can go
                // through.
                pay_together_third_ll.setVisibility(View.GONE);
                isCanPayThird = false;
            }
        }
        return true;
    }


    /**
     * Submit is disabled so that a finished payment cannot be sent again from this screen.
     */
    void toInsureSuccess() {
        pay_together_submit_btn.setEnabled(false);
        putExtra("combineOrder", selectInsures);
        startActivity(ACT_InsureSuccess.class, ANIM_TYPE.RIGHT_IN);
    }


    /**
     * A nonzero remainder with no gateway is rejected, and submit is re-enabled, since onClick
     * disabled it. Otherwise the request lists the balance gateway and/or one third-party gateway
     * along with the amounts for each.
     */
    private void toPay() {
        if (needToPayPrice > 0 && !isCanPayThird) {
            showToastShort("请重新选择支付方式");
            pay_together_submit_btn.setEnabled(true);
            return;
        }

        BeanHashMap beanRequest = new BeanHashMap<String, Object>();
        beanRequest.put("insureNums", orderNum);

        List<Integer> gatewayIdss = new ArrayList<>();
        // Using balance adds the GOLDPAY id and sets FMT_MeTab.isForceRefresh, presumably so the
        // balance shown there is reloaded.
        if (pay_together_tv_balance_check_box.isChecked()) {// 选中余额支付
            beanRequest.put("balance", balanceDiscount);
            gatewayIdss.add(Integer.parseInt(PayGateway.GOLDPAY));
            FMT_MeTab.isForceRefresh = true;
        }
        if (needToPayPrice > 0) {// 需要第三方支付
            // If WeChat is not selected, Alipay is assumed. payWay is stored for
            // resultPayNumSucceed to pass to startPay.
            if (pay_together_wx_tv.isSelected()) {// 微信支付
                gatewayIdss.add(Integer.parseInt(PayGateway.WXPAY));
                payWay = PayGateway.WXPAY;
            } else {// 支付宝支付
                gatewayIdss.add(Integer.parseInt(PayGateway.APLIPAY));
                payWay = PayGateway.APLIPAY;
            }
        }
        // gatewayMoney is always sent, and is 0 when balance pays the whole total.
        beanRequest.put("gatewayMoney", needToPayPrice);
        beanRequest.put("gatewayIds", gatewayIdss);

        RequestParams requestParams = new RequestParams(this);
        requestParams.setArgs(GsonUtil.toJson(beanRequest));
        requestParams.setMethod("pay/pay");
        VolleyHelper.executeWithParams(requestParams, new ProgressCallback(this, getString(R.string.load)) {

            @Override
            public void onFailed(NetResponseBean response) {
                resultPayNumSB(response);
            }

            @Override
            public void onSucceed(NetResponseBean response) {
                resultPayNumSucceed(response);
            }

            @Override
            public void onFinished(NetResponseBean response) {
                super.onFinished(response);
            }
        });

    }

    private void updateTitle(int title) {
        showBackBtn(ANIM_TYPE.RIGHT_OUT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is ignored while a dialog is open, so a second confirmation dialog cannot
                // stack on the first.
                if (isDialogShowing()) {
                    return;
                }
                close();
            }
        });
        addMiddleTextView(title, null);
    }


    //要求提示消息
    public void close() {
        // Asks before leaving an unpaid order. The first button dismisses the dialog and finishes,
        // and the second only dismisses it.
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.showWarning(null, "订单尚未支付,返回将放弃支付,稍后在“订单管理-未支付”中继续完成支付",
                "稍后支付", "继续支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public void errorTip(String content) {
        // The only button dismisses the dialog and finishes, so an invalid bundle cannot be paid
        // from here.
        final ConfirmDialog builder = new ConfirmDialog(this);
        builder.showError("提示信息", content, "确认", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                finish();
            }
        }, null);
    }

    @Override
    public void onClick(View view) {
        // The two gateway views behave as a pair of radio choices, and picking either enables
        // submit. Submit disables itself before toPay so repeated taps cannot send duplicate
        // payments until a result re-enables it.
        switch (view.getId()) {
            case R.id.pay_together_wx_tv:
                pay_together_wx_tv.setSelected(true);
                pay_together_alipay_tv.setSelected(false);
                pay_together_submit_btn.setEnabled(true);
                break;
            case R.id.pay_together_alipay_tv:
                pay_together_wx_tv.setSelected(false);
                pay_together_alipay_tv.setSelected(true);
                pay_together_submit_btn.setEnabled(true);
                break;
            case R.id.pay_together_submit_btn:
                pay_together_submit_btn.setEnabled(false);
                toPay();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same confirmation as the title back button.
        // Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialogShowing()) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
