package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.LocalDataWebActivity;
import com.belsavex.web.bean.LocalDataBean;
import com.belsavex.web.bean.LocalUrlBean;

import java.util.HashMap;

/**
 * Click handler shared by the product detail screen's buttons and links, dispatched on the clicked
 * view's id.
 */
class ACT_ProDetail$1 implements View.OnClickListener
{
  final ACT_ProDetail activity;

  ACT_ProDetail$1(ACT_ProDetail detail)
  {
    this.activity = detail;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.llayout_pro_detail_hot_line:
      this.activity.mobClickEvent("CPXQ_ZXZX", null);
      this.activity.draderaClickEvent("CPXQ_ZXZX", null);
      // With no online service URL configured, the tap is tracked but nothing opens.
      if (!TextUtils.isEmpty(ConstantValue.globalBean.OnlineServiceUrl))
      {
        LocalUrlBean urlBean = new LocalUrlBean();
        // The product's own parameter string is appended to the global service URL as given, with
        // no separator added here.
        urlBean.Url = (ConstantValue.globalBean.OnlineServiceUrl + this.activity.mDetailBean.OnlineServiceUrlParam);
        urlBean.PageTitle = "在线咨询";
        urlBean.isJoin = false;
        Intent intent = new Intent(this.activity.mContext, CommonWebActivity.class);
        intent.putExtra("data", urlBean);
        this.activity.startActivity(intent);
      }
      break;
    case R.id.llayout_pro_detail_hot_tel:
      this.activity.mobClickEvent("CPXQ_JMEX", null);
      this.activity.draderaClickEvent("CPXQ_JMEX", null);
      this.activity.callPhone(this.activity.getString(R.string.jumi_hot_line_phone));
      break;
    case R.id.btn_pro_detail_insure:
      // Promo-code products need at least one code in codeBean; null, null Codes and an empty list
      // are all treated as no code.
      if ((this.activity.mDetailBean.IsPromoCode) && (((this.activity.codeBean == null) || (this.activity.codeBean.Codes == null) || (this.activity.codeBean.Codes.size() == 0))))
      {
        this.activity.showToast("领取受限，可参与首页限量抢获得");
        break;
      }
      // Login is checked after the promo check, so a user with no code sees the toast and is never
      // sent to login.
      if (!AppPreferences.getInstance().isLoggedIn())
      {
        // Request code 1 is the login result this activity waits for.
        this.activity.startActivityForResult(ACE_Login.class, 1, YunActivity.ANIM_TYPE.RIGHT_IN);
        break;
      }
      // A null healthHoldUrl means the health notice has not been fetched yet; getHealthTold(true)
      // fetches it instead of insuring now.
      if (this.activity.healthHoldUrl == null)
      {
        this.activity.getHealthTold(true);
        break;
      }
      // An empty URL means the product has no health notice, so insuring goes straight on.
      if (TextUtils.isEmpty(this.activity.healthHoldUrl))
      {
        this.activity.getInsureDetail();
        break;
      }
      // A positive healthHoldId means the health notice was already handled, so it is not shown
      // again.
      if (this.activity.healthHoldId > 0)
      {
        this.activity.getInsureDetail();
        break;
      }
      this.activity.toHealthHold();
      break;
    case R.id.btn_pro_detail_subscribe:
      this.activity.callPhone("4000000000");
      break;
    case R.id.red_packet_linearlayout:
    {
      this.activity.showMemberDialog(0);
      HashMap<String, String> map = new HashMap<>();
      map.put("title", this.activity.getString(R.string.cpxq_tbx));
      this.activity.mobClickEventMap("CPXQ_TBX", map);
      this.activity.draderaClickEventMap("CPXQ_TBX", map);
      break;
    }
    // This branch reports under the same event name as the red packet branch, told apart only by
    // the title value.
    case R.id.member_linearlayout:
    {
      this.activity.showMemberDialog(1);
      HashMap<String, String> map = new HashMap<>();
      map.put("title", this.activity.getString(R.string.cpxq_hyzx));
      this.activity.mobClickEventMap("CPXQ_TBX", map);
      this.activity.draderaClickEventMap("CPXQ_TBX", map);
      break;
    }
    case R.id.tv_pro_detail_tips:
    {
      HashMap<String, String> map = new HashMap<>();
      map.put("title", this.activity.getString(R.string.pro_detail_more_title_notice_tips));
      this.activity.mobClickEventMap("CPXQ_TBXZ", map);
      this.activity.draderaClickEventMap("CPXQ_TBXZ", map);
      // Extras are set on the activity before startActivity, so they must stay ahead of the call
      // that starts the next screen; index picks the tab opened.
      this.activity.putExtra("intent_data", this.activity.mMoreInfo);
      this.activity.putExtra("planId", this.activity.mBaseInfoBean.planId);
      this.activity.putExtra("proId", this.activity.mBaseInfoBean.productId);
      this.activity.putExtra("index", 0);
      this.activity.startActivity(ACT_ProDetailMoreNotice.class, YunActivity.ANIM_TYPE.RIGHT_IN);
      break;
    }
    case R.id.tv_pro_detail_faq:
    {
      HashMap<String, String> map = new HashMap<>();
      map.put("title", this.activity.getString(R.string.pro_detail_more_title_notice_question));
      this.activity.mobClickEventMap("CPXQ_TBXZ", map);
      this.activity.draderaClickEventMap("CPXQ_TBXZ", map);
      this.activity.putExtra("intent_data", this.activity.mMoreInfo);
      this.activity.putExtra("planId", this.activity.mBaseInfoBean.planId);
      this.activity.putExtra("proId", this.activity.mBaseInfoBean.productId);
      this.activity.putExtra("index", 1);
      this.activity.startActivity(ACT_ProDetailMoreNotice.class, YunActivity.ANIM_TYPE.RIGHT_IN);
      break;
    }
    case R.id.tv_pro_detail_claim:
    {
      HashMap<String, String> map = new HashMap<>();
      map.put("title", this.activity.getString(R.string.pro_detail_more_title_notice_claim));
      this.activity.mobClickEventMap("CPXQ_TBXZ", map);
      this.activity.draderaClickEventMap("CPXQ_TBXZ", map);
      this.activity.putExtra("intent_data", this.activity.mMoreInfo);
      this.activity.putExtra("planId", this.activity.mBaseInfoBean.planId);
      this.activity.putExtra("proId", this.activity.mBaseInfoBean.productId);
      this.activity.putExtra("index", 2);
      this.activity.startActivity(ACT_ProDetailMoreNotice.class, YunActivity.ANIM_TYPE.RIGHT_IN);
      break;
    }
    case R.id.tv_pro_detail_case_analysis:
    {
      if ((this.activity.mMoreInfo == null) || (TextUtils.isEmpty(this.activity.mMoreInfo.InsuranceCase)))
      {
        this.activity.showToast("暂无案例分析");
        break;
      }
      HashMap<String, String> map = new HashMap<>();
      map.put("title", this.activity.getString(R.string.pro_detail_analysis));
      this.activity.mobClickEventMap("CPXQ_TBXZ", map);
      this.activity.draderaClickEventMap("CPXQ_TBXZ", map);
      LocalDataBean dataBean = new LocalDataBean(this.activity.getString(R.string.pro_detail_analysis), this.activity.mMoreInfo.InsuranceCase);
      this.activity.putExtra("data", dataBean);
      this.activity.startActivity(LocalDataWebActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);
      break;
    }
    case R.id.linearlayout:
    {
      // The tag must be an InsuranceListItemBean set when the similar product row was built.
      InsuranceListItemBean item = (InsuranceListItemBean)view.getTag();
      this.activity.mobClickEvent("CPXQ_SXCP", null);
      this.activity.draderaClickEvent("CPXQ_SXCP", null);
      this.activity.putExtra("intent_data", item);
      // The current detail screen is closed before the detail for the chosen product opens, so
      // they do not stack.
      this.activity.finish(YunActivity.ANIM_TYPE.LEFT_OUT);
      this.activity.startActivity(ACT_ProDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
      break;
    }
    case R.id.tv_pro_detail_clause:
    {
      HashMap<String, String> map = new HashMap<>();
      map.put("title", this.activity.getString(R.string.pro_detail_clause));
      this.activity.mobClickEventMap("CPXQ_TBXZ", map);
      this.activity.draderaClickEventMap("CPXQ_TBXZ", map);
      // Unlike the job entry, this branch does not check mBaseInfoBean for null.
      this.activity.putExtra("planId", this.activity.mBaseInfoBean.planId);
      this.activity.putExtra("proId", this.activity.mBaseInfoBean.productId);
      this.activity.startActivity(ACT_ProDetailMoreClause.class, YunActivity.ANIM_TYPE.RIGHT_IN);
      break;
    }
    case R.id.tv_pro_detail_job:
      if (this.activity.mBaseInfoBean != null)
      {
        this.activity.putExtra("planId", this.activity.mBaseInfoBean.planId);
        this.activity.putExtra("proId", this.activity.mBaseInfoBean.productId);
        this.activity.startActivity(ACT_ProDetailMoreJob1.class, YunActivity.ANIM_TYPE.RIGHT_IN);
      }
      break;
    case R.id.pro_detail_special_text:
      if ((this.activity.mMoreInfo == null) || (TextUtils.isEmpty(this.activity.mMoreInfo.SpecialAgreement)))
      {
        this.activity.showToast("暂无特别约定");
      }
      else
      {
        LocalDataBean dataBean = new LocalDataBean(this.activity.getString(R.string.pro_detail_special), this.activity.mMoreInfo.SpecialAgreement);
        this.activity.putExtra("data", dataBean);
        this.activity.startActivity(LocalDataWebActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);
      }
      break;
    default:
      break;
    }
  }
}
