/*
 * Holds registration details: a guid, identity fields, company fields and region fields.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class RegisterSubmitBean extends DraderaCoreBean {
    public String guid;
    public int TypeId;
    public String ContactName;
    public String CardNumber;
    public int CompanyId;
    public int CompanyTypeId;
    public String CompanyName;
    public String CompanyTypeName;
    public String Province;
    public String City;

    /**
     * TypeId starts at 1; the other ints stay 0 and the strings stay null until they are set.
     */
    public RegisterSubmitBean() {
        TypeId = 1;
    }
}
