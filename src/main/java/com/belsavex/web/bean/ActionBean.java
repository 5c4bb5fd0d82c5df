/*
 * Serializable holder carrying a single action URL.
 */
package com.belsavex.web.bean;

import java.io.Serializable;

public class ActionBean implements Serializable{
	public String actionUrl;
}
