/*
 * Holds a share category's name as its only field.
 */
package com.belsavex.bean.share;

public class ShareCategory {
    public String name;
}
