/*
 * Serializable holder of an insured person, a business type and a list of case ids.
 */
package com.belsavex.bean.payment;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessBean implements Serializable{
    public String Insurant;// 被保人
    public String BusinessType;
    public ArrayList<String> CaseIds;
}
