/*
 * Lists choices for a registration picker dialog, one name per row. The action given at
 * construction decides which bean type each item is cast to: company type, company, province or
 * city. Each of these beans shows its Name. Rows reuse views through a SpinnerDialogHolder tag,
 * and getItemId simply returns the position.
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

public class SpinnerDialogAdapter extends BaseAdapter {

    private FMC_RegistThree.SpinnerDialogAction dialogAction;
    private List<?> items;

    private Context context;

    public SpinnerDialogAdapter(FMC_RegistThree.SpinnerDialogAction action, List<?> items, Context context) {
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
        SpinnerDialogHolder holder;
        // New rows inflate view_spinner_list_item and cache its text view in the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.view_spinner_list_item, null);
            holder = new SpinnerDialogHolder(this);
            holder.textView = (TextView) view.findViewById(R.id.spineer_values_choose_tv_text);
            view.setTag(holder);
        } else {
            holder = (SpinnerDialogHolder) view.getTag();
        }

        // Each branch casts to the type that matches the action, so the list passed in must hold
        // that type. An action outside these four leaves the reused text unchanged.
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
