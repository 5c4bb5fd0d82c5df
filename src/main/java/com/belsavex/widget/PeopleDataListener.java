/*
 * When the start date changes, stores it in the view and in InsureSession, then saves the view.
 * The value must be a String.
 */
package com.belsavex.widget;

import com.belsavex.bean.insure.Model;
import com.belsavex.utils.InsureSession;

class PeopleDataListener implements DataChangeListener {
    final PeopleView view;

    PeopleDataListener(PeopleView peopleView) {
        this.view = peopleView;
    }

    @Override
    public void onDataChange(Model model, Object obj) {
        this.view.startDate = (String) obj;
        InsureSession.startDate = this.view.startDate;
        this.view.save();
    }
}
