/*
 * Serializable pair of page title and data text; the constructor takes the title first, then the
 * data.
 */
package com.belsavex.web.bean;

import java.io.Serializable;

public class LocalDataBean implements Serializable {
    public String Data;
    public String Title;

    public LocalDataBean(String title,String data) {
        Data = data;
        Title = title;
    }
}
