/*
 * Adapter for a list of ImageGroup folders; it tells its YunBaseAdapter base which row layout to
 * inflate and hands out one FileViewHolder per position, which fills that row from the group.
 */
package com.belsavex.picture.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.picture.model.ImageGroup;

public class ACP_SelectFileListAdapter extends YunBaseAdapter<ImageGroup> {

    public ACP_SelectFileListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int position) {
        return R.layout.acp_select_file_list_item;
    }

    @Override
    public ItemRenderer<ImageGroup> getNewHolder(int position) {
        // Each call makes a new holder tied to this adapter so the holder can read mContext for
        // string resources.
        return new FileViewHolder(this);
    }
}
