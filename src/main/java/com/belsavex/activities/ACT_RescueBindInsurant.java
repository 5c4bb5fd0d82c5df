/*
 * Insurant step of the rescue card binding: it fixes the view type at 20 and fills PeopleView with
 * the card's insurant list and title.
 */
package com.belsavex.activities;

/**
 * 此页面作为被保人页面存在，只需要初始化viewtype为被保人即可
 */
public class ACT_RescueBindInsurant extends ACT_RescueBindBase{


    @Override
    public int getViewType() {
        return 20;
    }

    @Override
    public void initView() {
        if (mRescueCardInfoBean != null) {
            pv_resuce.setData(mRescueCardInfoBean.InsurantList, mRescueCardInfoBean.InsurantTitle, mDefaultData);
        }
    }
}
