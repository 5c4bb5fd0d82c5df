/*
 * Renders one hot tag in a filter list as its name. initHolder caches the single TextView, and
 * loadData casts the item to HotTagBean and passes it to bind.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.changjing.HotTagListBean.HotTagBean;

class ProFilterTypeHolder extends ItemRenderer {
    final ProFilterTypeAdpter adapter;
    TextView nameText;

    ProFilterTypeHolder(ProFilterTypeAdpter adapter) {
        this.adapter = adapter;
    }

    public void bind(HotTagBean tag, int position) {
        nameText.setText(tag.name);
    }

    @Override
    public void initHolder(View view, int layoutRes) {
        // Must run before bind, which writes only to this view.
        nameText = (TextView) view.findViewById(R.id.fmt_pro_filter_type_name);
    }

    @Override
    public void loadData(Object data, int position) {
        bind((HotTagBean) data, position);
    }
}
