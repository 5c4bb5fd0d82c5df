/*
 * Drives a two-level pick-list in dialogs. The first list holds provinces or company types; after
 * a pick, the second holds that province's cities or that type's companies. One shared instance
 * holds the caller's listener, the first-level list and two flags. Picking a first-level item
 * dismisses its dialog, reports through clickOne and opens the second-level dialog; closing that
 * dialog without a pick reopens the first list. Picking a second-level item reports through
 * clickTwo and clears the flag so nothing reopens.
 */
package com.belsavex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belsavex.R;
import com.belsavex.adapter.CompanyOrProvinceSpinnerAdapterNewStyle;
import com.belsavex.api.netBean.CompanyType;
import com.belsavex.api.netBean.Province;
import com.belsavex.fragments.regist.FMC_RegistThree.SpinnerDialogAction;

import java.util.List;

/**
 * 描述: 弹出省或公司选择框(包括城市或公司下拉框)
 */
public class SpinnerCompanOrProvinderDialogNewStyle implements DialogInterface.OnDismissListener {

	/**
	 * Lazily created by getInstance and shared by every caller, so the listener, flags and stored
	 * list carry over from one dialog chain to the next.
	 */
	private static SpinnerCompanOrProvinderDialogNewStyle spinnerDialog;
	private SpinnerCompanOrProvinderDialogListener onSpinnerListener;
	/**
	 * True while a second-level dialog opened from a first-level pick is showing; it decides
	 * whether that dialog's dismissal reopens the first level.
	 */
	private boolean isClickProvinceType;
	private boolean isClickCompanyType;
	private Context mContext;
	/**
	 * Holds only the latest first-level list, so onDismiss can rebuild the province or
	 * company-type dialog after the second-level one closes.
	 */
	private List<?> datas;

	private SpinnerCompanOrProvinderDialogNewStyle() {
	}

	public static SpinnerCompanOrProvinderDialogNewStyle getInstance() {

		if (spinnerDialog == null) {
			spinnerDialog = new SpinnerCompanOrProvinderDialogNewStyle();
		}
		return spinnerDialog;
	}

	/**
	 * 省份选择对话框
	 *
	 * @param action
	 *            对话框类型: 省份/城市 or 公司类型/公司
	 * @param datas
	 *            数据源
	 * @param text
	 *            上一级选中项的名称(未使用)
	 * @param mContext
	 *            上下文
	 */
	public void showSpinnerDialogNewStyle(SpinnerDialogAction action, List<?> datas, String text, Context mContext) {
		this.mContext = mContext;
		// Second-level lists are not stored here, so datas still points at the first-level list
		// while the second dialog is open.
		if (SpinnerDialogAction.PROVINCE == action || SpinnerDialogAction.CompanyType == action) {
			this.datas = datas;
		}

		Dialog dialog = new Dialog(mContext, R.style.spinner_dialog);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_listview, null);
		ListView list = (ListView) view.findViewById(R.id.lv_dialog);
		dialog.setContentView(view, new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Only a dialog created while a flag is set, that is, the second-level one, gets this
		// object as its dismiss listener; a fresh first-level dialog closes without reopening
		// anything.
		if (isClickProvinceType || isClickCompanyType) {
			dialog.setOnDismissListener(this);
		}
		dialog.show();
		CompanyOrProvinceSpinnerAdapterNewStyle adapter = new CompanyOrProvinceSpinnerAdapterNewStyle(action, datas, mContext);
		list.setAdapter(adapter);
		// The click listener receives the same list the adapter shows, so a row position indexes
		// the matching item.
		list.setOnItemClickListener(new SpinnerOnClickListener(action, dialog, datas));
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Runs when the second-level dialog closes while its flag is still set, meaning no item
		// was picked. The flag is cleared first, so the reopened first-level dialog is created
		// without a dismiss listener.
		if (isClickProvinceType) {
			isClickProvinceType = false;
			showSpinnerDialogNewStyle(SpinnerDialogAction.PROVINCE, datas, "", mContext);
		} else if (isClickCompanyType) {
			isClickCompanyType = false;
			showSpinnerDialogNewStyle(SpinnerDialogAction.CompanyType, datas, "", mContext);
		}
	}

	/**
	 * Inner class, so it can set the outer instance's flags and call its listener; provinces is
	 * whichever list the dialog shows, cities and companies included.
	 */
	public class SpinnerOnClickListener implements AdapterView.OnItemClickListener {
		private SpinnerDialogAction action;
		private Dialog dialog;
		private List<?> provinces;

		public SpinnerOnClickListener(SpinnerDialogAction action, Dialog dialog, List<?> provinces) {
			this.action = action;
			this.dialog = dialog;
			this.provinces = provinces;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			final Object object = provinces.get(position);
			if (SpinnerDialogAction.PROVINCE == action) {
				dialog.dismiss();
				// Set before the city dialog is opened, so that dialog is created with this object
				// as its dismiss listener.
				isClickProvinceType = true;
				if (object instanceof Province) {
					Province provinceItem = (Province) object;
					if (onSpinnerListener != null) {
						Log.d("An", "Id-->" + provinceItem.Id + "  Name-->" + provinceItem.Name);
						onSpinnerListener.clickOne(SpinnerDialogAction.PROVINCE, provinceItem.Id, provinceItem.Name);
						showSpinnerDialogNewStyle(SpinnerDialogAction.CITY, provinceItem.Citys, provinceItem.Name, mContext);
					}
				}
			} else if (SpinnerDialogAction.CITY == action) {
				dialog.dismiss();
				// Cleared so the city dialog's dismissal does not reopen the province list.
				// Clearing it after dismiss() still works because Dialog delivers the dismiss
				// callback through its handler, after this method returns.
				isClickProvinceType = false;
				if (object instanceof Province.City) {
					Province.City cityItem = (Province.City) object;
					if (onSpinnerListener != null) {
						Log.d("An", "Id-->" + cityItem.Id + "  Name-->" + cityItem.Name);
						onSpinnerListener.clickTwo(SpinnerDialogAction.CITY, cityItem.Id, cityItem.Name);
					}
				}
			}else if(SpinnerDialogAction.CompanyType == action){
				dialog.dismiss();
				// Plays the same role as isClickProvinceType, here for the company-type to company
				// chain.
				isClickCompanyType = true;
				if (object instanceof CompanyType) {
					CompanyType lCompanyType = (CompanyType) object;
					if (onSpinnerListener != null) {
						Log.d("An", "Id-->" + lCompanyType.Id + "  Name-->" + lCompanyType.Name);
						onSpinnerListener.clickOne(SpinnerDialogAction.CompanyType, lCompanyType.Id, lCompanyType.Name);
						showSpinnerDialogNewStyle(SpinnerDialogAction.Company, lCompanyType.companys, lCompanyType.Name, mContext);
					}
				}
			}else if(SpinnerDialogAction.Company == action){
				dialog.dismiss();
				isClickCompanyType = false;
				if (object instanceof CompanyType.Company) {
					CompanyType.Company lCompany = (CompanyType.Company) object;
					if (onSpinnerListener != null) {
						Log.d("An", "Id-->" + lCompany.Id + "  Name-->" + lCompany.Name);
						onSpinnerListener.clickTwo(SpinnerDialogAction.Company, lCompany.Id, lCompany.Name);
					}
				}
			}
		}

	}

	public SpinnerCompanOrProvinderDialogListener getOnSpinnerListener() {

		return onSpinnerListener;
	}

	public void setOnSpinnerListener(SpinnerCompanOrProvinderDialogListener onSpinnerListener) {

		this.onSpinnerListener = onSpinnerListener;
	}

	public interface SpinnerCompanOrProvinderDialogListener {
		/**
		 *
		 * 描述:选择一级对话框(省/公司类型)
		 * @param action PROVINCE 或 CompanyType
		 * @param id 省Id / 公司类型Id
		 * @param name 省名 / 公司类型名
		 *
		 */
		void clickOne(SpinnerDialogAction action, int id, String name);

		/**
		 *
		 * 描述:选择二级对话框(市/公司)
		 * @param action CITY 或 Company
		 * @param id 市Id / 公司Id
		 * @param name 市名 / 公司名
		 */
		void clickTwo(SpinnerDialogAction action, int id, String name);

	}
}
