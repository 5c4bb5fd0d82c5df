/*
 * Activates a rescue card from a card number and password. A successful channel.ActivateRescueCard
 * reply is parsed into a RescueCard, and then channel.GetHealthTold is asked about the card's
 * product. A non-empty health form opens ACT_HealthHold under request 2, and only a positive
 * answer id coming back continues. An empty form or a failed form request continues straight away.
 * Continuing stores the card and answer id in InsureSession and opens the bind-insurant screen for
 * card types 0 to 2, or the bind-applicant screen for type 3.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.jumika.RescueCard;
import com.belsavex.bean.pro.CalculateInfo;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.ActivateNewRescueCardBean;
import com.belsavex.network.netBean.RegionBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.InsureSession;
import com.belsavex.widget.WithDeteleEditText;

import java.util.List;

public class ACT_ActivateRescueCard extends JumiBaseActivity{
    @ViewInject(R.id.wdet_jumika_active_account)
    private WithDeteleEditText wdet_jumika_active_account;
    @ViewInject(R.id.wdet_jumika_active_pwd)
    private WithDeteleEditText wdet_jumika_active_pwd;
    @ViewInject(R.id.btn_jumika_active_next)
    private Button btn_jumika_active_next;

    /**
     * Prefilled from the intent, then reread from the field on submit; it is passed on as
     * "card_id".
     */
    private String cardNumber;
    /**
     * Stays null until an activation reply parses, and inputActivityView does nothing while it is
     * null.
     */
    public RescueCard rescueCardInfo;
    /**
     * Stays 0 unless the health form returns a positive id, and is stored as
     * InsureSession.notifyAnswerId.
     */
    private int healthHoldId;

    private ActivateNewRescueCardBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jumika_jihuo;
    }

    @Override
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(R.string.jumi_card_active, null);
        //重置核保session
        InsureSession.clear();

        // When a card number is supplied, focus jumps to the password field.
        cardNumber = getIntent().getStringExtra("intent_data");

        btn_jumika_active_next.setOnClickListener(this);
        if(cardNumber != null) {
            wdet_jumika_active_account.setText(cardNumber);
            wdet_jumika_active_pwd.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_jumika_active_next:
                mFillData();
                break;
        }
    }

    /**
     * TryCalculateJs and InsureAreaJosn arrive as JSON strings inside the card, and are decoded
     * here into their typed fields.
     */
    final void parseJumika(NetResponseBean bean){
        rescueCardInfo = GsonUtil.fromJson3(bean.getData(), RescueCard.class);
        if(rescueCardInfo != null){
            rescueCardInfo.tryCalculateJsBean = GsonUtil.fromJson3(rescueCardInfo.TryCalculateJs, CalculateInfo.class);
            rescueCardInfo.insureAreaJosn = GsonUtil.fromJson2(rescueCardInfo.InsureAreaJosn, new TypeToken<List<RegionBaseBean>>() {});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the health form. Only a positive id continues, so a missing or 0 id leaves
        // the user on this screen.
        if(requestCode==2&&data!=null){
            healthHoldId=data.getIntExtra("intent_health_id", 0);
            if(healthHoldId>0){
                inputActivityView();
            }
        }
    }

    private void mFillData(){
        cardNumber = wdet_jumika_active_account.getText().toString().trim();
        String pwd = wdet_jumika_active_pwd.getText().toString().trim();
        // The card number is checked before the password, and either empty value shows a toast
        // without sending a request.
        if (TextUtils.isEmpty(cardNumber)) {
            showToast(R.string.jumi_card_account_error);
        } else if (TextUtils.isEmpty(pwd)) {
            showToast(R.string.jumi_card_pwd_error);
        } else {
            AppInfoUtils.beforeRequest(this);
            BeanHashMap map = new BeanHashMap();
            map.put("cardNumber", cardNumber);
            map.put("cardPwd", pwd);

            RequestParams params = new RequestParams();
            params.setArgs(GsonUtil.toJson(map));
            params.setMethod("channel.ActivateRescueCard");

            VolleyHelper.execute(params, new ProgressCallback(ACT_ActivateRescueCard.this,getString(R.string.load)) {
                @Override
                public void onSucceed(NetResponseBean bean) {
                    parseJumika(bean);
                    // Without a parsed card, the health request is never made.
                    if (rescueCardInfo == null) {
                        return;
                    }
                    BeanHashMap map=new BeanHashMap();
                    map.put("ProductId",rescueCardInfo.ProductId);
                    RequestParams healthHoldParams = new RequestParams();
                    healthHoldParams.setArgs(GsonUtil.toJson(map));
                    healthHoldParams.setMethod("channel.GetHealthTold");

                    // A failed health request still continues, so it does not stop activation.
                    VolleyHelper.execute(healthHoldParams, new ProgressCallback(ACT_ActivateRescueCard.this,getString(R.string.load)) {
                        @Override
                        public void onSucceed(NetResponseBean bean) {
                            if(!TextUtils.isEmpty(bean.getData())) {
                                putExtra("intent_data", bean.getData());
                                putExtra("intent_from_jumi", true);
                                startActivityForResult(ACT_HealthHold.class, 2);
                            }else{
                                inputActivityView();
                            }
                        }

                        @Override
                        public void onFailed(NetResponseBean bean) {
                            inputActivityView();
                        }
                    });
                }
            });
        }
    }

    final void inputActivityView(){
        if (rescueCardInfo != null) {
            InsureSession.setRescueCard(rescueCardInfo);
            InsureSession.notifyAnswerId=healthHoldId;
            // Card types outside 0 to 3 store the session but open no screen.
            switch (rescueCardInfo.RescueCardType) {
                case 0:
                case 1:
                case 2:
                    putExtra("card_id", cardNumber);
                    startActivity(ACT_RescueBindInsurant.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                    break;
                case 3:
                    putExtra("card_id", cardNumber);
                    startActivity(ACT_RescueBindApplicant.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                    break;
                default:
                    break;
            }
        }
    }
}
