package com.belsavex.bean.payment;

import com.dradera.mobile.core.response.BaseResponse;

/**
 * 报案
 *
 */
public class UpdateRequestBean extends BaseResponse {
	public String CaseId;  //case guid
    /**
     * Ids joined by commas in one string.
     */
    public String FileTypeIds ; //材料ID 数组， 用 逗号 进行分割
}
