package com.belsavex.network.netBean;

public class MyServiceFeeBean$ServerFeeContent {

    public String Item;

    /**
     * Content is numeric here, while Item is text.
     */
    public float Content;
}
