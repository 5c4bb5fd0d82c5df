/*
 * Serializable behavior item: type code, title, image, text and click function name.
 */
package com.belsavex.web.bean;

import java.io.Serializable;

public class BehaviorBean implements Serializable {

	public int type;
	public String title;
	public String img;
	public String text;
	public String clickFn;
}
