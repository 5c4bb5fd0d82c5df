/*
 * Renders one cash bonus in a list row and routes taps on it. initHolder caches the row's views,
 * and loadData passes each bean to bindBonus. bindBonus sets the divider, colors, amount, texts,
 * red dot, expiry and state badge. For unused bonuses shown inside ACE_CashBonus, it attaches a
 * BonusClickListener, whose onItemClick clears the red dot, refreshes the adapter and opens a
 * follow-up screen.
 */
package com.belsavex.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.activities.ACE_BonusDetail;
import com.belsavex.activities.ACE_CashBonus;
import com.belsavex.activities.ACE_ImiCardList;
import com.belsavex.bean.bonus.GetPartnerPacketsBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

class CashBonusHolder extends ItemRenderer {
    final CashBonusAdapter adapter;

    private TextView valueView;// 红包金额
    private TextView activityView;// 使用信息

    private TextView useRuleView; // 使用说明

    private ImageView stateView;// 未使用、已使用和已过期
    private TextView rangeView;// 有效期
    private View itemView;
    private TextView invalidingText;//红包注示文字
    private ImageView invalidingImage;//即将过期提示
    // 上分隔线
    private View dividerView;
    private int holderType;
    /**
     * dateFormat parses expirationTime as year-month-day, and expireFormat prints the same date
     * again in year/month/day form with Chinese unit characters.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat expireFormat;
    private ImageView hotPointView;
    private LinearLayout contentLayout;

    public CashBonusHolder(CashBonusAdapter adapter, int type) {
        this.adapter = adapter;
        holderType = type;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        expireFormat = new SimpleDateFormat("yyyy年MM月dd日");
    }

    public void bindBonus(GetPartnerPacketsBean data, int position) {


        // Only the first row loses its divider, and only when the adapter asks for it.
        if (adapter.hideFirstDivider && position == 0) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }

        // Type 1 turns the amount and activity text grey and shows the state badge.
        if (holderType == 1) {
            valueView.setBackgroundResource(R.drawable.bonus_small_gray);
            valueView.setTextColor(adapter.mContext.getResources().getColor(
                    R.color.font_gray));

            activityView.setTextColor(adapter.mContext.getResources().getColor(
                    R.color.font_gray));
            stateView.setVisibility(View.VISIBLE);
        }
        //金额按整数显示

        DecimalFormat decimalFormat = new DecimalFormat("#");

        // DecimalFormat("#") prints no decimals, so an amount of 20.0 becomes "20" and the text
        // reads "20元".
        SpannableString ss = new SpannableString(decimalFormat.format(data.amount) + "元");//定义钱的内容、以元为单位


        // For "20元" (length 3), the bold span covers indices 0 to 2, which are the digits. The
        // size span covers index 2 to 3, the 元 sign, drawn at 10dp.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置钱
        ss.setSpan(new AbsoluteSizeSpan(10, true), ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置元的尺寸
        valueView.setText(ss);

        activityView.setText(data.activityName);
        useRuleView.setText(data.instruction);
        // The dot shows only when the bean is flagged and a user is logged in. INVISIBLE keeps the
        // dot's space in the layout.
        if (data.hasRedPoint && AppPreferences.getInstance().isLoggedIn()) {
            hotPointView.setVisibility(View.VISIBLE);
        } else {
            hotPointView.setVisibility(View.INVISIBLE);
        }


        try { //设置过期时间
            // If the date fails to parse, the exception is thrown before either view is updated.
            // The range text and the warning icon then keep their earlier state, and the stack
            // trace is printed.
            rangeView.setText("有效期至"+expireFormat.format(dateFormat.parse(data.expirationTime)));
            int days = DateUtils.daysBetween(DateUtils.getNow(),dateFormat.parse(data.expirationTime).getTime());
            // When the days from now to expiry fall between 0 and 3 inclusive, the expiring-soon
            // icon shows. With 2 days left it shows; with 5 days, or a negative count, it is
            // hidden.
            if(days>=0&&days<=3){
                invalidingImage.setVisibility(View.VISIBLE);
            }else {
                invalidingImage.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // States 2 and 3 hide the note text and pick the used or expired badge. Other states leave
        // both untouched.
        if (data.state == 2) {
            invalidingText.setVisibility(View.GONE);
            stateView.setBackgroundResource(R.drawable.bonus_state_used);

        } else if (data.state == 3) {
            invalidingText.setVisibility(View.GONE);
            stateView.setBackgroundResource(R.drawable.bonus_state_expired);
        }

        // Only state 1 inside ACE_CashBonus gets a click handler, because onItemClick casts the
        // context to that activity.
        if (data.state == 1 && adapter.mContext instanceof ACE_CashBonus) {
            itemView.setOnClickListener(new BonusClickListener(this, data));

        }
    }


    final void onItemClick(GetPartnerPacketsBean data) {
        // The flag is cleared in the bean before notifyDataSetChanged, so the rebind hides the red
        // dot.
        if (data.hasRedPoint) {
            data.hasRedPoint = false;
        }
        // Usage type 4 opens the card list with no extras. Every other type passes its type and id
        // to the detail screen, which opens with a right-in animation.
        if (data.UsageType == 4) {
            ((ACE_CashBonus) adapter.mContext).startActivity(ACE_ImiCardList.class);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();//更新红点状态
            ((ACE_CashBonus) adapter.mContext).putExtra("type", data.UsageType);
            ((ACE_CashBonus) adapter.mContext).putExtra("id", data.id);
            ((ACE_CashBonus) adapter.mContext).startActivity(ACE_BonusDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
        }

    }

    @Override
    public void initHolder(View view, int position) {
        itemView = view;
        valueView = (TextView) view.findViewById(R.id.cash_bonus_value);
        activityView = (TextView) view.findViewById(R.id.cash_bonus_activity);
        useRuleView = (TextView) view.findViewById(R.id.cash_bonus_use_rule);
        rangeView = (TextView) view.findViewById(R.id.cash_bonus_range);
        stateView = (ImageView) view.findViewById(R.id.cash_bonus_state);
        dividerView = view.findViewById(R.id.cash_bonus_div_above);
        hotPointView = (ImageView) view.findViewById(R.id.hot_point);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll);//整个红包布局
        invalidingText = (TextView) view.findViewById(R.id.bound_invaliding_text);
        invalidingImage= (ImageView) view.findViewById(R.id.bound_invaliding);
    }

    @Override
    public void loadData(Object object, int position) {
        bindBonus((GetPartnerPacketsBean) object, position);
    }
}
