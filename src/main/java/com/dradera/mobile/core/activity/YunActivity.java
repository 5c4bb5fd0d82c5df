/*
 * Base for the app's activities. onCreate inflates getLayoutId(), runs ViewInjector on the
 * activity, and only then calls initTitle() and init(), so both hooks can use the injected views.
 * One pending Intent collects extras through putExtra. Each start variant sets the target class,
 * launches, swaps in a fresh Intent, and then applies the chosen transition. The class also keeps
 * one Toast at a time and one lazily created progress dialog, and it reports resume and pause to
 * MobclickAgent.
 */
package com.dradera.mobile.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.dradera.mobile.core.R;
import com.dradera.mobile.core.inject.ViewInjector;
import com.dradera.mobile.core.widget.DradeRaProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 页面基类：setContentView(getLayoutId()) → 注入控件 → initTitle() → init()；
 * 提供带动画的跳转、待传参数(putExtra)、Toast、进度框和友盟统计。
 */
public abstract class YunActivity extends AppCompatActivity {

    /**
     * 页面切换动画
     */
    public enum ANIM_TYPE {
        /**
         * NONE leaves the system's default transition in place.
         */
        RIGHT_IN, RIGHT_OUT, LEFT_IN, LEFT_OUT, NONE
    }

    /**
     * Handed to each dialog that getProgressDialog creates.
     */
    public interface OnBackPressedListener {
        void onBackPressedListener();
    }

    protected Context mContext;

    protected LayoutInflater mInflater;

    /**
     * Created on first use by toShowProgressMsg and reused after that.
     */
    protected DradeRaProgressDialog progressDialog;

    private OnBackPressedListener onBackPressedListener;

    /**
     * Last shown toast, kept so that it can be cancelled before the next one.
     */
    private Toast toast;

    /**
     * 下一次跳转要带的参数
     */
    private Intent mIntent = new Intent();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        // Views must exist before ViewInjector runs, so setContentView comes first.
        setContentView(getLayoutId());
        ViewInjector.inject(this);
        initTitle();
        init();
    }

    public void initTitle() {
    }

    public void init() {
    }

    public Activity getActivity() {
        return this;
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 跳转
    ///////////////////////////////////////////////////////////////////////////

    public Intent getmIntent() {
        // Returns the live pending Intent itself; YunFragment sets its class and clears its extras
        // through it.
        return mIntent;
    }

    public void putExtra(String key, Object value) {
        // Boxed values go to the matching putExtra overload. Parcelable is tested before
        // Serializable, so a class that implements both is parcelled. A null, or a value of any
        // other type such as Float, is not stored.
        if (value instanceof String)
            mIntent.putExtra(key, (String) value);
        else if (value instanceof Integer)
            mIntent.putExtra(key, (Integer) value);
        else if (value instanceof Long)
            mIntent.putExtra(key, (Long) value);
        else if (value instanceof Double)
            mIntent.putExtra(key, (Double) value);
        else if (value instanceof Boolean)
            mIntent.putExtra(key, (Boolean) value);
        else if (value instanceof Parcelable)
            mIntent.putExtra(key, (Parcelable) value);
        else if (value instanceof Serializable)
            mIntent.putExtra(key, (Serializable) value);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, ANIM_TYPE.NONE);
    }

    public void startActivity(Class<?> cls, ANIM_TYPE type) {
        mIntent.setClass(this, cls);
        startActivity(mIntent);
        // A fresh Intent keeps this launch's extras out of the next one.
        mIntent = new Intent();
        // overridePendingTransition takes effect only right after startActivity or finish, so the
        // animation is applied last.
        runAnim(type);
    }

    public void startActivity(String key, Object value, Class<?> cls) {
        putExtra(key, value);
        // This shortcut always uses RIGHT_IN.
        startActivity(cls, ANIM_TYPE.RIGHT_IN);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode, ANIM_TYPE.NONE);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, ANIM_TYPE type) {
        mIntent.setClass(this, cls);
        startActivityForResult(mIntent, requestCode);
        mIntent = new Intent();
        runAnim(type);
    }

    public void startActivityForResult(String key, Object value, Class<?> cls, int requestCode, ANIM_TYPE type) {
        putExtra(key, value);
        startActivityForResult(cls, requestCode, type);
    }

    public void finish(ANIM_TYPE type) {
        finish();
        runAnim(type);
    }

    public void startFromRightInAnim() {
        runAnim(ANIM_TYPE.RIGHT_IN);
    }

    public void finishFromRightOutAnim() {
        finish(ANIM_TYPE.RIGHT_OUT);
    }

    public void finishFromLeftOutAnim() {
        finish(ANIM_TYPE.LEFT_OUT);
    }

    private void runAnim(ANIM_TYPE type) {
        switch (type) {
            case RIGHT_IN:
                // IN types animate the incoming activity and OUT types the outgoing one; the other
                // slot gets R.anim.none.
                overridePendingTransition(R.anim.from_right_in, R.anim.none);
                break;
            case RIGHT_OUT:
                overridePendingTransition(R.anim.none, R.anim.from_right_out);
                break;
            case LEFT_IN:
                overridePendingTransition(R.anim.from_left_in, R.anim.none);
                break;
            case LEFT_OUT:
                overridePendingTransition(R.anim.none, R.anim.from_left_out);
                break;
            default:
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 提示
    ///////////////////////////////////////////////////////////////////////////

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToastShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToastInCenter(String msg) {
        showToast(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * A gravity of 0 keeps the Toast's default position.
     */
    private void showToast(String msg, int duration) {
        showToast(msg, duration, 0);
    }

    private void showToast(String msg, int duration, int gravity) {
        // Cancelling first makes quick successive messages replace each other instead of queueing.
        cancelToast();
        // The application context keeps the toast from holding a reference to this activity.
        toast = Toast.makeText(getApplicationContext(), msg, duration);
        if (gravity != 0)
            toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public DradeRaProgressDialog getProgressDialog(String msg) {
        DradeRaProgressDialog dialog = new DradeRaProgressDialog(this);
        // The listener is copied in when the dialog is created. Because progressDialog is reused,
        // a listener set later does not reach an existing dialog.
        dialog.setBackPressedListener(onBackPressedListener);
        dialog.setMessage(msg);
        return dialog;
    }

    public void toShowProgressMsg(String msg) {
        if (progressDialog == null)
            progressDialog = getProgressDialog(msg);
        else
            progressDialog.setMessage(msg);
        // Nothing is shown while the activity is finishing, since it has no window to show it in.
        if (!isFinishing())
            progressDialog.show();
    }

    public void toCloseProgressMsg() {
        // Dismissed but kept, so the next toShowProgressMsg reuses the same dialog.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public boolean isDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void runOnUiThreadSafety(final Runnable runnable) {
        // The isFinishing check runs when the posted task executes, so background work queued
        // before finish() began is skipped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    runnable.run();
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 统计
    ///////////////////////////////////////////////////////////////////////////

    public void mobClickEvent(String eventId, String label) {
        // A null label sends the event without a label.
        if (label == null)
            MobclickAgent.onEvent(this, eventId);
        else
            MobclickAgent.onEvent(this, eventId, label);
    }

    public void mobClickEventMap(String eventId, HashMap<String, String> map) {
        MobclickAgent.onEvent(this, eventId, map);
    }

    public void closeUmeng() {
        MobclickAgent.onKillProcess(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported in pairs for every subclass.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
