/*
 * Serializable extra detail text: a list of clause entries, plus a job-grade flag, tips and claim
 * instructions.
 */
package com.belsavex.bean.jumika;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 单独处理查看详情条文的内容
 */
public class JumikaMoreInfo implements Serializable {
	//产品条文
	public ArrayList<ProductClauseBean> ProductClause;

	public boolean ExistJobGrade;// 是否存在职业等级
	public String DradeRaTips;// 官方提醒
	public String MethodForClaim;// 事故处理及理赔须知

	/**
	 * Non-static inner class, so each instance needs an enclosing JumikaMoreInfo; isMain flags the
	 * main clause.
	 */
	public class ProductClauseBean implements Serializable {
		public boolean isMain;
		public String Title;
		public String Content;
	}

}
