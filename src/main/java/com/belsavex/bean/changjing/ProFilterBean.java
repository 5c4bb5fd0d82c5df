/*
 * Product filter data: three card-display flags and separate filter-type lists for app and H5 use.
 */
package com.belsavex.bean.changjing;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 筛选列表数据实体
 */
public class ProFilterBean implements Serializable{

    public boolean isDisplayJuMiCard;
    public boolean isDisplayIMiCard;
    public boolean isDisplayCard;
    public ArrayList<ProFilterTypeBean> appList;
    public ArrayList<ProFilterTypeBean> h5List;
}
