/*
 * Country entry pairing a numeric ID with its display text.
 */
package com.belsavex.bean.insure;

public class Country {
    public int CountryId;
    public String CountryText;
}
