/*
 * Renders one client in the main client list: a letter header from the adapter's sortLetterMap,
 * the name, an optional next-contact time, and a divider controlled by sectionStarts.
 */
package com.belsavex.clientManagerModule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.utils.CommonUtils;

class MainViewViewHolder extends ItemRenderer {

    private TextView titleView;
    private TextView nameView;
    private TextView lastTimeView;
    private View divider;

    final MainViewAdapter adapter;

    MainViewViewHolder(MainViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(final ClientManagerListBean bean, final int position) {
        // The first row's header is always hidden. Other rows show it only when sortLetterMap has
        // a non-empty letter at their position.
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
        // lastTime is formatted through formatMillisAsDateTime and shown after the next-contact
        // label; an empty or null value hides the line.
        if (!TextUtils.isEmpty(bean.lastTime)) {
            lastTimeView.setText("下次联系: " + CommonUtils.formatMillisAsDateTime(bean.lastTime));
            lastTimeView.setVisibility(View.VISIBLE);
        } else {
            lastTimeView.setVisibility(View.GONE);
        }

        // Rows listed in sectionStarts hide the divider and every other row shows it, so both
        // states are reset on reuse.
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
        lastTimeView = (TextView) view.findViewById(R.id.clientManager_mainview_tv_lastTime);
        divider = view.findViewById(R.id.clientManager_mainview_div);
    }

    @Override
    public void loadData(Object data, int position) {
        bindData((ClientManagerListBean) data, position);
    }
}
