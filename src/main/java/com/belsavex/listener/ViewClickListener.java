package com.belsavex.listener;

import android.view.View;

/**
 * 页面自身处理控件点击：实现者把自己设为各控件的 View.OnClickListener。
 */
public interface ViewClickListener extends View.OnClickListener {
}
