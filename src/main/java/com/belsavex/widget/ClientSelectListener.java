/*
 * Forwards a client selection from the client picker to the widget, which broadcasts the selected
 * clients.
 */
package com.belsavex.widget;

import java.util.ArrayList;

import com.belsavex.clientManagerModule.popup.FieldPair;
import com.belsavex.clientManagerModule.popup.OnClientSelectedListener;

class ClientSelectListener implements OnClientSelectedListener {
	final ModelItemWidget widget;
	ClientSelectListener(ModelItemWidget widget){
		this.widget = widget;
	}

	@Override
	public void onSelectClientItemClick(
			ArrayList<FieldPair> selectedList, ArrayList<FieldPair> otherList) {
		// Only the selected list is passed on, and otherList is not used here.
		widget.broadcastClients(selectedList);
	}
	
}
