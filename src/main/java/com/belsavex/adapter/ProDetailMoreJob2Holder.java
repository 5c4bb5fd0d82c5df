/*
 * Renders a job list row in one of two shapes, chosen by the adapter's view type for the position:
 * a title-only header, or a content block with the job name and its level. loadData casts the item
 * to JobBaseBean and passes it to bind.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.network.netBean.JobBaseBean;

class ProDetailMoreJob2Holder extends ItemRenderer {
    final ProDetailMoreJob2Adapter adapter;
    LinearLayout contentLayout;
    TextView titleText;
    TextView contentText;
    TextView levelText;

    ProDetailMoreJob2Holder(ProDetailMoreJob2Adapter adapter) {
        this.adapter = adapter;
    }

    public void bind(JobBaseBean info, int position) {
        // Type 1 shows only the title; any other type shows the content block. Both visibilities
        // are set each time, so a recycled row switches shape cleanly.
        int type = adapter.getItemViewType(position);
        if (type == 1) {
            contentLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            info.Name = info.Name.replace("\n", "");
            titleText.setText(info.Name);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            info.Name = info.Name.replace("\n", "");
            contentText.setText(info.Name);
            // Level is formatted into the pro_detail_more_job_level string resource. Name has
            // already had its newlines removed in place on the bean.
            levelText.setText(adapter.mContext.getString(R.string.pro_detail_more_job_level, info.Level));
        }
    }

    @Override
    public void initHolder(View view, int layoutRes) {
        titleText = (TextView) view.findViewById(R.id.tv_job_title);
        contentText = (TextView) view.findViewById(R.id.tv_job_content);
        levelText = (TextView) view.findViewById(R.id.tv_job_level);
        contentLayout = (LinearLayout) view.findViewById(R.id.llayout_job_content);
    }

    @Override
    public void loadData(Object data, int position) {
        bind((JobBaseBean) data, position);
    }
}
