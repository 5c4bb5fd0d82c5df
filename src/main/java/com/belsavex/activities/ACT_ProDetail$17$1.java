package com.belsavex.activities;

import com.google.gson.reflect.TypeToken;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.ListBaseBean;

/**
 * Carries the generic type ListBaseBean of InsuranceListItemBean for Gson parsing.
 */
class ACT_ProDetail$17$1 extends TypeToken<ListBaseBean<InsuranceListItemBean>>
{
  final ACT_ProDetail$17 callback;

  ACT_ProDetail$17$1(ACT_ProDetail$17 outer)
  {
    this.callback = outer;
  }
}
