/*
 * Holds two filter option lists, card types and job types, behind getters and setters.
 */
package com.belsavex.api.netBean;

import android.content.Context;

import com.belsavex.network.netBean.BaseFilterBean;

import java.util.List;

public class RescueFilterBean extends JumiBaseBean {
    private List<BaseFilterBean> CardType;
    private List<BaseFilterBean> JobType;

    public RescueFilterBean(Context context) {
        super(context);
    }

    /**
     * Getters return the stored list itself and setters store the given list as it is, so changes
     * made through either reference are shared.
     */
    public List<BaseFilterBean> getCardType() {
        return CardType;
    }

    public void setCardType(List<BaseFilterBean> cardType) {
        CardType = cardType;
    }

    public List<BaseFilterBean> getJobType() {
        return JobType;
    }

    public void setJobType(List<BaseFilterBean> jobType) {
        JobType = jobType;
    }
}
