/*
 * Runs the rescue card binding form: the card comes from InsureSession, a PeopleView collects the
 * person details, and the next button either sends them back to a family-editing caller, stores
 * them in InsureSession and submits activation, or opens the applicant or family page. The choice
 * depends on the card's RescueCardType and on getViewType(), where 10 is the applicant step and 20
 * the insurant step. Subclasses supply getViewType and initView. init must run createView before
 * any view field is touched, and it runs initData before initView so the added start date field is
 * already in the list PeopleView receives. InsureSession's static attribute lists carry the data
 * from one page to the next.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.bean.BaseBean;
import com.dradera.mobile.core.response.BaseResponse;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.insure.CheckAttrReqBean;
import com.belsavex.bean.insure.Model;
import com.belsavex.bean.insure.ModelItem;
import com.belsavex.bean.insure.ToFillInsureAttrBean;
import com.belsavex.bean.jumika.RescueCard;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.ActivatJumiBean;
import com.belsavex.network.netBean.JumikaOrderDetailBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.DateUtils;
import com.belsavex.utils.InsureSession;
import com.belsavex.web.LocalDataWebActivity;
import com.belsavex.web.bean.LocalDataBean;
import com.belsavex.widget.PeopleView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类为救援卡绑定页面的基类
 */
public abstract class ACT_RescueBindBase extends JumiBaseActivity {

    /**
     * Tag passed to setTag in init; the other constants are Intent extra keys read in init or
     * written before opening the next page or returning a result.
     */
    public static final String ACTRESCUEBINDBASE = "act_rescue_bind_base";
    public static final String CARD_INFO = "card_info";
    public static final String CARD_ID = "card_id";
    public static final String RESULT_DATA = "result_data";
    public static final String DEFAULT_DATA = "default_data";
    public static final String IS_FAMILY = "is_family";
    public static final String IS_FROM_FAMILY = "is_from_family";
    public static final String IS_IMICARD = "is_imicard";
    public static final String IMICARD_MESSAGE = "imicard_message";

    /** 卡号*/
    public String mCardId;
    /** 此卡集成的产品名字*/
    public TextView jumika_band_tv_productName;
    /** 卡号*/
    public TextView jumika_band_tv_number;
    /** 投/被保人信息视图*/
    public PeopleView pv_resuce;
    /** 激活申明*/
    public LinearLayout llayout_rescue_statement;
    /** 此卡活动的产品信息*/
    public RescueCard mRescueCardInfoBean;
    /** 下一步*/
    public Button jumika_band_next;
    /** 提示*/
    public TextView tv_rescue_bind_remark;
    /** 默认填充数据*/
    public ToFillInsureAttrBean mDefaultData;
    /** 是否选择家属*/
    public boolean isFamily;
    /** 是否i米卡*/
    public boolean isImicard = false;
    /** 是否来自家属*/
    public boolean isFromFamily;
    /**
     * Must be checked before submitActivate will send anything.
     */
    public CheckBox regist_step1_cb;
    /**
     * Styled as a link in init; a tap opens the declaration text through onClick.
     */
    public TextView regist_step1_tv_zcxy;

    protected void _efreshSucceedData(BaseBean baseBean,String id){}
    private void resultActiviSucceed(BaseBean baseResponse){}
    private void resultActiviSB(BaseResponse baseResponse){}

    protected void refreshSBData(VolleyError request){}

    /**
     * Handles both the declaration link and the next/save button; the statement layout also has
     * this listener but no case here.
     */
    @Override
    public void onClick(View v) {
        ArrayList<CheckAttrReqBean> result;
        switch (v.getId()) {

            case R.id.regist_step1_tv_zcxy:
                // Shows the card's InsureDeclareText in a local web page.
                putExtra("data", new LocalDataBean("激活申明",mRescueCardInfoBean.InsureDeclareText));
                startActivity(LocalDataWebActivity.class, ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.jumika_band_next:// 点击下一步

                // A null result leaves the page as it is.
                result = pv_resuce.getResult();
                if (result != null) {

                    // When opened from the family editor, the form is only saved back to the
                    // caller, never submitted.
                    if (isFromFamily) {
                        backToFamily(1, result);
                    } else {
                        switch (mRescueCardInfoBean.RescueCardType) {
                            case 0:// a类卡
                                // Type 0 has one page, so the result becomes the sole insurant
                                // list and activation is submitted at once.
                                List<List<CheckAttrReqBean>> list = new ArrayList<List<CheckAttrReqBean>>();
                                list.add(result);

                                InsureSession.insurantAttrs = list;

                                submitActivate();//提交激活申请
                                break;
                            case 1:// b类卡:儿童
                            case 2:// c类卡:成人
                                // On the insurant step the insurant list is kept in the session
                                // and the applicant page opens with the same card id; that page
                                // lands in the else branch, which stores the applicant attributes
                                // and submits with both lists present.
                                if (getViewType() == 20) {
                                    if (pv_resuce != null) {
                                        // Stops the form widgets before leaving; onStop does the
                                        // same when the activity stops.
                                        pv_resuce.onStop();
                                    }
                                    List<List<CheckAttrReqBean>> list1 = new ArrayList<List<CheckAttrReqBean>>();
                                    list1.add(result);
                                    InsureSession.insurantAttrs = list1;

                                    putExtra(CARD_ID, mCardId);
                                    putExtra(IS_IMICARD, isImicard);

                                    startActivity(ACT_RescueBindApplicant.class, ANIM_TYPE.RIGHT_IN);

                                } else {
                                    InsureSession.applicantAttrs = result;
                                    submitActivate();//提交激活申请
                                }
                                break;
                            case 3:// d类卡 家属

                                // Only the applicant step moves on to the family page; on any
                                // other view type this case does nothing.
                                if (getViewType() == 10) {
                                    if (pv_resuce != null) {
                                        pv_resuce.onStop();
                                    }

                                    InsureSession.applicantAttrs = result;
                                    putExtra(CARD_ID, mCardId);
                                    putExtra(IS_IMICARD, isImicard);

                                    startActivity(ACT_RescueFamily.class, ANIM_TYPE.RIGHT_IN);
                                }

                                break;
                        }
                    }
                }
                break;
        }
    }

    /**创建视图*/
    public void createView(){
        jumika_band_tv_productName = (TextView) findViewById(R.id.jumika_band_tv_productName);
        jumika_band_tv_number = (TextView) findViewById(R.id.jumika_band_tv_number);
        pv_resuce = (PeopleView) findViewById(R.id.pv_resuce);
        llayout_rescue_statement = (LinearLayout) findViewById(R.id.llayout_rescue_statement);
        jumika_band_next = (Button) findViewById(R.id.jumika_band_next);
        tv_rescue_bind_remark = (TextView) findViewById(R.id.tv_rescue_bind_remark);

        regist_step1_cb = (CheckBox) findViewById(R.id.regist_step1_cb);
        regist_step1_tv_zcxy = (TextView) findViewById(R.id.regist_step1_tv_zcxy);
    }

    @Override
    public void init() {
        setTag(ACTRESCUEBINDBASE);
        // The card must already be in the session; without it the page closes before any view is
        // touched.
        mRescueCardInfoBean = InsureSession.getRescueCard();
        if (mRescueCardInfoBean == null) {
            showToast("数据错误");
            finish();
            return;
        }
        // The back button goes through close so the user confirms first.
        showBackBtn(ANIM_TYPE.RIGHT_OUT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        createView();//创建试图
        // Needs both the loaded card and tv_rescue_bind_remark, hence after createView.
        updateRemark();//改变提示

        // Card id comes from the caller and is shown in the header and passed on to later pages.
        mCardId = (String) getIntent().getSerializableExtra(CARD_ID);
        isImicard = getIntent().getBooleanExtra(IS_IMICARD, false);
        if (isImicard){
            addLeftTextView("i米激活", null);
        }else {
            addLeftTextView(getTitleText() , null);
        }
        mDefaultData = (ToFillInsureAttrBean) getIntent().getSerializableExtra(DEFAULT_DATA);
        isFamily = getIntent().getBooleanExtra(IS_FAMILY, false);
        isFromFamily = getIntent().getBooleanExtra(IS_FROM_FAMILY, false);

        // View type and card type go to PeopleView before initView gives it data.
        pv_resuce.setViewType(getViewType());
        pv_resuce.setRescueCardType(mRescueCardInfoBean.RescueCardType);

        // Wraps the existing text in an anchor so it looks like a link; the tap itself is handled
        // in onClick.
        regist_step1_tv_zcxy.setText(Html.fromHtml("<a href=\"http://www.portal.example\">"+regist_step1_tv_zcxy.getText().toString().trim()+"</a>"));
        regist_step1_tv_zcxy.setOnClickListener(this);

        jumika_band_tv_productName.setText(mRescueCardInfoBean.Name);
        jumika_band_tv_number.setText("卡号：" + mCardId);

        jumika_band_next.setOnClickListener(this);
        llayout_rescue_statement.setOnClickListener(this);

        // In family mode the delete action appears only when isFamily is set, the statement is
        // hidden and the button becomes a save.
        if (isFromFamily) {

            if (isFamily){
                addRightTextView("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete();
                    }
                });
            }
            pv_resuce.setIsFamily(isFamily);
            llayout_rescue_statement.setVisibility(View.GONE);
            jumika_band_next.setText("保 存");
            jumika_band_next.setOnClickListener(this);
        }

        //添加数据
        initData();
        initView();//初始化试图

        // The start date picker is limited to the card's insure start and end times.
        pv_resuce.setDateRange(DateUtils.parseMillis(mRescueCardInfoBean.InsureStartTime), DateUtils.parseMillis(mRescueCardInfoBean.InsureEndTime));
    }

    /**返回当前试图的title*/
    public String getTitleText(){
        // View type 10 gives "绑定" plus ApplicantTitle; otherwise isFamily picks the add family
        // member title, else "绑定" plus InsurantTitle.
        return getViewType() == 10 ? "绑定" + mRescueCardInfoBean.ApplicantTitle : (isFamily ? "添加家庭成员" : "绑定" + mRescueCardInfoBean.InsurantTitle);
    }

    /**改变提示*/
    public void updateRemark(){
        // Default is the insurant remark; types 1 to 3 switch to their applicant remark only on
        // view type 10, and any other type keeps the default.
        int stringRes = R.string.jumika_remark_insurant;
        switch (mRescueCardInfoBean.RescueCardType) {

            case 0:// a类卡
                stringRes = R.string.jumika_remark_insurant;
                break;
            case 1:// b类卡:儿童
                if (getViewType() == 10)
                    stringRes = R.string.jumika_remark_children_applicant;
                break;
            case 2:// c类卡:成人
                if (getViewType() == 10)
                    stringRes = R.string.jumika_remark_adult_applicant;
                break;
            case 3:// d类卡:家属
                if (getViewType() == 10)
                    stringRes = R.string.jumika_remark_family_applicant;
                break;
        }
        tv_rescue_bind_remark.setText(stringRes);
    }

    /**提交激活申请*/
    private void submitActivate(){


        // Without the declaration checkbox no request is made.
        if (!regist_step1_cb.isChecked()){
            showToast("请先勾选激活申请！");
            return;
        }

        // The request body is built from the attribute lists that onClick put in InsureSession.
        final ActivatJumiBean activatJumiBean = InsureSession.buildActivatBean(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("jm.RettungskartenSubmitInsure_V2");
        requestParams.setArgs(GsonUtil.toJson(activatJumiBean));
        // Only success is handled here; any failure handling is left to ProgressCallback.
        VolleyHelper.execute(requestParams, new ProgressCallback(this, (String) null) {
            @Override
            public void onSucceed(NetResponseBean response) {

                try {
                    // A null parse result does nothing; any exception while parsing shows a toast
                    // and stays on the page.
                    JSONObject data = new JSONObject(response.getData());
                    JumikaOrderDetailBean.JumikaOrderDetail tempSourceData = JumikaOrderDetailBean.JumikaOrderDetail.parser(data);

                    if (tempSourceData != null) {

                        // Hands the order detail, source 1, card number, success message and i米
                        // flag to the order detail page.
                        putExtra("intent_data", tempSourceData);//加入数据
                        putExtra(ACE_JumikaOrderDetail.SOURCE, 1);
                        putExtra(ACE_JumikaOrderDetail.CARDNUMBER,mCardId);
                        putExtra(IMICARD_MESSAGE,tempSourceData.SuccessMessage);
                        putExtra(IS_IMICARD,isImicard);

                        startActivity(ACE_JumikaOrderDetail.class, ANIM_TYPE.RIGHT_IN);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据解析错误");
                }

            }
        });


    }

    /**添加数据*/
    private void initData(){
        if (mRescueCardInfoBean != null) {

            // One start date item is built per call and shared by whichever list receives it.
            ModelItem mi = addStartDateModel();
            switch (mRescueCardInfoBean.RescueCardType) {

                case 0:
                    // The list is changed in place, so the field is added only when the session
                    // card does not already hold it.
                    addStartDateIfAbsent(mRescueCardInfoBean.InsurantList, mi);
                    jumika_band_next.setText("验证激活");
                    break;
                case 1:
                case 2:
                    addStartDateIfAbsent(mRescueCardInfoBean.InsurantList, mi);
                    if (getViewType() == 20) {//当前为被保人时点击下一步跳转到投保人，隐藏激活申明
                        llayout_rescue_statement.setVisibility(View.GONE);
                        jumika_band_next.setText("下一步");
                    } else {
                        jumika_band_next.setText("验证激活");
                    }
                    break;
                case 3:

                    // Type 3 puts the start date in the applicant list and skips it when that list
                    // is null; types 0 to 2 expect InsurantList to be present.
                    if (mRescueCardInfoBean.ApplicantList != null) addStartDateIfAbsent(mRescueCardInfoBean.ApplicantList, mi);
                    if (getViewType() == 10) {//当前为投保人时点击下一步跳转到家属，隐藏激活申明
                        llayout_rescue_statement.setVisibility(View.GONE);
                        jumika_band_next.setText("下一步");
                    } else {
                        jumika_band_next.setText("保存");
                    }
                    break;

            }
        }
    }
    /**列表中尚无起保日期时加到最前*/
    private void addStartDateIfAbsent(List<ModelItem> list, ModelItem mi){
        // Null items or models are skipped; a match stops the insert, so reopening the page with
        // the same session card adds no second start date.
        for (ModelItem item : list) {
            if (item != null && item.Model != null && "localStartDate".equals(item.Model.FieldName)) {
                return;
            }
        }
        // Index 0 puts the start date first in the form.
        list.add(0, mi);
    }

    /**添加起保日期选择*/
    private ModelItem addStartDateModel(){
        // Builds the start date field; FieldName is the key addStartDateIfAbsent looks for.
        ModelItem mi = new ModelItem();
        Model model = new Model();
        model.Name = "起保日期";
        model.ControlTypeId = 20;
        model.FieldName = "localStartDate";
        mi.Model = model;
        return mi;
    }

    /** 返回数据 */
    public ToFillInsureAttrBean getResutl(int type, ArrayList<CheckAttrReqBean> result) {
        // Type 1 marks the bean as a save; any other type only carries the data.
        ToFillInsureAttrBean bean = new ToFillInsureAttrBean();
        if (type == 1) {
            bean.isSave = true;
        }
        bean.setData(result);
        return bean;
    }

    /** 返回家属页面 */
    public void backToFamily(int type, ArrayList<CheckAttrReqBean> result) {
        // Type 0 returns RESULT_CANCELED, type 1 RESULT_OK with the bean under RESULT_DATA, type 2
        // RESULT_OK without data after a delete; any other value sets no result but still
        // finishes.
        Intent data = new Intent();
        switch (type) {
            case 0:
                setResult(RESULT_CANCELED);
                break;
            case 1: {
                ToFillInsureAttrBean bean = getResutl(type, result);
                data.putExtra(RESULT_DATA, bean);
                setResult(RESULT_OK, data);
                break;
            }
            case 2:
                setResult(RESULT_OK);
                break;
        }

        finish();
    }

    /** 返回前确认 */
    public void close() {
        // On confirm a family-mode page returns a cancel result to its caller; otherwise the page
        // just closes with the slide-out animation.
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.showWarning(null, getCloseMsg(), "确定", "取消",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v1) {
                        dialog.dismiss();
                        if (isFromFamily) {
                            backToFamily(0, null);
                        } else {
                            finish(ANIM_TYPE.RIGHT_OUT);
                        }
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /** 删除 */
    public void delete() {
        // The confirm only acts in family mode, the only mode where init adds the delete button.
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.showWarning(null, "确定要删除此信息吗?", "确定", "取消",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v1) {
                        dialog.dismiss();
                        if (isFromFamily) {
                            backToFamily(2, null);
                        }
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
     * Called at the end of init, after initData, to give PeopleView its data.
     */
    public abstract void initView();

    /**
     * 10 is the applicant step and 20 the insurant step in every check in this class.
     */
    public abstract int getViewType();


    /** 获取取消对话框提示 */
    public String getCloseMsg() {
        // Example: type 1 on view type 20 warns that going back clears this page; the same type on
        // view type 10 asks to give up activation.
        String closeMsg = "";
        if (isFromFamily) {
            closeMsg = "确定要放弃保存吗?";
        } else {
            switch (mRescueCardInfoBean.RescueCardType) {

                case 0:
                    closeMsg = "确定要放弃激活吗?";
                    break;
                case 1:
                case 2:
                    if (getViewType() == 20) {
                        closeMsg = "确定要返回上一步吗？此页面的信息将会被清除。";
                    } else {
                        closeMsg = "确定要放弃激活吗?";
                    }
                    break;
                case 3:
                default:
                    closeMsg = "确定要放弃激活吗?";
                    break;
            }
        }
        return closeMsg;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through the same confirmation as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pv_resuce != null) {
            // Restores the form widgets each time the page becomes visible again.
            pv_resuce.restoreWidgets();
        }
    }

    @Override
    protected void onStop() {
        if (pv_resuce != null) {
            pv_resuce.onStop();
        }
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_rescue_bind_base;
    }

}
