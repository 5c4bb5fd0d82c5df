/*
 * Lists CaseTypeBean rows through YunBaseAdapter, which asks this class for an item layout and a
 * renderer; both answers ignore viewType, so every row shares one layout and holder kind.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.payment.CaseTypeBean;

public class AccidentTypeSelectAdapter extends YunBaseAdapter<CaseTypeBean> {

    public AccidentTypeSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.dialog_accident_type_select_item;
    }

    @Override
    public ItemRenderer<CaseTypeBean> getNewHolder(int viewType) {
        // Each call builds a new holder that is handed this adapter.
        return new AccidentTypeItemHolder(this);
    }
}
