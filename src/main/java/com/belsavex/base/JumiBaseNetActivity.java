/*
 * Base activity for screens that send network requests, serving both core-bean callbacks and v2
 * method-name callbacks. The core-bean callbacks are final and forward to overridable hooks that
 * also take the method name, while v2 callbacks are overridden directly. onPreExecute records the
 * current bean or method name, and showLoadDialog opens a progress dialog whose back press cancels
 * those requests; the onFinished callbacks close it. Error code 1006 shows a confirm dialog
 * instead of the subclass failure and finish hooks.
 */
package com.belsavex.base;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.api.v2Interfaces.RequestQueueManager;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.utils.L;

/**
 * 所有集成有网络请求功能的Activity都继承此类
 */
public abstract class JumiBaseNetActivity extends JumiBaseActivity implements DraderaCoreNetListener, View.OnClickListener, RequestPostListener {

    /**
     * <h3>是否可以取消</h3>
     */
    protected boolean isBack = true;

    /**
     * <h3>是否显示进度对话框</h3>
     */
    protected boolean isShow = false;

    @Override
    public void init() {
        cleanTitleAllView();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
    }

    /**
     * 显示进度对话框并防止用户误操作
     */
    public void showLoadDialog(String message) {
        // isShow blocks a second show while the dialog is up; closeLoadDialog and the back-press
        // handler clear it.
        if (!isShow) {
            isShow = true;
            // The back-press listener is installed only while progressDialog is null, that is on
            // the first show; later shows reuse both the dialog and the listener.
            if (progressDialog == null) {
                setOnBackPressedListener(new YunActivity.OnBackPressedListener() {

                    @Override
                    public void onBackPressedListener() {
                        L.d("onBackPressedListener");
                        isShow = false;
                        // Both branches can run on one press. Core-bean requests tagged with the
                        // bean's method name are cancelled on the app queue, and v2 requests
                        // through RequestQueueManager for this context; each is followed by its
                        // onFinished so the dialog closes.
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
            // isBack is read on every show, so a subclass sets it false before showLoadDialog to
            // make the dialog uncancellable; each onFinished resets it to true.
            progressDialog.setCancelable(isBack);
            progressDialog.show();
        }
    }

    /**
     * 取消进度对话框
     */
    public void closeLoadDialog() {
        L.d("closeLoadDialog");
        // For "channel.GetUpdatedData" the dialog stays open and isShow stays true, so further
        // showLoadDialog calls do nothing meanwhile.
        if (bean != null && "channel.GetUpdatedData".equals(bean.getMethodName())) {
            // 此请求不关闭进度框
        } else {
            isShow = false;
            toCloseProgressMsg();
        }

    }

    @Override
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

    public void finishActivity() {
        finishFromRightOutAnim();
        finish();//关闭页面
    }

    @Override
    public void onClick(View v) {
        onClick(v, v.getId());
    }

    /**
     * <h3>页面有点击事件的</h3>
     * 重写此方法，里面用switch(id);判断点击事件
     *
     * @param v  View
     * @param id R.id.
     */
    public void onClick(View v, int id) {

    }

    private long[] clickTimes = new long[2];

    /**
     * <h3>判断快速点击</h3>
     */
    public boolean isClickQuick() {
        // Keeps the last two click times: shift left, store now, and return true when the older
        // one is within 100 ms. Clicks at 1000 and 1050 give [1000, 1050] and 1000 >= 950, so
        // true; a third at 1200 gives [1050, 1200] and false.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        return clickTimes[0] >= SystemClock.uptimeMillis() - 100;
    }

    private DraderaCoreBean bean;
    private String methodName;

    //---------------------------------兼容原代码---------------------------------//
    @Override
    public final void onPreExecute(DraderaCoreBean bean) {
        L.d("onPreExecute");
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
        // closeLoadDialog runs while this.bean still points at the finishing bean, so the
        // GetUpdatedData exemption also covers that request's own finish.
        closeLoadDialog();
        // Cleared only for the same instance, so the bean of a request started meanwhile is kept.
        if (this.bean == bean) {
            this.bean = null;
        }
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
    public void onPreExecute(final String methodName) {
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
