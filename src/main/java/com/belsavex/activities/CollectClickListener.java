/*
 * Click listener that forwards every click on its view to the detail activity's collect method.
 */
package com.belsavex.activities;

import android.view.View;
import android.view.View.OnClickListener;

class CollectClickListener implements OnClickListener {
	final ACT_ProDetail act;

	CollectClickListener(ACT_ProDetail act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.collect();
	}

}
