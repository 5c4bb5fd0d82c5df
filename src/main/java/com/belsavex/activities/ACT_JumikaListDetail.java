/*
 * Shows the detail page of one rescue card passed in the intent under "intent_data", then fills it
 * from two server calls keyed by that card's id. One call returns the base detail (coverage rows,
 * properties, services, price) and the other returns extra info that decides which explanation
 * links appear. Both results are kept in fields that the click handler later reads to open
 * explanation pages or the occupation list, or to append the card to a purchase list stored as
 * JSON in app preferences. init must run first, since it reads the card and starts both requests.
 */
package com.belsavex.activities;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.widget.SummaryTextView;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.jumika.InsuranceContent;
import com.belsavex.bean.jumika.JumikaDetail;
import com.belsavex.bean.jumika.JumikaMoreInfo;
import com.belsavex.bean.jumika.ProductProperty;
import com.belsavex.bean.jumika.ServiceContent;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.RescueCardBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.LocalDataWebActivity;
import com.belsavex.web.bean.LocalDataBean;
import com.belsavex.web.bean.LocalUrlBean;

import java.util.ArrayList;
import java.util.List;

public class ACT_JumikaListDetail extends JumiBaseActivity implements View.OnClickListener{
    /**
     * Card received from the launching intent. Its id keys both requests and the purchase-list
     * duplicate check, and init closes the page when it is absent.
     */
    private RescueCardBean mRescueCardBean;
    @ViewInject(R.id.tv_jumika_detail_title)           TextView tv_jumika_detail_title;     //卡标题
    @ViewInject(R.id.tv_jumika_detail_age)             private TextView tv_jumika_detail_age;    //投保年龄
    @ViewInject(R.id.tv_jumika_detail_limit)           private TextView tv_jumika_detail_limit;//保障期限
    @ViewInject(R.id.tv_jumika_detail_count)           private TextView tv_jumika_detail_count;//购买人数
    @ViewInject(R.id.tv_jumika_detail_tips)            TextView tv_jumika_detail_tips;      //简要说明
    @ViewInject(R.id.tv_jumika_detail_tiaokuan)        TextView tv_jumika_detail_tiaokuan;  //产品条款
    @ViewInject(R.id.tv_jumika_detail_jiuyuan)         TextView tv_jumika_detail_jiuyuan;   //救援说明
    @ViewInject(R.id.tv_jumika_detail_suopei)          TextView tv_jumika_detail_suopei;    //索赔说明
    @ViewInject(R.id.v_jumika_detail_tips)             View v_jumika_detail_tips;           //简要说明下面的分隔线
    @ViewInject(R.id.v_jumika_detail_tiaokuan)         View v_jumika_detail_tiaokuan;       //产品条款下面的分隔线
    @ViewInject(R.id.v_jumika_detail_jiuyuan)          View v_jumika_detail_jiuyuan;        //救援说明下面的分隔线
    @ViewInject(R.id.v_jumika_detail_suopei)           View v_jumika_detail_suopei;         //索赔说明下面的分隔线
    @ViewInject(R.id.llayout_jumika_detail_plan)       LinearLayout llayout_jumika_detail_plan;//保障内容
    @ViewInject(R.id.rlayout_baozhang)                 RelativeLayout rlayout_baozhang;
    @ViewInject(R.id.llayout_more_info)                LinearLayout llayout_more_info;
    @ViewInject(R.id.btn_jumika_detail_activate)       Button btn_jumika_detail_activate;   //激活按钮
    @ViewInject(R.id.btn_jumika_detail_back)           Button btn_jumika_detail_back;       //返回按钮
    @ViewInject(R.id.shopping_btu)              private TextView shopping_btu;
    @ViewInject(R.id.text_job)                  private TextView text_job;//承保职业
    @ViewInject(R.id.text_job_btn)              private TextView text_job_btn;//承保职业，查看职业等级
    @ViewInject(R.id.jumika_service_linearlayout)       private LinearLayout jumika_service_linearlayout;//卡服务
    @ViewInject(R.id.price_text)                private TextView price_text;
    @ViewInject(R.id.llayout_jumi_bottom)               private LinearLayout llayout_jumi_bottom;//底部布局
    @ViewInject(R.id.myaccountinfo_ll_call_serviceTel)  private LinearLayout myaccountinfo_ll_call_serviceTel;//客服电话
    @ViewInject(R.id.linearlayout_job)                  private LinearLayout linearlayout_job;

    /**
     * Base detail parsed from the first request. It is set only by a successful response and is
     * read by the purchase-list and occupation clicks.
     */
    JumikaDetail detail;
    /**
     * Extra info from the second request. The tips, clause and claim clicks read the content they
     * pass on from it.
     */
    JumikaMoreInfo moreBean;

    /**
     * Requests the base detail for the current card and, on success, parses it and renders it
     * through updateBaseView. A null parse result leaves the views untouched, and an exception
     * during parsing or rendering is caught and ignored.
     */
    public void getBaseDetail(){
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("channel.GetRescueCardDetailByRescueCardId");
        requestParams.putBean("rescueCardId",mRescueCardBean.getId());
        VolleyHelper.execute(requestParams, new ProgressCallback(this, null) {
            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                try {
                    detail = GsonUtil.fromJson(netResponseBean.getData(), JumikaDetail.class);
                    if (detail != null){
                        updateBaseView(detail);
                    }
                }catch (Exception e){

                }
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.act_jumika_list_detail;
    }

    /**
     * Requests the extra info for the current card and drives updateMoreInfo with any non-null
     * parse result. onFailed is overridden with an empty body, so a failed request changes nothing
     * on this page.
     */
    public void getMoreInfoDetail(){
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("channel.GetRescueCardMoreInfoByRescueCardId");
        requestParams.putBean("rescueCardId",mRescueCardBean.getId());
        VolleyHelper.execute(requestParams, new ProgressCallback(this) {
            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                moreBean = GsonUtil.fromJson(netResponseBean.getData(), JumikaMoreInfo.class);
                if (moreBean != null){
                    updateMoreInfo(moreBean);
                }
            }

            @Override
            public void onFailed(NetResponseBean netResponseBean) {
            }
        });
    }

    @Override
    public void init() {
        showBackBtn(ANIM_TYPE.RIGHT_OUT);
        addLeftTextView(R.string.jumi_card_detail,null);
        // The card must arrive as a Serializable extra. Without it the page shows an error toast
        // and closes, returning before any listener or request is set up.
        mRescueCardBean = (RescueCardBean) getIntent().getSerializableExtra("intent_data");
        if (mRescueCardBean == null){
            showToast("数据传递错误");
            finish();
            return;
        }
        tv_jumika_detail_title.setText(mRescueCardBean.getTitle());
        tv_jumika_detail_tips.setOnClickListener(this);
        tv_jumika_detail_tiaokuan.setOnClickListener(this);
        tv_jumika_detail_jiuyuan.setOnClickListener(this);
        tv_jumika_detail_suopei.setOnClickListener(this);
        btn_jumika_detail_activate.setOnClickListener(this);
        btn_jumika_detail_back.setOnClickListener(this);
        rlayout_baozhang.setOnClickListener(this);
        // Starts selected, so the first tap on the coverage header deselects it and hides the plan
        // list.
        rlayout_baozhang.setSelected(true);
        shopping_btu.setOnClickListener(this);
        myaccountinfo_ll_call_serviceTel.setOnClickListener(this);
        text_job_btn.setOnClickListener(this);
        // The two responses may arrive in either order. Both update methods only ever make the
        // shared occupation row visible, so the outcome does not depend on which one comes first.
        getBaseDetail();
        getMoreInfoDetail();
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps from the views registered in init. The explanation entries pass content
        // from moreBean, while the purchase and occupation entries build from detail.
        switch (v.getId()){
            case R.id.tv_jumika_detail_tips://简要说明
                putExtra("data",new LocalDataBean(getString(R.string.jumika_more_detail_tips),moreBean.DradeRaTips));
                startActivity(LocalDataWebActivity.class, ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.tv_jumika_detail_tiaokuan://产品条款
                putExtra("proudct",moreBean.ProductClause);
                startActivity(ACP_ProductClauseList.class,ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.tv_jumika_detail_jiuyuan://救援说明
                LocalUrlBean localBean1 = new LocalUrlBean();
                // Rescue notes come from a bundled asset page rather than the server response,
                // matching updateMoreInfo, which shows this entry unconditionally.
                localBean1.Url = "file:///android_asset/spzy.html";
                localBean1.PageTitle = getResources().getString(R.string.jumika_more_detail_jiuyuan);
                putExtra("data",localBean1);
                startActivity(CommonWebActivity.class,ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.tv_jumika_detail_suopei://索赔说明
                putExtra("data",new LocalDataBean(getString(R.string.jumika_more_detail_suopei),moreBean.MethodForClaim));
                startActivity(LocalDataWebActivity.class,ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.btn_jumika_detail_activate:
                startActivity(ACT_ActivateRescueCard.class,ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.btn_jumika_detail_back:
                finish(ANIM_TYPE.RIGHT_OUT);
                break;
            case R.id.rlayout_baozhang://保障内容展开/收起
                // Flips the selected flag first, then mirrors it into the plan list: selected
                // means shown, deselected means gone.
                rlayout_baozhang.setSelected(!rlayout_baozhang.isSelected());
                if (rlayout_baozhang.isSelected()){
                    llayout_jumika_detail_plan.setVisibility(View.VISIBLE);
                }else{
                    llayout_jumika_detail_plan.setVisibility(View.GONE);
                }
                break;
            case R.id.shopping_btu://加入采购清单
                // Builds a new card entry in a local that shadows the field of the same name. It
                // is filled from the base detail, the original card id and the title on screen,
                // with Num fixed at 20.
                RescueCardBean mRescueCardBean = new RescueCardBean();
                mRescueCardBean.Num = 20;
                mRescueCardBean.CardNominalFee = detail.CardNominalFee;
                mRescueCardBean.setAgeLimit(detail.AgeLimit);
                // this.mRescueCardBean is the field holding the card from the intent, not the
                // local being built.
                mRescueCardBean.setId(this.mRescueCardBean.getId());
                mRescueCardBean.setJobType(detail.JobType);
                mRescueCardBean.setEnsureLimit(detail.EnsureLimit);
                mRescueCardBean.setTitle(tv_jumika_detail_title.getText().toString());
                mRescueCardBean.PurchasePrice = detail.PurchasePrice;
                mRescueCardBean.RescueCardName = detail.RescueCardName;
                List<RescueCardBean> mRescueCardBeanList = new ArrayList<>();
                mRescueCardBeanList.add(mRescueCardBean);
                // The purchase list is kept as one JSON array string in preferences, and an empty
                // string means no list exists yet.
                String shopping = AppPreferences.getInstance().getShopping();
                String json = "";
                boolean flag = true;
                if (!TextUtils.isEmpty(shopping)) {
                    // For example, if the stored list holds cards A and B, adding A hits the id
                    // match, shows the already-added toast and leaves the switch through the else
                    // branch before anything is written. Adding C instead appends it and rewrites
                    // all three.
                    List<RescueCardBean> rescueCardBeanList = GsonUtil.fromJson(shopping, new TypeToken<List<RescueCardBean>>() {
                    });
                    for (RescueCardBean rescueCardBean : rescueCardBeanList) {
                        if (rescueCardBean.getId().equals(mRescueCardBean.getId())) {
                            //包含相同卡
                            showToast("您已经添加到采购清单");
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        rescueCardBeanList.add(mRescueCardBean);
                        json = GsonUtil.toJson(rescueCardBeanList);
                    } else {
                        break;
                    }
                } else {
                    // With no stored list, the one-element list becomes the whole stored array.
                    json = GsonUtil.toJson(mRescueCardBeanList);
                }
                // Overwrites the whole stored string, so the JSON must already contain every
                // earlier entry, which the merge above provides.
                AppPreferences.getInstance().setShopping(json);
                showToast("已成功加入采购清单");
                break;
            case R.id.myaccountinfo_ll_call_serviceTel://客服电话
                callPhone("4000000000");
                break;
            case R.id.text_job_btn://卡的投保职业
                // Does nothing until the base detail has loaded, since the product and plan ids
                // come from it.
                if (detail!=null){
                    putExtra("proId",detail.ProductId);
                    putExtra("planId",detail.PlanId);
                    startActivity(ACT_ProDetailMoreJob1.class, ANIM_TYPE.RIGHT_IN);
                }
                break;
        }
    }

    /**
     * Renders the base detail in order: coverage rows into the plan list, known property items
     * into their labels, the buy count, the service panels, the purchase bar for user type 1 and
     * the formatted purchase price.
     */
    public void updateBaseView(JumikaDetail detail){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Separators are full width and one pixel high.
        LinearLayout.LayoutParams line_params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);//分隔线的高度
        int i = 0;
        for (InsuranceContent insurance : detail.InsuranceContentList){
            SummaryTextView stv= (SummaryTextView)mInflater.inflate(R.layout.pro_detail_summary_text,null);
            stv.setItems(insurance.InsuranceItem, insurance.InsuranceValue,4);
            llayout_jumika_detail_plan.addView(stv,params);
            // Adds a separator after every row except the last. With three coverage items, the
            // plan list gets row, line, row, line, row.
            if (i  != detail.InsuranceContentList.size() - 1){
                View view = mInflater.inflate(R.layout.line_hor, null);
                llayout_jumika_detail_plan.addView(view, line_params2);
            }
            i++;
        }
        // Only three item names are recognised, and each matching property is shown as item:value
        // in its label and made visible. Other items are skipped, and a repeated item name
        // overwrites the earlier text.
        if (detail.ProductPropertyList != null && detail.ProductPropertyList.size() > 0){
            StringBuffer stringBuffer = null;
            for (ProductProperty productProperty : detail.ProductPropertyList){
                stringBuffer = new StringBuffer();
                stringBuffer.append(productProperty.PropertyItem);
                stringBuffer.append(":");
                stringBuffer.append(productProperty.PropertyValue);
                if (productProperty.PropertyItem.equals("承保年龄")){
                    tv_jumika_detail_age.setVisibility(View.VISIBLE);
                    tv_jumika_detail_age.setText(stringBuffer.toString());
                }else if (productProperty.PropertyItem.equals("保障期限")){
                    tv_jumika_detail_limit.setVisibility(View.VISIBLE);
                    tv_jumika_detail_limit.setText(stringBuffer.toString());
                }else if (productProperty.PropertyItem.equals("承保职业")){
                    text_job.setText(stringBuffer.toString());
                    text_job.setVisibility(View.VISIBLE);
                    linearlayout_job.setVisibility(View.VISIBLE);
                }
            }
        }
        tv_jumika_detail_count.setText(mContext.getString(R.string.jumika_detail_buy_count,detail.BuyCount));
        if (detail.Service != null && detail.Service.size()>0){//卡服务
            // Clears earlier service panels so a second render does not stack duplicates.
            jumika_service_linearlayout.removeAllViews();
            for (ServiceContent service : detail.Service){
                View view = mInflater.inflate(R.layout.act_jumika_service_item,null);
                final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rlayout_jiuyuan);
                final TextView contentView = (TextView) view.findViewById(R.id.tv_jumika_jiuyuan);
                contentView.setText(Html.fromHtml(service.serviceContent));
                TextView titleView = (TextView) view.findViewById(R.id.tv_jumika_jiuyuan_title);
                titleView.setText(service.serviceTitle);
                // Each panel toggles only its own body, because the final locals bind this
                // listener to that panel's header and content.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.setSelected(!layout.isSelected());
                        if (layout.isSelected()){
                            contentView.setVisibility(View.VISIBLE);
                        }else{
                            contentView.setVisibility(View.GONE);
                        }
                    }
                });
                // Starts selected, so the first tap deselects the panel and hides its content.
                layout.setSelected(true);
                jumika_service_linearlayout.addView(view,params);
            }
        }

        //用户类型为1时显示采购清单的view
        if (AppPreferences.getInstance().getUserType() == 1){
            llayout_jumi_bottom.setVisibility(View.VISIBLE);
        }else{
            llayout_jumi_bottom.setVisibility(View.GONE);
        }
        // Price is shown with a currency sign ahead of the value formatted by
        // CommonUtils.formatDecimal.
        price_text.setText("￥" + CommonUtils.formatDecimal(detail.PurchasePrice));
    }

    /**
     * Reveals explanation entries and their divider lines according to the extra info. This method
     * only ever sets views visible and never hides them, so a second call cannot remove an entry.
     */
    public void updateMoreInfo(JumikaMoreInfo moreInfo){
        if (!TextUtils.isEmpty(moreInfo.DradeRaTips)){
            tv_jumika_detail_tips.setVisibility(View.VISIBLE);
            v_jumika_detail_tips.setVisibility(View.VISIBLE);
        }
        // The clause entry needs a non-null, non-empty list, because its click passes that list on
        // to the clause list page.
        if (moreInfo.ProductClause!=null&&moreInfo.ProductClause.size()!=0){
            tv_jumika_detail_tiaokuan.setVisibility(View.VISIBLE);
            v_jumika_detail_tiaokuan.setVisibility(View.VISIBLE);
        }

        // Rescue notes load from a bundled page, so this entry and its divider are shown whatever
        // the response holds.
        tv_jumika_detail_jiuyuan.setVisibility(View.VISIBLE);
        v_jumika_detail_jiuyuan.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(moreInfo.MethodForClaim)){
            tv_jumika_detail_suopei.setVisibility(View.VISIBLE);
            v_jumika_detail_suopei.setVisibility(View.VISIBLE);
        }
        // When no job grade exists, the occupation row and its view-grade button are shown. When
        // one exists, nothing here changes.
        if (!moreInfo.ExistJobGrade){
            linearlayout_job.setVisibility(View.VISIBLE);
            text_job_btn.setVisibility(View.VISIBLE);
        }
        
    }

}
