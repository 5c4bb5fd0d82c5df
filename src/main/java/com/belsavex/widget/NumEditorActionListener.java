package com.belsavex.widget;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dradera.mobile.core.util.LogUtil;

class NumEditorActionListener implements TextView.OnEditorActionListener {
    final NumberFormWdiget widget;

    NumEditorActionListener(NumberFormWdiget numberFormWdiget) {
        this.widget = numberFormWdiget;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        LogUtil.log(this, new StringBuilder("setOnEditorActionListener=").append(i).append(",").toString());
        // Only EditorInfo.IME_ACTION_DONE (6) is handled; other actions return false and keep
        // their default behaviour.
        if (i != 6) {
            return false;
        }
        // Clamps the typed value into the range and reports it, as when the field loses focus.
        this.widget.commitNum();
        // Returning true consumes the Done action.
        return true;
    }
}
