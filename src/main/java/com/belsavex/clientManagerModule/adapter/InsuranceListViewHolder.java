/*
 * Renders one row of a combined list of clients and family members. The letter header comes from
 * the adapter's sortLetterMap, and the divider is hidden at positions listed in sectionStarts.
 */
package com.belsavex.clientManagerModule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.clientManagerModule.bean.ClientOrFamilyMemberBean;

class InsuranceListViewHolder extends ItemRenderer {

    private TextView nameView;
    private TextView timeView;
    private View divider;
    private TextView titleView;

    final InsuranceListAdapter adapter;

    InsuranceListViewHolder(InsuranceListAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(final ClientOrFamilyMemberBean bean, final int position) {
        // Position 0 never shows a header, even when sortLetterMap holds a letter for it. Later
        // rows show the letter only when the map entry is non-empty.
        if (0 == position) {
            titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(adapter.sortLetterMap.get(position))) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(adapter.sortLetterMap.get(position));
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        nameView.setText(bean.name);
        // The secondary text view labels family members and is hidden for clients; both branches
        // set visibility, so reused rows are reset.
        if (!bean.isClient) {
            timeView.setText("家庭成员");
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }

        // Rows whose position starts a section hide the divider, and all others show it.
        if (adapter.sectionStarts.contains(position)) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initHolder(View view, int position) {
        titleView = (TextView) view.findViewById(R.id.clientManager_mainview_tv_textTitle);
        nameView = (TextView) view.findViewById(R.id.clientManager_mainview_tv_name);
        timeView = (TextView) view.findViewById(R.id.clientManager_mainview_tv_lastTime);
        divider = view.findViewById(R.id.clientManager_mainview_div);
    }

    @Override
    public void loadData(Object data, int position) {
        bindData((ClientOrFamilyMemberBean) data, position);
    }
}
