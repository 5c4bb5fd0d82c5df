/*
 * Renders one card order row for ImikaOrderAdapter. initHolder caches five text views, and
 * loadData casts the item to ImikaOrder and calls bindData. bindData sets the title and card
 * number, then uses Status to choose the state badge, the price background and colour, and the
 * time line. It writes the face price last, after any branch.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.jumika.ImikaOrderBean.ImikaOrder;

class ImikaOrderHolder extends ItemRenderer
{

    /**
     * Supplies the context used to read colour resources.
     */
    final ImikaOrderAdapter adapter;
    /**
     * 标题
     */
    private TextView nameText;
    /**
     * 卡id
     */
    private TextView cardNoText;
    /**
     * 状态
     */
    private TextView stateText;
    /**
     * 保单时间
     */
    private TextView timeText;
    /**
     * 卡面额
     */
    private TextView priceText;

    ImikaOrderHolder(ImikaOrderAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(ImikaOrder imikaOrderBean, final int position)
    {
        nameText.setText(imikaOrderBean.Title);
        cardNoText.setText("卡号：" + imikaOrderBean.CardNo);

        // Statuses 0, 1, 4 and 6 have their own state, background and time text; other values
        // get a plain state text with no badge and no time line.
        if (imikaOrderBean.Status == 0)
        {
            // 状态
            stateText.setText(imikaOrderBean.StatusName);
            // 状态栏
            stateText.setBackgroundResource(R.drawable.auditing);

            // 背景，字体
            priceText.setBackgroundResource(R.drawable.imi_icon_moneybg_normal);
            // 保单时间
            timeText.setText("有效期至" + imikaOrderBean.Deadline);
            // Status 0 shows the deadline line. Every branch sets visibility explicitly, so a
            // recycled row doesn't keep the previous order's setting.
            timeText.setVisibility(View.VISIBLE);
            priceText.setTextColor(adapter.context.getResources().getColor(R.color.insurance_price));
        }
        else if (imikaOrderBean.Status == 1)
        {
            // 状态
            stateText.setText(imikaOrderBean.StatusName);
            // 状态栏
            stateText.setBackgroundResource(R.drawable.pay_success);

            // 背景，字体
            priceText.setBackgroundResource(R.drawable.imi_icon_moneybg_normal);
            // 持卡人
            timeText.setText("持卡人：" + imikaOrderBean.InsuredMan);
            // Status 1 uses the time line for the cardholder's name instead of a deadline.
            timeText.setVisibility(View.VISIBLE);
            priceText.setTextColor(adapter.context.getResources().getColor(R.color.insurance_price));
        }
        else if (imikaOrderBean.Status == 6 || imikaOrderBean.Status == 4)
        {
            // 状态
            stateText.setText(imikaOrderBean.StatusName);
            // 状态栏
            stateText.setBackgroundResource(R.drawable.report_closed);

            // 背景，字体
            priceText.setBackgroundResource(R.drawable.imi_icon_moneybg_disabled);
            // Statuses 4 and 6 gray out the price with the disabled background and gray text.
            priceText.setTextColor(adapter.context.getResources().getColor(R.color.font_gray));

            // 状态6不显示有效期
            if (imikaOrderBean.Status != 6)
            {
                // Only status 4 gets here, so it keeps its deadline line.
                timeText.setText("有效期至" + imikaOrderBean.Deadline);
                timeText.setVisibility(View.VISIBLE);
            }
            else
            {
                timeText.setVisibility(View.GONE);
            }

        }
        else
        {
            stateText.setText(imikaOrderBean.StatusName);
            // Resource id 0 removes the badge background that a recycled row may still have.
            stateText.setBackgroundResource(0);
            priceText.setBackgroundResource(R.drawable.imi_icon_moneybg_normal);
            priceText.setTextColor(adapter.context.getResources().getColor(R.color.insurance_price));
            timeText.setVisibility(View.GONE);
        }
        // 卡面额
        priceText.setText("￥" + imikaOrderBean.CardFacePrice);
    }

    @Override
    public void initHolder(View view, int position)
    {
        nameText = (TextView) view.findViewById(R.id.name_text);
        cardNoText = (TextView) view.findViewById(R.id.card_id_text);
        stateText = (TextView) view.findViewById(R.id.state_text);
        timeText = (TextView) view.findViewById(R.id.time_text);
        priceText = (TextView) view.findViewById(R.id.price_text);
    }

    @Override
    public void loadData(Object o, int position)
    {
        // The item must be an ImikaOrder, or the cast throws ClassCastException.
        ImikaOrder order = (ImikaOrder) o;
        bindData(order, position);
    }
}
