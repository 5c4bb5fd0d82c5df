/*
 * Serializable holder for a recipient's name, mobile number and address.
 */
package com.belsavex.bean.jumika;

import java.io.Serializable;

public class AddressBean implements Serializable {
	public String Name;// 姓名
	public String Mobile;// 电话
	public String Address;// 地址
}
