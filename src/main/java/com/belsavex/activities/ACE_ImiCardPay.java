/*
 * Shows one card product passed in the "data" intent extra and lets the user pick a quantity, an
 * optional red packet discount and a payment gateway, then places a pre-pay order and hands the
 * returned gateway data to ThirdPayHelper. init must run first: it reads the card bean, wires the
 * listeners, fills the views, configures the gateways and builds the payment helper that
 * toServerPay relies on. selectNum and selectPacket are shared state read by calculateMoney,
 * getRedPacket, toServerPay and the success dialog. Clearing selectPacket whenever the quantity
 * changes or the red packets are reloaded keeps a chosen discount tied to the list it came from.
 * Both the gateway success callback and a server reply with no gateway data end in paySuccess.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.pay.ui.PayResultCallback;
import com.dradera.pay.ui.ThirdPayHelper;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.bonus.GetPartnerPacketsBean;
import com.belsavex.bean.imiCard.GetJuMiCardListBean;
import com.belsavex.bean.imiCard.ImiPayResultBean;
import com.belsavex.bean.imiCard.ImiPrePayBean;
import com.belsavex.bean.imiCard.ServiceItem;
import com.belsavex.bean.jumika.InsuranceContent;
import com.belsavex.dialog.NoticeDialog;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.fragments.FMT_MeTab;
import com.belsavex.network.UrlRequest;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.PayGateway;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.pop.ShareListener;
import com.belsavex.pop.ShareType;
import com.belsavex.pop.SharePopup;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ShareHelper;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.NumChangeListener;
import com.belsavex.widget.NumberFormWdiget;
import com.tencent.tauth.UiError;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements QQShareListener so that a QQ share started from showShareDialog reports back through
 * onComplete, onError and onCancel.
 */
public class ACE_ImiCardPay extends JumiBaseActivity implements ShareInfoBean.QQShareListener {

    @ViewInject(R.id.imi_pay_company_name_tv)
    private TextView imi_pay_company_name_tv;
    @ViewInject(R.id.imi_pay_donate_insurance)
    private TextView imi_pay_donate_insurance;
    @ViewInject(R.id.imi_pay_comprehensive_tv)
    private TextView imi_pay_comprehensive_tv;
    @ViewInject(R.id.imi_pay_limit_tv)
    private TextView imi_pay_limit_tv;
    @ViewInject(R.id.imi_pay_company_money_tv)
    private TextView imi_pay_company_money_tv;
    @ViewInject(R.id.imi_pay_expire_time_tv)
    private TextView imi_pay_expire_time_tv;
    @ViewInject(R.id.llayout_pay_third)
    private LinearLayout llayout_pay_third;
    @ViewInject(R.id.imi_pay_share_btn)
    private Button imi_pay_share_btn;
    @ViewInject(R.id.imi_pay_per_limit_tv)
    private TextView imi_pay_per_limit_tv;
    @ViewInject(R.id.imi_pay_comprehensive_ll)
    private LinearLayout imi_pay_comprehensive_ll;
    @ViewInject(R.id.imi_pay_donate_title_insurance_tv)
    private TextView imi_pay_donate_title_insurance_tv;
    @ViewInject(R.id.imi_card_pay_num)
    NumberFormWdiget imi_card_pay_num;
    @ViewInject(R.id.imi_card_pay_buy_btn)
    Button imi_card_pay_buy_btn;
    @ViewInject(R.id.imi_card_pay_total)
    private TextView imi_card_pay_total;
    /**
     * Card bean from the intent; every display and request reads it, and init finishes the
     * activity when it is missing, so the other methods assume it is non-null.
     */
    GetJuMiCardListBean mGetJuMiCardListBean;
    @ViewInject(R.id.imi_card_pay_detail_tv)
    private TextView imi_card_pay_detail_tv;
    @ViewInject(R.id.imi_card_pay_single_price_tv)
    private TextView imi_card_pay_single_price_tv;
    @ViewInject(R.id.imi_card_pay_pre)
    private TextView imi_card_pay_pre;
    @ViewInject(R.id.imi_card_pay_wx_tv)
    TextView imi_card_pay_wx_tv;
    @ViewInject(R.id.imi_card_pay_alipay_tv)
    TextView imi_card_pay_alipay_tv;
    @ViewInject(R.id.imi_card_pay_bonus_discount_ll)
    LinearLayout imi_card_pay_bonus_discount_ll;
    @ViewInject(R.id.imi_pay_final_tv)
    private TextView imi_pay_final_tv;//最终支付的金额
    @ViewInject(R.id.imi_pay_bonus_discount_tv)
    TextView imi_pay_bonus_discount_tv;
    @ViewInject(R.id.imi_pay_bonus_discount_arrow_iv)
    ImageView imi_pay_bonus_discount_arrow_iv;
    /**
     * Reply to the pre-pay request; it is only set once toServerPay succeeds, and checkPay reads
     * its PayNum afterwards.
     */
    ImiPayResultBean mImiPayResultBean;
    /**
     * Red packet the user picked, or null for no discount; it is cleared on every real quantity
     * change and on every red packet reload.
     */
    GetPartnerPacketsBean selectPacket;
    /**
     * Last list loaded by getRedPacket; onActivityResult indexes into it with the position
     * returned from ACE_BonusSelect.
     */
    List<GetPartnerPacketsBean> redPacketList;
    /**
     * Chosen quantity, starting at 1 to match the widget value set in showData; only
     * calculateMoney writes it.
     */
    int selectNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_imi_card_pay_layout;
    }

    @Override
    public void init() {
        // The tag lets the success dialog remove this screen through
        // JumiApplication.removeActivityByTag before it opens the order screen.
        setTag("ImiTag");
        mGetJuMiCardListBean = (GetJuMiCardListBean) getIntent().getSerializableExtra("data");
        // Returning right after finish keeps the rest of init from reading the null bean.
        if (mGetJuMiCardListBean == null) {
            showToast("数据传递错误！");
            finish();
            return;
        }

        initListeners();

        showData();

        // PaymentGatewayIds must be non-null, because showPayWay calls contains on it.
        showPayWay(mGetJuMiCardListBean.PaymentGatewayIds);

        setPayBtnView(imi_card_pay_buy_btn);

        // The helper is built last and kept in the inherited payment field that toServerPay uses;
        // Fail only shows the message, while Success clears isSuccessPay and runs the shared
        // success path.
        payment = new ThirdPayHelper(this, imi_card_pay_buy_btn, new PayResultCallback() {
            @Override
            public void Fail(String msg) {
                showToast(msg);
            }

            @Override
            public void Success(String msg) {
                isSuccessPay = false;
                paySuccess();

            }
        });

    }

    @Override
    public void initTitle() {
        super.initTitle();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.imi_card_idea), null);
    }

    private void showData() {
        imi_pay_expire_time_tv.setText(mGetJuMiCardListBean.ActivateDate);
        imi_card_pay_single_price_tv.setText(getString(R.string.buy_single_price) + ":￥" + CommonUtils.normalizeAmount(mGetJuMiCardListBean.ImiCardPrice));
        imi_pay_company_name_tv.setText(mGetJuMiCardListBean.Title);
        imi_pay_company_money_tv.setText("￥" + CommonUtils.normalizeAmount("" + mGetJuMiCardListBean.CardFacePrice));
        imi_pay_limit_tv.setText(getString(R.string.adapt_age) + mGetJuMiCardListBean.AgeLimit + "\n" + getString(R.string.job_type) + mGetJuMiCardListBean.JobType);
        imi_pay_share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        // With no services the block is hidden and the donated insurance title gets a 16dp top
        // padding instead; otherwise that padding is removed.
        if (mGetJuMiCardListBean.Services == null || mGetJuMiCardListBean.Services.size() == 0) {
            imi_pay_comprehensive_ll.setVisibility(View.GONE);
            imi_pay_donate_title_insurance_tv.setPadding(0, (int) getResources().getDimension(R.dimen.size_16dp), 0, 0);
        } else {
            int count = 1;
            StringBuilder stringBuffer = new StringBuilder("");
            // Two services titled A and B build "1、A\n2、B\n", and the substring up to the last
            // newline drops the trailing break, giving "1、A\n2、B".
            for (ServiceItem temp : mGetJuMiCardListBean.Services) {
                stringBuffer.append(count + "、" + temp.Title + "\n");
                count++;
            }
            String info = stringBuffer.substring(0, stringBuffer.toString().lastIndexOf("\n"));
            imi_pay_comprehensive_tv.setText(info);
            imi_pay_donate_title_insurance_tv.setPadding(0, 0, 0, 0);
        }
        imi_pay_donate_insurance.setText(showDataWithIndex(mGetJuMiCardListBean.InsuranceContentList));
        imi_pay_per_limit_tv.setText(getString(R.string.per_buy_limit, mGetJuMiCardListBean.LimitCount));

        // The face price is drawn struck through and is hidden when it equals the sale price; the
        // check compares strings, so "10" and "10.00" count as different.
        imi_card_pay_pre.setText("面值:￥" + CommonUtils.normalizeAmount(mGetJuMiCardListBean.CardFacePrice));
        imi_card_pay_pre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        imi_card_pay_pre.getPaint().setAntiAlias(true);
        if (mGetJuMiCardListBean.CardFacePrice.equals(mGetJuMiCardListBean.ImiCardPrice)) {
            imi_card_pay_pre.setVisibility(View.GONE);
        }
        // The number listener is already registered by initListeners, so setNumText(1) may fire
        // it, but num 1 equals selectNum 1 and is ignored; calculateMoney(1) draws the first
        // totals itself.
        imi_card_pay_num.setRange(1, Integer.MAX_VALUE);
        imi_card_pay_num.setNumText(1);
        calculateMoney(1);
    }

    /**
     * Returns null for a null or empty list, which leaves the TextView empty; two items give "1 、"
     * plus the item and value of each, one per line, with no trailing newline.
     */
    private String showDataWithIndex(List<InsuranceContent> list) {
        String str = "";
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            str += (i + 1) + " 、" + list.get(i).InsuranceItem + list.get(i).InsuranceValue + "\n";
        }
        String info = str.substring(0, str.lastIndexOf("\n"));
        return info;
    }

    private void initListeners() {
        imi_card_pay_buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second pre-pay while one is running; dealFailure
                // enables it again, and the success path keeps it disabled. A user who is not
                // logged in goes to login with request code 1002 and must tap again after
                // returning.
                if (AppPreferences.getInstance().isLoggedIn()) {
                    imi_card_pay_buy_btn.setEnabled(false);
                    toServerPay();
                } else {
                    startActivityForResult(ACE_Login.class, 1002, YunActivity.ANIM_TYPE.RIGHT_IN);
                }
            }
        });

        imi_card_pay_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalUrlBean localUrlBean = new LocalUrlBean();
                localUrlBean.Url = mGetJuMiCardListBean.ProductDetailUrl;
                localUrlBean.PageTitle = "i米详情";
                putExtra("data", localUrlBean);
                startActivity(CommonWebActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);
            }
        });
        imi_card_pay_num.setOnNumChangeListener(new NumChangeListener() {
            @Override
            public void onNumChange(NumberFormWdiget v, long num) {
                if (num != selectNum) {
                    // A jump straight from one end of the range to the other is undone by
                    // resetting the widget, so selectNum and the totals stay the same; the
                    // listener call that the reset may cause is ignored because the number then
                    // equals selectNum.
                    if (selectNum == 1 && num == Integer.MAX_VALUE) {
                        imi_card_pay_num.setRange(1, Integer.MAX_VALUE);
                        imi_card_pay_num.setNumText(1);
                    } else if (num == 1 && selectNum == Integer.MAX_VALUE) {
                        imi_card_pay_num.setRange(1, Integer.MAX_VALUE);
                        imi_card_pay_num.setNumText(Integer.MAX_VALUE);
                    } else {
                        // Any other change drops the picked packet, because the packet list is
                        // fetched per quantity, then reprices and reloads the packets when logged
                        // in.
                        selectPacket = null;
                        calculateMoney(num);
                        if (AppPreferences.getInstance().isLoggedIn()) {
                            getRedPacket();
                        }
                    }
                }
            }

        });
    }

    /**
     * Sends a GET for the trade number on a background thread, since Android does not allow
     * network calls on the main thread, with a 60 second read timeout. Only the response code is
     * read and then discarded, and any exception is printed.
     */
    private void checkPay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String urlpath = "http://api.payment.example/payment/tradeinfo?tradeno=" + mImiPayResultBean.PayNum;
                    URL url = new URL(urlpath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setReadTimeout(60000);
                    conn.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The two click handlers make the gateway views behave as a radio pair, and picking either one
     * enables the buy button.
     */
    private void showPayWay(List<String> payList) {
        imi_card_pay_wx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    v.setSelected(true);
                    imi_card_pay_buy_btn.setEnabled(true);
                    imi_card_pay_alipay_tv.setSelected(false);
                }

            }
        });
        imi_card_pay_alipay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    v.setSelected(true);
                    imi_card_pay_buy_btn.setEnabled(true);
                    imi_card_pay_wx_tv.setSelected(false);
                }
            }
        });
        // The red packet row appears only when REDPACKETPAY is listed, and packets are fetched
        // only for a logged-in user.
        if (!payList.contains(PayGateway.REDPACKETPAY)) {
            imi_card_pay_bonus_discount_ll.setVisibility(View.GONE);
        } else {
            imi_card_pay_bonus_discount_ll.setVisibility(View.VISIBLE);
            if (AppPreferences.getInstance().isLoggedIn()) {
                getRedPacket();
            }
        }
        // WXPAY is selected first, then APLIPAY takes the selection if it is listed, so with both
        // gateways listed APLIPAY is the default.
        if (!payList.contains(PayGateway.WXPAY)) {
            imi_card_pay_wx_tv.setVisibility(View.GONE);
        } else {
            imi_card_pay_wx_tv.setVisibility(View.VISIBLE);
            imi_card_pay_wx_tv.setSelected(true);
        }
        if (!payList.contains(PayGateway.APLIPAY)) {
            imi_card_pay_alipay_tv.setVisibility(View.GONE);
        } else {
            imi_card_pay_alipay_tv.setVisibility(View.VISIBLE);
            imi_card_pay_alipay_tv.setSelected(true);
            imi_card_pay_wx_tv.setSelected(false);
        }

        // The third-party section is hidden only when neither gateway is listed; calculateMoney
        // later shows or hides it again based on the amount due.
        if (!payList.contains(PayGateway.APLIPAY) && !payList.contains(PayGateway.WXPAY)) {
            llayout_pay_third.setVisibility(View.GONE);
        } else {
            llayout_pay_third.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Asks the server for the red packets that fit this card at the current selectNum. Both
     * outcomes clear selectPacket: an empty list disables the row and hides its arrow, and a
     * non-empty list makes the row open ACE_BonusSelect with request code 1001. A failed request
     * leaves the row as it was.
     */
    final void getRedPacket() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetImiCardRedPackets");
        params.putBean("CardId", mGetJuMiCardListBean.Id);
        params.putBean("Quantity", selectNum);
        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onSucceed(NetResponseBean responseBean) {
                redPacketList = GsonUtil.fromJson2(responseBean.getData(),
                        new TypeToken<List<GetPartnerPacketsBean>>() {
                        });
                if (redPacketList == null || redPacketList.size() == 0) {
                    selectPacket = null;
                    imi_card_pay_bonus_discount_ll.setEnabled(false);
                    imi_pay_bonus_discount_tv.setText(getString(R.string.not_use_bonus_adapt));
                    imi_pay_bonus_discount_arrow_iv.setVisibility(View.GONE);
                } else {
                    selectPacket = null;
                    imi_card_pay_bonus_discount_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            putExtra("data", redPacketList);
                            startActivityForResult(ACE_BonusSelect.class, 1001);
                        }
                    });
                    imi_pay_bonus_discount_tv.setText(getString(R.string.please_select));
                    imi_card_pay_bonus_discount_ll.setEnabled(true);
                    imi_pay_bonus_discount_arrow_iv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(NetResponseBean responseBean) {
            }
        });
    }

    /**
     * Stores the quantity, shows the undiscounted total, then subtracts the picked packet and
     * floors the result at zero. For example, price "9.9" and quantity 3 give 29.7; a 50 packet
     * gives -20.3, which is clamped to 0. A zero amount hides the third-party section, so
     * toServerPay then sends only the red packet gateway.
     */
    final void calculateMoney(long num) {
        selectNum = (int) num;
        Double totalAmount = Double.parseDouble(mGetJuMiCardListBean.ImiCardPrice) * num;
        imi_card_pay_total.setText("￥" + CommonUtils.formatDecimal(totalAmount));
        if (selectPacket != null) {
            totalAmount = totalAmount - selectPacket.amount;
            if (totalAmount < 0) {
                totalAmount = 0D;
            }
        }
        imi_pay_final_tv.setText("￥" + CommonUtils.formatDecimal(totalAmount));
        if (totalAmount == 0) {
            llayout_pay_third.setVisibility(View.GONE);
        } else {
            llayout_pay_third.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Locks the buy button so the paid order cannot be sent again, starts the background trade
     * lookup and shows the modal success dialog.
     */
    final void paySuccess() {
        imi_card_pay_buy_btn.setEnabled(false);
        checkPay();
        showSuccessDialog();
    }

    /**
     * Enables the buy button again. Error code 60804 takes the success path; for any other error,
     * a used packet is reloaded while its row is visible, and that reload clears the selection.
     */
    final void dealFailure(NetResponseBean responseBean) {
        imi_card_pay_buy_btn.setEnabled(true);
        if (("" + responseBean.getErrCode()).equals("60804")) {
            paySuccess();
        } else {
            if (selectPacket != null && imi_card_pay_bonus_discount_ll.isShown()) {
                getRedPacket();
            }
        }
    }

    /**
     * Builds the pre-pay request from the card id, selectNum and the chosen packet. A packet sets
     * the gateway to REDPACKETPAY and marks FMT_MeTab for a forced refresh. When the third-party
     * section is visible, the selected gateway overwrites GatewayId and sets payWay, so a partial
     * discount sends that gateway together with RedPacketId.
     */
    final void toServerPay() {
        RequestParams params = new RequestParams();
        params.setMethod("jm.ImiCardPrePay");
        ImiPrePayBean temp = new ImiPrePayBean(this);
        temp.CardId = mGetJuMiCardListBean.Id;
        temp.Quantity = selectNum;
        if (selectPacket != null) {
            temp.RedPacketId = "" + selectPacket.id;
            temp.GatewayId = PayGateway.REDPACKETPAY;
            FMT_MeTab.isForceRefresh = true;
        }
        if (llayout_pay_third.isShown()) {
            if (imi_card_pay_wx_tv.isSelected()) {
                temp.GatewayId = PayGateway.WXPAY;
                payWay = PayGateway.WXPAY;
            } else if (imi_card_pay_alipay_tv.isSelected()) {
                temp.GatewayId = PayGateway.APLIPAY;
                payWay = PayGateway.APLIPAY;
            }
        }
        params.setArgs(GsonUtil.toJson(temp));
        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onSucceed(NetResponseBean responseBean) {
                mImiPayResultBean = GsonUtil.fromJson3(responseBean.getData(), ImiPayResultBean.class);
                // Non-empty GatewayData is passed to the helper with payWay and PayNum; empty data
                // means nothing is left to collect through a gateway, so the order is treated as
                // paid at once.
                if (!TextUtils.isEmpty(mImiPayResultBean.GatewayData)) {
                    payment.startPay(mImiPayResultBean.GatewayData, payWay, mImiPayResultBean.PayNum);
                } else {
                    paySuccess();
                }
            }

            @Override
            public void onFailed(NetResponseBean responseBean) {
                super.onFailed(responseBean);
                dealFailure(responseBean);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: back from login
        if (requestCode == 1002) {
            if (AppPreferences.getInstance().isLoggedIn() && imi_card_pay_bonus_discount_ll.isShown()) {
                getRedPacket();
            }
            return;
        }
        // Any other request, such as 1001 from ACE_BonusSelect, is handled only on RESULT_OK.
        // Position -1 clears the packet, and any other position picks that entry from
        // redPacketList; either way the amounts are then recalculated for the current selectNum.
        if (resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            if (position == -1) {
                imi_pay_bonus_discount_tv.setText(getString(R.string.please_select));
                selectPacket = null;
            } else {
                selectPacket = redPacketList.get(position);
                imi_pay_bonus_discount_tv.setText("￥" + CommonUtils.formatDecimal(selectPacket.amount));
            }
            calculateMoney(selectNum);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. The first button closes this
     * screen. The second dismisses the dialog, removes the activities tagged "ImiTag" and opens
     * ACP_ImikaOrder. The message includes selectNum and the card title.
     */
    private void showSuccessDialog() {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setCancelable(false);
        noticeDialog.showNotice("提示", Html.fromHtml(getString(R.string.imi_pay_success_hint, "" + selectNum, mGetJuMiCardListBean.Title)),
                "继续购买", "去激活", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishFromRightOutAnim();
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                        JumiApplication.removeActivityByTag("ImiTag");
                        startActivity(ACP_ImikaOrder.class);
                    }
                });
    }

    /**
     * Sharing requires login; otherwise the login screen opens and a toast asks the user to log in
     * first. The share link carries the user's own tag through resetShareUrl. QQ shares use this
     * activity as the callback, and both wechat share types get the PRODUCTSHARE open id.
     */
    final void showShareDialog() {
        if (!AppPreferences.getInstance().isLoggedIn()) {
            startActivity(ACE_Login.class, YunActivity.ANIM_TYPE.RIGHT_IN);
            showToast("请先登陆");
            return;
        }
        new SharePopup(mContext, new ShareListener() {
            @Override
            public void onOKClickListener(ShareType type) {
                ShareInfoBean shareInfoBean = new ShareInfoBean();
                shareInfoBean.title = mGetJuMiCardListBean.ShareTitle;
                shareInfoBean.content = mGetJuMiCardListBean.ShareContent;
                shareInfoBean.clickUrl = resetShareUrl(mGetJuMiCardListBean.ShareUrl);
                shareInfoBean.image = mGetJuMiCardListBean.ShareLogo;
                if (ShareType.TENCENT_QQ == type) {
                    shareInfoBean.qqShareListener = ACE_ImiCardPay.this;
                } else if (ShareType.TENCENT_WECHAT == type || ShareType.TENCENT_WECHAT_FRIEND == type) {
                    shareInfoBean.openID = ShareInfoBean.WXOpenID.PRODUCTSHARE;
                }
                ShareHelper.create(getActivity()).share(type, shareInfoBean);
            }
        }).showAsDropDown(getTitleView());
    }


    /**
     * Replaces every partnerId parameter with the user tag: "a?partnerId=123&b=1" becomes
     * "a?partnerId=" plus the tag plus "&b=1". Because \d* also matches zero digits, an empty
     * "partnerId=" is filled as well, and a URL without the parameter is returned unchanged.
     */
    final String resetShareUrl(String shareUrl) {
        Pattern p = Pattern.compile("partnerId=\\d*");
        Matcher m = p.matcher(shareUrl);
        shareUrl = m.replaceAll("partnerId=" + AppPreferences.getInstance().getUsertag());
        return shareUrl;
    }

    /**
     * Cancelling or failing a QQ share does nothing on this screen.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(UiError uiError) {
    }

    /**
     * Only a completed QQ share reaches this callback; it shows the success toast and sends the
     * AddShareProductLogInfo request.
     */
    @Override
    public void onComplete(Object o) {
        showToast(R.string.share_success);
        UrlRequest.get("channel.AddShareProductLogInfo");
    }
}
