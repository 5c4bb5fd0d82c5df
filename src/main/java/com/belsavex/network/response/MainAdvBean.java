/*
 * Serializable holder for one advertisement entry returned by the server.
 */
package com.belsavex.network.response;

import java.io.Serializable;

public class MainAdvBean implements Serializable {

    public String WindowImgUrl;
    public String Desc;
    public int HandleType;
    public String Location;
    public int Id;
}
