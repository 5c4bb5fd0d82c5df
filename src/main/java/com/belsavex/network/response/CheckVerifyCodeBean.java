/*
 * Serializable result of a verification-code check, holding the key and signed data.
 */
package com.belsavex.network.response;

import java.io.Serializable;

public class CheckVerifyCodeBean implements Serializable {
    public String VerifyCodeKey; //验证码验证成功生成的的密钥
    public String VerifyCodeData; //当有参数VerifyCodeKey返回时，返回服务器Sign的签名密文信息
}
