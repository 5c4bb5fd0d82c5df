/*
 * Checkbox listener that stores a row's checked state into the card at the list position captured
 * when the row was bound.
 */
package com.belsavex.adapter;

import android.widget.CompoundButton;

import com.belsavex.network.netBean.RescueCardBean;

class CardCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RescueCardAdapter adapter;
    final int position;

    CardCheckListener(RescueCardAdapter adapter,int position){
        this.adapter = adapter;
        this.position  =position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        RescueCardBean card = adapter.cards.get(position);
        card.isCheck = isChecked;
        // set puts the same card object back at its index; the flag was already changed on it
        // above.
        adapter.cards.set(position, card);
    }
}
