package com.belsavex.activities;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.pro.CalculateInfo;
import com.belsavex.bean.pro.ProDetail;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;

/**
 * Product detail request callback: fills the screen and enables insuring only for buyable
 * products.
 */
class ACT_ProDetail$15 extends ProgressCallback
{
  final ACT_ProDetail activity;

  ACT_ProDetail$15(ACT_ProDetail detail, JumiBaseActivity baseActivity, String message)
  {
    super(baseActivity, message);
    this.activity = detail;
  }

  @Override
  public void onFailed(NetResponseBean response)
  {
    super.onFailed(response);
    // A failed load keeps the insure button disabled.
    this.activity.btn_pro_detail_insure.setEnabled(false);
  }

  @Override
  public void onFinished(NetResponseBean response)
  {
    super.onFinished(response);
  }

  @Override
  public void onSucceed(NetResponseBean response)
  {
    // mDetailBean is only null-checked for CalculateInfo; later lines read it without a check, so
    // a null result throws.
    this.activity.mDetailBean = ((ProDetail)GsonUtil.fromJson3(response.getData(), ProDetail.class));
    if ((this.activity.mDetailBean != null) && (this.activity.mDetailBean.CalculateInfo != null))
    {
      this.activity.mCalculateInfo = ((CalculateInfo)GsonUtil.fromJson3(this.activity.mDetailBean.CalculateInfo, CalculateInfo.class));
      this.activity.initProtectItemRemark();
      this.activity.initAdditionColon();
    }
    this.activity.product_bottom.setVisibility(0);
    if (this.activity.mDetailBean.IsPromoCode)
    {
      this.activity.iv_pro_detail_free_logo.setVisibility(0);
      this.activity.btn_pro_detail_insure.setText("免费领取");
    }
    if ((this.activity.mDetailBean.IsPromoCode) && (AppPreferences.getInstance().isLoggedIn()))
      this.activity.requestPromoCodeForProduct();
    ImageLoaderHelper.getInstance().showImage(this.activity.iv_pro_detail_logo, this.activity.mDetailBean.ProductProtectPlanDetail.Company.ImgLogo, R.drawable.ico_company_default, R.drawable.ico_company_default);
    if (!TextUtils.isEmpty(this.activity.mDetailBean.ProductProtectPlanDetail.Product.Introduction))
    {
      Spanned introduction = Html.fromHtml(this.activity.mDetailBean.ProductProtectPlanDetail.Product.Introduction);
      this.activity.tv_pro_detail_introduce.setVisibility(0);
      this.activity.tv_pro_detail_introduce.setText(introduction);
    }
    else
    {
      this.activity.tv_pro_detail_introduce.setVisibility(8);
    }
    this.activity.tv_pro_detail_title.setText(this.activity.mDetailBean.ProductProtectPlanDetail.Product.ProductName + " " + this.activity.mDetailBean.ProductProtectPlanDetail.Plan.Name);
    String summary = this.activity.mContext.getString(R.string.pro_detail_summary, new Object[] { Integer.valueOf(this.activity.mDetailBean.ProductProtectPlanDetail.Plan.BuyQuota), Integer.valueOf(this.activity.mDetailBean.SellCount) });
    this.activity.tv_pro_detail_summary.setText(summary);
    // BuyWay "2" swaps the insure button for the subscribe button.
    if ("2".equals(this.activity.mDetailBean.ProductProtectPlanDetail.InsureSet.BuyWay))
    {
      this.activity.btn_pro_detail_insure.setVisibility(8);
      this.activity.btn_pro_detail_subscribe.setVisibility(0);
    }
    else
    {
      this.activity.btn_pro_detail_insure.setVisibility(0);
      this.activity.btn_pro_detail_subscribe.setVisibility(8);
    }
    // Favourite state is only applied with an active session.
    if ((this.activity.mDetailBean != null) && (CommonUtils.isSessionActive()))
    {
      if (this.activity.mDetailBean.IsCollect)
        this.activity.isCollect = true;
      else
        this.activity.isCollect = false;
      this.activity.changeCollectState(this.activity.isCollect);
    }
    // A product that cannot be bought shows its Notice, keeps insure disabled and skips
    // initCalculateData.
    if (!this.activity.mDetailBean.IsBuy)
    {
      this.activity.tv_pro_detail_not_buy.setVisibility(0);
      this.activity.tv_pro_detail_not_buy.setText(this.activity.mDetailBean.Notice);
      this.activity.btn_pro_detail_insure.setEnabled(false);
      return;
    }
    this.activity.initCalculateData();
    this.activity.btn_pro_detail_insure.setEnabled(true);
  }
}
