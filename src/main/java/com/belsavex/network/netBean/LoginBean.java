/*
 * Login request body with the login name and password, on top of BaseResponse.
 */
package com.belsavex.network.netBean;

import com.dradera.mobile.core.response.BaseResponse;

public class LoginBean extends BaseResponse {

    public String PassWord;
    public String LoginName;

}
