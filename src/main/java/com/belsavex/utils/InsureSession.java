/*
 * Holds the state of one insurance purchase flow in static fields shared by every caller: product
 * detail, calculation info, the selected price and protection options, and the attribute lists
 * gathered for the applicant, insured persons, beneficiaries and other info. setRescueCard loads
 * calculation info, picks the default price option for each price item from
 * ProductDefaultPriceOption, and picks the first option of each protection item. The date helpers
 * find the "InsurantDate" and "InsurantDateLimit" price items by interaction key and turn option
 * min/max times into ranges, moving any future maximum to the end of today. The build methods then
 * turn the collected attributes and selections into request beans for saving an order or
 * activating a card. clear resets most of the fields between flows.
 */
package com.belsavex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.bean.insure.AttrReqBean;
import com.belsavex.bean.insure.CheckAttrReqBean;
import com.belsavex.bean.insure.InsureAttrBean;
import com.belsavex.bean.insure.ModelItem;
import com.belsavex.bean.insure.NewPriceArgs;
import com.belsavex.bean.jumika.RescueCard;
import com.belsavex.bean.pro.CalculateInfo;
import com.belsavex.bean.pro.CityAirportBean;
import com.belsavex.bean.pro.Destination;
import com.belsavex.bean.pro.PriceArgsItemModel;
import com.belsavex.bean.pro.PriceItemOptions;
import com.belsavex.bean.pro.PriceItems;
import com.belsavex.bean.pro.ProDetail;
import com.belsavex.bean.pro.ProtectItemOption;
import com.belsavex.bean.pro.ProtectItems;
import com.belsavex.network.VolleyHelper;
import com.belsavex.api.netBean.ActivatJumiBean;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.JobBaseBean;
import com.belsavex.network.netBean.RegionBaseBean;
import com.belsavex.network.netBean.SaveInsure;
import com.belsavex.network.netReq.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 参保会话，用来装一些在请求过程中需要的数据
 *
 */
public class InsureSession {
    //职业
    public static List<JobBaseBean> jobList;
    //投保地区
    public static List<RegionBaseBean> areaList;
    public static List<RegionBaseBean> regionList;
    //目的地
    public static List<Destination> destinations;
    public static List<RegionBaseBean> extraRegionList;
    /**
     * Calculation info of the current plan. The order of its PriceItems defines the indices that
     * indexOfPriceItem returns, and those indices are also used to read selectedPriceOptions.
     */
    public static CalculateInfo calculateInfo;

    /**
     * One chosen option per price item, paired with priceItems by position. fillPriceArgs reads
     * entry i for item i, so this list must hold at least as many entries as priceItems.
     */
    public static List<PriceItemOptions> selectedPriceOptions;
    /**
     * The first option of each protection item that has options. Their ids and prices feed
     * protectItemOptId and protectPrice in fillPriceArgs.
     */
    public static List<ProtectItemOption> selectedProtectOptions;

    /**
     * Price items of the current plan, in the same order as calculateInfo.PriceItems once
     * loadPriceOptions has run.
     */
    public static List<PriceItems> priceItems;
    public static List<ProtectItems> protectItems;
    /**
     * Checked attributes of the applicant. Each entry's model FieldName and result become one
     * field of the request bean.
     */
    public static List<CheckAttrReqBean> applicantAttrs;
    /**
     * One attribute list per insured person. buildSaveInsure and buildActivatBean each emit one
     * bean per inner list.
     */
    public static List<List<CheckAttrReqBean>> insurantAttrs;
    public static List<CheckAttrReqBean> otherInfoAttrs;
    /**
     * One attribute list per beneficiary, sent as InsBeneficiarys when non-null.
     */
    public static List<List<CheckAttrReqBean>> beneficiaryAttrs;
    //机场
    public static List<CityAirportBean> cityAirports;

    //当前有效性范围
    public static long validRange[];
    //当前限制范围
    public static long limitRange[];

    /**
     * Notification answer id. While it is null, buildOtherInfo leaves NotifyAnswerId unset.
     */
    public static Integer notifyAnswerId = null;

    /**
     * Card set only through setRescueCard with a non-null value. buildActivatBean dereferences it
     * without a check.
     */
    private static RescueCard rescueCard;

    /**
     * Product detail read by buildPriceArgs, buildSaveInsure and requestDestinations through
     * ProductProtectPlanDetail.
     */
    public static ProDetail proDetail;
    /**
     * Start date that buildActivatBean sends and uses to compute the end date.
     */
    public static String startDate;
    public static InsuranceListItemBean selectedInsurance;
    public static String referType;
    /**
     * Referral type and id, copied unchanged into the saved order and reset by clear.
     */
    public static String referId;

    /**
     * 生成提交属性请求的数据
     *
     * @param checkList
     * @return
     */
    public static InsureAttrBean buildAttrBean(List<CheckAttrReqBean> checkList) {
        // Stays null when checkList is null, so callers get null rather than an empty bean. An
        // empty list gives an empty bean.
        InsureAttrBean insureAttrBean = null;
        if (checkList != null) {
            insureAttrBean = new InsureAttrBean();
            for (CheckAttrReqBean checkAttrReqBean : checkList) {
                // Each attribute is stored under its model FieldName, with the checked result as
                // its value.
                insureAttrBean.setFieldNameValue(checkAttrReqBean.mCheckRec.model.FieldName, checkAttrReqBean.mCheckRec.result);
            }
        }
        return insureAttrBean;
    }

    /**
     * 生成其他信息，始终读取otherInfoAttrs，并附带告知答案id
     *
     * @param attrs
     * @return
     */
    public static InsureAttrBean buildOtherInfo(List<CheckAttrReqBean> attrs) {
        InsureAttrBean insureAttrBean = buildAttrBean(otherInfoAttrs);
        // A null otherInfoAttrs makes buildAttrBean return null, so an empty bean is created here
        // and the answer id can still be attached.
        if (insureAttrBean == null) {
            insureAttrBean = new InsureAttrBean();
        }
        // The id is copied only when set. Otherwise the bean keeps its own default.
        if (notifyAnswerId != null) {
            insureAttrBean.NotifyAnswerId = notifyAnswerId;
        }
        return insureAttrBean;
    }

    /**
     * 生成最新的用于提交价格计算的参数
     *
     * @return
     */
    public static NewPriceArgs buildPriceArgs(int count,double attachedPrice) {
        // Requires calculateInfo and proDetail with its plan to be set; a missing one throws
        // NullPointerException.
        NewPriceArgs args = new NewPriceArgs();
        args.buyCount = count;
        args.isBirthdayCalculateAge = calculateInfo.IsBirthdayCalculateAge;
        args.memberPreferential = calculateInfo.MemberPreferential;
        args.originalCost=proDetail.ProductProtectPlanDetail.Plan.OriginalCost;
        args.planId = proDetail.ProductProtectPlanDetail.Plan.Id;
        args.planName = proDetail.ProductProtectPlanDetail.Plan.Name;
        // fillPriceArgs then overwrites planName with calculateInfo.Name and sets
        // isBirthdayCalculateAge and memberPreferential again to the same values. It also adds
        // buyQuota, the id lists, the settings and the price key.
        InsureSession.fillPriceArgs(args, calculateInfo);
        return args;
    }

    /**
     * Builds the card activation request from the card given to setRescueCard, the static
     * startDate and the attribute lists.
     */
    public static ActivatJumiBean buildActivatBean(Context context) {
        ActivatJumiBean activatBean = new ActivatJumiBean(context);
        activatBean.startDate=startDate;
        activatBean.id=rescueCard.Id;
        activatBean.ProduceId=rescueCard.ProductId;
        activatBean.applicant=buildAttrBean(applicantAttrs);
        activatBean.InsOtherInfo=buildOtherInfo(otherInfoAttrs);

        if(insurantAttrs!=null){
            activatBean.insurant=new ArrayList<InsureAttrBean>();
            for(List<CheckAttrReqBean> insurant:insurantAttrs){
               InsureAttrBean insureAttrBean= buildAttrBean(insurant);
                // For any card type other than 3, each insured person takes the applicant's
                // Relation when the applicant has one. Type 3 keeps each person's own value.
                if(rescueCard.RescueCardType!= 3 && activatBean.applicant!=null && activatBean.applicant.Relation!=null){
                    insureAttrBean.Relation=activatBean.applicant.Relation;
                }
                // On activation each insured person always counts once, whereas buildSaveInsure
                // uses the purchase count.
                insureAttrBean.count=1;
                   activatBean.insurant.add(insureAttrBean);
            }
        }

        // Price args are built only when the card carries calculation info, and fillPriceArgs is
        // given that info rather than the static calculateInfo. fillPriceArgs still reads the
        // static priceItems and the selected options, which setRescueCard loaded from that same
        // info.
        if(rescueCard.tryCalculateJsBean!=null){
            NewPriceArgs args=new NewPriceArgs();
            fillPriceArgs(args,rescueCard.tryCalculateJsBean);
            activatBean.setPriceArgs(args);
        }

        // The end date comes from the selected InsurantDateLimit option and is null when no such
        // option is found.
        activatBean.endDate = calcEndDate(startDate);
        activatBean.deadline = getDeadlineText();
        return activatBean;

    }

    /**
     * 生成提交订单的数据
     *
     * @return
     */
    public static SaveInsure buildSaveInsure(Context context, String startDate,int count,double attachedPrice,double plusPrice,int benefitType) {
        // Gathers the applicant, insured persons, beneficiaries, other info and price args into
        // one order. Each part is read from the static session fields.
        SaveInsure saveInsure = new SaveInsure(context);
        saveInsure.StartDate = startDate;
        saveInsure.InsApplicant = buildAttrBean(applicantAttrs);
        saveInsure.BenefTypeId = benefitType;
        // benefitType 2 writes a fixed label into Beneficiary and 0 sets it to null. Any other
        // value leaves the bean's default. The number itself is always sent as BenefTypeId.
        if(benefitType==2){
            saveInsure.Beneficiary="指定受益人";
        }
        else if(benefitType==0){
            saveInsure.Beneficiary=null;
        }
        if (insurantAttrs != null) {
            saveInsure.InsInsurants = new ArrayList<InsureAttrBean>();
            for (List<CheckAttrReqBean> checkList : insurantAttrs) {
                InsureAttrBean insureAttrBean = buildAttrBean(checkList);
                // When both the address and its detail are non-empty, dashes are removed from the
                // address and the detail is appended. For example, "A-B-C" with detail "No.5"
                // becomes "ABCNo.5".
                if(!TextUtils.isEmpty(insureAttrBean.PropertyAddress) && !TextUtils.isEmpty(insureAttrBean.PropertyAddressDetail)){
                    insureAttrBean.PropertyAddress=insureAttrBean.PropertyAddress.replaceAll("-","");
                    insureAttrBean.PropertyAddress+=insureAttrBean.PropertyAddressDetail;
                }
                // Every insured person carries the same purchase count.
                insureAttrBean.count = count;
                saveInsure.InsInsurants.add(insureAttrBean);
            }
        }
        // Beneficiaries are sent only when the list exists. A null inner list yields a null entry.
        if(beneficiaryAttrs!=null){
            saveInsure.InsBeneficiarys=new ArrayList<>();
            for(List<CheckAttrReqBean> checkList: beneficiaryAttrs){
                InsureAttrBean insureAttrBean = buildAttrBean(checkList);
                saveInsure.InsBeneficiarys.add(insureAttrBean);
            }
        }
        saveInsure.InsOtherInfo=buildOtherInfo(otherInfoAttrs);

        // args is computed once. Its plan id, plan name, price key and id lists are copied below,
        // so the order fields match the price request.
        NewPriceArgs args=buildPriceArgs(count,attachedPrice);
        saveInsure.setNewPriceArgs(args);
        saveInsure.EndDate = calcEndDate(startDate);
        // If company or plan data is absent, the exception is swallowed so the order is still
        // built, and those fields keep their defaults.
        try{
            saveInsure.CompanyId=proDetail.ProductProtectPlanDetail.Company.CompanyId;
            saveInsure.CompanyName=proDetail.ProductProtectPlanDetail.Company.SimpName;
        }catch (Exception err){}

        try{
            saveInsure.PlanStamp = proDetail.ProductProtectPlanDetail.Plan.PriceTimeStamp;
        }catch (Exception err){}
        saveInsure.PlanId=args.planId;
        saveInsure.PlanName=args.planName;
        saveInsure.PriceKey=args.priceKey;
        saveInsure.ReferType=referType;
        saveInsure.ReferId=referId;
        // Each id list is turned into a JSON string through a TypeToken subclass for List<String>.
        saveInsure.PriceItemId=GsonUtil.toJson(args.priceItemId,new PriceItemIdListToken());
        saveInsure.PriceItemValueId=GsonUtil.toJson(args.priceItemValueId,new PriceItemValueIdListToken());
        saveInsure.ProtectItemId=GsonUtil.toJson(args.protectItemId,new ProtectItemIdListToken());
        saveInsure.ProtectItemOptId=GsonUtil.toJson(args.protectItemOptId,new ProtectItemOptIdListToken());
        // Unlike the lookups guarded above, these read proDetail directly and throw if the product
        // data is absent.
        saveInsure.ProdId = proDetail.ProductProtectPlanDetail.Product.ProductId;
        saveInsure.ProdName = proDetail.ProductProtectPlanDetail.Product.ProductName;
        saveInsure.TotalNum = count;
        saveInsure.Discount = proDetail.DiscountRate;
        // Price is the attachedPrice passed in by the caller.
        saveInsure.Price=attachedPrice;
        // Deadline is the "optionValue:itemId" key. For example, option value 3 on price item 12
        // gives "3:12".
        saveInsure.Deadline=getDeadlineKey();
        return saveInsure;
    }

    /**
     * Returns "A" followed by the selected InsurantDate option's Value, so value 2 gives "A2".
     * Returns null when there is no such price item or no selection at that index.
     */
    public static String getSelectedValue() {
        String value = null;
        int index = getInsurantDateIndex();
        if (index >= 0) {
            try {
                PriceItemOptions priceItemOptions = InsureSession.selectedPriceOptions.get(index);
                value = "A" + priceItemOptions.Value;
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return value;
    }

    public static int getInsurantDateIndex() {
        return indexOfPriceItem("InsurantDate");
    }

    /**
     * 根据给出的时间查找相对应的值,即A1,A2等
     *
     * @param time
     * @return
     */
    public static String findOptionValue(String time, String interactionKey) {
        // An empty or null time returns null immediately.
        if (!TextUtils.isEmpty(time)) {
            int index = InsureSession.getInsurantDateIndex();
            long selectedTime = DateUtils.parseMillis(time);
            if (index >= 0) {
                try {
                    List<PriceItemOptions> priceOptionList = InsureSession.calculateInfo.PriceItemOptions.get(index);
                    for (PriceItemOptions priceItemOptions : priceOptionList) {
                        long optionMaxTime = priceItemOptions.getMaxTime(interactionKey);
                        long optionMinTime = priceItemOptions.getMinTime(interactionKey);
                        if(optionMaxTime>System.currentTimeMillis()){
                            optionMaxTime=System.currentTimeMillis();
                        }
                        //如果最大时间大于当前，则修改为当天的23:59:59
                        if (optionMaxTime > System.currentTimeMillis()) {
                            optionMaxTime = DateUtils.getEndOfDay(System.currentTimeMillis());
                        }
                        // The first option whose window contains the parsed time wins, so
                        // overlapping windows are resolved by list order.
                        if (selectedTime <= optionMaxTime && selectedTime >= optionMinTime) {
                            return "A" + priceItemOptions.Value;
                        }
                    }
                } catch (Exception ee) {

                }
            }
        }

        return null;
    }

    /**
     * 更新价格选项
     *
     * @param priceOptions
     * @return
     */
    public static List<PriceItemOptions> updatePriceOption(PriceItemOptions priceOptions) {
        // Replaces, in place, the first selected option that has the same interaction key as the
        // new one. If none matches, the list is returned unchanged. A null list, or a selected
        // option with a null key, throws.
        for (int i = 0; i < selectedPriceOptions.size(); ++i) {
            PriceItemOptions option = selectedPriceOptions.get(i);
            if (option.getInteractionKey().equals(priceOptions.getInteractionKey())) {
                selectedPriceOptions.set(i, priceOptions);
                break;
            }
        }
        return selectedPriceOptions;
    }

    /**
     * selectedPriceOptions becomes an empty list rather than null, so updatePriceOption can still
     * iterate it. jobList, areaList, regionList, the ranges, notifyAnswerId, rescueCard and
     * startDate keep their values.
     */
    public static void clear() {
        proDetail = null;
        calculateInfo = null;
        selectedPriceOptions = new ArrayList<>();
        selectedProtectOptions = null;
        applicantAttrs = null;
        insurantAttrs = null;
        otherInfoAttrs = null;
        beneficiaryAttrs = null;
        priceItems = null;
        protectItems = null;
        destinations = null;
        extraRegionList = null;
        cityAirports = null;
        referType=null;
        referId=null;
        selectedInsurance=null;
    }

    /**
     * Does nothing when calculateInfo is null. Otherwise it needs the static priceItems,
     * selectedPriceOptions, protectItems and selectedProtectOptions to be non-null; the load
     * methods set them.
     */
    public static void fillPriceArgs(NewPriceArgs newPriceArgs, CalculateInfo calculateInfo) {
        if (calculateInfo != null) {
            newPriceArgs.buyQuota = calculateInfo.BuyQuota;
            newPriceArgs.isBirthdayCalculateAge = calculateInfo.IsBirthdayCalculateAge;
            newPriceArgs.memberPreferential = calculateInfo.MemberPreferential;
            newPriceArgs.planName = calculateInfo.Name;

            newPriceArgs.priceItemId = new ArrayList<>();
            // The item ids come from the static priceItems, not from the calculateInfo passed in.
            for (PriceItems priceItems : InsureSession.priceItems) {
                newPriceArgs.priceItemId.add(priceItems.itemId);
            }

            newPriceArgs.priceItemValueId = new ArrayList<>();
            // The price key starts empty and is built as the selected values joined by
            // underscores.
            newPriceArgs.priceKey = "";

            newPriceArgs.settings=new ArrayList<>();
            // For example, option values 1, 3 and 2, where the second has addition "X", give the
            // key "1_3X_2".
            for (int i = 0; i < priceItems.size(); ++i) {
                PriceItems item = priceItems.get(i);
                // Option i is paired with item i, so a shorter selectedPriceOptions throws
                // IndexOutOfBoundsException.
                PriceItemOptions option = selectedPriceOptions.get(i);
                PriceArgsItemModel model=new PriceArgsItemModel();
                model.initData(item,option);
                newPriceArgs.settings.add(model);
                newPriceArgs.priceItemValueId.add(option.Value);
                if (i != 0) {
                    newPriceArgs.priceKey += "_";
                }
                newPriceArgs.priceKey += option.Value;
                if (!TextUtils.isEmpty(option.getAddition())) {
                    newPriceArgs.priceKey += option.getAddition();
                }
            }

            newPriceArgs.protectItemId = new ArrayList<>();
            for (ProtectItems protectItem : protectItems) {
                newPriceArgs.protectItemId.add(protectItem.id + "");
            }

            newPriceArgs.protectItemOptId = new ArrayList<>();
            // protectPrice is reset and then summed over the selected protection options, so
            // prices 10 and 5 give 15.
            newPriceArgs.protectPrice = 0;
            for (ProtectItemOption protectItemOption : selectedProtectOptions) {
                newPriceArgs.protectItemOptId.add(protectItemOption.id + "");
                newPriceArgs.protectPrice += protectItemOption.price;
            }
            newPriceArgs.settlementPreferential = calculateInfo.SettlementPreferential;
        }
    }

    /**
     * 设置rescueCard并且载入价格和保障选项
     *
     * @param rescueCard
     */
    public static void setRescueCard(RescueCard rescueCard) {
        // A null card is ignored, and the previous session state stays in place.
        if (rescueCard != null) {
            InsureSession.rescueCard = rescueCard;
            InsureSession.calculateInfo = rescueCard.tryCalculateJsBean;
            InsureSession.jobList = rescueCard.InsureJobJson;
            InsureSession.areaList = rescueCard.insureAreaJosn;
            // Both loaders dereference the card's calculation info, so a card without
            // tryCalculateJsBean throws here.
            loadPriceOptions(InsureSession.rescueCard.tryCalculateJsBean);
            loadProtectOptions(InsureSession.rescueCard.tryCalculateJsBean);
        }
    }

    /**
     * protectItems is assigned even when null, but selectedProtectOptions is replaced only when
     * items exist, so an earlier selection can remain. Items without options are skipped, so the
     * selection is not aligned with protectItems by index.
     */
    public static void loadProtectOptions(CalculateInfo calculateInfo) {
        protectItems = calculateInfo.ProtectItems;
        //读取ProtectItem
        if (calculateInfo.ProtectItems != null) {
            selectedProtectOptions = new ArrayList<>();
            for (ProtectItems protectItems : calculateInfo.ProtectItems) {
                if (protectItems.option != null) {
                    if (protectItems.option != null && protectItems.option.size() > 0) {
                        ProtectItemOption protectItemOption = protectItems.option.get(0);
                        selectedProtectOptions.add(protectItemOption);
                    }
                }
            }
        }
    }

    /**
     * 设置有效范围
     *
     * @param interactionKey 交互键
     */
    public static void setValidRange(String interactionKey, boolean birthdayCalc) {
        validRange = new long[2];
        validRange[0] = DateUtils.getMinDateLimit(validRange[1]);
        validRange[1] = DateUtils.getMinAdultDate();

        // When birthdayCalc is set, limitRange becomes the span of all InsurantDate option
        // windows. Its lower bound replaces validRange[0] and its upper bound caps validRange[1].
        // For example, windows [100,200] and [50,150] give [50,200], and a validRange[1] of 300
        // becomes 200.
        if (birthdayCalc) {
            updateValidRange(interactionKey);
            if (limitRange != null) {
                if (validRange[1] > limitRange[1])
                    validRange[1] = limitRange[1];
                validRange[0] = limitRange[0];
            }
        }
    }

    /**
     * Appends to originCheckAttrs. For each model, the first loaded attribute with a matching
     * field name becomes a new bean bound to that model, carrying the loaded result and check
     * state. Loaded attributes that match no model are appended unchanged at the end.
     */
    public static void mergeAttrs(ArrayList<CheckAttrReqBean> originCheckAttrs, List<ModelItem> models, ArrayList<CheckAttrReqBean> loadedCheckAttr) {
        if (loadedCheckAttr != null && loadedCheckAttr.size() > 0) {
            if (originCheckAttrs == null) {
                originCheckAttrs = new ArrayList<>();
            }

            // Works on a copy so that loadedCheckAttr itself is not modified when matches are
            // removed.
            ArrayList<CheckAttrReqBean> fieldNotInModelList = new ArrayList<>();
            fieldNotInModelList.addAll(loadedCheckAttr);
            for (ModelItem modelItem : models) {
                for (CheckAttrReqBean checkAttrReqBean : fieldNotInModelList) {
                    // The remove inside the for-each is followed at once by break, so the
                    // iteration ends before the changed list is read again.
                    if (Field2Json.isSameFieldAttr(modelItem.Model.FieldName, checkAttrReqBean.mCheckRec.model.FieldName)) {
                        fieldNotInModelList.remove(checkAttrReqBean);
                        CheckAttrReqBean newCheckAttr = new CheckAttrReqBean();
                        newCheckAttr.isCheckOK = checkAttrReqBean.isCheckOK;
                        newCheckAttr.mCheckMsg = checkAttrReqBean.mCheckMsg;
                        newCheckAttr.mCheckRec = new AttrReqBean();
                        newCheckAttr.mCheckRec.model = modelItem.Model;
                        newCheckAttr.mCheckRec.result = checkAttrReqBean.mCheckRec.result;

                        originCheckAttrs.add(newCheckAttr);
                        break;
                    }
                }
            }

            //如果老的有一些是读取到的数据中没有的
            if (fieldNotInModelList != null && fieldNotInModelList.size() > 0) {
                originCheckAttrs.addAll(fieldNotInModelList);
            }
        }
    }

    /**
     * With needRangeLimit, a time below getMinDateLimit(validRange[1]) fails first, so validRange
     * must be set beforehand. Otherwise a time is valid only inside some InsurantDate option
     * window. A missing price item or any exception gives false.
     */
    public static boolean isTimeValid(String time, String interactionKey, boolean needRangeLimit) {
        long selectedTime = DateUtils.parseMillis(time);
        if (needRangeLimit) {
            if (selectedTime < DateUtils.getMinDateLimit(InsureSession.validRange[1])) {
                return false;
            }
        }
        int index = getInsurantDateIndex();
        if (index >= 0) {
            try {
                List<PriceItemOptions> priceOptionList = InsureSession.calculateInfo.PriceItemOptions.get(index);
                for (PriceItemOptions priceItemOptions : priceOptionList) {
                    long optionMaxTime = priceItemOptions.getMaxTime(interactionKey);
                    long optionMinTime = priceItemOptions.getMinTime(interactionKey);
                    //如果最大时间大于当前，则修改为当天的23:59:59
                    if (optionMaxTime > System.currentTimeMillis()) {
                        optionMaxTime = DateUtils.getEndOfDay(System.currentTimeMillis());
                    }
                    if (selectedTime <= optionMaxTime && selectedTime >= optionMinTime) {
                        return true;
                    }
                }
            } catch (Exception ee) {

            }
        }
        return false;
    }

    /**
     * 判断给出的数值是否在限制范围
     *
     * @param time
     * @param limit
     * @return
     */
    public static boolean isInRange(String time, long[] limit) {
        // Both bounds are inclusive, and a null limit gives false. For example, with limit
        // [100,200], both 100 and 200 pass and 201 fails.
        if (limit != null) {
            long selectedTime = DateUtils.parseMillis(time);
            if (selectedTime <= limit[1] && selectedTime >= limit[0]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新限制范围
     *
     * @param interactionKey
     */
    public static long[] updateLimitRange(String interactionKey) {
        // Uses only the window of the currently selected InsurantDate option, unlike
        // updateValidRange, which spans all options. The result is stored in limitRange and
        // returned, and it is null when the item is absent or on error.
        int index = InsureSession.getInsurantDateIndex();
        try {
            if (index >= 0) {
                PriceItemOptions priceOption = InsureSession.selectedPriceOptions.get(index);
                long optionMaxTime = priceOption.getMaxTime(interactionKey);
                long optionMinTime = priceOption.getMinTime(interactionKey);
                //如果最大时间大于当前，则修改为当天的23:59:59
                if (optionMaxTime > System.currentTimeMillis()) {
                    optionMaxTime = DateUtils.getEndOfDay(System.currentTimeMillis());
                }
                InsureSession.limitRange = new long[2];
                InsureSession.limitRange[0] = optionMinTime;
                InsureSession.limitRange[1] = optionMaxTime;
            } else {
                InsureSession.limitRange = null;
            }
        } catch (Exception ee) {
            InsureSession.limitRange = null;
        }
        return InsureSession.limitRange;
    }

    /**
     * 更新有效期范围
     *
     * @param interactionKey
     */
    public static long[] updateValidRange(String interactionKey) {
        int index = InsureSession.getInsurantDateIndex();
        try {
            if (index >= 0) {
                List<PriceItemOptions> priceOptionList = InsureSession.calculateInfo.PriceItemOptions.get(index);
                // A zero in limitRange[0] means unset, so the first option sets the minimum and
                // later options keep the smaller one. limitRange[1] starts at 0 and keeps the
                // larger maximum. For example, options [100,200] and [50,300] give [50,300].
                InsureSession.limitRange = new long[2];
                for (PriceItemOptions priceOption : priceOptionList) {
                    long optionMaxTime = priceOption.getMaxTime(interactionKey);
                    long optionMinTime = priceOption.getMinTime(interactionKey);
                    //如果最大时间大于当前，则修改为当天的23:59:59
                    if (optionMaxTime > System.currentTimeMillis()) {
                        optionMaxTime = DateUtils.getEndOfDay(System.currentTimeMillis());
                    }
                    if (InsureSession.limitRange[0] != 0) {
                        InsureSession.limitRange[0] = InsureSession.limitRange[0] > optionMinTime ? optionMinTime : InsureSession.limitRange[0];
                    } else {
                        InsureSession.limitRange[0] = optionMinTime;
                    }
                    InsureSession.limitRange[1] = InsureSession.limitRange[1] < optionMaxTime ? optionMaxTime : InsureSession.limitRange[1];
                }
            } else {
                InsureSession.limitRange = null;
            }
        } catch (Exception ee) {
            InsureSession.limitRange = null;
        }
        return InsureSession.limitRange;
    }

    /**
     * 获取InsurantDateOption
     *
     * @param time
     * @param interactionKey
     */
    public static PriceItemOptions findDateOption(String time, String interactionKey) {
        // Returns the first option whose window contains the time, or null when none does or an
        // error occurs.
        int index = InsureSession.getInsurantDateIndex();
        long selectedTime = DateUtils.parseMillis(time);
        if (index >= 0) {
            try {
                List<PriceItemOptions> priceOptionList = InsureSession.calculateInfo.PriceItemOptions.get(index);
                for (PriceItemOptions priceItemOptions : priceOptionList) {
                    long optionMaxTime = priceItemOptions.getMaxTime(interactionKey);
                    long optionMinTime = priceItemOptions.getMinTime(interactionKey);
                    //如果最大时间大于当前，则修改为当天的23:59:59
                    if (optionMaxTime > System.currentTimeMillis()) {
                        optionMaxTime = DateUtils.getEndOfDay(System.currentTimeMillis());
                    }
                    if (selectedTime >= optionMinTime && selectedTime <= optionMaxTime) {
                        // This changes the shared option object inside calculateInfo, so
                        // updatePriceOption can later match it by this key.
                        priceItemOptions.setInteractionKey("InsurantDate");
                        return priceItemOptions;
                    }
                }
            } catch (Exception ee) {

            }
        }
        return null;
    }

    /**
     * 获取目的地
     *
     * @param context
     */
    public static void requestDestinations(Context context) {
        // Sends jm.GetDestination with the plan's product id and plan id. The response goes to
        // DestinationListCallback, not to the caller. Throws if proDetail is null.
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetDestination");
        params.putBean("proId", InsureSession.proDetail.ProductProtectPlanDetail.Plan.ProductId);
        params.putBean("planId", InsureSession.proDetail.ProductProtectPlanDetail.Plan.Id);
        VolleyHelper.execute(params, new DestinationListCallback());
    }

    /**
     * 载入默认选项
     *
     * @param calculateInfo
     */
    private static void loadPriceOptions(CalculateInfo calculateInfo) {
        // Default entry i is matched against the options of price item i, by position.
        priceItems = calculateInfo.PriceItems;
        //读取ProductDefaultPriceOption
        if (calculateInfo.ProductDefaultPriceOption != null) {
            selectedPriceOptions = new ArrayList<>();
            int i = 0;
            for (String productDefaultPriceOption : calculateInfo.ProductDefaultPriceOption) {
                // Markup is stripped from the default text before it is compared.
                String text = CommonUtils.removeUnderscoreMarkup(productDefaultPriceOption);

                for (PriceItemOptions priceItemOption : calculateInfo.PriceItemOptions.get(i)) {

                    // When the default text contains a colon, every option scanned up to the match
                    // gets addDefaultAddition, so option values that carry an addition can match.
                    if (text.contains(":")) {
                        priceItemOption.addDefaultAddition();
                    }
                    // The first exact match is selected. A default with no match adds no entry, so
                    // selectedPriceOptions can end up shorter than priceItems.
                    if (text.equals(priceItemOption.getValueWithAddition())) {//text与选项的值(含addition)相同
                        selectedPriceOptions.add(priceItemOption);
                        break;
                    }
                }
                i++;
            }
        }
    }

    /**
     * 设置限制日期
     *
     * @param interactionKey
     * @param needRangeLimit
     */
    public static void setLimitRange(String interactionKey, boolean needRangeLimit) {
        validRange = new long[2];
        validRange[0] = DateUtils.getMinDateLimit(validRange[1]);
        validRange[1] = DateUtils.getMinAdultDate();
        // Same as setValidRange, except that with needRangeLimit only the selected option's window
        // is used, through updateLimitRange.
        if (needRangeLimit) {
            updateLimitRange(interactionKey);
            if (limitRange != null) {
                if (validRange[1] > limitRange[1])
                    validRange[1] = limitRange[1];
                validRange[0] = limitRange[0];
            }
        }
    }

    /**
     * 返回当前的option记录(最小，最大)
     *
     * @param interactionKey
     * @return
     */
    public static long[] getOptionRange(String interactionKey) {
        // Same window as updateLimitRange, but returned without touching limitRange. Null when
        // there is no InsurantDate item or no selection.
        long[] range = null;
        int index = getInsurantDateIndex();
        if (index >= 0) {
            try {
                PriceItemOptions priceOption = InsureSession.selectedPriceOptions.get(index);
                long optionMaxTime = priceOption.getMaxTime(interactionKey);
                long optionMinTime = priceOption.getMinTime(interactionKey);
                //如果最大时间大于当前，则修改为当天的23:59:59
                if (optionMaxTime > System.currentTimeMillis()) {
                    optionMaxTime = DateUtils.getEndOfDay(System.currentTimeMillis());
                }
                range = new long[2];
                range[0] = optionMinTime;
                range[1] = optionMaxTime;
            } catch (Exception ee) {

            }
        }
        return range;
    }

    /**
     * 得到被保险人的出生日期
     *
     * @return
     */
    public static String getBirthday() {
        // Only the first insured person is searched. The result of the first birth field found is
        // returned, cast to String.
        if (insurantAttrs != null && insurantAttrs.size() > 0) {
            List<CheckAttrReqBean> checkAttrs = insurantAttrs.get(0);
            for (CheckAttrReqBean checkAttrReqBean : checkAttrs) {
                if (FieldUtil.isBirthField(FieldUtil.getFieldValue(checkAttrReqBean.mCheckRec.model.FieldName))) {
                    return (String) checkAttrReqBean.mCheckRec.result;
                }
            }
        }
        return null;
    }

    /**
     * 根据interactionKey得到当前产品设置的索引
     *
     * @param interactionKey
     */
    public static int indexOfPriceItem(String interactionKey) {
        // Returns the position in calculateInfo.PriceItems of the first item with an equal
        // interactionKey. Keys "Sex", "InsurantDate" and "Sex" give 0 for "Sex". Returns -1 when
        // nothing matches or an input is null.
        int index = 0;
        if (calculateInfo != null && interactionKey != null && calculateInfo.PriceItems != null) {
            for (PriceItems priceItems : calculateInfo.PriceItems) {
                if (interactionKey.equals(priceItems.interactionKey)) {
                    return index;
                }
                ++index;
            }
        }
        return -1;
    }

    /**
     * 根据保险开始时间，重新计算保险结束时间
     *
     * @param startDate
     */
    public static String calcEndDate(String startDate) {
        // Adds getMaxValue() units of getMaxVU() to the parsed start date and formats the result
        // as a day. Returns null when there is no InsurantDateLimit item or selection, or when the
        // calculation fails.
        int i = getInsurantDateLimitIndex();
        if (i >= 0) {
            try {
                PriceItemOptions priceItemOptions = selectedPriceOptions.get(i);
                long changeTime = DateUtils.addToDate(priceItemOptions.getMaxValue(), priceItemOptions.getMaxVU(), DateUtils.parseMillis(startDate));
                String endDate = DateUtils.formatDay(changeTime);//这次的结束日期
                return endDate;
            } catch (Exception ee) {

            }
        }
        return null;
    }

    public static int getInsurantDateLimitIndex() {
        return indexOfPriceItem("InsurantDateLimit");
    }

    public static int getSexIndex() {
        return indexOfPriceItem("Sex");
    }

    /**
     * 返回性别的文本
     *
     * @return
     */
    public static String getSexText() {
        // The text of the selected Sex option, or null when there is none.
        int index = InsureSession.getSexIndex();
        if (index >= 0) {
            try {
                PriceItemOptions priceItemOptions = InsureSession.selectedPriceOptions.get(index);
                return priceItemOptions.Text;
            } catch (Exception ee) {
            }
        }
        return null;
    }

    /**
     * 返回保障期限的键(选项值:价格项id)
     *
     * @return
     */
    public static String getDeadlineKey() {
        // Combines the selected option's value with the item id at the same index. Any lookup
        // failure gives null.
        int index = getInsurantDateLimitIndex();
        if (index >= 0) {
            try {
                PriceItemOptions priceItemOptions = InsureSession.selectedPriceOptions.get(index);
                PriceItems priceItems = InsureSession.priceItems.get(index);
                return priceItemOptions.Value + ":" + priceItems.itemId;
            } catch (Exception ee) {
            }
        }
        return null;
    }
    /**
     * 返回保障期限的文本
     *
     * @return
     */
    public static String getDeadlineText() {
        // Reads the price item's sText, not the selected option's text.
        int index = getInsurantDateLimitIndex();
        if (index >= 0) {
            try {
                PriceItems priceItems = InsureSession.priceItems.get(index);
                return priceItems.sText;
            } catch (Exception ee) {
            }
        }
        return null;
    }

    public static RescueCard getRescueCard() {
        return rescueCard;
    }
}
