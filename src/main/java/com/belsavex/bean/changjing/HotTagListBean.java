/*
 * Serializable list of popular tags, each a name and value pair held in a static nested class.
 */
package com.belsavex.bean.changjing;

import java.io.Serializable;
import java.util.ArrayList;

public class HotTagListBean implements Serializable {

    public ArrayList<HotTagBean> tagList;

    public static class HotTagBean implements Serializable {

        public String name;
        public String value;
    }
}
