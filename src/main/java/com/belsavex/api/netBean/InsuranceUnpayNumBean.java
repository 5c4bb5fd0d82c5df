/*
 * Unpaid-insurance request that carries an insurance number string together with a SaveInsureBean
 * of saved insure data.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.bean.insure.SaveInsureBean;

/**@类描述：获取未支付保险网络请求类
 *
 */
public class InsuranceUnpayNumBean extends DraderaCoreBean {
	public String InsureNum;
	public SaveInsureBean saveInsure;
	
	
}
