/*
 * Shows the signed-in user's profile (phone, name, email, area, service company, avatar,
 * profile-completion text and password state) and opens an editor or picker for each row. The
 * first onResume binds every row's click to onClick and fetches the profile, which success()
 * renders into the views. onActivityResult routes what comes back: web pages trigger a refetch,
 * editors update name or email, the phone binder updates the number, and a photo moves from
 * gallery or camera through a size check and a crop to a Base64 upload. Area and company lists are
 * fetched once, cached in fields, and each choice is posted to the server. exit(), used by both
 * the back key and the title arrow, hands back the shown name and area once a profile has loaded.
 */
package com.belsavex.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.response.BaseResponse;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.DialogProvinceAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.user.ProviceBean;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.dialog.AddPicDialog;
import com.belsavex.dialog.DialogList;
import com.belsavex.fragments.regist.FMC_RegistThree.SpinnerDialogAction;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.CompanyType;
import com.belsavex.api.netBean.GetUserInfoBean;
import com.belsavex.network.netBean.UserBaseInfoBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.FileUtils;
import com.belsavex.utils.SpinnerDialogManager;
import com.belsavex.utils.SpinnerSelectListener;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.WebEvent;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.RoundImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ACE_MyUserInfo extends JumiBaseActivity implements ReportOrderCallback, SpinnerSelectListener {


    /**
     * Tag passed to setTag when the title bar is built.
     */
    public static final String ACE_MYUSERINFO = "ACE_MyUserInfo";
    /**
     * Request codes for the name and email editors; onActivityResult matches them and reads the
     * "name" or "email" extra from the result.
     */
    private int modify_name_request_code = 1001;
    private int modify_email_request_code = 1002;
    @ViewInject(id = R.id.myuserinfo_tv_update_password)
    TextView myuserinfo_tv_update_password;
    @ViewInject(id = R.id.myuserinfo_tv_accountInfo)
    TextView myuserinfo_tv_accountInfo;
    @ViewInject(id = R.id.myuserinfo_rl_name)
    RelativeLayout myuserinfo_rl_name;
    @ViewInject(id = R.id.myuserinfo_name)
    TextView myuserinfo_name;
    @ViewInject(id = R.id.myuserinfo_rl_email)
    RelativeLayout myuserinfo_rl_email;
    @ViewInject(id = R.id.myuserinfo_email)
    TextView myuserinfo_email;
    @ViewInject(id = R.id.myuserinfo_rl_bind_address)
    RelativeLayout myuserinfo_rl_bind_address;
    @ViewInject(id = R.id.myuserinfo_iv_jiantou)
    ImageView myuserinfo_iv_jiantou;
    @ViewInject(id = R.id.myuserinfo_rl_bind_mobile)
    RelativeLayout myuserinfo_rl_bind_mobile;
    @ViewInject(id = R.id.myuserinfo_tv_bindMobile)
    TextView myuserinfo_tv_bindMobile;
    @ViewInject(id = R.id.myuserinfo_tv_Mobile)
    TextView myuserinfo_tv_Mobile;
    @ViewInject(id = R.id.my_head_icon)
    RoundImageView my_head_icon;
    @ViewInject(id = R.id.myuserinfo_rl_card_id)
    RelativeLayout myuserinfo_rl_card_id;
    @ViewInject(id = R.id.myuserinfo_tv_card_id)
    TextView myuserinfo_tv_card_id;

    /**
     * 认证状态
     **/
    @ViewInject(id = R.id.auth_head_icon)
    ImageView auth_head_icon;

    /**
     * 头像上的认证标签
     **/
    @ViewInject(id = R.id.auth_linearlayout)
    LinearLayout auth_linearlayout;

    /**
     * 用户选择的地址
     **/
    @ViewInject(id = R.id.myuserinfo_tv_address)
    TextView myuserinfo_tv_address;

    @ViewInject(id = R.id.myuserinfo_company_jiantou)
    private ImageView myuserinfo_company_jiantou;

    @ViewInject(id = R.id.myuserinfo_tv_company)
    private TextView myuserinfo_tv_company;
    @ViewInject(id = R.id.myuserinfo_rl_bind_company)
    private RelativeLayout myuserinfo_rl_bind_company;

    private GetUserInfoBean.UserInfo userInfo;
    /**
     * Stays null until the first profile fetch succeeds, so click handlers and exit() check it
     * before reading fields; each refetch replaces it.
     */
    UserBaseInfoBean userBaseInfo;
    public static final int USERBASEINFO_REQUEST_CODE = 1003;
    /**
     * Request code for the web pages (set password, profile completion); any return with this code
     * refetches the profile, whatever the result code.
     */
    public static final int USERBASEINFO_MEMBERCENTER = 1004;

    /**
     * Holds the company type picked in clickOne until clickTwo sends it to the server together
     * with the company.
     */
    private CompanyBean companyBean = new CompanyBean();
    SpinnerDialogManager dialog;
    /**
     * Company types cached after the first successful fetch; while null, each tap on the company
     * row fetches them again.
     */
    List<CompanyType> companys;
    /**
     * 拍照
     */
    AddPicDialog mAddPicDialog;
    /**
     * Photo target chosen when the camera is opened and read back when result 9163 arrives.
     */
    Uri takeImageUri;
    @ViewInject(id = R.id.myuserinfo_rl_set_password)
    RelativeLayout myuserinfo_rl_set_password;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this screen; the photo's URI is kept for its 9163 result.
        outState.putParcelable("takeImageUri", takeImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        takeImageUri = savedInstanceState.getParcelable("takeImageUri");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_myuserinfo;
    }

    @Override
    public void init() {
        // Only the title bar is set up here; listeners and the profile load wait for onResume.
        myInitTitle();

    }

    private void myInitTitle() {
        setTag(ACE_MYUSERINFO);
        // The back arrow goes through exit() just as the back key does, so the result is set
        // either way.
        addLeftImageView(R.drawable.ico_title_back,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        exit();
                    }


                });
        addMiddleTextView(R.string.my_user_info, null);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when the inherited isPass and isInitData flags are both set; clearing
        // isInitData stops later resumes from rebinding listeners and refetching unless it is set
        // again.
        if (isPass && isInitData) {
            isInitData = false;
            myInitData();
            getUserBaseState();
        }
    }

    /**
     * 获取个人基本信息
     */
    private void getUserBaseState() {
        // Sent with no arguments; the response data is a JSON object parsed into UserBaseInfo.
        RequestParams param = new RequestParams(this);
        param.setMethod("channel.GetPersonalBasicInfo");
        VolleyHelper.execute(param,
                new ProgressCallback(this, getString(R.string.load)) {
                    // Failure is left entirely to ProgressCallback's default handling.
                    public void onFailed(NetResponseBean response) {
                        super.onFailed(response);
                    }

                    @Override
                    public void onSucceed(NetResponseBean response) {

                        try {
                            // A fresh bean on every fetch drops local edits such as the AuthMoblie
                            // flag set after phone binding, and the server's value is used
                            // instead.
                            userBaseInfo = new UserBaseInfoBean();
                            JSONObject json;
                            json = new JSONObject(response.getData());
                            userBaseInfo.userBaseInfo = UserBaseInfoBean.UserBaseInfo
                                    .parser(json);
                            // Rendering runs only after a clean parse; on an exception the trace
                            // is printed and the views keep their previous text.
                            success();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

        );
    }

    /**
     * Loads the badge image without a target view; only a non-null bitmap makes the badge
     * container and image visible, while failure or cancel leaves their visibility unchanged.
     */
    private void getauth(String url, final ImageView imageView) {
        ImageLoaderHelper.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    auth_linearlayout.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(loadedImage);
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    /**
     * Renders the loaded profile into the views; nothing happens when the inner profile is null,
     * and each refetch applies every field again.
     */
    final void success() {// 初始化数据
        if (userBaseInfo.userBaseInfo != null) {
            // 设置手机号码显示
            if (userBaseInfo.userBaseInfo.AuthMoblie) {// 已认证成功
                // A verified phone shows the number and hides the bind prompt; an unverified one
                // does the reverse.
                myuserinfo_tv_Mobile.setVisibility(View.VISIBLE);
                myuserinfo_tv_Mobile.setText(userBaseInfo.userBaseInfo.Telephone);
                myuserinfo_tv_bindMobile.setVisibility(View.GONE);
            } else {// 没绑定手机号码或者未认证
                myuserinfo_tv_Mobile.setVisibility(View.GONE);
                myuserinfo_tv_bindMobile.setVisibility(View.VISIBLE);
            }
            // 设置名字
            myuserinfo_name.setText(userBaseInfo.userBaseInfo.ContactName);
            // 设置email
            myuserinfo_email.setText(userBaseInfo.userBaseInfo.Email);
            // 设置地址
            if (userBaseInfo.userBaseInfo.Province != null && !userBaseInfo.userBaseInfo.Province.isEmpty()) {
                // A province equal to its city is shown once: Province "A" with City "A" shows
                // "A", Province "A" with City "B" shows "A-B". An empty or null province leaves
                // the address text as it was.
                if (userBaseInfo.userBaseInfo.Province.equals(userBaseInfo.userBaseInfo.City)) {
                    myuserinfo_tv_address.setText(userBaseInfo.userBaseInfo.City);
                } else {
                    myuserinfo_tv_address.setText(userBaseInfo.userBaseInfo.Province + "-" + userBaseInfo.userBaseInfo.City);
                }
            }

            //设置服务公司

            if (userBaseInfo.userBaseInfo.CompanyTypeName != null && !userBaseInfo.userBaseInfo.CompanyTypeName.isEmpty())
                myuserinfo_tv_company.setText(userBaseInfo.userBaseInfo.CompanyTypeName + "-" + userBaseInfo.userBaseInfo.CompanyName);

            // 是否显示账户信息
            if (userBaseInfo.userBaseInfo.IsShowFinancial) {
                myuserinfo_tv_accountInfo.setVisibility(View.VISIBLE);
            } else {
                myuserinfo_tv_accountInfo.setVisibility(View.GONE);
            }

            // 头像

            ImageLoaderHelper.getInstance().showImage(my_head_icon, userBaseInfo.userBaseInfo.SiteLogoUrl, R.mipmap.head_default_icon, R.mipmap.head_default_icon);
            /**
             * 完善信息状态
             */
            if (userBaseInfo.userBaseInfo.IsImproved) {
                // 已完善设为灰色
                myuserinfo_tv_card_id.setTextColor(getResources().getColor(
                        R.color.font_gray));
            } else {
                // 未完善设为红色
                myuserinfo_tv_card_id.setTextColor(getResources().getColor(
                        R.color.little_red));
            }
            myuserinfo_tv_card_id.setText(userBaseInfo.userBaseInfo.ImproveText);

            // The badge is fetched only when display is on and the icon URL is non-empty; with
            // display on and an empty URL the container's visibility is left as it is, and with
            // display off it is hidden.
            if (userBaseInfo.userBaseInfo.WhetherDisplayAuthenticationState) {
                if (!TextUtils.isEmpty(userBaseInfo.userBaseInfo.AuthenticationStateIcon))
                    getauth(userBaseInfo.userBaseInfo.AuthenticationStateIcon, auth_head_icon);

            } else {
                auth_linearlayout.setVisibility(View.GONE);
            }
            // 修改状态
            if (userBaseInfo.userBaseInfo.IsSetPwd) {
                myuserinfo_rl_set_password.setVisibility(View.GONE);
                myuserinfo_tv_update_password.setVisibility(View.VISIBLE);
            } else {
                myuserinfo_rl_set_password.setVisibility(View.VISIBLE);
                myuserinfo_tv_update_password.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Every row registers this activity as its listener, so all taps land in onClick and are
     * dispatched by view id.
     */
    private void myInitData() {
        // 修改密码
        myuserinfo_tv_update_password.setOnClickListener(this);
        // 账户信息
        myuserinfo_tv_accountInfo.setOnClickListener(this);
        // 名字
        myuserinfo_rl_name.setOnClickListener(this);
        // email
        myuserinfo_rl_email.setOnClickListener(this);
        // 地址
        myuserinfo_rl_bind_address.setOnClickListener(this);
        // 绑定手机号
        myuserinfo_tv_bindMobile.setOnClickListener(this);
        myuserinfo_rl_bind_mobile.setOnClickListener(this);
        // 服务公司
        myuserinfo_rl_bind_company.setOnClickListener(this);
        // 设置头像
        my_head_icon.setOnClickListener(this);
        myuserinfo_rl_card_id.setOnClickListener(this);

        auth_linearlayout.setOnClickListener(this);
        //设置密码
        myuserinfo_rl_set_password.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myuserinfo_rl_bind_company://绑定服务公司
                company();
                break;
            case R.id.myuserinfo_rl_bind_mobile://绑定手机号码
            case R.id.myuserinfo_tv_bindMobile://绑定手机号码
                // The binder gets the current number only when it is verified, an empty string
                // when it is not, and no "data" extra at all before the profile loads; it returns
                // under request 102.
                Intent intent = new Intent(mContext, ACE_BindMobile.class);
                if (userBaseInfo != null && userBaseInfo.userBaseInfo != null) {
                    if (!userBaseInfo.userBaseInfo.AuthMoblie) {
                        intent.putExtra("data", "");
                    } else {
                        intent.putExtra("data", userBaseInfo.userBaseInfo.Telephone);
                    }
                }
                startActivityForResult(intent, 102);
                overridePendingTransition(R.anim.from_right_in, R.anim.none);
                break;
            case R.id.my_head_icon://设置头像

                // Camera permission is required before the picker dialog even opens, gallery
                // included. Without it, either a rationale dialog or a settings prompt is shown,
                // and a later grant opens the dialog from onRequestPermissionsResult.
                if (CommonUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                    showPictureDialog();
                } else {
                    //是否要显示权限说明
                    if (CommonUtils.shouldShowPermissionRationale(this, Manifest.permission.CAMERA)) {
                        showPermissionDialog(R.string.permission_camera_tip, Manifest.permission.CAMERA);
                    } else {
                        showSettingsDialog(this, R.string.permission_camera_decline);
                    }
                }
                break;
            // The badge and the completion row both open the same completion page and log the same
            // event name.
            case R.id.auth_linearlayout:
                toDetail();
                mobClickEvent("MY_WSZL", null);
                draderaClickEvent("MY_WSZL", null);
                break;
            case R.id.myuserinfo_rl_name://改名字
                startFromRightInAnim();
                startActivityForResult(ACE_ModifyName.class, modify_name_request_code);
                break;
            case R.id.myuserinfo_rl_email://改email
                startFromRightInAnim();
                startActivityForResult(ACE_ModifyEmail.class, modify_email_request_code);
                break;
            case R.id.myuserinfo_rl_bind_address://定位
                location();
                break;
            case R.id.myuserinfo_rl_card_id:
                toDetail();
                mobClickEvent("MY_WSZL", null);
                draderaClickEvent("MY_WSZL", null);
                break;

            case R.id.myuserinfo_rl_set_password:
                // Opens the set-password web page from the URL in the profile, only once a profile
                // has loaded; returning with code 1004 triggers a refetch.
                if (userBaseInfo != null && userBaseInfo.userBaseInfo != null) {
                    LocalUrlBean bean = new LocalUrlBean();
                    bean.Url = userBaseInfo.userBaseInfo.SetPwdUrl;
                    bean.PageTitle = getString(R.string.my_set_password);
                    bean.isJoin = true;
                    putExtra("data", bean);
                    startActivityForResult(CommonWebActivity.class, USERBASEINFO_MEMBERCENTER);
                    mobClickEvent("MY_SZMM", null);
                    draderaClickEvent("MY_SZMM", null);

                }
                break;
            case R.id.myuserinfo_tv_update_password://修改密码
                startFromRightInAnim();
                // An OK result with data from this request closes this screen too.
                startActivityForResult(ACE_MyUpdatePassWord.class, 101);
                break;
            case R.id.myuserinfo_tv_accountInfo://账户信息
                startActivity(ACE_MyAccountInfo.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the fixed completion URL under code 1004, so returning from it refetches the profile.
     */
    private void toDetail() {
        LocalUrlBean urlBean = new LocalUrlBean();
        urlBean.isJoin = true;
        urlBean.Url = ConstantValue.PERFECTEDURL;
        putExtra("data", urlBean);
        startActivityForResult(CommonWebActivity.class, USERBASEINFO_MEMBERCENTER, YunActivity.ANIM_TYPE.RIGHT_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refetch comes first and does not depend on the result code.
        if(requestCode == USERBASEINFO_MEMBERCENTER) {
            getUserBaseState();
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == modify_name_request_code) {
                myuserinfo_name.setText(data.getStringExtra("name"));
            } else if (requestCode == modify_email_request_code) {
                myuserinfo_email.setText(data.getStringExtra("email"));
            }
            if (data != null) {
                // Only results that carry an intent reach the branches below.
                if (101 == requestCode) {
                    finish();
                } else if (102 == requestCode) {// 绑定手机号码状态回调
                    // The toast wording depends on the flag before it is updated: an already
                    // verified number gets the verified message, otherwise the bound message.
                    // After that the flag is set true and the number from the "data" extra is
                    // shown.
                    if (userBaseInfo != null && userBaseInfo.userBaseInfo != null && userBaseInfo.userBaseInfo.AuthMoblie) {// 已认证成功，验证不需要绑定
                        showToast(R.string.checkMobile_success);
                    } else {
                        showToast(R.string.bindMobile_success);
                    }
                    if (userBaseInfo != null && userBaseInfo.userBaseInfo != null)
                        userBaseInfo.userBaseInfo.AuthMoblie = true;
                    String mobile = data.getStringExtra("data");
                    myuserinfo_tv_Mobile.setVisibility(View.VISIBLE);
                    myuserinfo_tv_Mobile.setText(mobile);
                    myuserinfo_tv_bindMobile.setVisibility(View.GONE);
                } else if (1021 == requestCode) {
                    if (data.getBooleanExtra("data", false))
                        getUserBaseState();
                }
            }
        }


        // 9162: 相册选图，9163: 拍照，9164: 裁剪
        if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
            // Gallery path: the picked URI is size-checked and, if large enough, handed to the
            // crop screen, which answers with 9164.
            if (data != null) {

                Uri uri = data.getData();
                if (!checkImageSize(uri))
                    return;
                FileUtils.cropImage(this, uri);


            }
        } else if (requestCode == 9163 && resultCode == Activity.RESULT_OK) {

            // The camera result uses the saved takeImageUri, not the returned intent, and the same
            // size check runs before cropping.
            if (!checkImageSize(takeImageUri))
                return;

            FileUtils.cropImage(this, takeImageUri);

        } else if (requestCode == 9164 && resultCode == Activity.RESULT_OK) {

            // The crop result intent is passed on as it is to the upload.
            uploadAvatar(data);
        }


    }

    /**
     * Decoding with inJustDecodeBounds reads only the image size, without loading pixels. Both
     * sides must be at least 300: 300x300 passes and 300x299 fails with a toast. A file that fails
     * to decode reports -1 for both sides, so it also counts as too small.
     */
    private Boolean checkImageSize(Uri uri) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // 不去读真的图片，只读图片的头部信息
        option.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(FileUtils.getFilePathFromUri(this, uri), option);
        Boolean hasRightSize = false;


        if (option.outHeight >= 300 && option.outWidth >= 300) {
            hasRightSize = true;
        } else {
            showToastShort("选择图片太小，必须大于300x300像素!");
        }
        return hasRightSize;
    }

    private void uploadAvatar(Intent data) {
        // The crop screen returns the bitmap in the "data" extra, and it is checked again against
        // the same 300-pixel minimum.
        Bitmap bitmap = data.getParcelableExtra("data");

        if (bitmap.getWidth() < 300 || bitmap.getHeight() < 300) {
            showToastShort("剪切图片太小，必须大于300x300像素!");
            return;
        }
        // Compressed at quality 100, then Base64-encoded and sent as "data" with a file name built
        // from the user tag; tag "u1" gives "Avatar_u1.png".
        byte[] bitmapByte = FileUtils.compressBitmap(bitmap, 100);

        String filedata = new String(com.dradera.pay.alipay.Base64Encoder.encode(bitmapByte));

        BeanHashMap<String, String> headMap = new BeanHashMap<String, String>();
        String avatarFileName = "Avatar_" + AppPreferences.getInstance().getUsertag() + ".png";
        headMap.put("filename", avatarFileName); //用户编号
        headMap.put("data", filedata);

        RequestParams avatarPram = new RequestParams(this);
        avatarPram.setArgs(GsonUtil.toJson(headMap));
        avatarPram.setMethod("jm.UploadCpsAvatar");

        VolleyHelper.execute(avatarPram,
                new ProgressCallback(this, getString(R.string.load)) {
                    @Override
                    public void onSucceed(NetResponseBean response) {
                        // Web pages are notified with "WebUserDataChange" on success, and
                        // non-empty response data is used as the new avatar URL.
                        WebEvent.sendBroadCast(getActivity(), "WebUserDataChange");
                        if (!TextUtils.isEmpty(response.getData())) {
                            ImageLoaderHelper.getInstance().showImage(my_head_icon, response.getData(), R.mipmap.head_default_icon, R.mipmap.head_default_icon);
                        }
                    }
                }
        );
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed and sent through exit(); all other keys get the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void exit() {
        // The me tab (request 1003) shows the name and area as they are now.
        if (userBaseInfo != null) {
            ACE_MyUserBaseInfo.UserBaseInfoResult result = new ACE_MyUserBaseInfo.UserBaseInfoResult();
            result.name = myuserinfo_name.getText().toString();
            result.location = myuserinfo_tv_address.getText().toString();
            setResult(RESULT_OK, new Intent().putExtra("data", result));
        }
        finishActivity();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // i indexes grantResults in step with permissions; the first granted camera entry opens
        // the picker dialog and the loop stops.
        int i = 0;
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                showPictureDialog();
                break;
            }
            i++;
        }
    }

    /**
     * 通过对话框的形式让用户进行选择
     */
    private void showPictureDialog() {
        // The dialog is built once and reused; its listener starts the gallery or camera flow and
        // then dismisses the dialog in every case.
        if (mAddPicDialog == null) {
            mAddPicDialog = new AddPicDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (v.getId() == R.id.btn_select_pic) {
                        FileUtils.openGallery(ACE_MyUserInfo.this);
                    }
                    if (v.getId() == R.id.btn_camera_pic) {
                        // The camera writes to a new temp file, and its URI is stored before
                        // launch so the 9163 result can find the photo.
                        File imageFile = FileUtils.createTempImageFile(ACE_MyUserInfo.this);
                        takeImageUri = Uri.fromFile(imageFile);
                        FileUtils.openCamera(ACE_MyUserInfo.this, takeImageUri);
                    }
                    mAddPicDialog.dismiss();
                }
            });
        }
        mAddPicDialog.show();
    }

    private void location() {
        // The province tree is fetched only while the cache is null; a null parse result opens no
        // picker and leaves the cache null, so the next tap fetches again.
        if (provinces == null) {
            BeanHashMap<String, String> map = new BeanHashMap<String, String>();
            RequestParams data = new RequestParams(this);
            data.setArgs(GsonUtil.toJson(map));
            data.setMethod("jm.GetProvincesAndCities");

            VolleyHelper.execute(data, new ProgressCallback(this, getString(R.string.load)) {
                @Override
                public void onSucceed(NetResponseBean response) {
                    provinces = GsonUtil.fromJson2(response.getData(), new TypeToken<ArrayList<ProviceBean>>() {
                    });
                    if (provinces != null)
                        initCommonDialog();
                }
            });
        } else {
            initCommonDialog();
        }
    }

    /**
     * A fresh AddressBean on every open keeps a province picked in an earlier, abandoned pick from
     * carrying over. Tapping an entry with children records it as the province, retitles the
     * dialog and swaps in its children. Tapping a leaf closes the dialog and posts province, city
     * and area code to the server.
     */
    final void initCommonDialog() {
        addressBean = new AddressBean();
        mProvinceListview = new DialogList(mContext);
        mAdapter = new DialogProvinceAdapter(mContext);
        mAdapter.setData(provinces);
        mProvinceListview.setAdapter(mAdapter);
        mProvinceListview.init();
        mProvinceListview.setTitle(mContext.getResources().getString(R.string.please_select));

        mProvinceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                final ProviceBean pvbean = (ProviceBean) mAdapter.getItem(position);
                if (pvbean.children == null || pvbean.children.size() == 0) {
                    mProvinceListview.dismiss();
                    // An empty province means the leaf came from the top level, so its name fills
                    // both province and city; picking "A" there stores province "A" and city "A",
                    // shown as "A".
                    if (TextUtils.isEmpty(addressBean.province)) {
                        addressBean.province = pvbean.name;
                        addressBean.areacode = pvbean.code;
                        addressBean.city = pvbean.name;
                    } else {
                        addressBean.city = pvbean.name;
                        addressBean.areacode = pvbean.code;
                    }
                    final RequestParams req = new RequestParams();
                    BeanHashMap<String, Object> map = new BeanHashMap<String, Object>();
                    map.put("province", addressBean.province);
                    map.put("city", addressBean.city);
                    map.put("areacode", addressBean.areacode);
                    req.setArgs(GsonUtil.toJson(map));
                    req.setMethod("jm.UpdateParnterArea");
                    VolleyHelper.execute(req, new ProgressCallback(ACE_MyUserInfo.this, getString(R.string.load)) {
                        @Override
                        public void onSucceed(NetResponseBean response) {
                            // The saved location and the location broadcast change only when the
                            // city differs from the one loaded from the profile, or no profile is
                            // loaded. For example, city
                            // "B" with area code 1234 is stored as "B:1234".
                            if (userBaseInfo == null || userBaseInfo.userBaseInfo == null
                                    || !addressBean.city.equals(userBaseInfo.userBaseInfo.City)) {
                                String cityInfo = addressBean.city + ":" + addressBean.areacode;
                                AppPreferences.getInstance().setLastLocation(cityInfo);
                                sendBroadcast();
                            }
                            // Uses the same "province-city" format as success(), with a single
                            // name when the two are equal.
                            if (addressBean.city.equals(addressBean.province)) {
                                myuserinfo_tv_address.setText(addressBean.city);
                            } else {
                                myuserinfo_tv_address.setText(addressBean.province + "-" + addressBean.city);
                            }
                            showToast(response.getErrMsg());
                        }
                    });
                } else {
                    addressBean.province = pvbean.name;
                    mProvinceListview.setTitle(addressBean.province);
                    mAdapter.setData(pvbean.children);
                }
            }
        });
        mProvinceListview.show();
    }

    /**
     * Local broadcast, delivered only inside this app's process; the "MyUserInfo" extra marks
     * where the location change came from.
     */
    final void sendBroadcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intentNear = new Intent(
                "android_action_main_location_change");
        intentNear.putExtra("MyUserInfo", "MyUserInfo");
        localBroadcastManager.sendBroadcast(intentNear);
    }

    private void company() {
        // The spinner manager is a shared instance, so this activity registers itself as listener
        // on every open; its picks come back through clickOne for a type and clickTwo for a
        // company.
        dialog = SpinnerDialogManager.getInstance();
        dialog.setListener(this);
        if (companys == null) {
            RequestParams param = new RequestParams(this);
            param.setMethod("channel.GetPersonalCompanyType");
            VolleyHelper.execute(param, new ProgressCallback(this, getString(R.string.load)) {
                @Override
                public void onSucceed(NetResponseBean response) {
                    JSONArray array;
                    try {
                        array = new JSONArray(response.getData());
                        companys = CompanyType.parser(array);
                        // A JSON error leaves companys null, so the next tap fetches the types
                        // again.
                        dialog.show(SpinnerDialogAction.CompanyType, companys, getString(R.string.please_select), mContext);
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
    public void clickOne(SpinnerDialogAction action, int id, String name) {
        // Picking a type only stores it; nothing is sent until a company is picked.
        if (SpinnerDialogAction.CompanyType == action) {// 服务公司类型
            companyBean.CompanyTypeId = id;
            companyBean.CompanyTypeName = name;



        }
    }

    @Override
    public void clickTwo(SpinnerDialogAction action, int id, String name) {
        // Shows "type-company" right away, then posts all four company fields to the server and
        // toasts the server's message.
        if (SpinnerDialogAction.Company == action) {// 服务公司
            companyBean.CompanyId = id;
            companyBean.CompanyName = name;
            myuserinfo_tv_company.setText(companyBean.CompanyTypeName + "-" + companyBean.CompanyName);
            RequestParams params = new RequestParams(this);
            BeanHashMap<String, Object> map = new BeanHashMap<String, Object>();
            map.put("CompanyTypeId", companyBean.CompanyTypeId);
            map.put("CompanyTypeName", companyBean.CompanyTypeName);
            map.put("CompanyId", companyBean.CompanyId);
            map.put("CompanyName", companyBean.CompanyName);
            params.setArgs(GsonUtil.toJson(map));
            params.setMethod("jm.UpdateParnterCompany");
            VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
                @Override
                public void onSucceed(NetResponseBean response) {
                    showToast(response.getErrMsg());
                }
            });
        }
    }

    /**
     * Area picked in the location dialog: province and city names plus the area code of the last
     * entry tapped.
     */
    public static class AddressBean extends BaseResponse implements Serializable {
        private static final long serialVersionUID = 2l;
        public String province, city;
        public int areacode;
    }

    /**
     * 选择的服务公司
     */
    public static class CompanyBean extends BaseResponse implements Serializable {
        private static final long serialVersionUID = 2l;
        public int CompanyTypeId, CompanyId;
        public String CompanyTypeName, CompanyName;
    }

    /**
     * State for the area picker; initCommonDialog recreates all of it except provinces, the cached
     * tree that location() loads once.
     */
    AddressBean addressBean;
    DialogList mProvinceListview;
    DialogProvinceAdapter mAdapter;
    ArrayList<ProviceBean> provinces;
}
