/*
 * Item with an id, a name, a summary and a small image.
 */
package com.belsavex.bean.changjing;

public class DaoGouItemBean {

    public int id;
    public String name;
    public String summary;
    public String smallImage;
}
