/*
 * Caches the text view of one SpinnerListAdapter row so that reused rows skip the lookup.
 */
package com.belsavex.adapter;

import android.widget.TextView;

class SpinnerListHolder {

    TextView textView;
    final SpinnerListAdapter outer;

    SpinnerListHolder(SpinnerListAdapter adapter) {
        this.outer = adapter;

    }
}
