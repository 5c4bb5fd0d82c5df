/*
 * Shows the activation detail of one card order. The order passed in the intent fills the header
 * at once, and on the first qualifying resume a detail request replaces it with server data and
 * builds the coverage rows. The loaded detail bean then drives every click handler: toggling the
 * coverage list, opening or downloading the two PDF documents, emailing or texting the voucher,
 * showing its QR code, and sharing. PDFs are cached in a fixed download folder, named by policy
 * number plus file type, so a second tap opens the local copy instead of requesting it again.
 */
package com.belsavex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.jumika.ImikaActiveBean;
import com.belsavex.bean.jumika.ImikaOrderBean;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.domain.ShareInfoBean.QQShareListener;
import com.belsavex.network.UrlRequest;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.JumikaOrderDetailBean;
import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent;
import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent.FamileMember;
import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent.Item;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.pop.ShareListener;
import com.belsavex.pop.ShareType;
import com.belsavex.pop.SharePopup;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ShareHelper;
import com.belsavex.widget.OrderDetailViewFactory;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ACP_ImikaActivationDetail extends JumiBaseActivity implements ReportOrderCallback, QQShareListener {

    @ViewInject(id = R.id.imika_detail_tv_title)
    private TextView imika_detail_tv_title;
    @ViewInject(id = R.id.imika_item_ll_body)
    private LinearLayout imika_item_ll_body;

    @ViewInject(id = R.id.name_text)
    TextView name_text;
    @ViewInject(id = R.id.card_id_text)
    TextView card_id_text;
    @ViewInject(id = R.id.price_text)
    TextView price_text;
    @ViewInject(id = R.id.service_voucher_text)
    TextView service_voucher_text;


    @ViewInject(id = R.id.state_text)
    TextView state_text;
    @ViewInject(id = R.id.e_insurance_text)
    TextView e_insurance_text;
    @ViewInject(id = R.id.bt_email_insurance)
    TextView bt_email_insurance;
    @ViewInject(id = R.id.bt_sms_insurance)
    TextView bt_sms_insurance;
    @ViewInject(id = R.id.bt_code_insurance)
    TextView bt_code_insurance;
    @ViewInject(id = R.id.service_voucher_relativelayout)
    RelativeLayout service_voucher_relativelayout;
    @ViewInject(id = R.id.e_insurance_relativelayout)
    RelativeLayout e_insurance_relativelayout;
    @ViewInject(id = R.id.scrollview)
    ScrollView scrollview;
    /**
     * Created on the first share tap and reused afterwards, so the popup and its listener are
     * built only once.
     */
    private SharePopup sharePop;

    /**
     * Never changed in this class, so document taps go through getInsure, which checks issuing
     * status before downloading.
     */
    private boolean order = false;
    /**
     * Null until the detail request succeeds; share() and every click handler except the title
     * toggle read it, so those paths assume the detail has loaded.
     */
    ImikaActiveBean imikaActiveBean;
    ShareInfoBean shareBean;
    /**
     * Order summary from the intent extra "data"; its CardNo is the key that mFillData sends to
     * fetch the full detail.
     */
    ImikaOrderBean.ImikaOrder imikaOrderBean;

    @Override
    protected int getLayoutId() {
        return R.layout.acp_imika_activation_detail;
    }

    @Override
    public void init() {
        myInitTitle();
    }

    /**下载电子保单*/
    final void downPolicyFile(final String insureNum,final String fileType) {
        // Requests one document as raw bytes, writes them to the cache folder under the name
        // insureNum + fileType + ".pdf", then opens that file; e.g. policy "P001" with type "1"
        // becomes "P0011.pdf", the same path onClick checks before downloading.
        BeanHashMap hashMap = new BeanHashMap();
        hashMap.put("InsureNum", insureNum);//保单号
        hashMap.put("FileType", fileType);//0-电子保单  1-服务凭证
        RequestParams params = new RequestParams();
        params.setArgs(GsonUtil.toJson(hashMap));
        params.setMethod("jm.GetPolicyOrServiceDocumentFile");
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean responseBean) {
                // The file is saved, opened and the progress closed only when the response carries
                // binary data.
                if (responseBean.getMultiData() != null) {
                    showToast("数据下载成功");
                    String createFileName = "/JumiDownload/";
                    String filepath = insureNum +fileType + ".pdf";
                    String filePath = createFileName + filepath;
                    CommonUtils.saveBytesToFile(responseBean.getMultiData(), createFileName, filepath);
                    CommonUtils.openPdf(ACP_ImikaActivationDetail.this, filePath);
                    toCloseProgressMsg();
                }
            }
        });
    }

    /**
     * Runs a status call for the loaded policy first and starts downPolicyFile only from its
     * success callback, so the download waits for that call to succeed.
     */
    private void getInsure(final String insureNum,final String fileType) {
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetImiCardIssuingStatus");
        params.putBean("InsureNum", imikaActiveBean.InsureNum);
        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onSucceed(NetResponseBean responseBean) {
                downPolicyFile(insureNum, fileType);
            }
        });
    }

    /**
     * 获取Imika卡激活详情
     */
    final void mFillData() {
        // Loads the card's full activation detail; on failure it shows the no-data view whose
        // retry tap repeats this same request.
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetIMiCardActivateDetail");
        params.putBean("CardNumber", imikaOrderBean.CardNo);
        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onFailed(NetResponseBean responseBean) {
                // The content stays hidden on failure, so only the no-data view is visible.
                scrollview.setVisibility(View.GONE);
                showNoDataView(responseBean);
                setNoDataViewOnClickListener(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideNoDataView();
                        mFillData();
                    }
                });
            }

            @Override
            public void onSucceed(NetResponseBean responseBean) {
                // Parsed twice: Gson fills the flat fields, then the bean's own parser rebuilds
                // ProtectionDatail from the same JSON text; a JSONException leaves that field as
                // Gson set it.
                imikaActiveBean = GsonUtil.fromJson3(responseBean.getData(), ImikaActiveBean.class);
                try {
                    imikaActiveBean.ProtectionDatail = imikaActiveBean.parser(new JSONObject(responseBean.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The content becomes visible only here, after a successful parse.
                if (imikaActiveBean != null) {
                    scrollview.setVisibility(View.VISIBLE);
                    showView();
                }
            }
        });
    }

    private void myInitTitle() {
        // The header is filled from the intent's order at once, before any network data arrives;
        // showView later overwrites these three texts with server values.
        if (getIntent().getSerializableExtra("data") != null) {
            imikaOrderBean = (ImikaOrderBean.ImikaOrder) getIntent().getSerializableExtra("data");
        }
        name_text.setText(imikaOrderBean.Title);
        card_id_text.setText("卡号：" + imikaOrderBean.CardNo);
        price_text.setText("￥" + imikaOrderBean.CardFacePrice);


        // All six views route to this activity's onClick, which switches on the view id.
        service_voucher_relativelayout.setOnClickListener(this);
        e_insurance_relativelayout.setOnClickListener(this);
        bt_email_insurance.setOnClickListener(this);
        bt_sms_insurance.setOnClickListener(this);
        bt_code_insurance.setOnClickListener(this);
        imika_detail_tv_title.setOnClickListener(this);
        // Hidden until mFillData succeeds, so the screen never shows half-filled content.
        scrollview.setVisibility(View.GONE);
        showBackBtn(ANIM_TYPE.RIGHT_IN);
        addMiddleTextView(R.string.imk_detail_title, null);
        addRightImageView(R.drawable.ico_title_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs an active session; without one the tap opens the login screen
                // instead.
                if (CommonUtils.isSessionActive()) {
                    share();
                } else {
                    ACP_ImikaActivationDetail.this.startActivity(ACE_Login.class,
                            ANIM_TYPE.RIGHT_IN);
                }
            }
        });


    }

    /**动态的添加保险结构*/
    private void showEnsureDetail() {
        // Appends rows to imika_item_ll_body, going through each non-null content block in order;
        // existing children are not removed first.
        JumikaOrderDetailBean.JumikaOrderDetail detail = imikaActiveBean.ProtectionDatail;
        OrderDetailViewFactory viewFactory = OrderDetailViewFactory.getInstance(mContext);
        List<QueryProtectionContent> contents;
        // 遍历保险信息
        if (detail != null) {
            boolean isFamilyCard = detail.IsFamilyCard;
            contents = detail.contents;
            if (contents != null && contents.size() > 0) {
                int i = 0, s1 = contents.size();
                for (; i < s1; i++) {
                    QueryProtectionContent content = contents.get(i);
                    if (content == null) {
                        continue;
                    }
                    List<Item> items = content.items;
                    // A block with items becomes a heading, one key/value row per item and a
                    // divider.
                    if (items != null && items.size() > 0) {
                        imika_item_ll_body.addView(viewFactory.createTitleView(content.MainHeading));
                        int j = 0, s2 = items.size();
                        for (; j < s2; j++) {
                            Item item = items.get(j);
                            imika_item_ll_body.addView(viewFactory.createItemView(item.key, item.value));
                        }
                        // 分割线
                        imika_item_ll_body.addView(viewFactory.createLinsView());
                    } else {
                        // A block without items adds rows only for a family card with at least one
                        // member: a members heading, a divider, then one view per member.
                        if (isFamilyCard) {
                            List<FamileMember> fms = content.fms;
                            int size = fms != null ? fms.size() : 0;
                            if (fms == null || size <= 0) {
                                continue;
                            }
                            // 添加家庭成员标题
                            imika_item_ll_body.addView(viewFactory.createBodyTitleView("家庭成员"));
                            imika_item_ll_body.addView(viewFactory.createLinsView());
                            int k = 0;
                            for (; k < size; k++) {
                                FamileMember member = fms.get(k);
                                if (member != null) {
                                    // The member's index and the list size are passed so the
                                    // factory can style each view by its position, e.g. index 0 of
                                    // 3.
                                    imika_item_ll_body.addView(viewFactory.createMemberView(
                                            member, k, size));
                                }
                            }
                        }
                    }

                }

            }
        }
    }

    final void showView() {
        name_text.setText(imikaActiveBean.CardName);
        card_id_text.setText("卡号：" + imikaActiveBean.CardNo);
        price_text.setText("￥" + imikaActiveBean.CardFacePrice);
        showEnsureDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imika_detail_tv_title:
                // Each tap flips the title's selected state, and the body is shown only while
                // selected, so taps alternate between showing and hiding.
                imika_detail_tv_title.setSelected(!imika_detail_tv_title.isSelected());
                if (imika_detail_tv_title.isSelected()) {
                    imika_item_ll_body.setVisibility(View.VISIBLE);
                } else {
                    imika_item_ll_body.setVisibility(View.GONE);
                }
                break;
            case R.id.service_voucher_relativelayout:
                // Same name as downPolicyFile writes for type "1"; if the file already exists it
                // opens without any network call.
                String filePath ="/JumiDownload/" + imikaActiveBean.InsureNum + "1.pdf";
                if (CommonUtils.externalPathExists(filePath)) {
                    CommonUtils.openPdf(this, filePath);
                } else {
                    if(order){
                        downPolicyFile(imikaActiveBean.InsureNum, "1");
                    }else{
                        getInsure(imikaActiveBean.InsureNum,"1");
                    }
                }
                break;
            case R.id.e_insurance_relativelayout:
                // Type "0" counterpart of the service voucher case, with its own cached file.
                String filePath1 ="/JumiDownload/" + imikaActiveBean.InsureNum + "0.pdf";
                if (CommonUtils.externalPathExists(filePath1)) {
                    CommonUtils.openPdf(this, filePath1);
                } else {
                    if(order){
                        downPolicyFile(imikaActiveBean.InsureNum, "0");
                    }else{
                        getInsure(imikaActiveBean.InsureNum,"0");
                    }
                }
                break;
            case R.id.bt_email_insurance:
                // The key here is spelled "Insurenum", unlike "InsureNum" in the download request;
                // the server's message is shown as the result.
                BeanHashMap hashMapmail = new BeanHashMap();
                hashMapmail.put("Insurenum", imikaActiveBean.InsureNum);//保单号
                RequestParams paramsmail = new RequestParams();
                paramsmail.setArgs(GsonUtil.toJson(hashMapmail));
                paramsmail.setMethod("channel.SendIMiCardServiceVoucherEmail");
                VolleyHelper.execute(paramsmail, new ProgressCallback(this, getString(R.string.load)) {
                    @Override
                    public void onSucceed(NetResponseBean responseBean) {
                        showToast(responseBean.getErrMsg());
                    }
                });
                break;
            case R.id.bt_sms_insurance:
                // Passes an empty recipient and the server-supplied message text.
                sendSMS("",imikaActiveBean.SmsContent);
                break;
            case R.id.bt_code_insurance:
                // The QR image URL goes to ACP_Code through the "code" extra.
                putExtra("code",imikaActiveBean.ServiceVoucherQrCodeUrl);
                startActivity(ACP_Code.class,ANIM_TYPE.RIGHT_IN);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags come from the base activity; clearing isInitData makes later resumes skip
        // reloading.
        if (isPass && isInitData) {
            isInitData = false;
            mFillData();
        }
    }


    @Override
    public void onCancel() {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onComplete(Object response) {
        // Success callback of the share listener set below for the TENCENT_QQ type; it also calls
        // the share-log method.
        showToast(R.string.share_success);
        UrlRequest.get("channel.AddShareProductLogInfo");
    }

    protected void share() {
        // No-op until the detail has loaded, since the share data comes from imikaActiveBean.
        if (imikaActiveBean == null) {
            return;
        }
        showSharePop();
    }

    public void showSharePop() {
        if (sharePop == null) {
            sharePop = new SharePopup(mContext, new ShareListener() {
                @Override
                public void onOKClickListener(ShareType shareType) {
                    // 进行产品数据拼接
                    if (shareBean == null) {
                        // Built from the detail on the first confirmed share and reused for later
                        // ones, so it keeps the values read at that first tap.
                        shareBean = new ShareInfoBean();
                        shareBean.title = imikaActiveBean.ShareTitle;
                        shareBean.content = "";
                        shareBean.clickUrl = imikaActiveBean.ShareUrl;
                        shareBean.image = imikaActiveBean.ShareLogo;
                    }
                    // Each share type adds its own extra: QQ gets this activity as result
                    // listener, the two WeChat types get the product-share open id.
                    if (ShareType.TENCENT_QQ == shareType) {

                        shareBean.qqShareListener = ACP_ImikaActivationDetail.this;
                    } else if (ShareType.TENCENT_WECHAT == shareType
                            || ShareType.TENCENT_WECHAT_FRIEND == shareType) {
                        shareBean.openID = ShareInfoBean.WXOpenID.PRODUCTSHARE;

                    }
                    ShareHelper.create(getActivity()).share(shareType, shareBean);
                }
            });
        }
        // The popup drops down below the title bar.
        sharePop.showAsDropDown(getTitleView());
    }
}
