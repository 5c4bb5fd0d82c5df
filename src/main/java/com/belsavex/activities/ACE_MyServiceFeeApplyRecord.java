/*
 * Shows a paged list of the user's service-fee settlement applications. requestNetData sends the
 * current page number to the "jm.PromotionExpensesHistorys" method and parses the reply into the
 * shared datas field. On a non-null result, showView writes the total count into the header and
 * hands the rows and total to the base list. RecordAdapter then renders each
 * SettlementHistoryBean, using the outer helpers to format dates, ranges and states. Its holder
 * also reads datas to spot the last row, so rows must not be bound before a response has set that
 * field.
 */
package com.belsavex.activities;

import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.bean.user.SettlementHistoryBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

import java.text.DecimalFormat;

/**
 * Description:服务费申请结算记录
 */
public class ACE_MyServiceFeeApplyRecord extends
        JumiYunBaseListActivity<SettlementHistoryBean> {
    /**
     * Created only once in init; the null check there keeps a second init call from replacing it
     * or starting another refresh.
     */
    private RecordAdapter mAdapter;
    @ViewInject(id = R.id.my_service_fee_settlement_record_total)
    private TextView totalRecord;
    /**
     * Latest parsed response, replaced on every successful request; showView reads it, and so does
     * RecordViewHolder.initHolder to find the last row.
     */
    ListBaseBean<SettlementHistoryBean> datas;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_my_service_fee_apply_record;
    }

    /**
     * Labels appended to each row's paid amount. The constant names themselves are the text shown,
     * because loadData turns the enum into text with String.valueOf.
     */
    public enum SettlementState {
        全部, 未结算, 已结算,
        待结算
    }

    /**
     * 根据申请结算的id 得到状态(全部、已结算、未结算)
     *
     * @param id 申请结算的id
     * @return SettlementState
     */
    final SettlementState getSettlementStateText(int id) {
        // Codes -1, 0, 1 and 2 map to the four states in order; any other code, for example 5,
        // falls through to 未结算, the same as 0.
        SettlementState state;
        switch (id) {
            case -1:
                state = SettlementState.全部;
                break;
            case 0:
                state = SettlementState.未结算;
                break;
            case 1:
                state = SettlementState.已结算;
                break;
            case 2:
                state = SettlementState.待结算;
                break;
            default:
                state = SettlementState.未结算;
                break;
        }
        return state;
    }

    /**
     * Keeps the text before the first "T" and swaps dashes for dots, so "YYYY-MM-DDThh:mm" becomes
     * "YYYY.MM.DD"; a null date throws.
     */
    final String getDateText(String date) {
        return date.split("T")[0].replace("-", ".");
    }

    /**
     * Dashes become dots before "|" becomes a dash, so "a-b|c-d" gives "a.b-c.d". In the other
     * order, the new dash would also be turned into a dot.
     */
    final String getRangeText(String date) {
        return date.replace("-", ".").replace("|", "-");
    }

    @Override
    public void init() {
        super.init();
        showBackBtn(ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.my_service_fee_settlement_record),
                null);
        // A transparent divider and selector hide the list's own separators and press highlight;
        // each item layout carries its own bottom separator instead.
        getListView().setDivider(new ColorDrawable(getResources().getColor(
                android.R.color.transparent)));
        getListView().setSelector(new ColorDrawable(getResources().getColor(
                android.R.color.transparent)));
        if (mAdapter == null) {
            autoRefresh();
            mAdapter = new RecordAdapter(mContext);
            setAdapter(mAdapter);
        }
    }

    final void showView() {
        // The total is placed into an HTML-formatted string resource, so markup in that resource
        // is rendered.
        totalRecord.setText(Html.fromHtml(getString(
                R.string.my_service_fee_settlement_record_total,
                datas.getTotal())));
        // The base list receives the total as well as the rows.
        notifyDataSetChanged(datas.getRows(), datas.getTotal());
    }

    @Override
    public int getPullListViewId() {
        return R.id.my_service_fee_record_list;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    /**
     * Every view type inflates the same item layout and gets a RecordViewHolder.
     */
    class RecordAdapter extends YunBaseAdapter<SettlementHistoryBean> {

        public RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public int getConvertViewId(int viewType) {
            return R.layout.ace_my_service_fee_record_list_item;
        }

        @Override
        public ItemRenderer<SettlementHistoryBean> getNewHolder(int viewType) {
            return new RecordViewHolder();
        }

        class RecordViewHolder extends
                ItemRenderer<SettlementHistoryBean> {
            public TextView preTax;
            public TextView withHolding;
            public TextView settlementDuration;
            public TextView serviceTarget;
            public TextView appliedDate;
            public TextView appliedMoney;

            @Override
            public void initHolder(View v, int i) {
                preTax = (TextView) v
                        .findViewById(R.id.my_service_fee_record_item_pre_tax);
                withHolding = (TextView) v
                        .findViewById(R.id.my_service_fee_record_item_withholding_fee);
                settlementDuration = (TextView) v
                        .findViewById(R.id.my_service_fee_record_item_settlement_cycle);
                serviceTarget = (TextView) v
                        .findViewById(R.id.my_service_fee_record_item_service_target);
                appliedDate = (TextView) v
                        .findViewById(R.id.my_service_fee_record_item_apply_date);
                appliedMoney = (TextView) v
                        .findViewById(R.id.my_service_fee_record_item_applied_money);
                // 最后一项去掉底部分隔
                if (ACE_MyServiceFeeApplyRecord.this.datas.getRows().size() == i + 1) {
                    // When position i is the last row of datas, the item root is cast to
                    // LinearLayout and its final child, the bottom separator, is removed. This
                    // relies on that separator being the layout's last child.
                    LinearLayout parent = ((LinearLayout) v);
                    parent.removeViewAt(parent.getChildCount() - 1);
                }
            }

            @Override
            public void loadData(SettlementHistoryBean item, int position) {
                // "#0.00" always gives two decimals and at least one integer digit, so 0.5 becomes
                // "0.50" and 12 becomes "12.00".
                DecimalFormat df = new DecimalFormat("#0.00");
                // Each field is placed into its own HTML string resource, so markup in those
                // resources styles the value.
                preTax.setText(Html.fromHtml(ACE_MyServiceFeeApplyRecord.this.getString(
                        R.string.my_service_fee_apply_record_pre_tax,
                        df.format(item.ApplyFee))));
                withHolding
                        .setText(Html
                                .fromHtml(ACE_MyServiceFeeApplyRecord.this
                                        .getString(
                                                R.string.my_service_fee_apply_record_withholding,
                                                df.format(item.DeductTax))));
                settlementDuration.setText(Html.fromHtml(ACE_MyServiceFeeApplyRecord.this
                        .getString(
                                R.string.my_service_fee_apply_record_payment_duration,
                                ACE_MyServiceFeeApplyRecord.this.getRangeText(item.Range))));
                serviceTarget
                        .setText(Html
                                .fromHtml(ACE_MyServiceFeeApplyRecord.this
                                        .getString(
                                                R.string.my_service_fee_apply_record_service_target,
                                                item.ServiceObject)));
                appliedDate.setText(Html.fromHtml(ACE_MyServiceFeeApplyRecord.this.getString(
                        R.string.my_service_fee_apply_record_apply_date,
                        ACE_MyServiceFeeApplyRecord.this.getDateText(item.CreateTime))));
                // The paid amount text and the state name are joined into one string, e.g. an
                // amount line followed by 已结算.
                String amountAndState = ACE_MyServiceFeeApplyRecord.this.getString(
                        R.string.my_service_fee_apply_record_has_payed,
                        df.format(item.PayFee))
                        + String.valueOf(ACE_MyServiceFeeApplyRecord.this
                        .getSettlementStateText(item.State));
                SpannableString spanString = new SpannableString(
                        amountAndState);
                // Only the text before the first newline turns blue, so the formatted resource
                // must contain "\n"; otherwise indexOf returns -1, which setSpan does not accept.
                spanString
                        .setSpan(new ForegroundColorSpan(ACE_MyServiceFeeApplyRecord.this
                                        .getResources().getColor(
                                                R.color.font_blue)), 0,
                                amountAndState.indexOf("\n"),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                appliedMoney.setText(spanString);
            }

        }
    }

    /**
     * All setup happens in init, so this hook is left empty.
     */
    @Override
    public void initView() {

    }

    @Override
    public void requestNetData() {
        BeanHashMap beanHashMap = new BeanHashMap();
        // The page being requested comes from the base list's mCurrentPage, which sets the paging
        // field of the request map.
        beanHashMap.setPageRows(mCurrentPage);
        RequestParams params = new RequestParams(this);
        params.setArgs(GsonUtil.toJson(beanHashMap));
        params.setMethod("jm.PromotionExpensesHistorys");
        VolleyHelper.execute(params, new ListCallback(ACE_MyServiceFeeApplyRecord.this) {
            @Override
            public void onSucceed(NetResponseBean bean) {
                // The anonymous TypeToken subclass keeps the generic
                // ListBaseBean<SettlementHistoryBean> type, so Gson can build typed rows.
                datas = GsonUtil.fromJson2(bean.getData(),
                        new TypeToken<ListBaseBean<SettlementHistoryBean>>() {
                        });
                // A null parse skips showView, so the header and the list keep their previous
                // content.
                if (datas != null) {
                    showView();
                }
            }
        });
    }
}
