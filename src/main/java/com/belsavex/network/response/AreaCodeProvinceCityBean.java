/*
 * Serializable record linking a numeric area code to its city and province.
 */
package com.belsavex.network.response;

import java.io.Serializable;

public class AreaCodeProvinceCityBean implements Serializable {
    public int AreaCode;
    public String City;
    public String Province;//省
    public String ProvinceAreaCode;
}
