/*
 * Gson type token for ArrayList<CityAirportBean>, so a generic JSON list can be deserialized; it
 * also keeps the owning detail activity.
 */
package com.belsavex.activities;

import com.google.gson.reflect.TypeToken;
import com.belsavex.bean.pro.CityAirportBean;

import java.util.ArrayList;

class CityAirportListToken extends TypeToken<ArrayList<CityAirportBean>> {

	final ACT_ProDetail act;

	CityAirportListToken(ACT_ProDetail act) {
		this.act = act;
	}

}
