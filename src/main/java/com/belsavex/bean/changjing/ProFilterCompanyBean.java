/*
 * Filter company entry: id, company number, Chinese and short names, and large and small logo
 * images.
 */
package com.belsavex.bean.changjing;

import java.io.Serializable;

/**
 * 筛选列表公司实体数据
 */
public class ProFilterCompanyBean implements Serializable{
    public int Id;
    public String CompNum;
    public String CompNameCn;
    public String SimpName;
    public String imgLogo;
    public String imgSmallLogo;
}
