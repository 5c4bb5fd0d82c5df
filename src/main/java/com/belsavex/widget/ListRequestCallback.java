/*
 * Handles the region list request for a ModelItemWidget. On request it sets progressShown and
 * opens the host activity's progress message, and on finish it clears both. On failure it shows a
 * toast, and on success it caches the parsed regions in InsureSession and shows them in the
 * widget.
 */
package com.belsavex.widget;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.InsureSession;

import java.util.ArrayList;
import java.util.List;

class ListRequestCallback implements RequestCallback {
	final ModelItemWidget widget;
	ListRequestCallback(ModelItemWidget widget){
		this.widget = widget;
	}

	@Override
	public void onFailed(NetResponseBean responseBean) {
		if(widget.context instanceof JumiBaseActivity){
			((JumiBaseActivity)widget.context).showToast("\u6570\u636e\u8f7d\u5165\u5931\u8d25");
		}
	}

	@Override
	public void onFinished(NetResponseBean responseBean) {
		widget.progressShown = false;
		if(widget.context instanceof JumiBaseActivity){
			((JumiBaseActivity)widget.context).toCloseProgressMsg();
		}
	}

	@Override
	public void onRequest(ParamsSource paramsBean) {
		widget.progressShown = true;
		if(widget.context instanceof JumiBaseActivity){
			((JumiBaseActivity)widget.context).toShowProgressMsg();
		}
	}

	@Override
	public void onSucceed(NetResponseBean responseBean) {
		// RegionListToken gives Gson the target type, and the result is handled as a raw List.
		List list = GsonUtil.fromJson2(responseBean.getData(), new RegionListToken(this));
		// A null or empty result keeps the previous session list and does not call showRegions.
		if(list != null && list.size() > 0){
			// The cache is replaced with a new list, and showRegions is given that cached list.
			InsureSession.extraRegionList = new ArrayList<>();
			InsureSession.extraRegionList.addAll(list);
			widget.showRegions(InsureSession.extraRegionList);		
		}
	}
}
