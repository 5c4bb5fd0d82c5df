/*
 * Binds card list items to rows of item_imi_card_list. Each row gets an ImiCardHolder that keeps
 * this adapter as its owner, and the stored activity serves the holders' string lookups and screen
 * launches.
 */
package com.belsavex.adapter;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.imiCard.GetJuMiCardListBean;

public class ImiCardListAdapter extends YunBaseAdapter<GetJuMiCardListBean> {

    JumiBaseActivity activity;

    public ImiCardListAdapter(JumiBaseActivity activity) {
                super(activity);
        this.activity = activity;
            }

    @Override
    public ItemRenderer<GetJuMiCardListBean> getNewHolder(int position) {
        // Creates a new holder on each call, and every position uses the same row layout.
        return new ImiCardHolder(this);

    }

    @Override
    public int getConvertViewId(int position) {
        return R.layout.item_imi_card_list;
    }
}
