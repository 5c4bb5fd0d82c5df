package com.belsavex.activities;

import android.view.View;
import android.widget.BaseAdapter;

import com.belsavex.dialog.DialogList;

/**
 * Tag decides the action: an adapter opens the option list dialog, an Integer 1 opens the date
 * picker.
 */
class ACT_ProDetail$11 implements View.OnClickListener
{
  final ACT_ProDetail activity;

  ACT_ProDetail$11(ACT_ProDetail detail)
  {
    this.activity = detail;
  }

  @Override
  public void onClick(View view)
  {
    Object tag = view.getTag();
    // A null tag does nothing.
    if (tag != null)
    {
      if ((tag instanceof BaseAdapter))
      {
        BaseAdapter adapter = (BaseAdapter)view.getTag();
        // The list dialog is created once and reused, with its adapter replaced on each tap.
        if (this.activity.mListDialog == null)
          this.activity.mListDialog = new DialogList(this.activity.mContext);
        this.activity.mListDialog.setAdapter(adapter);
        this.activity.mListDialog.setOnItemClickListener(this.activity.mDialogItemClick);
        this.activity.mListDialog.show();
      }
    }
    else
      return;
    // a tag of 1 marks the insured-age date field
    if (((tag instanceof Integer)) && (((Integer)tag).intValue() == 1))
    {
      // The date picker starts on the last chosen age when one exists.
      if (this.activity.oldInsureAge != null)
        this.activity.mDatePickerDialog.setDate(this.activity.oldInsureAge, null);
      this.activity.mDatePickerDialog.show();
      return;
    }
  }
}
