/*
 * Renders one card row for ImiCardListAdapter. initHolder caches the row views, and loadData casts
 * the item and calls bindData. bindData hides the divider on the first row and fills the name,
 * struck-through face price, current price, and age and job limits. It uses helper methods to
 * build two summaries: the joined service titles and the first insurance item. Each bind attaches
 * a new ImiCardClickListener that carries the bound card, so a tap opens payment for that card.
 */
package com.belsavex.adapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.imiCard.GetJuMiCardListBean;
import com.belsavex.bean.imiCard.ServiceItem;
import com.belsavex.bean.jumika.InsuranceContent;
import com.belsavex.utils.CommonUtils;

import java.util.Iterator;
import java.util.List;

class ImiCardHolder extends ItemRenderer
{
    /**
     * cardName
     */
    private TextView nameText;
    /**
     * 现价
     */
    private TextView priceText;
    /**
     * 原价
     */
    private TextView originalPriceText;
    /**
     * 年龄和职业
     */
    private TextView limitText;
    /**
     * 服务内容
     */
    private TextView serverContentText;
    /**
     * 免费内容
     */
    private TextView freeContentText;
    /**
     * 分隔线
     */
    private View div;
    /**
     * item
     */
    private View item;
    /**
     * The owner supplies the activity used for string lookups and for starting the payment screen.
     */
    final ImiCardListAdapter owner;

    ImiCardHolder(ImiCardListAdapter owner)
    {
            this.owner = owner;
        }

    /**
     * Joins service titles with commas: titles A, B and C give "A,B,C". A null or empty list gives
     * an empty string.
     */
    private String joinServiceTitles(GetJuMiCardListBean bean)
    {
        String serviceContent = "";
        if (bean.Services != null && bean.Services.size() != 0)
        {
            Iterator<ServiceItem> serviceItems = bean.Services.iterator();
            while (serviceItems.hasNext())
            {
                ServiceItem item = serviceItems.next();
                serviceContent += item.Title + ",";
            }
            // Cuts the comma appended after the last title. lastIndexOf finds that final separator
            // even when a title itself contains a comma.
            serviceContent = serviceContent.substring(0, serviceContent.lastIndexOf(","));
        }
        return serviceContent;
    }

    /**
     * Summarises only the first entry, as its item and value followed by 等 ("etc."). A null or
     * empty list gives an empty string.
     */
    private String insuranceSummary(List<InsuranceContent> insuranceContentList)
    {
        String contentInfo = "";
        if (insuranceContentList != null && insuranceContentList.size() != 0)
        {
            contentInfo = insuranceContentList.get(0).InsuranceItem + insuranceContentList.get(0).InsuranceValue
                    + "等";
        }
        return contentInfo;
    }

    public void bindData(GetJuMiCardListBean juMiCardListBean, final int position)
    {
        // The divider separates a row from the one above, so the first row has none. Setting
        // visibility in both branches resets recycled rows.
        if (position == 0)
        {
            div.setVisibility(View.GONE);
        }
        else
        {
            div.setVisibility(View.VISIBLE);
        }

        item.setOnClickListener(new ImiCardClickListener(this, juMiCardListBean));
        nameText.setText(juMiCardListBean.Title);
        // Appending "" turns the numeric face price into a string for normalizeAmount, and the
        // result follows a face-value label.
        SpannableString spannableString = new SpannableString("面值:￥"
                + CommonUtils.normalizeAmount(juMiCardListBean.CardFacePrice + ""));
        originalPriceText.setText(spannableString);
        // 中横线
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The current price goes through the same string conversion and normalizeAmount as the
        // face price.
        priceText.setText(CommonUtils.normalizeAmount(juMiCardListBean.ImiCardPrice + ""));
        // Age and job limits sit on two lines, each after its label from a string resource.
        String limit = owner.activity.getString(R.string.adapt_age) + juMiCardListBean.AgeLimit + "\n"
                + owner.activity.getString(R.string.job_type) + juMiCardListBean.JobType;
        limitText.setText(limit);
        serverContentText.setText(joinServiceTitles(juMiCardListBean));
        freeContentText.setText(insuranceSummary(juMiCardListBean.InsuranceContentList));
    }

    @Override
    public void initHolder(View view, int position)
    {
        // The whole row view is kept as the click target for the payment screen.
        item = view;
        nameText = (TextView) view.findViewById(R.id.item_imi_card_list_name);
        priceText = (TextView) view.findViewById(R.id.item_imi_card_list_current_price);
        originalPriceText = (TextView) view.findViewById(R.id.item_imi_card_list_pre_price);
        limitText = (TextView) view.findViewById(R.id.item_imi_card_list_limit_tv);
        serverContentText = (TextView) view.findViewById(R.id.imicard_server_content);
        freeContentText = (TextView) view.findViewById(R.id.imicard_free_content);
        div = view.findViewById(R.id.item_imi_card_list_div);
    }

    @Override
    public void loadData(Object o, int position)
    {
        GetJuMiCardListBean bean = (GetJuMiCardListBean) o;
        bindData(bean, position);
    }
}
