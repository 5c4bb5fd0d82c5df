/*
 * Lets the user either bind a phone number or change an already bound one, choosing the mode from
 * the hosting ACE_BindMobile's mobile field. initTitle shows the matching layout, and the "next"
 * button uses the same test to choose a path. In bind mode, check() fills bindMobileBean from the
 * input and next() sends it. In change mode, checkModify() fills modifyMobileBean and nextModify()
 * sends it. After a successful request, a BindMobileOne is stored as the "data" extra of
 * getIntent() and the activity moves on from step one. The back controls call the activity's
 * last(BindMobileState.one). mActivity is set in onAttach, and initTitle and the callbacks rely on
 * it.
 */
package com.belsavex.fragments.bindMobile;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_BindMobile;
import com.belsavex.activities.ACE_BindMobile.BindMobileState;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.BindMobileBean;
import com.belsavex.network.netBean.ModifyMobileBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ParamEncryptor;

import java.io.Serializable;

/**
 * 绑定或修改手机号
 */
public class FMC_BindMobile extends JumiBaseFragment {
    @ViewInject(id = R.id.bindMobile_et_mobile)
    private EditText bindMobile_et_mobile;

    @ViewInject(id = R.id.bindMobile_iv_mobile_del)
    private ImageView bindMobile_iv_mobile_del;
    @ViewInject(id = R.id.bind_linearlayout)
    LinearLayout bind_linearlayout;
    @ViewInject(id = R.id.newPassword_iv_password_del)
    ImageView newPassword_iv_password_del;
    @ViewInject(id = R.id.newMobile_iv_mobile_del)
    ImageView newMobile_iv_mobile_del;
    @ViewInject(id = R.id.newPassword_et_password)
    EditText newPassword_et_password;
    @ViewInject(id = R.id.newMobile_et_mobile)
    EditText newMobile_et_mobile;
    @ViewInject(id = R.id.modify_title_linearlayout)
    LinearLayout modify_title_linearlayout;
    @ViewInject(id = R.id.modify_boby_linearlayout)
    LinearLayout modify_boby_linearlayout;
    @ViewInject(id = R.id.text_phonenum)
    TextView text_phonenum;

    /**
     * Left title text view, kept so initTitle can change its text to match the chosen mode.
     */
    private TextView leftView;
    ACE_BindMobile mActivity;
    BindMobileBean bindMobileBean;
    ModifyMobileBean modifyMobileBean;

    @Override
    public void initTitle() {
        myInitTitle();

        CommonUtils.bindClearButton(bindMobile_et_mobile,
                bindMobile_iv_mobile_del);
        CommonUtils.bindClearButton(newPassword_et_password,
                newPassword_iv_password_del);
        CommonUtils.bindClearButton(newMobile_et_mobile,
                newMobile_iv_mobile_del);

        // A null or empty mobile means nothing is bound yet, so only the bind input is shown.
        // Otherwise the current number is shown above the new-number and password inputs.
        if (TextUtils.isEmpty(mActivity.mobile) || mActivity.mobile.equals("")) {
            leftView.setText(R.string.bindMobile_one);
            bind_linearlayout.setVisibility(View.VISIBLE);
            modify_title_linearlayout.setVisibility(View.GONE);
            modify_boby_linearlayout.setVisibility(View.GONE);
        } else {
            leftView.setText(R.string.checkMobile_one);
            text_phonenum.setText(mActivity.mobile);
            bind_linearlayout.setVisibility(View.GONE);
            modify_title_linearlayout.setVisibility(View.VISIBLE);
            modify_boby_linearlayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The back button and the left title text both lead to exit(). The right "next" button starts
     * the validate-then-send flow.
     */
    private void myInitTitle() {
        showBackBtn(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();

            }
        });
        leftView = addLeftTextView(R.string.bindMobile_one,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exit();
                    }
                });
        addRightTextView(R.string.next, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same empty test as initTitle, so the action always matches the layout
                // on screen. Each path validates first because the send methods read the bean that
                // the validation fills in.
                if (TextUtils.isEmpty(mActivity.mobile)) {
                    if (mActivity == null || !check()) {
                        return;
                    }
                    next();
                } else {
                    if (mActivity == null || !checkModify()) {
                        return;
                    }
                    nextModify();
                }

            }
        });
    }

    /**
     * 修改手机号分支
     */
    final boolean checkModify() {
        // A new bean on each press, so no value from an earlier attempt is carried over.
        modifyMobileBean = new ModifyMobileBean();
        modifyMobileBean.mobile = newMobile_et_mobile.getText().toString()
                .trim();
        modifyMobileBean.password = newPassword_et_password.getText().toString().trim();
        // A true result from check means the input is invalid. Its message is shown and the
        // request is not sent.
        if (modifyMobileBean.check(getResources())) {
            showToast(modifyMobileBean.getErrMsg());
            return false;
        }
        // The typed password is checked, then sent encrypted.
        modifyMobileBean.password = ParamEncryptor.encrypt(modifyMobileBean.password);
        return true;
    }

    /**
     * 修改手机号分支
     */
    final void nextModify() {
        // Sends the new mobile and the encrypted password as JSON, asking for a verification code
        // for the new number.
        RequestParams requestParams = new RequestParams(this);
        requestParams.setArgs(GsonUtil.toJson(modifyMobileBean));
        requestParams.setMethod("jm.SendUpdatePartnerMobileVerificationCode");
        VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean response) {
                BindMobileOne data = new BindMobileOne();
                data.mobile = modifyMobileBean.mobile;
                // The typed password goes to the next step, which encrypts it when it sends again.
                data.password = newPassword_et_password.getText().toString().trim();
                data.leftText = getString(R.string.checkMobile_two);
                // Stores the response's method name as status for the next step to read.
                data.status = response.getMethodName();
                getIntent().putExtra("data", data);
                // activity过渡
                mActivity.next(BindMobileState.one);
            }
        });


    }



    @Override
    public boolean isCopyParentTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmc_bindmobile_one;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be an ACE_BindMobile. Any other activity throws
        // ClassCastException here.
        mActivity = (ACE_BindMobile) activity;
    }

    protected void next() {
        // Only the validated mobile is sent, read from the bindMobileBean that check() just built.
        BeanHashMap requestBeanJson = new BeanHashMap();
        requestBeanJson.put("mobile", bindMobileBean.mobile);
        RequestParams requestParams = new RequestParams();
        requestParams.setArgs(GsonUtil.toJson(requestBeanJson));
        requestParams.setMethod("channel.BindingMobileSendMobile");
        VolleyHelper.execute(requestParams, new ProgressCallback(
                getJumiActivity(), getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean response) {
                BindMobileOne data = new BindMobileOne();
                data.mobile = bindMobileBean.mobile;
                // Overrides the left text that the BindMobileOne constructor set by default.
                data.leftText = getString(R.string.bindMobile_one);
                data.status = response.getMethodName();
                getIntent().putExtra("data", data);
                // activity过渡
                mActivity.next(BindMobileState.one);

            }
        });
    }



    /**
     * Passed to the next step as an intent extra, which is why it is Serializable. The constructor
     * sets default left and right texts from string resources, so the fragment must be attached
     * when it is built.
     */
    public class BindMobileOne implements Serializable {
        private static final long serialVersionUID = 1L;
        public BindMobileOne(){
            this.leftText = getString(R.string.bindMobile_two);
            this.ritthText = getString(R.string.next);
        }
        public String mobile;
        public String leftText;
        public String ritthText;
        public String status;
        public String password;//密码
    }

    protected boolean check() {
        // Reads only the mobile field. Like checkModify, a true result from check shows the error
        // and stops the request.
        bindMobileBean = new BindMobileBean();
        bindMobileBean.mobile = bindMobile_et_mobile.getText().toString()
                .trim();
        if (bindMobileBean.check(getResources())) {
            showToast(bindMobileBean.getErrMsg());
            return false;
        }
        return true;
    }

    protected void exit() {
        // Does nothing if the fragment is not attached. Otherwise it asks the activity to step
        // back from step one.
        if (mActivity != null) {
            mActivity.last(BindMobileState.one);
        }
    }

}
