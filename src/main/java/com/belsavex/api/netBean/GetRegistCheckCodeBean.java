/*
 * Registration SMS code request that carries a Guid string and a mobile number.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**@类描述：获取注册短信网络请求实体类
 *
 */
public class GetRegistCheckCodeBean extends DraderaCoreBean {
	public String Guid;
	public String Mobile;
}
