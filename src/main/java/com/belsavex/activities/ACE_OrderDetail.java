/*
 * Shows one insurance order's details and offers the actions its status allows. init reads the
 * order number from the launching intent's "data" extra and wires the click listeners. The first
 * onResume in which isPass and isInitData both hold asks the server whether a web page handles the
 * order; the activity either hands off to that page and closes, or fetches the detail itself. The
 * parsed detail is kept in odb, and showView copies its State into state, builds the section views
 * and labels the buttons. blue() later branches on that same state, so the two status chains must
 * stay in step.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.JumpBean;
import com.belsavex.bean.insure.SaveInsureBean;
import com.belsavex.bean.pro.DownloadPolicyBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.OrderDetailBean;
import com.belsavex.network.netBean.OrderDetailBean.OrderDetail;
import com.belsavex.network.netBean.OrderDetailBean.OrderDetail.QueryOrderNumDetailContent;
import com.belsavex.network.netBean.OrderDetailBean.OrderDetail.QueryOrderNumDetailContent.ContentDetail;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.OrderDetailViewFactory;

import org.json.JSONObject;

import java.util.List;

public class ACE_OrderDetail extends JumiBaseActivity implements ReportOrderCallback {
    public static final String ACE_OrderDetail = "ace_order_detail";
    public static final String DATA = "data";
    /**
     * Tag values stored on the title view to remember whether the detail body is expanded;
     * clickTitle compares against OPEN_TAG, so any other tag, including none, counts as collapsed.
     */
    public static String OPEN_TAG = "open";
    public static String CLOSE_TAG = "close";
    @ViewInject(id = R.id.bank_error_message)
    private TextView bank_error_message;
    private String codeForExchange;
    DownloadPolicyBean downloadPolicyBean;
    /**
     * Order number taken from the intent in init and sent by every request and PDF path in this
     * class; it may be null or empty, in which case the detail and isOld requests omit it.
     */
    private String insurenum;
    @ViewInject(id = R.id.linearlayout_error)
    LinearLayout linearlayout_error;
    /**
     * Set only when a "channel.GetPolicyDetail" response parses; blue(), getUnpayNum and the
     * non-detail branch of mFillData read its orderDetail, so they assume showView has already
     * run.
     */
    OrderDetailBean odb;
    @ViewInject(id = R.id.order_detail_bt_blue)
    private Button order_detail_bt_blue;
    @ViewInject(id = R.id.order_detail_bt_white)
    private Button order_detail_bt_white;
    @ViewInject(id = R.id.order_detail_linearlayout)
    LinearLayout order_detail_linearlayout;
    @ViewInject(id = R.id.order_detail_load_insure)
    private Button order_detail_load_insure;
    @ViewInject(id = R.id.order_detail_tv_count)
    private TextView order_detail_tv_count;
    @ViewInject(id = R.id.order_detail_tv_insuranceNumber)
    private TextView order_detail_tv_insuranceNumber;
    @ViewInject(id = R.id.order_detail_tv_proName)
    private TextView order_detail_tv_proName;
    @ViewInject(id = R.id.order_detail_tv_sing_price)
    private TextView order_detail_tv_sing_price;
    @ViewInject(id = R.id.order_detail_tv_state)
    private TextView order_detail_tv_state;
    @ViewInject(id = R.id.order_detail_tv_sum_price)
    private TextView order_detail_tv_sum_price;
    @ViewInject(id = R.id.order_detail_tv_title)
    private TextView order_detail_tv_title;
    @ViewInject(id = R.id.order_item_ll_body)
    private LinearLayout order_item_ll_body;
    /**
     * Status code copied from the detail in showView; it decides both the blue button's label and
     * what blue() does when the button is pressed.
     */
    private int state;
    @ViewInject(id = R.id.sv)
    private ScrollView sv;

    /**
     * Dispatches on the same status values that showView used to label the button; for a status
     * with no branch here the button was hidden, so a click does nothing. The last branch reuses
     * mFillData with a different server method, which takes mFillData's navigation path rather
     * than the detail-parsing one.
     */
    private void blue() {
        if (state == 7 || state == 5) {
            callPhone("4000000000");
        } else if (state == 3) {
            getUnpayNum();
        } else if (state == 6) {
            LocalUrlBean localUrlBean = new LocalUrlBean();
            localUrlBean.Url = this.odb.orderDetail.ClaimUrl;
            localUrlBean.PageTitle = "理赔中心";
            putExtra("data", localUrlBean);
            startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
            draderaClickEvent("DD_WYBA", null);
            mobClickEvent("DD_WYBA", null);
        } else if (state == 11) {
            mFillData("jm.CancelWithHoldInsure");
        }
    }

    /**
     * Toggles the detail body. With the tag OPEN_TAG, it sets the arrow, stores CLOSE_TAG and
     * hides the body. With any other tag, including null on the first tap, it sets the arrow the
     * other way, stores OPEN_TAG and shows the body.
     */
    private void clickTitle() {
        OrderDetailViewFactory viewFactory = OrderDetailViewFactory.getInstance(this.mContext);
        String str = (String) this.order_detail_tv_title.getTag();
        if (OPEN_TAG.equals(str)) {
            viewFactory.setArrowIcon(true, this.order_detail_tv_title);
            this.order_detail_tv_title.setTag(CLOSE_TAG);
            this.order_item_ll_body.setVisibility(View.GONE);
            return;
        }
        viewFactory.setArrowIcon(false, this.order_detail_tv_title);
        this.order_detail_tv_title.setTag(OPEN_TAG);
        this.order_item_ll_body.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the policy as Base64 text and writes the decoded bytes to the same path that
     * onClick checks, so a later tap opens the saved file without another request.
     */
    private void getInsure(final String insureNum) {
        RequestParams request = new RequestParams(this);
        request.setMethod("jm.DownloadPolicy");
        request.putBean("Insurenum", insureNum);
        VolleyHelper.execute(request, new ProgressCallback(this, null) {
            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                try {
                    ACE_OrderDetail.this.downloadPolicyBean = GsonUtil.fromJson3(netResponseBean.getData(), DownloadPolicyBean.class);
                    if (ACE_OrderDetail.this.downloadPolicyBean != null) {
                        ACE_OrderDetail.this.showToast("数据下载成功");
                        String str = "/JumiDownload/" + insureNum + ".pdf";
                        // A parse, decode or save exception lands in the catch and shows the
                        // failure toast. If the parsed bean is null, nothing is shown and the
                        // progress close call is skipped.
                        CommonUtils.saveBytesToFile(Base64.decode(ACE_OrderDetail.this.downloadPolicyBean.data, 0), "/JumiDownload/", insureNum + ".pdf");
                        CommonUtils.openPdf(ACE_OrderDetail.this, str);
                        ACE_OrderDetail.this.toCloseProgressMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ACE_OrderDetail.this.showToast("数据下载失败");
                }
            }
        });
    }

    /**
     * The order number is added only when it is non-empty, so an empty value still sends the
     * request without that key.
     */
    private void getIsOldInsureOrder(String str) {
        final RequestParams request = new RequestParams(this);
        request.setMethod("insure/isOld");
        if (!TextUtils.isEmpty(str)) {
            request.putBean("insureNum", str);
        }
        VolleyHelper.executeWithParams(request, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onFailed(NetResponseBean netResponseBean) {
                ACE_OrderDetail.this.showToast(netResponseBean.getErrMsg());
                ACE_OrderDetail.this.finish();
            }

            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                // An empty result means the detail is loaded natively; otherwise it is a page URL
                String data = netResponseBean.getData();
                if (TextUtils.isEmpty(data)) {
                    ACE_OrderDetail.this.mFillData("channel.GetPolicyDetail");
                    return;
                }
                // A non-empty result is treated as the URL of the page that shows this order; this
                // activity finishes so that back navigation skips it.
                LocalUrlBean localUrlBean = new LocalUrlBean();
                localUrlBean.Url = data;
                localUrlBean.PageTitle = ACE_OrderDetail.this.getString(R.string.order_detail);
                ACE_OrderDetail.this.putExtra("data", localUrlBean);
                ACE_OrderDetail.this.startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
                ACE_OrderDetail.this.finish();
            }
        });
    }

    /**
     * Asks the server to save the unpaid order again, then opens the confirm screen with the
     * returned bean.
     */
    private void getUnpayNum() {
        BeanHashMap beanHashMap = new BeanHashMap();
        beanHashMap.put("InsureNum", this.insurenum);
        RequestParams request = new RequestParams(this);
        request.setArgs(GsonUtil.toJson(beanHashMap));
        request.setMethod("channel.SaveOrder");
        VolleyHelper.execute(request, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                SaveInsureBean saveInsureBean = GsonUtil.fromJson3(netResponseBean.getData(), SaveInsureBean.class);
                ACE_OrderDetail.this.putExtra("intent_data", saveInsureBean);
                // Only promo-code products carry the promo count as "codeForExchange"; the extras
                // are queued with putExtra before the startActivity call that should carry them.
                if (ACE_OrderDetail.this.odb.orderDetail.IsPromoCodeProduct) {
                    ACE_OrderDetail.this.putExtra("codeForExchange", String.valueOf(ACE_OrderDetail.this.odb.orderDetail.PromoCodeNum));
                }
                ACE_OrderDetail.this.putExtra("isCanBack", true);
                ACE_OrderDetail.this.startActivity(ACT_ConFirmOrder.class, ANIM_TYPE.RIGHT_IN);
                ACE_OrderDetail.this.draderaClickEvent("DD_WZF", null);
                ACE_OrderDetail.this.mobClickEvent("DD_WZF", null);
            }
        });
    }

    /**
     * Shared by two server methods. The argument chooses both the request and how its success is
     * handled: "channel.GetPolicyDetail" parses the JSON into a fresh odb and renders it. Any
     * other method opens the product page built from the current odb's plan and product IDs.
     */
    final void mFillData(final String str) {
        BeanHashMap beanHashMap = new BeanHashMap();
        if (!TextUtils.isEmpty(this.insurenum)) {
            beanHashMap.put("insurenum", this.insurenum);
        }
        RequestParams request = new RequestParams(this);
        request.setArgs(GsonUtil.toJson(beanHashMap));
        request.setMethod(str);
        VolleyHelper.execute(request, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onFailed(NetResponseBean netResponseBean) {
                super.onFailed(netResponseBean);
            }

            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                ACE_OrderDetail.this.order_detail_linearlayout.setVisibility(View.VISIBLE);
                // The string comparison must match the literal passed by getIsOldInsureOrder;
                // otherwise the detail response would go down the navigation branch below.
                if (str.equals("channel.GetPolicyDetail")) {
                    try {
                        ACE_OrderDetail.this.odb = new OrderDetailBean();
                        ACE_OrderDetail.this.odb.orderDetail = OrderDetailBean.parser(new JSONObject(netResponseBean.getData()));
                        ACE_OrderDetail.this.showView();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                new JumpBean();
                InsuranceListItemBean insuranceListItemBean = new InsuranceListItemBean();
                insuranceListItemBean.planId = ACE_OrderDetail.this.odb.orderDetail.PlanID;
                insuranceListItemBean.productId = ACE_OrderDetail.this.odb.orderDetail.ProductID;
                ACE_OrderDetail.this.putExtra("intent_data", insuranceListItemBean);
                // The tab screen is started first and the product detail second, so the detail
                // sits on top of the tab screen when this activity finishes.
                Intent intent = new Intent(ACE_OrderDetail.this.mContext, ACT_JumiTabMain.class);
                ACE_OrderDetail.this.startActivity(intent);
                ACE_OrderDetail.this.startActivity(ACT_ProDetail.class, ANIM_TYPE.RIGHT_IN);
                ACE_OrderDetail.this.finish();
            }
        });
    }

    private void mListener() {
        this.order_detail_tv_title.setOnClickListener(this);
        this.order_detail_bt_blue.setOnClickListener(this);
        this.order_detail_bt_white.setOnClickListener(this);
        this.order_detail_load_insure.setOnClickListener(this);
    }

    /**
     * Asks the server to email the electronic policy for this order; the success toast is the only
     * feedback.
     */
    private void send_insurance() {
        BeanHashMap beanHashMap = new BeanHashMap();
        beanHashMap.put("InsureNum", this.insurenum);
        RequestParams request = new RequestParams(this);
        request.setArgs(GsonUtil.toJson(beanHashMap));
        request.setMethod("channel.SendElectronPolicyEmail");
        VolleyHelper.execute(request, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                ACE_OrderDetail.this.showToast(R.string.sendemail_success);
            }
        });
    }

    /**
     * Renders odb. Each section adds a title, one row per non-null item and then a divider. A null
     * section list or an empty one adds nothing. The divider after the last section is then
     * hidden.
     */
    final void showView() {
        List<ContentDetail> list;
        OrderDetail orderDetail = this.odb.orderDetail;
        OrderDetailViewFactory viewFactory = OrderDetailViewFactory.getInstance(this.mContext);
        if (orderDetail != null) {
            QueryOrderNumDetailContent queryOrderNumDetailContent;
            List<QueryOrderNumDetailContent> list2 = orderDetail.datas;
            if (!(list2 == null || list2.size() <= 0)) {
                list2 = orderDetail.datas;
                int size = list2.size();
                for (int i = 0; i < size; i++) {
                    queryOrderNumDetailContent = list2.get(i);
                    this.order_item_ll_body.addView(viewFactory.createTitleView(queryOrderNumDetailContent.MainHeading));
                    list = queryOrderNumDetailContent.contentDetails;
                    // The item list is read without a null check, so each section from the parser
                    // is expected to carry a list, even if it is empty.
                    int size2 = list.size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        ContentDetail contentDetail = list.get(i2);
                        if (contentDetail != null) {
                            this.order_item_ll_body.addView(viewFactory.createItemView(contentDetail.Item, contentDetail.Content));
                        }
                    }
                    this.order_item_ll_body.addView(viewFactory.createLinsView());
                }
            }
            // Hide the trailing divider line after the last section
            View lastChild = this.order_item_ll_body.getChildAt(this.order_item_ll_body.getChildCount() - 1);
            if (lastChild != null) {
                if ("lins".equals((String) lastChild.getTag())) {
                    lastChild.setVisibility(View.INVISIBLE);
                }
            }
            this.order_detail_tv_proName.setText(orderDetail.ProductName);
            this.order_detail_tv_insuranceNumber.setText(Html.fromHtml("投保单号：<font color=#0ba7ec>" + this.insurenum + "</font>"));
        }
        // From here on the code reads odb.orderDetail directly; the status and prices below are
        // set even when the null check above skipped the section views.
        this.state = this.odb.orderDetail.State;
        this.order_detail_tv_state.setText(this.odb.orderDetail.StateDescription);
        this.order_detail_tv_state.setTextColor(CommonUtils.getStatusColor(this.state));
        try {
            // The unit price shown is TotalPrice divided by TotalNum; for example, 200 over 2
            // shows "￥100". An exception anywhere in these three lines is swallowed, leaving all
            // three fields as laid out.
            this.order_detail_tv_sing_price.setText("￥" + (this.odb.orderDetail.TotalPrice / this.odb.orderDetail.TotalNum));
            this.order_detail_tv_count.setText(this.odb.orderDetail.TotalNum + "");
            this.order_detail_tv_sum_price.setText("￥" + this.odb.orderDetail.TotalPrice);
        } catch (Exception e) {
        }
        // Only these statuses keep the blue button visible, and each label matches an action in
        // blue(). For status 11, IssueTypeId 2 hides the button, but the label is still set and
        // the failure reason is still shown.
        if (this.state == 7 || this.state == 5) {
            this.order_detail_bt_blue.setText("致电客服");
        } else if (this.state == 6) {
            this.order_detail_bt_blue.setText("我要报案");
            if (orderDetail.IsElectronPolicy) {
                this.order_detail_bt_white.setVisibility(View.VISIBLE);
                this.order_detail_load_insure.setVisibility(View.VISIBLE);
            }
        } else if (this.state == 3) {
            if (orderDetail.IsPromoCodeProduct) {
                this.order_detail_bt_blue.setText("免费领取");
            } else {
                this.order_detail_bt_blue.setText("付款");
            }
        } else if (this.state == 11) {
            if (orderDetail.IssueTypeId == 2) {
                this.order_detail_bt_blue.setVisibility(View.GONE);
            }
            this.order_detail_bt_blue.setText("重新投保");
            this.linearlayout_error.setVisibility(View.VISIBLE);
            this.bank_error_message.setText(orderDetail.WithHoldFailureDesc);
        } else {
            this.order_detail_bt_blue.setVisibility(View.GONE);
        }
        // The scroll view is revealed only after all fields are filled, so a partly built screen
        // is never shown.
        this.sv.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_order_detail;
    }

    @Override
    public void init() {
        super.init();
        setTag(ACE_OrderDetail);
        addLeftTextView(R.string.order_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ACE_OrderDetail.this.finishActivity();
            }
        });
        mListener();
        // The order number is read after the listeners are set; nothing is requested until
        // onResume.
        this.insurenum = getIntent().getStringExtra("data");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_detail_tv_title:
                clickTitle();
                return;
            case R.id.order_detail_bt_blue:
                blue();
                return;
            case R.id.order_detail_load_insure:
                // Open the policy PDF if it was already downloaded, otherwise fetch it
                String str = "/JumiDownload/" + this.insurenum + ".pdf";
                // The path must match the one getInsure writes, or an existing download would
                // never be reused.
                if (CommonUtils.externalPathExists(str)) {
                    CommonUtils.openPdf(this, str);
                    return;
                } else {
                    getInsure(this.insurenum);
                    return;
                }
            case R.id.order_detail_bt_white:
                send_insurance();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isInitData before the request limits the server lookup to a single run, even
        // though onResume fires again after each screen this activity opens.
        if (this.isPass && this.isInitData) {
            this.isInitData = false;
            getIsOldInsureOrder(this.insurenum);
        }
    }
}
