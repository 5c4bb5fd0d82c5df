/*
 * Wraps financial info params for a registration request, along with an isJump flag that defaults
 * to false.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 资料验证完固点击注册
 */
public class FinancialInfoBean extends DraderaCoreBean {
    public boolean isJump = false;

    public FinanciaInfoParams Params;

}
