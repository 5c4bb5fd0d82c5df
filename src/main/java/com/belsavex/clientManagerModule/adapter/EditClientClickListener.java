/*
 * Turns a row tap into a toggleSelection call on the holder, using the position stored as the
 * view's tag.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;

class EditClientClickListener implements View.OnClickListener {

    final EditClientViewHolder holder;

    EditClientClickListener(EditClientViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.toggleSelection((Integer) v.getTag(), true);
    }
}
