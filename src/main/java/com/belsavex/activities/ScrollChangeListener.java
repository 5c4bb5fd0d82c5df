/*
 * Keeps both tab strips in step with the scroll position of the detail page.
 */
package com.belsavex.activities;

import android.view.View;

import com.belsavex.widget.ObservableScrollView;
import com.belsavex.widget.ScrollListener;

class ScrollChangeListener implements ScrollListener {
	final ACT_ProDetail act;

	ScrollChangeListener(ACT_ProDetail act) {
		this.act = act;
	}

	@Override
	public void onScrollChanged(ObservableScrollView view, int x, int y,
			int oldX, int oldY) {
		// Past tabStrip1 the sticky tabStrip2 is shown and its height is added, so y 900 with a
		// 100-px strip tests 1000 against the section tops.
		int _y = y;
		if (y > act.tabStrip1.getY()) {
			act.tabStrip2.setVisibility(View.VISIBLE);
			_y = y + act.tabStrip2.getHeight();
		} else {
			act.tabStrip2.setVisibility(View.GONE);
		}

		if (_y >= act.llayout_pro_detail_insure_plan.getY()
				&& _y < act.llayout_pro_detail_insure_content.getY()) {
			act.currentIndex = 0;
		} else if (_y >= act.llayout_pro_detail_insure_content.getY()
				&& _y < act.llayout_pro_detail_insure_notice.getY()) {
			act.currentIndex = 1;
		} else if (_y >= act.llayout_pro_detail_insure_notice.getY()) {
			// Tab 3 exists only while case analysis is visible, and above the plan section
			// currentIndex keeps its previous value.
			if (act.llayout_pro_detail_case_analysis.getVisibility() == View.VISIBLE) {
				if (_y < act.llayout_pro_detail_case_analysis.getY()) {
					act.currentIndex = 2;
				} else {
					act.currentIndex = 3;
				}
			} else {
				act.currentIndex = 2;
			}
		}
		act.tabStrip1.setCurrentTab(act.currentIndex);
		act.tabStrip2.setCurrentTab(act.currentIndex);
	}

}
