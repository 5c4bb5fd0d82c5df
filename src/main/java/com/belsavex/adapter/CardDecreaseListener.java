/*
 * Minus-button handler that lowers a card's quantity by 10 and keeps it at 20 or more. It reports
 * a message through the adapter's listener and refreshes the row's number text.
 */
package com.belsavex.adapter;

import android.view.View;

import com.belsavex.R;
import com.belsavex.network.netBean.RescueCardBean;

class CardDecreaseListener implements View.OnClickListener{

    final RescueCardAdapter adapter;
    final int position;
    final RescueCardViewHolder holder;

    CardDecreaseListener(RescueCardAdapter adapter,int position,RescueCardViewHolder holder){
        this.adapter  = adapter;
        this.position = position;
        this.holder  = holder;
    }

    @Override
    public void onClick(View v) {

        RescueCardBean card = adapter.cards.get(position);

        card.Num -=10;

        String msg  = "";
        // Example: 25 drops to 15, is raised to 20, and the minimum-quantity message is sent;
        // without clamping the listener still gets called, with an empty string.
        if (card.Num < 20){
            card.Num = 20;
            msg = adapter.context.getResources().getString(R.string.jumi_card_number_error_min);
        }

        adapter.listener.onNumberChange(msg);

        adapter.cards.set(position,card);
        holder.numberText.setText(card.Num+"");
    }
}
