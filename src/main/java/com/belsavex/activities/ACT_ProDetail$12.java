package com.belsavex.activities;

import android.view.View;
import android.widget.AdapterView;

import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.adapter.DialogPriceItemAdapter;
import com.belsavex.adapter.DialogProtectItemAdapter;
import com.belsavex.bean.pro.PriceItemOptions;
import com.belsavex.bean.pro.ProtectItemOption;

/**
 * Applies a choice from the option list dialog and refreshes the plan.
 */
class ACT_ProDetail$12 implements AdapterView.OnItemClickListener
{
  final ACT_ProDetail activity;

  ACT_ProDetail$12(ACT_ProDetail detail)
  {
    this.activity = detail;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Object item = ((YunBaseAdapter)parent.getAdapter()).getItem(position);
    // constraint keys are prefixed with "A" for price options and "B" for protect options
    if ((item instanceof PriceItemOptions))
    {
      // The old key comes from the adapter's selected option, so it must be read before the
      // selection changes.
      String oldKey = "A" + ((DialogPriceItemAdapter)parent.getAdapter()).getSelectedOption().getValueWithAddition();
      String newKey = "A" + ((PriceItemOptions)item).getValueWithAddition();
      this.activity.constraintUtil.select(oldKey, newKey);
    }
    else if ((item instanceof ProtectItemOption))
    {
      String oldKey = "B" + ((DialogProtectItemAdapter)parent.getAdapter()).getSelectedOption().id;
      String newKey = "B" + ((ProtectItemOption)item).id;
      this.activity.constraintUtil.select(oldKey, newKey);
    }
    // The dialog is dismissed and the plan updated for every pick, even items of neither type.
    this.activity.mListDialog.dismiss();
    this.activity.updatePlan();
  }
}
