/*
 * Renders one filter option in a dialog list, marking the row whose position equals the owner's
 * selectedPosition as selected.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.pro.FilterItem;

class FilterItemViewHolder extends ItemRenderer<FilterItem>{
    TextView nameView;
    final DialogProFilterAdapter owner;
    FilterItemViewHolder(DialogProFilterAdapter owner) {
        super();
        this.owner = owner;
    }

    public void bind(FilterItem item,int position){
        nameView.setText(item.name);
        // Both branches set the state because recycled row views would otherwise keep a stale
        // selection; only one position can equal selectedPosition, so at most one row is marked.
        if (owner.selectedPosition == position){
            nameView.setSelected(true);
        }
        else{
            nameView.setSelected(false);
        }
    }

    @Override
    public void initHolder(View convertView,int position) {
        nameView = (TextView) convertView.findViewById(R.id.tv_dialog_list);

    }

    @Override
    public void loadData(FilterItem data, int position) {
        FilterItem item = (FilterItem) data;
        bind(item,position);
    }
}
