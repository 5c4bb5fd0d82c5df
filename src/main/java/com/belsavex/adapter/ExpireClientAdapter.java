/*
 * Lists expiring client policies with one row layout and a new ExpireClientViewHolder per row, and
 * holds the adviser notice and date formatting that those holders and the SMS listener share.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.api.netBean.ExpireClientBean;

public class ExpireClientAdapter extends YunBaseAdapter<ExpireClientBean.ExpireClient> {

    String notice;

    public ExpireClientAdapter(Context context, String remark) {
        super(context);

        // An empty or null remark gives an empty notice, so the SMS text then ends without the
        // adviser sentence.
        if (TextUtils.isEmpty(remark))
            notice = "";
        else
            notice = "您的保险顾问：" + remark + "。";
    }

    @Override
    public int getConvertViewId(int itemType) {
        return R.layout.adapter_item_expire_client;
    }




    @Override
    public ItemRenderer<ExpireClientBean.ExpireClient> getNewHolder(int itemType) {
        return new ExpireClientViewHolder(this);
    }

    /**
     * Replaces every "T" with a space, so "aTb" gives "a b"; null, empty or T-less input gives ""
     * rather than the input itself.
     */
    final String formatDate(String date) {
        return (!TextUtils.isEmpty(date) && date.contains("T")) ? date.replace("T", " ") : "";
    }
}
