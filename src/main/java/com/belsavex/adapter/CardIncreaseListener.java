/*
 * Plus-button handler that raises a card's quantity by 10 and caps it at 200. It updates the row's
 * number text, then passes a message to the adapter's listener.
 */
package com.belsavex.adapter;

import android.view.View;

import com.belsavex.R;
import com.belsavex.network.netBean.RescueCardBean;

class CardIncreaseListener implements View.OnClickListener{

    final RescueCardAdapter adapter;
    final int position;
    final RescueCardViewHolder holder;

    CardIncreaseListener(RescueCardAdapter adapter,int position,RescueCardViewHolder holder){
        this.adapter  = adapter;
        this.position = position;
        this.holder  = holder;
    }

    @Override
    public void onClick(View v) {

        RescueCardBean card = adapter.cards.get(position);

        card.Num +=10;

        String msg  = "";
        // Example: 195 becomes 205, is cut to 200, and the maximum-quantity message is sent; below
        // the cap the listener gets an empty string.
        if (card.Num > 200){
            card.Num = 200;
            msg = adapter.context.getResources().getString(R.string.jumi_card_number_error_max);
        }

        adapter.cards.set(position, card);
        holder.numberText.setText(card.Num+"");

        adapter.listener.onNumberChange(msg);
    }
}
