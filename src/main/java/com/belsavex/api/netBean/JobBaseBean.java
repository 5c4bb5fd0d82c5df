/*
 * Describes one occupation node with id, name, code and level strings and an optional list of
 * child nodes, forming a tree that can be serialized.
 */
package com.belsavex.api.netBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：职业
 */
public class JobBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String Id;
    public String Name;
    public String Code;
    public String Level;
    public List<JobBaseBean> Childs;

    /**
     * Makes a new child list holding the same child objects. Adding or removing children on the
     * copy leaves the original list alone, but editing a child affects both. A null Childs stays
     * null.
     */
    public JobBaseBean copy() {
        JobBaseBean bean = new JobBaseBean();
        bean.Id = this.Id;
        bean.Name = this.Name;
        bean.Code = this.Code;
        bean.Level = this.Level;
        if (this.Childs != null) {
            bean.Childs = new ArrayList<JobBaseBean>();
            bean.Childs.addAll(this.Childs);
        }
        return bean;
    }
}
