/*
 * Displays plain string records, one per row, in a dialog list backed by DialogniBeiRecodAdapter,
 * looking up the row's text view once in initHolder.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;

class RecordViewHolder extends ItemRenderer<String>  {
    TextView nameView;
    final DialogniBeiRecodAdapter owner;


    RecordViewHolder(DialogniBeiRecodAdapter owner) {
        super();
        this.owner = owner;
    }

    /**
     * The string is shown as is; position plays no part, so rows differ only by their text.
     */
    public void bind(String otherRecord, int position) {
        nameView.setText(otherRecord);
    }

    @Override
    public void initHolder(View convertView,int position) {
        nameView = (TextView) convertView.findViewById(R.id.tv_dialog_list);

    }

    @Override
    public void loadData(String data, int position) {
        String otherRecord = (String) data;
        bind(otherRecord,position);

    }
}
