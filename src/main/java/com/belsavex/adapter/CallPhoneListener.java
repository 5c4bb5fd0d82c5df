/*
 * Dials the phone number stored as the clicked view's tag, which ExpireClientViewHolder.bind sets
 * to the client's contact number.
 */
package com.belsavex.adapter;

import android.view.View;

import com.belsavex.base.JumiBaseActivity;

class CallPhoneListener implements View.OnClickListener {
    final ExpireClientViewHolder holder;

    CallPhoneListener(ExpireClientViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = (String) v.getTag();
        // With any other kind of context the tap does nothing.
        if (holder.owner.mContext instanceof JumiBaseActivity) {
            ((JumiBaseActivity) holder.owner.mContext).callPhone(phoneNumber);
        }
    }
}
