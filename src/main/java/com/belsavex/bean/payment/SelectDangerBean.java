package com.belsavex.bean.payment;

import com.dradera.mobile.core.response.BaseResponse;

/**
 *
 * @Description 报案
 */
public class SelectDangerBean extends BaseResponse {
	/**
	 * Defaults to "", so an empty selection sends an empty string, not null.
	 */
	public String CaseIds = "";   // case  guid  用 逗号 进行分割
}
