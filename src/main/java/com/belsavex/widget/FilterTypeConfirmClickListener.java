/*
 * Confirms a child choice in the second-level filter list. It commits the pending insurance index
 * as the selected type and sets the title text. It then closes the popup, logs a "GXFLSS" event
 * with the child's text, drops the company filter and refreshes.
 */
package com.belsavex.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.changjing.ProFilterTypeBean;
import com.belsavex.utils.CommonUtils;

import java.util.HashMap;

class FilterTypeConfirmClickListener implements View.OnClickListener {
    final SearchTitleView searchTitle;
    final RelativeLayout layout;
    final TextView textView;
    final TextView textView2;

    FilterTypeConfirmClickListener(SearchTitleView view, RelativeLayout layout1, TextView textView1, TextView textView2) {
        this.searchTitle = view;
        this.layout = layout1;
        this.textView = textView1;
        this.textView2 = textView2;
    }

    @Override
    public void onClick(View view) {
        // The row tag holds the child index as an integer string.
        searchTitle.selectedChildIndex = Integer.parseInt(layout.getTag().toString());
        searchTitle.selectedTypeIndex = searchTitle.selectedInsureIndex;
        // Child 0 shows the parent type's name rather than its own text; for example, child 0
        // under type 2 shows type 2's name.
        if (searchTitle.selectedChildIndex == 0) {
            textView.setText(((ProFilterTypeBean) searchTitle.proFilterTypes.get(searchTitle.selectedTypeIndex)).name);
        } else {
            textView.setText(CommonUtils.getTrimmedText(textView2));
        }
        searchTitle.sortPopup.dismiss();
        if (textView.equals(searchTitle.insureTypeTextView)) {
        }

        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("key", CommonUtils.getTrimmedText(textView2));
        // Events are sent only when the context is a JumiBaseActivity. Other hosts skip logging
        // but still refresh.
        if (searchTitle.context instanceof JumiBaseActivity) {
            ((JumiBaseActivity) searchTitle.context).mobClickEventMap("GXFLSS", eventMap);
            ((JumiBaseActivity) searchTitle.context).draderaClickEventMap("GXFLSS", eventMap);
        }
        //去掉公司筛选条件
        searchTitle.clearCompanyFilter();
        searchTitle.proFilterListener.refresh();
    }
}
