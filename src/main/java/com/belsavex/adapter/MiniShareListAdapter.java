/*
 * Lists CategorizedArticles entries using the item_fmt_share_list layout, each rendered by a
 * MiniShareArticleHolder tied to this adapter.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.share.CategorizedArticles;

public class MiniShareListAdapter extends YunBaseAdapter<CategorizedArticles> {
    public MiniShareListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int position) {
        return R.layout.item_fmt_share_list;
    }

    @Override
    public ItemRenderer<CategorizedArticles> getNewHolder(int position) {
        return new MiniShareArticleHolder(this);
    }
}
