/*
 * Receives the city-airport list: on success it caches the raw JSON in AppPreferences and
 * deserializes it into the activity's cityAirportBean, and on failure it asks the activity to
 * request again.
 */
package com.belsavex.activities;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;

class CityAirportRequestCallback implements RequestCallback {
	final ACT_ProDetail act;

	CityAirportRequestCallback(ACT_ProDetail act) {
		this.act = act;
	}

	@Override
	public void onRequest(ParamsSource ps) {
	}

	@Override
	public void onSucceed(NetResponseBean response) {
		AppPreferences.getInstance().setAirports(response.getData());
		act.cityAirportBean = GsonUtil.fromJson2(response.getData(),
				new CityAirportTypeToken(this));
	}

	@Override
	public void onFailed(NetResponseBean response) {
		// Each failure starts another request through the activity, and this callback keeps no
		// count of attempts.
		act.getCityAirports();
	}

	@Override
	public void onFinished(NetResponseBean response) {
	}
}
