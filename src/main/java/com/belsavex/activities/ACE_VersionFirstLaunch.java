/*
 * Shows a gift dialog that lists the promo codes passed in the launching intent, and lets the user
 * share a download link to QQ, WeChat or WeChat friends, or close the dialog. onCreate reads the
 * serialized gift data and finishes at once when it holds no results; otherwise showText builds
 * the summary line. Every click builds the same share bean, and onClick picks the share channel
 * from the clicked view before handing both to ShareHelper. The activity registers itself with
 * JumiApplication on create and removes itself on destroy, so those two calls must stay paired.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.bean.freeInsurance.PromoCodeGenerateResult;
import com.belsavex.bean.freeInsurance.PromoCodeGiftBean;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.domain.ShareInfoBean.QQShareListener;
import com.belsavex.network.UrlRequest;
import com.belsavex.pop.ShareType;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.ShareHelper;
import com.tencent.tauth.UiError;

import java.util.List;

/**
 * 版本切换后的首次启动
 *
 */
public class ACE_VersionFirstLaunch extends Activity implements View.OnClickListener {

    // 分享的优惠券的url
    private static final String SHARE_URL = "http://m.appshare.example/html/get-app.html";

    private TextView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_for_gift);
        closeButton = (TextView) findViewById(R.id.dialog_for_gift_close_button);
        JumiApplication.AddTastStack(this);
        // Touches outside the window don't close it; the close button finishes it explicitly.
        setFinishOnTouchOutside(false);
        initListener();

        // 取到数据，显示数据
        PromoCodeGiftBean mLaunchData = (PromoCodeGiftBean) getIntent().getSerializableExtra("version_first_launch_data");
        // A null bean, a null list or an empty list all end the activity without showing text, so
        // showText never receives an empty list.
        if (mLaunchData == null || mLaunchData.PromoCodeGenerateResults == null
                || mLaunchData.PromoCodeGenerateResults.size() == 0) {
            finish();
        } else {
            showText(mLaunchData.PromoCodeGenerateResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JumiApplication.removeTaskStack(this);
    }

    private void initListener() {
        findViewById(R.id.free_insurance_download_gift_share_qq).setOnClickListener(this);
        findViewById(R.id.free_insurance_download_gift_share_wechart).setOnClickListener(this);
        findViewById(R.id.free_insurance_download_gift_share_friend).setOnClickListener(this);
        findViewById(R.id.dialog_for_gift_close_button).setOnClickListener(this);
    }

    /**
     * Builds "内含" followed by product name, plan name, count and "份" for each result, joined by
     * full-width commas, then fills the download_for_gift_notice string and parses it as HTML. For
     * results A/P1/2 and B/P2/1 the inserted text is 内含AP12份，BP21份.
     */
    private void showText(List<PromoCodeGenerateResult> results) {
        TextView textView = (TextView) findViewById(R.id.free_insurance_gift_text);

        StringBuilder showTxt = new StringBuilder("内含");

        for (PromoCodeGenerateResult result : results) {
            showTxt.append(result.ProductName).append(result.PlanName).append(result.CodeCount).append("份");
            // The check compares references against the last element, so the comma is left out
            // after any entry that is the same object as the last one.
            if (result != results.get(results.size() - 1)) {
                showTxt.append("，");
            }
        }

        textView.setText(Html.fromHtml(getString(R.string.download_for_gift_notice, showTxt.toString())));
    }

    /**
     * 显示toast
     */
    final void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    /**
     * Attached only to QQ shares: a completed share shows a toast and sends a share statistics
     * request, while cancel and error do nothing.
     */
    private QQShareListener shareListener = new QQShareListener() {

        @Override
        public void onComplete(Object response) {
            showToast("分享成功");
            //分享统计
            UrlRequest.get("channel.AddShareAPPLogInfo");
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(UiError arg0) {

        }

    };

    @Override
    public void onClick(View v) {
        // Stays null when the view id matches no case, and that null is what reaches ShareHelper.
        ShareType shareType = null;
        // The bean is filled before the switch, so the close branch builds it too but returns
        // before anything is shared.
        ShareInfoBean shareBean = new ShareInfoBean();
        shareBean.title = getString(R.string.free_insurance_version_first_share_title);
        shareBean.clickUrl = SHARE_URL;
        shareBean.content = getString(R.string.free_insurance_version_first_share_description);
        shareBean.image = ConstantValue.APP_SHARELOGO;
        switch (v.getId()) {
            case R.id.dialog_for_gift_close_button:
                finish();
                return;
            case R.id.free_insurance_download_gift_share_qq:
                shareType = ShareType.TENCENT_QQ;
                // Only QQ gets the callback, so the success toast and statistics request happen
                // only for QQ shares.
                shareBean.qqShareListener =shareListener;
                break;
            case R.id.free_insurance_download_gift_share_wechart:
                shareType = ShareType.TENCENT_WECHAT;
                // Both WeChat channels use the same APPSHARE open id and differ only in share
                // type.
                shareBean.openID = ShareInfoBean.WXOpenID.APPSHARE;
                break;
            case R.id.free_insurance_download_gift_share_friend:
                shareType = ShareType.TENCENT_WECHAT_FRIEND;
                shareBean.openID = ShareInfoBean.WXOpenID.APPSHARE;
                break;
            default:
                break;
        }
        ShareHelper.create(this).share(shareType, shareBean);
    }
}
