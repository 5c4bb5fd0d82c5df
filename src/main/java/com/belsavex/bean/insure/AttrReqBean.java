/*
 * Pairs a form attribute Model with its entered value, kept as an untyped Object.
 */
package com.belsavex.bean.insure;

import java.io.Serializable;

public class AttrReqBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public Model model;
	public Object result;
	
}
