/*
 * List row renderer for case-type choices. initHolder looks up the radio button and label once per
 * view, then loadData casts each item and bind shows its name and status and attaches a click
 * listener that toggles both.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.payment.CaseTypeBean;

class AccidentTypeItemHolder extends ItemRenderer {

    final AccidentTypeSelectAdapter adapter;

    AccidentTypeItemHolder(AccidentTypeSelectAdapter adapter){
        this.adapter = adapter;
    }

    private View         itemView;
    private TextView nameText;
    RadioButton radioButton;

    public void bind(CaseTypeBean item,int position){
        radioButton.setSelected(item.status);
        nameText.setText(item.Name);
        // A new listener is created on every bind, so a recycled row toggles the bean it currently
        // shows rather than an earlier one.
        itemView.setOnClickListener(new AccidentTypeClickListener(this,item));
    }

    @Override
    public void initHolder(View v, int itemViewType) {
        radioButton = (RadioButton) v.findViewById(R.id.accident_type_radio_button);
        nameText = (TextView) v.findViewById(R.id.accident_type_text);
        itemView = v;
    }

    @Override
    public void loadData(Object item, int position) {
        bind((CaseTypeBean) item, position);
    }
}
