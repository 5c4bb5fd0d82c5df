/*
 * Fragment base: onCreateView inflates getLayoutId() without attaching it and runs ViewInjector on
 * the fragment and its root view. Navigation goes through the host YunActivity's pending Intent:
 * putExtra writes to it and startActivity delegates to the host. isStartActivity blocks a second
 * launch until onResume clears it. The toast and progress-dialog helpers are kept per fragment.
 */
package com.dradera.mobile.core.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.inject.ViewInjector;
import com.dradera.mobile.core.widget.DradeRaProgressDialog;

/**
 * Fragment基类：onCreateView 加载 getLayoutId() 并注入控件；跳转、Toast、进度框同 {@link YunActivity}。
 */
public abstract class YunFragment extends Fragment {

    protected Context mContext;

    protected LayoutInflater mInflater;

    protected DradeRaProgressDialog progressDialog;

    /**
     * 已发起跳转，回到本页前不再重复跳转
     */
    protected boolean isStartActivity;

    private Intent mIntent = new Intent();

    private Toast toast;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is the host activity and stays null until onCreateView runs.
        mContext = getActivity();
        mInflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ViewInjector.inject(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this fragment re-enables navigation.
        isStartActivity = false;
    }

    public void putExtra(String key, Object value) {
        // When the host is not a YunActivity, the extra is dropped.
        if (getActivity() instanceof YunActivity) {
            ((YunActivity) getActivity()).putExtra(key, value);
        }
    }

    /**
     * 清除还未带走的参数
     */
    public void clearIntent() {
        if (getActivity() instanceof YunActivity) {
            ((YunActivity) getActivity()).getmIntent().replaceExtras((Bundle) null);
        }
    }

    public void startActivity(Class<?> cls, ANIM_TYPE type) {
        // Blocks repeated taps, and ignores hosts that are not a YunActivity.
        if (isStartActivity || !(getActivity() instanceof YunActivity))
            return;
        isStartActivity = true;
        ((YunActivity) getActivity()).startActivity(cls, type);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        // Sending through the fragment's own startActivityForResult delivers the result to this
        // fragment's onActivityResult.
        Intent intent = ((YunActivity) getActivity()).getmIntent();
        intent.setClass(getActivity(), cls);
        // A copy goes out, so clearing the pending extras does not empty the started intent.
        startActivityForResult(new Intent(intent), requestCode);
        clearIntent();
    }

    public void finishFromRightOutAnim() {
        if (getActivity() instanceof YunActivity)
            ((YunActivity) getActivity()).finishFromRightOutAnim();
    }

    public void showToast(String msg) {
        // -1 means keep the Toast's default position.
        showToast(msg, -1);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * @param gravity 显示位置，-1 为默认位置
     */
    public void showToast(String msg, int gravity) {
        show(msg, Toast.LENGTH_LONG, gravity);
    }

    public void showToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT, -1);
    }

    private void show(String msg, int duration, int gravity) {
        if (toast != null)
            toast.cancel();
        // Needs mContext, so it only works after onCreateView.
        toast = Toast.makeText(mContext.getApplicationContext(), msg, duration);
        if (gravity != -1)
            toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public DradeRaProgressDialog getProgressDialog(String msg) {
        DradeRaProgressDialog dialog = new DradeRaProgressDialog(getActivity());
        dialog.setMessage(msg);
        return dialog;
    }

    public void toShowProgressMsg(String msg) {
        // Each fragment reuses one dialog and only updates its message on later calls.
        if (progressDialog == null)
            progressDialog = getProgressDialog(msg);
        else
            progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void toCloseProgressMsg() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
