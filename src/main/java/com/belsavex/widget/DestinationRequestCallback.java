/*
 * Handles the destination list request for a ModelItemWidget. It toggles the widget's
 * progressShown flag and shows a toast on failure when the context is a JumiBaseActivity. On
 * success it caches the parsed rows in InsureSession and feeds them to the widget's destination
 * adapter.
 */
package com.belsavex.widget;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.pro.Destination;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.InsureSession;

import java.util.ArrayList;

class DestinationRequestCallback implements RequestCallback {
	final ModelItemWidget widget;
	DestinationRequestCallback(ModelItemWidget widget){
		this.widget = widget;
	}

	@Override
	public void onFailed(NetResponseBean responseBean) {
		if(widget.context instanceof JumiBaseActivity){
			((JumiBaseActivity)widget.context).showToast("\u6570\u636e\u4e0b\u8f7d\u5931\u8d25");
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
		// Only the flag is set, and no progress message is opened from this callback.
		widget.progressShown = true;
		
	}

	@Override
	public void onSucceed(NetResponseBean responseBean) {
		ListBaseBean<Destination> list = GsonUtil.fromJson2(responseBean.getData(), new DestinationListTypeToken(this));
		// A null result or null rows leaves the cached destinations and the adapter unchanged.
		if(list != null && list.getRows() != null){
			// A fresh list replaces the session cache instead of appending to it, so repeated
			// loads do not duplicate rows.
			InsureSession.destinations = new ArrayList<Destination>();
			InsureSession.destinations.addAll(list.getRows());

			widget.destinationAdapter.setData(InsureSession.destinations);
			// The destination dialog is opened only when the host activity reports isDialogShowing
			// as true.
			if(widget.context instanceof JumiBaseActivity && ((JumiBaseActivity)widget.context).isDialogShowing()){
				widget.destinationDialog.show();
			}
		}
	}

}
