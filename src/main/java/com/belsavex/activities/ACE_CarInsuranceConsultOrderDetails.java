/*
 * Shows the details of one car-insurance enquiry: the vehicle, the cover, and the quoting
 * companies. onResume calls mFillData once, which reads the list item from the intent and requests
 * the details by enquiry number, with this activity as the callback. onAsyncParse stores the
 * parsed result in data, and onSuccess then calls showView to fill all three sections and reveal
 * the scroll view. The two section titles toggle their sections open and closed through view tags.
 * The re-quote button and the company rows open web pages built from the enquiry number and the
 * stored session.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.utils.GsonUtil;
import com.belsavex.R;
import com.belsavex.api.CarInsuranceAbsApi;
import com.belsavex.api.v2NetBean.CarInsConsultOrderDetails;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.base.JumiBaseNetActivity;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.domain.carIns.Car2Ins;
import com.belsavex.domain.carIns.CarBusinessInsuranceInfo;
import com.belsavex.domain.carIns.CarDetailInfo;
import com.belsavex.domain.carIns.CarInfoDetails;
import com.belsavex.domain.carIns.CarInsuranceConsultOrder;
import com.belsavex.domain.carIns.CarInsuranceConsultOrderDetails;
import com.belsavex.domain.carIns.CarOfferCompanies;
import com.belsavex.domain.carIns.CarOwnerInfo;
import com.belsavex.domain.carIns.CarProtectInfoDetails;
import com.belsavex.domain.carIns.CarVehicleInsuranceInfo;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.utils.BaseUtils;
import com.belsavex.utils.AppPreferences;
import com.belsavex.widget.OrderDetailLayout;

public class ACE_CarInsuranceConsultOrderDetails extends JumiBaseNetActivity implements ReportOrderCallback {

	/**
	 * Made visible by showView only after the details have been filled in.
	 */
	@ViewInject(R.id.sv)
	View							sv;
	// *********************车辆信息 start
	@ViewInject(R.id.car_consult_div)
	View							car_consult_div;
	@ViewInject(R.id.car_consult_tv_carInfoTitle)
	TextView						car_consult_tv_carInfoTitle;
	@ViewInject(R.id.car_consult_tv_carInfoContent)
	TextView						car_consult_tv_carInfoContent;
	// *********************车辆信息 end
	// *********************投保保障信息 start
	@ViewInject(R.id.car_consult_div2)
	View							car_consult_div2;
	@ViewInject(R.id.car_consult_tv_proInfoTitle)
	TextView						car_consult_tv_proInfoTitle;
	@ViewInject(R.id.car_consult_tv_proInfoContent)
	TextView						car_consult_tv_proInfoContent;
	@ViewInject(R.id.car_consult_ll_proInfo_body)
	LinearLayout					car_consult_ll_proInfo_body;
	// *********************投保保障信息 end
	@ViewInject(R.id.car_consult_ll_company_body)
	LinearLayout					car_consult_ll_company_body;
	@ViewInject(R.id.car_consult_bt_againPrice)
	Button							car_consult_bt_againPrice;

	/**
	 * Null until onAsyncParse sets it. showView, the company-row listener and the re-quote click
	 * all read it without a null check.
	 */
	CarInsuranceConsultOrderDetails	data;
	/**
	 * The list row passed in through the intent. It supplies the enquiry and insurance numbers
	 * used for the request and for re-insuring.
	 */
	CarInsuranceConsultOrder		consultListItem;

	@Override
	protected int getLayoutId() {
		return R.layout.ace_car_insurance_consult_order_detail;
	}

	@Override
	public void init() {
		super.init();
		addMiddleTextView(R.string.carInsuranceConsultOrderDetails, null);
		// The activity handles these clicks itself, and onClick dispatches them by view id.
		car_consult_bt_againPrice.setOnClickListener(this);
		car_consult_tv_carInfoTitle.setOnClickListener(this);
		car_consult_tv_proInfoTitle.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isPass || !isInitData) {
			return;
		}
		isInitData = false;
		mFillData();
	}

	private void mFillData() {
		// The caller must put a CarInsuranceConsultOrder under intent_data, because its status is
		// read on the next line without a check.
		consultListItem = (CarInsuranceConsultOrder) getIntent().getSerializableExtra("intent_data");
		CarInsConsultOrderDetails bean = new CarInsConsultOrderDetails();
		// EnquiryStatus 0：待填写，1：待报价，此时隐藏再次报价
		if (consultListItem.EnquiryStatus == 0 || consultListItem.EnquiryStatus == 1) {
			// Statuses 0 and 1 hide the re-quote button. Any other status leaves it as the layout
			// defines it.
			car_consult_bt_againPrice.setVisibility(View.GONE);
		}
		bean.EnquiryNumber = consultListItem.EnquiryNumber;
		// The request carries only the enquiry number. Its result comes back through onPreExecute,
		// onAsyncParse and onSuccess.
		CarInsuranceAbsApi.getInstance(mContext).getCarInsConsultOrderDetails(this, bean);
	}

	/** 显示view */
	private void showView() {
		// All three section builders read data, so showView must run only after the details have
		// been parsed.
		showCarInfo();
		showProInfo();
		showCompanys();
		sv.setVisibility(View.VISIBLE);
	}

	private void alertDialog(String str) {
		// The confirm listener is empty, so the dialog only shows the message.
		new ConfirmDialog(mContext).showWarning(null, str, getString(R.string.commit), null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		}, null);
	}

	private void showCompanys() {
		// loadCarCompanys builds the company rows into the body and gives each row this listener.
		// The clicked view's tag is expected to hold that row's CarOfferCompanies.
		OrderDetailLayout.getInstance(mContext).loadCarCompanys(data, data.OfferCompanies, car_consult_ll_company_body, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Car2Ins bean = new Car2Ins();
				// An exception while filling the bean is ignored. Fields set before the failure
				// keep their values and later ones stay unset.
				try {
					bean.InsureNumber = consultListItem.InsuranceNumber;
					bean.EnquiryNumber = consultListItem.EnquiryNumber;
					bean.CarInfo = data.CarInfo;
					bean.CompaniesInfo = (CarOfferCompanies) v.getTag();
				} catch (Exception e) {
				}

				switch (v.getId()) {
					case R.id.car_consult_bt_againPrice :// 重新投保
						// A non-null ErrorHint blocks re-insuring and is shown in a dialog
						// instead.
						if (data.ErrorHint != null) {
							alertDialog(data.ErrorHint);
						} else {
							putExtra("intent_data", bean);
							startActivity(ACT_CarInsure.class, YunActivity.ANIM_TYPE.RIGHT_IN);
						}
						break;
					case R.id.car_consult_bt_detail :// 报价详情页
						putExtra("intent_title", "报价详情页");
						putExtra("intent_is_url", true);
						// For example, enquiry E1 and company 3 give
						// ...?enquiryNum=E1&companyId=3&session= plus the stored session.
						// CompaniesInfo must be set here, since its CompanyId is read directly.
						String url = "https://m.carportal.example/html/insCardetail.html?enquiryNum=" + bean.EnquiryNumber + "&companyId=" + bean.CompaniesInfo.CompanyId + "&session="
								+ AppPreferences.getInstance().getSession();
						putExtra("intent_data", url);
						startActivity(ACT_ProDetailMore.class, YunActivity.ANIM_TYPE.RIGHT_IN);
						break;

					default :
						break;
				}
			}
		});
	}

	/** 显示保障信息 */
	private void showProInfo() {
		// ProtectInfo is read without a check. The vehicle and commercial parts may be null, and
		// their lines are then left out.
		CarProtectInfoDetails protectInfo = data.ProtectInfo;
		CarVehicleInsuranceInfo vehicleInsuranceInfo = protectInfo.VehicleInsuranceInfo;
		CarBusinessInsuranceInfo businessInsuranceInfo = protectInfo.BusinessInsuranceInfo;
		String str = "";
		// Each line is added only when its condition holds. For example, a late fee of 0, a tax of
		// 300 and both insurance records give three lines: tax, compulsory cover dates and
		// commercial cover dates.
		str += (protectInfo.LateFee > 0 ? "滞纳金 ：" + BaseUtils.formatDouble(protectInfo.LateFee) + "元\n" : "")//
				+ (protectInfo.VehicleTax > 0 ? "车船税 ：" + BaseUtils.formatDouble(protectInfo.VehicleTax) + "元\n" : "")//
				+ (vehicleInsuranceInfo != null ? "交强险 ：从" + vehicleInsuranceInfo.ForceInsStartTime + " 至 " + vehicleInsuranceInfo.ForceInsEndTime + "\n" : "")//
				+ (businessInsuranceInfo != null ? "商业险 ：从" + businessInsuranceInfo.BizInsStartTime + " 至 " + businessInsuranceInfo.BizInsEndTime : "");

		car_consult_tv_proInfoContent.setText(str);

		// Item rows load only when commercial cover exists. proInfoCahange uses the same check
		// before showing the body.
		if (businessInsuranceInfo != null) {
			OrderDetailLayout.getInstance(mContext).loadCarProInfo(businessInsuranceInfo.Items, car_consult_ll_proInfo_body);
		}
	}

	/** 显示车辆信息 */
	private void showCarInfo() {

		// CarInfo, OwnerInfo, CarDetailInfo and CarBrandDetail are all read without null checks,
		// so the response must include each of them.
		CarInfoDetails carInfo = data.CarInfo;// 车辆信息
		CarOwnerInfo carOwner = carInfo.OwnerInfo;// 车主信息
		CarDetailInfo carDetail = carInfo.CarDetailInfo;// 车辆详细

		String str = "";
		str += "投保区域 ：" + carOwner.InsureAreaName + "\n"//
				+ "车主姓名 ：" + carOwner.OwnerName + "\n"//
				+ "证件类型 ：" + BaseUtils.getCardTypeName(carOwner.CertificateType) + "\n"//
				+ "证件号码 ：" + carOwner.CertificateNo + "\n"//
				+ "车主所属性质 ：" + BaseUtils.getProperty(carOwner.CarOwerProperty) + "\n"//
				+ "车辆使用性质 ：" + (TextUtils.isEmpty(BaseUtils.getUseCharacterType(carDetail.UseCharacterType)) ? "" : BaseUtils.getUseCharacterType(carDetail.UseCharacterType)) + "\n"//
				+ "车牌号码 ：" + carDetail.LicensePlateNumber + "\n"//
				+ "车架号码 ：" + carDetail.ChassisNo + "\n"//
				+ "发动机号 ：" + carDetail.EngineNo + "\n"//
				+ "注册日期 ：" + carDetail.RegisterDate + "\n"//
				+ "品牌型号 ：" + carDetail.CarBrandDetail.BrandName + "\n"//
				+ "是否过户车辆 ：" + (carDetail.IsTransferCar ? "是" : "否");
		car_consult_tv_carInfoContent.setText(str);
	}

	@Override
	public void onClick(View v) {
		// The superclass handles the click first, then the ids owned by this screen are checked.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.car_consult_tv_carInfoTitle :
				carInfoChange();
				break;
			case R.id.car_consult_tv_proInfoTitle :

				proInfoCahange();
				break;
			case R.id.car_consult_bt_againPrice :// 再次报价
				putExtra("intent_title", "车险询价");
				putExtra("intent_is_url", true);
				// The re-quote page gets isAfresh=1 and the enquiry number from the loaded
				// details, so this needs data to be set.
				String url = "https://m.carportal.example/carinsureenquiry?enquiryId=" + data.EnquiryNumber + "&session=" + AppPreferences.getInstance().getSession() + "&isAfresh=1";
				putExtra("intent_data", url);
				startActivity(ACT_ProDetailMore.class, YunActivity.ANIM_TYPE.RIGHT_IN);
				break;
			default :
				break;
		}
	}

	/** 保障切换 */
	private void proInfoCahange() {
		// 控制保障
		if (ACE_OrderDetail.CLOSE_TAG.equals(car_consult_tv_proInfoTitle.getTag())) {
			// Only a title tagged CLOSE_TAG opens. Any other tag, including none, takes the
			// closing branch, so a title with no tag collapses on its first tap.
			car_consult_tv_proInfoTitle.setTag(ACE_OrderDetail.OPEN_TAG);
			OrderDetailLayout.getInstance(mContext).jiantouChange(false, car_consult_tv_proInfoTitle);
			car_consult_tv_proInfoContent.setVisibility(View.VISIBLE);
			car_consult_div2.setVisibility(View.VISIBLE);

			// The item body reopens only when there is commercial cover to show, the same
			// condition showProInfo uses to fill it.
			if (data != null && data.ProtectInfo != null && data.ProtectInfo.BusinessInsuranceInfo != null)
				car_consult_ll_proInfo_body.setVisibility(View.VISIBLE);

		} else {// 关闭
			car_consult_tv_proInfoTitle.setTag(ACE_OrderDetail.CLOSE_TAG);
			OrderDetailLayout.getInstance(mContext).jiantouChange(true, car_consult_tv_proInfoTitle);
			car_consult_tv_proInfoContent.setVisibility(View.GONE);
			car_consult_div2.setVisibility(View.GONE);
			car_consult_ll_proInfo_body.setVisibility(View.GONE);

		}
	}

	/** 车辆信息切换 */
	private void carInfoChange() {// 控制车辆信息
		// Works like proInfoCahange, opening only from CLOSE_TAG, but toggles just the divider and
		// the text.
		if (ACE_OrderDetail.CLOSE_TAG.equals(car_consult_tv_carInfoTitle.getTag())) {
			car_consult_tv_carInfoTitle.setTag(ACE_OrderDetail.OPEN_TAG);
			OrderDetailLayout.getInstance(mContext).jiantouChange(false, car_consult_tv_carInfoTitle);
			car_consult_div.setVisibility(View.VISIBLE);
			car_consult_tv_carInfoContent.setVisibility(View.VISIBLE);
		} else {// 关闭
			car_consult_tv_carInfoTitle.setTag(ACE_OrderDetail.CLOSE_TAG);
			OrderDetailLayout.getInstance(mContext).jiantouChange(true, car_consult_tv_carInfoTitle);
			car_consult_div.setVisibility(View.GONE);
			car_consult_tv_carInfoContent.setVisibility(View.GONE);

		}
	}

	// 详情
	@Override
	public void onAsyncParse(ResponseBaseBean bean, String methodName) {
		super.onAsyncParse(bean, methodName);
		// The parsed result is kept for showView, which onSuccess calls.
		data = GsonUtil.fromJson(bean.Data, CarInsuranceConsultOrderDetails.class);
	}

	@Override
	public void onPreExecute(String methodName) {
		super.onPreExecute(methodName);
		// A loading dialog is shown when the request starts, and no code here dismisses it.
		showLoadDialog(getString(R.string.load));
	}

	@Override
	public void onFailed(ResponseBaseBean bean, String methodName) {
		super.onFailed(bean, methodName);
		// Shows the server's error message from the failed response.
		showToast(bean.ErrMsg);
	}

	@Override
	public void onSuccess(ResponseBaseBean bean, String methodName) {
		super.onSuccess(bean, methodName);
		showView();
	}
}
