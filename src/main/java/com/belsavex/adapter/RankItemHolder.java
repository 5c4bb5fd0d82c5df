/*
 * Renders one row of a monthly income ranking. bind shows the rank number and the formatted
 * income. When the row belongs to the logged-in user it highlights the row and shows the full
 * name; other names are masked. Ranks 1 to 3 swap the number for a trophy image and a name colour.
 * The last text shows the change since last month with a coloured arrow. initHolder must run
 * before bind, since bind writes to the views it looks up.
 */
package com.belsavex.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.changjing.TopIncomeBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;

class RankItemHolder extends ItemRenderer {
    final RankAdapter adapter;

    RankItemHolder(RankAdapter adapter){
        this.adapter = adapter;
    }

    public ImageView trophyImage;
    public TextView rankNumber;
    public TextView nameText;
    public TextView moneyText;
    public TextView riseText;
    public LinearLayout contentLayout;

    public void bind(TopIncomeBean bean,int position) {
        // Set first so that the own-row branch below can replace it with a fixed label.
        rankNumber.setText(bean.monthRanking+"");
        String strmoney = CommonUtils.formatDecimal(bean.Incomes);
        moneyText.setText("￥"+strmoney);
        // The user's own row is found by comparing PartnerID with the stored user tag parsed as an
        // integer. The isLoggedIn check comes first, so the tag is only parsed for a logged-in
        // user.
        if (AppPreferences.getInstance().isLoggedIn() && bean.PartnerID == Integer.parseInt(AppPreferences.getInstance().getUsertag())){
            nameText.setText(bean.PartnerName);
            contentLayout.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.rank_light_blue));
            // For the user's own row, a rank of 0 or above 10 is shown as a fixed text label
            // instead of the number.
            if(bean.monthRanking == 0 ||  bean.monthRanking > 10){
                rankNumber.setText("未上榜");
            }
        }else{
            contentLayout.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.bg_act_gray));
            if (!TextUtils.isEmpty(bean.PartnerName)){
                // Keeps only the first character, so a name starting with "L" displays as "L**".
                StringBuilder name = new StringBuilder(bean.PartnerName.substring(0,1)).append("**");
                nameText.setText(name.toString());
            }
        }
        // For ranks 1, 2 and 3 the trophy image replaces the rank number; any other rank hides the
        // trophy and shows the number.
        if(bean.monthRanking == 1){
            trophyImage.setImageResource(R.drawable.dradera_rank_gold);
            trophyImage.setVisibility(View.VISIBLE);
            nameText.setTextColor(adapter.mContext.getResources().getColor(R.color.orange));
            rankNumber.setVisibility(View.GONE);
        }else if(bean.monthRanking == 2){
            trophyImage.setImageResource(R.drawable.dradera_rank_silver);
            trophyImage.setVisibility(View.VISIBLE);
            nameText.setTextColor(adapter.mContext.getResources().getColor(R.color.font_blue));
            rankNumber.setVisibility(View.GONE);
        }else if(bean.monthRanking == 3){
            trophyImage.setImageResource(R.drawable.dradera_rank_copper);
            trophyImage.setVisibility(View.VISIBLE);
            nameText.setTextColor(adapter.mContext.getResources().getColor(R.color.font_green_light));
            rankNumber.setVisibility(View.INVISIBLE);
        }else{
            rankNumber.setVisibility(View.VISIBLE);
            trophyImage.setVisibility(View.GONE);
        }

        String strRise = "";
        // A change larger than 100 in either direction shows as "100+". For example, -150 becomes
        // "100+ ↓", while -5 stays "-5 ↓".
        if(Math.abs(bean.lastMonthRanking)>100) {
            strRise = "100+";
        }else {
            strRise = bean.lastMonthRanking+"";
        }
        if(bean.lastMonthRanking == 0) {
            // Color.alpha(0) is 0, a fully transparent colour, so the trailing "#" takes up space
            // but does not show.
            SpannableString span = new SpannableString("- #");
            span.setSpan(new ForegroundColorSpan(Color.alpha(0)), span.length() - 1, span.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            riseText.setText(span);
        }else if (bean.lastMonthRanking > 0){
            // Only the last character, the arrow, gets the colour span: orange for positive
            // changes and light green for negative ones.
            SpannableString span = new SpannableString(strRise + " ↑");
            span.setSpan(new ForegroundColorSpan(adapter.mContext.getResources().getColor(R.color.orange)), span.length() - 1, span.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            riseText.setText(span);

        }else if (bean.lastMonthRanking < 0){
            SpannableString span = new SpannableString(strRise + " ↓");
            span.setSpan(new ForegroundColorSpan(adapter.mContext.getResources().getColor(R.color.font_green_light)), span.length() - 1, span.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            riseText.setText(span);
        }
    }

    @Override
    public void initHolder(View v, int itemViewType) {
        trophyImage = (ImageView)v.findViewById(R.id.rank_trophy_ImageView);
        rankNumber = (TextView)v.findViewById(R.id.rank_number_TextView);
        nameText = (TextView)v.findViewById(R.id.rank_name_textView);
        moneyText = (TextView)v.findViewById(R.id.rank_money_textView);
        riseText = (TextView)v.findViewById(R.id.rank_rise_textView);
        contentLayout = (LinearLayout)v.findViewById(R.id.rank_list_item_content);
    }

    @Override
    public void loadData(Object item, int position) {
        bind((TopIncomeBean) item, position);
    }
}
