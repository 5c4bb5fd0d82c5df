package com.belsavex.clientManagerModule.adapter;

import android.view.View;

class FamilyMemberTitleClickListener implements View.OnClickListener {

    final FamilyMemberViewHolder holder;

    FamilyMemberTitleClickListener(FamilyMemberViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // the title's tag is the content layout, whose tag holds the position
        View info = (View) v.getTag();
        // The tag must be an Integer; a missing tag throws on unboxing.
        int position = (Integer) info.getTag();

        if (holder.adapter.listener != null) {
            // Passes the title view itself, not the content layout, as the clicked view.
            holder.adapter.listener.titleClick(position, v);
        }
    }
}
