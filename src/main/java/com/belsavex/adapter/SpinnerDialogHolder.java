/*
 * Caches the text view of one SpinnerDialogAdapter row so that reused rows skip the lookup.
 */
package com.belsavex.adapter;

import android.widget.TextView;

class SpinnerDialogHolder {
    TextView textView;

    final SpinnerDialogAdapter outer;

    SpinnerDialogHolder(SpinnerDialogAdapter adapter) {
        this.outer = adapter;

    }
}
