/*
 * Request bean that carries only the insure number for an order lookup.
 */
package com.belsavex.api.v2NetBean;

public class CarInsOrderDetails extends BaseBean {
    public String InsureNumber;

}
