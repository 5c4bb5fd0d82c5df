/*
 * Lets the user complete their profile: ID card number and employer, with the work number always
 * sent as "无". init wires the listeners and calls getUserBaseState, which fetches the basic info
 * into userBaseInfoBean and then calls showView to lock fields that are already filled. Picking an
 * employer runs through the spinner dialog: clickOne records the company type, then clickTwo
 * records the company and posts it at once. submitUserInfi validates and posts the ID and any
 * chosen company, then fetches the info again. Leaving through the back arrow or the back key
 * calls comit, which hands isSubmit back to the caller.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.fragments.regist.FMC_RegistThree.SpinnerDialogAction;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.CompanyType;
import com.belsavex.network.netBean.UserBaseInfoBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.IdCardValidator;
import com.belsavex.utils.SpinnerDialogManager;
import com.belsavex.utils.SpinnerSelectListener;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 完善资料
 */
public class ACE_CompleteUserInfo extends JumiBaseActivity implements ReportOrderCallback, SpinnerSelectListener {
    public static final int ACE_COMPLETEUSERINFO = 1021;

    @ViewInject(id = R.id.myuserinfo_rl_bind_company)
    RelativeLayout myuserinfo_rl_bind_company;// 绑定公司

    @ViewInject(id = R.id.myuserinfo_tv_company)
    TextView myuserinfo_tv_company; // 个人单位的选择
    @ViewInject(id = R.id.myuserinfo_identification)
    EditText myuserinfo_identification; // 身份证

    @ViewInject(id = R.id.auth_check)
    CheckBox auth_check;
    @ViewInject(id = R.id.myuserinfo_auth_card)
    EditText myuserinfo_auth_card; // 工号

    @ViewInject(id = R.id.auth_complete_linearlayout)
    LinearLayout auth_complete_linearlayout;

    @ViewInject(id = R.id.complete_title)
    TextView complete_title;

    @ViewInject(id = R.id.information_btn)
    TextView information_btn;

    @ViewInject(id = R.id.Customer_text_btn)
    TextView Customer_text_btn;

    /**
     * Company types are fetched on the first open of the picker and reused afterwards; they stay
     * null if parsing failed, so the next tap fetches again.
     */
    List<CompanyType> companys;
    SpinnerDialogManager dialog;
    /**
     * Set to true after a successful profile submit or company update; comit returns it as the
     * "data" extra.
     */
    boolean isSubmit = false;

    UserBaseInfoBean userBaseInfoBean = new UserBaseInfoBean();

    /**
     * Collects the dialog picks: type id and name from clickOne, then company id and name from
     * clickTwo. The whole object is sent as the args of the company update.
     */
    ACE_MyUserInfo.CompanyBean companyBean = new ACE_MyUserInfo.CompanyBean();

    /**
     * The result is always RESULT_OK, even when nothing was saved; the caller has to read the
     * "data" boolean to know whether anything changed.
     */
    final void comit() {
        Intent intent = new Intent();
        intent.putExtra("data", isSubmit);
        setResult(Activity.RESULT_OK, intent);
        finish(ANIM_TYPE.RIGHT_IN);
    }

    private void company() {
        // This screen is registered as the dialog listener on every open, so clickOne and clickTwo
        // receive the picks.
        dialog = SpinnerDialogManager.getInstance();
        dialog.setListener(this);
        if (companys == null) {
            RequestParams params = new RequestParams(this);
            params.setMethod("channel.GetPersonalCompanyType");
            VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
                @Override
                public void onSucceed(NetResponseBean bean) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(bean.getData());
                        companys = CompanyType.parser(array);
                        dialog.show(SpinnerDialogAction.CompanyType, companys,
                                getString(R.string.please_select), mContext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            dialog.show(SpinnerDialogAction.CompanyType, companys, getString(R.string.please_select), mContext);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_complete_userinfo;
    }

    @Override
    public void init() {
        myInitTitle();
    }

    /**
     * If the fetch fails the screen closes rather than showing empty fields. A parse error is only
     * printed, and the fields keep their layout defaults.
     */
    final void getUserBaseState() {
        RequestParams params = new RequestParams(this);
        params.setMethod("channel.GetPersonalBasicInfo");
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onFailed(NetResponseBean bean) {
                finish(ANIM_TYPE.RIGHT_OUT);
            }

            @Override
            public void onSucceed(NetResponseBean bean) {
                try {
                    JSONObject object = new JSONObject(bean.getData());
                    userBaseInfoBean.userBaseInfo = UserBaseInfoBean.UserBaseInfo.parser(object);
                    showView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void myInitTitle() {
        addMiddleTextView(R.string.information, null);
        addLeftImageView(R.drawable.ico_title_back, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comit();
            }
        });

        myuserinfo_rl_bind_company.setOnClickListener(this);
        Customer_text_btn.setOnClickListener(this);
        information_btn.setOnClickListener(this);

        // The fetch starts only after the click listeners are set, so showView works on views that
        // are already wired.
        getUserBaseState();


        auth_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking fills the work number with "无" and locks it; checking unlocks it and
                // clears it for input.
                if (!isChecked) {
                    myuserinfo_auth_card.setText("无");
                    myuserinfo_auth_card.setEnabled(false);
                } else {
                    myuserinfo_auth_card.setEnabled(true);
                    myuserinfo_auth_card.setText(null);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // comit sets the result before anything finishes, so the result reaches the caller.
        comit();
        super.onBackPressed();
    }

    private void showAuth() {
        auth_complete_linearlayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each value the server already holds is shown and its field locked. The submit button and the
     * extra section stay available only while the ID number or the company type is still empty.
     * For example, a stored ID with no company type keeps the button enabled and the section
     * visible.
     */
    final void showView() {
        complete_title.setText(userBaseInfoBean.userBaseInfo.MiBeiInfo);
        if (!TextUtils.isEmpty(userBaseInfoBean.userBaseInfo.CompanyTypeName)) {
            myuserinfo_tv_company.setText(userBaseInfoBean.userBaseInfo.CompanyTypeName + "-" + userBaseInfoBean.userBaseInfo.CompanyName);
        }
        if (!TextUtils.isEmpty(userBaseInfoBean.userBaseInfo.CardNumber)) {
            myuserinfo_identification.setText(userBaseInfoBean.userBaseInfo.CardNumber);
            myuserinfo_identification.setEnabled(false);
        }
        if (!TextUtils.isEmpty(userBaseInfoBean.userBaseInfo.JobNumber)) {
            myuserinfo_auth_card.setText(userBaseInfoBean.userBaseInfo.JobNumber);
            myuserinfo_auth_card.setEnabled(false);
            auth_check.setEnabled(false);
            // If the box was checked, setChecked(false) fires the listener above, which sets the
            // field to "无" and disables it.
            auth_check.setChecked(false);
        }

        if (!TextUtils.isEmpty(userBaseInfoBean.userBaseInfo.CardNumber) && !TextUtils.isEmpty(userBaseInfoBean.userBaseInfo.CompanyTypeName)) {
            information_btn.setEnabled(false);

            auth_complete_linearlayout.setVisibility(View.GONE);
        } else {
            information_btn.setEnabled(true);
            showAuth();
        }

        // IsImproved chooses which HTML text the online-service link shows.
        if (userBaseInfoBean.userBaseInfo.IsImproved) {
            Customer_text_btn.setText(Html.fromHtml(getString(R.string.identification_customer_perfect)));
        } else {
            Customer_text_btn.setText(Html.fromHtml(getString(R.string.identification_customer)));
        }

    }

    private void submitUserInfi() {
        BeanHashMap map = new BeanHashMap();
        // The ID is validated and sent only when the server has none; once it is stored, showView
        // locks the field and later submits leave it out.
        if (TextUtils.isEmpty(userBaseInfoBean.userBaseInfo.CardNumber)) {
            String cardNumber = myuserinfo_identification.getText().toString();
            if (TextUtils.isEmpty(cardNumber)) {
                showToast("身份证不能为空");
                return;
            } else if (!IdCardValidator.getInstance().isValid(cardNumber)) {
                showToast("身份证格式不对");
                return;
            }
            map.put("cardNumber", cardNumber);
        }

        // The work number is always sent as "无", whatever the checkbox or the field holds.
        map.put("jobNumber", "无");

        // Company fields are sent only when a company name was picked in this session through
        // clickTwo.
        if (!TextUtils.isEmpty(companyBean.CompanyName)) {
            map.put("CompanyTypeId", companyBean.CompanyTypeId);
            map.put("CompanyName", companyBean.CompanyName);
            map.put("CompanyId", companyBean.CompanyId);
            map.put("CompanyTypeName", companyBean.CompanyTypeName);
        }
        // Disabling the button before the request blocks a double submit. A failure enables it
        // again; a success keeps it disabled and refetches, so showView decides whether it becomes
        // enabled again.
        information_btn.setEnabled(false);
        RequestParams params = new RequestParams(this);
        String json = GsonUtil.toJson(map);
        params.setArgs(json);
        params.setMethod("jm.ImproveMyInfo");
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onFailed(NetResponseBean bean) {
                information_btn.setEnabled(true);
                super.onFailed(bean);
            }

            @Override
            public void onSucceed(NetResponseBean bean) {
                information_btn.setEnabled(false);
                isSubmit = true;
                showToast(bean.getErrMsg());
                getUserBaseState();
            }
        });
    }

    private void toDetail(String url, String name) {
        LocalUrlBean localUrlBean = new LocalUrlBean();
        localUrlBean.Url = url;
        localUrlBean.PageTitle = name;
        // The page opens with isJoin set to false and the given title.
        localUrlBean.isJoin = false;

        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("data", localUrlBean);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myuserinfo_rl_bind_company:
                company();
                break;
            case R.id.information_btn:
                submitUserInfi();
                break;
            case R.id.Customer_text_btn:
                // The URL comes from the fetched info, so this link depends on getUserBaseState
                // having succeeded.
                toDetail(userBaseInfoBean.userBaseInfo.OnlineServiceUrl, "在线咨询");
                break;

            default:
                break;
        }

    }

    @Override
    public void clickOne(SpinnerDialogAction requestCode, int clickValue, String showValue) {
        if (SpinnerDialogAction.CompanyType == requestCode) {
            companyBean.CompanyTypeId = clickValue;
            companyBean.CompanyTypeName = showValue;
        }

    }

    @Override
    public void clickTwo(SpinnerDialogAction requestCode, final int clickValue, final String showValue) {
        if (SpinnerDialogAction.Company == requestCode) {
            companyBean.CompanyId = clickValue;
            companyBean.CompanyName = showValue;
            // The label joins the type stored by clickOne with the picked name, for example
            // "type-company".
            myuserinfo_tv_company.setText(companyBean.CompanyTypeName + "-" + companyBean.CompanyName);

            RequestParams params = new RequestParams(this);
            String json = GsonUtil.toJson(companyBean);
            params.setArgs(json);
            params.setMethod("jm.UpdateParnterCompany");
            // There is no failure override, so the base callback handles errors. The label and
            // companyBean still hold the new pick in that case.
            VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
                @Override
                public void onSucceed(NetResponseBean bean) {
                    isSubmit = true;
                    // The cached info keeps the ids as strings, while companyBean holds them as
                    // ints.
                    userBaseInfoBean.userBaseInfo.CompanyId = Integer.toString(companyBean.CompanyId);
                    userBaseInfoBean.userBaseInfo.CompanyTypeId = Integer.toString(companyBean.CompanyTypeId);
                    userBaseInfoBean.userBaseInfo.CompanyName = companyBean.CompanyName;
                    userBaseInfoBean.userBaseInfo.CompanyTypeName = companyBean.CompanyTypeName;
                    showToast(bean.getErrMsg());
                }
            });

        }
    }
}
