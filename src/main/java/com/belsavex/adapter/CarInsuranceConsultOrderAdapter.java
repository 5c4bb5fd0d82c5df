/*
 * Shows car insurance inquiry orders as list rows. The holder fills in the plate, owner, inquiry
 * number and date, then picks one of two layouts. When the order has offering companies, their
 * names with a price or status go into one HTML text, and the inquiry's overall status goes into a
 * second text aligned with the last company line. With no companies, that block is hidden and the
 * status is shown on its own.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.adapter.YunViewHolder;
import com.belsavex.R;
import com.belsavex.domain.carIns.CarInsuranceConsultOrder;
import com.belsavex.domain.carIns.CarOfferCompanies;
import com.belsavex.utils.BaseUtils;

import java.util.List;

public class CarInsuranceConsultOrderAdapter extends YunBaseAdapter<CarInsuranceConsultOrder> {

	public CarInsuranceConsultOrderAdapter(Context context) {
		super(context);
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.adapter_item_car_insurance_consult_order;
	}

	@Override
	public YunViewHolder<CarInsuranceConsultOrder> getNewHolder(int position) {
		return new ViewHolder();
	}
	
	private class ViewHolder extends YunViewHolder<CarInsuranceConsultOrder>{

		TextView cico_tv_carNumber;
		TextView cico_tv_OwnerName;
		TextView cico_tv_consult_number;
		TextView cico_tv_consult_date;
		
		LinearLayout cico_ll_company;
		LinearLayout cico_ll_sellpWriter;
		
		TextView cico_tv_consult_company;
		TextView cico_tv_orderState;
		TextView cico_tv_orderState2;
		
		@Override
		public void initHolder(View view, int position) {
			cico_tv_carNumber = (TextView) view.findViewById(R.id.cico_tv_carNumber);
			cico_tv_OwnerName = (TextView) view.findViewById(R.id.cico_tv_OwnerName);
			cico_tv_consult_number = (TextView) view.findViewById(R.id.cico_tv_consult_number);
			cico_tv_consult_date = (TextView) view.findViewById(R.id.cico_tv_consult_date);
			
			cico_ll_company = (LinearLayout) view.findViewById(R.id.cico_ll_company);
			cico_tv_consult_company = (TextView) view.findViewById(R.id.cico_tv_consult_company);
			cico_tv_orderState = (TextView) view.findViewById(R.id.cico_tv_orderState);
			
			cico_ll_sellpWriter = (LinearLayout) view.findViewById(R.id.cico_ll_sellpWriter);
			cico_tv_orderState2 = (TextView) view.findViewById(R.id.cico_tv_orderState2);
		}

		@Override
		public void loadData(CarInsuranceConsultOrder data, int position) {
			cico_tv_carNumber.setText(data.LicensePlateNumber);
			cico_tv_OwnerName.setText("车主 : " + data.OwnerName);
			cico_tv_consult_number.setText("询价单号 : " + data.EnquiryNumber);
			cico_tv_consult_date.setText("询价日期 : " + data.EnquiryTime);
			
			int enquiryStatus = data.EnquiryStatus;
			
			List<CarOfferCompanies> offerCompanies = data.OfferCompanies;
			// A null list and an empty list both take the else branch.
			if(offerCompanies != null && offerCompanies.size() > 0){
				StringBuilder companysName = new StringBuilder();
				StringBuilder states = new StringBuilder();
				int y = offerCompanies.size();
				for(int x = 0 ; x < y ;x++){
					CarOfferCompanies company = offerCompanies.get(x);
					// Status 1 shows the quoted price in red; any other status shows the label
					// that BaseUtils.getCarInfoState gives for it.
					companysName.append(company.CompanyName + " : " + (company.Status == 1 ? "<font color=#ff0000>" + company.Price + "元</font>" : BaseUtils.getCarInfoState(company.Status)));
					// A break is added between companies but not after the last one, and states
					// receives the same breaks, so with three companies both texts hold two
					// breaks.
					if (x != offerCompanies.size() - 1) {
						companysName.append("<br/>");
						states.append("<br/>");
					}
				}
				cico_tv_consult_company.setText(Html.fromHtml(companysName.toString()));
				String etatus = BaseUtils.getCarInfoState(enquiryStatus);
				// The leading breaks push the overall status down to the last company line; it
				// turns green only when its label is "已报价".
				cico_tv_orderState.setText(Html.fromHtml((states.toString() + ("已报价".equals(etatus) ? "<font color=#53d23e>" + etatus + "</font>" : etatus))));
				// The two layouts are switched together, so only one of them is visible in a row.
				cico_ll_company.setVisibility(View.VISIBLE);
				cico_ll_sellpWriter.setVisibility(View.GONE);
			}else{
				cico_ll_company.setVisibility(View.GONE);
				cico_ll_sellpWriter.setVisibility(View.VISIBLE);
				cico_tv_orderState2.setText(BaseUtils.getCarInfoState(enquiryStatus));
			}
		}
		
	}
}
