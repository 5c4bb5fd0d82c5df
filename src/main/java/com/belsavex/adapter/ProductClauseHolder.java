/*
 * Renders one product clause title: size 16 for main clauses and 14 for the rest. initHolder
 * caches the TextView, and loadData casts the item to ProductClauseBean and calls bind.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.jumika.JumikaMoreInfo.ProductClauseBean;

class ProductClauseHolder extends ItemRenderer {
    final ProductsClauseAdpter adapter;
    private TextView titleText;

    ProductClauseHolder(ProductsClauseAdpter adapter) {
        this.adapter = adapter;
    }

    public void bind(ProductClauseBean info, int position) {
        // setTextSize(float) takes scaled-pixel units. Both branches set it, so a recycled row
        // never keeps the other size.
        if (info.isMain) {
            titleText.setTextSize(16);
        } else {
            titleText.setTextSize(14);
        }
        titleText.setText(info.Title);
    }

    @Override
    public void initHolder(View view, int layoutRes) {
        titleText = (TextView) view.findViewById(R.id.tv_clause);
    }

    @Override
    public void loadData(Object data, int position) {
        bind((ProductClauseBean) data, position);
    }
}
