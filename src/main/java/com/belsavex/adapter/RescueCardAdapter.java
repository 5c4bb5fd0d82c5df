/*
 * ListView adapter for rescue cards. The card list is null until setCards supplies it, and both
 * setCards and setCheckMode refresh the list. getView reuses rows through a RescueCardViewHolder
 * kept in the view tag and binds the card's text fields. It also attaches fresh plus, minus and
 * checkbox listeners that edit the card at that position in cards. In check mode each row shows a
 * checkbox bound to isCheck; otherwise it shows the quantity controls.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.network.netBean.RescueCardBean;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;

public class RescueCardAdapter extends BaseAdapter {

    /**
     * Package-private fields, read directly by the card listeners in this package.
     */
    Context  context;
    ArrayList<RescueCardBean> cards;
    NumberChangeListener listener;

    private boolean checkMode = false;

    public RescueCardAdapter(Context context, NumberChangeListener listener) {
        this.context = context;
        this.listener = listener;

    }

    /**
     * 获取卡
     */
    public RescueCardBean getCard(int position) {
        // Returns null rather than throwing when cards is null or the index is outside the list,
        // since any exception from get is caught.
        RescueCardBean card = null;
        try {
            if (cards != null) {
                card = cards.get(position);
            }
        } catch (Exception e) {
        }
        return card;
    }

    public ArrayList<RescueCardBean> getCards() {
        return cards;
    }

    public void setCards(ArrayList<RescueCardBean> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    public void setCheckMode(boolean mode) {
        this.checkMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn before setCards.
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the index, not the card.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RescueCardViewHolder holder;
        // A new row is inflated and its views are looked up once; a recycled row gets them back
        // from its tag instead.
        if (convertView == null) {

            holder = new RescueCardViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_list, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            holder.container = (LinearLayout) convertView.findViewById(R.id.linearlayout);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_jumika_title);
            holder.ageText = (TextView) convertView.findViewById(R.id.tv_jumika_age);
            holder.limitText = (TextView) convertView.findViewById(R.id.tv_jumika_limit);
            holder.jobText = (TextView) convertView.findViewById(R.id.tv_jumika_job);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
            holder.rightContainer = (LinearLayout) convertView.findViewById(R.id.linearlayout_right);
            holder.downButton =(TextView) convertView.findViewById(R.id.down);
            holder.numberText = (TextView) convertView.findViewById(R.id.number_text);
            holder.addButton = (TextView) convertView.findViewById(R.id.add);
            convertView.setTag(holder);
        } else {
            holder = (RescueCardViewHolder) convertView.getTag();
        }

        // Listeners are replaced on every bind so a recycled row acts on the card it currently
        // shows. They are set before setChecked below, so the change event from setChecked reaches
        // this row's listener. That listener writes the card's own value back, not another
        // position's.
        holder.addButton.setOnClickListener(new CardIncreaseListener(this,position,holder));
        holder.downButton.setOnClickListener(new CardDecreaseListener(this,position,holder));
        holder.checkBox.setOnCheckedChangeListener(new CardCheckListener(this,position));


        RescueCardBean card = getCard(position);
        holder.titleText.setText(card.RescueCardName);
        holder.ageText.setText("年龄：" + card.getAgeLimit());
        holder.limitText.setText("保障期限：" + card.getEnsureLimit());
        if (TextUtils.isEmpty(card.getJobType())) {
            holder.jobText.setVisibility(View.GONE);
        }else {
            holder.jobText.setVisibility(View.VISIBLE);
        }
        holder.jobText.setText("职业类别：" + card.getJobType());

        holder.numberText.setText(card.Num+"");

        holder.priceText.setText(Html.fromHtml(context.getResources().getString(R.string.jumi_card_shopping_price,
                CommonUtils.formatDecimal(card.PurchasePrice))));

        // setChecked runs only in check mode, so isCheck is shown only while the checkbox is
        // visible and the quantity controls are hidden.
        if (checkMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.GONE);
            holder.checkBox.setChecked(card.isCheck);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.rightContainer.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


}
