/*
 * Lets the user review the claim materials a case still needs and submit them. The case id,
 * display name and list mode come from the launching intent or from a push payload. The material
 * list is fetched in onResume or when a new push intent arrives, then drawn as one row per
 * material. Tapping a row opens ACP_UploadClaimsDataDetail for a result; the returned files
 * replace that material's files and mark the screen as changed, so leaving it then needs
 * confirmation. The confirm button posts the type ids of all materials and, on success, opens the
 * main tabs and then the success screen.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.payment.ClaimsOrderBean;
import com.belsavex.bean.payment.UpdateRequestBean;
import com.belsavex.bean.payment.UploadCalimsDataBean;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.push.bean.CaseInsureBean;
import com.belsavex.push.bean.CaseInsureInfo;
import com.belsavex.utils.AppLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes its own clicks through onClick, so the rows, their detail buttons and the confirm button
 * share one listener.
 */
public class ACP_UploadClaimsData extends JumiBaseActivity implements
        ReportOrderCallback {

    @ViewInject(R.id.linearlayout)
    private LinearLayout linearlayout;
    @ViewInject(R.id.scrollView1)
    ScrollView scrollView1;
    @ViewInject(R.id.confirm)
    private Button confirm;
    /**
     * Case to load and submit; mFillData sends no request while it is null or empty.
     */
    String caseId;
    /**
     * Materials of the current case; null until the first successful load and replaced on every
     * load.
     */
    UploadCalimsDataBean detail;
    /**
     * Intent extra key whose value selects ALL or PART mode.
     */
    public static String ClAIMSDATATYPE = "claims_data_type";
    public static String CASEID = "case_id";
    public static String ALL = "all";
    public static String PART = "part";
    /**
     * Either ALL or PART; a push payload always forces PART.
     */
    public String type;
    String name = "";
    /**
     * Request code for the detail screen, checked again in onActivityResult; it shares the class's
     * name.
     */
    public static int ACP_UploadClaimsData = 200;
    @ViewInject(R.id.textview_update_claims_mes)
    TextView textview_update_claims_mes;
    @ViewInject(R.id.linearlayout_title)
    LinearLayout linearlayout_title;
    @ViewInject(R.id.relativelayout_title)
    RelativeLayout relativelayout_title;
    /**
     * Material whose row was tapped last; onActivityResult uses its MaterialName to find the entry
     * that gets the returned files.
     */
    UploadCalimsDataBean.UploadCalimsData bean;
    @ViewInject(R.id.llybuttom)
    LinearLayout llybuttom;
    private boolean isUpdateImage = false;
    private CaseInsureInfo caseInsureInfo;
    private int position;
    /**
     * Set once a detail screen returns at least one file and never cleared here, so from then on
     * every back press asks before leaving.
     */
    boolean flag = false;

    /**
     * 调用接口告知后台客户更改了文件
     */
    private void UpdateAlert() {
        // The request lists every material type, not only those with files. The counter x finds
        // the last item so no trailing comma is added, e.g. types 3, 5 and 7 give "3,5,7".
        final UpdateRequestBean bean = new UpdateRequestBean();
        bean.CaseId = detail.CaseId;
        bean.FileTypeIds = "";
        int x = 0;
        // alert turns true if any material has at least one file; with none, or with an empty
        // list, only a toast is shown and nothing is sent.
        boolean alert = false;
        for (UploadCalimsDataBean.UploadCalimsData item : detail.datas) {
            x++;
            if(item.ResourceFile != null && item.ResourceFile.size() != 0) {
                alert = true;
            }
            if (x == detail.datas.size()) {
                bean.FileTypeIds = bean.FileTypeIds + item.MaterialType;
            } else {
                bean.FileTypeIds = bean.FileTypeIds + item.MaterialType + ",";
            }
        }
        if(alert == false) {
            showToast(R.string.claims_update_error_message);
        } else {
            // Submission happens only after the user confirms; the cancel listener is empty, so
            // that button just closes the dialog.
            new ConfirmDialog(this).showWarning("", getResources().getString(R.string.update_dialog_confirm_message), getString(R.string.commit), getString(R.string.cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestParams params = new RequestParams();
                    params.setMethod("jm.SaveClaimsMaterial");
                    params.setArgs(GsonUtil.toJson(bean));
                    VolleyHelper.execute(params, new ProgressCallback(ACP_UploadClaimsData.this, null) {
                        @Override
                        public void onSucceed(NetResponseBean data) {
                            ClaimsOrderBean detail = new ClaimsOrderBean();
                            // Parses the returned claim list and hands it to the base activity's
                            // putExtra, together with the case id and name, before the screens
                            // below are started.
                            detail.datas = GsonUtil.fromJson2(data.getData(), new TypeToken<ArrayList<ClaimsOrderBean.Claims>>(){});
                            putExtra("data", detail.datas);
                            ACP_UploadClaimsData.this.putExtra(CASEID, caseId);
                            ACP_UploadClaimsData.this.putExtra("NAME", name);
                            // Opens the main tabs and then the success screen, then sends the
                            // BDLP_ZXSC event on both tracking channels.
                            Intent intent = new Intent(mContext, ACT_JumiTabMain.class);
                            startActivity(intent);
                            startActivity(ACP_ClaimsUpdataSuccess.class, ANIM_TYPE.RIGHT_IN);
                            //后台埋点数据
                            mobClickEvent("BDLP_ZXSC", null);
                            draderaClickEvent("BDLP_ZXSC", null);
                        }
                    });
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private void mFillData() {
        // With no case id the screen keeps whatever it shows now.
        if (!TextUtils.isEmpty(caseId)) {
            RequestParams params = new RequestParams();
            params.setMethod("jm.GetUploadClaimsMaterial");
            params.putBean("CaseId", caseId);
            VolleyHelper.execute(params, new ProgressCallback(this, null) {
                @Override
                public void onSucceed(NetResponseBean data) {
                    // Calls removeActivityByTag with the success screen's tag before redrawing.
                    JumiApplication.removeActivityByTag("acp_claims_update_success");
                    detail = new UploadCalimsDataBean();
                    detail.CaseId = caseId;
                    // detail is rebuilt from the response, so files picked before a reload are no
                    // longer in the in-memory list.
                    detail.datas = GsonUtil.fromJson2(data.getData(), new TypeToken<List<UploadCalimsDataBean.UploadCalimsData>>() {});
                    showView();
                }
            });
        }
    }

    private void myInitTitle() {
        // The back icon and the hardware back key in onKeyDown follow the same rule: leave at once
        // unless flag is set, otherwise confirm first.
        addLeftImageView(R.drawable.ico_title_back, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag == true) {
                    new ConfirmDialog(ACP_UploadClaimsData.this).showWarning("", getResources().getString(R.string.update_dialog_cancel_message), getString(R.string.commit), getString(R.string.cancel), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishActivity();
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }else  {
                    finishActivity();
                }
            }
        });
        addMiddleTextView(getResources().getString(R.string.policy_update_btn_mes_title) + "-" + name, null);
        // Type "all" shows linearlayout_title; "part" hides both title areas here, and showView
        // may reveal relativelayout_title later. type must not be null, because endsWith(null)
        // throws NullPointerException; an empty type also takes the first branch.
        if (ALL.endsWith(type)) {
            relativelayout_title.setVisibility(View.GONE);
            linearlayout_title.setVisibility(View.VISIBLE);
        } else {
            relativelayout_title.setVisibility(View.GONE);
            linearlayout_title.setVisibility(View.GONE);
        }
        confirm.setOnClickListener(this);
    }

    final void showView() {
        // A null or empty list redraws nothing, so the previous rows and hidden containers stay as
        // they were.
        if (detail.datas == null || detail.datas.size() == 0) {
            return;
        }
        //显示最后的提交按钮
        scrollView1.setVisibility(View.VISIBLE);
        llybuttom.setVisibility(View.VISIBLE);
        // Rows are rebuilt from scratch on every call, which is how onActivityResult refreshes the
        // file counts.
        linearlayout.removeAllViews();
        //显示待上传的文件列表
        for (UploadCalimsDataBean.UploadCalimsData item : detail.datas) {
            View view = mInflater.inflate(R.layout.acp_upload_claims_data_item, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; each row gets a 30 px bottom margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(0, 0, 0, 30);
            RelativeLayout relactivelayout = (RelativeLayout) view.findViewById(R.id.relactivelayout);
            // The row and its button both carry the item as their tag, so onClick knows which
            // material was chosen.
            relactivelayout.setTag(item);
            relactivelayout.setOnClickListener(this);
            TextView textview_update_pic_num = (TextView) view.findViewById(R.id.textview_update_pic_num);
            // The local names are crossed relative to the ids: the view with id
            // textview_update_item_title ends up showing MaterialName, and the one with id
            // textview_update_item_message shows MaterialDesc.
            TextView textview_update_item_title = (TextView) view.findViewById(R.id.textview_update_item_message);
            TextView textview_update_item_message = (TextView) view.findViewById(R.id.textview_update_item_title);
            Button btn_view_updata = (Button) view.findViewById(R.id.btn_view_updata);
            btn_view_updata.setTag(item);
            btn_view_updata.setOnClickListener(this);
            // Count is recomputed from the file list on every draw, and is 0 when that list is
            // null or empty.
            if (item.ResourceFile != null && item.ResourceFile.size() != 0) {
                item.Count = item.ResourceFile.size();
            } else {
                item.Count = 0;
            }
            textview_update_pic_num.setText(Html.fromHtml(getString(R.string.policy_update_mes_, item.Count)));
            textview_update_item_message.setText(item.MaterialName);
            textview_update_item_title.setText(item.MaterialDesc);
            // In PART mode each item overwrites the shared banner, so the last item's PatchDesc
            // decides whether relativelayout_title shows and what it says.
            if (type.equals(PART)) {
                if (item.PatchDesc == null || item.PatchDesc.equals("")) {
                    relativelayout_title.setVisibility(View.GONE);
                } else {
                    textview_update_claims_mes.setText(item.PatchDesc);
                    relativelayout_title.setVisibility(View.VISIBLE);
                }
            }
            linearlayout.addView(view, layoutParams);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acp_upload_claims_data;
    }

    @Override
    public void init() {
        // Plain extras are read first. A CaseInsureBean under "message_bean" with non-null Data
        // then overrides the name and case id and forces PART.
        name = getIntent().getStringExtra("NAME");
        type = getIntent().getStringExtra(ClAIMSDATATYPE);
        caseId = getIntent().getStringExtra(CASEID);
        Serializable data = getIntent().getSerializableExtra("message_bean");
        if (data != null && data instanceof CaseInsureBean) {
            caseInsureInfo = ((CaseInsureBean)data).Data;
            if (caseInsureInfo != null) {
                name = caseInsureInfo.DangerName;
                type = PART;
                caseId = caseInsureInfo.CaseId;
            }
        }
        // Runs last because the title text and visibility depend on name and type.
        myInitTitle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen that returns no result intent leaves everything unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == ACP_UploadClaimsData) {
            if (data.getSerializableExtra("resultData") != null) {
                // Replaces the files of the first entry whose MaterialName equals that of the last
                // tapped bean; later entries with the same name are left untouched.
                List resultData = (List) data.getSerializableExtra("resultData");
                for(int i = 0;i<detail.datas.size(); i++) {
                    UploadCalimsDataBean.UploadCalimsData bean1 = detail.datas.get(i);
                    if(bean1.MaterialName.equals(bean.MaterialName)) {
                        // An entry with a null ResourceFile gets a new list so that clear and
                        // addAll can run.
                        if (bean1.ResourceFile == null) {
                            bean1.ResourceFile = new ArrayList();
                        }
                        bean1.ResourceFile.clear();
                        bean1.ResourceFile.addAll(resultData);
                        break;
                    }
                }
                // Only a non-empty result marks the screen as changed; an empty result still
                // clears the entry's files but leaves flag as it was.
                if (resultData != null && resultData.size() != 0) {
                    flag = true;
                }
                showView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relactivelayout:
            case R.id.btn_view_updata:
                // Remembers the tapped material for onActivityResult and passes it to the detail
                // screen under request code 200.
                bean = (UploadCalimsDataBean.UploadCalimsData) v.getTag();
                putExtra(ACP_UploadClaimsDataDetail.VALUE, bean);
                startActivityForResult(ACP_UploadClaimsDataDetail.class, ACP_UploadClaimsData, ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.confirm:
                UpdateAlert();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLogger.logInfo("onKeyDown");
        // The back key is always consumed here; all other keys go to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(flag == true) {
                new ConfirmDialog(this).showWarning("", getResources().getString(R.string.update_dialog_cancel_message), getString(R.string.commit), getString(R.string.cancel), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }else  {
                finishActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push that arrives while this screen is open reloads it at once instead of waiting for
        // onResume. Both title areas are hidden because push mode is always PART.
        Serializable data = intent.getSerializableExtra("message_bean");
        if (data != null && data instanceof CaseInsureBean) {
            caseInsureInfo = ((CaseInsureBean) data).Data;
            if (caseInsureInfo != null) {
                name = caseInsureInfo.DangerName;
                type = PART;
                caseId = caseInsureInfo.CaseId;
                relativelayout_title.setVisibility(View.GONE);
                linearlayout_title.setVisibility(View.GONE);
                mFillData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPass and isInitData are base-class fields; clearing isInitData means later resumes do
        // not reload unless it is set to true again.
        if (isPass && isInitData) {
            isInitData = false;
            mFillData();
        }
    }
}
