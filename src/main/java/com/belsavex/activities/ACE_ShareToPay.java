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
import com.belsavex.pop.ShareType;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ShareHelper;

/**
 * 发送给客户支付：把订单的支付链接分享给客户；客户付款后点“已支付”返回 RESULT_OK，
 * 由订单确认页重新读取订单状态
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
        saveInsureBean = (SaveInsureBean) getIntent().getSerializableExtra("intent_data");
        if (saveInsureBean == null) {
            showToastShort("数据传递错误");
            finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
            return;
        }
        share_to_pay_tv_order.setText(saveInsureBean.OrderNum);
        share_to_pay_tv_price.setText("￥" + CommonUtils.formatDecimal(saveInsureBean.Prem));
        share_to_pay_bt_wechat.setOnClickListener(this);
        share_to_pay_bt_qq.setOnClickListener(this);
        share_to_pay_bt_paid.setOnClickListener(this);
    }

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
                setResult(RESULT_OK);
                finishActivity();
                break;
        }
    }
}
