/*
 * Loads mission info for the product page and, when allowed, reveals the red-packet, fee and
 * member rows in the activity. Empty reply data is ignored; otherwise the JSON is parsed into
 * mibeiMissionInfoBean, which ShareClickListener also reads when sharing. The extra rows appear
 * only for items that are not flash sales, and only when the user tag preference and the global
 * promotion-fee flag are both enabled. Failures change nothing on screen.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.bean.pro.MibeiMissionInfoBean;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.AppPreferences;

class MibeiMissionCallback implements RequestCallback {

	final ACT_ProDetail act;

	MibeiMissionCallback(ACT_ProDetail act) {
		this.act = act;
	}

	@Override
	public void onRequest(ParamsSource ps) {
	}

	@Override
	public void onSucceed(NetResponseBean response) {
		if (!TextUtils.isEmpty(response.getData())) {
			act.mibeiMissionInfoBean = GsonUtil.fromJson3(response.getData(),
					MibeiMissionInfoBean.class);
			// Each row is revealed on its own check, so any of the three may appear without the
			// others, and nothing here hides a row already shown.
			if (!act.mibeiMissionInfoBean.isFlashsale
					&& AppPreferences.getInstance().isUserTagEnabled()
					&& ConstantValue.globalBean.WhetherDisplayPromotionFeeRatio) {
				// 添加红包信息
				if (!TextUtils
						.isEmpty(act.mibeiMissionInfoBean.availableRedPacketMessage)) {
					act.red_packet_linearlayout.setVisibility(View.VISIBLE);
					act.red_packet_line.setVisibility(View.VISIBLE);
					act.tv_pro_detail_red_packet.setVisibility(View.VISIBLE);
					act.tv_pro_detail_red_packet
							.setText(act.mibeiMissionInfoBean.availableRedPacketMessage);
				}
				// 添加推广费率信息
				if (!TextUtils.isEmpty(act.mibeiMissionInfoBean.feeDesc)) {
					act.tv_pro_detail_servicefee.setVisibility(View.VISIBLE);
					act.tv_pro_detail_servicefee
							.setText(act.mibeiMissionInfoBean.feeDesc);
				}
				// 添加高级会员信息
				if (act.mibeiMissionInfoBean.memberContent != null
						&& act.mibeiMissionInfoBean.memberContent.size() > 0
						&& act.mibeiMissionInfoBean.isShowMemeber) {
					// Reached only when memberContent is non-empty and isShowMemeber is set, and
					// only the first entry's content is shown.
					act.member_linearlayout.setVisibility(View.VISIBLE);
					act.tv_pro_detail_member.setVisibility(View.VISIBLE);
					act.tv_pro_detail_member
							.setText(act.mibeiMissionInfoBean.memberContent
									.get(0).content);
				}
			}
		}
	}

	@Override
	public void onFailed(NetResponseBean response) {
	}

	@Override
	public void onFinished(NetResponseBean response) {
	}
}
