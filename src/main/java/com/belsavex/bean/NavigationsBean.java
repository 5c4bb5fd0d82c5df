/*
 * Home navigation data: search placeholder text and navigation entries, each with name, tips,
 * icon, target URL, sort value and a login flag.
 */
package com.belsavex.bean;

import java.util.List;

/**
 * 首页导航
 */
public class NavigationsBean {
    public String SearchPlaceHolder;
    public List<Navigation> Navigations;

    public class Navigation {
        public String Name;
        public String Tips;
        public String IconUrl;
        public String NavigationUrl;
        public int Sort;
        public boolean IsLogin;
    }
}
