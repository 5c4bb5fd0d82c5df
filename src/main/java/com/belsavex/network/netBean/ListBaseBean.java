/*
 * Generic list response holding a page of rows, a total count and the filter option lists returned
 * with it. getCompanyList converts companyList into a single company FilterType for a filter UI.
 */
package com.belsavex.network.netBean;

import com.belsavex.bean.changjing.ProFilterTypeBean;
import com.belsavex.bean.pro.CompanyFilter;
import com.belsavex.bean.pro.FilterItem;
import com.belsavex.bean.pro.FilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表请求返回实体基类
 */
public class ListBaseBean<T> {

    public List<String> monthList;
    public List<CompanyFilter> companyList;
    public List<ProFilterTypeBean> catetoryList;
    public List<FilterType> filterType;
    private int total;
    private List<T> rows;
    public int amount;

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

    /**
     * Returns null when companyList is null or empty; despite its name, it returns a FilterType
     * rather than the raw list. Otherwise it builds a type with id -1 named 保险公司, holding one
     * FilterItem per company in list order. Each item carries filterTypeId -1, linking it to that
     * type.
     */
    public FilterType getCompanyList() {
        FilterType company = null;
        if (companyList != null && companyList.size() > 0) {
            company = new FilterType();
            company.name = "保险公司";
            company.id = -1;
            company.filterItems = new ArrayList<>();
            for (CompanyFilter filter : companyList) {
                FilterItem item = new FilterItem();
                item.id = filter.id;
                item.filterTypeId = -1;
                item.name = filter.companyName;
                company.filterItems.add(item);
            }
        }
        return company;

    }

}
