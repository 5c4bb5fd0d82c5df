/*
 * Row click handler that flips a radio button's selected state and copies the new state into the
 * bound case-type bean's status flag.
 */
package com.belsavex.adapter;

import android.view.View;

import com.belsavex.bean.payment.CaseTypeBean;

class AccidentTypeClickListener implements View.OnClickListener {

    final AccidentTypeItemHolder holder;
    final CaseTypeBean bean;

    AccidentTypeClickListener(AccidentTypeItemHolder holder,CaseTypeBean bean){
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Reads the selected state, not the checked state, which matches what bind sets from
        // bean.status.
        if (holder.radioButton.isSelected()) {
            holder.radioButton.setSelected(false);
            bean.status = false;
        } else {
            holder.radioButton.setSelected(true);
            bean.status=true;
        }
    }
}
