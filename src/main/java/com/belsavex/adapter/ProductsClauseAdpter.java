/*
 * Lists the product clause entries of JumikaMoreInfo with the item_clause_list row layout and a
 * ProductClauseHolder for each request, and keeps its own reference to the context.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.jumika.JumikaMoreInfo;

public class ProductsClauseAdpter extends YunBaseAdapter<JumikaMoreInfo.ProductClauseBean> {
    /**
     * Set once in the constructor and kept apart from any context the base adapter holds.
     */
    private Context context;

    public ProductsClauseAdpter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getConvertViewId(int type) {
        return R.layout.item_clause_list;
    }

    @Override
    public ItemRenderer<JumikaMoreInfo.ProductClauseBean> getNewHolder(int type) {
        return new ProductClauseHolder(this);
    }
}
