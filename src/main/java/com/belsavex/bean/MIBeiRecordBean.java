/*
 * Serializable record entry holding an id, a quantity, a date and a business name.
 */
package com.belsavex.bean;

import java.io.Serializable;

public class MIBeiRecordBean implements Serializable{
    public String Id;
    public int quantity;
    public String date;
    public String bizName;
}
