/*
 * Broadcast receiver that fills a PeopleView's item widgets with default values. It reads a list
 * of field pairs from the "value" extra and, for each pair, hands the value to the first widget
 * whose field name matches the pair's key.
 */
package com.belsavex.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsavex.clientManagerModule.popup.FieldPair;
import com.belsavex.utils.Field2Json;

import java.util.ArrayList;

class DefaultDataReceiver extends BroadcastReceiver {
    final PeopleView peopleView;

    DefaultDataReceiver(PeopleView view) {
        this.peopleView = view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<FieldPair> pairs = (ArrayList<FieldPair>) intent
                .getSerializableExtra("value");
        // A missing extra leaves every widget unchanged.
        if (pairs != null) {
            for (FieldPair pair : pairs) {
                for (ModelItemWidget w : peopleView.itemWidgets) {
                    if (Field2Json.isSameFieldAttr(w.fieldName, pair.key)) {
                        w.setDefaultDataByName(pair.value);
                        // Stops at the first match, so at most one widget per pair gets the value.
                        break;
                    }
                }

            }
        }
    }
}
