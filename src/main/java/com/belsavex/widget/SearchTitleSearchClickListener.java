/*
 * Applies an option picked in the sort popup. It copies the source view's trimmed text into the
 * result view, closes the popup, logs a "GXFLSS" event and refreshes. refreshAll chooses between a
 * full refresh, which also drops the company filter, and a sort-only refresh.
 */
package com.belsavex.widget;

import android.view.View;
import android.widget.TextView;

import com.belsavex.base.JumiBaseActivity;
import com.belsavex.utils.CommonUtils;

import java.util.HashMap;

class SearchTitleSearchClickListener implements View.OnClickListener {
    final SearchTitleView searchTitle;
    final TextView resultView;
    final TextView sourceView;
    final boolean refreshAll;

    SearchTitleSearchClickListener(SearchTitleView view, TextView view1, TextView view2, boolean b){
        this.searchTitle = view;
        this.resultView = view1;
        this.sourceView = view2;
        this.refreshAll = b;
    }

    @Override
    public void onClick(View view) {
        resultView.setText(CommonUtils.getTrimmedText(sourceView));
        searchTitle.sortPopup.dismiss();

        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("key", CommonUtils.getTrimmedText(sourceView));
        // Logging is skipped when the context is not a JumiBaseActivity; the refresh still runs.
        if (searchTitle.context instanceof JumiBaseActivity) {
            ((JumiBaseActivity) searchTitle.context).mobClickEventMap("GXFLSS", eventMap);
            ((JumiBaseActivity) searchTitle.context).draderaClickEventMap("GXFLSS", eventMap);
        }
        // Only the full refresh clears the company filter first.
        if (this.refreshAll) {
            searchTitle.clearCompanyFilter();
            searchTitle.proFilterListener.refresh();
        } else {
            searchTitle.proFilterListener.refreshSort();
        }
    }
}
