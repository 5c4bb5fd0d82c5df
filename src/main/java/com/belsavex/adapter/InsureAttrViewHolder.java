/*
 * Displays one ModelLite entry's Name in a dialog list row; the view is looked up once in
 * initHolder and each loadData call rewrites its text through bind.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.insure.ModelLite;

class InsureAttrViewHolder extends ItemRenderer<ModelLite> {
    TextView nameView;
    final DialogInsureAttrAdapter owner;

    InsureAttrViewHolder(DialogInsureAttrAdapter owner) {
        super();
        this.owner = owner;
    }

    /**
     * No selection state is kept here, so the row's look depends only on the name.
     */
    public void bind(ModelLite modelLite, int position) {
        nameView.setText(modelLite.Name);
    }

    @Override
    public void initHolder(View convertView,int position) {
        nameView = (TextView) convertView.findViewById(R.id.tv_dialog_list);
    }

    @Override
    public void loadData(ModelLite data, int position) {
        bind((ModelLite) data, position);

    }
}
