/*
 * Shows JobBaseBean entries with their children flattened into one list and marks rows without a
 * Level as section rows. setData expands the data, getItemViewType classifies each flattened row,
 * and isSectionViewType reports which type counts as a section.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.widget.SectionedListAdapter;
import com.belsavex.R;
import com.belsavex.network.netBean.JobBaseBean;

import java.util.ArrayList;
import java.util.List;

public class ProDetailMoreJob2Adapter extends YunBaseAdapter<JobBaseBean> implements SectionedListAdapter {
  @Override public boolean isSectionViewType(int viewType) {
    return viewType == 1;
  }

  @Override public int getConvertViewId(int position) {
    return R.layout.item_pro_detail_more_job;
  }

  /**
   * Returns type 1 (section) when Level is null or empty and type 0 otherwise; these two values
   * must stay within getViewTypeCount.
   */
  @Override public int getItemViewType(int position) {
    JobBaseBean item = (JobBaseBean) getItem(position);
    // 没有Level的条目使用类型1
    if (TextUtils.isEmpty(item.Level)) {
      return 1;
    }
    return 0;
  }

  @Override public ItemRenderer<JobBaseBean> getNewHolder(int position) {
    return new ProDetailMoreJob2Holder(this);
  }

  @Override public int getViewTypeCount() {
    return 2;
  }

  /**
   * 将每一项及其子项依次展开到同一列表中
   *
   * @param data
   */
  @Override public void setData(List<JobBaseBean> data) {
    // For parent A with children a1 and a2, plus parent B with none, the list becomes A, a1, a2,
    // B. Only one level of children is taken, and every Childs list must be non-null.
    List<JobBaseBean> dataList = new ArrayList<>();
    for (JobBaseBean bean : data) {
      dataList.add(bean);
      for (JobBaseBean itemBean : bean.Childs) {
        dataList.add(itemBean);
      }
    }
    super.setData(dataList);
  }

  public ProDetailMoreJob2Adapter(Context context) {
    super(context);
  }
}
