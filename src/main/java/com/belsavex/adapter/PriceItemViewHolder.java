/*
 * Displays a price option's Text in a dialog list row, binding it through loadData after
 * initHolder has found the row's text view.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.pro.PriceItemOptions;

class PriceItemViewHolder extends ItemRenderer<PriceItemOptions>{
    TextView nameView;
    final DialogPriceItemAdapter owner;

    PriceItemViewHolder(DialogPriceItemAdapter owner) {
        super();
        this.owner = owner;
    }


    /**
     * Only the text is set; position and owner are not consulted, so no row is highlighted as
     * selected.
     */
    public void bind(PriceItemOptions option, int position){
        nameView.setText(option.Text);
    }

    @Override
    public void initHolder(View convertView,int position) {
        nameView = (TextView) convertView.findViewById(R.id.tv_dialog_list);

    }

    @Override
    public void loadData(PriceItemOptions data, int position) {
        PriceItemOptions option = (PriceItemOptions) data;
        bind(option,position);
    }
}
