/*
 * Lists insurance products as InsuranceListItemBean rows with the item_pro_list layout and a
 * ProListHolder. It lets callers read the adapter's data list and choose whether the list is
 * selectable.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.network.netBean.InsuranceListItemBean;

import java.util.List;

/**
 * 保险产品列表Adapter
 */
public class ProListAdapter extends YunBaseAdapter<InsuranceListItemBean> {

  /**
   * This stays true unless the two-argument constructor passes false.
   */
  private boolean selectable = true;

  @Override public int getConvertViewId(int position) {
    return R.layout.item_pro_list;
  }

  @Override public ItemRenderer<InsuranceListItemBean> getNewHolder(int position) {
    return new ProListHolder(this);
  }

  public List<InsuranceListItemBean> getDataList() {
    // Returns the list reference held by the base adapter, not a copy.
    return dataList;
  }

  public ProListAdapter(Context context) {
    super(context);
  }

  public ProListAdapter(Context context, boolean selectable) {
    super(context);
    this.selectable = selectable;
  }
}
