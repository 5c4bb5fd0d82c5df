/*
 * When the input method finishes composing, logs the event and commits the typed number through
 * widget.commitNum.
 */
package com.belsavex.widget;

import com.dradera.mobile.core.util.LogUtil;

class NumComposingListener implements ComposingFinishListener {
    final NumberFormWdiget widget;

    NumComposingListener(NumberFormWdiget numberFormWdiget) {
        this.widget = numberFormWdiget;
    }

    @Override
    public void onFinishComposing() {
        LogUtil.log(this, "setOnFinishComposingListener");
        this.widget.commitNum();
    }
}
