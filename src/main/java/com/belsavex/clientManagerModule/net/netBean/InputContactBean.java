/*
 * Request body for importing phone contacts as customers, with an int id array and a list of
 * contacts.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

import java.util.List;

/**
 * 导入通讯录数据
 * 
 * @description ids，Customers
 */
public class InputContactBean extends DraderaCoreBean {

	public int[] ids;

	public List<InputContact> Customers;

	/**
	 * 导入通讯录数据请求体
	 * 字段：Name、Mobile、Email、AreaId、Gender、IncomeOfYear、 CustomerGradeId
	 *
	 */
	public static class InputContact {

		public String Name;
		public String Email;
		public String Mobile;
		/**
		 * Defaults sent when a contact lacks them: area, city and province "0", gender "-1",
		 * income "0", grade 1.
		 */
		public String AreaId = "0";
		public String CityId = "0";
		public String Gender = "-1";
		public String IncomeOfYear = "0";
		public String ProvinceId = "0";
		public int CustomerGradeId = 1;
	}
}
