/*
 * Base fragment that passes title-bar edits to its host activity when the host is a
 * JumiBaseActivity. It reports resume and pause to MobclickAgent and, on destroy, cancels network
 * requests by its simple class name. onActivityCreated binds mActivity and then, unless
 * isCopyParentTitle returns true, clears the host title and calls initTitle, which adds a back
 * button. The addLeft/Middle/Right helpers and showBackBtn return null or do nothing when no such
 * host is bound.
 */
package com.belsavex.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.fragment.YunFragment;
import com.belsavex.R;
import com.belsavex.network.VolleyHelper;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.umeng.analytics.MobclickAgent;

public abstract class JumiBaseFragment extends YunFragment implements
        View.OnClickListener {

    /**
     * Null when the host is another activity type. getIntent, finishActivity and setActionBarShow
     * need it to be set.
     */
    public JumiBaseActivity mActivity;

    /**
     * Return true to keep the host's current title. Return false to have onActivityCreated clear
     * it and call initTitle.
     */
    public abstract boolean isCopyParentTitle();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof JumiBaseActivity) {
            mActivity = (JumiBaseActivity) activity;
        }

        // mActivity must be bound before this step, because cleanTitleAllView and initTitle both
        // work through the host.
        if (!isCopyParentTitle()) {
            cleanTitleAllView();
            initTitle();
        }

    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(mContext);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    public boolean isGettingData() {
        return false;
    }

    /**
     * 添加右边文本控件
     */
    public TextView addRightTextView(Object text,
                                     View.OnClickListener onClickListener) {
        TextView textView = null;
        if (mActivity != null) {
            textView = mActivity.addRightTextView(text, onClickListener);
        }
        return textView;
    }

    /**
     * 添加右边图片控件
     */
    public ImageView addRightImageView(int resId,
                                       View.OnClickListener onClickListener) {
        ImageView imageView = null;
        if (mActivity != null) {
            imageView = mActivity.addRightImageView(resId,
                    onClickListener);
        }
        return imageView;
    }

    /**
     * 添加中间文本控件
     */
    public TextView addMiddleTextView(Object text,
                                      View.OnClickListener onClickListener) {
        TextView textView = null;
        if (mActivity != null) {
            textView = mActivity.addMiddleTextView(text, onClickListener);
        }
        return textView;
    }

    /**
     * 添加中间自定义View
     */
    public void addMiddleView(View view) {
        if (mActivity != null) {
            mActivity.addMiddleView(view);
        }
    }

    /**
     * 添加左边文本控件
     */
    public TextView addLeftTextView(Object text,
                                    View.OnClickListener onClickListener) {
        TextView textView = null;
        if (mActivity != null) {
            textView = mActivity.addLeftTextView(text, onClickListener);
        }
        return textView;
    }

    /**
     * 添加左边图片控件
     */
    public ImageView addLeftImageView(int resId,
                                      View.OnClickListener onClickListener) {
        ImageView imageView = null;
        if (mActivity != null) {
            imageView = mActivity.addLeftImageView(resId,
                    onClickListener);
        }
        return imageView;
    }

    /**
     * 添加左边带margin图片控件
     */
    public ImageView addLeftImageView(int resId,
                                      View.OnClickListener onClickListener, boolean bWithMargin) {
        ImageView imageView = null;
        if (mActivity != null) {
            imageView = mActivity.addLeftImageView(resId,
                    bWithMargin, onClickListener);
        }
        return imageView;
    }

    public Intent getIntent() {
        return mActivity.getIntent();
    }

    /**
     * 添加左边自定义View
     */
    public void addLeftView(View view) {
        if (mActivity != null) {
            mActivity.addLeftView(view);
        }
    }

    /**
     * 添加右边自定义View
     */
    public void addRightView(View view) {
        if (mActivity != null) {
            mActivity.addRightView(view);
        }
    }

    /**
     * Uses the host's back button, which finishes with the right-out animation. Returns null
     * without a host.
     */
    public ImageView showBackBtn(View.OnClickListener listener) {
        ImageView backImg = null;
        if (mActivity != null) {
            backImg = mActivity.showBackBtn(ANIM_TYPE.RIGHT_OUT);
        }
        return backImg;
    }

    @Override
    public void onClick(View v) {

    }

    public JumiBaseActivity getJumiActivity() {
        return mActivity;
    }

    protected void finishActivity() {
        // The exit animation is set before the host finishes so the closing transition uses it.
        finishFromRightOutAnim();
        mActivity.finish();
    }

    public void initTitle() {
        showBackBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

    }

    /**
     * Resets the action bar to zero elevation and the bg_title_blue background, then shows the
     * host's title view and empties it. Logs a failure when no host is bound.
     */
    public void cleanTitleAllView() {

        if (mActivity != null) {

            AppLogger.logInfo("清理Title成功");
            if (mActivity.getSupportActionBar() != null) {
                mActivity.getSupportActionBar().setElevation(0f);
                mActivity
                        .getSupportActionBar()
                        .setBackgroundDrawable(
                                getResources().getDrawable(
                                        R.drawable.bg_title_blue));
            }
            if (mActivity.getTitleView() != null) {

                mActivity.getTitleView().setVisibility(View.VISIBLE);
                mActivity.cleanTitleAllView();
            }

        } else
            AppLogger.logInfo("清理Title失败");

    }

    public void setActionBarShow(boolean isShow) {

        if (mActivity.getSupportActionBar() != null) {
            if (isShow)
                mActivity.getSupportActionBar().show();
            else
                mActivity.getSupportActionBar().hide();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests by this fragment's simple class name when the fragment is
        // destroyed.
        VolleyHelper.cancel(getClass().getSimpleName());
    }

    /**
     * Same parsing as the host's getAreaCode: the second colon-separated field of the last
     * location, or "" when none is stored.
     */
    public String getAreaCode() {
        String lastLocation = AppPreferences.getInstance().getLastLocation();
        String areaCode = "";
        if (!TextUtils.isEmpty(lastLocation))
            areaCode = lastLocation.split(":", -1)[1];

        return areaCode;
    }
}
