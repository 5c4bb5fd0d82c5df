package com.belsavex.network.netBean;

import com.dradera.mobile.core.util.GsonUtil;

import org.json.JSONObject;

public class OrderSerachBean$OrderSerachResultData {

    /** 订单编号 */
    public String Insurenum;
    /** 投保人 */
    public String Applicant;
    /** 被保人 */
    public String Insurant;
    /** 保险公司ID */
    public int    CompanyId ;
    /** 投保时间 */
    public String InsureTime;
    /** 方案名称*/
    public String PlanName;
    /** 方案编号 */
    public int    PlanId;
    /** 总价 */
    public double Price;
    /** 总份数 */
    public int    TotalNum;
    public boolean  IsAp;
    /**
     * State
     * 1：待付款  2：已付款    3：核保失败   4：已承保
     * 5. 等待支付5.  6. 投保成功待入账（个险） 7. 投保成功待入账（寿险） 8. 投保撤销
     */
    public int     State;
    public String  StateDescription;
    public boolean  IsPay;
    public boolean  IsShowProd;
    public String   CompanyShareUrl;
    public String   ProductName;


    /**
     * Gson maps by field name; null input gives null.
     */
    public static OrderSerachBean$OrderSerachResultData parser(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return GsonUtil.fromJson3(jsonObject.toString(), OrderSerachBean$OrderSerachResultData.class);
    }
}
