/*
 * Click listener that forwards every click on its view to the detail activity's exit method.
 */
package com.belsavex.activities;

import android.view.View;
import android.view.View.OnClickListener;

class ExitClickListener implements OnClickListener {
	final ACT_ProDetail act;

	ExitClickListener(ACT_ProDetail act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.exit();
	}

}
