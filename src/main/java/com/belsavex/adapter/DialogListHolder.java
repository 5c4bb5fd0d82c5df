/*
 * Holds the text view of one StringListAdapter row for reuse across getView calls.
 */
package com.belsavex.adapter;

import android.widget.TextView;

class DialogListHolder {

    public TextView textView;
    final StringListAdapter outer;

    DialogListHolder(StringListAdapter adapter) {
        this.outer = adapter;
    }
}
