/*
 * Renders one recommendation entry as a single line of text. initHolder finds the text view, and
 * loadData casts each item to SpecialRecommendBean before bindItem shows its name. The adapter
 * reference is stored but not read.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.changjing.SpecialRecommendBean;

public class DaoGouItemHolder extends ItemRenderer {
    final DaoGouItemAdapter adapter;
    TextView nameText;

    public DaoGouItemHolder(DaoGouItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindItem(SpecialRecommendBean data, int position) {
        nameText.setText(data.name);

    }

    @Override
    public void initHolder(View view, int position) {
        nameText = (TextView) view.findViewById(R.id.tv_item_daogou_item);
    }

    @Override
    public void loadData(Object object, int position) {
        bindItem((SpecialRecommendBean) object, position);
    }
}
