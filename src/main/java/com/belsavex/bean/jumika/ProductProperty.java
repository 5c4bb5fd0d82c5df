/*
 * Name and value pair for one product property line.
 */
package com.belsavex.bean.jumika;

public class ProductProperty {
	public String PropertyItem;
	public String PropertyValue;
}
