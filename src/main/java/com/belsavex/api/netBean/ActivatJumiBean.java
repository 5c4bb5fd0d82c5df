/*
 * Request bean for an activation call, holding dates, insure number, product id, the applicant and
 * insured people, and price arguments kept as a JSON string.
 */
package com.belsavex.api.netBean;

import android.content.Context;

import com.dradera.mobile.core.utils.GsonUtil;
import com.belsavex.bean.insure.InsureAttrBean;
import com.belsavex.bean.insure.NewPriceArgs;

import java.util.List;

public class ActivatJumiBean extends JumiBaseBean {
    public ActivatJumiBean(Context mContext) {
        super(mContext);
    }

    public String id;
    public String startDate;
    public String endDate;
    public String deadline;
    public String insureNum;
    public Integer ProduceId;
    public String priceArgs;
    public InsureAttrBean InsOtherInfo;
    public InsureAttrBean applicant;
    public List<InsureAttrBean> insurant;

    /**
     * Serialises the arguments with GsonUtil, so priceArgs holds JSON text rather than a nested
     * object.
     */
    public void setPriceArgs(NewPriceArgs args) {
        priceArgs = GsonUtil.toJson(args);
    }

}
