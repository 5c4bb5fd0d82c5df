/*
 * Serializable holder for one airport's id, name, three-letter code and city.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;

public class AirportBean implements Serializable{
	public String id; // 机场id
	public String airportName; // 机场名称
	public String wordCode; // 机场三字码
	public String city;  // 城市名称
	
}
