/*
 * Serializable popular city with a private id and a public name.
 */
package com.belsavex.bean.changjing;

import java.io.Serializable;

/**
 * 热门城市
 */
public class HotCityBean implements Serializable {
    private String id;
    public String name ;

}
