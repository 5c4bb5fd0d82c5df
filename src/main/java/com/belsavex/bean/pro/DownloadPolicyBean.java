/*
 * Serializable holder for a downloaded policy's data, content type, size and name.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;

public class DownloadPolicyBean implements Serializable{
	public String data;
	public String contentType;
	public int size;
	public String name;
}
