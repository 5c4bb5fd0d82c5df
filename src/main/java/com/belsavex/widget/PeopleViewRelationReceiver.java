/*
 * Handles a relationship field result broadcast for a PeopleView. Choosing the self relation
 * rebuilds the items from the self model. Moving away from it afterwards rebuilds them from the
 * normal models. The receiver unregisters on each relationship result and registers again only
 * when nothing was rebuilt; saveOnResult records whether the self items are showing.
 */
package com.belsavex.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradera.mobile.core.util.LogUtil;
import com.belsavex.bean.insure.CheckAttrReqBean;
import com.belsavex.bean.insure.ModelLite;
import com.belsavex.utils.FieldUtil;

class PeopleViewRelationReceiver extends BroadcastReceiver {
    final PeopleView peopleView;

    PeopleViewRelationReceiver(PeopleView view) {
        this.peopleView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Results for non-relationship fields are ignored, and the receiver stays registered.
        CheckAttrReqBean checkAttrReq = (CheckAttrReqBean) intent
                .getSerializableExtra("value");
        LogUtil.log(this, "onReceive=");
        // 本人信息的关系的回调
        if (checkAttrReq != null
                && FieldUtil
                .isRelationshipField(checkAttrReq.mCheckRec.model.FieldName)) {
            // Unregistering comes first, so the rebuild below cannot deliver another relationship
            // result to this receiver.
            peopleView.unregisterRelationReceiver();
            if (FieldUtil.isMyselfRelationship(((ModelLite) checkAttrReq
                    .mCheckRec.result).Name)) {// 本人
                peopleView.saveOnResult = true;
                peopleView.stopWidgets();
                peopleView.buildItems(
                        peopleView.getMyselfModelItem(),
                        checkAttrReq);
            } else {
                // True means the self items are currently shown, so the normal model items must be
                // rebuilt.
                if (peopleView.saveOnResult) {
                    // 在关系字段再次发生切换的时候需要把数据给加载回来
                    peopleView.stopWidgets();
                    peopleView.buildItems(peopleView.modelItems,
                            checkAttrReq);
                } else {
                    peopleView
                            .registerRelationReceiver();// 重新注册广播
                }
                peopleView.saveOnResult = false;
            }
        }
    }
}
