/*
 * Type 16 push bean whose Data holds an insurance list item for the product detail page.
 */
package com.belsavex.push.bean;

import com.belsavex.network.netBean.InsuranceListItemBean;

import java.io.Serializable;

public class PushDetailBean extends PushBean implements Serializable{
    public InsuranceListItemBean Data;
}
