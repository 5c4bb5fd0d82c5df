/*
 * Holds the paging fields page and rows, plus total, which is boxed and so can stay null.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

import java.io.Serializable;

public class PageBean extends DraderaCoreBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int page;
    public int rows;
    public Integer total;
}
