/*
 * On click, opens the item at the switcher's currentIndex by passing that item's Url and Name to
 * openItem.
 */
package com.belsavex.widget;

import android.view.View;
import android.view.View.OnClickListener;

class RollinglistItemClickListenerAlt implements OnClickListener{
	final AutoScrollViewSwitcher switcher;
	RollinglistItemClickListenerAlt(AutoScrollViewSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void onClick(View v) {
		switcher.openItem(switcher.items.get(switcher.currentIndex).Url,switcher.items.get(switcher.currentIndex).Name);
	}

}
