/*
 * Drives the car-insurance application screen. It reads either a Car2Ins quote or a
 * CarOrderDetails from the launching intent, then builds applicant, insurant and delivery forms
 * out of ModelItemWidget rows and collects photo attachments. init wires the listeners and calls
 * getDeliveryBasicInfo; when that succeeds, it switches to pick-up delivery if addresses arrived
 * and then prefills any saved order through setDefaultData. On submit, each form is validated into
 * beans, local photos are uploaded first, and only then is the application posted. A local
 * broadcast lets a client picker fill any of the three forms, keyed by the type codes 10, 20 and
 * 40 that the widgets are built with.
 */
package com.belsavex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.utils.AndroidUtils;
import com.dradera.mobile.core.utils.GsonUtil;
import com.belsavex.R;
import com.belsavex.api.CarInsuranceAbsApi;
import com.belsavex.api.netBean.JumiBaseBean;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.base.JumiBaseNetActivity;
import com.belsavex.bean.car.AttachmentInfo;
import com.belsavex.bean.car.CarInsureBean;
import com.belsavex.bean.car.CarPeopleBean;
import com.belsavex.bean.car.DeliveryBaseBean;
import com.belsavex.bean.car.DeliveryWayBean;
import com.belsavex.bean.insure.CheckAttrReqBean;
import com.belsavex.bean.insure.Model;
import com.belsavex.bean.insure.ModelItem;
import com.belsavex.bean.insure.ModelLite;
import com.belsavex.clientManagerModule.pop.ClientListDialog;
import com.belsavex.dialog.AddPicDialog;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.domain.carIns.Car2Ins;
import com.belsavex.domain.carIns.CarOfferCompanies;
import com.belsavex.domain.carIns.CarOrderDetails;
import com.belsavex.domain.carIns.CarOwnerInfo;
import com.belsavex.utils.BaseUtils;
import com.belsavex.utils.Field2Json;
import com.belsavex.utils.FieldUtil;
import com.belsavex.utils.FileUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.belsavex.widget.ImageViewWithDel;
import com.belsavex.widget.ModelItemWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is split into three parts: the company and quote identifiers taken from the intent,
 * the widget lists that hold the live form rows, and the two photo lists that feed the fixed row
 * of picture slots.
 */
public class ACT_CarInsure extends JumiBaseNetActivity {

    @ViewInject(R.id.iv_car_company_logo) ImageView    iv_car_company_logo;

    @ViewInject(R.id.tv_car_insure_title) TextView      tv_car_insure_title;
    @ViewInject(R.id.tv_car_insure_summary) TextView    tv_car_insure_summary;

    @ViewInject(R.id.llayout_car_applicant_title) LinearLayout  llayout_car_applicant_title;//投保人title
    @ViewInject(R.id.llayout_car_applicant_info) LinearLayout   llayout_car_applicant_info;//投保人

    @ViewInject(R.id.llayout_car_insurant_title) LinearLayout   llayout_car_insurant_title;//被保人title
    @ViewInject(R.id.llayout_car_insurant_info) LinearLayout    llayout_car_insurant_info;//被保人


    @ViewInject(R.id.rgp_car_delivery_way) RadioGroup       rgp_car_delivery_way;//配送方式
    @ViewInject(R.id.rbtn_car_delivery_way_1) RadioButton   rbtn_car_delivery_way_1;
    @ViewInject(R.id.rbtn_car_delivery_way_2) RadioButton   rbtn_car_delivery_way_2;

    @ViewInject(R.id.llayout_car_delivery_info) LinearLayout   llayout_car_delivery_info;//配送信息

    @ViewInject(R.id.tv_car_other_remark) TextView      tv_car_other_remark;

    @ViewInject(R.id.rlayout_add_pic) RelativeLayout    rlayout_add_pic;

    @ViewInject(R.id.btn_insure_submit_order) Button    btn_insure_submit_order;//提交订单

    @ViewInject(R.id.tv_read_insure_state) private TextView tv_read_insure_state;//我已阅读投保录入及投保声明
    @ViewInject(R.id.tv_insure_desc) private TextView   tv_insure_desc;//（投保声明）

    /**
     * Required for the screen to run: when init cannot derive it from the intent, the activity
     * shows a toast and finishes at once.
     */
    CarOfferCompanies       mCompanyInfo;
    String                  mCarName;
    int                     mCarInfoId;
    Car2Ins          mCar2Ins;
    CarOrderDetails mDefaultOrderDetails;
    String                  mEnquiryNo;
    String                  mInsureNumber;
    Integer                 mInsuranceStatus;//订单状态枚举
    CarInsureBean           mCarInsureBean;//传递保险录入字段的bean

    /**
     * Rows of the applicant form, in display order; packagePeopleResult reads them back and
     * setDefaultPeopleResult fills them. They are built with type 10, so broadcasts carrying type
     * 10 are routed here.
     */
    List<ModelItemWidget> mAllApplicantItemWidget = null;
    List<ModelItemWidget> mAllInsurantItemWidget = null;
    /**
     * Rebuilt by packageDeliveryView every time the delivery radio changes, so any reference to
     * the old list goes stale after a switch.
     */
    List<ModelItemWidget> mAllDeliveryItemWidget = null;

    /**
     * Pick-up addresses from getDeliveryBasicInfo. It stays null until that call succeeds with
     * parsable data, and getDeliveryWay2Info turns it into selectable options.
     */
    List<String> addrList;

    AddPicDialog            mAddPicDialog;
    /**
     * Local file paths of photos picked or taken on this screen. They are uploaded before
     * submission and are shown after the attachments that already exist on the server.
     */
    List<String>            mPicPathList;
    /**
     * Attachments that already exist on the server, copied from a saved order. They take the first
     * picture slots and are sent back as they are on submit.
     */
    List<AttachmentInfo>    mNetPicPathList;
    /**
     * Set just before the camera is launched, because the camera result is read from this field in
     * onActivityResult rather than from the returned intent.
     */
    Uri                     takeImageUri;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this screen; the photo's URI is kept for its 9163 result.
        outState.putParcelable("takeImageUri", takeImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the URI written in onSaveInstanceState, so a camera result that arrives after
        // the activity was recreated still finds its file.
        takeImageUri = savedInstanceState.getParcelable("takeImageUri");
    }

    @Override
    public void init() {
        super.init();

        addLeftTextView(R.string.car_insure_title, null);
        // The extra holds either a Car2Ins (new quote) or a CarOrderDetails. Only the
        // CarOrderDetails path keeps mDefaultOrderDetails, which later drives prefilling and the
        // owner fallback. Any other type leaves mCompanyInfo null.
        Serializable obj = getIntent().getSerializableExtra("intent_data");
        if (obj instanceof Car2Ins) {
            mCar2Ins = (Car2Ins)obj;
            mEnquiryNo = mCar2Ins.EnquiryNumber;
            // This path walks CarInfo.CarDetailInfo.CarBrandDetail without null checks, whereas
            // the order-details path below guards each link.
            mCarName = mCar2Ins.CarInfo.CarDetailInfo.CarBrandDetail.BrandName;
            mCompanyInfo = mCar2Ins.CompaniesInfo;
            mCarInfoId = mCar2Ins.CarInfo.CarInfoId;
            mInsureNumber = mCar2Ins.InsureNumber;
        } else if (obj instanceof CarOrderDetails) {
            mDefaultOrderDetails = (CarOrderDetails)obj;
            mEnquiryNo = mDefaultOrderDetails.EnquiryNumber;
            mCompanyInfo = mDefaultOrderDetails.OfferCompanyInfo;
            mCarInfoId = mDefaultOrderDetails.CarInfoId;
            mInsuranceStatus = mDefaultOrderDetails.InsuranceStatus;
            mInsureNumber = mDefaultOrderDetails.InsureNumber;
            if ((mDefaultOrderDetails.CarInfo != null) && (mDefaultOrderDetails.CarInfo.CarDetailInfo != null) &&
                    (mDefaultOrderDetails.CarInfo.CarDetailInfo.CarBrandDetail != null)) {
                mCarName = mDefaultOrderDetails.CarInfo.CarDetailInfo.CarBrandDetail.BrandName;
            }
        }

        if (mCompanyInfo != null) {
            ImageLoaderHelper.getInstance().showImage(iv_car_company_logo, mCompanyInfo.CompanyLogoUrl,
                    R.drawable.ico_company_default, R.drawable.ico_company_default);
            tv_car_insure_title.setText(mCompanyInfo.CompanyName);
            tv_car_insure_summary.setText(mCarName);

            // A selected title means "same as car owner": onClick hides the rows while it is
            // selected, and submitInsureFirst passes isSelected() as the same-owner flag.
            llayout_car_applicant_title.setSelected(true);
            llayout_car_insurant_title.setSelected(true);

            // Both forms use the same three-row model; only the type code differs, and that code
            // is what the select-client broadcast matches on.
            mAllApplicantItemWidget = packagePeopleInfoWidget(llayout_car_applicant_info, getModelInfo(), 10);
            mAllInsurantItemWidget = packagePeopleInfoWidget(llayout_car_insurant_info, getModelInfo(), 20);

            updateAddPicView();

            // The listener must be attached before the radio is checked on the next line, because
            // that check is what first builds the delivery rows. Later checks from
            // getDeliveryBasicInfo or setDefaultDeliveryResult rebuild them again.
            rgp_car_delivery_way.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    packageDeliveryView();
                }
            });

            rbtn_car_delivery_way_1.setChecked(true);

            // The declaration toggle starts unchecked, and submitInsureFirst refuses to proceed
            // until a tap selects it.
            tv_read_insure_state.setSelected(false);
            tv_read_insure_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_read_insure_state.setSelected(!tv_read_insure_state.isSelected());
                }
            });
            // Wraps the label's existing text in an anchor so it renders as link-styled text; the
            // tap itself is handled in onClick, which opens the declaration screen.
            tv_insure_desc.setText(Html.fromHtml("<a href=\"http://www.insure-portal.example\">" +
                    tv_insure_desc.getText().toString().trim() + "</a>"));

            llayout_car_applicant_title.setOnClickListener(this);
            llayout_car_insurant_title.setOnClickListener(this);
            tv_insure_desc.setOnClickListener(this);
            btn_insure_submit_order.setOnClickListener(this);

            if ((mCompanyInfo != null) && !TextUtils.isEmpty(mCompanyInfo.Remarks)) {
                String remark = getString(R.string.car_other_info_remark, mCompanyInfo.Remarks);
                tv_car_other_remark.setText(remark);
            } else {
                tv_car_other_remark.setVisibility(View.GONE);
            }

            // The receiver is registered before the network call, so client picks can fill the
            // forms right away; onDestroy unregisters it.
            registerLocalBrodercast();
            getDeliveryBasicInfo();
        } else {
            showToast("没有投保公司数据");
            finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
        }
    }

    /**
     * Runs only from the delivery-info success callback, so that pick-up addresses exist before
     * the saved delivery choice is restored. If that call fails, nothing is prefilled.
     */
    public void setDefaultData() {
        if (mDefaultOrderDetails != null) {
            setDefaultPeopleResult(mAllApplicantItemWidget, mDefaultOrderDetails.ApplicantInfo, llayout_car_applicant_title, llayout_car_applicant_info);
            setDefaultPeopleResult(mAllInsurantItemWidget, mDefaultOrderDetails.InsurantInfo, llayout_car_insurant_title, llayout_car_insurant_info);
            setDefaultDeliveryResult(mDefaultOrderDetails.ShippingInfo);

            if (mDefaultOrderDetails.AttachmentInfo != null) {
                this.mNetPicPathList = new ArrayList<AttachmentInfo>();
                // Copies no more attachments than there are picture slots. For example, with 4
                // slots and 6 saved attachments, only the first 4 are kept, and later submission
                // sends only those.
                for (int i = 0; (i < mDefaultOrderDetails.AttachmentInfo.size()) && (i < rlayout_add_pic.getChildCount()); i++) {
                    mNetPicPathList.add(mDefaultOrderDetails.AttachmentInfo.get(i));
                }
                updateAddPicView();
            }
        }
    }

    /**
     * Lays the attachment slots out as: server attachments first, then local paths, then one empty
     * slot whose null tag makes it an add button. For example, with 3 slots, 1 server and 1 local
     * picture, slots 0 and 1 are tagged and slot 2 becomes the add slot. When all slots are
     * filled, no add slot appears.
     */
    public void updateAddPicView() {
        // Every slot is hidden first, so slots freed by a deletion do not keep showing stale
        // pictures.
        for (int i = 0; i < rlayout_add_pic.getChildCount(); i++) {
            ImageViewWithDel ivwd = (ImageViewWithDel)rlayout_add_pic.getChildAt(i);
            ivwd.setVisibility(View.GONE);
        }

        int index = 0;
        if (this.mNetPicPathList != null) {
            for (AttachmentInfo path : mNetPicPathList) {
                ImageViewWithDel ivwd = (ImageViewWithDel)rlayout_add_pic.getChildAt(index++);
                ivwd.setVisibility(View.VISIBLE);
                ivwd.setTag(path);
                ivwd.setOnDelClickListener(picDelListener);

                // Checked after the increment, so the loop stops once the last slot has been
                // filled, before any getChildAt past the end.
                if (index == rlayout_add_pic.getChildCount()) {
                    break;
                }
            }
        }
        if (this.mPicPathList != null) {
            for (String path : mPicPathList) {
                // Checked before taking a slot, because the server attachments may already have
                // used all of them.
                if (index == rlayout_add_pic.getChildCount()) {
                    break;
                }
                ImageViewWithDel ivwd = (ImageViewWithDel)rlayout_add_pic.getChildAt(index++);
                ivwd.setVisibility(View.VISIBLE);
                ivwd.setTag(path);
                ivwd.setOnDelClickListener(picDelListener);
            }
        }

        if (index < rlayout_add_pic.getChildCount()) {
            ImageViewWithDel ivwd = (ImageViewWithDel)rlayout_add_pic.getChildAt(index);
            ivwd.setVisibility(View.VISIBLE);
            ivwd.setTag(null);
        }

        // Only visible slots get the click listener; picListener then tells "view picture" apart
        // from "add picture" by the tag.
        for (int i = 0; i < rlayout_add_pic.getChildCount(); i++) {
            if (rlayout_add_pic.getChildAt(i).getVisibility() == View.VISIBLE) {
                rlayout_add_pic.getChildAt(i).setOnClickListener(picListener);
            }
        }
    }

    public View.OnClickListener picListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in updateAddPicView decides the action: an AttachmentInfo opens its
            // remote ResourceUri, a String is a local path, and null marks the add slot.
            Object tag = v.getTag();
            if (tag != null) {
                if (tag instanceof AttachmentInfo) {
                    String path = ((AttachmentInfo) tag).ResourceUri;
                    toImageBrower(path);
                } else if (tag instanceof String) {
                    String path = (String) tag;
                    // Local paths get the image loader's file scheme prefix so the image browser
                    // can load them the same way it loads remote URIs.
                    path = ImageDownloader.Scheme.FILE.wrap(path);
                    toImageBrower(path);
                }
            } else {
                showAddPicDialog();
            }
        }
    };

    public View.OnClickListener picDelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removes the tagged entry from whichever list it came from and redraws, which shifts
            // the remaining pictures left and may bring the add slot back.
            Object tag = v.getTag();
            if (tag != null) {
                if (tag instanceof AttachmentInfo) {
                    ACT_CarInsure.this.mNetPicPathList.remove(tag);
                    updateAddPicView();
                } else if (tag instanceof String){
                    ACT_CarInsure.this.mPicPathList.remove(tag);
                    updateAddPicView();
                }
            }
        }
    };

    /**
     * Created lazily and reused, so the dialog is built only once per activity. Both buttons
     * dismiss it after starting their intent; any other view id just dismisses it.
     */
    public void initAddPicDialog() {
        mAddPicDialog = new AddPicDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_select_pic) {
                    FileUtils.openGallery(ACT_CarInsure.this);
                } else if (v.getId() == R.id.btn_camera_pic) {
                    // A fresh file URI is stored before the camera starts, because the photo is
                    // written to this file and onActivityResult reads it back from the field.
                    takeImageUri = Uri.fromFile(FileUtils.createImageFile(ACT_CarInsure.this));
                    FileUtils.takePhoto(ACT_CarInsure.this, takeImageUri);
                }
                mAddPicDialog.dismiss();
            }
        });
    }

    public void showAddPicDialog() {
        if (mAddPicDialog == null) {
            initAddPicDialog();
        }
        if (!mAddPicDialog.isShowing()) {
            mAddPicDialog.show();
        }
    }

    /**
     * Adds one widget per ModelItem to the container, with a one-pixel divider inset by
     * act_space_hor between rows but not after the last. Three items, for example, give three
     * widgets and two dividers. The insureType tag is what the select-client broadcast routes by.
     */
    public List<ModelItemWidget> packagePeopleInfoWidget(LinearLayout containerView, List<ModelItem> dataList, int insureType) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linepP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        int leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.act_space_hor);
        linepP.leftMargin = leftMargin;

        int index = 0;
        List<ModelItemWidget> mItemWidget = new ArrayList<>();
        for (ModelItem item : dataList) {
            ModelItemWidget widget = new ModelItemWidget(mContext);
            mItemWidget.add(widget);
            widget.setInsureType(insureType);
            widget.bindModel(item, true);
            containerView.addView(widget, lp);

            if (index != dataList.size() - 1) {
                View line = mInflater.inflate(R.layout.line_hor, null);
                containerView.addView(line, linepP);
            }

            index++;
        }

        // Auto-selection runs only after every widget has been created and attached, not while the
        // rows are being built.
        for (ModelItemWidget widget : mItemWidget) {
            widget.setAutoSelectOneItem();
        }
        return mItemWidget;
    }

    private void packageDeliveryView() {
        // Old widgets are removed from the layout and their receivers unregistered before the
        // replacement list is built, so stale delivery rows never keep reacting to broadcasts.
        llayout_car_delivery_info.removeAllViews();
        if (mAllDeliveryItemWidget != null) {
            for (ModelItemWidget widget : mAllDeliveryItemWidget) {
                widget.unregisterBroadcastReceiver();
            }
        }
        if (rbtn_car_delivery_way_1.isChecked()) {
            mAllDeliveryItemWidget = packagePeopleInfoWidget(llayout_car_delivery_info, getDeliveryWay1Info(), 40);
        } else {
            mAllDeliveryItemWidget = packagePeopleInfoWidget(llayout_car_delivery_info, getDeliveryWay2Info(), 40);
        }
    }

    /**
     * Builds the three-row person form: name and ID number as ControlTypeId 4 rows, and ID type as
     * a ControlTypeId 1 row whose Childs hold the selectable options.
     */
    public List<ModelItem> getModelInfo() {
        List<ModelItem> itemList = new ArrayList<>();

        ModelItem nameItem = new ModelItem();
        nameItem.Model = new Model();
        nameItem.Model.Name = "投保人姓名";
        nameItem.Model.FieldName = FieldUtil.getCNameFieldName();
        nameItem.Model.ControlTypeId = 4;
        itemList.add(nameItem);

        ModelItem cardTypeItem = new ModelItem();
        cardTypeItem.Model = new Model();
        cardTypeItem.Model.Name = "证件类型";
        cardTypeItem.Model.FieldName = FieldUtil.getIdentifyTypeFieldName();
        cardTypeItem.Model.ControlTypeId = 1;
        cardTypeItem.Childs = new ArrayList<>();
        String[] cardName = getResources().getStringArray(R.array.card_type_name);
        String[] cardValue = getResources().getStringArray(R.array.card_type_value);
        // Names and values come from two parallel resource arrays paired by index. If the value
        // array is shorter, the resulting index exception is caught and that entry is skipped.
        for (int i = 0; i < cardName.length; i++) {
            try {
                ModelLite lite = new ModelLite();
                lite.Name = cardName[i];
                lite.Value = cardValue[i];
                cardTypeItem.Childs.add(lite);
            } catch (Exception e) {
            }
        }
        itemList.add(cardTypeItem);

        ModelItem cardNumItem = new ModelItem();
        cardNumItem.Model = new Model();
        cardNumItem.Model.Name = "证件号码";
        cardNumItem.Model.FieldName = FieldUtil.getIdentifyNumberFieldName();
        cardNumItem.Model.ControlTypeId = 4;
        itemList.add(cardNumItem);

        return itemList;
    }

    /**
     * Home-delivery form: recipient, address and mobile, all ControlTypeId 4.
     * packageDeliveryResult then takes the address as a String.
     */
    public List<ModelItem> getDeliveryWay1Info() {
        List<ModelItem> itemList = new ArrayList<>();
        ModelItem nameItem = new ModelItem();
        nameItem.Model = new Model();
        nameItem.Model.Name = "收件人";
        nameItem.Model.FieldName = FieldUtil.getCNameFieldName();
        nameItem.Model.ControlTypeId = 4;
        itemList.add(nameItem);

        ModelItem cardNumItem = new ModelItem();
        cardNumItem.Model = new Model();
        cardNumItem.Model.Name = "收件地址";
        cardNumItem.Model.FieldName = FieldUtil.getInsureConnectAddress();
        cardNumItem.Model.ControlTypeId = 4;
        itemList.add(cardNumItem);

        ModelItem phoneItem = new ModelItem();
        phoneItem.Model = new Model();
        phoneItem.Model.Name = "手机号码";
        phoneItem.Model.FieldName = FieldUtil.getMobileFieldName();
        phoneItem.Model.ControlTypeId = 4;
        itemList.add(phoneItem);

        return itemList;
    }

    /**
     * Pick-up form: the address row becomes a ControlTypeId 1 choice list built from addrList, so
     * packageDeliveryResult reads the address from the chosen ModelLite's Name. When addrList is
     * still null, the row has no Childs.
     */
    public List<ModelItem> getDeliveryWay2Info() {
        List<ModelItem> itemList = new ArrayList<>();
        ModelItem cardNumItem = new ModelItem();
        cardNumItem.Model = new Model();
        cardNumItem.Model.Name = "自提点";
        cardNumItem.Model.FieldName = FieldUtil.getInsureConnectAddress();
        cardNumItem.Model.ControlTypeId = 1;
        if (addrList != null) {
            cardNumItem.Childs = new ArrayList<>();
            for (int i = 0; i < addrList.size(); i++) {
                try {
                    ModelLite lite = new ModelLite();
                    lite.Name = addrList.get(i);
                    // Every pick-up option carries the same Value, so options are told apart only
                    // by their Name, which holds the address.
                    lite.Value = "1";
                    cardNumItem.Childs.add(lite);
                } catch (Exception e) {
                }
            }

        }
        itemList.add(cardNumItem);

        ModelItem phoneItem = new ModelItem();
        phoneItem.Model = new Model();
        phoneItem.Model.Name = "手机号码";
        phoneItem.Model.FieldName = FieldUtil.getMobileFieldName();
        phoneItem.Model.ControlTypeId = 4;
        itemList.add(phoneItem);
        return itemList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_car_insure;
    }

    @Override
    public void onClick(View v, int id) {
        // The keyboard is hidden first, so that expanding a section or submitting is not obscured
        // by a focused field.
        AndroidUtils.hiddelKey(this);
        super.onClick(v, id);

        switch (id) {
            case R.id.llayout_car_applicant_title:
                llayout_car_applicant_title.setSelected(!llayout_car_applicant_title.isSelected());
                // The selected state is the same-as-owner flag: selecting hides the manual rows,
                // and deselecting shows them for entry.
                if (llayout_car_applicant_title.isSelected()) {
                    llayout_car_applicant_info.setVisibility(View.GONE);
                } else {
                    llayout_car_applicant_info.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llayout_car_insurant_title:
                llayout_car_insurant_title.setSelected(!llayout_car_insurant_title.isSelected());
                if (llayout_car_insurant_title.isSelected()) {
                    llayout_car_insurant_info.setVisibility(View.GONE);
                } else {
                    llayout_car_insurant_info.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_insure_desc://投保声明
                putExtra("intent_title", "投保申明");
                putExtra("intent_data", getString(R.string.car_insure_desc));
                startActivity(ACT_ProDetailMore.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.btn_insure_submit_order://提交订单
                submitInsureFirst();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null as soon as any row fails its check, and the caller treats null as "stop
     * submission". When isSameOwer is true, the rows are ignored and the owner's details are
     * copied from the quote, or else from the order's CarInfo. If neither exists, only
     * IsSameAsOwner is set.
     */
    public CarPeopleBean packagePeopleResult(List<ModelItemWidget> mAllItemWidget, boolean isSameOwer, boolean isApplicant) {
        CarPeopleBean mInfo = new CarPeopleBean();
        mInfo.IsSameAsOwner = isSameOwer;
        if (!isSameOwer) {
            for (ModelItemWidget widget : mAllItemWidget) {
                CheckAttrReqBean result = widget.getResult();
                if (!result.isCheckOK) {
                    return null;
                }
                if (FieldUtil.isCNameField(widget.fieldId)) {
                    mInfo.Name = (String) result.mCheckRec.result;
                }
                if (FieldUtil.isIdentifyTypeField(widget.fieldId)) {
                    // The ID-type row yields the chosen ModelLite, and its Value string is parsed
                    // to the numeric CertificateType; for example, the Value "2" gives 2.
                    mInfo.CertificateType = BaseUtils.parseInt(((ModelLite) result.mCheckRec.result).Value);
                }
                if (FieldUtil.isIdentifyNumberField(widget.fieldId)) {
                    mInfo.CertificateNo = (String) result.mCheckRec.result;
                }
            }
            return mInfo;
        } else {
            CarOwnerInfo ownerInfo = null;
            if(mCar2Ins != null){
                ownerInfo = mCar2Ins.CarInfo.OwnerInfo;
            }else if(mDefaultOrderDetails != null && mDefaultOrderDetails.CarInfo != null){
                ownerInfo = mDefaultOrderDetails.CarInfo.OwnerInfo;
            }
            if (ownerInfo != null) {
                String certificateNo = ownerInfo.CertificateNo;
                int certificateType = ownerInfo.CertificateType;

                mInfo.CertificateNo = certificateNo;
                mInfo.CertificateType = certificateType;
                mInfo.Name = ownerInfo.OwnerName;
            }
            return mInfo;
        }
    }

    /**
     * Validates each delivery row as packagePeopleResult does, and returns null on the first
     * failure. The filled DeliveryBaseBean goes into CarryYourSelf for pick-up, otherwise into
     * Delivery, so exactly one of the two is set on success.
     */
    public DeliveryWayBean packageDeliveryResult(boolean isCarryYourSelf) {
        DeliveryWayBean info = new DeliveryWayBean();
        DeliveryBaseBean delivery = new DeliveryBaseBean();
        for (ModelItemWidget widget : mAllDeliveryItemWidget) {
            CheckAttrReqBean result = widget.getResult();
            if (!result.isCheckOK) {
                return info = null;
            }
            if (FieldUtil.isCNameField(widget.fieldId)) {
                delivery.Name = (String)result.mCheckRec.result;
            }
            if (FieldUtil.isInsureConnectAddress(widget.fieldId)) {
                // The address row is a choice list in pick-up mode, where the option's Name holds
                // the address, and free text in home delivery, hence the two result types.
                if (result.mCheckRec.result instanceof ModelLite) {
                    delivery.Address = ((ModelLite)result.mCheckRec.result).Name;
                } else if (result.mCheckRec.result instanceof String) {
                    delivery.Address = (String)result.mCheckRec.result;
                }
            }
            if (FieldUtil.isInsurantMobile(widget.fieldId)) {
                delivery.PhoneNumber = (String)result.mCheckRec.result;
            }
        }
        if (isCarryYourSelf) {
            info.CarryYourSelf = delivery;
        } else {
            info.Delivery = delivery;
        }
        return info;
    }

    /**
     * 提交订单
     */
    private void submitInsureFirst() {
        // The button is disabled at the start to block repeat taps, and every early return below
        // must re-enable it. After a successful post it stays disabled, since the success dialog
        // leaves the screen.
        btn_insure_submit_order.setEnabled(false);

        // Validation runs in this order: applicant, insurant, delivery, then the declaration
        // toggle. The first failure stops the rest, so row errors are reported before the
        // declaration reminder.
        CarPeopleBean ApplicantInfo = packagePeopleResult(mAllApplicantItemWidget, llayout_car_applicant_title.isSelected(), true);
        if (ApplicantInfo == null) {
            btn_insure_submit_order.setEnabled(true);
            return ;
        }
        CarPeopleBean InsurantInfo = packagePeopleResult(mAllInsurantItemWidget, llayout_car_insurant_title.isSelected(), false);
        if (InsurantInfo == null) {
            btn_insure_submit_order.setEnabled(true);
            return ;
        }
        DeliveryWayBean deliveryInfo = packageDeliveryResult(rbtn_car_delivery_way_2.isChecked());
        if (deliveryInfo == null) {
            btn_insure_submit_order.setEnabled(true);
            return ;
        }
        if (!tv_read_insure_state.isSelected()) {
            showToast("请先同意\"投保申明\"");
            btn_insure_submit_order.setEnabled(true);
            return ;
        }

        mCarInsureBean = new CarInsureBean(mContext);
        mCarInsureBean.InsureNumber = mInsureNumber;
        mCarInsureBean.EnquiryNumber = mEnquiryNo;
        mCarInsureBean.OfferCompanyInfo = mCompanyInfo;
        mCarInsureBean.BranchOfficeId = mCompanyInfo.BranchOfficeId;
        mCarInsureBean.CarInfoId = mCarInfoId;

        mCarInsureBean.ApplicantInfo = ApplicantInfo;//投保人
        mCarInsureBean.InsurantInfo = InsurantInfo;//被保人
        mCarInsureBean.ShippingInfo = deliveryInfo;//订单配送信息

        // Server attachments are copied into a new list, so the upload step can append to the
        // bean's list without changing mNetPicPathList.
        if ((mNetPicPathList != null) && (mNetPicPathList.size() > 0)) {
            mCarInsureBean.AttachmentInfo = new ArrayList<AttachmentInfo>();//订单附件
            mCarInsureBean.AttachmentInfo.addAll(mNetPicPathList);
        }

        // With local photos present, submission is deferred to uploadImage's success callback,
        // which then calls submitInsure.
        if ((mPicPathList != null) && (mPicPathList.size() > 0)) {
            uploadImage();
        } else {
            submitInsure();
        }
    }

    /**
     * Posts the already-built mCarInsureBean, so it must run only after submitInsureFirst and any
     * upload have filled that bean. Only failure re-enables the submit button.
     */
    public void submitInsure(){
        CarInsuranceAbsApi.getInstance(mContext).submitCarInsApplication(new RequestPostListener() {
            @Override
            public void onSuccess(ResponseBaseBean bean, String methodName) {
                showSuccessDialog();
            }

            @Override
            public void onPreExecute(String methodName) {
                toShowProgressMsg();
            }

            @Override
            public void onFinished(String methodName) {
                toCloseProgressMsg();
            }

            @Override
            public void onFailed(ResponseBaseBean bean, String methodName) {
                showToast(bean.ErrMsg);
                btn_insure_submit_order.setEnabled(true);
            }

            @Override
            public void onAsyncParse(ResponseBaseBean bean, String methodName) {

            }
        }, mCarInsureBean);
    }

    /**
     * The upload's onFinished does nothing, so the progress indicator stays up through the
     * following submitInsure call. Each failure path below closes it and re-enables the button
     * explicitly.
     */
    public void uploadImage(){
        CarInsuranceAbsApi.getInstance(mContext).uploadResources(new RequestPostListener() {
            @Override
            public void onSuccess(ResponseBaseBean bean, String methodName) {
                List<AttachmentInfo> aBean = GsonUtil.fromJson(bean.Data, new TypeToken<List<AttachmentInfo>>() {});
                // The upload counts as successful only if the server returns one attachment per
                // local path; for example, 2 paths need 2 returned entries. These are appended
                // after any server attachments already on the bean.
                if ((aBean != null) && (aBean.size() == mPicPathList.size())) {
                    if (mCarInsureBean.AttachmentInfo == null) {
                        mCarInsureBean.AttachmentInfo = new ArrayList<AttachmentInfo>();
                    }
                    mCarInsureBean.AttachmentInfo.addAll(aBean);
                    submitInsure();
                } else {
                    btn_insure_submit_order.setEnabled(true);
                    showToast("图片上传失败");
                    toCloseProgressMsg();
                }
            }

            @Override
            public void onPreExecute(String methodName) {
                toShowProgressMsg();
            }

            @Override
            public void onFinished(String methodName) {
            }

            @Override
            public void onFailed(ResponseBaseBean bean, String methodName) {
                showToast(bean.ErrMsg);
                toCloseProgressMsg();
                btn_insure_submit_order.setEnabled(true);
            }

            @Override
            public void onAsyncParse(ResponseBaseBean bean, String methodName) {

            }
        }, new JumiBaseBean(mContext), mPicPathList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9162: picked from gallery, 9163: taken with camera
        if ((requestCode == 9162) && (resultCode == RESULT_OK)){
            if (data != null) {
                // The gallery returns its picked URI in the result intent, unlike the camera path,
                // which relies on the stored takeImageUri.
                Uri uri = data.getData();
                Uri pickedUri = uri;
                setImageUriInType(pickedUri);
            }
        } else if ((requestCode == 9163) && (resultCode == RESULT_OK)){
            setImageUriInType(takeImageUri);
        }
    }

    /**
     * Turns the URI into a file path and adds it, unless the local list already has as many
     * entries as there are slots. Server attachments are not counted here; updateAddPicView simply
     * stops once the slots are full.
     */
    private void setImageUriInType(Uri uri) {
        if (mPicPathList == null) {
            mPicPathList = new ArrayList<>();
        }
        if (mPicPathList.size() < rlayout_add_pic.getChildCount()) {
            String path = FileUtils.getRealPathFromUri(this, uri);
            mPicPathList.add(path);
            updateAddPicView();
        }
    }

    /**
     * The same browser screen receives either a remote ResourceUri or a file-scheme local path as
     * its intent_data.
     */
    public void toImageBrower(String path) {
        putExtra("intent_data", path);
        startActivity(ACT_ImageBrower.class, YunActivity.ANIM_TYPE.RIGHT_IN);
    }

    /**
     * On success the addresses are gathered, and the pick-up radio is checked so its listener
     * rebuilds the delivery rows with those options; setDefaultData runs afterwards. It runs even
     * when Data is null, but it is never reached from onFailed.
     */
    public void getDeliveryBasicInfo() {
        CarInsuranceAbsApi.getInstance(mContext).getDeliveryBasicInfo(new RequestPostListener() {
            @Override
            public void onSuccess(ResponseBaseBean bean, String methodName) {
                if (bean.Data != null) {
                    List<DeliveryBaseBean> deliveryList = GsonUtil.fromJson(bean.Data, new TypeToken<List<DeliveryBaseBean>>() {
                    });
                    if (deliveryList != null) {
                        addrList = new ArrayList<>();
                        for (DeliveryBaseBean deliveryBean : deliveryList) {
                            addrList.add(deliveryBean.Address);
                        }
                        rbtn_car_delivery_way_2.setChecked(true);
                    }
                }
                setDefaultData();
            }

            @Override
            public void onPreExecute(String methodName) {
                toShowProgressMsg();
            }

            @Override
            public void onFinished(String methodName) {
                toCloseProgressMsg();
            }

            @Override
            public void onFailed(ResponseBaseBean bean, String methodName) {
                showToast(bean.ErrMsg);
            }

            @Override
            public void onAsyncParse(ResponseBaseBean bean, String methodName) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each widget registered its own receiver, so every list's widgets are unregistered before
        // the list is dropped, and the activity's own receiver is released last.
        if (mAllApplicantItemWidget != null) {
            for (ModelItemWidget widget : mAllApplicantItemWidget) {
                widget.unregisterBroadcastReceiver();
            }
            mAllApplicantItemWidget.clear();
            mAllApplicantItemWidget = null;
        }

        if (mAllInsurantItemWidget != null) {
            for (ModelItemWidget widget : mAllInsurantItemWidget) {
                widget.unregisterBroadcastReceiver();
            }
            mAllInsurantItemWidget.clear();
            mAllInsurantItemWidget = null;
        }

        if (mAllDeliveryItemWidget != null) {
            for (ModelItemWidget widget : mAllDeliveryItemWidget) {
                widget.unregisterBroadcastReceiver();
            }
            mAllDeliveryItemWidget.clear();
            mAllDeliveryItemWidget = null;
        }

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
        lbm.unregisterReceiver(mSelectReceiver);
    }

    private BroadcastReceiver mSelectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra carries field-name and value pairs from the client picker, and type
            // selects which form they fill; a missing type falls back to the applicant form.
            ArrayList<ClientListDialog.InsuranceModel> result = (ArrayList<ClientListDialog.InsuranceModel>)intent.getSerializableExtra("value");
            // 10: applicant, 20: insurant, 40: delivery
            int type = intent.getIntExtra("type", 10);
            if (result != null) {
                List<ModelItemWidget> mAllItemWidget = null;
                switch (type) {
                    case 10:
                        mAllItemWidget = mAllApplicantItemWidget;
                        break;
                    case 20:
                        mAllItemWidget = mAllInsurantItemWidget;
                        break;
                    case 40:
                        mAllItemWidget = mAllDeliveryItemWidget;
                        break;
                    default:
                        break;
                }
                // Each pair fills only the first widget whose fieldName matches under
                // Field2Json.isSameFieldAttr; a pair with no matching field is skipped.
                for (ClientListDialog.InsuranceModel m : result) {
                    for (ModelItemWidget widget : mAllItemWidget) {
                        if (Field2Json.isSameFieldAttr(widget.fieldName, m.FieldName)) {
                            widget.setDefaultDataByName(m.Value);
                            break;
                        }
                    }
                }
            }
        }
    };

    public void registerLocalBrodercast() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
        // The action string here must match the one the client picker broadcasts with, or
        // selections never reach mSelectReceiver.
        lbm.registerReceiver(mSelectReceiver, new IntentFilter("local_brodercast_select_client"));
    }

    public void showSuccessDialog() {
        final ConfirmDialog mDialog = new ConfirmDialog(mContext);
        // Made non-cancelable, so the user must pick one of the two buttons. Both clear the task
        // back to the main tab with FLAG_ACTIVITY_CLEAR_TOP, and the first button then also opens
        // the car-insurance order list.
        mDialog.setCancelable(false);
        mDialog.showSuccess(null, getString(R.string.car_insure_success_msg), "查看车险订单", "返回首页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent(mContext, ACT_JumiTabMain.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                startActivity(ACE_CarInsuranceOrder.class, YunActivity.ANIM_TYPE.RIGHT_IN);//查看车险订单 界面
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent(mContext, ACT_JumiTabMain.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        mDialog.show();
    }

    /**
     * Restores a saved person: same-as-owner selects the title and hides the rows, otherwise the
     * rows are shown and filled by field. A null bean leaves the form as init built it.
     */
    public void setDefaultPeopleResult(List<ModelItemWidget> mAllItemWidget, CarPeopleBean bean, LinearLayout mTitleLayout, LinearLayout mInfoLayout) {
        if (bean != null) {
            if (bean.IsSameAsOwner) {
                mTitleLayout.setSelected(true);
                mInfoLayout.setVisibility(View.GONE);
            } else {
                mTitleLayout.setSelected(false);
                mInfoLayout.setVisibility(View.VISIBLE);
                for (ModelItemWidget widget : mAllItemWidget) {
                    if (FieldUtil.isCNameField(widget.fieldId)) {
                        widget.setDefaultDataByName(bean.Name);
                    }
                    if (FieldUtil.isIdentifyTypeField(widget.fieldId)) {
                        // The ID-type row is matched by option value rather than by display name,
                        // so CertificateType 2, for example, is passed as the string "2".
                        widget.setDefaultDataByValue("" + bean.CertificateType);
                    }
                    if (FieldUtil.isIdentifyNumberField(widget.fieldId)) {
                        widget.setDefaultDataByName(bean.CertificateNo);
                    }
                }
            }
        }
    }

    /**
     * Pick-up wins when both parts are present. The radio is checked before the rows are filled,
     * because the check can rebuild mAllDeliveryItemWidget, and filling first would write into
     * widgets that are then thrown away.
     */
    public void setDefaultDeliveryResult(DeliveryWayBean wayBean) {
        if (wayBean != null) {
            DeliveryBaseBean dBean = null;
            if (wayBean.CarryYourSelf != null) {
                dBean = wayBean.CarryYourSelf;
                rbtn_car_delivery_way_2.setChecked(true);
            } else if (wayBean.Delivery != null) {
                dBean = wayBean.Delivery;
                rbtn_car_delivery_way_1.setChecked(true);
            }
            if (dBean != null) {
                for (ModelItemWidget widget : mAllDeliveryItemWidget) {
                    if (FieldUtil.isCNameField(widget.fieldId)) {
                        widget.setDefaultDataByName(dBean.Name);
                    }
                    if (FieldUtil.isInsureConnectAddress(widget.fieldId)) {
                        widget.setDefaultDataByName(dBean.Address);
                    }
                    if (FieldUtil.isInsurantMobile(widget.fieldId)) {
                        widget.setDefaultDataByName(dBean.PhoneNumber);
                    }
                }
            }
        }
    }
}
