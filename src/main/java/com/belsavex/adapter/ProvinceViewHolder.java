/*
 * Displays a ProviceBean's name in a dialog list row; the text view is looked up once in
 * initHolder and rewritten on each bind.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.user.ProviceBean;

class ProvinceViewHolder extends ItemRenderer<ProviceBean> {


    TextView nameView;
    final DialogProvinceAdapter owner;

    ProvinceViewHolder(DialogProvinceAdapter owner) {
        super();
        this.owner = owner;
    }

    /**
     * Nothing but the name is written, and a null name leaves the row blank.
     */
    public void bind(ProviceBean provice, int position) {
        nameView.setText(provice.name);
    }

    @Override
    public void initHolder(View convertView,int position) {
        nameView = (TextView) convertView.findViewById(R.id.tv_dialog_list);

    }

    @Override
    public void loadData(ProviceBean data, int position) {
        ProviceBean provice = (ProviceBean) data;
        bind(provice,position);

    }
}
