/*
 * Lists the VIP permission entries of MemberCenterBean, each shown with the item_member_center
 * layout by a MemberCenterPermissionHolder.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.user.MemberCenterBean;

public class MemberCenterAdapter extends YunBaseAdapter<MemberCenterBean.VipPermissionList> {
    @Override public int getConvertViewId(int i) {
        return R.layout.item_member_center;
    }

    /**
     * Each request gets a new holder tied to this adapter, whatever the position.
     */
    @Override public ItemRenderer<MemberCenterBean.VipPermissionList> getNewHolder(int i) {
        return new MemberCenterPermissionHolder(this);
    }

    public MemberCenterAdapter(Context context) {
        super(context);
    }
}
