/*
 * Drives the order-entry screen for one insurance plan. It loads the plan detail from the server
 * by product and plan id and sorts the returned attributes into applicant, insured, property,
 * beneficiary and other groups. Each group opens a fill-in screen, and the returned result is kept
 * in a matching field. The start date and the relationship row feed InsureSession's valid age
 * ranges. Every change of date, relationship or saved applicant or insured person runs
 * timeOrRelationIsChange, which refreshes the name rows, hides the relationship row for a minor
 * and rechecks the birth date, possibly fetching a new price. Submitting validates every group in
 * a fixed order, copies the results into InsureSession, posts the order and then opens the
 * confirmation screen.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.util.LinkageGroup;
import com.dradera.mobile.core.util.LinkageItem;
import com.dradera.mobile.core.util.LinkageManager;
import com.dradera.mobile.core.util.LogUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.insure.CheckAttrReqBean;
import com.belsavex.bean.insure.InsureDetail;
import com.belsavex.bean.insure.Model;
import com.belsavex.bean.insure.ModelItem;
import com.belsavex.bean.insure.ModelLite;
import com.belsavex.bean.insure.SaveInsureBean;
import com.belsavex.bean.insure.ToFillInsureAttrBean;
import com.belsavex.bean.pro.Constraint;
import com.belsavex.bean.pro.PriceItemOptions;
import com.belsavex.bean.pro.ProtectItemOption;
import com.belsavex.bean.pro.ProtectItems;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.SaveInsure;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.DateUtils;
import com.belsavex.utils.Field2Json;
import com.belsavex.utils.FieldUtil;
import com.belsavex.utils.InsureSession;
import com.belsavex.web.LocalDataWebActivity;
import com.belsavex.web.bean.LocalDataBean;
import com.belsavex.widget.DataChangeListener;
import com.belsavex.widget.ModelItemWidget;
import com.belsavex.widget.NumChangeListener;
import com.belsavex.widget.NumberFormWdiget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE.RIGHT_IN;
import static com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE.RIGHT_OUT;

/**
 * Relies on inherited helpers from JumiBaseActivity, such as putExtra, animated
 * startActivityForResult and finish, showToast and the shared click listener. init runs at
 * creation, before the plan detail exists. initData runs only after the detail arrives from the
 * server.
 */
public class ACT_InsureDetail extends JumiBaseActivity {

    /**
     * Request codes for the fill-in screens. onActivityResult switches on them to decide which
     * stored result to replace. Only TO_BENEFICIARY is public.
     */
    private static final int TO_APPLICANT = 1;
    private static final int TO_INSURANT = 2;
    private static final int TO_OTHER = 3;
    private static final int TO_ADDITION = 4;
    public static final int TO_BENEFICIARY = 5;
    @ViewInject(id = R.id.miw_insure_time)
    private ModelItemWidget miw_insure_time;
    @ViewInject(id = R.id.miw_insure_relation)
    private ModelItemWidget miw_insure_relation;
    @ViewInject(id = R.id.miw_insure_applicant)
    private ModelItemWidget miw_insure_applicant;
    @ViewInject(id = R.id.miw_insure_insurant)
    private ModelItemWidget miw_insure_insurant;
    @ViewInject(id = R.id.miw_insure_other)
    private ModelItemWidget miw_insure_other;
    @ViewInject(id = R.id.line_insure_other)
    private View line_insure_other;
    @ViewInject(id = R.id.tv_insure_desc)
    private TextView tv_insure_desc;
    @ViewInject(id = R.id.miw_insure_beneficiary_info)
    ModelItemWidget miw_insure_beneficiary_info;
    @ViewInject(id = R.id.miw_insure_number)
    private ModelItemWidget miw_insure_number;
    @ViewInject(id = R.id.tv_read_insure_state)
    TextView tv_read_insure_state;
    @ViewInject(id = R.id.btn_insure_submit_order)
    Button btn_insure_submit_order;
    /**
     * Plan detail parsed from the server response. It is null until getInsureDetail succeeds, and
     * every attribute group below is built from it in initData.
     */
    InsureDetail mInsureDetail;
    @ViewInject(id = R.id.miw_insure_unit_price)
    ModelItemWidget miw_insure_unit_price;
    @ViewInject(id = R.id.miw_insure_all_price)
    ModelItemWidget miw_insure_all_price;
    @ViewInject(id = R.id.miw_insure_beneficiary)
    private ModelItemWidget miw_insure_beneficiary;
    /**
     * Price of one copy. initData and updateLastPrice derive it as sumPrice divided by buyCount,
     * and the count listener multiplies it by the chosen count.
     */
    double unitPrice;
    @ViewInject(id = R.id.miw_insure_addition)
    private ModelItemWidget miw_insure_addition;
    @ViewInject(id = R.id.line_insure_addition)
    private View line_insure_addition;
    @ViewInject(id = R.id.line_insure_beneficiary)
    View line_insure_beneficiary;
    /**
     * Attribute groups split from ProductAttributeAll by SettingTypeId in initData. They stay null
     * when the detail has no attribute list, which is why the checks below test for null before
     * size.
     */
    private List<ModelItem> mApplicantAttr;
    private List<ModelItem> mInsurantAttr;
    private List<ModelItem> mOtherAttr;
    private List<ModelItem> mAdditionAttr;
    /**
     * Insured fields actually shown to the user. It leaves out the relationship field and, for a
     * self relationship, every field the applicant group already covers. It is rebuilt on each
     * relationship change.
     */
    List<ModelItem> mInsurantModelList = null;
    private List<ModelItem> mBeneficiaryAttr;
    /**
     * One result per group, as returned by the fill-in screens. isSave on each result marks that
     * group as complete. A relationship change clears it for the applicant and insured results.
     */
    ToFillInsureAttrBean mAllApplicantRes;
    ToFillInsureAttrBean mAllInsurantRes;
    private ToFillInsureAttrBean mAllOtherRes;
    private ToFillInsureAttrBean mAllAdditionRes;
    /**
     * Beneficiary results in the nested shape the beneficiary screen returns. submitSaveInsure
     * flattens them into one list per beneficiary.
     */
    private ArrayList<ArrayList<ToFillInsureAttrBean>> mAllBeneficiaryRes;
    int planId;
    int proId;
    /**
     * Price returned by the price calculation call. updateLastPrice adds the protection options
     * and applies the settlement rate to it.
     */
    double mBasePrice;
    /**
     * Start date as a formatted day string. initData seeds it from the first bound of the allowed
     * range, and the date row's listener replaces it.
     */
    String startInsureTime;
    private String applicantName;
    private String insurantName;
    /**
     * Birth date the age checks rely on. It is seeded from the intent, replaced from saved results
     * by initInsurantWidget, and read by deleteJuvenilesRelation.
     */
    private String brith;
    private String oldInsureAge;
    private ModelItem relationshipModel;
    private List<ModelItemWidget> mAdditionWidget;
    private LinkageManager constraintUtil;
    /**
     * Set when the last price request failed. getCalculatePrice then ignores the cached birth
     * range and asks the server again.
     */
    boolean failInsure;
    /**
     * Allowed birth range as two millisecond values, lower then upper, as legalBrith and
     * deleteJuvenilesRelation read it. A null value means no range is known.
     */
    long[] mCalculateBirthLimit = null;
    /**
     * buyCount is the count fixed by the caller, zero when none was given and then replaced by 1.
     * insureBuyCount is the count currently chosen in the number row.
     */
    private int buyCount;
    double sumPrice;
    int insureBuyCount = 1;
    /**
     * Cached by initTime from the relationship row and passed to the fill-in screens as the
     * "relation" extra.
     */
    private boolean isMyselfRelation = false;
    private int brithInterval = -1;
    String codeForExchange;
    /**
     * Starts at -1; initBuyCountColon sets it to 1 or 0, and isShowNumWidget compares it with 1.
     */
    private int isNumberWidgetShow = -1;
    /**
     * Input for the constraint model, built by initCalculateData. It holds groups of option keys,
     * a map from each constrained item key to its listed constraint keys, and the keys currently
     * selected.
     */
    List<LinkageGroup> mParentList = new ArrayList<>();
    HashMap<String, List<String>> mConstraintItem = new HashMap<>();
    List<String> mSelectList = new ArrayList<>();

    @Override
    public void init() {
        // The back arrow and the hardware back key follow the same rule: checkInsureInfo decides
        // between asking for confirmation and leaving at once.
        showBackBtn(RIGHT_OUT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInsureInfo()) {
                    close();
                } else {
                    finish(RIGHT_OUT);
                }
            }
        });
        // Birth date passed in by the caller. It can be null, and deleteJuvenilesRelation then
        // falls back to the birth range.
        brith = getIntent().getStringExtra("birth");
        // Initial birth range, computed without a start date. initTime replaces it once a start
        // date is set.
        mCalculateBirthLimit = InsureSession.getOptionRange((String) null);
        addLeftTextView(R.string.submit_order, null);
        miw_insure_time.showDateInput("起保时间", null);
        miw_insure_relation.showText("我是被保险人的", null, true);
        miw_insure_relation.setInsureType(10);
        miw_insure_applicant.showText("投保人", null, true);
        miw_insure_insurant.showText("被保人", null, true);
        miw_insure_other.showText("其他信息", null, true);
        miw_insure_addition.showText("房屋信息", null, true);
        miw_insure_beneficiary.showText("受益人", "法定受益人", false);
        miw_insure_beneficiary_info.showText("受益人信息", null, true);
        // The count row starts at 1 to 100 until initData applies the plan's quota. Each change
        // recomputes the total from the stored unit price; for example, 3 copies at 45.5 give
        // 136.5.
        miw_insure_number.showNumberInput("份数", 1, 100, new NumChangeListener() {
            @Override
            public void onNumChange(NumberFormWdiget nfd, long num) {
                insureBuyCount = (int) num;
                sumPrice = insureBuyCount * unitPrice;
                miw_insure_all_price.setContentText("￥" + CommonUtils.formatDecimal(sumPrice));
            }
        });
        miw_insure_unit_price.showText("单价", "￥0", false);
        miw_insure_all_price.showText("总价", "￥0", false);
        // The declaration toggle starts unselected. Its selected state stands for agreement, which
        // submitSaveInsure requires before posting.
        tv_read_insure_state.setSelected(false);
        tv_read_insure_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_read_insure_state.setSelected(!tv_read_insure_state.isSelected());
            }
        });
        // These rows share this activity's onClick, which tells them apart by view id.
        btn_insure_submit_order.setOnClickListener(this);
        miw_insure_applicant.setOnClickListener(this);
        miw_insure_insurant.setOnClickListener(this);
        miw_insure_other.setOnClickListener(this);
        miw_insure_addition.setOnClickListener(this);
        // A new start date recomputes the age ranges before anything else, hence the true flag.
        miw_insure_time.setOnDataChangeListener(new DataChangeListener() {
            @Override
            public void onDataChange(Model model, Object data) {
                startInsureTime = (String) data;
                timeOrRelationIsChange(true);
            }
        });
        // Wraps the existing declaration text in an HTML link so it renders as a link. The tap
        // itself is handled in onClick, which shows the declaration text from the plan detail.
        tv_insure_desc.setText(Html.fromHtml("<a href=\"http://www.insure-portal.example\">" + tv_insure_desc.getText().toString().trim() + "</a>"));
        tv_insure_desc.setOnClickListener(this);
        // A missing id arrives as -1 and is sent to the server unchanged.
        proId = getIntent().getIntExtra("proId", -1);
        planId = getIntent().getIntExtra("planId", -1);
        // Called last so that every listener above is already attached when initData fills the
        // rows from the response.
        getInsureDetail();
    }

    /**
     * Rebuilds the constraint model from InsureSession.calculateInfo. Without calculation info
     * only an empty LinkageManager is created, and it is never loaded.
     */
    public void initCalculateData() {
        constraintUtil = new LinkageManager();
        if (InsureSession.calculateInfo != null) {
            int i = 0;
            // Option lists run parallel to PriceItems: the i-th list belongs to PriceItems[i], so
            // the counter advances once per list. Price keys get an "A" prefix and protection keys
            // a "B" prefix, so ids from the two sources cannot collide.
            for (List<PriceItemOptions> priceItemOptions : InsureSession.calculateInfo.PriceItemOptions) {
                LinkageGroup group = new LinkageGroup(Objects.requireNonNull(new LinkageManager()));
                group.key = "A" + InsureSession.calculateInfo.PriceItems.get(i++).itemId;
                group.items = new ArrayList<>();
                List<LinkageItem> items=new ArrayList<>();
                for (PriceItemOptions priceItemOption : priceItemOptions) {
                    LinkageItem item = new LinkageItem(Objects.requireNonNull(new LinkageManager()));
                    item.key = "A" + priceItemOption.getValueWithAddition();
                    // Side effect: every price option is told whether age is counted by birthday.
                    priceItemOption.setBirthdayCalculateAge(InsureSession.calculateInfo.IsBirthdayCalculateAge);
                    items.add(item);
                }
                group.items.addAll(items);
                mParentList.add(group);
            }
            for (ProtectItems protectItems : InsureSession.calculateInfo.ProtectItems) {
                LinkageGroup group = new LinkageGroup(Objects.requireNonNull(new LinkageManager()));
                group.key = "B" + protectItems.id;
                group.items = new ArrayList<>();
                List<LinkageItem> items=new ArrayList<>();
                for (ProtectItemOption option : protectItems.option) {
                    LinkageItem item = new LinkageItem(Objects.requireNonNull(new LinkageManager()));
                    item.key = "B" + option.id;
                    items.add(item);
                }
                group.items.addAll(items);
                mParentList.add(group);
            }
            // Item ids have every underscore-delimited segment stripped before use as map keys. An
            // empty constraint string maps to null rather than to an empty list.
            if (InsureSession.calculateInfo.Constraint != null) {
                for (Constraint constraint : InsureSession.calculateInfo.Constraint) {
                    mConstraintItem.put(getRightConstraintId(constraint.item), getConstraintList(constraint.constraintItem));
                }
            }
            // Selected price options line up by index with PriceItems, so the index must advance
            // for every option, including skipped ones.
            if (InsureSession.selectedPriceOptions != null) {
                int index = 0;
                for (PriceItemOptions option : InsureSession.selectedPriceOptions) {
                    if (!"2".equals(InsureSession.calculateInfo.PriceItems.get(index).ctrlType)) {
                        mSelectList.add("A" + option.getValueWithAddition());
                    } else {
                        // For control type "2" only the text before the first colon becomes the
                        // key, so "18:60" gives "A18". With no colon, or with a colon first,
                        // nothing is added for that item.
                        int markIndex = option.getValueWithAddition().indexOf(":");
                        if (markIndex > 0)
                            mSelectList.add("A" + option.getValueWithAddition().substring(0, markIndex));
                    }
                    index++;
                }
            }
            if (InsureSession.selectedProtectOptions != null) {
                for (ProtectItemOption option : InsureSession.selectedProtectOptions) {
                    mSelectList.add("B" + option.id);
                }
            }
            // The LinkageManager receives the groups, constraints and current selection.
            // getCalculatePrice later tests new choices against them with trySelect.
            constraintUtil.load(mParentList, mConstraintItem, mSelectList);
        }
    }

    /**
     * Sets the flag to 1, then to 0 whenever a later option's minimum is not one more than the
     * tracked maximum. That maximum comes from the first option and grows by one on each mismatch.
     * For example, ranges 1–5 then 6–10 keep 1, while 1–5 then 7–10 give 0. An empty list leaves
     * 1.
     */
    public void initBuyCountColon(List<PriceItemOptions> list) {
        isNumberWidgetShow = 1;
        int maxValue = -1;
        for (PriceItemOptions option : list) {
            if (maxValue == -1) {
                maxValue = option.getMaxValue();
            } else if (maxValue + 1 != option.getMinValue()) {
                maxValue++;
                isNumberWidgetShow = 0;
            }
        }
    }

    /**
     * Splits on commas, so "A1,B2" gives [A1, B2]. Null or empty input returns null. The returned
     * list has a fixed size.
     */
    public List<String> getConstraintList(String list) {
        List<String> constraintList = null;
        if (!TextUtils.isEmpty(list))
            constraintList = Arrays.asList(list.split(","));
        return constraintList;
    }

    /**
     * 去掉两个下划线之间（含下划线）的内容
     */
    public String getRightConstraintId(String id) {
        // The match is non-greedy, so each underscore pair is removed on its own: "A_x_1_y_2"
        // becomes "A12".
        Pattern pattern = Pattern.compile("\\_(.*?)\\_");
        Matcher matcher = pattern.matcher(id);
        return matcher.replaceAll("");
    }

    /**
     * Runs once the detail has arrived. The constraint model must exist before checkBrith can call
     * trySelect, and the prices must be set before the count row can change them.
     */
    public void initData() {
        initCalculateData();
        codeForExchange = getIntent().getStringExtra("codeForExchange");
        // A caller-supplied count locks the count row. For example, sumPrice 300 with buyCount 3
        // gives a unit price of 100. With no count, the whole sum is the unit price and buyCount
        // becomes 1.
        buyCount = getIntent().getIntExtra("buyCount", 0);
        sumPrice = getIntent().getDoubleExtra("sumPrice", 0);
        miw_insure_all_price.setContentText("￥" + CommonUtils.formatDecimal(sumPrice));
        if (buyCount == 0) {
            buyCount = 1;
            unitPrice = sumPrice;
            miw_insure_unit_price.setContentText("￥" + CommonUtils.formatDecimal(sumPrice));
        } else {
            miw_insure_number.setNumEnabled(false);
            unitPrice = sumPrice / buyCount;
            miw_insure_unit_price.setContentText("￥" + CommonUtils.formatDecimal(unitPrice));
        }
        insureBuyCount = buyCount;
        miw_insure_all_price.setContentText("￥" + CommonUtils.formatDecimal(sumPrice));
        // Everything that needs the attribute list is skipped when the detail has none. The
        // relationship listener, initTime and deleteJuvenilesRelation below still run.
        if (mInsureDetail != null && mInsureDetail.ProductAttributeAll != null) {
            // Area and job lists go into InsureSession for the fill-in screens. Destinations are
            // requested only when the plan has any.
            InsureSession.areaList = mInsureDetail.getInsureArea();
            InsureSession.jobList = mInsureDetail.InsureJobJson;
            if (mInsureDetail.HaveDestinationCountry > 0)
                InsureSession.requestDestinations(mContext);
            mApplicantAttr = new ArrayList<>();
            mInsurantAttr = new ArrayList<>();
            mOtherAttr = new ArrayList<>();
            mAdditionAttr = new ArrayList<>();
            mBeneficiaryAttr = new ArrayList<>();
            // SettingTypeId 10 is the applicant, 20 the insured (or the property group when
            // FieldUtil marks the field as an addition field), 30 the beneficiary and 40 other
            // info. Other ids are dropped. A property-address field is followed by a locally built
            // detail-address field. The insured relationship field is also kept on its own to
            // drive the relationship row.
            for (ModelItem modelItem : mInsureDetail.ProductAttributeAll) {
                switch (modelItem.Model.SettingTypeId) {
                    case 10:
                        mApplicantAttr.add(modelItem);
                        break;
                    case 20:
                        if (FieldUtil.isAdditionField(modelItem.Model.FieldName)) {
                            mAdditionAttr.add(modelItem);
                            if (FieldUtil.isInsurantPropertyAddress(modelItem.Model.FieldName)) {
                                mAdditionAttr.add(getPropertyAddressDetail());
                            }
                        } else {
                            mInsurantAttr.add(modelItem);
                            if (FieldUtil.isRelationshipField(modelItem.Model.FieldName))
                                relationshipModel = modelItem;
                        }
                        break;
                    case 30:
                        mBeneficiaryAttr.add(modelItem);
                        break;
                    case 40:
                        mOtherAttr.add(modelItem);
                        break;
                    default:
                        break;
                }
            }
            // A group with no fields hides both its row and its divider, and the submit checks
            // skip it.
            if (mOtherAttr.size() == 0) {
                miw_insure_other.setVisibility(View.GONE);
                line_insure_other.setVisibility(View.GONE);
            }
            if (mAdditionAttr.size() == 0) {
                miw_insure_addition.setVisibility(View.GONE);
                line_insure_addition.setVisibility(View.GONE);
            }
            if (relationshipModel == null)
                miw_insure_relation.setVisibility(View.GONE);
            mInsurantModelList = getInsurantMode();
            // The date row is limited to a range computed from TheLatestOfDate, Deadline and
            // FirstOfDate. The default start date is the first bound of that same range.
            miw_insure_time.setDateRange(DateUtils.getDateOffsetFromToday(mInsureDetail.TheLatestOfDate, mInsureDetail.Deadline), DateUtils.getDateAfterDays(mInsureDetail.FirstOfDate));
            startInsureTime = DateUtils.formatDay(DateUtils.getDateOffsetFromToday(mInsureDetail.TheLatestOfDate, mInsureDetail.Deadline));

            miw_insure_time.setDefaultTime(startInsureTime);
            // The valid ranges are set right away from the default date, so age checks work before
            // the user touches the date row.
            InsureSession.setValidRange(startInsureTime, isMyselfRelationship());
            InsureSession.updateValidRange(startInsureTime);
            // The plan's buy quota caps the count row; 100 is kept when there is no calculation
            // info.
            int maxCount = 100;
            if (InsureSession.calculateInfo != null) {
                maxCount = InsureSession.calculateInfo.BuyQuota;
            }
            miw_insure_number.setNumRange(1, maxCount);
            miw_insure_number.setNumData(buyCount);
            // BeneficiaryTypeId 2 fixes the designated type, and 12 lets the user choose through a
            // selector. Type 1 shows the statutory text, and any other type hides all beneficiary
            // rows.
            if (mInsureDetail.BeneficiaryTypeId == 2 || mInsureDetail.BeneficiaryTypeId == 12) {
                if (mInsureDetail.BeneficiaryTypeId == 12) {
                    miw_insure_beneficiary.bindModel(getBeneficiaryModel(), true);
                    miw_insure_beneficiary.setOnDataChangeListener(new DataChangeListener() {
                        @Override
                        public void onDataChange(Model model, Object data) {
                            // Value "1" is the statutory choice from getBeneficiaryModel, which
                            // needs no beneficiary details, so the info row and its divider are
                            // hidden.
                            if ("1".equals(((ModelLite) data).Value)) {
                                miw_insure_beneficiary_info.setVisibility(View.GONE);
                                line_insure_beneficiary.setVisibility(View.GONE);
                            } else {
                                miw_insure_beneficiary_info.setVisibility(View.VISIBLE);
                                line_insure_beneficiary.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    miw_insure_beneficiary.showText("受益人类型", "指定受益人", false);
                }
                // The row's current text decides the first state of the info row. Only the
                // designated text keeps it visible.
                if ("指定受益人".equals(miw_insure_beneficiary.getContentText())) {
                    line_insure_beneficiary.setVisibility(View.VISIBLE);
                    miw_insure_beneficiary_info.setVisibility(View.VISIBLE);
                } else {
                    line_insure_beneficiary.setVisibility(View.GONE);
                    miw_insure_beneficiary_info.setVisibility(View.GONE);
                }
                miw_insure_beneficiary_info.setOnClickListener(this);
            } else if (mInsureDetail.BeneficiaryTypeId == 1) {
                miw_insure_beneficiary.showText("受益人类型", "法定受益人", false);
            } else {
                line_insure_beneficiary.setVisibility(View.GONE);
                miw_insure_beneficiary_info.setVisibility(View.GONE);
                miw_insure_beneficiary.setVisibility(View.GONE);
            }
        }
        // A relationship change rebuilds the insured field list, relabels the rows and marks the
        // saved applicant and insured results unsaved. The fields each person must fill depend on
        // the relationship.
        if (relationshipModel != null) {
            miw_insure_relation.setData(relationshipModel);
            miw_insure_relation.setOnDataChangeListener(new DataChangeListener() {
                @Override
                public void onDataChange(Model model, Object data) {
                    mInsurantModelList = getInsurantMode();
                    relationTransform();
                    if (mAllApplicantRes != null) {
                        mAllApplicantRes.isSave = false;
                    }
                    if (mAllInsurantRes != null) {
                        mAllInsurantRes.isSave = false;
                    }
                    timeOrRelationIsChange(true);
                }
            });
        }
        // initTime must run before deleteJuvenilesRelation because the latter reads the birth
        // range that initTime recomputes.
        initTime();
        deleteJuvenilesRelation();
    }

    /**
     * Without a self relationship this returns a copy of the applicant fields. With one, the
     * applicant screen also collects the insured fields. Where both groups share a field and both
     * have option lists, the insured version replaces the applicant's when the applicant's offers
     * more options. The insured-only fields from getInsurantMode are appended.
     */
    public List<ModelItem> getApplicantAttrMode() {
        List<ModelItem> itemList = new ArrayList<>();
        itemList.addAll(mApplicantAttr);
        if (isMyselfRelationship()) {
            for (ModelItem insurantModel : mInsurantAttr) {
                for (int i = 0, length = itemList.size(); i < length; i++) {
                    if (Field2Json.isSameFieldAttr(insurantModel.Model.FieldName, itemList.get(i).Model.FieldName)) {
                        if (insurantModel.Childs != null && itemList.get(i).Childs != null && itemList.get(i).Childs.size() > insurantModel.Childs.size()) {
                            itemList.set(i,insurantModel);
                        }
                        break;
                    }
                }
            }
            itemList.addAll(getInsurantMode());
        }
        return itemList;
    }

    /**
     * Copies the insured fields and removes the first relationship field. For a self relationship,
     * each applicant field also removes the first insured field with the same attribute, so shared
     * data is entered only once. Each removal is followed directly by break, so the loop over the
     * list stops right after it is changed.
     */
    public List<ModelItem> getInsurantMode() {
        List<ModelItem> arrayList = new ArrayList<>();
        arrayList.addAll(mInsurantAttr);
        for (ModelItem modelItem : arrayList) {
            if (FieldUtil.isRelationshipField(modelItem.Model.FieldName)) {
                arrayList.remove(modelItem);
                break;
            }
        }
        if (isMyselfRelationship()) {
            for (ModelItem modelItem : mApplicantAttr) {
                for (ModelItem insurantModel : arrayList) {
                    if (Field2Json.isSameFieldAttr(modelItem.Model.FieldName, insurantModel.Model.FieldName)) {
                        arrayList.remove(insurantModel);
                        break;
                    }
                }
            }
        }
        return arrayList;
    }


    /**
     * Local two-choice selector for beneficiary type 12: value "1" is the statutory choice and "2"
     * the designated one.
     */
    public ModelItem getBeneficiaryModel() {
        ModelItem modelItem = new ModelItem();
        modelItem.Model = new Model();
        modelItem.Model.FieldName = "ddBeneficiaryType";
        modelItem.Model.Name = "受益人类型";
        modelItem.Model.ControlTypeId = 1;
        modelItem.Childs = new ArrayList<>();
        ModelLite child = new ModelLite();
        child.Name = "法定受益人";
        child.Value = "1";
        ModelLite cs = new ModelLite();
        cs.Name = "指定受益人";
        cs.Value = "2";
        modelItem.Childs.add(child);
        modelItem.Childs.add(cs);
        return modelItem;
    }

    /**
     * Extra field added after a property-address field, so the property group also asks for the
     * detailed address.
     */
    public ModelItem getPropertyAddressDetail() {
        ModelItem modelItem = new ModelItem();
        modelItem.Model = new Model();
        modelItem.Model.FieldName = "txtInsurantPropertyAddressDetail";
        modelItem.Model.Name = "详细地址";
        modelItem.Model.ControlTypeId = 4;
        return modelItem;
    }

    /**
     * A failed call and data that will not parse both close the screen. So initData always runs
     * with a non-null detail.
     */
    private void getInsureDetail() {
        BeanHashMap map = new BeanHashMap();
        map.put("proId", proId);
        map.put("planId", planId);
        RequestParams params = new RequestParams();
        params.setArgs(GsonUtil.toJson(map));
        params.setMethod("jm.GetInsureDetail");
        VolleyHelper.execute(params, ((ProgressCallback) new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onFailed(NetResponseBean netBean) {
                super.onFailed(netBean);
                finish(RIGHT_OUT);
            }

            @Override
            public void onSucceed(NetResponseBean netBean) {
                mInsureDetail = GsonUtil.fromJson3(netBean.getData(), InsureDetail.class);
                if (mInsureDetail != null) {
                    initData();
                } else {
                    showToast("数据错误");
                    finish(RIGHT_OUT);
                }
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_insure_detail;
    }

    /**
     * Each fill-in row opens only after the start date passes and, when shown, the relationship
     * passes. The opened screen gets the field list, the earlier result for prefill, a group type
     * and the self flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miw_insure_applicant:
                if (isSelectTime() && isRelationOK()) {
                    putExtra("intent_data", getApplicantAttrMode());
                    putExtra("title", "填写投保人");
                    putExtra("data", mAllApplicantRes);
                    putExtra("insure_type", 10);
                    putExtra("relation", isMyselfRelation);
                    startActivityForResult(ACT_FillInsureAttr.class, TO_APPLICANT, RIGHT_IN);
                }
                break;
            case R.id.miw_insure_insurant:
                if (isSelectTime() && isRelationOK()) {
                    // For a self relationship this list can be empty, because the applicant screen
                    // already covers those fields.
                    if (mInsurantModelList != null && mInsurantModelList.size() > 0) {
                        putExtra("intent_data", mInsurantModelList);
                        putExtra("title", "填写被保险人");
                        putExtra("data", mAllInsurantRes);
                        putExtra("insure_type", 20);
                        putExtra("relation", isMyselfRelation);
                        startActivityForResult(ACT_FillInsureAttr.class, TO_INSURANT, RIGHT_IN);
                    } else {
                        showToast("无其他信息需要填写!");
                    }
                }
                break;
            case R.id.miw_insure_other:
                if (isSelectTime() && isRelationOK()) {
                    // Other info needs a saved applicant first, since its renewal payer name is
                    // copied from the applicant's name.
                    if (mApplicantAttr != null && mApplicantAttr.size() > 0 && (mAllApplicantRes == null || !mAllApplicantRes.isSave)) {
                        showToast("请填写投保人信息");
                    } else {
                        putExtra("intent_data", mOtherAttr);
                        putExtra("title", "填写其他信息");
                        putExtra("data", mAllOtherRes);
                        putExtra("insure_type", 40);
                        putExtra("have_destination_country", mInsureDetail.HaveDestinationCountry);
                        // Keeps the last applicant entry whose field FieldUtil.isInsureCNameField
                        // accepts. An empty string is sent when none matches.
                        String insurantName = "";
                        for (CheckAttrReqBean bean : mAllApplicantRes.getData()) {
                            insurantName = FieldUtil.isInsureCNameField(bean.mCheckRec.model.FieldName) ?
                                    (String) bean.mCheckRec.result :
                                    insurantName;
                        }
                        putExtra("insurant_name", insurantName);
                        // Results already returned for other info get their renewal payer name
                        // overwritten, so reopening the screen shows the current applicant name.
                        if (mAllOtherRes != null && mAllOtherRes.getData().size() > 0) {
                            for (CheckAttrReqBean bean : mAllOtherRes.getData()) {
                                if (FieldUtil.isTxtRenewalPayName(bean.mCheckRec.model.FieldName))
                                    bean.mCheckRec.result = insurantName;
                            }
                        }
                        startActivityForResult(ACT_FillInsureAttr.class, TO_OTHER, RIGHT_IN);
                    }
                }
                break;
            case R.id.miw_insure_addition:
                if (isSelectTime() && isRelationOK()) {
                    putExtra("intent_data", mAdditionAttr);
                    putExtra("title", "填写房屋信息");
                    putExtra("data", mAllAdditionRes);
                    putExtra("insure_type", 40);
                    putExtra("have_destination_country", mInsureDetail.HaveDestinationCountry);
                    startActivityForResult(ACT_FillInsureAttr.class, TO_ADDITION, RIGHT_IN);
                }
                break;
            // The beneficiary screen gets limits for first-order and second-order beneficiaries
            // from the plan's beneficiary model.
            case R.id.miw_insure_beneficiary_info:
                if (isSelectTime() && isRelationOK()) {
                    putExtra("intent_data", mBeneficiaryAttr);
                    putExtra("data", mAllBeneficiaryRes);
                    putExtra("max_one_beneficiary_count", mInsureDetail.BeneficiaryModel.MaxBeneficiary);
                    putExtra("max_two_beneficiary_count", mInsureDetail.BeneficiaryModel.SecondMaxBeneficiary);
                    startActivityForResult(ACT_BeneficiaryAttr.class, TO_BENEFICIARY, RIGHT_IN);
                }
                break;
            // The declaration opens as local text in a web screen, taken from the loaded detail.
            case R.id.tv_insure_desc:
                putExtra("data", new LocalDataBean("投保申明", mInsureDetail.InsureDeclareStr));
                startActivity(LocalDataWebActivity.class, RIGHT_IN);
                break;
            case R.id.btn_insure_submit_order:
                submitSaveInsure();
                break;
            default:
                break;
        }
    }

    /**
     * True for the buy-count label only when initBuyCountColon set the flag to 1. For any other
     * label it is true when the control type is "2".
     */
    private boolean isShowNumWidget(String ctrlValue, String ctrlType) {
        return ("购买份数".equals(ctrlValue) && (isNumberWidgetShow == 1)) || (!"购买份数".equals(ctrlValue) && "2".equals(ctrlType));
    }

    /**
     * Looser than isShowNumWidget: either the buy-count label or control type "2" is enough,
     * whatever the flag says.
     */
    private boolean showNumWidget(String ctrlValue, String ctrlType) {
        return "购买份数".equals(ctrlValue) || "2".equals(ctrlType);
    }

    /**
     * Both conditions are needed: control type "1" and the insured-date field name.
     */
    private boolean showDatePicker(String fieldName, String ctrlType) {
        return "1".equals(ctrlType) && "InsurantDate".equals(fieldName);
    }

    /**
     * An empty time falls back to the option's maximum time, formatted as a day string.
     */
    private String getDatePickerTime(PriceItemOptions option, String time) {
        return TextUtils.isEmpty(time) ? DateUtils.formatDay(option.getMaxTime()) : time;
    }

    /**
     * 生日是否落在给定的时间范围内（含边界）
     */
    private boolean legalBrith(String brith, long[] range) {
        // A null range always gives false. Otherwise the birth day string is parsed to
        // milliseconds and compared with range[0] and range[1].
        boolean legal = false;
        if (range != null) {
            long time = DateUtils.parseMillis(brith);
            if (time >= range[0] && time <= range[1]) {
                legal = true;
            }
        }
        return legal;
    }

    /**
     * A hidden relationship row, as for a minor, counts as passing.
     */
    public boolean isRelationOK() {
        return miw_insure_relation.isShown() ?
                miw_insure_relation.getResult().isCheckOK :
                true;
    }

    /**
     * Every fill-in row and the submit depend on the date row's own check passing first.
     */
    public boolean isSelectTime() {
        return miw_insure_time.getResult().isCheckOK;
    }

    /**
     * Recomputes everything tied to the start date: the birth range, the current date DateUtils
     * uses for ages, the cached self flag and InsureSession's valid ranges. checkBrith reads all
     * of these, so this must run before it.
     */
    private void initTime() {
        mCalculateBirthLimit = InsureSession.getOptionRange(startInsureTime);
        DateUtils.setCurrentDate(startInsureTime);
        isMyselfRelation = isMyselfRelationship();
        InsureSession.setValidRange(startInsureTime, isMyselfRelation);
        InsureSession.updateValidRange(startInsureTime);
    }

    /**
     * Any exception from the relationship check counts as not self.
     */
    public boolean isMyselfRelationship() {
        boolean myself = false;
        try {
            myself = FieldUtil.isMyselfRelationship(miw_insure_relation.getContentText());
        } catch (Exception e) {
        }
        return myself;
    }

    /**
     * Only RESULT_OK is handled, so backing out of a fill-in screen keeps the earlier result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_APPLICANT:
                    LogUtil.log(this, "TO_APPLICANT");
                    // A new applicant result refreshes names and birth checks without recomputing
                    // the start-date ranges.
                    mAllApplicantRes = (ToFillInsureAttrBean) data.getSerializableExtra("data");
                    timeOrRelationIsChange(false);
                    // When other info is already saved, the applicant's name must equal every
                    // renewal payer name. A mismatch shows an error, marks other info unsaved and
                    // clears its row. The break only leaves the innermost loop.
                    if (mAllOtherRes != null && mAllOtherRes.isSave) {
                        for (CheckAttrReqBean bean : mAllApplicantRes.getData()) {
                            if (FieldUtil.isInsureCNameField(bean.mCheckRec.model.FieldName)) {
                                for (CheckAttrReqBean reqBean : mAllOtherRes.getData()) {
                                    if (FieldUtil.isTxtRenewalPayName(reqBean.mCheckRec.model.FieldName)) {
                                        if (!bean.mCheckRec.result.equals(reqBean.mCheckRec.result)) {
                                            showToast(R.string.insurename_payname_notequal_error);
                                            mAllOtherRes.isSave = false;
                                            miw_insure_other.setContentText(null);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case TO_INSURANT:
                    LogUtil.log(this, "TO_INSURANT");
                    mAllInsurantRes = (ToFillInsureAttrBean) data.getSerializableExtra("data");
                    timeOrRelationIsChange(false);
                    break;
                case TO_OTHER:
                    LogUtil.log(this, "TO_OTHER");
                    mAllOtherRes = (ToFillInsureAttrBean) data.getSerializableExtra("data");
                    // The row text is set only for a saved result. An unsaved result leaves the
                    // previous text in place.
                    if (mAllOtherRes.isSave)
                        miw_insure_other.setContentText("已填写");
                    break;
                case TO_ADDITION:
                    LogUtil.log(this, "TO_ADDITION");
                    mAllAdditionRes = (ToFillInsureAttrBean) data.getSerializableExtra("data");
                    if (mAllAdditionRes.isSave)
                        miw_insure_addition.setContentText("已填写");
                    break;
                case TO_BENEFICIARY:
                    LogUtil.log(this, "TO_BENEFICIARY");
                    // The screen's all-saved flag decides whether the row shows names, and submit
                    // requires it as well.
                    mAllBeneficiaryRes = (ArrayList<ArrayList<ToFillInsureAttrBean>>) data.getSerializableExtra("data");
                    isSaveBeneficiaryRes = data.getBooleanExtra("mIsSaveAllItemOK", false);
                    updateBeneficiaryContent(isSaveBeneficiaryRes);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An index of -1 means no price option depends on birth, so submit is simply enabled.
     * Otherwise the birth date comes from the applicant for a self relationship and from the
     * insured otherwise. Nothing happens until that person has a saved birth date.
     */
    private void checkBrith() {
        if (InsureSession.getInsurantDateIndex() == -1) {
            btn_insure_submit_order.setEnabled(true);
        } else {
            String insurantBrith = null;
            String applicantBrith = null;
            if (mAllInsurantRes != null && mAllInsurantRes.isSave)
                insurantBrith = getBrith(mAllInsurantRes);
            if (mAllApplicantRes != null && mAllApplicantRes.isSave)
                applicantBrith = getBrith(mAllApplicantRes);
            if (isMyselfRelation) {
                if (!TextUtils.isEmpty(applicantBrith)) {
                    //先判断起保日期和投保人的年龄是否符合
                    if (!InsureSession.isTimeValid(applicantBrith, startInsureTime, true)) {
                        showPrice("很抱歉，由于起保日期时被保险人的年龄发生变化，该年龄段不支持投保，请修改起保日期后重新提交。");
                        btn_insure_submit_order.setEnabled(false);
                    } else {
                        getCalculatePrice(applicantBrith);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(insurantBrith)) {
                    if (!InsureSession.isTimeValid(insurantBrith, startInsureTime, false)) {
                        showPrice("很抱歉，由于起保日期时被保险人的年龄发生变化，该年龄段不支持投保，请修改起保日期后重新提交。");
                        btn_insure_submit_order.setEnabled(false);
                    } else {
                        getCalculatePrice(insurantBrith);
                    }
                }
            }
        }
    }

    /**
     * Quick path: a birth inside the cached range with no earlier pricing failure just enables
     * submit. Otherwise the age option for the start date is looked up. If there is none, or the
     * constraints reject it against the current selection, submit is disabled with a notice. A
     * valid option triggers a new price request.
     */
    private void getCalculatePrice(String applicantBrith) {
        if (InsureSession.isInRange(applicantBrith, mCalculateBirthLimit) && !failInsure) {
            btn_insure_submit_order.setEnabled(true);
        } else {
            PriceItemOptions month = InsureSession.findDateOption(applicantBrith, startInsureTime);
            if (month == null) {
                showPrice("很抱歉，由于起保日期时被保险人的年龄发生变化，该年龄段不支持投保，请修改起保日期后重新提交。");
                btn_insure_submit_order.setEnabled(false);
            } else {
                boolean isAvailable = constraintUtil.trySelect(InsureSession.getSelectedValue(), InsureSession.findOptionValue(applicantBrith, startInsureTime), mSelectList);
                if (!isAvailable) {
                    btn_insure_submit_order.setEnabled(false);
                    showPrice("很抱歉，由于起保日期时被保险人的年龄发生变化，该年龄段不支持投保，请修改起保日期后重新提交。");
                } else {
                    getNewPrice(month);
                }
            }
        }
    }

    /**
     * Returns the first field FieldUtil treats as a birth field, or null. Any exception, such as
     * one from a null result, also returns null.
     */
    private String getBrith(ToFillInsureAttrBean allApplicantRes) {
        String brith = null;
        try {
            for (CheckAttrReqBean bean : allApplicantRes.getData()) {
                if (FieldUtil.isBirthField(bean.mCheckRec.model.FieldName)) {
                    brith = (String) bean.mCheckRec.result;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return brith;
    }

    /**
     * The request key joins the updated option values with underscores in session order, so values
     * a, b and c give "a_b_c".
     */
    private void getNewPrice(PriceItemOptions month) {
        List<PriceItemOptions> insureOption = InsureSession.updatePriceOption(month);
        int currentIndex = 0;
        String key = "";
        for (PriceItemOptions option : insureOption) {
            if (currentIndex != 0) {
                key += "_";
            }
            key += option.getValueWithAddition();
            currentIndex++;
        }
        BeanHashMap map = new BeanHashMap();
        map.put("memberPreferential", InsureSession.proDetail.DiscountRate);
        map.put("planId", InsureSession.selectedInsurance.planId);
        map.put("key", key);
        RequestParams params = new RequestParams();
        params.setArgs(GsonUtil.toJson(map));
        params.setMethod("channel.GetProductCalculatePriceDetail");
        VolleyHelper.execute(params, new ProgressCallback(this, "正在计算价格…") {
            @Override
            public void onSucceed(NetResponseBean netBean) {
                // On success the birth range is recomputed for the new option, so later checks can
                // take the quick path in getCalculatePrice.
                mCalculateBirthLimit = InsureSession.getOptionRange(startInsureTime);
                mBasePrice = Double.parseDouble(netBean.getData());
                updateLastPrice();
                failInsure = false;
                btn_insure_submit_order.setEnabled(true);
            }

            // On failure submit is blocked, both prices show zero, and failInsure forces the next
            // check to ask the server again.
            @Override
            public void onFailed(NetResponseBean netBean) {
                showPrice(netBean.getErrMsg());
                failInsure = true;
                btn_insure_submit_order.setEnabled(false);
                miw_insure_unit_price.setContentText("￥0");
                miw_insure_all_price.setContentText("￥0");
            }
        });
    }

    /**
     * Example: a base of 100 and selected protection prices 20 and 30 at discount 0.9 give 45.
     * With settlement 0.95 the sum is 145 × 0.95 = 137.75, which "round" keeps and "carry" lifts
     * to 138. With buyCount 2 the unit price is 68.875, or 69 after carry, and the total shown is
     * the unit price times insureBuyCount.
     */
    public void updateLastPrice() {
        double protectPrice = 0;
        if (InsureSession.selectedProtectOptions != null) {
            for (ProtectItemOption option : InsureSession.selectedProtectOptions) {
                protectPrice += option.price;
            }
        }
        protectPrice = protectPrice * InsureSession.proDetail.DiscountRate;
        // The settlement rate stays 1 when reading it throws, for example when a link in the chain
        // is null.
        double settlementRate = 1;
        try {
            settlementRate = InsureSession.proDetail.ProductProtectPlanDetail.Plan.SettlementPreferential;
        } catch (Exception e) {
        }
        sumPrice = (mBasePrice + protectPrice) * settlementRate;
        // "round" keeps two decimals, "carry" rounds up to a whole unit, and any other format
        // leaves the value as computed.
        if (InsureSession.calculateInfo.PriceFormat.contains("round")) {
            sumPrice = Math.round(sumPrice * 100) / 100D;
        } else if (InsureSession.calculateInfo.PriceFormat.contains("carry")) {
            sumPrice = Math.ceil(sumPrice);
        }
        // Same split as in initData: a zero count becomes 1 with the whole sum as the unit price.
        if (buyCount == 0) {
            buyCount = 1;
            unitPrice = sumPrice;
            miw_insure_unit_price.setContentText("￥" + CommonUtils.formatDecimal(sumPrice));
        } else {
            unitPrice = sumPrice / buyCount;
            miw_insure_unit_price.setContentText("￥" + CommonUtils.formatDecimal(unitPrice));
        }
        showPrice("由于起保日期时被保险人的年龄发生变化，您的实际保费金额应为" + CommonUtils.formatDecimal(unitPrice * insureBuyCount) + "元。");
        miw_insure_all_price.setContentText("￥" + CommonUtils.formatDecimal(unitPrice * insureBuyCount));
    }

    /**
     * Set from the beneficiary screen's all-saved flag. When the info row is visible,
     * submitSaveInsure requires it.
     */
    boolean isSaveBeneficiaryRes;

    /**
     * Unlike getBrith, this keeps scanning and returns the last name field. An exception returns
     * whatever was found before it.
     */
    private String getName(ToFillInsureAttrBean allInsurantRes) {
        String name = null;
        try {
            for (CheckAttrReqBean bean : allInsurantRes.getData()) {
                name = FieldUtil.isNameField(bean.mCheckRec.model.FieldName) ?
                        (String) bean.mCheckRec.result :
                        name;
            }
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * For a self relationship the applicant row collects both people and the insured row is
     * hidden.
     */
    public void relationTransform() {
        if (isMyselfRelationship()) {
            miw_insure_applicant.showText("本人信息", null, true);
            miw_insure_insurant.setVisibility(View.GONE);
        } else {
            miw_insure_applicant.showText("投保人", null, true);
            miw_insure_insurant.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断返回时是否需要弹出放弃填写的确认框
     */
    public boolean checkInsureInfo() {

        // True when the form holds something worth keeping. That covers a passing relationship row
        // (a hidden one counts), any saved group that has fields, or a visible beneficiary info
        // row with no result yet.
        return isRelationOK()
                || (mApplicantAttr != null && mApplicantAttr.size() > 0 && mAllApplicantRes != null && mAllApplicantRes.isSave)
                || (mInsurantAttr != null && mInsurantAttr.size() > 0 && mAllInsurantRes != null && mAllInsurantRes.isSave)
                || (mOtherAttr != null && mOtherAttr.size() > 0 && mAllOtherRes != null && mAllOtherRes.isSave)
                || (mAdditionAttr != null && mAdditionAttr.size() > 0 && mAllAdditionRes != null && mAllAdditionRes.isSave) || (miw_insure_beneficiary_info.getVisibility() == View.VISIBLE && mAllBeneficiaryRes == null);
    }

    /**
     * Confirming leaves the screen. Cancelling only closes the dialog and keeps the form.
     */
    public void close() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.showWarning(null, "订单尚未提交，返回将放弃填写？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish(RIGHT_OUT);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Back is consumed while no dialog is showing. With a dialog open, the key goes to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialogShowing()) {
            if (checkInsureInfo()) {
                close();
            } else {
                finish(RIGHT_OUT);
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The order matters: ranges are recomputed first, then the name rows and the relationship row,
     * and only then does checkBrith test the birth date against the fresh ranges.
     */
    final void timeOrRelationIsChange(boolean isTimeChange) {
        if (isTimeChange)
            initTime();
        initInsurantWidget();
        initApplicantWidget();
        deleteJuvenilesRelation();
        checkBrith();
    }

    /**
     * Only a saved insured result updates the row. For a self relationship, name and birth come
     * from the applicant result. An unsaved insured result clears the row text but leaves brith
     * unchanged.
     */
    private void initInsurantWidget() {
        if (mAllInsurantRes != null && mAllInsurantRes.isSave) {
            if (isMyselfRelationship()) {
                insurantName = getName(mAllApplicantRes);
                brith = getBrith(mAllApplicantRes);
            } else {
                insurantName = getName(mAllInsurantRes);
                brith = getBrith(mAllInsurantRes);
            }
            if (!TextUtils.isEmpty(insurantName)) {
                miw_insure_insurant.setContentText(insurantName);
            }
        } else {
            miw_insure_insurant.setContentText("");
        }
    }

    /**
     * A saved applicant shows its name. Without a saved applicant the row text is cleared.
     */
    private void initApplicantWidget() {
        if (mAllApplicantRes != null && mAllApplicantRes.isSave) {
            applicantName = getName(mAllApplicantRes);
            if (!TextUtils.isEmpty(applicantName)) {
                miw_insure_applicant.setContentText(applicantName);
                // With a self relationship and no insured-only fields, the insured row mirrors the
                // applicant's name.
                if (isMyselfRelationship() && mInsurantModelList.size() == 0) {
                    miw_insure_insurant.setContentText(applicantName);
                }
            }
        } else {
            miw_insure_applicant.setContentText("");
        }
    }

    /**
     * The first unsaved entry clears the row and returns. Each name is passed through
     * CommonUtils.ellipsize with 4 before it is joined.
     */
    public void updateBeneficiaryContent(boolean isSaveOK) {
        ArrayList<String> beneficiaryNameList = new ArrayList<>();
        for (ArrayList<ToFillInsureAttrBean> beaneficiartList : mAllBeneficiaryRes) {
            for (ToFillInsureAttrBean toFillInsureAttrBean : beaneficiartList) {
                String name = getName(toFillInsureAttrBean);
                if (!TextUtils.isEmpty(name)) {
                    beneficiaryNameList.add(CommonUtils.ellipsize(name, 4));
                }
                if (!toFillInsureAttrBean.isSave) {
                    miw_insure_beneficiary_info.setContentText(null);
                    return;
                }
            }
        }

        // Joins at most two names with "、" and adds "等" when there are more. So A, B and C give
        // "A、B等", and A and B give "A、B".
        String nameString = "";
        int index = 0;
        for (String name : beneficiaryNameList) {
            if (index == 2) {
                nameString += "等";
                break;
            } else if (index != 0) {
                name = nameString + "、" + name;
            }
            index++;
            nameString = name;
        }
        if (isSaveOK) {
            miw_insure_beneficiary_info.setContentText(nameString);
        } else {
            miw_insure_beneficiary_info.setContentText(null);
        }
    }

    /**
     * Shows any message in a one-button alert. It is used for age and pricing notices as well as
     * for prices.
     */
    public void showPrice(String contentString) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.showTitledAlert(null, contentString, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hides the relationship row for a minor. Without a birth date it tests the lower bound of the
     * birth range; with one it tests that date. relationTransform then relabels the rows from the
     * current relationship text.
     */
    public void deleteJuvenilesRelation() {
        if (TextUtils.isEmpty(brith)) {
            if (mCalculateBirthLimit != null && !DateUtils.isAdult(DateUtils.formatDay(mCalculateBirthLimit[0]))) {
                miw_insure_relation.setVisibility(View.GONE);
            } else {
                miw_insure_relation.setVisibility(View.VISIBLE);
            }
        } else if (!DateUtils.isAdult(brith)) {
            miw_insure_relation.setVisibility(View.GONE);
        } else {
            miw_insure_relation.setVisibility(View.VISIBLE);
        }
        relationTransform();
    }

    /**
     * Checks run in order: start date and relationship, applicant, insured, other info, property,
     * beneficiary, declaration. The first failure shows a toast and stops.
     */
    public void submitSaveInsure() {
        int beneficiaryType = 1;
        if (isSelectTime() && isRelationOK()) {
            if (mApplicantAttr != null && mApplicantAttr.size() > 0 && (mAllApplicantRes == null || !mAllApplicantRes.isSave)) {
                showToast("请填写投保人信息");
            } else {
                // For a self relationship the insured result is built from the applicant data
                // first, so the insured check that follows passes.
                if (isMyselfRelationship()) {
                    if (mAllInsurantRes == null) {
                        mAllInsurantRes = new ToFillInsureAttrBean();
                    }
                    mAllInsurantRes.addInsurantData(mInsurantAttr, mAllApplicantRes.getData());
                    mAllInsurantRes.isSave = true;
                }
                if (mInsurantAttr != null && mInsurantAttr.size() > 0 && (mAllInsurantRes == null || !mAllInsurantRes.isSave)) {
                    showToast("请填写被保险人信息");
                } else if (mOtherAttr != null && mOtherAttr.size() > 0 && (mAllOtherRes == null || !mAllOtherRes.isSave)) {
                    showToast("请填写其他信息");
                } else {
                    // Property data is sent as part of the insured result rather than as a group
                    // of its own.
                    if (mAdditionAttr != null && mAdditionAttr.size() > 0) {
                        if (mAllAdditionRes == null || !mAllAdditionRes.isSave) {
                            showToast("请填写房屋信息");
                            return;
                        } else {
                            mAllInsurantRes.addData(mAllAdditionRes.getData());
                        }
                    }
                    if (miw_insure_beneficiary_info.getVisibility() == View.VISIBLE && (mAllBeneficiaryRes == null || !isSaveBeneficiaryRes)) {
                        showToast("请填写受益人信息");
                    } else if (!tv_read_insure_state.isSelected()) {
                        showToast("请先同意\"投保申明\"");
                    } else {
                        // The relationship choice is added to the insured data only while its row
                        // is shown.
                        if (miw_insure_relation.isShown()) {
                            mAllInsurantRes.addSingeData(miw_insure_relation.getResult());
                        }
                        if (mAllApplicantRes != null) {
                            InsureSession.applicantAttrs = mAllApplicantRes.getData();
                        }
                        // Session results are replaced, not merged, so an earlier attempt's data
                        // cannot leak into this order.
                        if (InsureSession.insurantAttrs != null) {
                            InsureSession.insurantAttrs.clear();
                        }
                        if (mAllInsurantRes != null) {
                            List<List<CheckAttrReqBean>> insurant = new ArrayList<>();
                            insurant.add(mAllInsurantRes.getData());
                            InsureSession.insurantAttrs = insurant;
                        }
                        //受益人类型 0为无受益人，1为法定受益人，2为指定受益人
                        if (miw_insure_beneficiary.getVisibility() == View.VISIBLE) {
                            if (miw_insure_beneficiary_info.getVisibility() == View.VISIBLE) {
                                beneficiaryType = 2;
                            }
                        } else {
                            beneficiaryType = 0;
                        }
                        // Other info and beneficiaries are reset to null first and set only when
                        // this order has them.
                        if (InsureSession.otherInfoAttrs != null) {
                            InsureSession.otherInfoAttrs = null;
                        }
                        if (mAllOtherRes != null) {
                            InsureSession.otherInfoAttrs = mAllOtherRes.getData();
                        }
                        if (InsureSession.beneficiaryAttrs != null) {
                            InsureSession.beneficiaryAttrs = null;
                        }
                        if (miw_insure_beneficiary_info.getVisibility() == View.VISIBLE && beneficiaryType == 2) {
                            List<List<CheckAttrReqBean>> beneficiary = new ArrayList<>();
                            for (ArrayList<ToFillInsureAttrBean> beaneficiartList : mAllBeneficiaryRes) {
                                for (ToFillInsureAttrBean toFillInsureAttrBean : beaneficiartList) {
                                    beneficiary.add(toFillInsureAttrBean.getData());
                                }
                            }
                            InsureSession.beneficiaryAttrs = beneficiary;
                        }
                        // Submit stays disabled during the request and is enabled again only on
                        // failure. Success moves on to the confirmation screen.
                        btn_insure_submit_order.setEnabled(false);
                        // The request carries the chosen start date, count and prices together
                        // with the session results set above.
                        SaveInsure saveInsure = InsureSession.buildSaveInsure(mContext, startInsureTime, insureBuyCount, sumPrice, unitPrice, beneficiaryType);
                        RequestParams params = new RequestParams();
                        params.setArgs(GsonUtil.toJson(saveInsure));
                        params.setMethod("jm.SaveInsure_V2");
                        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
                            @Override
                            public void onSucceed(NetResponseBean netBean) {
                                final SaveInsureBean bean = GsonUtil.fromJson3(netBean.getData(), SaveInsureBean.class);
                                // A null bean (unparsable data) goes on as is; the confirm screen
                                // then shows its error toast and closes.
                                if (bean != null)
                                    bean.IsWithholdPay = mInsureDetail.IsWithholdPay;
                                putExtra("intent_data", bean);
                                // An exchange code also passes the plan and product ids to the
                                // confirmation screen.
                                if (!TextUtils.isEmpty(codeForExchange)) {
                                    putExtra("codeForExchange", codeForExchange);
                                    putExtra("planId", planId);
                                    putExtra("proId", proId);
                                }
                                startActivity(ACT_ConFirmOrder.class, RIGHT_IN);
                                // The same event name is recorded through both inherited event
                                // hooks.
                                draderaClickEvent("GXTB", null);
                                mobClickEvent("GXTB", null);
                            }

                            @Override
                            public void onFailed(NetResponseBean netBean) {
                                btn_insure_submit_order.setEnabled(true);
                                super.onFailed(netBean);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Clears the inherited isInitData flag once both inherited flags are set. Nothing else happens
     * on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPass && isInitData) {
            isInitData = false;
        }
    }
}
