/*
 * Shows and hides an activity's loading dialog around requests, and reports failures through a
 * toast and an empty-data view. When showLoading is set, onRequest raises a shared counter and
 * shows the dialog, and onFinished lowers it, closing the dialog only when it reaches zero, so one
 * instance can serve several overlapping requests.
 */
package com.belsavex.network.callback;

import android.text.TextUtils;

import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;

/**
 * <p>
 * 通用网络请求等待进度回调
 */
public class ProgressCallback implements RequestCallback {
    /**
     * 是否显示进度框
     */
    private boolean showLoading = true;
    /**
     * 实现进度框显示和关闭的Activity
     */
    private JumiBaseActivity jumiBaseActivity = null;
    /**
     * 保存共用此处理类的请求还有几次没返回，只有其值为0了之后才真正的关闭进度框
     */
    private volatile int showCount = 0;

    private String loadingMessage = "数据加载中……";

    /**
     * The activity-only constructor turns the loading dialog off, overriding the field's default
     * of true.
     */
    public ProgressCallback(JumiBaseActivity jumiBaseActivity) {
        this.jumiBaseActivity = jumiBaseActivity;
        this.showLoading = false;
    }

    public ProgressCallback(JumiBaseActivity jumiBaseActivity, String m) {
        this.jumiBaseActivity = jumiBaseActivity;
        this.showLoading = true;
        // A null or empty message keeps the default text.
        if (!TextUtils.isEmpty(m))
            loadingMessage = m;
    }

    public ProgressCallback(JumiBaseActivity jumiBaseActivity, boolean b) {
        this.jumiBaseActivity = jumiBaseActivity;
        this.showLoading = b;
    }

    /**
     * private method <关闭进度框>
     */
    private void closeProgress() {
        // Example: two requests share this callback and the count goes 1, then 2; the first finish
        // drops it to 1 and leaves the dialog up, the second drops it to 0 and closes it.
        synchronized (this) {
            showCount--;
            if (showCount == 0) {
                if (jumiBaseActivity != null) {
                    jumiBaseActivity.toCloseProgressMsg();
                }
            }
        }
    }

    /**
     * private method <显示进度框>
     */
    private void showProgress() {
        synchronized (this) {
            showCount++;
            // The dialog is asked to show on every increment, not only the first.
            if (jumiBaseActivity != null) {
                jumiBaseActivity.toShowProgressMsg(loadingMessage);
            }
        }
    }

    @Override
    public void onFailed(NetResponseBean data) {
        // data must not be null here, since its error message is read without a check.
        if (jumiBaseActivity != null) {
            jumiBaseActivity.showToast(data.getErrMsg());
            jumiBaseActivity.showNoDataView(data);
        }
    }

    @Override
    public void onFinished(NetResponseBean data) {
        if (showLoading) {
            closeProgress();
        }
    }

    @Override
    public void onRequest(ParamsSource params) {
        if (showLoading) {
            showProgress();
        }
    }

    @Override
    public void onSucceed(NetResponseBean data) {
        if (TextUtils.isEmpty(data.getData())) {
        }
    }
}
