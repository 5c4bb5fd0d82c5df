/*
 * Serializable customer-service settings: whether the service and contact are shown, the agent
 * name and phone numbers, an online-service URL, a URL template and a list of FAQ entries.
 */
package com.belsavex.network.response;

import java.io.Serializable;
import java.util.List;

public class ShakeBean implements Serializable {

    public boolean IsShowCustomService;
    public String ServiceName; //客服坐席名称
    public String ServicePhone;

    public String CustomerHeaderImage;
    public boolean IsShowContact;
    public String OnlineServiceUrl;
    public String HotlinePhoneNumber;
    public String UrlTemplate;
    public List<FAQList> FAQList;

    /**
     * FAQList is a non-static inner class, so each instance holds a reference to the ShakeBean
     * that encloses it.
     */
    public class FAQList implements Serializable {
        public String Id;
        public String Title;
    }
}
