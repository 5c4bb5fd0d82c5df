/*
 * Province or city entry with a numeric ID, display text and a number stored as a string.
 */
package com.belsavex.bean.insure;

public class Area {
    public int ProvCityId;
    public String ProvCityText;
    public String ProvCityNum;
}
