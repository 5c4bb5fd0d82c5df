/*
 * Callback that receives the chosen card and job filters when the popup is confirmed; either may
 * be null when its group has no selection.
 */
package com.belsavex.widget;

import com.belsavex.network.netBean.BaseFilterBean;

public interface FilterSelectListener {
	public void onOKClickListener(BaseFilterBean cardBean, BaseFilterBean jobBean);
}
