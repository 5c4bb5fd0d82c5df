/*
 * The constructor adds one top-aligned view, as tall as the system status bar, to the activity's
 * decor view; the setters then only toggle that view's visibility and background.
 */
package com.belsavex.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 半透明状态栏下的着色：在窗口顶部放一个状态栏高度的 View，按需显示并设置背景
 */
public class StatusBarTintHelper {

    private final View tintView;

    public StatusBarTintHelper(Activity activity) {
        // Each instance adds its own view, so creating two helpers for one activity stacks two
        // overlays.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decorView.addView(tintView);
    }

    /**
     * 是否显示状态栏着色，默认不显示
     */
    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 状态栏着色使用的颜色或图片资源
     */
    public void setTintResource(int resId) {
        tintView.setBackgroundResource(resId);
    }

    private static int getStatusBarHeight(Resources res) {
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform dimen status_bar_height; if it is not found, the view
        // has height 0 and shows nothing.
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }
}
