/*
 * Shows the result screen after a report, choosing its text, visible rows and next step by whether
 * the passed business type ends in "1" or "0". init reads the BusinessBean from the intent,
 * registers this screen under a tag, builds the title bar and then calls showView. The single
 * button's handler branches on the same suffix. For type "0" it goes straight to the claims upload
 * screen when exactly one case id is known. Otherwise it asks the server for the people tied to
 * those cases and routes by how many rows come back.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.statistics.StatisticsAgent;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.payment.BusinessBean;
import com.belsavex.bean.payment.ClaimsOrderBean;
import com.belsavex.bean.payment.SelectDangerBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ACP_ReportResultDetail extends JumiBaseActivity implements
        View.OnClickListener {

    @ViewInject(id = R.id.btn_updata)
    private Button btn_updata;

    @ViewInject(id = R.id.text_title)
    TextView text_title;

    @ViewInject(id = R.id.ll3)
    LinearLayout ll3;

    @ViewInject(id = R.id.ll4)
    LinearLayout ll4;

    /**
     * A type ending in "1" hides ll3 and ll4 and labels the button for going back to the list,
     * while a type ending in "0" shows both rows. Any other ending keeps the layout's defaults.
     * BusinessType must not be null, since endsWith is called on it.
     */
    private void showView() {
        if (businessBean.BusinessType.endsWith("1")) {
            ll4.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            btn_updata.setText(getResources().getString(R.string.back_danger_penson_list));
            text_title.setText(getResources().getString(
                    R.string.policy_success_mes_fifth));

        } else if (businessBean.BusinessType.endsWith("0")) {
            ll4.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            text_title.setText(getResources().getString(
                    R.string.policy_success_mes_t));
            btn_updata.setText(getResources().getString(
                    R.string.policy_success_btn_mes));
        }
    }

    BusinessBean businessBean = new BusinessBean();

    @Override
    protected int getLayoutId() {
        return R.layout.acp_report_result_etail;
    }

    public String insureNum;

    /**
     * Used both as the intent extra key and as this activity's tag, which is how
     * removeActivityByTag finds this screen later.
     */
    public static String ACP_REPORTRESULTDETAIL = "ACP_report_result_detail";

    @Override
    public void init() {
        setTag(ACP_REPORTRESULTDETAIL);
        cleanTitleAllView();
        if (getIntent().getSerializableExtra(ACP_REPORTRESULTDETAIL) != null) {
            businessBean = (BusinessBean) getIntent().getSerializableExtra(
                    ACP_REPORTRESULTDETAIL);
        }
        insureNum = getIntent().getStringExtra("InsureNum");
        // The back control opens the main tab activity and finishes this one instead of returning
        // to the previous screen.
        addLeftTextView(getResources().getString(R.string.back_jumika),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,
                                ACT_JumiTabMain.class);
                        startActivity(intent);
                        finishActivity();
                    }
                });
        addMiddleTextView(
                getResources().getString(R.string.policy_success_title), null);
        btn_updata.setOnClickListener(this);
        showView();

        // The same event id is reported to both statistics channels.
        mobClickEvent("BDLP_BACG", null);
        StatisticsAgent.onEvent(mContext, "BDLP_BACG", (String) null);

    }

    ClaimsOrderBean detail;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_updata:
                // The main tab activity is started first so that the policy screen opens on top of
                // it.
                if (businessBean.BusinessType.endsWith("1")) {
                    startActivity(new Intent(mContext, ACT_JumiTabMain.class));
                    startActivity(ACP_ClaimsInsurancePolicy.class,
                            ANIM_TYPE.RIGHT_IN);
                } else if (businessBean.BusinessType.endsWith("0")) {

                    // This branch covers a null list, an empty list, and two or more ids, leaving
                    // it to the server to resolve which people the cases belong to.
                    if (businessBean.CaseIds == null
                            || businessBean.CaseIds.size() != 1) {

                        // Join the case ids into a comma-separated list
                        SelectDangerBean bean = new SelectDangerBean();
                        // i counts items so that only the last id gets no trailing comma. For
                        // example, ids a, b, c append "a,", then "b,", then "c" to bean.CaseIds.
                        int i = 0;
                        // A null CaseIds iterates an empty list, so the request goes out with
                        // bean.CaseIds unchanged.
                        for (String caseId : businessBean.CaseIds != null
                                ? businessBean.CaseIds : new ArrayList<String>()) {
                            i++;
                            if (i == businessBean.CaseIds.size()) {
                                bean.CaseIds = bean.CaseIds + caseId;
                            }
                            else {
                                bean.CaseIds = bean.CaseIds + caseId + ",";
                            }
                        }

                        RequestParams requestParams = new RequestParams();
                        requestParams.setMethod("jm.SelectDangerPeople");
                        requestParams.setArgs(GsonUtil.toJson(bean));
                        // ProgressCallback is bound to this activity, and onSucceed runs only when
                        // the call returns a response.
                        VolleyHelper.execute(requestParams, new ProgressCallback(this, null) {

                            @Override
                            public void onSucceed(NetResponseBean bean) {

                                detail = new ClaimsOrderBean();
                                detail.datas = new ArrayList<>();
                                // If the data cannot be parsed, datas stays the empty list set
                                // just above. Zero rows then fall to the else branch, so an empty
                                // list is passed to the danger person list.
                                try {
                                    JSONObject object = new JSONObject(bean.getData());
                                    detail.datas = ClaimsOrderBean
                                            .parser(object.optJSONArray("rows"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (detail.datas != null) {
                                    // Exactly one row goes straight to upload with that row's case
                                    // id and insurant. Any other count, including zero, passes the
                                    // whole list to the danger person list, opened over the main
                                    // tab.
                                    if (detail.datas.size() == 1) {
                                        putExtra(
                                                ACP_UploadClaimsData.ClAIMSDATATYPE, ACP_UploadClaimsData.ALL);
                                        putExtra("case_id", detail.datas.get(0).CaseId);
                                        putExtra("NAME", detail.datas.get(0).Insurant);
                                        startActivity(ACP_UploadClaimsData.class,
                                                ANIM_TYPE.RIGHT_IN);

                                    }
                                    else {
                                        putExtra("data", detail.datas);
                                        Intent intent = new Intent(mContext,
                                                ACT_JumiTabMain.class);
                                        startActivity(intent);
                                        startActivity(ACP_DangerPensonList.class,
                                                ANIM_TYPE.RIGHT_IN);
                                    }
                                    // Besides finishing, the screen is also removed from the
                                    // application's tagged activities using the tag set in init.
                                    finish();
                                    JumiApplication
                                            .removeActivityByTag(ACP_REPORTRESULTDETAIL);

                                }
                            }
                        });


                    }
                    else if (businessBean.CaseIds != null
                            && businessBean.CaseIds.size() == 1) {
                        // With a single known id there is no server call, and the id and insurant
                        // come directly from the bean.
                        putExtra(ACP_UploadClaimsData.ClAIMSDATATYPE,
                                ACP_UploadClaimsData.ALL);
                        putExtra("case_id", businessBean.CaseIds.get(0));
                        putExtra("NAME", businessBean.Insurant);
                        startActivity(new Intent(mContext, ACT_JumiTabMain.class));
                        startActivity(ACP_UploadClaimsData.class,
                                ANIM_TYPE.RIGHT_IN);

                        // Only finish is called on this path, without removing the tag.
                        finish();

                    }
                }
                break;
            default:
                break;
        }
    }

}
