package com.belsavex.activities;

import com.google.gson.reflect.TypeToken;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;

import java.util.List;

/**
 * Carries the generic type List of InsuranceListItemOfTypes for Gson.
 */
class ACT_ProDetail$18 extends TypeToken<List<InsuranceListItemOfTypes>>
{
  final ACT_ProDetail activity;

  ACT_ProDetail$18(ACT_ProDetail detail)
  {
    this.activity = detail;
  }
}
