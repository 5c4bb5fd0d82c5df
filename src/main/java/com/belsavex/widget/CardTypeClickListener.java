/*
 * Makes a card type button click select that button by its id and deselect every other button in
 * the popup's card type group.
 */
package com.belsavex.widget;

import android.view.View;
import android.view.View.OnClickListener;

class CardTypeClickListener implements OnClickListener{
	final RescueFilterPopup popup;
	CardTypeClickListener(RescueFilterPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
        popup.selectButton(popup.cardTypeButtons, v.getId());
	}
}
