/*
 * Serializable holder for two city lists kept as raw strings, hot cities and all cities.
 */
package com.belsavex.bean;

import java.io.Serializable;

/**
 * 城市列表(全局配置 jm.GetGlobalConfig 中的热门城市和全部城市)
 */
public class CityList implements Serializable {

    public String HotCities; // 热门城市
    public String Cities; // 全部城市
}
