/*
 * Reports a tap on a family member's detail area to the adapter's listener, with the position
 * stored as the view tag; taps are ignored while no listener is set.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;

class FamilyMemberContentClickListener implements View.OnClickListener {

    final FamilyMemberViewHolder holder;

    FamilyMemberContentClickListener(FamilyMemberViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            int position = (Integer) v.getTag();
            holder.adapter.listener.contentClick(position, v);
        }
    }

}
