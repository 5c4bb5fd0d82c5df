/*
 * Generic list response holding rows with a total count, plus company and filter lists.
 * getCompanyList turns the companies into one filter type whose entries can sit beside the other
 * filter types.
 */
package com.belsavex.api.netBean;

import com.belsavex.bean.pro.CompanyFilter;
import com.belsavex.bean.pro.FilterItem;
import com.belsavex.bean.pro.FilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：列表基类
 * 
 */
public class ListBaseBean<T> {
    /**
     * rows and total are set independently; total is not derived from rows.size().
     */
    private List<T> rows;
    private int total;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CompanyFilter> CompanyList;
    public List<FilterType> FilterType;

    /**
     * Builds a new FilterType on each call, or returns null when CompanyList is null or empty. The
     * type gets Id -1, and each item gets FilterTypeId -1 to point back to it. Two companies, for
     * example, give one type with two items named by their SimpName.
     */
    public FilterType getCompanyList() {
        if (CompanyList != null && CompanyList.size() > 0) {
            FilterType type = new FilterType();
            type.Name = "保险公司";
            type.Id = -1;
            type.FilterItems = new ArrayList<FilterItem>();
            for (CompanyFilter c : CompanyList) {
                FilterItem item = new FilterItem();
                item.Id = c.Id;
                item.FilterTypeId = -1;
                item.Name = c.SimpName;
                type.FilterItems.add(item);
            }
            return type;
        }
        return null;
    }

}
