/*
 * Shows picker choices for registration as plain rows in the dialog list layout, one name per row.
 * The action fixed at construction picks the bean type each item is cast to (company type,
 * company, province or city), and that bean's Name is displayed. Rows reuse views through a
 * SpinnerListHolder tag, and each item's id is its position.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.fragments.regist.FMC_RegistThree;
import com.belsavex.api.netBean.CompanyType;
import com.belsavex.network.netBean.Province;

import java.util.List;

public class SpinnerListAdapter extends BaseAdapter {

    private FMC_RegistThree.SpinnerDialogAction dialogAction;
    private List<?> items;

    private Context context;

    public SpinnerListAdapter(FMC_RegistThree.SpinnerDialogAction action, List<?> items, Context context) {
        this.dialogAction = action;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Assumes a non-null list; the count is its size.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SpinnerListHolder holder;
        // New rows inflate item_dialog_listview and keep its text view in the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_dialog_listview, null);
            holder = new SpinnerListHolder(this);
            holder.textView = (TextView) view.findViewById(R.id.tv_dialog_list);
            view.setTag(holder);
        } else {
            holder = (SpinnerListHolder) view.getTag();
        }

        // The cast must match the action, so the list passed in must hold beans of that type. An
        // unknown action leaves the reused row's text as it was.
        if (FMC_RegistThree.SpinnerDialogAction.CompanyType == dialogAction) {
            CompanyType data = (CompanyType) items.get(i);
            holder.textView.setText(data.Name);
        } else if (FMC_RegistThree.SpinnerDialogAction.Company == dialogAction) {
            CompanyType.Company data = (CompanyType.Company) items.get(i);
            holder.textView.setText(data.Name);
        } else if (FMC_RegistThree.SpinnerDialogAction.PROVINCE == dialogAction) {
            Province data = (Province) items.get(i);
            holder.textView.setText(data.Name);
        } else if (FMC_RegistThree.SpinnerDialogAction.CITY == dialogAction) {
            Province.City data = (Province.City) items.get(i);
            holder.textView.setText(data.Name);
        }

        return view;
    }
}
