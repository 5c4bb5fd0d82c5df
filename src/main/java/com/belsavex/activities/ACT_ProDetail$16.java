package com.belsavex.activities;

import android.text.Html;
import android.text.TextUtils;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.bean.pro.ProductDealMoreInfo;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;

/**
 * Loads the extra notice data and sets which entries and dividers show.
 */
class ACT_ProDetail$16 implements RequestCallback
{
  final ACT_ProDetail activity;

  ACT_ProDetail$16(ACT_ProDetail detail)
  {
    this.activity = detail;
  }

  @Override
  public void onFailed(NetResponseBean response)
  {
  }

  @Override
  public void onFinished(NetResponseBean response)
  {
  }

  @Override
  public void onRequest(ParamsSource params)
  {
  }

  @Override
  public void onSucceed(NetResponseBean response)
  {
    this.activity.mMoreInfo = ((ProductDealMoreInfo)GsonUtil.fromJson3(response.getData(), ProductDealMoreInfo.class));
    // With no data the entries keep their current visibility.
    if (this.activity.mMoreInfo == null)
      return;
    // set while no entry above is shown, so the divider of the first shown entry is hidden
    boolean bool;
    if (TextUtils.isEmpty(this.activity.mMoreInfo.SpecialAgreement))
    {
      this.activity.pro_detail_special_text.setVisibility(8);
      bool = true;
    }
    else
    {
      this.activity.pro_detail_special_text.setVisibility(0);
      bool = false;
    }
    // A positive JobTemplateId means the job entry is shown.
    if (this.activity.mMoreInfo.JobTemplateId > 0)
    {
      this.activity.line_pro_detail_job.setVisibility(0);
      if (bool)
      {
        this.activity.line_pro_detail_job.setVisibility(8);
        bool = false;
      }
      this.activity.tv_pro_detail_job.setVisibility(0);
    }
    else
    {
      this.activity.line_pro_detail_job.setVisibility(8);
      this.activity.tv_pro_detail_job.setVisibility(8);
    }
    if ((TextUtils.isEmpty(this.activity.mMoreInfo.MasterProvisionId)) && (TextUtils.isEmpty(this.activity.mMoreInfo.AdditionalProvisionId)))
    {
      this.activity.line_pro_detail_clause.setVisibility(8);
      this.activity.tv_pro_detail_clause.setVisibility(8);
    }
    else
    {
      this.activity.line_pro_detail_clause.setVisibility(0);
      if (bool)
      {
        this.activity.line_pro_detail_clause.setVisibility(8);
        bool = false;
      }
      this.activity.tv_pro_detail_clause.setVisibility(0);
    }
    // If no entry above showed, the tips divider is hidden too.
    if (bool)
      this.activity.line_pro_detail_tips.setVisibility(8);
    if (!TextUtils.isEmpty(this.activity.mMoreInfo.InsuranceCase))
    {
      // Three spaces are added to the case text; this runs on each successful load.
      this.activity.mMoreInfo.InsuranceCase = ("   " + this.activity.mMoreInfo.InsuranceCase);
      this.activity.updataTab(true);
      this.activity.tv_pro_detail_case_analysis.setText(Html.fromHtml(this.activity.mMoreInfo.InsuranceCase));
      return;
    }
    this.activity.updataTab(false);
  }
}
