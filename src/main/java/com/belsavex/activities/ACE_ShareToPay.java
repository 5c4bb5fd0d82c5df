/*
 * Sends an order's payment link to the customer over WeChat or QQ, and then checks with the server
 * whether the order has been paid. The order comes in as a SaveInsureBean; without it the screen
 * closes at once. Each share click builds a fresh ShareInfoBean from the order's share fields. The
 * paid button reads the policy detail: state 3 shows the state text and stays, any other state
 * finishes with RESULT_OK, and a response that does not parse changes nothing.
 */
package com.belsavex.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.insure.SaveInsureBean;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.OrderDetailBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.pop.ShareType;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ShareHelper;

import org.json.JSONObject;

/**
 * 发送给客户支付：把订单的支付链接分享给客户；客户付款后点“已支付”，向服务器读取订单状态
 * （channel.GetPolicyDetail）：已支付才返回 RESULT_OK，仍待支付则提示其状态并留在本页
 */
public class ACE_ShareToPay extends JumiBaseActivity {

    @ViewInject(R.id.share_to_pay_tv_order)
    private TextView share_to_pay_tv_order;

    @ViewInject(R.id.share_to_pay_tv_price)
    private TextView share_to_pay_tv_price;

    @ViewInject(R.id.share_to_pay_bt_wechat)
    private Button share_to_pay_bt_wechat;

    @ViewInject(R.id.share_to_pay_bt_qq)
    private Button share_to_pay_bt_qq;

    @ViewInject(R.id.share_to_pay_bt_paid)
    private Button share_to_pay_bt_paid;

    /**
     * Set in init and read by every click handler; these handlers are only wired up after it is
     * known to be non-null.
     */
    private SaveInsureBean saveInsureBean;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_share_to_pay;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.share_to_pay_title), null);
    }

    @Override
    public void init() {
        super.init();
        // The order arrives as a Serializable under "intent_data".
        saveInsureBean = (SaveInsureBean) getIntent().getSerializableExtra("intent_data");
        // Returns before any view is filled or listener set, so no handler can run with a null
        // order.
        if (saveInsureBean == null) {
            showToastShort("数据传递错误");
            finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
            return;
        }
        share_to_pay_tv_order.setText(saveInsureBean.OrderNum);
        // Prem is shown with a currency sign, e.g. a Prem of 120.5 shows as "￥" plus its
        // formatDecimal text.
        share_to_pay_tv_price.setText("￥" + CommonUtils.formatDecimal(saveInsureBean.Prem));
        share_to_pay_bt_wechat.setOnClickListener(this);
        share_to_pay_bt_qq.setOnClickListener(this);
        share_to_pay_bt_paid.setOnClickListener(this);
    }

    /**
     * Copies the order's share title, text, link and logo into the form ShareHelper takes.
     */
    private ShareInfoBean getShareBean() {
        ShareInfoBean bean = new ShareInfoBean();
        bean.title = saveInsureBean.ShareTitle;
        bean.content = saveInsureBean.ShareContent;
        bean.clickUrl = saveInsureBean.ShareUrl;
        bean.image = saveInsureBean.ShareLogo;
        return bean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_to_pay_bt_wechat:
                ShareHelper.create(this).share(ShareType.TENCENT_WECHAT, getShareBean());
                break;
            case R.id.share_to_pay_bt_qq:
                ShareHelper.create(this).share(ShareType.TENCENT_QQ, getShareBean());
                break;
            case R.id.share_to_pay_bt_paid:
                readOrderState();
                break;
        }
    }

    private void readOrderState() {
        RequestParams params = new RequestParams(this);
        params.setMethod("channel.GetPolicyDetail");
        // The order is looked up by its InsureNum, under the argument name "insurenum".
        params.putBean("insurenum", saveInsureBean.InsureNum);
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                try {
                    // Building the JSONObject or parsing it can throw; the catch below takes any
                    // such failure.
                    OrderDetailBean.OrderDetail detail = OrderDetailBean.parser(new JSONObject(netResponseBean.getData()));
                    // State 3 is an unpaid order (the order detail offers to pay it).
                    if (detail.State == 3) {
                        showToast(detail.StateDescription);
                    } else {
                        // Any state other than 3 counts as paid, e.g. a State of 1 ends the page
                        // with RESULT_OK.
                        setResult(RESULT_OK);
                        finishActivity();
                    }
                } catch (Exception e) {
                    // On a parse failure the user sees nothing and stays on the page.
                    e.printStackTrace();
                }
            }
        });
    }
}
