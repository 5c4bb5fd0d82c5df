/*
 * A text item and its value; the product bean keeps lists of these.
 */
package com.belsavex.network.netBean;

import java.io.Serializable;

public class InsuranceListItemOfTypes implements Serializable{

	private static final long serialVersionUID = 1L;
	public String item;
	public String value;

}
