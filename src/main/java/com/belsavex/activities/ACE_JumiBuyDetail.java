/*
 * Shows one purchase order loaded by its order id and sets up the bottom action according to the
 * order's state. init reads the id from the intent, and the first onResume on which both
 * base-class flags hold calls getData. getData stores the parsed JumiBuyBean and calls showView,
 * which fills the header texts, sets up the bottom button and logistics block, and rebuilds the
 * card list through addCardDetail. onClick acts on the loaded bean to open payment, confirm
 * receipt, open binding or copy the express number. A RESULT_OK return from the bind screen
 * reloads the order.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.imiCard.JumiCardBachDetail;
import com.belsavex.bean.jumika.CardBean;
import com.belsavex.bean.jumika.JumiBuyBean;
import com.belsavex.bean.jumika.JumiCardPayBean;
import com.belsavex.dialog.NoticeDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;

/**
 * 采购单详情
 */

public class ACE_JumiBuyDetail extends JumiBaseActivity implements View.OnClickListener, ReportOrderCallback {

    @ViewInject(R.id.scrollview)
    ScrollView scrollview;
    @ViewInject(R.id.jumi_detail_order_tv)
    private TextView jumi_detail_order_tv;

    @ViewInject(R.id.jumi_detail_recevie_man_tv) private TextView jumi_detail_recevie_man_tv;

    @ViewInject(R.id.jumi_detail_card_detail_ll) private LinearLayout jumi_detail_card_detail_ll;

    @ViewInject(R.id.jumi_detail_bottom_tv) private TextView jumi_detail_bottom_tv;

    @ViewInject(R.id.jumi_detail_bottom_div) private View jumi_detail_bottom_div;

    @ViewInject(R.id.linearlayout) LinearLayout linearlayout;

    @ViewInject(R.id.jumi_buy_detail_logistics_stub) private ViewStub jumi_buy_detail_logistics_stub;

    /**
     * Holds the last order parsed by getData. It is null until the first successful load and is
     * replaced on every reload; showView, addCardDetail and onClick all read it.
     */
    JumiBuyBean jumiBuyBean;

    private int type;

    /**
     * Sent as a string to both server requests, and parsed to a long only when it is passed on to
     * the payment screen.
     */
    private String OrderId; // 订单Id

    @Override
    protected int getLayoutId() {
        return R.layout.ace_jumi_buy_detail_layout;
    }

    /**
     * Request code 0x3e9 (1001) used when the bind screen is opened, so that onActivityResult can
     * recognise its result.
     */
    public static final int JUMIBUYDETAIL = 0x3e9;

    @Override
    public void init() {
        setTag("ACE_JumiBuyDetail");
        // The type extra falls back to 0 when the intent does not carry it.
        type = getIntent().getIntExtra("type", 0);
        OrderId = getIntent().getStringExtra("OrderId");
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView("采购单详情", null);
        // The listener is attached before any data arrives; onClick's branch for this button reads
        // jumiBuyBean.PurchaseState.
        jumi_detail_bottom_tv.setOnClickListener(ACE_JumiBuyDetail.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isInitData makes the load run on only the first resume that passes this check.
        // Later resumes keep the views already filled.
        if (isPass && isInitData) {
            isInitData = false;
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return carrying the bind request code triggers a reload. A cancelled
        // bind screen leaves the current view as it is.
        if (requestCode == JUMIBUYDETAIL && resultCode == RESULT_OK) {
            getData();
        }
    }

    /**
     * 获取采购单详情
     */
    final void getData() {
        RequestParams rp = new RequestParams(this);
        rp.setMethod("jm.GetJuMiCardDetail");
        rp.putBean("OrderId", OrderId);
        VolleyHelper.execute(rp, new ProgressCallback(this, null) {
            @Override
            public void onSucceed(NetResponseBean bean) {
                // A null parse result is treated as "no order" and shows the empty view instead of
                // the details.
                jumiBuyBean = GsonUtil.fromJson3(bean.getData(), JumiBuyBean.class);
                if (jumiBuyBean != null) {
                    hideNoDataView();
                    scrollview.setVisibility(View.VISIBLE);
                    showView();
                } else {
                    // The scroll view is hidden so that stale details from an earlier load do not
                    // show behind the empty view.
                    scrollview.setVisibility(View.GONE);
                    showNoDataView(bean);
                }
            }

            @Override
            public void onFailed(NetResponseBean bean) {
                // On failure the scroll view keeps its current visibility; the empty view shown
                // here offers a retry through showNoDataView.
                super.onFailed(bean);
                showNoDataView(bean);
            }
        });
    }

    /**
     * 确认收货
     */
    final void getConfirmReceiveCard() {
        // On success only a toast is shown and the order is not reloaded, so the displayed state
        // stays as it was until the next getData.
        RequestParams rp = new RequestParams(this);
        rp.setMethod("jm.ConfirmReceiveCard");
        rp.putBean("OrderId", OrderId);
        VolleyHelper.execute(rp, new ProgressCallback(this, null) {
            @Override
            public void onSucceed(NetResponseBean bean) {
                showToast("提交成功");
            }

        });
    }

    /**
     * 确认收货
     */
    private void showDialog() {
        // The dialog cannot be cancelled, so the user must pick a button. Only "确认收到" sends the
        // confirm request; "未收到卡" just closes the dialog.
        final NoticeDialog dialog = new NoticeDialog(this);
        dialog.setTextColors(0, 0, getResources().getColor(R.color.btn_bg_blue_dark), 0);
        dialog.setCancelable(false);
        dialog.showNotice("确认收卡", "是否确认已收到卡？"
                , "确认收到", "未收到卡", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getConfirmReceiveCard();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 显示界面
     */
    final void showView() {
        // Becomes true only for state 9, and addCardDetail then shows the bind controls on every
        // card row.
        boolean isShow = false;
        // The order summary is an HTML-formatted string resource filled with the order number,
        // state name and purchase date.
        jumi_detail_order_tv.setText(Html.fromHtml(getString(R.string.jumi_buy_detail_order_detail, jumiBuyBean.OrderNum, jumiBuyBean.PurchaseStateName, jumiBuyBean.PurchaseDate)));
        jumi_detail_recevie_man_tv.setText(getString(R.string.jumi_buy_detail_receive_man_detail, jumiBuyBean.ReceiveName, jumiBuyBean.ReceiveTel, jumiBuyBean.ReceiveAddress));
        switch (jumiBuyBean.PurchaseState) {
            case 0: // 待支付
                linearlayout.setVisibility(View.VISIBLE);
                jumi_detail_bottom_tv.setText("立即支付");
                jumi_detail_bottom_tv.setTextColor(getResources().getColor(R.color.font_white));
                jumi_detail_bottom_tv.setBackgroundResource(R.drawable.bg_blue_2_gray_gray);
                jumi_detail_bottom_div.setVisibility(View.VISIBLE);
                break;
            case 8: // 待收货
                // ViewStub.inflate replaces the stub with the logistics layout and can succeed
                // only once per stub, so this branch relies on reaching state 8 in a single
                // showView pass.
                View log_view = jumi_buy_detail_logistics_stub.inflate();
                ((TextView) log_view.findViewById(R.id.jumi_express_company)).setText(getString(R.string.jumi_buy_detail_express_company, jumiBuyBean.ExpressCompany));
                ((TextView) log_view.findViewById(R.id.jumi_express_no)).setText(getString(R.string.jumi_buy_detail_express_no, jumiBuyBean.ExpressNo));
                // The copy view uses this activity as its listener; onClick copies ExpressNo to
                // the clipboard.
                TextView bindView = (TextView) log_view.findViewById(R.id.copy_text);
                jumi_detail_bottom_tv.setText("确认收货");
                jumi_detail_bottom_tv.setTextColor(getResources().getColor(R.color.font_black_light));
                linearlayout.setVisibility(View.VISIBLE);
                jumi_detail_bottom_div.setVisibility(View.VISIBLE);
                bindView.setOnClickListener(ACE_JumiBuyDetail.this);
                break;
            // State 9 leaves the bottom views as they are and only enables binding on the card
            // rows.
            case 9:
                isShow = true;
                break;
            // For any other state only the divider is hidden; the button keeps whatever text and
            // visibility it had.
            default:
                jumi_detail_bottom_div.setVisibility(View.GONE);
                break;
        }
        // The card list is rebuilt on every showView, so it reflects the latest load.
        addCardDetail(isShow);
    }


    /**
     * 卡列表
     *
     * @param isShow 是否显示绑定
     */
    private void addCardDetail(boolean isShow) {
        LayoutInflater inflater = LayoutInflater.from(ACE_JumiBuyDetail.this);
        // Clearing first prevents reloads from appending duplicate rows.
        jumi_detail_card_detail_ll.removeAllViews();
        // A null or empty batch list leaves the container empty.
        if (jumiBuyBean.RescueCardBachDetail != null && jumiBuyBean.RescueCardBachDetail.size() > 0) {
            for (JumiCardBachDetail bean : jumiBuyBean.RescueCardBachDetail) {
                View itemView = inflater.inflate(R.layout.include_item_jumi_buy_card_detail, null);
                TextView jumi_order_card_des_tv = (TextView) itemView
                        .findViewById(R.id.item_jumi_order_card_des_tv);
                TextView card_num_text = (TextView) itemView.findViewById(R.id.card_num_text);
                // Shows how many cards in the batch are still unbound: for example, 10 purchased
                // and 3 bound gives 7.
                card_num_text.setText(getString(R.string.jumi_buy_detail_bind_num, bean.PurChaseNum - bean.BindCardNum));
                LinearLayout item_jumi_bind_ll = (LinearLayout) itemView.findViewById(R.id.item_jumi_bind_ll);
                TextView bind_btu = (TextView) itemView.findViewById(R.id.bind_btu);
                // The tag carries the batch so that onClick's bind_btu case can pass it to the
                // bind screen.
                bind_btu.setTag(bean);
                bind_btu.setOnClickListener(ACE_JumiBuyDetail.this);
                // When CardBindRange is present, only its semicolons become <br /> line breaks,
                // for example "A;B" becomes "A<br />B". Otherwise the semicolon replacement runs
                // over the whole formatted text, so semicolons in any field, such as CardRange,
                // also break lines.
                if (!TextUtils.isEmpty(bean.CardBindRange)) {
                    jumi_order_card_des_tv.setText(Html.fromHtml(getString(R.string.jumi_buy_detail_card_bind_detail, bean.RescueCardName, "￥" + bean.PurchasePrice, bean.PurChaseNum, bean.CardTypeDes, jumiBuyBean.CardNominalFee, bean.CardRange
                            , bean.CardBindRange.replace(";", "<br />"))));
                } else {
                    jumi_order_card_des_tv.setText(Html.fromHtml(getString(R.string.jumi_buy_detail_card_detail, bean.RescueCardName, "￥" + bean.PurchasePrice, bean.PurChaseNum, bean.CardTypeDes, jumiBuyBean.CardNominalFee, bean.CardRange).replace(";", "<br />")));
                }
                // Bind controls appear only for state 9, as decided in showView.
                if (isShow) {
                    item_jumi_bind_ll.setVisibility(View.VISIBLE);
                } else {
                    item_jumi_bind_ll.setVisibility(View.GONE);
                }
                jumi_detail_card_detail_ll.addView(itemView);
            }
        }
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void showNoDataView(NetResponseBean bean) {
        super.showNoDataView(bean);
        // Tapping the empty view hides it and retries the detail request.
        setNoDataViewOnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNoDataView();
                getData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jumi_detail_bottom_tv:
                // State 0 opens payment, state 8 asks to confirm receipt, and other states ignore
                // the tap.
                if (jumiBuyBean.PurchaseState == 0) {
                    JumiCardPayBean data = new JumiCardPayBean();
                    int cardnum = 0;
                    // The price sent to payment is the order's face value, not a sum over the
                    // batches.
                    double price = jumiBuyBean.CardNominalFee;
                    // Each batch becomes a CardBean with its card id and count, and the counts are
                    // summed: batches of 5 and 3 give a total of 8.
                    for (JumiCardBachDetail bean : jumiBuyBean.RescueCardBachDetail) {
                        CardBean card = new CardBean();
                        card.Num = bean.PurChaseNum;
                        cardnum += card.Num;
                        card.CardId = bean.RescueCardId;
                        data.CardList.add(card);
                    }
                    putExtra("price", price); // 面值
                    putExtra("number", cardnum);//总数
                    putExtra("data", data); // 卡id，数量
                    // If OrderId is not numeric, the parse throws, the OrderId extra is skipped
                    // and the payment screen still opens.
                    try {
                        putExtra("OrderId", Long.parseLong(OrderId)); // 订单id
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(ACP_JumiCardBuy.class, YunActivity.ANIM_TYPE.LEFT_IN);
                } else if (jumiBuyBean.PurchaseState == 8) {
                    showDialog();
                }
                break;
            case R.id.bind_btu:
                // The batch stored in the row's tag and the face value go to the bind screen; its
                // RESULT_OK reply is caught by onActivityResult, which reloads the order.
                putExtra("data", (JumiCardBachDetail) view.getTag());
                putExtra("CardNominalFee", jumiBuyBean.CardNominalFee);
                startActivityForResult(ACP_JumiCardBind.class, JUMIBUYDETAIL, YunActivity.ANIM_TYPE.LEFT_IN);
                break;
            case R.id.copy_text:
                // The toast is shown before the copy call runs.
                showToast("复制快递号成功");
                CommonUtils.copyToClipboard(jumiBuyBean.ExpressNo, this);
                break;
            default:
                break;
        }
    }
}
