/*
 * Runs a login screen that fills the account field from the launching intent or from saved
 * preferences, checks the input, and sends a jm.login request with the password passed through
 * ParamEncryptor.encrypt. On success it stores session and user data in AppBaseApplication and
 * AppPreferences, notifies several server methods, returns a result and leaves through exit. Each
 * failed request increments login_errcount. From the fifth failure on, the login button instead
 * opens a dialog showing a locally generated six-digit code, which must be typed back before
 * checkLogin and loginInter run again. Server error codes pick a ConfirmDialog variant through
 * myShowDialog.
 */
package com.belsavex.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.statistics.StatisticsAgent;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.user.AutoAuditResult;
import com.belsavex.bean.user.UserBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.fragments.FMC_CheckCode;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.LoginBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ParamEncryptor;
import com.belsavex.widget.MyEmailHintEditText;

import java.util.Random;

/**
 * .登入界面
 * 
 */
@Deprecated
public class ACE_Login_old extends JumiBaseActivity implements OnClickListener
{
    /**
     * Tag string passed to setTag in init.
     */
    public static String ACE_LOGIN = "ace_login";
    
    /**
     * Its hint text is appended to the typed name by checkLogin before the name is sent.
     */
    @ViewInject(value = R.id.login_user_edit_content)
    private MyEmailHintEditText login_user_edit_content;
    
    @ViewInject(value = R.id.login_user_iv_delete)
    private ImageView login_user_iv_delete;
    
    @ViewInject(value = R.id.login_password_edit_content)
    private EditText login_password_edit_content;
    
    @ViewInject(value = R.id.login_password_iv_delete)
    private ImageView login_password_iv_delete;
    
    @ViewInject(value = R.id.login_bt_login)
    private Button login_bt_login;
    
    @ViewInject(value = R.id.login_forget_password)
    private TextView login_forget_password;
    
    private ConfirmDialog dialog;
    
    /**
     * Holds the int "source" extra, or -1 when the extra is absent, and is compared with
     * LoginSource values in init.
     */
    private int sourceValue;
    
    private String mobile;
    
    /**
     * When this equals "1006", exit opens ACT_JumiTabMain instead of finishing with an animation.
     */
    private String flag;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.ace_login;
    }
    
    @Override
    public void init()
    {
        setTag(ACE_LOGIN);
        
        myInitTitle();
        CommonUtils.bindClearButton(login_user_edit_content, login_user_iv_delete);
        CommonUtils.bindClearButton(login_password_edit_content, login_password_iv_delete);
        
        login_user_edit_content.sethintText(getString(R.string.login_user_hint));
        login_user_edit_content.setShow(true);
        
        login_bt_login.setOnClickListener(this);
        login_forget_password.setOnClickListener(this);
        
        login_forget_password.setText(Html.fromHtml("<u>" + getString(R.string.forget_password) + "</u>"));
        
        // The account comes from the "data" extra first and falls back to the saved username; only
        // a non-empty value is placed in the field, and focus then moves to the password.
        Intent intent = getIntent();
        sourceValue = intent.getIntExtra("source", -1);
        mobile = intent.getStringExtra("data");
        flag = intent.getStringExtra("flag");
        
        if (TextUtils.isEmpty(mobile))
        {
            mobile = AppPreferences.getInstance().getUsername();
        }
        
        if (!TextUtils.isEmpty(mobile))
        {
            login_user_edit_content.setText(mobile);
            CommonUtils.focusEditText(login_password_edit_content);
        }
        
        // Auto-login path: only when status is "1" are the name and password from the extras put
        // straight into LoginName and PassWord, which skips checkLogin, so no hint is appended and
        // no empty check runs.
        if (LoginSource.REGIST_SUCCESS.getValue() == sourceValue)
        {
            // 注册成功后自动登录
            String status = getIntent().getStringExtra("status");
            if ("1".equals(status))
            {
                LoginBean bean = new LoginBean();
                bean.LoginName = mobile;
                login_user_edit_content.setText(bean.LoginName);
                bean.PassWord = intent.getStringExtra("password");
                login_password_edit_content.setText(bean.PassWord);
                LoginName = bean.LoginName;
                PassWord = bean.PassWord;
                
                loginInter();
            }
            else
            {
                // Any other status, including a missing one, shows the registration dialog instead
                // of logging in.
                myShowDialog(DialogType.REGIST_SUCCESS);
            }
        }
        else if (LoginSource.FORGET_PASSWORD_SUCCESS.getValue() == sourceValue)
        {
            findPassWordSuccess();
        }
        
    }
    
    /**
     * .登录相关源
     * 
     */
    public enum LoginSource
    {
        /**
         * These values are matched against the int "source" extra read in init.
         */
        REGIST_SUCCESS(1), FORGET_PASSWORD_SUCCESS(2);
        
        private int value;
        
        private LoginSource(int value)
        {
            this.value = value;
        }
        
        public int getValue()
        {
            return value;
        }
        
    }
    
    private void findPassWordSuccess()
    {
    }
    
    private void myInitTitle()
    {
        // The back icon and the title text both call exit, so they behave like the hardware back
        // key handled in onKeyDown.
        addLeftImageView(R.drawable.ico_title_back, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                exit();
            }
        });
        
        addLeftTextView(R.string.member_login, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                exit();
            }
        });
        
        addRightTextView(R.string.regist, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, ACE_Regist.class);
                intent.putExtra("islogin_input", true);
                // The reply is only acted on in onActivityResult when its result code is 100.
                startActivityForResult(intent, 100);
                
                overridePendingTransition(R.anim.from_right_in, R.anim.none);
            }
        });
    }
    
    @Override
    public void onClick(View v)
    {
        // One listener serves both the main screen and the code dialog; tv_left, tv_rigth and
        // login_tv_swap only have listeners after yzm() has inflated that dialog.
        switch (v.getId())
        {
            case R.id.login_bt_login:
                login();
                
                break;
            case R.id.login_forget_password:
                startFromRightInAnim();
                startActivityForResult(ACE_FindPassWord.class, 100);
                
                mobClickEvent("MY_WJMM", null);
                draderaClickEvent("MY_WJMM", null);
                
                break;
            case R.id.tv_left:
                if (yzmDialog != null)
                {
                    yzmDialog.dismiss();
                }
                break;
            case R.id.tv_rigth:
                checkYZM();
                break;
            
            case R.id.login_tv_swap:
                
                // Disabling the swap view stops a second rolling thread from starting; swapYZM
                // enables it again on its last iteration.
                login_tv_swap.setEnabled(false);
                
                swapYZM();
                
                break;
            
            default:
                break;
        }
    }
    
    /**
     * Credentials read by checkLogin or set by the auto-login path, then shared with loginInter
     * and its success callback.
     */
    String LoginName;
    
    String PassWord;
    
    TextView login_tv_number, login_tv_swap;
    
    private Dialog yzmDialog;
    
    private EditText login_et_yzm;
    
    /**
     * Counts failed login responses; nothing in this class resets it, so once it reaches 5 every
     * tap on the login button opens the code dialog.
     */
    int login_errcount;
    
    private TextView login_tv_left;
    
    private TextView login_tv_rigth;
    
    private void login()
    {
        // For example, after five failed responses the count is 5, so yzm() runs and no request is
        // sent until the code is confirmed.
        if (login_errcount >= 5)
        {
            yzm();
        }
        else
        {
            if (checkLogin())
            {
                loginInter();
            }
        }
    }
    
    /**
     * Sends LoginName and the encrypted PassWord as JSON args to method jm.login. On success, the
     * parsed UserBean receives the unencrypted field values so that resultLoginSuccess can save
     * them.
     */
    private void loginInter()
    {
        BeanHashMap map = new BeanHashMap();
        map.put("LoginName", LoginName);
        map.put("PassWord", ParamEncryptor.encrypt(PassWord));
        String jsonStr = GsonUtil.toJson(map);
        RequestParams params = new RequestParams(this);
        params.setArgs(jsonStr);
        params.setMethod("jm.login");
        
        VolleyHelper.execute(params, new ProgressCallback(this, "正在登录...")
        {
            @Override
            public void onSucceed(NetResponseBean response)
            {
                UserBean userBean = GsonUtil.fromJson3(response.getData(), UserBean.class);
                userBean.LoginName = LoginName;
                userBean.PassWord = PassWord;
                resultLoginSuccess(userBean);
                // Runs after resultLoginSuccess, which has already called exit.
                updateClientId(userBean.PartnerId);
            }
            
            @Override
            public void onFailed(NetResponseBean response)
            {
                resultLoginFailed(response);
                // Incremented after the failure has been shown, so the fifth failure only affects
                // the next tap.
                login_errcount++;
            }
        });
    }
    
    /**
     * Reads both fields trimmed and reports only the first empty one in a toast; it returns true
     * only when both are filled.
     */
    private boolean checkLogin()
    {
        boolean isLegal = false;
        
        LoginName = CommonUtils.getTrimmedText(login_user_edit_content);
        PassWord = CommonUtils.getTrimmedText(login_password_edit_content);
        
        if (TextUtils.isEmpty(LoginName))
        {
            showToast("用户名不能为空!");
        }
        else if (TextUtils.isEmpty(PassWord))
        {
            showToast("登录密码不能为空!");
        }
        else
        {
            // A typed name "abc" with hint "xyz" becomes "abcxyz", and that full value is written
            // back into the field.
            LoginName = LoginName + login_user_edit_content.getHint();
            login_user_edit_content.setText(LoginName);
            
            isLegal = true;
        }
        
        return isLegal;
    }
    
    /**
     * A background thread draws 20 codes about 50 ms apart, roughly one second in total. Because
     * each getYzm call overwrites yzm, only the last code drawn is accepted by checkYZM. Text
     * updates are posted to the UI thread with runOnUiThread.
     */
    private void swapYZM()
    {
        new Thread(new Runnable()
        {
            String y = "";
            
            @Override
            public void run()
            {
                for (int i = 0; i < 20; i++)
                {
                    y = getYzm();
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            login_tv_number.setText(y);
                        }
                    });
                    SystemClock.sleep(50);
                    // Only the final iteration posts the re-enable for the swap view.
                    if (i == 19)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                login_tv_swap.setEnabled(true);
                            }
                        });
                    }
                }
            }
        }).start();
    }
    
    /**
     * Inflates dialog_yzm, keeps its views in fields so that onClick and checkYZM can reach them,
     * wires them to this activity, shows the dialog and starts the first rolling of codes.
     */
    private void yzm()
    {
        
        View view = View.inflate(this, R.layout.dialog_yzm, null);
        
        login_tv_number = (TextView) view.findViewById(R.id.login_tv_number);
        
        login_tv_swap = (TextView) view.findViewById(R.id.login_tv_swap);
        
        login_et_yzm = (EditText) view.findViewById(R.id.login_et_yzm);
        
        login_tv_left = (TextView) view.findViewById(R.id.tv_left);
        login_tv_rigth = (TextView) view.findViewById(R.id.tv_rigth);
        
        login_tv_left.setOnClickListener(this);
        login_tv_rigth.setOnClickListener(this);
        
        login_tv_swap.setOnClickListener(this);
        
        // A new Dialog is built on every call; yzmDialog always refers to the most recent one,
        // which is the one dismissed.
        yzmDialog = new Dialog(this, R.style.dialog);
        yzmDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        yzmDialog.show();
        
        swapYZM();
    }
    
    /**
     * Compares the trimmed input with yzm, which holds the digits without spaces, so the user
     * types "123456" for a display of "1 2 3 4 5 6".
     */
    private void checkYZM()
    {
        String etYzm = login_et_yzm.getText().toString().trim();
        if (TextUtils.isEmpty(etYzm))
        {
            showToast("验证码不能为空！");
        }
        else
        {
            if (!yzm.equals(etYzm))
            {
                showToast("输入的验证码不正确！");
            }
            else
            {
                AppLogger.logDebug("验证码-->" + etYzm);
                // Clearing yzm means the same code cannot be accepted twice; checkLogin then
                // re-reads both fields before the request is sent.
                yzm = "";
                yzmDialog.dismiss();
                if (checkLogin())
                {
                    loginInter();
                }
            }
        }
    }
    
    /**
     * .对话框类型
     * 
     */
    public enum DialogType
    {
        /**
         * Each value selects one ConfirmDialog style in myShowDialog.
         */
        REGIST_SUCCESS, USER_WAITPASS_CODE, USER_FROST_CODE, USER_UNPASS_CODE
    }
    
    private void myShowDialog(DialogType type)
    {
        // One ConfirmDialog is created lazily and reused for every dialog type.
        if (dialog == null)
        {
            dialog = new ConfirmDialog(mContext);
        }
        
        if (DialogType.REGIST_SUCCESS == type)
        {
            
            // Each time the registration dialog is shown, it also posts channel.AddRegisterInfo
            // with the current mobile value.
            notifyServiceRegistSuccess(mobile);
            // For this dialog and the waiting dialog, the call button comes first with the call
            // listener. For the frost and no-pass dialogs, the understand label comes first with
            // an empty listener and the call listener second.
            dialog.showSuccess(getString(R.string.regist_success), getString(R.string.regist_success_content), getString(R.string.callClientMobile), getString(R.string.understand), new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    callPhone("4000000000");
                }
            }, new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });
        }
        else if (DialogType.USER_FROST_CODE == type)
        {
            dialog.showWarning(getString(R.string.assess_frost), (CharSequence) getString(R.string.assess_frost_info), getString(R.string.understand), getString(R.string.callClientMobile), new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    
                }
            }, new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    callPhone("4000000000");
                }
            });
        }
        else if (DialogType.USER_UNPASS_CODE == type)
        {
            dialog.showError(getString(R.string.no_pass), getString(R.string.no_pass_info), getString(R.string.understand), getString(R.string.callClientMobile), new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    
                }
            }, new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    callPhone("4000000000");
                }
            });
        }
        else if (DialogType.USER_WAITPASS_CODE == type)
        {
            dialog.showWaiting(getString(R.string.waitpass), getString(R.string.waitpass_info), getString(R.string.callClientMobile), getString(R.string.understand), new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    callPhone("4000000000");
                }
            }, new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    
                }
            });
        }
        
    }
    
    /**
     * .退出
     */
    final void exit()
    {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing ACT_JumiTabMain forward by clearing
        // activities above it in the task; otherwise this screen simply finishes with the
        // right-out animation.
        if ("1006".equals(flag))
        {
            Intent i = new Intent(mContext, ACT_JumiTabMain.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            
            overridePendingTransition(R.anim.none, R.anim.from_right_out);
        }
        else
        {
            finish(ANIM_TYPE.RIGHT_OUT);
        }
    }
    
    /**
     * .登录失败
     */
    final void resultLoginFailed(NetResponseBean response)
    {
        // Error code 2105 shows the waiting dialog, 2106 the no-pass dialog and 2104 the frost
        // dialog. Any other code shows the server message in a toast, where the "" concatenation
        // turns a null message into the text "null".
        if ("2105".equals(response.getErrCode()))
        {
            myShowDialog(DialogType.USER_WAITPASS_CODE);
        }
        else if ("2106".equals(response.getErrCode()))
        {
            myShowDialog(DialogType.USER_UNPASS_CODE);
        }
        else if ("2104".equals(response.getErrCode()))
        {
            myShowDialog(DialogType.USER_FROST_CODE);
        }
        else
        {
            showToast("" + response.getErrMsg());
        }
    }
    
    /**
     * .登录成功
     */
    final void resultLoginSuccess(UserBean userBean)
    {
        
        // Stores the session and partner id in static AppBaseApplication fields, then persists
        // them in AppPreferences together with the name and the same password value the user
        // typed.
        AppBaseApplication.USERTAG = userBean.PartnerId;
        AppBaseApplication.SESSION = userBean.SessionId;
        
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setAutoLogin(true);
        prefs.setSession(AppBaseApplication.SESSION);
        prefs.setUsername(userBean.LoginName);
        prefs.setPassword(userBean.PassWord);
        prefs.setUserType(userBean.UserType);
        
        if (!TextUtils.isEmpty(userBean.PartnerCode))
        {
            prefs.setPartnerCode(userBean.PartnerCode);
        }
        
        prefs.setUsertag(userBean.PartnerId);
        
        // The new-user request is only made while the NEWUSER flag has not been set.
        if (!AppPreferences.getInstance().isTaggedBooleanSet(NEWUSER))
        {
            newUserLogin();
        }
        
        StatisticsAgent.setUser(AppPreferences.getInstance().getCurrent(), AppPreferences.getInstance().getUsername());
        
        notifyServiceLoginSuccess();
        
        CommonUtils.sendLocalAction(mContext, "action_login_status_change");
        
        Intent intent = new Intent();
        // The caller receives resultData true only if AppPreferences reports a logged-in state.
        intent.putExtra("resultData", AppPreferences.getInstance().isLoggedIn() ? true : false);
        setResult(RESULT_OK, intent);
        
        // setResult comes before exit so that the caller receives this result when the screen
        // closes.
        exit();
    }
    
    /**
     * Preference key that marks the new-user dialog as already handled.
     */
    private static final String NEWUSER = "newUser";
    
    /**
     * Calls jm.IsOpenAuditRedPacketDialog. Only a return code of 1 sets the NEWUSER flag and opens
     * ACE_NewUserLogin with the "id" and "money" extras; otherwise the flag stays unset and the
     * check repeats on the next login.
     */
    private void newUserLogin()
    {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.IsOpenAuditRedPacketDialog");
        VolleyHelper.execute(params, new ProgressCallback(this, null)
        {
            @Override
            public void onSucceed(NetResponseBean response)
            {
                AutoAuditResult bean = GsonUtil.fromJson3(response.getData(), AutoAuditResult.class);
                if (response.getReturnCode() == 1)
                {
                    
                    AppPreferences.getInstance().setTaggedBoolean(NEWUSER, true);
                    
                    putExtra("id", bean.RedPacketId);
                    putExtra("money", bean.Amount);
                    startActivity(ACE_NewUserLogin.class);
                }
            }
            
            @Override
            public void onFailed(NetResponseBean response)
            {
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logInfo("登录 onActivityResult");
        
        // Acts on any request code, but only on result code 100 with non-null data.
        if (data != null && resultCode == 100)
        {
            mobile = data.getStringExtra("data");
            // This local variable hides the field, so the field read in init is left unchanged.
            int sourceValue = data.getIntExtra("source", -1);
            
            if (!TextUtils.isEmpty(mobile))
            {
                login_user_edit_content.setText(mobile);
                CommonUtils.focusEditText(login_password_edit_content);
            }
            
            // A return from registration shows the registration dialog, which also notifies the
            // server.
            if (FMC_CheckCode.CheckCodeSource.REGIST.getValue() == sourceValue)
            {
                AppLogger.logInfo("注册成功，页面返回");
                
                myShowDialog(DialogType.REGIST_SUCCESS);
                
            }
            else if (FMC_CheckCode.CheckCodeSource.UNBINGMOBILE.getValue() == sourceValue)
            {
                AppLogger.logInfo("找回密码，页面返回");
                
            }
            
        }
        
    }
    
    /**
     * Returns the text after the first colon of the last saved location: "a:b" gives "b", and
     * split with -1 turns "a:" into "a" and "", giving "".
     */
    @Override
    public String getAreaCode()
    {
        String area = AppPreferences.getInstance().getLastLocation();
        if (!TextUtils.isEmpty(area))
        {
            String[] s = area.split(":", -1);
            return s[1];
        }
        
        return "";
    }
    
    /**
     * Posts channel.AddLoginInfo with no args; a failure is ignored.
     */
    public void notifyServiceLoginSuccess()
    {
        RequestParams params = new RequestParams(this);
        params.setMethod("channel.AddLoginInfo");
        
        VolleyHelper.execute(params, new ProgressCallback(this)
        {
            @Override
            public void onFailed(NetResponseBean response)
            {
            }
        });
    }
    
    /**
     * Sends the account as partnerName to channel.AddRegisterInfo without handling the response.
     */
    public void notifyServiceRegistSuccess(String account)
    {
        BeanHashMap map = new BeanHashMap();
        map.put("partnerName", account);
        String jsonStr = GsonUtil.toJson(map);
        
        RequestParams params = new RequestParams(this);
        params.setArgs(jsonStr);
        params.setMethod("channel.AddRegisterInfo");

        VolleyHelper.execute(params, new ProgressCallback(this)
        {
        });
        
    }
    
    private String yzm;
    
    /**
     * Resets yzm and draws six digits from 0 to 9. The display string has spaces between digits,
     * such as "4 0 7 1 9 2", while yzm keeps "407192".
     */
    final String getYzm()
    {
        yzm = "";
        
        StringBuilder builder = new StringBuilder();
        Random r = new Random();
        for (int i = 0; i < 6; i++)
        {
            if (i < 5)
            {
                String s = r.nextInt(10) + "";
                builder.append(s + " ");
                yzm += s;
            }
            else
            {
                String s = r.nextInt(10) + "";
                builder.append(s);
                
                yzm += s;
            }
        }
        AppLogger.logDebug("生成的验证码:" + builder.toString().replace(" ", ""));
        
        return builder.toString();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    /**
     * The back key always goes through exit and is reported as consumed; other keys fall through
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean is = false;
        
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            exit();
            
            is = true;
        }
        else
        {
            is = super.onKeyDown(keyCode, event);
        }
        
        return is;
    }
    
    /**
     * Registers JumiApplication.GETTUI_CLIENTID for the given PartnerId with jm.RegisterAppClient,
     * and saves that client id in preferences only when the call succeeds.
     */
    public void updateClientId(final String PartnerId)
    {
        BeanHashMap map = new BeanHashMap();
        map.put("ClientId", JumiApplication.GETTUI_CLIENTID);
        map.put("PartnerId", PartnerId);
        String jsonString = GsonUtil.toJson(map);
        
        RequestParams params = new RequestParams(this);
        params.setArgs(jsonString);
        params.setMethod("jm.RegisterAppClient");
        
        VolleyHelper.execute(params, new ProgressCallback(this)
        {
            @Override
            public void onSucceed(NetResponseBean response)
            {
                AppPreferences.getInstance().setGetuiClientIdValue(JumiApplication.GETTUI_CLIENTID);
            }
            
            @Override
            public void onFailed(NetResponseBean response)
            {
                
            }
        });
        
    }
    
}
