/*
 * Serializable region tree node with an id, text, code and child regions.
 */
package com.belsavex.api.netBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegionBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String text;
    public String code;
    public List<RegionBaseBean> children;

    /**
     * Gives the copy a new children list that holds the same child objects. A change made inside a
     * child shows in both trees, while adding or removing children does not; null children stay
     * null.
     */
    public RegionBaseBean copy() {
        RegionBaseBean target = new RegionBaseBean();
        target.id = id;
        target.text = text;
        target.code = code;
        if (children != null) {
            target.children = new ArrayList<>();
            target.children.addAll(children);
        }
        return target;
    }

}
