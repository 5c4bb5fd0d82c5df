/*
 * Builds an editable form of insurance attributes from the ModelItem list in the launching intent,
 * with one ModelItemWidget per item, and returns the filled ToFillInsureAttrBean as the activity
 * result. init reads the intent extras and lays out the widgets with dividers. It then applies
 * saved values through setDefaultData and registers local broadcast receivers that prefill fields
 * and show or hide the auto-renewal section. Save runs checkAllItemResult, then the account-match
 * and duplicate-beneficiary checks, before finish. finish repeats the duplicate check whenever the
 * bean is marked saved, so a conflict keeps the screen open. onDestroy unregisters what init
 * registered.
 */
package com.belsavex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.LogUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.insure.CheckAttrReqBean;
import com.belsavex.bean.insure.ModelItem;
import com.belsavex.bean.insure.ModelLite;
import com.belsavex.bean.insure.ToFillInsureAttrBean;
import com.belsavex.clientManagerModule.popup.FieldPair;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.utils.Field2Json;
import com.belsavex.utils.FieldUtil;
import com.belsavex.utils.InsureSession;
import com.belsavex.widget.ModelItemWidget;

import java.util.ArrayList;
import java.util.List;

public class ACT_FillInsureAttr extends JumiBaseActivity {
    /**
     * 保存的产品信息属性
     */
    ToFillInsureAttrBean mAttrBean;

    /**
     * Container that holds every field widget, the divider lines, the auto-renewal section and the
     * optional delete button, in the order they are added.
     */
    @ViewInject(id = R.id.llayout_insrue_attr)
    private LinearLayout llayout_insrue_attr;
    /**
     * 保存按钮的返回结果
     */
    boolean mIsSaveAllItemOK = false;
    /**
     * Read from the "intent_data" extra; init iterates it directly, so the extra must be present.
     */
    private List<ModelItem> mModelItemList;

    /**
     * Widgets in layout order, excluding the force-renewal item. The receivers and the check
     * methods walk this list.
     */
    List<ModelItemWidget> mAllItemWidget;
    /**
     * Rebuilt from scratch by each checkAllItemResult call; checkConfirmPayBank reads the latest
     * copy.
     */
    ArrayList<CheckAttrReqBean> mResultList;
    /**
     * 保单类型
     */
    int insureType;
    /**
     * 是否和被保人关系为本人
     */
    private boolean isMyselfRelation = false;
    /**
     * 是否有目的地
     */
    private int haveDestinationCountry;
    /**
     * 当前点击item的索引
     */
    int curEditIndex;

    /**
     * 强制续保声明
     **/
    private String forceRenewalIntroduc = null;

    /**
     * 自动续保view
     **/
    private View autoRenewalLayout = null;

    TextView tv_read_renewal_state;
    LinearLayout llayout_auto_renewal_intro = null;
    private TextView tv_renewal_desc;
    private TextView tv_renewal_declare;

    /**
     * 判断是否有自动续保项目
     **/
    private boolean isAutoRenewal = false;

    /**
     * 是否已经读取强制续保声明状态
     **/
    boolean isInitAutoRenewalState = false;

    /**
     * 被保人姓名
     **/
    private String mInsurantName = null;
    /**
     * 标志当前被保险人是第几受益人
     **/
    private int beneficiarySerial;
    /**
     * Both lists are replaced in init by intent extras and become null when those extras are
     * absent; getVerifyBean tolerates null or empty lists.
     */
    ArrayList<ToFillInsureAttrBean> firstBendficiaryAttr = new ArrayList<ToFillInsureAttrBean>();
    ArrayList<ToFillInsureAttrBean> secondBendficiaryAttr = new ArrayList<ToFillInsureAttrBean>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_fill_insure_attr;
    }

    @Override
    public void init() {
        String mTitle = getIntent().getStringExtra("title");

        mModelItemList = (List<ModelItem>) getIntent().getSerializableExtra("intent_data");

        mAttrBean = (ToFillInsureAttrBean) getIntent().getSerializableExtra("data");

        // Falls back to 10 when the caller passes no insure type.
        insureType = getIntent().getIntExtra("insure_type", 10);

        // Position of this entry inside the beneficiary list chosen by beneficiarySerial; 0 also
        // suppresses the delete button.
        curEditIndex = getIntent().getIntExtra("curEditIndex", 0);
        haveDestinationCountry = getIntent().getIntExtra("have_destination_country", 0);

        isMyselfRelation = getIntent().getBooleanExtra("relation", false);

        //获取被保人姓名
        mInsurantName = getIntent().getStringExtra("insurant_name");

        // 1 or 2 selects which list holds the entry being edited, so getVerifyBean can skip
        // comparing it with itself; 0 skips nothing.
        beneficiarySerial = getIntent().getIntExtra("beneficiarySerial",0);
        firstBendficiaryAttr = (ArrayList<ToFillInsureAttrBean>) getIntent().getSerializableExtra("firstBendficiaryAttr");
        secondBendficiaryAttr = (ArrayList<ToFillInsureAttrBean>) getIntent().getSerializableExtra("secondBendficiaryAttr");

        //初始化强制续保状态
        isInitAutoRenewalState = false;
        showBackBtn(ANIM_TYPE.RIGHT_OUT);
        addLeftTextView(mTitle, null);
        // Save handler. Validation is reached only after checkAllItemResult passes; it has already
        // toasted if the read-state box was left unchecked.
        addRightTextView(R.string.save, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断是不是都输入了
                mIsSaveAllItemOK = checkAllItemResult();

                if (mIsSaveAllItemOK) {
                    // For insure type 40, checkConfirmPayBank returns true on a mismatch, which
                    // blocks saving.
                    if (insureType == 40 && checkConfirmPayBank()) {
                        showToast("缴费账号和确认账号不一致");
                    } else {
                        if (mAttrBean == null) {
                            mAttrBean = new ToFillInsureAttrBean();
                        }
                        // isSave and the data must be set before getVerifyBean, because
                        // getItemResult reads the current values from mAttrBean. finish then
                        // repeats the same check.
                        mAttrBean.isSave = true;
                        mAttrBean.setData(mResultList);
                        String str = getVerifyBean(curEditIndex,firstBendficiaryAttr,secondBendficiaryAttr);
                        if(TextUtils.isEmpty(str)) {
                            finish();
                        } else {
                            showToast(str);
                            // Resetting isSave means a later back press returns the bean as
                            // unsaved, because mIsSaveAllItemOK is already true and finish skips
                            // both collection and verification.
                            mAttrBean.isSave = false;
                        }
                    }
                }
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lastParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lineHorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // Chained assignment: the last widget gets a bottom margin and every divider line gets a
        // left inset of the same dimension.
        lastParams.bottomMargin = lineHorParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.act_space_hor);

        mAllItemWidget = new ArrayList<ModelItemWidget>();
        ModelItemWidget mPotentialCustWidget = null;
        ModelItemWidget mIdentityTypeWidget = null;
        int index = 0;
        // A force-renewal item gets no widget. Its Value is kept as the declaration text shown in
        // the auto-renewal section.
        for (ModelItem modelItem : mModelItemList) {

            if (FieldUtil.isForceRenewalIntroduc(modelItem.Model.FieldName)) {
                forceRenewalIntroduc = modelItem.Model.Value;
            } else {

                ModelItemWidget modelItemWidget = new ModelItemWidget(mContext);
                modelItemWidget.setIsMyselfRelation(isMyselfRelation);
                modelItemWidget.setHaveDestinationCountry(haveDestinationCountry);
                modelItemWidget.setInsureType(insureType);

                mAllItemWidget.add(modelItemWidget);
                // setData runs after the flags above, which the widget may need when it builds its
                // view from the item.
                modelItemWidget.setData(modelItem);

                if (FieldUtil.isIdentifyTypeField(modelItemWidget.fieldId)) {
                    mIdentityTypeWidget = modelItemWidget;
                }

                //判断是否有自动续保项目
                if (FieldUtil.isAutoRenewal(modelItem.Model.FieldName)) {
                    isAutoRenewal = true;
                    mPotentialCustWidget = modelItemWidget;
                }

                if (FieldUtil.isTxtRenewalPayName(modelItemWidget.fieldId)) {
                    modelItemWidget.setDefaultDataByName(mInsurantName);
                }
                // index counts only widgets. If a force-renewal item is present anywhere in the
                // list, no widget reaches size()-1, so every widget gets a divider.
                if (index == mModelItemList.size() - 1) {
                    llayout_insrue_attr.addView(modelItemWidget, lastParams);
                } else {
                    llayout_insrue_attr.addView(modelItemWidget, params);

                    View mView = mInflater.inflate(R.layout.line_hor, null);
                    llayout_insrue_attr.addView(mView, lineHorParams);
                    modelItemWidget.setLineView(mView);
                }
                index++;
            }
        }

        // 证件类型默认选中第一项
        if (mIdentityTypeWidget != null) {
            // Preselects the first identity-type option; saved values applied later in
            // setDefaultData can replace it.
            mIdentityTypeWidget.onLiteSelected(mIdentityTypeWidget.getChildLite(0));
        }

        // isAutoRenewal and mPotentialCustWidget are set together, so both inner branches run
        // whenever this block runs.
        if (mPotentialCustWidget != null) {

            //添加自动续保内容
            if (isAutoRenewal) {
                autoRenewalLayout = mInflater.inflate(R.layout.auto_renewal_intro, null);
                llayout_insrue_attr.addView(autoRenewalLayout, params);
                llayout_auto_renewal_intro = (LinearLayout) autoRenewalLayout.findViewById(R.id.llayout_auto_renewal_intro);
                tv_read_renewal_state = (TextView) autoRenewalLayout.findViewById(R.id.tv_read_renewal_state);
                tv_renewal_desc = (TextView) autoRenewalLayout.findViewById(R.id.tv_renewal_desc);
                tv_renewal_declare = (TextView) autoRenewalLayout.findViewById(R.id.tv_renewal_declare);
                // Text is null when the list had no force-renewal item.
                tv_renewal_declare.setText(forceRenewalIntroduc);

                tv_read_renewal_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selected state works as the "have read" checkbox that
                        // checkAllItemResult requires while the intro section is visible.
                        tv_read_renewal_state.setSelected(!tv_read_renewal_state.isSelected());
                    }
                });
                String content = tv_renewal_desc.getText().toString().trim();
                // The anchor only styles the text as a link; the click listener below opens the
                // explanation dialog.
                tv_renewal_desc.setText(Html.fromHtml("<a href=\"" + "http://www.insurance.example" + "\">" + content + "</a>"));
                tv_renewal_desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showForceRenewalIntroducDialog();
                    }
                });

                //默认状态
                tv_read_renewal_state.setSelected(false);
                //如果本地有默认状态改为已选中
                if (mAttrBean != null && mAttrBean.isSave) {
                    tv_read_renewal_state.setSelected(true);
                }

                // Registered only on this path, which is why onDestroy unregisters this receiver
                // only when isAutoRenewal is true.
                registerAutoRenewalLocalBrodercast();
            }

            if (mPotentialCustWidget != null) {
                // 自动续保默认选中“否”
                mPotentialCustWidget.onLiteSelected(mPotentialCustWidget.findLiteByName("否"));
            }
        }

        /** 如果为受益人，添加删除按钮 **/
        //保单类型为受益人且不是第一个时显示删除按钮
        if (insureType == 30 && curEditIndex != 0) {
            Button btnDelBeneficiary = (Button) mInflater.inflate(R.layout.btn_del_beneficiary, null);
            llayout_insrue_attr.addView(btnDelBeneficiary, params);
            btnDelBeneficiary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //如果受益人表单有数据输入，显示提示dialog ，否则不显示
                    if (checkEmptyResult()) {
                        showDelDialog();
                    } else {
                        if (mAttrBean == null) {
                            mAttrBean = new ToFillInsureAttrBean();
                        }
                        // Setting mIsSaveAllItemOK makes finish return the bean without collecting
                        // the form into it.
                        mAttrBean.isDelete = true;
                        mIsSaveAllItemOK = true;
                        finish();
                    }
                }
            });
        }

        // Runs after all widgets exist and after the defaults above, so restored values win. It
        // also overrides the isInitAutoRenewalState value set at the top of init.
        setDefaultData();
        registerLocalBrodercast();

    }

    /**
     * Returns true as soon as one visible widget reports isCheckOK. Hidden widgets are ignored,
     * and an empty widget list gives false.
     */
    public boolean checkEmptyResult() {

        boolean isCheckOK = false;
        for (ModelItemWidget widget : mAllItemWidget) {
            if (widget.isShown()) {
                CheckAttrReqBean result = widget.getResult();
                if (result.isCheckOK) {
                    isCheckOK = true;
                    break;
                }
            }
        }
        return isCheckOK;

    }

    /**
     * Compares this form's name and card number, as stored in mAttrBean, against every other
     * beneficiary in both lists. Returns the message for the first match, or null when there is
     * none. Example: with serial 1 and index 2, entry 2 of firstList is skipped, while all of
     * secondList and the other entries of firstList are compared.
     */
    final String getVerifyBean(int index, ArrayList<ToFillInsureAttrBean> firstList, ArrayList<ToFillInsureAttrBean> secondList) {
        if (firstList != null && firstList.size() != 0) {
            int j = 0;
            for (ToFillInsureAttrBean bean : firstList) {
                // The empty branch skips the entry being edited, so it is not reported as a
                // duplicate of itself.
                if (j == index && beneficiarySerial == 1) {
                } else {
                    for (CheckAttrReqBean bean1 : bean.getData()) {
                        if (FieldUtil.isCNameFieldName(bean1.mCheckRec.model.FieldName)) {
                            String result1 = getItemResult(bean1.mCheckRec.model.FieldName);
                            // Both values must be non-empty, so blank names never count as
                            // duplicates.
                            if (!TextUtils.isEmpty(result1) && !TextUtils.isEmpty((String) bean1.mCheckRec.result)) {
                                if (result1.equals(bean1.mCheckRec.result)) {
                                    return getString(R.string.exist_same_beneficiary_name);
                                }
                            }
                        } else if (FieldUtil.isCardNumberFieldName(bean1.mCheckRec.model.FieldName)) {
                            // The same comparison for card numbers; which of the two messages is
                            // returned depends on which field matches first.
                            String result1 = getItemResult(bean1.mCheckRec.model.FieldName);
                            if (!TextUtils.isEmpty(result1) && !TextUtils.isEmpty((String) bean1.mCheckRec.result)) {
                                if (result1.equals(bean1.mCheckRec.result)) {
                                    return getString(R.string.exist_same_beneficiary_card);
                                }
                            }
                        }
                    }
                }
                j++;
            }
        }
        if (secondList != null && secondList.size() != 0) {
            int j = 0;
            for (ToFillInsureAttrBean bean : secondList) {
                // Same skip for the second list, applied only when the edited entry belongs to
                // serial 2.
                if (j == index && beneficiarySerial == 2) {
                } else {
                    for (CheckAttrReqBean bean1 : bean.getData()) {
                        if (FieldUtil.isCNameFieldName(bean1.mCheckRec.model.FieldName)) {
                            String result1 = getItemResult(bean1.mCheckRec.model.FieldName);
                            if (!TextUtils.isEmpty(result1) && !TextUtils.isEmpty((String) bean1.mCheckRec.result)) {
                                if (result1.equals(bean1.mCheckRec.result)) {
                                    return getString(R.string.exist_same_beneficiary_name);
                                }
                            }
                        } else if (FieldUtil.isCardNumberFieldName(bean1.mCheckRec.model.FieldName)) {
                            String result1 = getItemResult(bean1.mCheckRec.model.FieldName);
                            if (!TextUtils.isEmpty(result1) && !TextUtils.isEmpty((String) bean1.mCheckRec.result)) {
                                if (result1.equals(bean1.mCheckRec.result)) {
                                    return getString(R.string.exist_same_beneficiary_card);
                                }
                            }
                        }
                    }
                }
                j++;
            }
        }
        return null;
    }

    /**
     * 判断返回结果是否有空
     */
    public boolean checkAllItemResult() {

        boolean isCheckOK = true;

        mResultList = new ArrayList<CheckAttrReqBean>();

        for (ModelItemWidget widget : mAllItemWidget) {
            if (widget.isShown()) {
                CheckAttrReqBean result = widget.getResult();
                mResultList.add(result);
                if (!result.isCheckOK) {
                    isCheckOK = false;
                }
            }
            widget.clearFocus();
        }

        // The intro section is visible only after the auto-renewal receiver saw the answer "是". In
        // that case the read-state box must be selected.
        if (llayout_auto_renewal_intro != null && llayout_auto_renewal_intro.isShown()) {
            if (!tv_read_renewal_state.isSelected()) {
                showToast(R.string.agree_auto_renewal_intro);
                isCheckOK = false;
            }
        }

        return isCheckOK;

    }

    /**
     * 检查缴费账号和确认账号是否不一致
     *
     * @return boolean 不一致时为 true
     */
    public boolean checkConfirmPayBank() {
        CheckAttrReqBean renewalCardNumBean = null;
        CheckAttrReqBean confirmCardNumBean = null;

        if (mResultList != null && mResultList.size() > 0) {
            for (CheckAttrReqBean resultBean : mResultList) {
                if (resultBean.mCheckRec.model.FieldName.equals("txtConfirmWithholdPayBank")) {
                    //确认账号
                    confirmCardNumBean = resultBean;
                }

                if (resultBean.mCheckRec.model.FieldName.equals("txtRenewalPayAccount")) {
                    //缴费账号
                    renewalCardNumBean = resultBean;
                }
            }
        }

        if (renewalCardNumBean != null && confirmCardNumBean != null) {
            if (!renewalCardNumBean.mCheckRec.result.equals(confirmCardNumBean.mCheckRec.result)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Requires a non-null mAttrBean. Returns the first stored result whose field name matches, or
     * null when there is no data or no match.
     */
    public String getItemResult(String fieldName) {
        if (mAttrBean.getData() == null || mAttrBean.getData().size() == 0) {
            return null;
        }
        for (CheckAttrReqBean checkAttrReqBean : mAttrBean.getData()) {
            if (fieldName.equals(checkAttrReqBean.mCheckRec.model.FieldName)
                    || fieldName.equals(checkAttrReqBean.mCheckRec.model.FieldName)) {
                return (String) checkAttrReqBean.mCheckRec.result;
            }
        }
        return null;
    }

    @Override
        public void finish() {
        if (!mIsSaveAllItemOK) {
            if (mAttrBean == null) {
                mAttrBean = new ToFillInsureAttrBean();
            }

            if (!mAttrBean.isSave) {
                // Called only to refresh mResultList; its pass/fail result is ignored here.
                checkAllItemResult();
                mAttrBean.setData(mResultList);
            }
        }

        if (mAttrBean.isSave) {
           // This also covers a bean that arrived already saved and is closed with back, so an
           // existing duplicate still blocks leaving.
           String str = getVerifyBean(curEditIndex,firstBendficiaryAttr,secondBendficiaryAttr);
            if(TextUtils.isEmpty(str)) {
                Intent mIntent = new Intent();
                mIntent.putExtra("data", mAttrBean);
                setResult(RESULT_OK, mIntent);
                super.finish();
            } else {
                showToast(str);
            }
        } else {
            Intent mIntent = new Intent();
            mIntent.putExtra("data", mAttrBean);
            setResult(RESULT_OK, mIntent);
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through the base class's animated finish with the right-out
        // animation.
        finish(ANIM_TYPE.RIGHT_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each widget registered its own receivers, which are released here before the activity's
        // own receivers.
        for (ModelItemWidget widget : mAllItemWidget) {
            widget.unregisterBroadcastReceiver();
        }
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.unregisterReceiver(mSelectReceiver);

        if (isAutoRenewal) {
            // Only registered when an auto-renewal item existed; see
            // registerAutoRenewalLocalBrodercast in init.
            mLocalBroadcastManager.unregisterReceiver(mAutoRenewalReceiver);
        }
        mAllItemWidget.clear();
        mAllItemWidget = null;
    }

    /**
     * Handles "local_brodercast_select_client". Each key/value pair fills the first widget whose
     * fieldName matches by Field2Json.isSameFieldAttr. Pairs with no matching widget are ignored.
     */
    private BroadcastReceiver mSelectReceiver = new BroadcastReceiver() {

        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<FieldPair> fieldPairs = (ArrayList<FieldPair>) intent.getSerializableExtra("value");
            if (fieldPairs != null) {
                for (FieldPair fieldPair : fieldPairs) {
                    for (ModelItemWidget widget : mAllItemWidget) {
                        if (Field2Json.isSameFieldAttr(widget.fieldName, fieldPair.key)) {
                            widget.setDefaultDataByName(fieldPair.value);
                            break;
                        }
                    }
                }
            }
        }

    };

    /**
     * Handles "local_brodercast_auto_renewal". Result name "是" shows the intro section and every
     * auto-renewal project widget; any other name hides them. The result is expected to be a
     * ModelLite.
     */
    private BroadcastReceiver mAutoRenewalReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            CheckAttrReqBean checkAttrReqBean = (CheckAttrReqBean) intent.getSerializableExtra("value");
            LogUtil.log(this, "mAutoRenewalReceiver");
            if (null != checkAttrReqBean && null != checkAttrReqBean.mCheckRec) {
                if (null != checkAttrReqBean.mCheckRec.result) {

                    boolean isShow = "是".equals(((ModelLite) checkAttrReqBean.mCheckRec.result).Name);

                    if (isShow) {
                        LogUtil.log(this, "mAutoRenewalReceiver=show");
                        llayout_auto_renewal_intro.setVisibility(View.VISIBLE);
                    } else {
                        LogUtil.log(this, "mAutoRenewalReceiver=gone");
                        llayout_auto_renewal_intro.setVisibility(View.GONE);
                    }

                    // One-shot flag. setDefaultData leaves it false only when restoring a saved
                    // auto-renewal bean, so the first "是" event after that preselects the read
                    // state.
                    if (!isInitAutoRenewalState) {
                        isInitAutoRenewalState = true;
                        if (isShow) {
                            tv_read_renewal_state.setSelected(true);
                        }
                    }
                    for (ModelItemWidget widget : mAllItemWidget) {
                        if (FieldUtil.isAutoRenewalProject(widget.fieldId)) {
                            if (isShow) {
                                widget.setVisibility(View.VISIBLE);
                            } else {
                                widget.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }

    };

    /**
     * Uses the same action string the receiver expects. It is called from init only when an
     * auto-renewal item exists.
     */
    public void registerAutoRenewalLocalBrodercast() {
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter mFilter = new IntentFilter("local_brodercast_auto_renewal");
        mLocalBroadcastManager.registerReceiver(mAutoRenewalReceiver, mFilter);
    }

    public void registerLocalBrodercast() {
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter mFilter = new IntentFilter("local_brodercast_select_client");
        mLocalBroadcastManager.registerReceiver(mSelectReceiver, mFilter);
    }

    /**
     * Decides whether the next auto-renewal broadcast may preselect the read state, then restores
     * saved values if mAttrBean has any.
     */
    public void setDefaultData() {

        //判断是否有自动续保项目
        if (isAutoRenewal && mAttrBean != null && mAttrBean.isSave) {
            isInitAutoRenewalState = false;
        } else {
            isInitAutoRenewalState = true;
        }

        if (mAttrBean == null || mAttrBean.getData() == null) {
            return;
        }
        setDefaultData(mAttrBean.getData());
    }

    public void setDefaultData(ArrayList<CheckAttrReqBean> resultList) {
        if (resultList == null) {
            return;
        }
        for (CheckAttrReqBean result : resultList) {
            for (ModelItemWidget widget : mAllItemWidget) {
                // Matches by the numeric id FieldUtil derives from the stored field name. Only the
                // first matching widget is filled, and results with no matching widget are
                // skipped.
                if (widget.fieldId == FieldUtil.getFieldValue(result.mCheckRec.model.FieldName)) {
                    widget.setDefaultData(result);
                    break;
                }
            }
        }
    }

    /**
     * Cancel closes the dialog with no change; confirm marks the bean deleted and closes like the
     * no-data path in init.
     */
    public void showDelDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.showWarning((String) null,
                (CharSequence) getString(R.string.delete_beneficiary), getString(R.string.cancel), getString(R.string.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAttrBean == null) {
                            mAttrBean = new ToFillInsureAttrBean();
                        }
                        mAttrBean.isDelete = true;
                        mIsSaveAllItemOK = true;
                        finish();
                    }
                });
    }

    /**
     * Any exception while reading the company short name from InsureSession leaves it empty. The
     * name fills both placeholders in the dialog text.
     */
    public void showForceRenewalIntroducDialog() {
        String simpName = "";
        try {
            simpName = InsureSession.proDetail.ProductProtectPlanDetail.Company.SimpName;

        } catch (Exception e) {

        }
        String renewDialogcontent = getString(R.string.auto_renewal_intro_content, simpName, simpName);

        ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.showCustomDialog(getString(R.string.auto_renewal_intro), renewDialogcontent,
                null, getString(R.string.understand), null, null);
    }
}
