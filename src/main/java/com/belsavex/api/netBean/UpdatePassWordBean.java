/*
 * Carries a password and a mobile number as public fields on the core bean.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class UpdatePassWordBean extends DraderaCoreBean{
	public String PassWord;
	public String Mobile;

}
