package com.belsavex.activities;

import android.view.View;

import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.utils.CommonUtils;

/**
 * Share button: shares when a session is active, otherwise opens login.
 */
class ACT_ProDetail$10 implements View.OnClickListener
{
  final ACT_ProDetail activity;

  ACT_ProDetail$10(ACT_ProDetail detail)
  {
    this.activity = detail;
  }

  @Override
  public void onClick(View view)
  {
    if (CommonUtils.isSessionActive())
    {
      this.activity.share();
      return;
    }
    // isInitData is set before login starts, so the screen reloads its data on return.
    this.activity.isInitData = true;
    this.activity.startActivity(ACE_Login.class, YunActivity.ANIM_TYPE.RIGHT_IN);
  }
}
