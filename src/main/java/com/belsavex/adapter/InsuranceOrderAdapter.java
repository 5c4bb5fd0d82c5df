/*
 * Lists insurance orders, giving each row the adapter_item_insurance_order layout and an
 * InsuranceOrderHolder bound to this adapter.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.network.netBean.OrderBean;

public class InsuranceOrderAdapter extends YunBaseAdapter<OrderBean.Order> {
  @Override public int getConvertViewId(int i) {
    return R.layout.adapter_item_insurance_order;
  }

  /**
   * Each call builds a separate holder, and every position gets the same type.
   */
  @Override public ItemRenderer<OrderBean.Order> getNewHolder(int i) {
    return new InsuranceOrderHolder(this);
  }

  public InsuranceOrderAdapter(Context context) {
    super(context);
  }
}
