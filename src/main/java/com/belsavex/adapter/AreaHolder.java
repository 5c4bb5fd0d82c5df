/*
 * Renders one region row: loadData casts the item to RegionBaseBean, and bindRegion shows its text
 * with line breaks removed.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.network.netBean.RegionBaseBean;

/**
 * 地区列表 Item 控制器
 */
class AreaHolder extends ItemRenderer{
  final DialogAreaAdapter adapter;
  TextView textView;

  AreaHolder(DialogAreaAdapter adapter){
    this.adapter = adapter;
  }

  public void bindRegion(RegionBaseBean region, int position) {
    // The stripped text is written back into the bean, so later readers also see it without
    // newlines; region.text must not be null.
    region.text = region.text.replace("\n", "");
    textView.setText(region.text);
  }

  @Override
  public void initHolder(View convertView, int position) {
    textView = (TextView) convertView.findViewById(R.id.tv_dialog_list);
  }

  @Override
  public void loadData(Object data, int position) {
    bindRegion((RegionBaseBean) data,position);
  }
}
