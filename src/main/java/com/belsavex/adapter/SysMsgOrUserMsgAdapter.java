/*
 * Lists MessageBean entries with the adapter_item_sysmsg_or_usermsg layout, each bound by a
 * MessageItemHolder tied to this adapter.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.user.MessageBean;

public class SysMsgOrUserMsgAdapter extends YunBaseAdapter<MessageBean> {
  @Override public int getConvertViewId(int i) {
    return R.layout.adapter_item_sysmsg_or_usermsg;
  }

  /**
   * Every position gets the same holder type, and each call makes a new holder.
   */
  @Override public ItemRenderer<MessageBean> getNewHolder(int i) {
    return new MessageItemHolder(this);
  }

  public SysMsgOrUserMsgAdapter(Context context) {
    super(context);
  }
}
