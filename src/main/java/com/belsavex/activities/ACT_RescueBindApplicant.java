/*
 * Rescue-binding screen with view type 10 that fills pv_resuce with the card's applicant list and
 * title when card info exists.
 */
package com.belsavex.activities;

public class ACT_RescueBindApplicant extends ACT_RescueBindBase {

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public void initView() {
        if (mRescueCardInfoBean != null) {
            pv_resuce.setData(mRescueCardInfoBean.ApplicantList, mRescueCardInfoBean.ApplicantTitle, mDefaultData);
        }
    }
}
