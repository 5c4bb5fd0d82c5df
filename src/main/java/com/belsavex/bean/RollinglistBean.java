/*
 * Serializable notice list for a rolling display. The list starts empty, and each entry holds a
 * category, id, title, URL and publish time.
 */
package com.belsavex.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公告
 */
public class RollinglistBean implements Serializable{
    public ArrayList<RollinglistItemBean> RollingList = new ArrayList<>();

    public class RollinglistItemBean implements Serializable{
        public String Name;//公告分类
        public int Id;//公告ID
        public String Title;//标题
        public String Url;//公告的URL
        public String PublishTime;//发布时间
    }
}
