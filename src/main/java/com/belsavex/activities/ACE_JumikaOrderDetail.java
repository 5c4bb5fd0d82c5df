/*
 * Shows the protection details of one card, loaded in one of three ways that init chooses. It
 * queries by card number and ID number, uses a detail object passed in the intent after activation
 * (with a notice dialog), or queries by insure number and card number. Both network paths parse
 * the response into the jumikaOrderDetail field and call showView. showView fills the collapsible
 * body, sets the buttons and reveals the scroll view. The source extra sets where the blue button
 * leads and how the back key behaves.
 */
package com.belsavex.activities;

import static com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE.RIGHT_IN;
import static com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE.RIGHT_OUT;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.dialog.NoticeDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.JumikaOrderDetailBean;
import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail;
import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent;
import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent.FamileMember;
import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent.Item;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.widget.OrderDetailViewFactory;

import org.json.JSONObject;

import java.util.List;

public class ACE_JumikaOrderDetail extends JumiBaseActivity implements View.OnClickListener {
    /**
     * Tag given to setTag in init; blue() removes other screens by tags in the same way.
     */
    public static final String ACE_JumikaOrderDetail = "ace_jumika_order_detail";
    @ViewInject(id = R.id.sv)
    private ScrollView sv;
    @ViewInject(id = R.id.jumika_detail_tv_title)
    private TextView jumika_detail_tv_title;
    @ViewInject(id = R.id.jumika_detail_tv_state)
    private TextView jumika_detail_tv_state;
    @ViewInject(id = R.id.jumika_detail_tv_price)
    private TextView jumika_detail_tv_price;
    @ViewInject(id = R.id.jumika_item_ll_body)
    private LinearLayout jumika_item_ll_body;
    @ViewInject(id = R.id.jumika_detail_tv_proName)
    private TextView jumika_detail_tv_proName;
    @ViewInject(id = R.id.jumika_detail_tv_insuranceNumber)
    private TextView jumika_detail_tv_insuranceNumber;
    @ViewInject(id = R.id.jumika_detail_bt_blue)
    private Button jumika_detail_bt_blue;
    @ViewInject(id = R.id.jumika_detail_bt_white)
    private Button jumika_detail_bt_white;
    @ViewInject(id = R.id.report_detail_bt_blue)
    private Button report_detail_bt_blue;
    /**
     * Values of the source extra; any other value, including the default -1, makes blue() do
     * nothing unless isImicard, and keeps the plain back-key behavior.
     */
    public static final int JUMIKA_ACTIVITY_SUCCESS = 1;
    public static final int JUMIKA_ORDER_LIST = 2;
    private int source;
    private String insureNum;
    private boolean isImicard;
    private String imiCardMessage;
    /**
     * 订单详情数据
     */
    JumikaOrderDetailBean jumikaOrderDetail;
    /**
     * Intent extra keys; CARDNUMBER is read again in showView for the card number label.
     */
    public static String SOURCE = "source";
    public static String CARDNUMBER = "cardNumber";
    public static String INSURENUM = "insureNum";
    public static String IDCARD = "idcard";

    @Override
    @SuppressWarnings("unchecked")
    public void init() {
        showBackBtn(RIGHT_OUT);
        setTag(ACE_JumikaOrderDetail);
        jumika_detail_tv_title.setOnClickListener(this);
        jumika_detail_bt_blue.setOnClickListener(this);
        jumika_detail_bt_white.setOnClickListener(this);
        report_detail_bt_blue.setOnClickListener(this);
        // The message is shown only by showSuccessDialog on the intent_data path.
        isImicard = getIntent().getBooleanExtra("is_imicard", false);
        imiCardMessage = getIntent().getStringExtra("imicard_message");
        setNoDataViewText(R.string.no_data_search_jumika);
        Intent intent = getIntent();
        // source is -1 when the extra is missing.
        source = intent.getIntExtra(SOURCE, -1);
        insureNum = intent.getStringExtra(INSURENUM);
        String cardNumber = intent.getStringExtra(CARDNUMBER);
        String idcard = intent.getStringExtra(IDCARD);
        // A non-null intent_data detail lets the screen skip the network request.
        JumikaOrderDetail jumikaOrderDetail = (JumikaOrderDetail) intent.getSerializableExtra("intent_data");
        // Checked in this order: a non-empty idcard wins even when intent_data is also present.
        if (!TextUtils.isEmpty(idcard)) {
            addLeftTextView(R.string.search_jumi_card_detail, null);
            toSearchDetail(cardNumber, idcard);
        } else if (jumikaOrderDetail != null) {
            // The title bar is rebuilt so that its back button opens the main tab through white()
            // instead of just closing.
            cleanTitleAllView();
            showBackBtn(RIGHT_OUT).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    white();
                }
            });
            addLeftTextView("激活成功", null);
            // Wrapping the passed detail in a new bean lets showView read it the same way as a
            // parsed response.
            this.jumikaOrderDetail = new JumikaOrderDetailBean();
            this.jumikaOrderDetail.jumikaOrderDetail = jumikaOrderDetail;
            showView();
            showSuccessDialog();
            // Both branches make the same two buttons visible, so isImicard only changes the order
            // of these calls.
            if (isImicard) {
                jumika_detail_bt_blue.setVisibility(View.VISIBLE);
                jumika_detail_bt_white.setVisibility(View.VISIBLE);
            } else {
                jumika_detail_bt_white.setVisibility(View.VISIBLE);
                jumika_detail_bt_blue.setVisibility(View.VISIBLE);
            }
        } else {
            addLeftTextView(R.string.jumi_card_detail, null);
            // 请求数据
            mFllData(insureNum, cardNumber);
        }
    }

    /***
     * 获取保单详情请求
     * insureNum 单号
     * cardNumber	卡号
     */
    @SuppressWarnings("unchecked")
    final void mFllData(final String insureNum, final String cardNumber) {
        BeanHashMap<String, String> bhm = new BeanHashMap<String, String>();
        // Sent as a Gson-serialized map under the keys InsureNum and CardNumber.
        bhm.put("InsureNum", insureNum);
        bhm.put("CardNumber", cardNumber);

        RequestParams params = new RequestParams(this);
        params.setArgs(GsonUtil.toJson(bhm));
        params.setMethod("channel.ProtectionDetailResult");
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {

            @Override
            public void onFailed(NetResponseBean responseBean) {
                super.onFailed(responseBean);
                showNoDataView(responseBean);
                // Clicking the no-data view hides it and repeats the same request with the
                // captured arguments; each new failure registers the retry again.
                setNoDataViewOnClickListener(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideNoDataView();
                        mFllData(insureNum, cardNumber);
                    }
                });
            }

            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                // Any exception from parsing or showView is printed and swallowed, so no no-data
                // view appears and the scroll view may never be made visible.
                try {
                    jumikaOrderDetail = new JumikaOrderDetailBean();
                    jumikaOrderDetail.jumikaOrderDetail = jumikaOrderDetail.parser(new JSONObject(netResponseBean.getData()));
                    showView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 显示成功对话框
     */
    private void showSuccessDialog() {
        final NoticeDialog dialog = new NoticeDialog(this);
        // Not cancelable, so only the "我知道了" button dismisses it.
        dialog.setCancelable(false);
        dialog.showNotice("提示", imiCardMessage, null, "我知道了", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
    }

    /***
     * 展示视图
     */
    final void showView() {
        // Each caller assigns this.jumikaOrderDetail before showView runs; only the inner detail
        // is null-checked.
        JumikaOrderDetail jumikaOrderDetail = this.jumikaOrderDetail.jumikaOrderDetail;
        OrderDetailViewFactory factory = OrderDetailViewFactory.getInstance(mContext);
        if (jumikaOrderDetail != null) {
            if (this.jumikaOrderDetail.jumikaOrderDetail.IsIssuing) {
                report_detail_bt_blue.setVisibility(View.VISIBLE);
            }
            jumika_detail_tv_state.setText(jumikaOrderDetail.StateStr);
            jumika_detail_tv_price.setText(jumikaOrderDetail.FaceValueStr);
            boolean isFamilyCard = jumikaOrderDetail.IsFamilyCard;
            List<QueryProtectionContent> contents = jumikaOrderDetail.contents;
            // For each block: if it has items, it gets a heading, one row per item and a divider;
            // otherwise, on a family card, it gets a member list. For example, a block with 2
            // items adds 4 views. Null blocks and empty family lists add nothing.
            if (contents != null && contents.size() > 0) {
                for (int i = 0, size = contents.size(); i < size; i++) {
                    QueryProtectionContent protectionContent = contents.get(i);
                    if (protectionContent == null) {
                        continue;
                    }
                    List<Item> items = protectionContent.items;
                    if (items != null && items.size() > 0) {
                        // Rows are appended to whatever the container already holds; nothing here
                        // removes earlier ones.
                        jumika_item_ll_body.addView(factory.createTitleView(protectionContent.MainHeading));
                        for (int j = 0, len = items.size(); j < len; j++) {
                            // Items themselves are not null-checked, unlike family members below.
                            Item item = items.get(j);
                            jumika_item_ll_body.addView(factory.createItemView(item.key, item.value));
                        }
                        jumika_item_ll_body.addView(factory.createLinsView());
                    } else if (isFamilyCard) {
                        List<FamileMember> familyc = protectionContent.fms;
                        // len is also passed to createMemberView along with each index j.
                        int len = familyc == null ? 0 : familyc.size();
                        if (familyc == null || len <= 0)
                            continue;
                        jumika_item_ll_body.addView(factory.createBodyTitleView("家庭成员"));
                        jumika_item_ll_body.addView(factory.createLinsView());
                        for (int j = 0; j < len; j++) {
                            FamileMember fm = familyc.get(j);
                            if (fm == null)
                                continue;
                            jumika_item_ll_body.addView(factory.createMemberView(fm, j, len));
                        }
                    }
                }
            }
            // Coming from activation success, the blue button reads as continue-activation and the
            // white button is shown; the report-button check repeats the one above.
            if (source == JUMIKA_ACTIVITY_SUCCESS) {
                jumika_detail_bt_blue.setText(R.string.continue_activity);
                jumika_detail_bt_white.setVisibility(View.VISIBLE);
                if (this.jumikaOrderDetail.jumikaOrderDetail.IsIssuing) {
                    report_detail_bt_blue.setVisibility(View.VISIBLE);
                }
            }
            jumika_detail_tv_proName.setText(jumikaOrderDetail.CardName);
            // The card number comes from the intent extra, not the response; if it is missing,
            // Java string concatenation shows the text "null".
            String cardNumber = getIntent().getStringExtra(CARDNUMBER);
            String tab = "卡号：<font color=#0ba7ec>" + cardNumber + "</font>";
            jumika_detail_tv_insuranceNumber.setText(Html.fromHtml(tab));
            // The content is revealed only after everything has been filled.
            sv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_jumika_detail;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Handlers are picked by view id.
            case R.id.jumika_detail_tv_title://点击标题
                clickTitle();
                break;
            case R.id.jumika_detail_bt_blue:
                blue();
                break;
            case R.id.report_detail_bt_blue:
                // The accident screen receives type 2 and insureNum, which comes only from the
                // INSURENUM extra and may be null on the idcard and intent_data paths.
                putExtra("type", 2);
                putExtra("data", insureNum);
                startActivity(ACE_AccidentDetail.class, RIGHT_IN);
                draderaClickEvent("DD_JMKBA", null);
                mobClickEvent("DD_JMKBA", null);
                break;
            case R.id.jumika_detail_bt_white: // Main
                white();
                break;
            default:
                break;
        }
    }

    /**
     * 点击title事件处理
     */
    private void clickTitle() {
        OrderDetailViewFactory factory = OrderDetailViewFactory.getInstance(mContext);
        // Any tag other than OPEN_TAG, including a null tag, takes the else branch. For example,
        // the first click on an untagged title shows the body and sets OPEN_TAG, and the second
        // click hides it and sets CLOSE_TAG.
        String tag = (String) jumika_detail_tv_title.getTag();
        if (ACE_OrderDetail.OPEN_TAG.equals(tag)) {
            factory.setArrowIcon(true, jumika_detail_tv_title);
            jumika_detail_tv_title.setTag(ACE_OrderDetail.CLOSE_TAG);
            jumika_item_ll_body.setVisibility(View.GONE);
        } else {
            factory.setArrowIcon(false, jumika_detail_tv_title);
            jumika_detail_tv_title.setTag(ACE_OrderDetail.OPEN_TAG);
            jumika_item_ll_body.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 蓝色的按钮点击事件
     */
    private void blue() {
        // For the imicard flow, three tagged screens are removed, this one finishes, and a local
        // "refresh" action is sent.
        if (isImicard) {
            JumiApplication.removeActivityByTag("acp_imi_ka_order_detail");
            JumiApplication.removeActivityByTag("act_rescue_bind_base");
            JumiApplication.removeActivityByTag("act_rescueFamily");
            finish(RIGHT_IN);
            CommonUtils.sendLocalAction(this, "refresh"); // 刷新界面
        } else {
            if (source == JUMIKA_ACTIVITY_SUCCESS) {//（卡激活成功页面过来的）
                Intent intent = new Intent(mContext, ACT_ActivateRescueCard.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an activation screen already in the task and
                // closes the screens above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (source == JUMIKA_ORDER_LIST) {//（订单列表过来的）
                finish();
            }
        }
    }

    /***
     * 白色的按钮点击事件
     */
    final void white() {
        // With CLEAR_TOP, an existing main tab screen in the task is brought forward and the
        // screens above it are closed.
        Intent intent = new Intent(mContext, ACT_JumiTabMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Coming from activation success, back first opens the main tab; the key is still passed
        // to super, so the default back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && source == JUMIKA_ACTIVITY_SUCCESS) {
            white();
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 查询保障详情
     *
     * @param cardNumber
     * @param idcard
     */
    public void toSearchDetail(final String cardNumber, final String idcard) {
        RequestParams params = new RequestParams(this);
        // Unlike mFllData, this request adds its fields with putBean using lowercase keys, not a
        // serialized map.
        params.setMethod("channel.QueryProtectionInfo");
        params.putBean("cardNumber", cardNumber);
        params.putBean("iDNumber", idcard);
        // A null message is passed for the progress callback here, while mFllData passes the load
        // string.
        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onFailed(NetResponseBean responseBean) {
                super.onFailed(responseBean);
                showNoDataView(responseBean);
                setNoDataViewOnClickListener(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideNoDataView();
                        toSearchDetail(cardNumber, idcard);
                    }
                });
            }

            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
                // Parsing and display follow mFllData, so failures here are also only printed.
                try {
                    jumikaOrderDetail = new JumikaOrderDetailBean();
                    jumikaOrderDetail.jumikaOrderDetail = jumikaOrderDetail.parser(new JSONObject(netResponseBean.getData()));
                    showView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
