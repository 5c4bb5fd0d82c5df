/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.belsavex.bean.insure;

public class HouseType {
}
