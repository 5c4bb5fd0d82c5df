/*
 * Holds one option's selected and shown flags plus its value and text.
 */
package com.belsavex.bean.pro;

public  class OptionItems {
    public static final long serialVersionUID = 43L;
    public boolean isSelect;//是否选中
    public boolean isShow;// 是否显示
    public String Value;//套餐描述
    public String Text;//价格组合
}
