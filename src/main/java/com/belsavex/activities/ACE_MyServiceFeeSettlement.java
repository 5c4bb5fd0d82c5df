/*
 * Submits a service-fee settlement request built from the invoice number the user types. The
 * submit button's clicks arrive at the activity's onClick, which calls submit. submit sends
 * channel.SubmitSettlement with the trimmed number and, on success, shows a toast and finishes
 * with RESULT_OK and no extra data.
 */
package com.belsavex.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.api.netBean.SubmitSettlementBean;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;

/**
 * 服务费结算申请：填写发票号后提交，成功返回 RESULT_OK
 */
public class ACE_MyServiceFeeSettlement extends JumiBaseActivity {

    /** 发票号码 */
    @ViewInject(R.id.settlement_et_invoice)
    private EditText settlement_et_invoice;

    @ViewInject(R.id.settlement_bt_submit)
    private Button settlement_bt_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_my_service_fee_settlement;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.my_service_fee_settlement_title), null);
    }

    @Override
    public void init() {
        super.init();
        // The activity is its own listener, so clicks are routed through onClick by view id.
        settlement_bt_submit.setOnClickListener(this);
    }

    private void submit() {
        SubmitSettlementBean bean = new SubmitSettlementBean();
        // The trimmed invoice number is the only field this code sets on the bean.
        bean.InvoiceNumber = settlement_et_invoice.getText().toString().trim();
        RequestParams params = new RequestParams(this);
        params.setArgs(GsonUtil.toJson(bean));
        params.setMethod("channel.SubmitSettlement");
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean response) {
                showToastShort(getString(R.string.my_service_fee_settlement_success));
                // The result has no data; callers only learn that the submission succeeded.
                setResult(RESULT_OK);
                finishActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.settlement_bt_submit:
                submit();
                break;
        }
    }
}
