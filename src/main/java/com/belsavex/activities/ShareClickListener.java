/*
 * Shares the current product through ShareHelper for the chosen share type.
 */
package com.belsavex.activities;

import android.text.Html;

import com.belsavex.domain.ShareInfoBean;
import com.belsavex.domain.ShareInfoBean.WXOpenID;
import com.belsavex.pop.ShareListener;
import com.belsavex.pop.ShareType;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.ShareHelper;

class ShareClickListener implements ShareListener {
	final ACT_ProDetail act;

	ShareClickListener(ACT_ProDetail act) {
		this.act = act;
	}

	@Override
	public void onOKClickListener(ShareType type) {
		// The share bean is built once from the detail bean and then reused, with the HTML
		// introduction flattened to plain text, so mDetailBean and its product must already be
		// loaded.
		if (act.shareBean == null) {
			act.shareBean = new ShareInfoBean();
			act.shareBean.title = act.mDetailBean.ProductProtectPlanDetail.Product.ProductName;
			AppLogger
					.logDebug("分享文本-->"
							+ act.mDetailBean.ProductProtectPlanDetail.Product.Introduction);
			act.shareBean.content = Html
					.fromHtml(
							act.mDetailBean.ProductProtectPlanDetail.Product.Introduction)
					.toString();
			act.shareBean.statisticData = act.mDetailBean.StatisticData;
			act.shareBean.clickUrl = act.mDetailBean.ShareUrl;
			act.shareBean.image = act.mDetailBean.CompanyShareUrl;
		}
		// share is set before sharing; QQ shares report back to the activity, and both WeChat
		// targets get the product-share open ID.
		act.share = true;
		if (ShareType.TENCENT_QQ == type) {
			act.shareBean.qqShareListener = act;
		} else if (ShareType.TENCENT_WECHAT == type
				|| ShareType.TENCENT_WECHAT_FRIEND == type) {
			act.shareBean.openID = WXOpenID.PRODUCTSHARE;
		}

		// Mission fields are copied on every click, so a reused bean picks up mission info that
		// arrived after it was built.
		if (act.mibeiMissionInfoBean != null) {
			act.shareBean.isGetMibeiShare = act.mibeiMissionInfoBean.shared;
			act.shareBean.shareTipMes = act.mibeiMissionInfoBean.sharedMibei;
		}
		ShareHelper.createWithContext(act.getActivity(), act).share(
				type, act.shareBean);
	}
}
