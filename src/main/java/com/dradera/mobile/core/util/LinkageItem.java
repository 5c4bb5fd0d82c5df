/*
 * One selectable option, identified by key; LinkageManager rewrites its state on each successful
 * update, and new items start VISIBLE.
 */
package com.dradera.mobile.core.util;

public class LinkageItem {
    //表示Key，也具备唯一性，组内可比较的
    public String key;

    final LinkageManager owner;

    //item的当前状态
    public ItemState state;

    public LinkageItem(LinkageManager owner) {
        super();
        this.owner = owner;
        this.state = ItemState.VISIBLE;
    }

}
