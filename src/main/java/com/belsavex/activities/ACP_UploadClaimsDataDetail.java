/*
 * Lets the user manage the claim files for one claim material. Files already uploaded come from
 * the material bean passed in the intent, and local images picked from the file list, the gallery
 * or the camera wait in a pending list. showView redraws both lists into rows of three slots each
 * time either list changes. Deleting an uploaded file calls the server first, while deleting a
 * pending image only drops its path. Submitting uploads all pending images and moves the server's
 * replies into the uploaded list. Leaving returns that list as the activity result, with a warning
 * first if pending images would be lost.
 */
package com.belsavex.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.car.AttachmentInfo;
import com.belsavex.bean.payment.UploadCalimsDataBean;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.dialog.AddPicDialog;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.picture.activities.ACP_SelectFileList;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.FileUtils;
import com.belsavex.widget.ImageViewWithDel;

import java.util.ArrayList;
import java.util.List;

public class ACP_UploadClaimsDataDetail extends JumiBaseActivity implements ReportOrderCallback {

    /**
     * Extra key under which the caller passes the material bean.
     */
    public static String VALUE = "value";
    /**
     * Request code for ACP_SelectFileList; onActivityResult matches it without checking the result
     * code.
     */
    public static int UPLOADREQUEST = 200;
    /**
     * Key under which the file list screen returns the chosen paths.
     */
    public static String SELECTPICURLARRAY = "select_pic_url_array";

    /**
     * 添加图片
     */
    @ViewInject(R.id.iv_add_pic)
    ImageView iv_add_pic;

    /**
     * Holds one inflated row per three slots, and addView rebuilds it on every redraw.
     */
    @ViewInject(R.id.rlayout_add_pic)
    LinearLayout rlayout_add_pic;

    /**
     * 提交理赔资料按钮
     */
    @ViewInject(R.id.btn_insure_submit)
    Button btn_insure_submit;


    /**
     * Read from the VALUE extra in myInitTitle; its CaseId and MaterialType are sent with each
     * upload.
     */
    UploadCalimsDataBean.UploadCalimsData bean;

    /**
     * Replaced in myInitTitle by the bean's own list, so this starting list is never used for
     * display.
     */
    ArrayList<AttachmentInfo> mAttachmentInfoList = new ArrayList<AttachmentInfo>();
    /**
     * Local file paths not yet uploaded. The add button refuses new images once it holds 9, and
     * uploaded files do not count toward that limit.
     */
    ArrayList<String> strUrl = new ArrayList<String>();

    /**
     * Built lazily, only once the camera permission is held.
     */
    AddPicDialog mAddPicDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.acp_upload_claims_data_detail;
    }

    @Override
    public void init() {
        myInitTitle();
    }

    /**
     * Makes enough rows for uploaded plus pending items. For example, 4 uploaded and 3 pending
     * gives 7 / 3 + 1 = 3 rows, enough for slot indices 0 to 6. When the total is an exact
     * multiple of three, one spare row is made, and showView leaves it hidden.
     */
    private void addView() {
        rlayout_add_pic.removeAllViews();
        int strUrlSize = strUrl.size();
        int sumCount = strUrlSize + mAttachmentInfoList.size();
        int linearLayout = sumCount / 3 + 1;
        for (int i = 0; i < linearLayout; i++) {
            View acp_upload_claims_data_detail_item = mInflater.inflate(R.layout.acp_upload_claims_data_detail_item, null);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            rlayout_add_pic.addView(acp_upload_claims_data_detail_item, lp);
        }
    }

    /**
     * File the camera writes into. It is kept across instance save and restore so the 9163 result
     * can still find it after the activity is recreated.
     */
    Uri takeImageUri;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("takeImageUri", takeImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        takeImageUri = savedInstanceState.getParcelable("takeImageUri");
    }

    public void initAddPicDialog() {
        mAddPicDialog = new AddPicDialog(mContext, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker gets the current pending paths and returns a full replacement list
                // under UPLOADREQUEST.
                if (v.getId() == R.id.btn_select_pic) {
                    putExtra(ACP_SelectFileList.EXTRA_URL_LIST, strUrl);
                    startActivityForResult(ACP_SelectFileList.class, UPLOADREQUEST);
                } else if (v.getId() == R.id.btn_camera_pic) {
                    takeImageUri = Uri.fromFile(FileUtils.createImageFile(ACP_UploadClaimsDataDetail.this));
                    FileUtils.takePhoto(ACP_UploadClaimsDataDetail.this, takeImageUri);
                }
                // Dismissed after any click inside the dialog, whichever button was hit.
                mAddPicDialog.dismiss();
            }
        });
    }

    public void myInitTitle() {

        // The title back icon goes through the same backEvent as the hardware back key.
        addLeftImageView(R.drawable.ico_title_back, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                backEvent();
            }
        });

        if (getIntent().getSerializableExtra(VALUE) != null) {
            bean = (UploadCalimsDataBean.UploadCalimsData) getIntent().getSerializableExtra(VALUE);
            addMiddleTextView(bean.MaterialName, null);
        }
        // The activity itself is the click listener, and onClick dispatches by view id.
        iv_add_pic.setOnClickListener(this);
        btn_insure_submit.setOnClickListener(this);
        // Shares the bean's list instead of copying it, so deletes and uploads change the bean's
        // ResourceFile too; a material sent with no list starts with an empty one.
        if (bean.ResourceFile == null) {
            bean.ResourceFile = new ArrayList<AttachmentInfo>();
        }
        // Shares the bean's list rather than copying it, so server deletes and uploads also change
        // the list handed back in backDate.
        mAttachmentInfoList = bean.ResourceFile;
        showView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLogger.logInfo("onKeyDown");
        // Consumes back so leaving always passes through backEvent and sets a result, instead of
        // the default finish.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            backEvent();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Asks for confirmation only while pending local images exist; otherwise it returns at once.
     */
    final void backEvent() {
        if (strUrl != null && strUrl.size() != 0) {
            remindAlert();
        } else {
            backDate();
        }
    }

    /**
     * Returns the uploaded attachments under "resultData"; pending local paths are not included.
     */
    private void backDate() {
        Intent intent = new Intent();
        intent.putExtra("resultData", mAttachmentInfoList);
        setResult(RESULT_OK, intent);
        finish(ANIM_TYPE.LEFT_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // For 9162 the picked image comes as data.getData(). For 9163 the image is read from the
        // stored takeImageUri, so a null data intent is fine there.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            if (data != null) {
                setImageUriInType(data.getData());

            }
        } else if (requestCode == 9163 && resultCode == RESULT_OK) {
            setImageUriInType(takeImageUri);
        } else if (requestCode == UPLOADREQUEST && strUrl != null) {
            if (data != null) {
                // Replaces the pending list wholesale. getStringArrayListExtra gives null if the
                // extra is absent, which is why setImageUriInType checks for null.
                strUrl = data.getStringArrayListExtra(SELECTPICURLARRAY);
                showView();
            }
        }
    }

    /**
     * Turns the Uri into a file path with FileUtils.getPath, appends it to the pending list and
     * redraws.
     */
    private void setImageUriInType(Uri uri) {
        if (strUrl == null) {
            strUrl = new ArrayList<String>();
        }
        String path = FileUtils.getPath(ACP_UploadClaimsDataDetail.this, uri);
        strUrl.add(path);
        showView();
    }

    /**
     * First rebuilds the rows and hides every row and slot, then fills slots with one running
     * index: uploaded items first, then pending ones, in row item / 3 and slot item % 3. For
     * example, 2 uploaded and 2 pending fill (0,0) and (0,1) with uploads, then (0,2) and (1,0)
     * with pending paths. Each image is tagged with its AttachmentInfo or path String, and the
     * delete handler uses the tag's type to know which list it belongs to.
     */
    final void showView() {
        addView();
        for (int i = 0; i < rlayout_add_pic.getChildCount(); i++) {
            RelativeLayout child = (RelativeLayout) rlayout_add_pic.getChildAt(i);
            child.setVisibility(View.GONE);
            RelativeLayout item1 = (RelativeLayout) child.getChildAt(0);//图片布局
            RelativeLayout item2 = (RelativeLayout) child.getChildAt(1);
            RelativeLayout item3 = (RelativeLayout) child.getChildAt(2);
            //因为一开始不知道是否有引进来照片，故需全部设为GONE
            item1.setVisibility(View.GONE);
            item2.setVisibility(View.GONE);
            item3.setVisibility(View.GONE);
        }
        int item = 0;

        //已上传的附件，显示文字
        if (mAttachmentInfoList != null && mAttachmentInfoList.size() != 0) {
            // Uploaded items start at slot 0, and the pending loop below keeps counting from where
            // this one stops.
            item = 0;
            for (AttachmentInfo anInfo : mAttachmentInfoList) {
                RelativeLayout child = (RelativeLayout) rlayout_add_pic.getChildAt(item / 3);
                child.setVisibility(View.VISIBLE);
                RelativeLayout item1 = (RelativeLayout) child.getChildAt(item % 3);//图片布局
                item1.setVisibility(View.VISIBLE);
                ImageViewWithDel iv1 = (ImageViewWithDel) ((RelativeLayout) item1).getChildAt(0);
                TextView tv = (TextView) item1.getChildAt(1);
                tv.setVisibility(View.VISIBLE);
                iv1.setTag(anInfo);
                iv1.setOnDelClickListener(picDelListener);
                item++;
            }
        }

        //本地待上传的图片，隐藏文字
        if (strUrl != null && strUrl.size() != 0) {
            for (String anStrUrl : strUrl) {
                RelativeLayout child = (RelativeLayout) rlayout_add_pic.getChildAt(item / 3);
                child.setVisibility(View.VISIBLE);
                RelativeLayout item1 = (RelativeLayout) child.getChildAt(item % 3);//图片布局
                item1.setVisibility(View.VISIBLE);
                ImageViewWithDel iv1 = (ImageViewWithDel) ((RelativeLayout) item1).getChildAt(0);
                TextView tv = (TextView) item1.getChildAt(1);
                tv.setVisibility(View.GONE);
                iv1.setTag(anStrUrl);
                iv1.setOnDelClickListener(picDelListener);
                item++;
            }
        }
    }

    /**
     * Reads the tag showView set on the image; a view with no tag is ignored.
     */
    public OnClickListener picDelListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            final Object item = v.getTag();
            if (item != null) {
                delAlert(item);
            }
        }
    };


    /**
     * After confirmation, an AttachmentInfo is sent as JSON to jm.DeleteClaimsFile and removed
     * locally only in onSucceed, while the redraw runs in onFinished. A String path is just
     * dropped from the pending list, with no request.
     */
    final void delAlert(final Object item) {
        new ConfirmDialog(mContext).showWarning("", getString(R.string.delete_pic_Alert), getString(R.string.commit), getString(R.string.cancel),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (item instanceof AttachmentInfo) {
                            RequestParams params = new RequestParams();
                            params.setMethod("jm.DeleteClaimsFile");
                            params.setArgs(GsonUtil.toJson(item));
                            VolleyHelper.execute(params, new ProgressCallback(ACP_UploadClaimsDataDetail.this, null) {
                                @Override
                                public void onFinished(NetResponseBean bean) {
                                    super.onFinished(bean);
                                    showView();
                                }

                                @Override
                                public void onSucceed(NetResponseBean bean) {
                                    mAttachmentInfoList.remove(item);
                                    showToast(R.string.delete_success);
                                }
                            });
                        } else if (item instanceof String) {
                            strUrl.remove(item);
                            showView();
                        }
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    /**
     * Confirming leaves with the same result as backDate and drops the pending paths; cancel stays
     * on the screen.
     */
    private void remindAlert() {
        new ConfirmDialog(mContext).showWarning("", getString(R.string.update_dialog_pic_message), getString(R.string.commit), getString(R.string.cancel),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("resultData", mAttachmentInfoList);
                        setResult(RESULT_OK, intent);
                        finish(ANIM_TYPE.LEFT_IN);
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_add_pic:
                if (strUrl.size() >= 9)
                    showToastInCenter(getString(R.string.claims_uplaod_pic_size));
                else
                    showAddPicDialog();
                break;
            case R.id.btn_insure_submit:/*提交理赔资料*/
                if (strUrl.size() != 0) {
                    // Disabled so a second tap cannot start another upload; onFinished of the
                    // upload turns it back on.
                    btn_insure_submit.setClickable(false);
                    uploadImage();
                } else {
                    showToastInCenter(getString(R.string.success_up_pic_null));
                }
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // i follows the permission's position so grantResults[i] is its matching result.
        int i = 0;
        for (String p : permissions) {
            if (p.equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // Only builds the dialog; the user has to tap add again before it is shown.
                initAddPicDialog();
                break;
            }
            ++i;
        }
    }

    /**
     * If the permission is missing, this only shows a rationale or settings prompt, and
     * mAddPicDialog stays null, so nothing opens on this tap.
     */
    public void showAddPicDialog() {

        if (mAddPicDialog == null) {
            if (CommonUtils.hasPermission(ACP_UploadClaimsDataDetail.this, Manifest.permission.CAMERA)) {
                initAddPicDialog();
            } else {
                if (CommonUtils.shouldShowPermissionRationale(ACP_UploadClaimsDataDetail.this, Manifest.permission.CAMERA)) {
                    showPermissionDialog(R.string.permission_camera_tip, Manifest.permission.CAMERA);
                } else {
                    showSettingsDialog(this, R.string.permission_camera_decline);
                }
            }
        }

        if (mAddPicDialog != null && mAddPicDialog.isShowing() == false) {
            mAddPicDialog.show();
        }

    }

    /**
     * Sends CaseId, MaterialType as FileType, and every pending path as images in one
     * jm.ClaimsFileUpload request.
     */
    public void uploadImage() {
        RequestParams params = new RequestParams();
        params.setMethod("jm.ClaimsFileUpload");
        params.putBean("CaseId", bean.CaseId);
        params.putBean("FileType", bean.MaterialType);
        params.addImages(strUrl);
        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onFinished(NetResponseBean bean) {
                super.onFinished(bean);
                showView();
                btn_insure_submit.setClickable(true);
            }

            @Override
            public void onSucceed(NetResponseBean bean) {
                showToast(R.string.success_up_pic);
                // Here bean is the response, hiding the material field of the same name.
                final List<AttachmentInfo> attachmentList = GsonUtil.fromJson2(bean.getData(), new TypeToken<List<AttachmentInfo>>() {
                });
                // Pairs entries by position, so this needs the reply to hold at least as many
                // attachments as strUrl, in upload order.
                for (int i = 0; i < strUrl.size(); i++) {
                    attachmentList.get(i).localUrl = strUrl.get(i);
                }
                // Clearing the pending list means the redraw in onFinished shows these items as
                // uploaded, and backEvent no longer warns.
                strUrl.clear();
                mAttachmentInfoList.addAll(attachmentList);
            }
        });
    }
}
