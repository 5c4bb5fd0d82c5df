/*
 * Shows an insurance order that is waiting for payment and submits that payment. init reads the
 * SaveInsureBean and other options from the Intent and fills in the order rows. It then picks one
 * of three modes: bank withholding, a free claim with an exchange code, or normal pay, where the
 * server's gateway list decides which of the red packet, balance, wx and alipay rows appear. The
 * chosen packet, the balance checkbox and allPrice feed calculateNeedPay, which keeps
 * needToPayPrice and the discount amounts in step. On submit, toPay or the withholding branch
 * builds an InsuranceGetPayNumBean and prePay sends it; the reply either settles the order at once
 * or passes GatewayData to the third-party helper, whose success leads to showOrderDetail,
 * reconcile and the success page.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.pay.ui.PayResultCallback;
import com.dradera.pay.ui.ThirdPayHelper;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.JumpBean;
import com.belsavex.bean.bonus.GetPartnerPacketsBean;
import com.belsavex.bean.freeInsurance.PromoCodeBean;
import com.belsavex.bean.freeInsurance.PromoCodeForProductBean;
import com.belsavex.bean.insure.ContentDetail;
import com.belsavex.bean.insure.QueryOrderNumDetailContent;
import com.belsavex.bean.insure.SaveInsureBean;
import com.belsavex.bean.user.IncentiveBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.fragments.FMT_MeTab;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.InsuranceGetPayNumBean;
import com.belsavex.network.netBean.PayBean;
import com.belsavex.network.netBean.PayGateway;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.NetworkUtil;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.OrderDetailViewFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ACT_ConFirmOrder extends JumiBaseActivity {
    /**
     * Order passed in through the intent_data extra. init finishes the page when this bean or its
     * OrderNumDetailResult is null.
     */
    SaveInsureBean mSaveInsureBean;

    @ViewInject(id = R.id.ll_exchange_code_pay)
    private LinearLayout ll_exchange_code_pay;
    @ViewInject(id = R.id.tv_exchange_code_pay)
    private TextView tv_exchange_code_pay;
    @ViewInject(id = R.id.btn_insure_submit_pay)
    Button btn_insure_submit_pay;
    @ViewInject(id = R.id.order_detail_tv_insurance_number)
    private TextView order_detail_tv_insurance_number;
    @ViewInject(id = R.id.order_detail_tv_product_name)
    private TextView order_detail_tv_product_name;
    @ViewInject(id = R.id.order_detail_tv_single_price)
    private TextView order_detail_tv_single_price;
    @ViewInject(id = R.id.order_detail_tv_total)
    private TextView order_detail_tv_total;
    @ViewInject(id = R.id.order_detail_tv_need_pay)
    private TextView order_detail_tv_need_pay;
    @ViewInject(id = R.id.order_detail_ll_balance_row)
    private LinearLayout order_detail_ll_balance_row;
    @ViewInject(id = R.id.order_detail_tv_balance_check_box)
    private CheckBox tv_order_pay_balance;
    @ViewInject(id = R.id.order_detail_tv_balance_amount)
    private TextView order_detail_tv_balance_amount;
    @ViewInject(id = R.id.llayout_pay_third)
    private LinearLayout llayout_pay_third;
    @ViewInject(id = R.id.tv_order_pay_wx)
    private TextView tv_order_pay_wx;
    @ViewInject(id = R.id.tv_order_pay_alipay)
    private TextView tv_order_pay_alipay;
    @ViewInject(id = R.id.order_item_ll_body)
    private LinearLayout order_item_ll_body;
    @ViewInject(id = R.id.order_detail_tv_title)
    private TextView order_detail_tv_title;
    @ViewInject(id = R.id.order_detail_tv_discount)
    private LinearLayout order_detail_tv_discount;

    @ViewInject(id = R.id.user_linearlayout)
    LinearLayout user_linearlayout;
    @ViewInject(id = R.id.user_message)
    TextView user_message;

    @ViewInject(id = R.id.order_detail_bank)
    LinearLayout order_detail_bank;
    @ViewInject(id = R.id.bank_detail)
    TextView bank_detail;
    @ViewInject(id = R.id.order_detail_ll_bonus_row)
    LinearLayout order_detail_ll_bonus_row;
    @ViewInject(id = R.id.order_detail_tv_bonus_amount)
    TextView order_detail_tv_bonus_amount;

    /**
     * Set in init as BuySinglePrice times BuyNum, so a price of 25.0 and a count of 4 give 100.0.
     * It is also sent as orderAmount when red packets are requested.
     */
    double allPrice = 0d;// 全部需要的额度
    /**
     * What is left for wx or alipay after the red packet and balance discounts. Only
     * calculateNeedPay writes it, and toPay reads it to decide whether a third-party gateway is
     * needed.
     */
    private double needToPayPrice = 0.0;// 需要支付的金额.

    /**
     * Becomes true once showOrderDetail runs. From then on, close returns to the main tab, the
     * submit button calls close, and updateTitle no longer adds the send-to-customer action.
     */
    private boolean paySuccessful = false;

    /**
     * Packets returned by getProductPackets. onActivityResult looks up the index that
     * ACE_BonusSelect returns in this list.
     */
    List<GetPartnerPacketsBean> redPacketList;
    /**
     * Request code for ACE_ShareToPay. An OK result from that screen is handled as a paid order.
     */
    int sendPayRequestCode = 1005;
    /**
     * Read from the isCanBack extra. When the user leaves an unpaid order, true just finishes this
     * page and false opens the main tab with ACE_AllOrderV4 as the jump target.
     */
    boolean isCanBack = false;

    private int proId;// 产品ID
    private int planId;// 方案ID

    /**
     * Balance the checkbox would spend, capped at both the account balance and the price left
     * after the red packet. calculateNeedPay sets it, and toPay sends it as the golden amount.
     */
    private double balanceDiscount;// 余额抵扣金额

    /**
     * Amount of the selected red packet, or 0 when none is chosen. It is set only in
     * onActivityResult.
     */
    double bonusDiscount;// 红包的抵扣金额


    /**
     * Pay number from the PrePay reply, later used by reconcile as the trade number.
     */
    String payNum;

    /**
     * Exchange code in use. A non-empty value from the intent switches init to the free-claim
     * layout, hides the send-to-customer action in updateTitle and skips getIncentive in
     * showOrderDetail.
     */
    String codeForExchange;

    /**
     * Cleared by showPayViewByServer when the server allows neither wx nor alipay. After that,
     * calculateNeedPay keeps the third-party row hidden and toPay refuses any order that still has
     * money due.
     */
    private boolean isCanPayThird = true;

    /**
     * These two flags record whether the gateway list contains REDPACKETPAY and GOLDPAY. When both
     * are false, calculateNeedPay hides the whole discount block.
     */
    private boolean isCanPayRedPacket = true;
    private boolean isCanPayGold = true;

    /**
     * Packet chosen in ACE_BonusSelect. toPay sends its id only while isCanPayRedPacket is true.
     */
    private GetPartnerPacketsBean selectPacket;// 选中的红包.如果有的话

    PromoCodeForProductBean codeBean;

    /**
     * Reply of getIncentive. toDetail opens its Url when the user row is tapped.
     */
    IncentiveBean incentiveBean;

    /**
     * Derives balanceDiscount and needToPayPrice from allPrice, bonusDiscount and the account
     * balance, then refreshes the labels. Example: price 100, packet 30 and balance 50 give
     * balanceDiscount 50, and needToPayPrice is 20 when checked or 70 when not. With a balance of
     * 80 they give 70 and 0, and the third-party row is hidden.
     */
    final void calculateNeedPay() {
        if (bonusDiscount >= allPrice) {
            needToPayPrice = 0.0;
            // Unchecking fires the listener set in init. That listener sees the same bonusDiscount
            // >= allPrice condition and does nothing, so this call does not recurse.
            tv_order_pay_balance.setChecked(false);
            tv_order_pay_balance.setEnabled(false);
        } else {
            // Balance only covers what the packet leaves, so the remainder never drops below zero.
            if (allPrice - bonusDiscount <= mSaveInsureBean.AccountAalance) {
                balanceDiscount = allPrice - bonusDiscount;
            } else {
                balanceDiscount = mSaveInsureBean.AccountAalance;
            }
            if (tv_order_pay_balance.isChecked()) {
                needToPayPrice = allPrice - bonusDiscount - balanceDiscount;
            } else {
                needToPayPrice = allPrice - bonusDiscount;
            }
            // Re-enabled here in case an earlier, larger packet had disabled the checkbox.
            tv_order_pay_balance.setEnabled(true);
        }

        order_detail_tv_balance_amount.setText(getString(R.string.can_discount, CommonUtils.formatDecimal(balanceDiscount)));
        order_detail_tv_need_pay.setText("￥" + CommonUtils.formatDecimal(needToPayPrice));
        if (!isCanPayRedPacket && !isCanPayGold) {
            order_detail_tv_discount.setVisibility(View.GONE);
        }
        // The third-party row appears only when money is still due and the server allows wx or
        // alipay.
        if (needToPayPrice != 0 && isCanPayThird) {
            llayout_pay_third.setVisibility(View.VISIBLE);
        } else {
            llayout_pay_third.setVisibility(View.GONE);
        }
    }

    /**
     * Sends jm.GetTextByWeekInsureState for this insure number once the order is paid. Only a
     * reply whose State is true shows the user row with its text and opens ACE_RewardDialog.
     * Failures and empty replies leave the page unchanged, and parse errors are caught and
     * printed.
     */
    private void getIncentive() {
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetTextByWeekInsureState");
        params.putBean("Type", "3");
        params.putBean("insureNums", mSaveInsureBean.InsureNum);
        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onFailed(NetResponseBean netResponseBean) {

            }

            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                try {
                    incentiveBean = GsonUtil.fromJson(netResponseBean.getData(), IncentiveBean.class);
                    if (incentiveBean == null || !incentiveBean.State) return;
                    user_linearlayout.setVisibility(View.VISIBLE);
                    user_message.setText(incentiveBean.Infomation);
                    Intent intent = new Intent(mContext, ACE_RewardDialog.class);
                    intent.putExtra("data", incentiveBean);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sorts the codes in place by ExpireTime, earliest first, and takes the first one. Equal dates
     * compare as 0, and so does a parse failure, so unparseable dates can leave the order uneven.
     * The list must not be empty, or get(0) throws.
     */
    final void getLatestCode(List<PromoCodeBean> codes) {
        Collections.sort(codes, new Comparator<PromoCodeBean>() {
            // The format object belongs to the comparator, so it is created once per sort and
            // shared by every compare call in that sort.
            private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd hh:mm:ss");

            @Override
            public int compare(PromoCodeBean lhs, PromoCodeBean rhs) {
                try {
                    return sdf.parse(lhs.ExpireTime).compareTo(sdf.parse(rhs.ExpireTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        // The earliest-expiring Num becomes codeForExchange and the code label; toPay later sends
        // that label text as the serial number.
        codeForExchange = String.valueOf(codes.get(0).Num);
        tv_exchange_code_pay.setText(codeForExchange);
    }

    /**
     * Loads the packets usable for this order and amount. An empty or missing list shows a
     * not-usable hint. Otherwise the row shows the count, and tapping it passes the list to
     * ACE_BonusSelect under request code 1001. A failed request is ignored.
     */
    private void getProductPackets() {
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetOrderPackets");
        params.putBean("OrderNum", mSaveInsureBean.OrderNum);
        params.putBean("orderAmount", allPrice);
        VolleyHelper.execute(params, new ProgressCallback(this, null) {

            @Override
            public void onFailed(NetResponseBean netResponseBean) {

            }

            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                redPacketList = GsonUtil.fromJson(netResponseBean.getData(), new TypeToken<List<GetPartnerPacketsBean>>() {
                });

                if (redPacketList == null || redPacketList.size() == 0) {
                    order_detail_tv_bonus_amount.setText(getString(R.string.not_use_bonus_adapt));
                    order_detail_tv_bonus_amount.setTextColor(getResources().getColor(R.color.font_gray));
                } else {
                    order_detail_ll_bonus_row.setVisibility(View.VISIBLE);
                    order_detail_tv_bonus_amount.setText(getString(R.string.usr_bonus_total, redPacketList.size()));
                    order_detail_tv_bonus_amount.setTextColor(getResources().getColor(R.color.font_gray));

                    order_detail_tv_bonus_amount.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            putExtra("data", redPacketList);
                            startActivityForResult(ACE_BonusSelect.class, 1001);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the payment request as jm.PrePay_V200, with the bean as JSON args. The button is
     * disabled first so a second tap cannot send another request meanwhile. It is re-enabled on
     * failure and in the resultPayNumSucceed branches that do not hand off to the gateway.
     */
    private void prePay(InsuranceGetPayNumBean payNumBean) {
        btn_insure_submit_pay.setEnabled(false);
        // OrderNum is preferred; when it is empty, the insure number is sent in its place.
        if (TextUtils.isEmpty(mSaveInsureBean.OrderNum)) {
            payNumBean.setOrderNum(mSaveInsureBean.InsureNum);
        } else {
            payNumBean.setOrderNum(mSaveInsureBean.OrderNum);
        }
        RequestParams params = new RequestParams();
        params.setArgs(GsonUtil.toJson(payNumBean));
        params.setMethod("jm.PrePay_V200");
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onFailed(NetResponseBean netResponseBean) {
                btn_insure_submit_pay.setEnabled(true);
                if (codeForExchange != null && netResponseBean.getErrCode() == 62401 ||
                        netResponseBean.getErrCode() == 62402) {// 兑换码已用完 或者被占用
                    refreshCode();
                }
                // Every failure ends here. For 60804 this shows the paid view; for any other code
                // it shows the server message.
                resultPayNumSB(netResponseBean);
            }

            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                // Withholding orders are charged by bank, so a success goes straight to the
                // success page with the IsWithholdPay extra and the reply is not read.
                if (mSaveInsureBean != null && mSaveInsureBean.IsWithholdPay) {
                    putExtra("IsWithholdPay", mSaveInsureBean.IsWithholdPay);
                    toInsureSuccess();
                    return;
                }
                resultPayNumSucceed(netResponseBean);
            }
        });
    }

    /**
     * Shows an error dialog saying the exchange code is already used. Confirming asks the server
     * for a new code through requestPromoCodeForProduct.
     */
    final void refreshCode() {
        new ConfirmDialog(this).showError("错误", "此兑换码已被使用，点击确认重新分配兑换码", "确认", "",
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        requestPromoCodeForProduct();
                    }
                }, null);
    }

    /**
     * Packets are loaded only when the gateway list allows them; otherwise the packet row is
     * hidden. This must run after showPayViewByServer, which sets isCanPayRedPacket.
     */
    private void refreshRedPacket() {
        if (isCanPayRedPacket) {
            getProductPackets();
        } else {
            order_detail_ll_bonus_row.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches codes for proId and planId; both default to -1 when the intent lacks them. Only a
     * promo-code product with a non-empty list updates codeForExchange and its label, through
     * getLatestCode. An empty list keeps the old code.
     */
    final void requestPromoCodeForProduct() {
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetPromoCodeForProduct");
        params.putBean("PlanId", Integer.valueOf(planId));
        params.putBean("ProductId", Integer.valueOf(proId));
        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onSucceed(NetResponseBean ret) {
                codeBean = GsonUtil.fromJson(ret.getData(), PromoCodeForProductBean.class);
                if (codeBean.IsPromoCodeProduct) {
                    if (codeBean.Codes == null || codeBean.Codes.size() == 0) {
                        // 不显示兑换列表
                    } else {
                        getLatestCode(codeBean.Codes);
                    }
                }
            }
        });
    }

    /**
     * The error code is compared as text. 60804 is shown as an order that is already paid, so the
     * page switches to the paid view instead of showing an error.
     */
    final void resultPayNumSB(NetResponseBean ret) {
        if ("60804".equals(ret.getErrCode() + "")) {
            showToast("订单已经支付成功");
            showOrderDetail();
        } else {
            showToast(ret.getErrMsg());
        }
    }

    /**
     * Parses a PayBean from the reply. A missing bean counts as failure and frees the button. A
     * bean with empty GatewayData is treated as settled, so the paid view and success page open.
     * Otherwise GatewayData, payWay and the pay number go to the helper, whose callback from init
     * finishes the flow.
     */
    final void resultPayNumSucceed(NetResponseBean ret) {
        PayBean mPayBean = null;
        if (ret.getData() != null) {
            mPayBean = GsonUtil.fromJson(ret.getData(), PayBean.class);
        }
        if (mPayBean == null) {
            showToast("支付失败！");
            btn_insure_submit_pay.setEnabled(true);
        } else {
            // Kept so reconcile can use it after a third-party success.
            payNum = mPayBean.PayNum;

            if (TextUtils.isEmpty(mPayBean.GatewayData)) {
                btn_insure_submit_pay.setEnabled(true);
                showOrderDetail();
                toInsureSuccess();
            } else {
                payment.pay(mPayBean.GatewayData, payWay, mPayBean.PayNum);
            }
        }
    }

    /**
     * Maps the server's PaymentGatewayIds onto the pay rows and flags; an empty or missing list
     * closes the page. Balance is pre-checked only when GOLDPAY is allowed. wx is preferred when
     * allowed, and alipay is used when it is the only one allowed. With neither allowed, the
     * third-party row is hidden and isCanPayThird is cleared.
     */
    private void showPayViewByServer() {
        if (mSaveInsureBean.OrderNumDetailResult.PaymentGatewayIds == null
                || mSaveInsureBean.OrderNumDetailResult.PaymentGatewayIds.size() == 0) {
            finish();
        } else {
            if (!mSaveInsureBean.OrderNumDetailResult.PaymentGatewayIds.contains(PayGateway.REDPACKETPAY)) {
                isCanPayRedPacket = false;
            }

            if (!mSaveInsureBean.OrderNumDetailResult.PaymentGatewayIds.contains(PayGateway.GOLDPAY)) {
                order_detail_ll_balance_row.setVisibility(View.GONE);
                tv_order_pay_balance.setChecked(false);
                isCanPayGold = false;
            } else {
                tv_order_pay_balance.setChecked(true);
            }

            if (mSaveInsureBean.OrderNumDetailResult.PaymentGatewayIds.contains(PayGateway.WXPAY)) {
                // performClick runs onClick, which marks wx as selected and enables the submit
                // button; toPay reads that selection.
                tv_order_pay_wx.performClick();
                if (!mSaveInsureBean.OrderNumDetailResult.PaymentGatewayIds.contains(PayGateway.APLIPAY)) {
                    tv_order_pay_alipay.setVisibility(View.GONE);
                }
            } else {
                tv_order_pay_wx.setVisibility(View.GONE);

                if (mSaveInsureBean.OrderNumDetailResult.PaymentGatewayIds.contains(PayGateway.APLIPAY)) {
                    tv_order_pay_alipay.performClick();
                } else {
                    tv_order_pay_alipay.setVisibility(View.GONE);
                    llayout_pay_third.setVisibility(View.GONE);
                    isCanPayThird = false;
                }
            }
        }
    }

    /**
     * Passes the insure number as intent_data to ACT_InsureSuccess; this page is not finished
     * here.
     */
    final void toInsureSuccess() {
        putExtra("intent_data", mSaveInsureBean.InsureNum);
        startActivity(ACT_InsureSuccess.class, ANIM_TYPE.RIGHT_IN);
    }

    /**
     * Builds the payment request from the current selections. Gateway ids are set in order, each
     * overwriting the last: packet, balance, then wx or alipay when money is due, then the code
     * gateway when the code row is visible. Example: a packet plus balance with 20 due on wx sends
     * WXPAY, the packet id and the golden amount.
     */
    private void toPay() {
        if (needToPayPrice > 0 && !isCanPayThird) {
            showToastShort("请重新选择支付方式");
        } else {
            InsuranceGetPayNumBean payNumBean = new InsuranceGetPayNumBean(mContext);
            if (isCanPayRedPacket && selectPacket != null) {
                payNumBean.setRedPacketId(selectPacket.id);
                payNumBean.setPayGatewayId(PayGateway.REDPACKETPAY);
                // Sets the static refresh flag on FMT_MeTab whenever a packet or balance is spent.
                FMT_MeTab.isForceRefresh = true;
            }
            if (tv_order_pay_balance.isChecked()) {
                payNumBean.setGolden(CommonUtils.formatDecimal(balanceDiscount));
                payNumBean.setPayGatewayId(PayGateway.GOLDPAY);
                FMT_MeTab.isForceRefresh = true;
            }
            if (needToPayPrice > 0) {
                if (tv_order_pay_wx.isSelected()) {
                    payNumBean.setPayGatewayId(PayGateway.WXPAY);
                } else {
                    payNumBean.setPayGatewayId(PayGateway.APLIPAY);
                }
                // payWay is stored for resultPayNumSucceed, which passes it to the third-party
                // helper.
                payWay = payNumBean.getPayGatewayId();
            }
            // isShown is true only while the code row and its parents are visible. init makes that
            // row visible only when an exchange code arrives with the intent.
            if (tv_exchange_code_pay.isShown()) {
                payNumBean.setPayGatewayId(PayGateway.CODEPLAY);
                payNumBean.setSerialNum(tv_exchange_code_pay.getText().toString());
            }

            // The remaining fields are fixed values: no mailing, no express saving and a price of
            // "0".
            payNumBean.setIp(NetworkUtil.getIpAddress(mContext));
            payNumBean.setBankId("0");
            payNumBean.setIsNoDeal("");
            payNumBean.setIsSend("false");// 不邮寄
            payNumBean.setName("");
            payNumBean.setAddress("");
            payNumBean.setPhone("");
            payNumBean.setIsSaveExpress("false");
            payNumBean.setPrice("0");
            prePay(payNumBean);
        }
    }

    /**
     * Rebuilds the title bar from scratch, which lets showOrderDetail call it again for the paid
     * view. The back button goes through close. The send-to-customer action, which opens
     * ACE_ShareToPay, is added only while the order is unpaid and has no exchange code.
     */
    private void updateTitle(int textRes) {

        cleanTitleAllView();
        showBackBtn(ANIM_TYPE.RIGHT_OUT).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addMiddleTextView(textRes, null);

        if (TextUtils.isEmpty(codeForExchange) && !paySuccessful) {
            addRightTextView(getString(R.string.send_to_customer), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    putExtra("intent_data", mSaveInsureBean);
                    startActivityForResult(ACE_ShareToPay.class, sendPayRequestCode);
                }
            });
        }
    }

    /**
     * After payment, leaving returns to the main tab with CLEAR_TOP. Before payment, a dialog
     * warns that the order stays unpaid: the first button leaves and the second only dismisses the
     * dialog.
     */
    public void close() {
        if (paySuccessful) {
            Intent intent = new Intent(mContext, ACT_JumiTabMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            final ConfirmDialog dialog = new ConfirmDialog(mContext);
            dialog.showWarning((String) null, "订单尚未支付,返回将放弃支付,稍后在“订单管理-未支付”中继续完成支付", "稍后支付", "继续支付", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (isCanBack) {
                        finish();
                    } else {
                        // The JumpBean extra names ACE_AllOrderV4 as the target for the main tab.
                        Intent intent = new Intent(mContext, ACT_JumiTabMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        JumpBean jumpBean = new JumpBean();
                        jumpBean.targetClass = ACE_AllOrderV4.class;
                        intent.putExtra("JumpBean", jumpBean);
                        startActivity(intent);
                    }
                }
            }, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_confirm_order;
    }

    @Override
    public void init() {
        // The SaveInsureBean extra and its detail result are required. Without them the error
        // branch shows a toast and closes the page.
        mSaveInsureBean = (SaveInsureBean) getIntent().getSerializableExtra("intent_data");

        // A non-empty code switches the page to the free-claim layout further down.
        codeForExchange = getIntent().getStringExtra("codeForExchange");

        proId = getIntent().getIntExtra("proId", -1);
        planId = getIntent().getIntExtra("planId", -1);

        isCanBack = getIntent().getBooleanExtra("isCanBack", false);

        // The title is built before the order is checked, so at this point the send action depends
        // only on codeForExchange.
        updateTitle(R.string.submit_pay);

        if (mSaveInsureBean != null && mSaveInsureBean.OrderNumDetailResult != null) {
            order_detail_tv_insurance_number.setText(getString(R.string.insuranceNumber) + mSaveInsureBean.InsureNum);
            order_detail_tv_product_name.setText(mSaveInsureBean.OrderNumDetailResult.ProductName);

            if (mSaveInsureBean.OrderNumDetailResult != null && mSaveInsureBean.OrderNumDetailResult.QueryOrderNumDetailContent != null) {
                OrderDetailViewFactory viewFactory = OrderDetailViewFactory.getInstance(mContext);
                for (QueryOrderNumDetailContent detailContent : mSaveInsureBean.OrderNumDetailResult.QueryOrderNumDetailContent) {
                    order_item_ll_body.addView(viewFactory.createTitleView(detailContent.MainHeading));
                    for (ContentDetail detail : detailContent.ContentDetail) {
                        if (detail != null) {
                            order_item_ll_body.addView(viewFactory.createItemView(detail.Item, detail.Content));
                        }
                    }
                    order_item_ll_body.addView(viewFactory.createLinsView());
                }
                // Each section ends with a line view, so the last one is removed to leave no
                // divider after the final section.
                if (order_item_ll_body.getChildCount() > 0)
                    order_item_ll_body.removeViewAt(order_item_ll_body.getChildCount() - 1);
            }
            order_detail_tv_single_price.setText("￥" + CommonUtils.formatDecimal(mSaveInsureBean.BuySinglePrice) + "x"
                    + mSaveInsureBean.BuyNum);
            allPrice = mSaveInsureBean.BuySinglePrice * mSaveInsureBean.BuyNum;
            order_detail_tv_total.setText(getString(R.string.sum_price) + ": ￥" + CommonUtils.formatDecimal(allPrice));

            // Recalculates on each toggle, except when the packet already covers the whole price.
            tv_order_pay_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (bonusDiscount >= allPrice) {
                        // 说明不需要余额了

                    } else {
                        calculateNeedPay();
                    }
                }
            });

            if (mSaveInsureBean.IsWithholdPay) {
                //如果是代扣的则不显示选框
                order_detail_tv_discount.setVisibility(View.GONE);

                order_detail_bank.setVisibility(View.VISIBLE);
                bank_detail.setText(getString(R.string.bank_discount_message, mSaveInsureBean.WithholdBank, mSaveInsureBean.WithholdName, mSaveInsureBean.WithholdAccount));
            } else {
                order_detail_tv_discount.setVisibility(View.VISIBLE);
                order_detail_bank.setVisibility(View.GONE);
            }
            // Detail rows start folded; tapping the title toggles them in onClick.
            order_item_ll_body.setVisibility(View.GONE);
            order_detail_tv_title.setSelected(false);
            // The activity handles these clicks itself in onClick.
            tv_order_pay_wx.setOnClickListener(this);
            tv_order_pay_alipay.setOnClickListener(this);
            btn_insure_submit_pay.setOnClickListener(this);
            order_detail_tv_title.setOnClickListener(this);
            user_linearlayout.setOnClickListener(this);

            if (!TextUtils.isEmpty(codeForExchange)) {
                ll_exchange_code_pay.setVisibility(View.VISIBLE);
                tv_exchange_code_pay.setText(codeForExchange);
                //如果走此流程，则不显示代扣，红包，优惠券等信息
                order_detail_tv_discount.setVisibility(View.GONE);
                llayout_pay_third.setVisibility(View.GONE);
                btn_insure_submit_pay.setText("免费领取");
            } else {
                // Normal pay only. Gateway rules are applied first because refreshRedPacket and
                // calculateNeedPay both read the flags that showPayViewByServer sets.
                if (!mSaveInsureBean.IsWithholdPay) {
                    showPayViewByServer();
                    refreshRedPacket();
                    calculateNeedPay();
                }
            }

            setPayBtnView(btn_insure_submit_pay);
            // Third-party result: a failure shows the message and a success runs thirdPayIsOK.
            payment = new ThirdPayHelper(this, btn_insure_submit_pay, new PayResultCallback() {
                @Override
                public void Fail(String data) {
                    showToast(data);
                }

                @Override
                public void Success(String data) {
                    thirdPayIsOK();
                }
            });

        } else {
            showToast("数据错误,请重试！");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1001 comes from the packet row. A position of -1, or a missing extra, clears the packet;
        // any other value indexes redPacketList. In both cases the amount due is recalculated.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            if (position == -1) {
                bonusDiscount = 0.0;
                order_detail_tv_bonus_amount.setText(getString(R.string.please_select));
                order_detail_tv_bonus_amount.setTextColor(getResources().getColor(R.color.font_gray));
                selectPacket = null;
            } else {
                selectPacket = redPacketList.get(position);
                bonusDiscount =
                        selectPacket.amount;
                order_detail_tv_bonus_amount.setText("￥" + CommonUtils.formatDecimal(selectPacket.amount));
                order_detail_tv_bonus_amount.setTextColor(getResources().getColor(R.color.font_black_light));
            }
            calculateNeedPay();
        } else if (requestCode == sendPayRequestCode && resultCode == RESULT_OK) {
            showOrderDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // wx and alipay clicks select one option and clear the other, and both re-enable submit.
        // Submit requests bank withholding, or leaves after payment, or runs toPay.
        switch (v.getId()) {
            case R.id.order_detail_tv_title:
                order_detail_tv_title.setSelected(!order_detail_tv_title
                        .isSelected());
                if (order_detail_tv_title.isSelected()) {
                    order_item_ll_body.setVisibility(View.VISIBLE);
                } else {
                    order_item_ll_body.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_order_pay_alipay:
                tv_order_pay_wx.setSelected(false);
                tv_order_pay_alipay.setSelected(true);
                btn_insure_submit_pay.setEnabled(true);
                break;
            case R.id.tv_order_pay_wx:
                tv_order_pay_wx.setSelected(true);
                tv_order_pay_alipay.setSelected(false);
                btn_insure_submit_pay.setEnabled(true);
                break;
            case R.id.btn_insure_submit_pay:
                if (mSaveInsureBean != null && mSaveInsureBean.IsWithholdPay) {
                    InsuranceGetPayNumBean payNumBean = new InsuranceGetPayNumBean(mContext);
                    payNumBean.setPayGatewayId(PayGateway.BANKPLAY);
                    payNumBean.IsWithholdPay = mSaveInsureBean.IsWithholdPay;
                    prePay(payNumBean);
                } else {
                    if (paySuccessful) {
                        close();
                    } else {
                        toPay();
                    }
                }
                break;

            case R.id.user_linearlayout:
                // 进入详情页
                toDetail(incentiveBean);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back, when no dialog is showing, goes through close, so the unpaid warning or the return
        // to the main tab applies. Other keys get default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && !isDialogShowing()) {
            close();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Sends a GET with payNum as the trade number on a new thread, since Android rejects network
     * calls on the main thread. Only the response code is fetched, its value is not used, and
     * errors are printed.
     */
    protected void reconcile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String reconcileUrl = "http://api.payments.example/payment/tradeinfo?tradeno=" + payNum;
                    HttpURLConnection conn = null;
                    URL url = new URL(reconcileUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setReadTimeout(60 * 1000);
                    conn.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Switches the page into its paid state. The title becomes order detail without the send
     * action, the third-party and discount blocks are hidden, the incentive loads unless this was
     * a code claim, and action_user_change is broadcast with the insure number.
     */
    public void showOrderDetail() {
        paySuccessful = true;
        updateTitle(R.string.order_detail);
        btn_insure_submit_pay.setText(R.string.continue_insure);
        llayout_pay_third.setVisibility(View.GONE);// 隐藏第三方支付
        order_detail_tv_discount.setVisibility(View.GONE);// 隐藏优惠券

        if (TextUtils.isEmpty(codeForExchange)) {
            getIncentive();
        }

        // 改变金额通知
        CommonUtils.sendLocalBroadcastWithData(mContext, "action_user_change", mSaveInsureBean.InsureNum);
    }

    /**
     * Sets the paid state before reconcile reads payNum and before the success page opens over
     * this one.
     */
    public void thirdPayIsOK() {
        showOrderDetail();
        reconcile();
        toInsureSuccess();
    }

    /**
     * Opens the incentive Url in CommonWebActivity with the week title. It is called from the user
     * row, which getIncentive shows only after setting incentiveBean.
     */
    public void toDetail(IncentiveBean incentiveBean) {
        LocalUrlBean data = new LocalUrlBean();
        data.Url = incentiveBean.Url;
        data.PageTitle = getResources().getString(R.string.week_icon_text);
        data.isJoin = true;
        putExtra("data", data);
        startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
    }
}
