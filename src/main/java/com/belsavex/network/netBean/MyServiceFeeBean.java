/*
 * Service fee summary response: amounts held as strings, display flags and a list of income detail
 * rows.
 */
package com.belsavex.network.netBean;

import com.dradera.mobile.core.response.BaseResponse;

import java.util.List;

public class MyServiceFeeBean extends BaseResponse {

    /**
     * 可提现的钱
     */
    public String Settlement;
    /**
     * 历史收益
     */
    public String HistoryIncome;
    /**
     * 本月服务费
     */
    public String CMonthServicesCost;
    public int fee_max;

    public boolean ShowJoinRecommend;

    public boolean ShowSettlement;
    public String MostIncome;

    public List<ServerFeeContent> IncomDetailList;

    /**
     * One income detail row: a label and its numeric amount as a float.
     */
    public static class ServerFeeContent {

        public String Item;

        public float Content;
    }
}
