/*
 * Screen that only inflates the picture-selector layout; its init step adds nothing.
 */
package com.belsavex.activities;

import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;

public class ACP_PictureSelector extends JumiBaseActivity{

	@Override
	protected int getLayoutId() {
		return R.layout.acp_picture_selector;
	}

	@Override
	public void init() {
		
	}
}
