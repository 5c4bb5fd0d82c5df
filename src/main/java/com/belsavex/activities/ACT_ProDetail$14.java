package com.belsavex.activities;

import com.belsavex.bean.pro.PriceItems;
import com.belsavex.widget.NumChangeListener;
import com.belsavex.widget.NumberFormWdiget;

/**
 * Handles number widget changes; buy count is handled apart from other numeric price items.
 */
class ACT_ProDetail$14 implements NumChangeListener
{
  final ACT_ProDetail activity;

  ACT_ProDetail$14(ACT_ProDetail detail)
  {
    this.activity = detail;
  }

  @Override
  public void onNumChange(NumberFormWdiget wdiget, long mNumWdigetValue)
  {
    // The widget's tag must be its PriceItems.
    PriceItems priceItems = (PriceItems)wdiget.getTag();
    if ("购买份数".equals(priceItems.text))
    {
      // Resending the same count is ignored, so updatePlan is not called again for no change.
      if (this.activity.buyCount == mNumWdigetValue)
        return;
      this.activity.buyCount = (int)mNumWdigetValue;
      this.activity.onChangeNumOption(priceItems.optis, this.activity.buyCount);
      this.activity.updatePlan();
      return;
    }
    priceItems.mNumWdigetValue = mNumWdigetValue;
    wdiget.setNumText((int)mNumWdigetValue);
    this.activity.updateCalculateDate();
    this.activity.getPlanBasePrice();
  }
}
