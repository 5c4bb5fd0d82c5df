package com.belsavex.activities;

import com.belsavex.dialog.DialogOkListener;

/**
 * Receives the date chosen for the insured age.
 */
class ACT_ProDetail$13 implements DialogOkListener
{
  final ACT_ProDetail activity;

  ACT_ProDetail$13(ACT_ProDetail detail)
  {
    this.activity = detail;
  }

  @Override
  public void onOkClickListener(String value)
  {
    // The first value only sets the baseline; with no old key to replace, the plan is not updated.
    if (this.activity.oldInsureAge == null)
    {
      this.activity.oldInsureAge = value;
      return;
    }
    this.activity.constraintUtil.select(this.activity.getInsureAgeKey(this.activity.oldInsureAge), this.activity.getInsureAgeKey(value));
    this.activity.oldInsureAge = value;
    this.activity.updatePlan();
  }
}
