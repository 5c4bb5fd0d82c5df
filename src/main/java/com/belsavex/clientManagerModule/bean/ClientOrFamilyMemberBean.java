/*
 * Describes one entry that is either a client or a family member, told apart by isClient; toString
 * prints all four fields.
 */
package com.belsavex.clientManagerModule.bean;

/**
 * 客户或家庭成员bean类
 *
 */
public class ClientOrFamilyMemberBean {

	/**
	 * 客户或家庭成员ID
	 */
	public int id;

	/**
	 * 姓名
	 */
	public String name;

	/**
	 * 是否是client
	 */
	public boolean isClient;

	public String sortKey;

	@Override
	public String toString() {
		return "ClientOrFamilyMemberBean [id=" + id + ", name=" + name
				+ ", isClient=" + isClient + ", sortKey=" + sortKey + "]";
	}

}
