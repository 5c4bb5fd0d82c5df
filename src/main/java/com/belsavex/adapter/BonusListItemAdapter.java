/*
 * Fills list rows for bonus packets. The adapter supplies the row layout and a new ViewHolder for
 * each row; each holder caches the row's views in initHolder and writes one GetPartnerPacketsBean
 * into them in loadData. The type given to the constructor is copied into every holder, and type 1
 * draws the row grayed with its state icon shown. setTopDivHide lets the first row drop its top
 * divider.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.adapter.YunViewHolder;
import com.belsavex.R;
import com.belsavex.bean.bonus.GetPartnerPacketsBean;

import java.text.DecimalFormat;

public class BonusListItemAdapter extends YunBaseAdapter<GetPartnerPacketsBean>{

    /**
     * Copied into each holder by getNewHolder; only the value 1 changes how a row is drawn.
     */
    private int mType;
    private boolean isTopDivHide = false;

    public BonusListItemAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    /** 是否隐藏设置第一项的上边的分割线 */
	public void setTopDivHide(Boolean isHide) {
		// The Boolean argument is unboxed here, so passing null throws NullPointerException.
		isTopDivHide = isHide;
	}

    @Override
    public int getConvertViewId(int position) {
        return R.layout.ace_cash_bonus_layout_list_item;
    }

    @Override
    public YunViewHolder<GetPartnerPacketsBean> getNewHolder(int position) {
        return new ViewHolder(mType);
    }

    class ViewHolder extends YunViewHolder<GetPartnerPacketsBean> {

		private int mType;
		private TextView cash_bonus_value;
		private TextView cash_bonus_activity;
		private TextView cash_bonus_use_rule;
		private TextView cash_bonus_range;
		private ImageView cash_bonus_state;
		private View cash_bonus_div_above;

		public ViewHolder(int type) {
			mType = type;
		}

		@Override
		public void initHolder(View view, int position) {
            // Views are kept in fields so that loadData can fill them, which means loadData needs
            // initHolder to have run first on the same holder.
            cash_bonus_value = (TextView) view.findViewById(R.id.cash_bonus_value);
            cash_bonus_activity = (TextView) view.findViewById(R.id.cash_bonus_activity);
            cash_bonus_use_rule = (TextView) view.findViewById(R.id.cash_bonus_use_rule);
            cash_bonus_range = (TextView) view.findViewById(R.id.cash_bonus_range);
            cash_bonus_state = (ImageView) view.findViewById(R.id.cash_bonus_state);
            cash_bonus_div_above = view.findViewById(R.id.cash_bonus_div_above);
		}

		@Override
		public void loadData(GetPartnerPacketsBean data, int position) {
			// Only position 0 is affected, and only while the flag is set.
			if(isTopDivHide && position == 0) {
				cash_bonus_div_above.setVisibility(View.GONE);
			}
			//特殊处理置灰；
			if (mType == 1) {
				cash_bonus_value.setBackgroundResource(R.drawable.bonus_small_gray);
				cash_bonus_value.setTextColor(mContext.getResources().getColor(R.color.font_gray));
				cash_bonus_activity.setTextColor(mContext.getResources().getColor(R.color.font_gray));
				cash_bonus_state.setVisibility(View.VISIBLE);
			}

	        DecimalFormat df = new DecimalFormat("#");
	        // The "#" pattern prints no fraction digits and rounds half-even, so an amount of 12.6
	        // shows as ￥13 and 12.5 as ￥12.
	        SpannableString spanString = new SpannableString("￥" + df.format(data.amount));
	        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(8, true);
	        // The span covers index 0 to 1, which is just the currency sign, so the sign is drawn
	        // at 8 dip while the digits keep the view's text size.
	        spanString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	        cash_bonus_value.setText(spanString);

			cash_bonus_activity.setText(data.activityName);
			cash_bonus_use_rule.setText(data.instruction);
			cash_bonus_range.setText(data.effectiveTime + "至" + data.expirationTime + "有效");
			// State 2 picks the used badge and state 3 the expired badge; any other state leaves
			// the background as it was.
			if(data.state == 2) {
				cash_bonus_state.setBackgroundResource(R.drawable.bonus_state_used);
			} else if(data.state == 3) {
				cash_bonus_state.setBackgroundResource(R.drawable.bonus_state_expired);
			}
		}

	}
}
