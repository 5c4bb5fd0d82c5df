/*
 * Parses a JSON array of provinces, each with its cities, into Province and City objects. The
 * public array parser calls the private object parser for each entry. That parser reads the id and
 * name from a nested Model object and hands AreaList to City's array parser. City's parsers follow
 * the same shape but read AreaNum and AreaName directly.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Province extends DraderaCoreBean {
    public Province() {

    }

    public int Id;//省份id
    public String Name;//省份名称
    public List<City> Citys;//市级

    /**
     * Returns null for a null array. Non-object entries are skipped, so a three-entry array with
     * one number in it yields two provinces.
     */
    public static List<Province> parser(JSONArray array) {
        List<Province> provinces;
        if (array == null) {
            provinces = null;
        } else {
            provinces = new ArrayList<>();
            Province p;
            if (array != null && array.length() > 0) {
                int y = array.length();
                for (int x = 0; x < y; x++) {
                    // optJSONObject returns a JSONObject, so this call resolves to the private
                    // object overload and not to this method.
                    p = parser(array.optJSONObject(x));
                    if (p != null) {
                        provinces.add(p);
                    }
                }
            }
        }
        return provinces;
    }

    private static Province parser(JSONObject obj) {
        Province p;
        if (obj == null) {
            p = null;
        } else {
            p = new Province();
            // Model must be present: if it is absent, m is null and the next line throws
            // NullPointerException. A missing AreaNum gives 0 and a missing AreaName gives "".
            JSONObject m = obj.optJSONObject("Model");
            p.Id = m.optInt("AreaNum");
            p.Name = m.optString("AreaName");
            // Citys is null when AreaList is absent and empty when it is an empty array.
            p.Citys = City.parser(obj.optJSONArray("AreaList"));
        }
        return p;
    }

    public static class City {
        public int Id;
        public String Name;

        public static City parser(JSONObject obj) {
            City city;
            if (obj == null) {
                city = null;
            } else {
                city = new City();
                city.Id = obj.optInt("AreaNum");
                city.Name = obj.optString("AreaName");
            }
            return city;
        }

        /**
         * Follows the same rules as Province's array parser: null for a null array, with
         * non-object entries skipped.
         */
        public static List<City> parser(JSONArray array) {
            List<City> citys;
            if (array == null) {
                citys = null;
            } else {
                citys = new ArrayList<>();
                City c;
                if (array != null && array.length() > 0) {
                    int y = array.length();
                    for (int x = 0; x < y; x++) {
                        c = parser(array.optJSONObject(x));
                        if (c != null) {
                            citys.add(c);
                        }
                    }
                }
            }
            return citys;
        }
    }
}
