/*
 * Keyed group of selectable items; LinkageManager maps each item key to this group's key.
 */
package com.dradera.mobile.core.util;

import java.util.List;

public class LinkageGroup {
    //表示Key，也具备唯一性
    public String key;

    public List<LinkageItem> items;


    final LinkageManager owner;

    public LinkageGroup(LinkageManager owner) {
        super();
        this.owner = owner;
    }

}
