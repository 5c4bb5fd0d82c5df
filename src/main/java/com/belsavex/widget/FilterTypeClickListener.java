/*
 * Click handler for one row of the insurance type list in the sort popup. The row's tag holds its
 * index. Index 0 applies the first type right away: it closes the popup, drops the company filter
 * and refreshes. Any other index opens the second level instead, clearing and rebuilding the child
 * list in the scroll view and updating the row highlight.
 */
package com.belsavex.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsavex.bean.changjing.ProFilterTypeBean;

import java.util.List;

class FilterTypeClickListener implements View.OnClickListener {
    final SearchTitleView searchTitle;
    final RelativeLayout layout;
    final TextView textView;
    final List list;
    final LinearLayout layout1;
    final LinearLayout layout2;
    final ScrollView scrollView;

    FilterTypeClickListener(SearchTitleView view, RelativeLayout layout1, TextView textView1,
                            List list1, LinearLayout layout2, LinearLayout layout3, ScrollView view2) {
        this.searchTitle = view;
        this.layout = layout1;
        this.textView = textView1;
        this.list = list1;
        this.layout1 = layout2;
        this.layout2 = layout3;
        this.scrollView = view2;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an integer string, or parseInt throws.
        searchTitle.selectedInsureIndex = Integer.parseInt(layout.getTag().toString());
        if (searchTitle.selectedInsureIndex == 0) {
            // Only row 0 commits selectedTypeIndex here. Other rows commit it later, when a child
            // is confirmed.
            searchTitle.selectedTypeIndex = searchTitle.selectedInsureIndex;
            textView.setText(((ProFilterTypeBean) list.get(searchTitle.selectedTypeIndex)).name);
            searchTitle.sortPopup.dismiss();
            //去掉公司筛选条件
            searchTitle.clearCompanyFilter();
            searchTitle.proFilterListener.refresh();
        } else {
            // Old children are removed before buildChildList adds new ones; otherwise lists from
            // earlier clicks would pile up.
            layout1.removeAllViews();
            searchTitle.updateListSelection(layout2, searchTitle.selectedInsureIndex);
            scrollView.setVisibility(View.VISIBLE);
            searchTitle.buildChildList(textView, layout1, searchTitle.selectedInsureIndex);
        }
    }
}
