/*
 * Shows one protection option's text in a dialog list row; initHolder finds the single text view
 * and loadData passes each option to bind.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.pro.ProtectItemOption;

class ProtectItemViewHolder extends ItemRenderer<ProtectItemOption>{
    TextView nameView;
    final DialogProtectItemAdapter owner;

    ProtectItemViewHolder(DialogProtectItemAdapter owner) {
        super();
        this.owner = owner;
    }


    /**
     * Only the option's text is written, so every row looks alike apart from its label.
     */
    public void bind(ProtectItemOption option, int position){
        nameView.setText(option.text);
    }

    @Override
    public void initHolder(View convertView,int position) {
        nameView = (TextView) convertView.findViewById(R.id.tv_dialog_list);

    }

    @Override
    public void loadData(ProtectItemOption data, int position) {
        ProtectItemOption option = (ProtectItemOption) data;
        bind(option,position);
    }
}
