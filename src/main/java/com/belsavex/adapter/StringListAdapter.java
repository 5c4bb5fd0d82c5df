/*
 * Shows a list of strings, one per row in the dialog list layout, and reuses row views through a
 * DialogListHolder tag.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsavex.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

   public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested while it is null.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DialogListHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dialog_listview, null);
            holder = new DialogListHolder(this);
            holder.textView = (TextView) view.findViewById(R.id.tv_dialog_list);
            view.setTag(holder);
        } else {
            holder = (DialogListHolder) view.getTag();
        }
        // Reads items without a null check, relying on getCount reporting 0 when the list is null.
        String text = items.get(i);
        holder.textView.setText(text);
        return view;
    }
}
