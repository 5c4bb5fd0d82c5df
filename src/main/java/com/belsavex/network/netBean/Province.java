/*
 * Turns a JSON array of province entries into Province objects, each with a nested list of City
 * objects. The array parser calls the private object parser for each element. That parser reads
 * the number and name from the element's "Model" object and passes the sibling "AreaList" array to
 * City's array parser, which parses each city the same way. At every level, null input gives null,
 * and null elements are skipped, so a result can be shorter than its input array.
 */
package com.belsavex.network.netBean;

import com.dradera.mobile.core.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Province extends BaseResponse {
	public int						Id;
	public String					Name;
	public List<City> Citys;

	private static Province parser(JSONObject json) {
		Province mProvince = (json == null) ? null : new Province();
		if (mProvince == null) {
			return mProvince;
		}
		JSONObject m = json.optJSONObject("Model");
		// optInt and optString fall back to 0 and the empty string when a key is missing, so a
		// province without a number gets Id 0.
		mProvince.Id = m.optInt("AreaNum");
		mProvince.Name = m.optString("AreaName");
		mProvince.Citys = City.parser(json.optJSONArray("AreaList"));
		return mProvince;
	}

	public static List<Province> parser(JSONArray json) {
		List<Province> mProvinces = (json == null) ? null : new ArrayList<Province>();
		if (mProvinces == null) {
			return mProvinces;
		}
		if (json != null) {
			if (json.length() > 0) {
				int size = json.length();
				Province mProvince = null;
				for (int i = 0; i < size; i++) {
					mProvince = parser(json.optJSONObject(i));
					if (mProvince != null) {
						mProvinces.add(mProvince);
					}
				}
			}
		}
		return mProvinces;
	}


	public static class City {
		public int	 Id;
		public  String	Name;

		public static City parser(JSONObject json) {
			City city = (json == null) ? null : new City();
			if (city == null) {
				return city;
			}
			// Cities read AreaNum and AreaName straight from the array element, with no "Model"
			// wrapper as for provinces.
			city.Id = json.optInt("AreaNum");
			city.Name = json.optString("AreaName");

			return city;
		}

		public static List<City> parser(JSONArray json) {
			List<City> cities = (json == null) ? null : new ArrayList<City>();
			if (cities == null) {
				return cities;
			}
			if (json != null) {
				if (json.length() > 0) {
					int size = json.length();
					City city = null;
					for (int i = 0; i < size; i++) {
						city = City.parser(json.optJSONObject(i));
						if (city != null) {
							cities.add(city);
						}
					}
				}
			}
			return cities;
		}

	}
}
