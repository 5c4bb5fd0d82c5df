package com.belsavex.bean.payment;

/**
 * @Description  案件信息
 *
 */

public class CaseTypeBean {
	public int Id;// 案件ID
    public String Name;// 案件名称
	/**
	 * A selection flag used in the UI, not a status code from the server.
	 */
	public boolean status;//案件状态
}
