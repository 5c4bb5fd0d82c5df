/*
 * Turns each car insurance order into a list row: plate and owner in plain text, a five-line HTML
 * block with policy number, date, insurer, coverage and premium, and a status label set beside it.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.adapter.YunViewHolder;
import com.belsavex.R;
import com.belsavex.domain.carIns.CarInsuranceOrder;

public class CarInsuranceOrderAdapter extends YunBaseAdapter<CarInsuranceOrder> {

	public CarInsuranceOrderAdapter(Context context) {
		super(context);
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.adapter_item_car_insurance_order;
	}

	@Override
	public YunViewHolder<CarInsuranceOrder> getNewHolder(int position) {
		return new ViewHolder();
	}
	
	private class ViewHolder extends YunViewHolder<CarInsuranceOrder>{

		TextView cic_tv_carNumber;
		TextView cic_tv_OwnerName;
		TextView cic_tv_left_content;
		TextView cic_tv_state;
		
		@Override
		public void initHolder(View view, int position) {
			cic_tv_carNumber = (TextView) view.findViewById(R.id.cic_tv_carNumber);
			cic_tv_OwnerName = (TextView) view.findViewById(R.id.cic_tv_OwnerName);
			cic_tv_left_content = (TextView) view.findViewById(R.id.cic_tv_left_content);
			cic_tv_state = (TextView) view.findViewById(R.id.cic_tv_state);
		}

		@Override
		public void loadData(CarInsuranceOrder data, int position) {
			cic_tv_carNumber.setText(data.LicensePlateNumber);
			cic_tv_OwnerName.setText("车主 : " + data.OwnerName);
			
			// Lines are joined with <br/> so that Html.fromHtml renders them one per line;
			// OfferCompanyInfo must be non-null, because its CompanyName is read directly.
			String content = "投保单号 : " + data.InsuranceNumber 
					+ "<br/>" + "投保日期 : " + data.InsCreateTime
					+ "<br/>" + "保险公司 : " + data.OfferCompanyInfo.CompanyName
					+ "<br/>" + "险种类型 : " + data.CoverageContent
					+ "<br/>" + "保费 : <font color=#ff0000>" + data.Premium + "元<font/>";
			cic_tv_left_content.setText(Html.fromHtml(content));
			
			String state; 
			// Green is used only when PayStatus is 1 or 2 and InsuranceStatus is 5. Either way,
			// four breaks push the label down to the fifth line, next to the premium.
			if(((1 == data.PayStatus || 2 == data.PayStatus) && 5 == data.InsuranceStatus)){
				state = "<br/><br/><br/><br/><font color=#53d23e>" + data.StatusDisplayName + "</font>";
			}else{
				state = "<br/><br/><br/><br/>" + data.StatusDisplayName;
			}
			cic_tv_state.setText(Html.fromHtml(state));
		}
		
	}
}
