/*
 * Shows the full details of one car insurance order. onResume takes the order passed in the intent
 * under "intent_data" and asks the car insurance API for its details by insurance number.
 * onAsyncParse parses the response into data, and onSuccess then fills the sections through
 * showView. Tapping a section title toggles that section's content, and the bottom button either
 * packages the order for the payment screen or opens the edit screen with the loaded details.
 * orderDetail, from the intent, decides the button state; data, from the network, supplies every
 * displayed field.
 */
package com.belsavex.activities;

import android.annotation.TargetApi;
import android.os.Build;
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
import com.belsavex.api.v2NetBean.CarInsOrderDetails;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.base.JumiBaseNetActivity;
import com.belsavex.bean.car.AttachmentInfo;
import com.belsavex.bean.car.CarPeopleBean;
import com.belsavex.bean.car.DeliveryBaseBean;
import com.belsavex.bean.car.DeliveryWayBean;
import com.belsavex.bean.car.SubmitInsure;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.domain.carIns.CarBusinessInsuranceInfo;
import com.belsavex.domain.carIns.CarDetailInfo;
import com.belsavex.domain.carIns.CarInfoDetails;
import com.belsavex.domain.carIns.CarInsuranceOrder;
import com.belsavex.domain.carIns.CarOrderDetails;
import com.belsavex.domain.carIns.CarOwnerInfo;
import com.belsavex.domain.carIns.CarProtectInfoDetails;
import com.belsavex.domain.carIns.CarVehicleInsuranceInfo;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.utils.BaseUtils;
import com.belsavex.widget.OrderDetailLayout;

import java.util.List;

/**
 * @类名 : ACE_CarInsuranceOrderDetails.java
 * @描述 : 车险订单详情界面
 */
public class ACE_CarInsuranceOrderDetails extends JumiBaseNetActivity implements ReportOrderCallback {
    @ViewInject(R.id.car_tv_carInfo_title)
    TextView car_tv_carInfo_title;
    @ViewInject(R.id.car_view_carInfo_div)
    View car_view_carInfo_div;
    @ViewInject(R.id.car_tv_carInfo_content)
    TextView car_tv_carInfo_content;

    @ViewInject(R.id.car_tv_proInfo_title)
    TextView car_tv_proInfo_title;
    @ViewInject(R.id.car_view_proInfo_div)
    View car_view_proInfo_div;
    @ViewInject(R.id.car_tv_proInfo_content)
    TextView car_tv_proInfo_content;

    @ViewInject(R.id.car_tv_proInfo_body)
    LinearLayout car_tv_proInfo_body;

    @ViewInject(R.id.car_tv_appLicantInfo_title)
    TextView car_tv_appLicantInfo_title;
    @ViewInject(R.id.car_view_appLicantInfo_div)
    View car_view_appLicantInfo_div;
    @ViewInject(R.id.car_tv_appLicantInfo_content)
    TextView car_tv_appLicantInfo_content;

    @ViewInject(R.id.car_tv_insureInfo_title)
    TextView car_tv_insureInfo_title;
    @ViewInject(R.id.car_view_insureInfo_div)
    View car_view_insureInfo_div;
    @ViewInject(R.id.car_tv_insureInfo_content)
    TextView car_tv_insureInfo_content;

    @ViewInject(R.id.car_tv_deliveryInfo_title)
    TextView car_tv_deliveryInfo_title;
    @ViewInject(R.id.car_view_deliveryInfo_div)
    View car_view_deliveryInfo_div;
    @ViewInject(R.id.car_tv_deliveryInfo_content)
    TextView car_tv_deliveryInfo_content;

    @ViewInject(R.id.car_tv_otherInfo_title)
    TextView car_tv_otherInfo_title;
    @ViewInject(R.id.car_view_otherInfo_div)
    View car_view_otherInfo_div;

    @ViewInject(R.id.car_ll_otherInfo_imagebody)
    LinearLayout car_ll_otherInfo_imagebody;

    @ViewInject(R.id.car_tv_errorInfo)
    TextView car_tv_errorInfo;
    @ViewInject(R.id.car_bt_updateDataOrPay)
    Button car_bt_updateDataOrPay;
    @ViewInject(R.id.span)
    View span;
    @ViewInject(R.id.sv)
    View sv;

    /**
     * Full order details parsed from the network response; null until onAsyncParse runs, and
     * showView, setVisibilityOrGone and packagePayData all dereference it.
     */
    CarOrderDetails data;
    /**
     * Summary order passed in by the previous screen; supplies the insurance number for the
     * request and the pay and insurance statuses that pick the bottom button.
     */
    CarInsuranceOrder orderDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_car_insurance_order_detail;
    }

    @Override
    public void init() {
        // Calls super.init() before touching the injected views, which the view fields here rely
        // on.
        super.init();
        addMiddleTextView(R.string.carInsuranceOrderDetails, null);

        // Each title and the bottom button route taps to this activity's onClick, which dispatches
        // by view id.
        car_bt_updateDataOrPay.setOnClickListener(this);
        car_tv_carInfo_title.setOnClickListener(this);
        car_tv_proInfo_title.setOnClickListener(this);
        car_tv_appLicantInfo_title.setOnClickListener(this);
        car_tv_insureInfo_title.setOnClickListener(this);
        car_tv_deliveryInfo_title.setOnClickListener(this);
        car_tv_otherInfo_title.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs only when both isPass and isInitData are set. Clearing isInitData first
        // means later resumes, such as returning from the payment or image screens, don't reload
        // the order.
        if (isPass && isInitData) {
            isInitData = false;
            orderDetail = (CarInsuranceOrder) getIntent().getSerializableExtra(
                    "intent_data");
            // A missing extra leaves data null and shows a toast, so no request is made and the
            // sections are never filled.
            if (null != orderDetail) {
                mFillData();
            } else {
                showToast("上个界面，传递数据错误！");
            }
        }
    }

    private void mFillData() {
        // The details request carries only the insurance number; the response arrives through the
        // callbacks at the end of this class.
        CarInsOrderDetails entity = new CarInsOrderDetails();
        entity.InsureNumber = orderDetail.InsuranceNumber;
        CarInsuranceAbsApi.getInstance(mContext).getCarInsOrderDetails(ACE_CarInsuranceOrderDetails.this, entity);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showView() {
        // Each section is built before the button state is chosen, and sv is made visible only at
        // the end, so the scroll area stays as the layout set it until the data has been drawn.
        showCarInfo();
        showProInfo();
        showApplicantInfo();
        showInsurantInfo();
        showShippingInfo();
        showAttachmentInfo();
        //显示底部按钮
        if ((1 == orderDetail.PayStatus || 2 == orderDetail.PayStatus) && 5 == orderDetail.InsuranceStatus) {
            car_bt_updateDataOrPay.setText("支付");
            car_bt_updateDataOrPay.setVisibility(View.VISIBLE);
            car_tv_errorInfo.setVisibility(View.INVISIBLE);
            span.setVisibility(View.GONE);
        } else if (1 == orderDetail.InsuranceStatus || 3 == orderDetail.InsuranceStatus) {
            car_bt_updateDataOrPay.setText("修改资料");
            car_tv_errorInfo.setText("失败原因 : " + orderDetail.FailCause);
            car_bt_updateDataOrPay.setVisibility(View.VISIBLE);
            car_tv_errorInfo.setVisibility(View.VISIBLE);
            span.setVisibility(View.GONE);
        } else {
            span.setVisibility(View.VISIBLE);
            car_bt_updateDataOrPay.setVisibility(View.GONE);
            car_tv_errorInfo.setVisibility(View.GONE);
        }
        sv.setVisibility(View.VISIBLE);
    }

    private void showAttachmentInfo() {
        // With no attachments the title is hidden and the image area is left as the layout set it.
        if (null == data.AttachmentInfo || data.AttachmentInfo.size() <= 0) {
            car_tv_otherInfo_title.setVisibility(View.GONE);
            return;
        }
        List<AttachmentInfo> images = data.AttachmentInfo;
        // Trims data.AttachmentInfo itself, not a copy, so the stored details keep at most six
        // attachments after this runs.
        delImage(images,images.size());
        OrderDetailLayout.getInstance(mContext).loadCarOtherInfo(images,
                car_ll_otherInfo_imagebody, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Each image view carries its URL as its tag, which is forwarded to the
                        // image browser under "intent_data".
                        String url = (String) view.getTag();
                        ACE_CarInsuranceOrderDetails.this.putExtra("intent_data", url);
                        ACE_CarInsuranceOrderDetails.this.startActivity(ACT_ImageBrower.class,
                                YunActivity.ANIM_TYPE.NONE);
                    }

                });

    }

    //最多只保留前6张图片
    private void delImage(List<AttachmentInfo> images,int size) {
        // Removes the last element and recurses on the new size. For 8 images, index 7 is removed,
        // then index 6, and it stops at 6, keeping the first six in their original order.
        if(size > 6){
            images.remove(size-1);
            delImage(images,images.size());
        }
    }

    private void showShippingInfo() {
        DeliveryWayBean shipping = data.ShippingInfo;
        DeliveryBaseBean self = shipping.CarryYourSelf;
        DeliveryBaseBean other = shipping.Delivery;
        String deliveryStr = null;
        // Self pickup is chosen only when CarryYourSelf is null-checked as present; otherwise the
        // recipient name, address and phone come from Delivery.
        if (null == self) {
            deliveryStr = "配送方式 ：配送\n收件人 ：" + other.Name + "\n收件地址 ："
                    + other.Address + "\n手机号码 ：" + other.PhoneNumber;
        } else {
            deliveryStr = "配送方式 ：自提\n自提点 ：" + self.Address + "\n手机号码 ："
                    + self.PhoneNumber;
        }
        car_tv_deliveryInfo_content.setText(deliveryStr);
    }

    private void showInsurantInfo() {
        shwoAppOrInsurant(car_tv_insureInfo_content, data.InsurantInfo, "被保险人姓名");
    }

    private void showApplicantInfo() {
        shwoAppOrInsurant(car_tv_appLicantInfo_content, data.ApplicantInfo, "投保人姓名");
    }

    /**
     * Shared by the applicant and insured sections, which differ only in target view, person and
     * leading label. CertificateType is unboxed with intValue() before the card type name is
     * looked up.
     */
    private void shwoAppOrInsurant(TextView textView, CarPeopleBean appLicantInfo, String nameStr) {
        String str = nameStr + " ：" + appLicantInfo.Name + "\n证件类型 ："
                + BaseUtils.getCardTypeName(appLicantInfo.CertificateType.intValue())
                + "\n证件号码 ：" + appLicantInfo.CertificateNo;
        textView.setText(str);
    }

    private void showProInfo() {
        CarProtectInfoDetails pro = data.ProtectInfo;
        CarVehicleInsuranceInfo jq = pro.VehicleInsuranceInfo;
        CarBusinessInsuranceInfo sy = pro.BusinessInsuranceInfo;
        // Late fee and vehicle tax lines appear only when above zero, and the compulsory and
        // commercial lines only when present. For example, a late fee of 0, vehicle tax of 300 and
        // only commercial insurance gives a vehicle tax line followed by the commercial premium
        // and date range. The padding after each premium indents the date range under its line.
        String proStr =

                (pro.LateFee > 0 ? "滞纳金 ：" + BaseUtils.formatDouble(pro.LateFee) + "元\n"
                        : "")
                        + (pro.VehicleTax > 0 ? "车船税 ："
                        + BaseUtils.formatDouble(pro.VehicleTax) + "元\n" : "")
                        + (null == jq ? "" : "交强险 ："
                        + BaseUtils.formatDouble(jq.Premium) + "元\n                从"
                        + jq.ForceInsStartTime + " 至 "
                        + jq.ForceInsEndTime + "\n")
                        + (null == sy ? ""
                        : "商业险 ："
                                + BaseUtils.formatDouble(sy.Premium) + "元\n                从" + sy.BizInsStartTime
                                + " 至 " + sy.BizInsEndTime);
        car_tv_proInfo_content.setText(proStr);
        // The per-item commercial coverage list is loaded into the body only when commercial
        // insurance exists; setVisibilityOrGone keeps the body hidden in the other case.
        if (null != sy) {
            OrderDetailLayout.getInstance(mContext).loadCarProInfo(sy.Items,
                    car_tv_proInfo_body);
        }
    }

    private void showCarInfo() {
        CarInfoDetails car = data.CarInfo;
        CarOwnerInfo carInfo = car.OwnerInfo;
        CarDetailInfo carDetail = car.CarDetailInfo;
        String carReStr = "投保区域 ：" + carInfo.InsureAreaName + "\n车主姓名 ："
                + carInfo.OwnerName + "\n证件类型 ："
                + BaseUtils.getCardTypeName(carInfo.CertificateType)
                + "\n证件号码 ：" + carInfo.CertificateNo + "\n车主所属性质 ："
                + BaseUtils.getProperty(carInfo.CarOwerProperty)
                + "\n车辆使用性质 ："
                + (TextUtils.isEmpty(BaseUtils.getUseCharacterType(carDetail.UseCharacterType))?"":
                BaseUtils.getUseCharacterType(carDetail.UseCharacterType))
                + "\n车牌号码 ：" + carDetail.LicensePlateNumber + "\n车架号码 ："
                + carDetail.ChassisNo + "\n发动机号 ："
                + carDetail.EngineNo + "\n注册日期 ："
                + carDetail.RegisterDate + "\n品牌型号 ："
                + carDetail.CarBrandDetail.BrandName
                + "\n是否过户车辆 ："
                + (carDetail.IsTransferCar ? "是" : "否");
        car_tv_carInfo_content.setText(carReStr);
    }

    public enum ORDER_TYPE {
        /**
         * Identifies which section changer and setVisibilityOrGone show or hide.
         */
        CARINFO, PROINFO, APPLICANTINFO, INSUREINFO, DELIVERYINFO, OTHERINFO
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first, so the base activity can handle its own views before the
        // section and button cases here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.car_tv_carInfo_title:
                changer(car_tv_carInfo_title, ORDER_TYPE.CARINFO);
                break;
            case R.id.car_tv_proInfo_title:
                changer(car_tv_proInfo_title, ORDER_TYPE.PROINFO);
                break;
            case R.id.car_tv_appLicantInfo_title:
                changer(car_tv_appLicantInfo_title, ORDER_TYPE.APPLICANTINFO);
                break;
            case R.id.car_tv_insureInfo_title:
                changer(car_tv_insureInfo_title, ORDER_TYPE.INSUREINFO);
                break;
            case R.id.car_tv_deliveryInfo_title:
                changer(car_tv_deliveryInfo_title, ORDER_TYPE.DELIVERYINFO);
                break;
            case R.id.car_tv_otherInfo_title:
                changer(car_tv_otherInfo_title, ORDER_TYPE.OTHERINFO);
                break;
            case R.id.car_bt_updateDataOrPay:
                updateDataOrPay();
                break;
            default:
                break;
        }
    }

    private void changer(TextView textView, ORDER_TYPE carinfo) {
        // Only a title tagged CLOSE_TAG opens; any other tag, including no tag on the first tap,
        // closes. The section's visibility then follows the new tag, so an untagged title hides
        // its content on the first tap.
        if (ACE_OrderDetail.CLOSE_TAG.equals(textView.getTag())) {
            textView.setTag(ACE_OrderDetail.OPEN_TAG);
            OrderDetailLayout.getInstance(mContext).jiantouChange(false, textView);
        } else {
            textView.setTag(ACE_OrderDetail.CLOSE_TAG);
            OrderDetailLayout.getInstance(mContext).jiantouChange(true, textView);
        }
        setVisibilityOrGone(ACE_OrderDetail.OPEN_TAG.equals(textView
                .getTag()) ? View.VISIBLE : View.GONE, carinfo);
    }

    private void setVisibilityOrGone(int visibility, ORDER_TYPE type) {
        // Each section hides or shows its divider and content together. PROINFO reads
        // data.ProtectInfo, so the titles must not be toggled before the details load.
        if (ORDER_TYPE.CARINFO == type) {
            car_view_carInfo_div.setVisibility(visibility);
            car_tv_carInfo_content.setVisibility(visibility);
        } else if (ORDER_TYPE.PROINFO == type) {
            car_view_proInfo_div.setVisibility(visibility);
            car_tv_proInfo_content.setVisibility(visibility);
            CarBusinessInsuranceInfo sy = data.ProtectInfo.BusinessInsuranceInfo;
            // Without commercial insurance the coverage body stays GONE even when the section
            // opens, matching showProInfo, which never fills it in that case.
            if (null != sy)
                car_tv_proInfo_body.setVisibility(visibility);
            else
                car_tv_proInfo_body.setVisibility(View.GONE);
        } else if (ORDER_TYPE.APPLICANTINFO == type) {
            car_view_appLicantInfo_div.setVisibility(visibility);
            car_tv_appLicantInfo_content.setVisibility(visibility);
        } else if (ORDER_TYPE.INSUREINFO == type) {
            car_view_insureInfo_div.setVisibility(visibility);
            car_tv_insureInfo_content.setVisibility(visibility);
        } else if (ORDER_TYPE.DELIVERYINFO == type) {
            car_view_deliveryInfo_div.setVisibility(visibility);
            car_tv_deliveryInfo_content.setVisibility(visibility);
        } else if (ORDER_TYPE.OTHERINFO == type) {
            car_view_otherInfo_div.setVisibility(visibility);
            car_ll_otherInfo_imagebody.setVisibility(visibility);
        }
    }

    private void updateDataOrPay() {
        // The states that show "支付" (pay status 1 or 2 with insurance status 5) open the payment
        // page; the others go to the edit page or the error hint.
        if ((1 == orderDetail.PayStatus || 2 == orderDetail.PayStatus) && 5 == orderDetail.InsuranceStatus) {//支付，跳转到支付订单页面
            ACE_CarInsuranceOrderDetails.this.putExtra("intent_data", packagePayData());
            ACE_CarInsuranceOrderDetails.this.startActivity(ACT_CarPay.class,
                    YunActivity.ANIM_TYPE.RIGHT_IN);
        } else {
            // Any error hint from the server blocks editing here, even for statuses 1 or 3. The
            // hint is shown in a warning dialog and the edit screen does not open.
            if (null != data && null != data.ErrorHint) {//只要有提示就不让其在此处修改资料
                alertDialog(data.ErrorHint);
                return;
            }
            // The edit screen receives the whole loaded details object under the same
            // "intent_data" key that this screen reads.
            ACE_CarInsuranceOrderDetails.this.putExtra("intent_data",
                    data);
            ACE_CarInsuranceOrderDetails.this.startActivity(ACT_CarInsure.class,
                    YunActivity.ANIM_TYPE.RIGHT_IN);
        }
    }

    private void alertDialog(final String mess) {
        // The confirm listener is empty, so the dialog only shows the message with a confirm
        // button labelled from R.string.commit.
        new ConfirmDialog(mContext).showWarning(null, mess, getString(R.string.commit),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, null);
    }

    private SubmitInsure packagePayData() {
        // Builds the payment request from both sources. The order numbers, amounts, plate, owner
        // and company come from data, and the insurance number comes from orderDetail.
        SubmitInsure submit = new SubmitInsure();
        submit.EnquiryNumber = data.EnquiryNumber;
        submit.BranchOfficeId = data.OfferCompanyInfo.BranchOfficeId;
        submit.InsureNumber = orderDetail.InsuranceNumber;
        submit.ServiceCharge = data.ServiceCharge;// 服务费
        submit.PayAmount = data.PayAmount;// 需要支付的金额
        submit.LicensePlateNumber = data.CarInfo.CarDetailInfo.LicensePlateNumber;
        submit.OwnerName = data.CarInfo.OwnerInfo.OwnerName;
        submit.CompanyName = data.OfferCompanyInfo.CompanyName;
        // ProtectName lists the coverages present. Compulsory only gives "交强险", commercial only
        // gives "商业险", both give "交强险/商业险", and neither leaves an empty string.
        String des = "";
        if (null != data.ProtectInfo.VehicleInsuranceInfo) {
            des = "交强险";
        }
        if (null != data.ProtectInfo.BusinessInsuranceInfo) {
            if (TextUtils.isEmpty(des)) {
                des += "商业险";
            } else {
                des += "/商业险";
            }
        }
        submit.ProtectName = des;
        return submit;
    }

    /*************************** 网络请求结果回调 *********************************************/
    @Override
    public void onAsyncParse(ResponseBaseBean baseData, String callName) {
        // Parses only the Data payload into CarOrderDetails; showView reads the result when
        // onSuccess runs.
        super.onAsyncParse(baseData, callName);
        data = GsonUtil
                .fromJson(baseData.Data, CarOrderDetails.class);
    }

    @Override
    public void onPreExecute(String callName) {
        super.onPreExecute(callName);
        // Shows a loading dialog with R.string.load text before the request goes out.
        showLoadDialog(getString(R.string.load));
    }

    @Override
    public void onFailed(ResponseBaseBean baseData, String callName) {
        super.onFailed(baseData, callName);
        // On failure only the server's ErrMsg is toasted. data stays unset, and sv keeps the
        // visibility the layout gave it.
        showToast(baseData.ErrMsg);
    }

    @Override
    public void onSuccess(ResponseBaseBean baseData, String callName) {
        super.onSuccess(baseData, callName);
        // Draws every section and chooses the bottom button once the response has been parsed into
        // data.
        showView();
    }

}
