/*
 * Serializable welfare entry that holds a description text and an icon URL.
 */
package com.belsavex.bean.share;

import java.io.Serializable;

public class WealBean implements Serializable {

    /**
     * 福利描述
     */
    public String Desc ;

    /**
     * 图片URL
     */
    public String IconUrl ;
}
