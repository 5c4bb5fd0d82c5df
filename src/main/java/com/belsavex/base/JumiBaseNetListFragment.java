/*
 * Base list fragment that sends network callbacks and clicks to overridable hooks keyed by request
 * method name. Each final DraderaCoreBean callback reads the bean's method name and forwards to a
 * two-argument hook that subclasses override. The exception is code "1006", which shows a
 * ConfirmDialog and skips both the failure and finished hooks. Clicks pass a two-slot time window
 * before reaching onclick. The back button and startActivity add slide animations, and the
 * RequestPostListener callbacks default to no-ops.
 */
package com.belsavex.base;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.R;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.utils.L;

public abstract class JumiBaseNetListFragment extends JumiBaseListFragment implements DraderaCoreNetListener,
        View.OnClickListener, RequestPostListener {
    @Override
    public boolean isCopyParentTitle() {
        return false;
    }

    /**
     * 初始化title
     */
    @Override
    public void initTitle() {
        showBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    public void finishActivity() {
        mActivity.finishFromRightOutAnim();
        mActivity.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from this fragment enters with R.anim.from_right_in while this
        // one uses R.anim.none.
        mActivity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by pauseTime are only logged; accepted ones go to onclick with the
        // view's id.
        if (pauseTime()) {
            L.d("点击速度太快了,不响应");
        } else {
            onclick(v, v.getId());
        }
    }

    /**
     * Window of the last two click times in uptime milliseconds, index 0 the older; both start at
     * 0.
     */
    private long[] clickTimes = new long[2];

    /**
     * Shifts the window left, stores the current time in the last slot, then tests the older
     * stamp. Example: clicks at 1000 and 1300 give {1000, 1300}; 1000 >= 1300 - 500, so the second
     * click is rejected. A rejected click is still stored, so a third click at 1700 is compared
     * with 1300 and rejected too.
     */
    private boolean pauseTime() {
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // 与上一次点击间隔不足500毫秒视为点击过快
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - (500L))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Default no-op for accepted clicks; subclasses override it and can switch on the id.
     */
    public void onclick(View v, int id) {
    }

    @Override
    public final void onPreExecute(DraderaCoreBean mDraderaCoreBean) {
        onPreExecute(mDraderaCoreBean, mDraderaCoreBean.getMethodName());
    }

    @Override
    public final void onSuccess(DraderaCoreBean mDraderaCoreBean) {
        onSuccess(mDraderaCoreBean, mDraderaCoreBean.getMethodName());
    }

    @Override
    public final void onFailed(DraderaCoreBean mDraderaCoreBean) {
        // Code "1006" shows the error message in a ConfirmDialog and does not call onFailed(bean,
        // method).
        if ("1006".equals(mDraderaCoreBean.getCode())) {
            new ConfirmDialog(mContext).showAlertIfChanged(mDraderaCoreBean.getErrMsg());
        } else {
            onFailed(mDraderaCoreBean, mDraderaCoreBean.getMethodName());
        }
    }

    @Override
    public final void onFinished(DraderaCoreBean mDraderaCoreBean) {
        // Code "1006" also skips the finished hook, so for that code subclasses get neither
        // onFailed nor onFinished.
        if ("1006".equals(mDraderaCoreBean.getCode())) {
        } else {
            onFinished(mDraderaCoreBean, mDraderaCoreBean.getMethodName());
        }
    }

    @Override
    public final void onAsyncParse(DraderaCoreBean mDraderaCoreBean) {
        onAsyncParse(mDraderaCoreBean, mDraderaCoreBean.getMethodName());
    }

    public void onAsyncParse(DraderaCoreBean mDraderaCoreBean, String method) {
    }

    public void onFinished(DraderaCoreBean mDraderaCoreBean, String method) {
    }

    public void onFailed(DraderaCoreBean mDraderaCoreBean, String method) {
    }

    public void onSuccess(DraderaCoreBean mDraderaCoreBean, String method) {
    }

    public void onPreExecute(DraderaCoreBean mDraderaCoreBean, String method) {
    }

    /**
     * RequestPostListener callbacks receive the method name directly and do nothing here;
     * subclasses override only those they need.
     */
    @Override
    public void onPreExecute(String method) {
    }

    @Override
    public void onFinished(String method) {
    }

    @Override
    public void onSuccess(ResponseBaseBean mDraderaCoreBean, String method) {
    }

    @Override
    public void onFailed(ResponseBaseBean mDraderaCoreBean, String method) {
    }

    @Override
    public void onAsyncParse(ResponseBaseBean mDraderaCoreBean, String method) {
    }
}
