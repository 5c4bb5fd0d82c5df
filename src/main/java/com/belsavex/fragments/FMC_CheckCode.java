/*
 * Runs the verification-code step shared by registration, password recovery and binding or
 * changing a mobile number. It reads the previous step's data from the host activity's intent,
 * asks the server to send an SMS code, runs a 60-second resend countdown and submits the code the
 * user enters. Two things select the flow: sourceValue from the fragment arguments decides how
 * data is read and which title is built, and the host activity type captured in onAttach decides
 * which requests next() sends and which host step methods exit() and resultCheckCodeSuccess call.
 * Registration also shows an image captcha, a password field and a province/city picker, and after
 * success it logs in with the new account. Two flags carry state: getCheckCodeSuccess means an SMS
 * was sent, and isCheckCodeSuccess means the entered code was accepted.
 */
package com.belsavex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_BindMobile;
import com.belsavex.activities.ACE_FindPassWord;
import com.belsavex.activities.ACE_Login;
import com.belsavex.activities.ACE_MyUserInfo;
import com.belsavex.activities.ACE_Regist;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.adapter.DialogProvinceAdapter;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.bean.user.AutoAuditResult;
import com.belsavex.bean.user.ProviceBean;
import com.belsavex.bean.user.UserBean;
import com.belsavex.dialog.DialogList;
import com.belsavex.fragments.bindMobile.FMC_BindMobile;
import com.belsavex.fragments.findPassWord.FMC_FindPassWordOne;
import com.belsavex.fragments.regist.FMC_RegistOne;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.RegistVerificationCodeBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.AreaCodeProvinceCityBean;
import com.belsavex.network.response.CheckVerifyCodeBean;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CertificateValidator;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.ParamEncryptor;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import java.util.ArrayList;
import java.util.HashMap;

public class FMC_CheckCode extends JumiBaseFragment {
    public static final String LEFT_TEXT = "left_text";
    public static final String RIGHT_TEXT = "right_text";
    /**
     * DATA is the key both for the source value in the fragment arguments and for the previous
     * step's Serializable data in the host intent.
     */
    public static final String DATA = "data";
    public static final String SOURCE = "source";
    public static final int RESULTCODE = 100;
    // 查询验证码的Button
    @ViewInject(id = R.id.bt_checkCode)
    Button bt_checkCode;
    // 输入手机号码
    @ViewInject(id = R.id.tv_mobile)
    private TextView tv_mobile;
    // 请输入验证码
    @ViewInject(id = R.id.et_checkCode)
    private EditText et_checkCode;
    @ViewInject(id = R.id.bt_verify_code)
    ImageView bt_verify_code;
    @ViewInject(id = R.id.ll)
    private LinearLayout ll;
    // 清空输入信息
    @ViewInject(id = R.id.iv_checkCode_delete)
    private ImageView iv_checkCode_delete;
    // 验证码成功
    @ViewInject(id = R.id.check_code_ll_success)
    private LinearLayout check_code_ll_success;
    // 验证码错误
    @ViewInject(id = R.id.check_code_ll_error)
    private LinearLayout check_code_ll_error;
    // leftButton
    private TextView tv_leftText;
    // rightButton
    private TextView tv_rightText;
    @ViewInject(id = R.id.check_code_tv_address)
    TextView check_code_tv_address;
    /**
     * Both texts start empty; the visible title texts are set later from the flow's data.
     */
    private String leftText = "";
    private String rightText = "";
    @ViewInject(id = R.id.check_title)
    TextView check_title;
    //内容来源
    private int sourceValue;
    // 时间定时器
    private TimeCount timeCount;
    /**
     * Total countdown length in milliseconds. With countDownInterval at 100 this gives 600 ticks.
     * TimeCount divides the remaining time by countDownInterval and then by 10 to show whole
     * seconds, so changing the interval also changes the number shown.
     */
    private long millisInFuture = 60000;
    /**
     * Tick interval in milliseconds. TimeCount.onTick also uses it as a divisor, so it must not be
     * zero.
     */
    long countDownInterval = 100;
    // 注册-1
    FMC_RegistOne.RegistOneCheckData registOneData;
    // 找回密码-1
    private FMC_FindPassWordOne.FindPassWordOne findPwOneData;
    // 绑定手机-1
    private FMC_BindMobile.BindMobileOne bindMobileOneData;
    // 用户密码
    @ViewInject(id = R.id.et_password)
    EditText et_password;
    //图片验证码
    @ViewInject(id = R.id.et_verify_code)
    EditText et_verify_code;
    @ViewInject(id = R.id.check_code_address)
    RelativeLayout check_code_address;
    //所选地区
    ACE_MyUserInfo.AddressBean addressBean = new ACE_MyUserInfo.AddressBean();
    /**
     * Holds the province picked while the region dialog is open. A new instance is made for each
     * dialog, and an empty province in it marks a top-level pick rather than a city pick.
     */
    ACE_MyUserInfo.AddressBean tempAddressbean;
    //查询所有省份及城市集合
    ArrayList<ProviceBean> provinces;
    //仿PC下拉框
    DialogList mProvinceListview;
    //仿pc下拉框adapter
    DialogProvinceAdapter mAdapter;
    //验证码bean
    CheckVerifyCodeBean checkVerifyCodeBean;
    @ViewInject(id = R.id.iv_password_delete)
    ImageView iv_password_delete;
    @ViewInject(id = R.id.iv_verify_code_delete)
    ImageView iv_verify_code_delete;
    @ViewInject(id = R.id.verify_code)
    View verify_code;
    @ViewInject(id = R.id.check_code_view)
    View check_code_view;
    @ViewInject(id = R.id.verify_linearlayout)
    LinearLayout verify_linearlayout;
    @ViewInject(id = R.id.check_code_password)
    private LinearLayout check_code_password;
    @ViewInject(id = R.id.bt_show_password)
    ImageView bt_show_password;
    /**
     * True while the password is shown as plain text; bt_show_password toggles it.
     */
    private boolean mbDisplayFlg = false;
    // 验证码是否成功
    private boolean getCheckCodeSuccess;
    // 注册界面
    ACE_Regist registActivity;
    // 找回密码
    private ACE_FindPassWord findPassWordActivity;
    // 绑定手机
    private ACE_BindMobile bindMobileActivity;
    // 被动杀死
    private boolean myIsBack;
    // 是否已经成功提交验证码
    private boolean isCheckCodeSuccess;
    // 是否获取验证码
    private boolean isGetCheckCode;

    /**
     * Stores only the source's integer value under DATA. onAttach reads it back with -1 as the
     * default, which matches no CheckCodeSource, so an argument bundle without DATA follows none
     * of the source branches.
     */
    public static FMC_CheckCode newInstance(CheckCodeSource source) {
        FMC_CheckCode fragment = new FMC_CheckCode();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA, source.getValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmc_check_code;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            // sourceValue is read here because myInitTitle and getCheckCode branch on it. At most
            // one of the three host references is set, by instanceof, and the others stay null.
            // Every later flow test checks them in the order registration, password recovery,
            // binding. Registration also sends an analytics event whose state is the second-step
            // title.
            sourceValue = getArguments().getInt(DATA, -1);
            if (activity instanceof ACE_Regist) {
                registActivity = (ACE_Regist) activity;
                if (mContext instanceof JumiBaseActivity) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("state", getResources().getString(R.string.regist_second_title));
                    ((JumiBaseActivity) mContext).mobClickEventMap("MY_ZCBZ", map);
                    ((JumiBaseActivity) mContext).draderaClickEventMap("MY_ZCBZ", map);
                }
            } else if (activity instanceof ACE_FindPassWord) {
                findPassWordActivity = (ACE_FindPassWord) activity;
            } else if (activity instanceof ACE_BindMobile) {
                bindMobileActivity = (ACE_BindMobile) activity;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isCheckCodeSuccess is cleared each time the host activity is created for this fragment;
        // initTitle tests it to decide whether to show the code as already sent.
        isCheckCodeSuccess = false;
    }

    @Override
    public void initTitle() {
        // 清空请输入验证码
        CommonUtils.bindClearButton(et_checkCode, iv_checkCode_delete);
        // 清空输入密码
        CommonUtils.bindClearButton(et_password, iv_password_delete);
        // 清空图形验证码
        CommonUtils.bindClearButton(et_verify_code, iv_verify_code_delete);
        // isGetCheckCode stays false until the send button is pressed. Because of that, the
        // getCheckCode call below only fills the screen from the intent data and sends no SMS
        // request.
        isGetCheckCode = false;
        bt_checkCode.setOnClickListener(this);
        bt_show_password.setOnClickListener(this);
        check_code_address.setOnClickListener(this);
        bt_verify_code.setOnClickListener(this);
        bt_show_password.setPressed(false);
        // 加载标题
        myInitTitle();
        getCheckCode();
        // 默认进来设置为发送成功
        if (!isCheckCodeSuccess && CheckCodeSource.REGIST.getValue() != sourceValue) {
            resultGetCheckCodeOnSuccess();
        }
        // The password, region and divider rows are shown only when the host is the registration
        // activity; the test uses the host reference, not sourceValue.
        if (registActivity != null) {
            check_code_view.setVisibility(View.VISIBLE);
            check_code_address.setVisibility(View.VISIBLE);
            check_code_password.setVisibility(View.VISIBLE);
        } else {
            check_code_view.setVisibility(View.GONE);
            check_code_address.setVisibility(View.GONE);
            check_code_password.setVisibility(View.GONE);
        }
    }

    /**
     * 加载标题
     */
    private void myInitTitle() {
        // Both back actions call exit(), which returns the host to its previous step.
        addLeftImageView(R.drawable.ico_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.logInfo("FMC_CheckCode last");
                exit();
            }
        });

        // Registration gets a middle title and no left text view, so tv_leftText stays null in
        // that flow. The other flows get a left text that is filled later from the previous step's
        // data.
        if (CheckCodeSource.REGIST.getValue() == sourceValue) {
            addMiddleTextView(R.string.check_phonenumber, null);
        } else {
            tv_leftText = addLeftTextView(leftText, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    AppLogger.logInfo("FMC_CheckCode last");
                    exit();
                }
            });
        }
        tv_rightText = addRightTextView(rightText, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppLogger.logInfo("FMC_CheckCode next");
                next();
            }
        });
    }

    /**
     * 获取上一个界面传递过来的数据
     */
    private void getCheckCode() {
        // Reads the previous step's data from the host intent and fills the screen for the current
        // source. It runs at setup and, outside registration, on every send-button press. The send
        // methods it reaches issue a request only when isGetCheckCode is true.
        Intent intent = getIntent();
        if (intent != null) {
            if (CheckCodeSource.REGIST.getValue() == sourceValue) {
                // For registration it also fetches the captcha image and the phone's home area.
                // The SMS itself is sent only by getRegistCheckCode, from the send button.
                if (intent.getSerializableExtra(DATA) != null) {
                    registOneData = (FMC_RegistOne.RegistOneCheckData) intent.getSerializableExtra(DATA);
                    // 修改title和button
                    check_title.setText(JumiApplication.getContext().getResources().getString(R.string.alter_checkCode_new));
                    tv_mobile.setText(registOneData.mobile);
                    bt_checkCode.setText(JumiApplication.getContext().getResources().getString(R.string.alter_checkcode_send));
                    bt_checkCode.setTextColor(JumiApplication.getContext().getResources().getColor(R.color.font_blue));
                    // 注册显示图片验证码
                    getCheckVerifyCode();
                    getAreaCodeProvinceCity();
                }
            } else if (CheckCodeSource.FORGET.getValue() == sourceValue) {
                if (intent.getSerializableExtra(DATA) != null) {
                    findPwOneData = (FMC_FindPassWordOne.FindPassWordOne) intent.getSerializableExtra(DATA);
                }
                getFindPassWordCheckCode(findPwOneData);
            } else if (CheckCodeSource.BINDMOBILE.getValue() == sourceValue) {
                if (intent.getSerializableExtra(DATA) != null) {
                    bindMobileOneData = (FMC_BindMobile.BindMobileOne) intent.getSerializableExtra(DATA);
                }
                // The status string chosen in the previous step selects between binding a new
                // mobile and changing the bound one; any other status sends nothing.
                if (bindMobileOneData.status.equals("channel.BindingMobileSendMobile")) {
                    getBindMobileCheckCode(bindMobileOneData);
                } else if (bindMobileOneData.status.equals("jm.SendUpdatePartnerMobileVerificationCode")) {
                    getUpdataMobileCheckCode(bindMobileOneData);
                }
            } else if (CheckCodeSource.UNBINGMOBILE.getValue() == sourceValue) {

            }
        }
    }

    /**
     * 获取找回密码输入的数据
     *
     * @param findPwOneData
     */
    private void getFindPassWordCheckCode(final FMC_FindPassWordOne.FindPassWordOne findPwOneData) {

        // When no SMS is outstanding, the code field is cleared, and only after a send-button
        // press is channel.RetrievePwdSendMobile requested. On success the screen shows the sent
        // state and starts the countdown; on failure it shows the error banner and the server
        // message. When a code was already sent, only the mobile number and the clear button are
        // restored.
        tv_leftText.setText(findPwOneData.leftText);

        tv_rightText.setText(findPwOneData.ritthText);

        if (!getCheckCodeSuccess) {
            et_checkCode.setText("");
            iv_checkCode_delete.setVisibility(View.INVISIBLE);
            if (isGetCheckCode) {
                BeanHashMap map = new BeanHashMap();
                map.put("Mobile", findPwOneData.mobile);
                RequestParams requestParams = new RequestParams(this);
                requestParams.setArgs(GsonUtil.toJson(map));
                requestParams.setMethod("channel.RetrievePwdSendMobile");
                VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {

                    @Override
                    public void onSucceed(NetResponseBean result) {
                        resultGetCheckCodeOnSuccess();
                    }

                    @Override
                    public void onFailed(NetResponseBean result) {
                        getCheckCodeError(result.getErrMsg());
                    }

                });
            }
        } else {
            tv_mobile.setText(findPwOneData.mobile);
            // The clear icon appears only if the field already holds non-blank text, for example
            // after the view is rebuilt.
            if (et_checkCode.getText().toString().trim().length() > 0) {
                iv_checkCode_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绑定手机获取验证码
     */
    private void getBindMobileCheckCode(final FMC_BindMobile.BindMobileOne bindMobileOneData) {

        // Follows the same pattern as password recovery. The difference is that the right title is
        // fixed to the "over" string and the request to channel.BindingMobileSendMobile uses the
        // lower-case key "mobile".
        tv_leftText.setText(bindMobileOneData.leftText);

        tv_rightText.setText(mContext.getResources().getString(R.string.over));

        if (!getCheckCodeSuccess) {
            et_checkCode.setText("");
            iv_checkCode_delete.setVisibility(View.INVISIBLE);
            if (isGetCheckCode) {
                BeanHashMap map = new BeanHashMap();
                map.put("mobile", bindMobileOneData.mobile);
                RequestParams requestParams = new RequestParams(this);
                requestParams.setArgs(GsonUtil.toJson(map));
                requestParams.setMethod("channel.BindingMobileSendMobile");
                VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {

                    @Override
                    public void onSucceed(NetResponseBean result) {
                        resultGetCheckCodeOnSuccess();
                    }

                    @Override
                    public void onFailed(NetResponseBean result) {
                        getCheckCodeError(result.getErrMsg());
                    }

                });
            }
        } else {
            tv_mobile.setText(bindMobileOneData.mobile);
            if (et_checkCode.getText().toString().trim().length() > 0) {
                iv_checkCode_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更换手机获取验证码
     */
    private void getUpdataMobileCheckCode(final FMC_BindMobile.BindMobileOne bindMobileOneData) {

        // Changing the mobile also sends the password from the previous step, encrypted by
        // ParamEncryptor, with jm.SendUpdatePartnerMobileVerificationCode.
        tv_leftText.setText(bindMobileOneData.leftText);

        tv_rightText.setText(mContext.getResources().getString(R.string.over));

        if (!getCheckCodeSuccess) {
            et_checkCode.setText("");
            iv_checkCode_delete.setVisibility(View.INVISIBLE);
            if (isGetCheckCode) {
                BeanHashMap map = new BeanHashMap();
                map.put("mobile", bindMobileOneData.mobile);
                map.put("password", ParamEncryptor.encrypt(bindMobileOneData.password));
                RequestParams requestParams = new RequestParams(this);
                requestParams.setArgs(GsonUtil.toJson(map));
                requestParams.setMethod("jm.SendUpdatePartnerMobileVerificationCode");
                VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {

                    @Override
                    public void onSucceed(NetResponseBean result) {
                        resultGetCheckCodeOnSuccess();
                    }

                    @Override
                    public void onFailed(NetResponseBean result) {
                        getCheckCodeError(result.getErrMsg());
                    }

                });
            }
        } else {
            tv_mobile.setText(bindMobileOneData.mobile);
            if (et_checkCode.getText().toString().trim().length() > 0) {
                iv_checkCode_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取注册输入的数据
     *
     * @param registOneData
     */
    private void getRegistCheckCode(final FMC_RegistOne.RegistOneCheckData registOneData) {
        // Runs only from the send button during registration. Before sending, it copies the area
        // that getAreaCodeProvinceCity stored in registOneData into addressBean, which next()
        // checks for a city. A region picked in the dialog is therefore replaced by the looked-up
        // area on every resend.
        tv_rightText.setText(registOneData.rightText);
        if (!getCheckCodeSuccess) {
            // 获取省份和城市
            et_checkCode.setText("");
            addressBean.province = registOneData.Province;
            addressBean.city = registOneData.City;
            addressBean.areacode = registOneData.AreaCode;
            if (!TextUtils.isEmpty(registOneData.Province)) {
                // Equal names are printed once; otherwise the label is "Province-City", for
                // example Province "A" and City "B" show "A-B".
                if (registOneData.Province.equals(registOneData.City)) {
                    check_code_tv_address.setText(registOneData.City);
                } else {
                    check_code_tv_address.setText(registOneData.Province + "-" + registOneData.City);
                }
            }
            iv_checkCode_delete.setVisibility(View.INVISIBLE);
            if (isGetCheckCode) {
                BeanHashMap map = new BeanHashMap();
                map.put("Mobile", registOneData.mobile);
                // The captcha key is sent only if a captcha bean was fetched. The typed captcha
                // characters are always sent, and onClick has already checked that they are not
                // empty.
                if (checkVerifyCodeBean != null) {
                    map.put("VerifyCodeKey", checkVerifyCodeBean.VerifyCodeKey);
                }
                map.put("VerifyCodeNum", et_verify_code.getText().toString());
                RequestParams requestParams = new RequestParams(this);
                requestParams.setArgs(GsonUtil.toJson(map));
                requestParams.setMethod("jm.SendRegisterVerificationCodeNew");
                VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {

                    @Override
                    public void onSucceed(NetResponseBean result) {
                        resultGetCheckCodeOnSuccess();
                    }

                    @Override
                    public void onFailed(NetResponseBean result) {
                        // On failure the captcha is refreshed and its input cleared, so the next
                        // attempt uses a new image and key.
                        getCheckCodeError(result.getErrMsg());
                        getCheckVerifyCode();
                        et_verify_code.setText(null);
                    }

                });
            }
        } else {
            tv_mobile.setText(registOneData.mobile);
            if (et_checkCode.getText().toString().trim().length() > 0) {
                iv_checkCode_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 返回上一步
     */
    protected void exit() {
        // Clearing the sent flag makes a later return to this step start from the unsent state.
        // The host then goes back from its step two.
        getCheckCodeSuccess = false;
        if (registActivity != null) {
            registActivity.last(ACE_Regist.RegistState.two);
        } else if (findPassWordActivity != null) {
            findPassWordActivity.last(ACE_FindPassWord.FindPassWordState.two);
        } else if (bindMobileActivity != null) {
            bindMobileActivity.last(ACE_BindMobile.BindMobileState.two);
        }
    }

    /**
     * 检测验证码是否错误
     *
     * @param isError
     */
    private void checkCodeIsError(boolean isError) {
        // Exactly one of the two banners is visible after this call.
        if (isError) {
            check_code_ll_success.setVisibility(View.GONE);
            check_code_ll_error.setVisibility(View.VISIBLE);
        } else {
            check_code_ll_success.setVisibility(View.VISIBLE);
            check_code_ll_error.setVisibility(View.GONE);
        }
    }

    /**
     * 检测验证码发送错误
     *
     * @param message
     */
    final void getCheckCodeError(String message) {
        // Used when sending the SMS fails. The code counts as not sent, the error banner shows and
        // the server message is toasted; the countdown is not started.
        getCheckCodeSuccess = false;
        checkCodeIsError(true);
        showToast(message);
    }

    /**
     * 下一步
     */
    protected void next() {
        // Both inputs are trimmed, and the code must be exactly 6 characters after trimming. For
        // example, " 12345 " fails because it has length 5.
        final String _checkCode = et_checkCode.getText().toString().trim();
        final String _password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(_checkCode)) {
            showToast(R.string.alert_checkCodeIsNotNull);
        } else if (_checkCode.length() != 6) {
            showToast(R.string.alert_checkCodeLensMustSix);
        } else {
            // These checks apply to registration only, and each one stops with a toast. The
            // password must be non-empty and pass CertificateValidator.isValidPassword, and
            // addressBean must hold a city, set by getRegistCheckCode or by the region dialog.
            if (registActivity != null) {
                if (TextUtils.isEmpty(_password)) {
                    showToast(R.string.alert_password);
                    return;
                } else if (!CertificateValidator.isValidPassword(_password)) {
                    showToast(R.string.alert_password_error);
                    return;
                } else {
                    if (TextUtils.isEmpty(addressBean.city)) {
                        showToast("请选择所属地区");
                        return;
                    }
                }
            }
            if (registActivity != null) {
                // The request carries the encrypted password. registOneData keeps the plain
                // trimmed password so that login() can encrypt it again and store it in the
                // UserBean.
                final RegistVerificationCodeBean bean = new RegistVerificationCodeBean();
                bean.guid = registOneData.guid;
                bean.mobile = registOneData.mobile;
                bean.yzm = _checkCode;
                bean.city = addressBean.city;
                bean.province = addressBean.province;
                bean.password = ParamEncryptor.encrypt(_password);
                registOneData.password = _password;
                bean.name = registOneData.name;
                bean.areacode = addressBean.areacode;
                bean.utm_source = AppInfoUtils.getUtmSource(mActivity);
                RequestParams requestParams = new RequestParams(this);
                requestParams.setArgs(GsonUtil.toJson(bean));
                requestParams.setMethod("jm.SubmitRegisterNew");
                VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {

                    @Override
                    public void onSucceed(NetResponseBean result) {
                        resultCheckCodeSuccess(result);
                    }

                    @Override
                    public void onFailed(NetResponseBean result) {
                        showToastShort(result.getErrMsg());
                    }

                });
            } else if (findPassWordActivity != null) {
                // Password recovery checks the code against the mobile number from the previous
                // step. A rejected code only toasts and clears isCheckCodeSuccess.
                BeanHashMap map = new BeanHashMap();
                map.put("yzm", _checkCode);
                map.put("Mobile", findPwOneData.mobile);
                RequestParams requestParams = new RequestParams(this);
                requestParams.setArgs(GsonUtil.toJson(map));
                requestParams.setMethod("channel.RetrievePwdCheckCode");
                VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {

                    @Override
                    public void onSucceed(NetResponseBean result) {
                        resultCheckCodeSuccess(result);
                    }

                    @Override
                    public void onFailed(NetResponseBean result) {
                        checkCodeError(result.getErrMsg());
                    }

                });
            } else if (bindMobileActivity != null) {
                BeanHashMap map = new BeanHashMap();
                map.put("mobile", bindMobileOneData.mobile);
                map.put("yzm", _checkCode);
                // Binding and changing send the same mobile/yzm map but call different check
                // methods, chosen by the same status string that picked the send method.
                if (bindMobileOneData.status.equals("channel.BindingMobileSendMobile")) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.setArgs(GsonUtil.toJson(map));
                    requestParams.setMethod("channel.BindingMobileCheckCode");
                    VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {

                        @Override
                        public void onSucceed(NetResponseBean result) {
                            // 通知改变setting信息
                            CommonUtils.sendLocalAction(mContext, "android_action_update_config_setting");
                            resultCheckCodeSuccess(result);
                        }

                        @Override
                        public void onFailed(NetResponseBean result) {
                            checkCodeError(result.getErrMsg());
                        }

                        @Override
                        public void onFinished(NetResponseBean result) {
                            // Besides the base behaviour, onFinished toasts the response's
                            // message.
                            super.onFinished(result);
                            showToastShort(result.getErrMsg());
                        }

                    });
                } else if (bindMobileOneData.status.equals("jm.SendUpdatePartnerMobileVerificationCode")) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.setArgs(GsonUtil.toJson(map));
                    requestParams.setMethod("jm.UpdatePartnerMobile");
                    VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {

                        @Override
                        public void onSucceed(NetResponseBean result) {
                            resultCheckCodeSuccess(result);
                        }

                        @Override
                        public void onFailed(NetResponseBean result) {
                            checkCodeError(result.getErrMsg());
                        }

                    });
                }
            }
        }
    }

    /**
     * 重新验证码，发送失效检测
     *
     * @param message
     */
    final void checkCodeError(String message) {
        // Used when checking an entered code fails. Unlike getCheckCodeError, it keeps the sent
        // state and the countdown.
        isCheckCodeSuccess = false;
        showToast(message);
    }

    /**
     * 登陆
     */
    private void login(final AutoAuditResult result) {
        // Logs the new account in, using the mobile number as login name and the plain password
        // saved in next(), encrypted for the request. On success the host records the user and
        // client id, and JumiApplication is asked to remove the activity tagged
        // ACE_Login.ACE_LOGIN. Then the main screen and the success page open and the registration
        // activity finishes. No failure handler is overridden here.
        final BeanHashMap params = new BeanHashMap();
        params.put("LoginName", registOneData.mobile);
        params.put("PassWord", ParamEncryptor.encrypt(registOneData.password));
        String uid = GsonUtil.toJson(params);
        RequestParams requestParams = new RequestParams();
        requestParams.setArgs(uid);
        requestParams.setMethod("jm.login");
        VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {

            @Override
            public void onSucceed(NetResponseBean response) {
                UserBean userBean = GsonUtil.fromJson3(response.getData(), UserBean.class);
                // The login name and plain password are written onto the parsed user before it is
                // handed to the host.
                userBean.LoginName = registOneData.mobile;
                userBean.PassWord = registOneData.password;
                registActivity.resultLoginSuccess(userBean);
                registActivity.updateClientId(userBean.PartnerId);
                // 登录去掉自己返回到首页
                JumiApplication.removeActivityByTag(ACE_Login.ACE_LOGIN);
                toDetail(result);
                registActivity.finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
            }

        });
    }

    /**
     * 验证码检测成功
     *
     * @param result
     */
    final void resultCheckCodeSuccess(NetResponseBean result) {
        // Set first, so that a later onDestroyView does not treat the view as left unfinished.
        isCheckCodeSuccess = true;
        if (registActivity != null) {
            // The server's PartnerId becomes registOneData.guid, and the updated data is put back
            // into the host intent, where onResume reads it again.
            AutoAuditResult bean = GsonUtil.fromJson3(result.getData(), AutoAuditResult.class);
            // 传递数据
            registOneData.guid = bean.PartnerId;
            getIntent().putExtra("data", registOneData);
            // The partner code is stored only when it is non-empty. The user type is always stored
            // before login starts.
            if (!TextUtils.isEmpty(bean.PartnerCode)) {
                AppPreferences.getInstance().setPartnerCode(bean.PartnerCode);
            }
            // 登陆绑定userType
            AppPreferences.getInstance().setUserType(bean.UserType);
            // 去登陆
            this.login(bean);
            if (mContext instanceof JumiBaseActivity) {
                HashMap<String, String> map = new HashMap<>();
                map.put("state", getResources().getString(R.string.zccg));
                ((JumiBaseActivity) mContext).mobClickEventMap("MY_ZCBZ", map);
                ((JumiBaseActivity) mContext).draderaClickEventMap("MY_ZCBZ", map);
            }
        } else if (findPassWordActivity != null) {
            // The other flows pass their data on through the host intent and advance the host from
            // step two.
            getIntent().putExtra("data", findPwOneData);
            findPassWordActivity.next(ACE_FindPassWord.FindPassWordState.two);
        } else if (bindMobileActivity != null) {
            getIntent().putExtra("data", bindMobileOneData.mobile);
            bindMobileActivity.next(ACE_BindMobile.BindMobileState.two);
        }
    }

    /**
     * 重新验证码，发送成功检测
     */
    final void resultGetCheckCodeOnSuccess() {

        // Called after a successful SMS send, and at setup outside registration. It shows the
        // success banner and toast and starts the countdown. It then shows the mobile number from
        // whichever flow data is present, checking registration, recovery and binding in that
        // order.
        getCheckCodeSuccess = true;
        // 检测验证码是否正确
        checkCodeIsError(false);
        showToast(R.string.checkCodeSendSuccess);
        startTimeCount();

        if (registOneData != null) {
            tv_mobile.setText(registOneData.mobile);
        } else if (findPwOneData != null) {
            tv_mobile.setText(findPwOneData.mobile);
        } else if (bindMobileOneData != null) {
            tv_mobile.setText(bindMobileOneData.mobile);
        }
    }

    private void startTimeCount() {
        // 开始计时
        if (timeCount == null) {
            // The timer is created on first use with the fragment's duration and interval.
            // stopTimeCount clears it, so the next start builds a new one.
            timeCount = new TimeCount(this, millisInFuture, countDownInterval);
        }
        timeCount.start();
    }

    private void stopTimeCount() {
        // Cancels and drops the timer so that no later tick touches the button once the view is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_verify_code://获取验证码的图片
                getCheckVerifyCode();
                break;
            case R.id.bt_checkCode:
                //如果在注册的时候图形验证码没填写
                if (CheckCodeSource.REGIST.getValue() == sourceValue && TextUtils.isEmpty(et_verify_code.getText().toString())) {
                    showToast("请输入图象验证码");
                    return;
                }
                // Resetting getCheckCodeSuccess and setting isGetCheckCode make the send methods
                // clear the input and actually issue the request. Registration sends directly; the
                // other flows go through getCheckCode, which re-reads the intent first.
                getCheckCodeSuccess = false;
                isGetCheckCode = true;
                if (CheckCodeSource.REGIST.getValue() == sourceValue) {
                    getRegistCheckCode(registOneData);
                } else {
                    getCheckCode();
                }
                break;
            case R.id.bt_show_password:
                // Switches between plain and masked text. The cursor is then put back at the end
                // of the text and the flag is flipped.
                if (!mbDisplayFlg) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    bt_show_password.setImageResource(R.drawable.dradera_mod_icon_yj_selected);
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    bt_show_password.setImageResource(R.drawable.dradera_mod_icon_yj_normal);
                }
                et_password.setSelection(et_password.getText().toString().length());
                mbDisplayFlg = !mbDisplayFlg;
                et_password.postInvalidate();
                break;
            case R.id.check_code_address:
                // Loads the region list on first use, then opens the picker.
                location();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isCopyParentTitle() {
        return false;
    }

    /**
     * AreaCode：地区码 Province：省、市、直辖市 City:市、区、县
     */
    public void getAreaCodeProvinceCity() {
        // Used by registration only. It reveals the captcha row, then looks up the phone's home
        // area. When data comes back, the label shows the area and registOneData's AreaCode,
        // Province and City are replaced. addressBean is not touched here, so next() sees the area
        // only after getRegistCheckCode copies it. A failure is silent and leaves the label
        // unchanged.
        verify_linearlayout.setVisibility(View.VISIBLE);
        verify_code.setVisibility(View.VISIBLE);
        BeanHashMap map = new BeanHashMap();
        map.put("mobile", registOneData.mobile);
        RequestParams requestParams = new RequestParams(this);
        requestParams.setArgs(GsonUtil.toJson(map));
        requestParams.setMethod("jm.GetAreaCodeProvinceCity");
        VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity()) {

            @Override
            public void onSucceed(NetResponseBean result) {
                if (!TextUtils.isEmpty(result.getData())) {
                    areaCodeProvinceCityBean = GsonUtil.fromJson3(result.getData(), AreaCodeProvinceCityBean.class);
                    if (areaCodeProvinceCityBean != null) {
                        // A City equal to the Province is printed once; otherwise the label is
                        // "Province-City".
                        if (areaCodeProvinceCityBean.City.equals(areaCodeProvinceCityBean.Province)) {
                            check_code_tv_address.setText(areaCodeProvinceCityBean.City);
                        } else {
                            check_code_tv_address.setText(areaCodeProvinceCityBean.Province + "-" + areaCodeProvinceCityBean.City);
                        }
                        registOneData.AreaCode = areaCodeProvinceCityBean.AreaCode;
                        registOneData.Province = areaCodeProvinceCityBean.Province;
                        registOneData.City = areaCodeProvinceCityBean.City;
                    }
                }
            }

            @Override
            public void onFailed(NetResponseBean result) {
            }
        });
    }

    /**
     * 手机号归属地
     */
    AreaCodeProvinceCityBean areaCodeProvinceCityBean = new AreaCodeProvinceCityBean();

    /**
     * 加载选择地区控件
     */
    final void initCommonDialog() {

        // Each opening starts with an empty tempAddressbean and a new dialog and adapter built on
        // the cached top-level list, so the picker always begins at the provinces.
        tempAddressbean = new ACE_MyUserInfo.AddressBean();
        mProvinceListview = new DialogList(mContext);
        mAdapter = new DialogProvinceAdapter(mContext);
        mAdapter.setData(provinces);

        mProvinceListview.setAdapter(mAdapter);
        mProvinceListview.init();
        mProvinceListview.setTitle(mContext.getResources().getString(R.string.please_select));

        mProvinceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProviceBean pi = (ProviceBean) mAdapter.getItem(position);

                // 没有下级城市时直接选中
                if (pi.children == null || pi.children.size() == 0) {
                    // A leaf entry ends the pick. If no province was chosen in this dialog, the
                    // entry is top-level with no cities and fills both province and city with its
                    // name. Otherwise it is a city under the chosen province. In both cases its
                    // code becomes the area code.
                    mProvinceListview.dismiss();
                    if (TextUtils.isEmpty(tempAddressbean.province)) {
                        addressBean.province = pi.name;
                        addressBean.areacode = pi.code;
                        addressBean.city = pi.name;
                    } else {
                        addressBean.city = pi.name;
                        addressBean.areacode = pi.code;
                    }
                    if (addressBean.city.equals(addressBean.province)) {
                        check_code_tv_address.setText(addressBean.city);
                    } else {
                        check_code_tv_address.setText(addressBean.province + "-" + addressBean.city);
                    }
                } else {
                    // An entry with children is a province. It is recorded, becomes the dialog
                    // title, and the same dialog then lists its children.
                    addressBean.province = pi.name;
                    tempAddressbean.province = pi.name;
                    mProvinceListview.setTitle(addressBean.province);
                    mAdapter.setData(pi.children);
                }
            }
        });


        mProvinceListview.show();
    }

    //加载省市列表
    private void location() {
        // provinces is cached after the first successful load. If parsing yields null it stays
        // null, no dialog opens, and the next tap requests the list again.
        if (provinces == null) {
            BeanHashMap map = new BeanHashMap();
            RequestParams requestParams = new RequestParams(this);
            requestParams.setArgs(GsonUtil.toJson(map));
            requestParams.setMethod("jm.GetProvincesAndCities");
            VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {
                @Override
                public void onSucceed(NetResponseBean result) {
                    provinces = GsonUtil.fromJson2(result.getData(), new TypeToken<ArrayList<ProviceBean>>() {
                    });
                    if (provinces != null) {
                        initCommonDialog();
                    }
                }
            });
        } else {
            initCommonDialog();
        }
    }

    /**
     * 获取图形验证码
     */
    final void getCheckVerifyCode() {
        // Fetches a new captcha. The parsed bean's key is later sent with the SMS request, and its
        // Base64 image data is decoded onto bt_verify_code. Empty data or a failure keeps the
        // previous image and bean.
        BeanHashMap map = new BeanHashMap();
        RequestParams requestParams = new RequestParams(this);
        requestParams.setArgs(GsonUtil.toJson(map));
        requestParams.setMethod("jm.CheckVerifyCode");
        VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {

            @Override
            public void onSucceed(NetResponseBean result) {
                if (!TextUtils.isEmpty(result.getData())) {
                    checkVerifyCodeBean = GsonUtil.fromJson3(result.getData(), CheckVerifyCodeBean.class);
                    bt_verify_code.setImageBitmap(CommonUtils.decodeBase64Bitmap(checkVerifyCodeBean.VerifyCodeData));
                }
            }

            @Override
            public void onFailed(NetResponseBean result) {
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the code was not accepted when the view goes away, myIsBack makes onResume clear the
        // input. The sent flag is also reset so the next setup starts unsent. The countdown always
        // stops.
        if (!isCheckCodeSuccess) {
            myIsBack = true;
            getCheckCodeSuccess = false;
        }
        stopTimeCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After such a return, the typed code is cleared and the keyboard opens on the code field.
        if (myIsBack) {
            myIsBack = false;
            et_checkCode.setText("");
            iv_checkCode_delete.setVisibility(View.INVISIBLE);
            CommonUtils.showKeyboard(mContext, et_checkCode);
        }
        Intent intent = getIntent();
        // 重新设置省市
        if (intent != null && CheckCodeSource.REGIST.getValue() == sourceValue) {
            if (intent.getSerializableExtra(DATA) != null) {
                registOneData = (FMC_RegistOne.RegistOneCheckData) intent.getSerializableExtra(DATA);
            }
        }
    }

    /**
     * 短时间计时
     */
    class TimeCount extends CountDownTimer {
        /**
         * Through this reference the timer reaches the fragment's send button and its
         * countDownInterval field.
         */
        private final FMC_CheckCode fragment;

        public TimeCount(FMC_CheckCode fragment, long millisInFuture, long countDownInterval) {
            // 总时间，间隔时间
            super(millisInFuture, countDownInterval);
            this.fragment = fragment;
        }

        // 计时过程
        @Override
        public void onTick(long l) {
            // 只让其单击一次
            fragment.bt_checkCode.setEnabled(false);
            fragment.bt_checkCode.setTextColor(fragment.getResources().getColor(R.color.text_hint_color));
            // Integer division of the remaining milliseconds by countDownInterval and then by 10
            // gives whole seconds. With 59950 ms left, 59950/100 = 599 and 599/10 = 59, shown as
            // "重新发送(59秒)". The button is disabled again on every tick.
            fragment.bt_checkCode.setText("重新发送(" + l / fragment.countDownInterval / 10 + "秒)");
        }

        // 计时完成
        @Override
        public void onFinish() {
            // 可以无限单击
            fragment.bt_checkCode.setTextColor(fragment.getResources().getColor(R.color.font_blue));
            // Restores the get-code label and colour and re-enables the button.
            fragment.bt_checkCode.setText(R.string.getCode);
            fragment.bt_checkCode.setEnabled(true);
        }
    }


    public void toDetail(AutoAuditResult result) {
        // Opens the main tab screen on module 0 first, then the registration success page in
        // CommonWebActivity on top of it, passing a LocalUrlBean through putExtra under "data".
        // The result argument is not read.
        Intent intent = new Intent(mContext, ACT_JumiTabMain.class);
        intent.putExtra(ACT_JumiTabMain.RL_MODULE, 0);
        startActivity(intent);

        LocalUrlBean bean = new LocalUrlBean();
        bean.Url = ConstantValue.REGISTSUCCESS;
        bean.PageTitle = getResources().getString(R.string.regist_success_title);
        bean.isJoin = true;
        bean.colse = true;
        putExtra("data", bean);
        startActivity(CommonWebActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);

    }

    /**
     * 检测验证码的来源
     *
     */
    public enum CheckCodeSource {
        /**
         * 注册
         */
        REGIST(1),
        /**
         * 忘记密码
         */
        FORGET(2),
        /**
         * 绑定手机号码
         */
        BINDMOBILE(3),
        /**
         * 解绑手机号码
         */
        UNBINGMOBILE(4);
        /**
         * This value is stored in the fragment arguments and compared with sourceValue.
         * UNBINGMOBILE has a branch in getCheckCode that does nothing.
         */
        private int value;

        CheckCodeSource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
