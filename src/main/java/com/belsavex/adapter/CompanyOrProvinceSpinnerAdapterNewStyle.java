/*
 * Adapts a list of company types, companies, provinces or cities to dialog list rows built from
 * item_dialog_listview, each showing the item's Name. Every element of datas is cast to the type
 * that the constructor's action names, so a mismatch throws ClassCastException in getView.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.api.netBean.CompanyType;
import com.belsavex.api.netBean.Province;
import com.belsavex.fragments.regist.FMC_RegistThree;

import java.util.List;

public class CompanyOrProvinceSpinnerAdapterNewStyle extends BaseAdapter {

	private Context context;
	private List<?> datas;
	private FMC_RegistThree.SpinnerDialogAction action;

	public CompanyOrProvinceSpinnerAdapterNewStyle(FMC_RegistThree.SpinnerDialogAction action, List<?> datas,Context context) {
		this.action = action;
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is kept as given, not copied; a null list fails here.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each item's id is its position, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when there is no recycled view; the holder stored in the tag lets
		// reuse skip the view lookup.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_dialog_listview, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_dialog_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With any other action the row's text is not set, so a recycled row keeps its old name.
		if (FMC_RegistThree.SpinnerDialogAction.CompanyType == action) {
			CompanyType bean = (CompanyType) datas.get(position);
			holder.tv_name.setText(bean.Name);
		} else if (FMC_RegistThree.SpinnerDialogAction.Company == action) {
			CompanyType.Company bean = (CompanyType.Company) datas.get(position);
			holder.tv_name.setText(bean.Name);
		} else if (FMC_RegistThree.SpinnerDialogAction.PROVINCE == action) { // 省
			Province bean = (Province) datas.get(position);
			holder.tv_name.setText(bean.Name);
		}else if (FMC_RegistThree.SpinnerDialogAction.CITY == action) { // 市
			Province.City bean = (Province.City) datas.get(position);
			holder.tv_name.setText(bean.Name);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
	}
}
