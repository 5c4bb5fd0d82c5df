/*
 * Shows the rescue cards passed in under "data" as a shopping list whose quantities the adapter
 * can change, keeping the totals and the buy button in step. init copies the list into the adapter
 * and shows the first total. The adapter reports each change through onNumberChange, which shows
 * any message and recomputes the totals. Buying gathers every card with a positive count into a
 * JumiCardPayBean and opens ACP_JumiCardBuy with the average unit price and the total count.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.adapter.NumberChangeListener;
import com.belsavex.adapter.RescueCardAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.jumika.CardBean;
import com.belsavex.bean.jumika.JumiCardPayBean;
import com.belsavex.network.netBean.RescueCardBean;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 救援卡购物清单：列出 ACT_Jumika 传来的卡（"data"，List&lt;RescueCardBean&gt;），可增减数量，
 * 显示合计，去结算时带上 price（平均单价）、number（总张数）、data（JumiCardPayBean）打开 ACP_JumiCardBuy。
 */
public class ACP_JumiShopping extends JumiBaseActivity implements NumberChangeListener {

    @ViewInject(R.id.lv_jumi_shopping)
    private ListView lv_jumi_shopping;
    @ViewInject(R.id.tv_jumi_shopping_total)
    private TextView tv_jumi_shopping_total;
    @ViewInject(R.id.btn_jumi_shopping_buy)
    private Button btn_jumi_shopping_buy;

    private RescueCardAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.acp_jumi_shopping;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(R.string.jumi_shopping_title, null);
        ArrayList<RescueCardBean> cards = new ArrayList<RescueCardBean>();
        // Anything other than a List, including a missing extra, leaves the card list empty; the
        // elements are cast unchecked.
        Object data = getIntent().getSerializableExtra("data");
        if (data instanceof List) {
            cards.addAll((List<RescueCardBean>) data);
        }
        // The activity is passed in as the NumberChangeListener, so quantity changes come back to
        // onNumberChange.
        mAdapter = new RescueCardAdapter(mContext, this);
        mAdapter.setCards(cards);
        lv_jumi_shopping.setAdapter(mAdapter);
        btn_jumi_shopping_buy.setOnClickListener(this);
        showTotal();
    }

    @Override
    public void onNumberChange(String message) {
        // The message may be empty; a toast appears only for non-empty text, but the totals are
        // always recomputed.
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        showTotal();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_jumi_shopping_buy) {
            toBuy();
        }
    }

    /** 合计张数 */
    private int totalNumber() {
        // Adds up every card's Num; with no cards the total is 0.
        int number = 0;
        if (mAdapter.getCards() != null) {
            for (RescueCardBean card : mAdapter.getCards()) {
                number += card.Num;
            }
        }
        return number;
    }

    /** 合计金额 */
    private double totalPrice() {
        double sum = 0;
        if (mAdapter.getCards() != null) {
            for (RescueCardBean card : mAdapter.getCards()) {
                // For example, 2 cards at 30 and 1 card at 50 give 2×30 + 1×50 = 110.
                sum += card.PurchasePrice * card.Num;
            }
        }
        return sum;
    }

    private void showTotal() {
        tv_jumi_shopping_total.setText(getString(R.string.jumi_shopping_total,
                String.valueOf(totalNumber()), CommonUtils.formatDecimal(totalPrice())));
        // Enabled only while at least one card has a positive count.
        btn_jumi_shopping_buy.setEnabled(totalNumber() > 0);
    }

    private void toBuy() {
        int number = totalNumber();
        // Guards against a click when nothing is selected.
        if (number <= 0) {
            return;
        }
        JumiCardPayBean payBean = new JumiCardPayBean();
        for (RescueCardBean card : mAdapter.getCards()) {
            // Cards with a count of 0 are left out of the order list.
            if (card.Num > 0) {
                CardBean bean = new CardBean();
                bean.CardId = card.getId();
                bean.Num = card.Num;
                payBean.CardList.add(bean);
            }
        }
        // The average unit price, e.g. 110 / 3 ≈ 36.67; ACP_JumiCardBuy multiplies it by number to
        // get back about 110, give or take double rounding.
        putExtra("price", totalPrice() / number);
        putExtra("number", number);
        putExtra("data", payBean);
        // The three extras set above are the price, number and data that ACP_JumiCardBuy reads in
        // init.
        startActivity(ACP_JumiCardBuy.class, YunActivity.ANIM_TYPE.RIGHT_IN);
    }
}
