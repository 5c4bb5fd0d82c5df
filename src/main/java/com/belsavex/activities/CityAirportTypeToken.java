/*
 * Gson type token for ArrayList<CityAirportBean>, passed to GsonUtil.fromJson2 by the
 * CityAirportRequestCallback it references.
 */
package com.belsavex.activities;

import com.google.gson.reflect.TypeToken;
import com.belsavex.bean.pro.CityAirportBean;

import java.util.ArrayList;

class CityAirportTypeToken extends TypeToken<ArrayList<CityAirportBean>> {

	final CityAirportRequestCallback callback;

	CityAirportTypeToken(CityAirportRequestCallback callback) {
		this.callback = callback;
	}

}
