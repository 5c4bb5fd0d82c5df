/*
 * Category tree node with an id, name, parent id, product count and nested child categories.
 */
package com.belsavex.api.netBean;

import java.util.List;

public class ProCategoryBaseBean {
    public int Id;
    public String Name;
    public int Parent;
    public int ProductCount;
    public List<ProCategoryBaseBean> Childs;
}
