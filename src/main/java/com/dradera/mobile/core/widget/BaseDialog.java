/*
 * A Dialog subclass whose only addition is a protected backPressEnabled flag, true by default;
 * both constructors pass straight to Dialog.
 */
package com.dradera.mobile.core.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类
 */
public class BaseDialog extends Dialog {

    /**
     * 返回键是否通知监听
     */
    protected boolean backPressEnabled = true;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
