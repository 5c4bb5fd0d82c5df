/*
 * Renders one birthday-reminder row: initHolder looks up the name and content text views once, and
 * loadData casts the list item to BirthAlertBean.BirthAlertData and passes it to bindData, which
 * fills both views each time the row is reused.
 */
package com.belsavex.clientManagerModule.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.clientManagerModule.net.netBean.BirthAlertBean;

class BirthAlertViewHolder extends ItemRenderer {

    private TextView nameView;
    private TextView contentView;

    final BirthAlertAdapter adapter;

    BirthAlertViewHolder(BirthAlertAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Builds one HTML string so the birth date and the remaining-days count share a single
     * TextView on two lines split by the br tag.
     */
    public void bindData(final BirthAlertBean.BirthAlertData bean, final int position) {
        nameView.setText(bean.CustomerName);
        // The &#160 entities pad the label with non-breaking spaces so it lines up with the second
        // label; the day count is coloured through a font tag.
        String tmp = "出生日期&#160&#160&#160&#160：" + bean.Birthday + "<br>" +
                "距生日还有：<font color=#0ba7ec>" + bean.Date + "</font>";
        // Html.fromHtml turns the tags and entities into styled text; setting the raw string would
        // show them literally.
        contentView.setText(Html.fromHtml(tmp));
    }

    @Override
    public void initHolder(View view, int position) {
        nameView = (TextView) view.findViewById(R.id.tv_birthAlert_name);
        contentView = (TextView) view.findViewById(R.id.tv_birthAlert_content);
    }

    @Override
    public void loadData(Object data, int position) {
        bindData((BirthAlertBean.BirthAlertData) data, position);
    }
}
