/*
 * Lists JumikaOrderBean.JmkOrder entries with the adapter_item_jmk_order layout and a
 * JumikaOrderHolder created for this adapter.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.network.netBean.JumikaOrderBean;

public class JumikaOrderAdapter extends YunBaseAdapter<JumikaOrderBean.JmkOrder> {
  public JumikaOrderAdapter(Context context) {
    super(context);
  }

  /**
   * The type argument is ignored, so every row uses the same layout.
   */
  @Override public int getConvertViewId(int type) {
    return R.layout.adapter_item_jmk_order;
  }

  @Override
  public ItemRenderer<JumikaOrderBean.JmkOrder> getNewHolder(int type) {
    return new JumikaOrderHolder(this);
  }
}
