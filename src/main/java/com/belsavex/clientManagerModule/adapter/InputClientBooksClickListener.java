/*
 * Sends a row tap to toggleSelection as a click, with the tagged position and a null view, which
 * the click path doesn't use.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;

class InputClientBooksClickListener implements View.OnClickListener {

    final InputClientBooksViewHolder holder;

    InputClientBooksClickListener(InputClientBooksViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.toggleSelection((Integer) v.getTag(), true, null);
    }
}
