/*
 * Base list activity for screens that send network requests, handling both core-bean and v2
 * method-name callbacks. Core-bean callbacks are final and forward to overridable hooks that also
 * take the method name. onPreExecute records the current bean or method name for a back-press
 * handler that cancels them, and showLoadDialog and closeLoadDialog manage one progress dialog.
 * Error code 1006 shows a confirm dialog instead of the subclass failure and finish hooks. Every
 * started activity slides in, and clicks reach subclasses through the throttled onclick hook.
 */
package com.belsavex.base;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.R;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.api.v2Interfaces.RequestQueueManager;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.utils.L;

/**
 * 所有集成有网络请求功能的列表Activity都继承此类
 */
public abstract class JumiBaseNetListActivity extends JumiBaseListActivity implements DraderaCoreNetListener, View.OnClickListener, RequestPostListener {

    /**
     * <h3>是否可以取消</h3>
     */
    protected boolean isBack = true;

    /**
     * <h3>是否显示进度对话框</h3>
     */
    protected boolean isShow = false;

    public void init() {
        super.init();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
    }

    /**
     * 显示进度对话框并防止用户误操作
     */
    public void showLoadDialog(String message) {
        if (!isShow) {
            isShow = true;
            if (progressDialog == null) {
                // Installed only on the first show, while progressDialog is null; later shows
                // reuse both the dialog and the listener.
                setOnBackPressedListener(new YunActivity.OnBackPressedListener() {

                    @Override
                    public void onBackPressedListener() {
                        L.d("onBackPressedListener");
                        isShow = false;
                        // Both branches can run on one press. Core-bean requests tagged with the
                        // bean's method name are cancelled on the app queue, and v2 requests
                        // through RequestQueueManager for this context; then each onFinished
                        // closes the dialog.
                        if (bean != null) {
                            AppBaseApplication.getRequestQueue().cancelAll(bean.getMethodName());
                            onFinished(bean);
                        }
                        if (!TextUtils.isEmpty(methodName)) {
                            RequestQueueManager.cancelRequest(mContext);
                            onFinished(methodName);
                        }
                    }
                });
                progressDialog = getProgressDialog(message);
            }
            // A subclass sets isBack false before showLoadDialog to make the dialog uncancellable;
            // onFinished resets it to true.
            progressDialog.setCancelable(isBack);
            progressDialog.show();
        }
    }

    /**
     * 取消进度对话框
     */
    public void closeLoadDialog() {
        L.d("closeLoadDialog");
        // Always closes the dialog and clears isShow, so the next showLoadDialog shows it again.
        isShow = false;
        toCloseProgressMsg();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        L.d("onKeyDown");
        boolean isContinueKey = false;
        // The back key finishes with the slide-out animation and returns true, so super's back
        // handling does not run.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishActivity();
            isContinueKey = true;
        } else {
            isContinueKey = super.onKeyDown(keyCode, event);
        }
        return isContinueKey;

    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch through startActivity(Intent) gets the from_right_in enter animation.
        super.startActivity(intent);
        overridePendingTransition(R.anim.from_right_in, R.anim.none);
    }

    public void finishActivity() {
        finishFromRightOutAnim();
        finish();//关闭页面
    }

    @Override
    public void onClick(View v) {
        // A click within 500 ms of the previous one is dropped; the rest go to the lowercase
        // onclick hook, so subclasses override onclick(View, int).
        if (pauseTime()) {
            L.d("点击速度太快了,不响应");
        } else {
            onclick(v, v.getId());
        }
    }

    private long[] clickTimes = new long[2];

    /**
     * <h3>判断快速点击</h3>
     */
    private boolean pauseTime() {
        // Clicks at 1000 and 1300 give [1000, 1300] and 1000 >= 800, so the second is dropped; one
        // at 1900 gives [1300, 1900] and 1300 < 1400, so it passes. Dropped clicks still update
        // the array.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        return clickTimes[0] >= SystemClock.uptimeMillis() - 500;
    }

    /**
     * <h3>页面有点击事件的</h3>
     * 重写此方法，里面用switch(id);判断点击事件
     *
     * @param v  View
     * @param id R.id.
     */
    public void onclick(View v, int id) {

    }

    private DraderaCoreBean bean;
    private String methodName;

    //---------------------------------兼容原代码---------------------------------//
    @Override
    public final void onPreExecute(DraderaCoreBean bean) {
        L.d("onPreExecute");
        // Stored for the back-press handler; onFinished does not clear it, so it keeps the last
        // core-bean request.
        this.bean = bean;
        onPreExecute(bean, bean.getMethodName());
    }

    @Override
    public final void onSuccess(DraderaCoreBean bean) {
        L.d("onSuccess");
        onSuccess(bean, bean.getMethodName());
    }

    @Override
    public final void onFailed(DraderaCoreBean bean) {
        L.d("onFailed");
        // 1006 arrives as text from ErrCode; for it, the confirm dialog with the server message
        // replaces the subclass onFailed hook.
        if ("1006".equals(bean.getCode())) {//登录失效
            new ConfirmDialog(mContext).showAlertIfChanged(bean.getErrMsg());
        } else {
            onFailed(bean, bean.getMethodName());
        }
    }

    @Override
    public final void onFinished(DraderaCoreBean bean) {
        L.d("onFinished");
        isBack = true;
        closeLoadDialog();
        // For 1006 the finish hook is skipped as well, but the dialog is still closed above.
        if (!"1006".equals(bean.getCode())) {
            onFinished(bean, bean.getMethodName());
        }
    }

    @Override
    public final void onAsyncParse(DraderaCoreBean bean) {
        L.d("onAsyncParse");
        onAsyncParse(bean, bean.getMethodName());
    }

    public void onAsyncParse(DraderaCoreBean bean, String methodName) {
    }

    public void onFinished(DraderaCoreBean bean, String methodName) {
    }

    public void onFailed(DraderaCoreBean bean, String methodName) {
    }

    public void onSuccess(DraderaCoreBean bean, String methodName) {
    }

    public void onPreExecute(DraderaCoreBean bean, String methodName) {
    }

    //--------------------------------分割线 以上代码兼容原代码--------------------------//
    @Override
    public void onFinished(String methodName) {
        // Overrides must call super, or the dialog stays open and isBack is not reset.
        isBack = true;
        closeLoadDialog();
    }

    @Override
    public void onPreExecute(String methodName) {
        // Read by the back-press handler, which cancels v2 requests only when this is non-empty.
        this.methodName = methodName;
    }

    @Override
    public void onSuccess(ResponseBaseBean response, String methodName) {

    }

    @Override
    public void onFailed(ResponseBaseBean response, String methodName) {

    }

    @Override
    public void onAsyncParse(ResponseBaseBean bean, String methodName) {

    }
}
