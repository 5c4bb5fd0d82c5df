/*
 * Hides the error view of a SimpleCheckLayoutItem as soon as the user types something after a
 * failed check.
 */
package com.belsavex.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入内容变化后隐藏上次校验的错误提示, 等下次 check() 再校验
 */
class CheckTextWatcher implements TextWatcher {
    final SimpleCheckLayoutItem item;

    CheckTextWatcher(SimpleCheckLayoutItem item) {
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that becomes empty does not hide the error, so clearing the field leaves the last
        // message on screen.
        if (s.length() > 0 && item.errorView.getVisibility() == View.VISIBLE) {
            item.errorView.setVisibility(View.GONE);
        }
    }
}
