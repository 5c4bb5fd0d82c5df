/*
 * Serializable base for the paged policy and card queries. It extends PageBean with a policy
 * number, a type code, a keyword, product and insurer names, and the coverage period with its
 * start and end times.
 */
package com.belsavex.bean.payment;

import com.belsavex.network.netBean.PageBean;

import java.io.Serializable;

public class PaymentOrderBaseBean extends PageBean implements Serializable {
    public String InsureNum;//投保编号
    public int type;
    public String keyword;
    public String ProductName;//产品名称
    public String CompanyName;//保险公司
    private static final long serialVersionUID = 1946829095682995162L;
    public String ProtectionTime;
    public String StartTime;
    public String EndTime;
}
