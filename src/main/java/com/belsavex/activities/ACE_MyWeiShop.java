/*
 * Shows the user's shop summary screen and lets them change its avatar. requestNetData calls
 * "jm.GetCpsInfo", and showView fills the name, three stat rows and a performance notice from the
 * parsed bean, which is then kept for later clicks. Taps open web pages for managing or previewing
 * the shop, or start the avatar flow. That flow checks the camera permission, picks or shoots a
 * photo (results 9162/9163), checks its size, crops it, then uploads the 9164 result. After a
 * successful upload the data is reloaded and "WebUserDataChange" is broadcast. A receiver
 * registered in onPause reloads the data when that same broadcast arrives while the screen is
 * hidden.
 */
package com.belsavex.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.pay.alipay.Base64Encoder;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.StringListAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.user.GetCpsInfoBean;
import com.belsavex.bean.user.WeiNumber;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.dialog.AddPicDialog;
import com.belsavex.dialog.DialogList;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.FileUtils;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.WebEvent;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.RoundImageView;

import java.util.Arrays;
import java.util.List;

public class ACE_MyWeiShop extends JumiBaseActivity implements ReportOrderCallback {

    @ViewInject(value = R.id.my_wei_shop_root)
    private LinearLayout my_wei_shop_root;
    @ViewInject(value = R.id.my_wei_shop_manage_ll)
    private LinearLayout my_wei_shop_manage_ll;
    @ViewInject(value = R.id.my_wei_shop_share_ll)
    private LinearLayout my_wei_shop_share_ll;
    @ViewInject(value = R.id.my_wei_shop_pre_scan_btn)
    private TextView my_wei_shop_pre_scan_btn;

    @ViewInject(value = R.id.my_wei_shop_icon)
    private RoundImageView my_wei_shop_icon;
    @ViewInject(value = R.id.my_wei_shop_name_text)
    private TextView my_wei_shop_name_text;

    @ViewInject(value = R.id.my_wei_shop_view_number_text)
    private TextView my_wei_shop_view_number_text;
    @ViewInject(value = R.id.my_wei_shop_deal_number_text)
    private TextView my_wei_shop_deal_number_text;
    @ViewInject(value = R.id.my_wei_shop_view_new_customer_text)
    private TextView my_wei_shop_view_new_customer_text;
    @ViewInject(value = R.id.my_wei_shop_over_people_notice)
    private TextView my_wei_shop_over_people_notice;

    AddPicDialog mAddPicDialog;
    Uri takeImageUri;
    /**
     * Null until the first successful load. The manage and preview taps read URLs from it, and
     * their listeners are only attached in showView, which runs in the same callback just before
     * this field is set.
     */
    GetCpsInfoBean mGetCpsInfoBean;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this screen; the photo's URI is kept for its 9163 result.
        outState.putParcelable("takeImageUri", takeImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Without this, a camera result arriving after the activity was recreated would find
        // takeImageUri null and could not be size-checked or cropped.
        takeImageUri = savedInstanceState.getParcelable("takeImageUri");
    }

    /**
     * A new receiver is created on every onPause; it is unregistered on the next onResume and in
     * onDestroy.
     */
    private BroadcastReceiver mUserInfoListener;

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume after init loads data, because isInitData is cleared here; later
        // refreshes come from the "WebUserDataChange" receiver or from an avatar upload.
        if (isInitData && isPass) {
            isInitData = false;
            //请求网络数据
            requestNetData();
        }

        // 回到页面后不再监听用户资料变化
        if (mUserInfoListener != null)
            unregisterReceiver(mUserInfoListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面不可见时监听用户资料变化
        registerUserInfoChangeListener();
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // counter is the index into grantResults that matches the current permission. For example,
        // permissions {STORAGE, CAMERA} with grants {DENIED, GRANTED} reaches CAMERA at counter 1
        // and opens the picture dialog.
        int counter = 0;
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.CAMERA) && grantResults[counter] == PackageManager.PERMISSION_GRANTED) {
                showPictureDialog();
                break;
            }
            counter++;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result code has its own source of the image: 9162 reads the picked image's URI from
        // data, 9163 reuses takeImageUri set before the camera launched, and 9164 carries the
        // cropped Bitmap that uploadAvatar reads.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                // Images smaller than 300x300 are rejected here, before cropping, with a toast
                // from checkImageSize.
                if (checkImageSize(selectedImage)) {
                    // 跳转到图片编辑
                    FileUtils.cropImage(this, selectedImage);
                }
            }
        } else if (requestCode == 9163 && resultCode == RESULT_OK) {
            if (checkImageSize(takeImageUri)) {
                // 跳转到图片编辑
                FileUtils.cropImage(this, takeImageUri);
            }
        } else if (requestCode == 9164 && resultCode == RESULT_OK) {
            uploadAvatar(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserInfoListener != null)
            unregisterReceiver(mUserInfoListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_my_wei_shop;
    }

    @Override
    public void init() {
        super.init();
        // 设置标题
        addMiddleTextView(getText(R.string.my_wei_sell), null);
        // Only the share row is clickable before data arrives; the other listeners wait for
        // showView, so they never run with a null mGetCpsInfoBean.
        my_wei_shop_share_ll.setOnClickListener(this);
    }

    private void registerUserInfoChangeListener() {
        mUserInfoListener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                 // Fires for any "WebUserDataChange" broadcast received while the screen is
                 // paused, which is the same action uploadAvatar sends.
                 requestNetData();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("WebUserDataChange");
        getActivity().registerReceiver(mUserInfoListener, filter);
    }

    final void requestNetData() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetCpsInfo");
        VolleyHelper.execute(params , new ProgressCallback(this, getString(R.string.load)) {
                    @Override
                    public void onSucceed(NetResponseBean response) {
                        // The response's data payload is parsed into GetCpsInfoBean before it is
                        // displayed and stored.
                        GetCpsInfoBean bean = GsonUtil.fromJson3(response.getData(),
                                GetCpsInfoBean.class);
                        showView(bean);
                        mGetCpsInfoBean = bean;
                    }
                });
    }

    final void showView(GetCpsInfoBean getCpsInfoBean) {
        my_wei_shop_manage_ll.setOnClickListener(this);
        my_wei_shop_pre_scan_btn.setOnClickListener(this);
        my_wei_shop_icon.setOnClickListener(this);

        // The root layout is revealed only once real data has been bound.
        my_wei_shop_root.setVisibility(View.VISIBLE);

        ImageLoaderHelper.getInstance().showImage(my_wei_shop_icon, getCpsInfoBean.avatar,
                R.drawable.usercenter_icon, R.drawable.usercenter_icon);

        my_wei_shop_name_text.setText(getCpsInfoBean.name);
        setTextAndDirection(my_wei_shop_view_number_text, R.string.my_wei_shop_number_format_people, getCpsInfoBean.views);
        // money.number is rewritten in place through Double.parseDouble and formatDecimal, so it
        // must be numeric text; a non-numeric value throws NumberFormatException before the
        // remaining rows are set.
        getCpsInfoBean.money.number = CommonUtils.formatDecimal(Double.parseDouble(getCpsInfoBean.money.number));
        setTextAndDirection(my_wei_shop_deal_number_text, R.string.my_wei_shop_number_format_money, getCpsInfoBean.money);
        setTextAndDirection(my_wei_shop_view_new_customer_text, R.string.my_wei_shop_number_format_people, getCpsInfoBean.customers);
        // A performance of 0 shows the alternative encouragement text. Any other value, such as
        // 35, becomes "35%" inside the HTML-formatted notice.
        if (getCpsInfoBean.performance != 0) {
            my_wei_shop_over_people_notice.setText(Html.fromHtml(getString(R.string.my_wei_shop_over_people_notice,
                    getCpsInfoBean.performance + "%")));
        } else {
            my_wei_shop_over_people_notice.setText(getText(R.string.my_wei_shop_over_people_notice_jiayou));
        }
    }

    private void setTextAndDirection(TextView textView, int stringFormatId, WeiNumber weiNumber) {
        textView.setText(getString(stringFormatId, weiNumber.number));

        // The sign of direction picks the arrow: above 0 shows up, exactly 0 shows the tie icon,
        // and below 0 (for example -2) shows down.
        int directionDrawable = weiNumber.direction > 0 ? R.drawable.dradera_icon_up :
                (weiNumber.direction == 0) ? R.drawable.dradera_icon_tie : R.drawable.dradera_icon_down;
        textView.setCompoundDrawablePadding(CommonUtils.dpToPx(this, 10.0F));

        Drawable drawable = getResources().getDrawable(directionDrawable);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // The arrow goes into the right-hand compound slot, separated from the text by the 10dp
        // padding set above.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private Boolean checkImageSize(Uri uri) {
        Boolean enable = false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the dimensions are read and no pixels are allocated. If
        // decoding fails, BitmapFactory reports -1 for both sizes, so the check below treats it as
        // too small.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(FileUtils.getFilePathFromUri(this, uri),options);
        // Both sides must be at least 300 pixels; 300x299 is rejected.
        if (options.outHeight >= 300 && options.outWidth >= 300) {
            enable = true;
        } else {
        	showToastShort("选择图片太小，必须大于300x300像素!");
        }
        return enable;
    }

    private void showPictureDialog() {
        // The dialog is built once and reused. Every choice dismisses it after starting the
        // gallery or the camera.
        if (mAddPicDialog == null) {
            mAddPicDialog = new AddPicDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.btn_select_pic) {
                        FileUtils.selectPictureFromGallery(ACE_MyWeiShop.this);
                    } else if (view.getId() == R.id.btn_camera_pic) {
                        // The target file's URI is stored before the camera starts so the 9163
                        // result can crop it; onSaveInstanceState keeps it across recreation.
                        takeImageUri = Uri.fromFile(FileUtils.createImageFile(ACE_MyWeiShop.this));
                        FileUtils.takePicture(ACE_MyWeiShop.this, takeImageUri);
                    }
                    mAddPicDialog.dismiss();
                }
            });
        }
        mAddPicDialog.show();
    }

    private void showPreScanList() {
        // List positions 0 and 1 correspond to the switch cases in the item listener below.
        List<String> strings = Arrays.asList("微店预览", "微名片预览");
        StringListAdapter stringListAdapter = new StringListAdapter(this, strings);

        final DialogList dialogList = new DialogList(this);
        dialogList.setAdapter(stringListAdapter);
        dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalUrlBean b = new LocalUrlBean();

                switch (position) {
                    case 0:
                        b.PageTitle = "微店预览";
                        b.Url = mGetCpsInfoBean.cpsUrl;
                        break;
                    case 1:
                        b.PageTitle = "微名片预览";
                        b.Url = mGetCpsInfoBean.cardUrl;
                        break;
                }
                // Both entries open CommonWebActivity with the LocalUrlBean under the "data"
                // extra; only the title and URL differ.
                b.isJoin = true;
                b.isMiniShare = false;
                putExtra("data", b);
                startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);

                dialogList.dismiss();
            }
        });
        dialogList.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_wei_shop_share_ll:
                // Opens the main tab screen with RL_MODULE set to 2 and finishes this screen.
                putExtra(ACT_JumiTabMain.RL_MODULE, 2);
                startActivity(ACT_JumiTabMain.class, ANIM_TYPE.RIGHT_IN);
                finish(ANIM_TYPE.RIGHT_OUT);
                break;
            case R.id.my_wei_shop_pre_scan_btn:
                showPreScanList();
                break;
            case R.id.my_wei_shop_manage_ll:
                LocalUrlBean b = new LocalUrlBean();
                b.PageTitle = "管理微店";
                b.isJoin = true;
                b.isMiniShare = false;
                b.Url = mGetCpsInfoBean.cpsEditUrl;
                putExtra("data", b);
                startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.my_wei_shop_icon:
                // If the camera permission is already granted, the picture dialog opens directly.
                // If a rationale may be shown, the tip dialog with the permission is shown;
                // otherwise the settings dialog is shown. Any grant is handled in
                // onRequestPermissionsResult.
                if (CommonUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                    showPictureDialog();
                } else {
                    if (CommonUtils.shouldShowPermissionRationale(this, Manifest.permission.CAMERA)) {
                        showPermissionDialog(R.string.permission_camera_tip, Manifest.permission.CAMERA);
                    } else {
                        showSettingsDialog(this, R.string.permission_camera_decline);
                    }
                }
                break;
        }
    }

    private void uploadAvatar(Intent data) {
        // The cropped image comes back as a Bitmap in the "data" extra of the 9164 result.
        Bitmap bmp = data.getParcelableExtra("data");

        // The size is checked again because cropping can shrink an image that passed
        // checkImageSize below 300x300.
        if (bmp.getWidth() >= 300 && bmp.getHeight() >= 300) {
            byte[] bytes = FileUtils.compressBitmap(bmp, 100);
            // The compressed bytes are sent as Base64 text, named "Avatar_" plus the stored user
            // tag plus ".png".
            String dataString = new String(Base64Encoder.encode(bytes));
            BeanHashMap<String, String> uploadMap = new BeanHashMap<String, String>();
            uploadMap.put("filename", "Avatar_" + AppPreferences.getInstance().getUsertag() + ".png");
            uploadMap.put("data", dataString);
            RequestParams params = new RequestParams(this);
            params.setArgs(GsonUtil.toJson(uploadMap));
            params.setMethod("jm.UploadCpsAvatar");
            VolleyHelper.execute(params , new ProgressCallback(this, this.getString(R.string.load)) {
                        @Override
                        public void onSucceed(NetResponseBean response) {
                            // On success this screen reloads its data, and "WebUserDataChange" is
                            // broadcast so other listeners can refresh.
                            requestNetData();
                            WebEvent.sendBroadCast(getActivity(), "WebUserDataChange");
                        }
                    });
        } else {
            showToastShort("剪切图片太小，必须大于300x300像素!");
        }
    }
}
