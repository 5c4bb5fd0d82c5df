/*
 * Renders one product row for HotProductAdapter. initHolder looks up the row's views, and loadData
 * casts the item and calls bindData. bindData fills the title, logo, HTML introduction, styled
 * price, sales count and fee. The adapter's layoutType then picks the extra decoration: a
 * recommend badge for the hot and company layouts, a toggleable tag area for the recommend layout,
 * and a new badge for logged-in users in the fresh layout. In the recommend layout,
 * RecommendToggleListener and TagFlowAdapter both use this holder's superSellText and
 * tagFlowLayout fields.
 */
package com.belsavex.adapter;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.activities.ACP_HotProducts.AreaProducts;
import com.belsavex.base.JumiApplication;
import com.belsavex.bean.pro.HotProductBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.widget.flowlayout.TagFlowLayout;

class HotProductHolder extends ItemRenderer
{

    /**
     * 产品标题
     */
    private TextView titleText;

    /**
     * 公司的logo
     */
    private ImageView companyLogo;
    /**
     * 内容介绍
     */
    private TextView contentText;
    /**
     * 价格显示
     */
    private TextView priceText;
    /**
     * 出单量
     */
    private TextView sellCountText;
    /**
     * 推广费比例
     */
    private TextView feeText;
    /**
     * 推荐 icon
     */
    private TextView recommendIcon;
    /**
     * 产品标签列表显示
     */
    TagFlowLayout tagFlowLayout;

    private LinearLayout flowContainer;
    TextView superSellText;
    private LinearLayout superSellLayout;

    /**
     * Supplies the context for resources and the layoutType that selects the row decoration.
     */
    final HotProductAdapter adapter;

    HotProductHolder(HotProductAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void bindData(HotProductBean hotProductBean, final int position)
    {
        // 产品标题
        titleText.setText(hotProductBean.productName + " " + hotProductBean.planName);
        // 公司logo
        ImageLoaderHelper.getInstance().showImage(companyLogo, hotProductBean.companyLogo,
                R.drawable.ico_company_default, R.drawable.ico_company_default);
        // Html.fromHtml turns the introduction's markup into styled text for the content view.
        if (!TextUtils.isEmpty(hotProductBean.introduction))
        {
            // 内容
            contentText.setText(Html.fromHtml(hotProductBean.introduction));
        }
        // 价格
        String temp = "￥" + CommonUtils.formatDecimal(hotProductBean.defaultPrice) + "起";
        // The price string is a currency sign, the formatted amount and a one-character suffix;
        // for example "￥12.50起".
        SpannableString spannableString = new SpannableString(temp);
        // 字体大小
        AbsoluteSizeSpan s = new AbsoluteSizeSpan(adapter.context.getResources().getDimensionPixelSize(
                R.dimen.font_size_36));
        // The size span runs from index 1 up to the first dot, covering the integer digits: in
        // "￥12.50起" that is "12". The formatted amount must contain a dot, because indexOf would
        // return -1 and setSpan rejects an end before its start.
        spannableString.setSpan(s, 1, temp.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(adapter.context.getResources().getColor(
                R.color.font_red));
        // The colour span runs from index 0 through the suffix character, so the whole price
        // string turns red.
        spannableString.setSpan(colorSpan, 0, temp.indexOf("起") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        priceText.setText(spannableString);

        // The sell count is passed as the format argument of the item_pro_sell_count string
        // resource.
        String temp_count = adapter.context.getString(R.string.item_pro_sell_count, (hotProductBean.sellCount));
        sellCountText.setText(temp_count);

        // When serviceFeeDetail is empty, feeText is cleared so a recycled row does not show the
        // previously bound product's fee.
        if (!TextUtils.isEmpty(hotProductBean.serviceFeeDetail))
        {
            feeText.setText(hotProductBean.serviceFeeDetail);
            // The fee shows only when both the user-tag preference and the global display flag are
            // on. INVISIBLE hides it but keeps its space in the row.
            if (AppPreferences.getInstance().isUserTagEnabled()
                    && ConstantValue.globalBean.WhetherDisplayPromotionFeeRatio)
            {
                feeText.setVisibility(View.VISIBLE);
            }
            else
            {
                feeText.setVisibility(View.INVISIBLE);
            }

        }
        else
        {
            feeText.setText("");
        }

        // 不同的布局风格显示不同的推荐图标
        if (adapter.layoutType == AreaProducts.AREAHOT.getValue())
        {
            // 热门专区
            if (hotProductBean.recommended)
            {
                // Hot-area rows show the red recommend badge for recommended products and hide it
                // with GONE otherwise. Only the four AreaProducts values matched here change the
                // badge or tag views.
                recommendIcon.setVisibility(View.VISIBLE);
                recommendIcon.setText(R.string.item_pro_tuijan);
                recommendIcon.setTextColor(JumiApplication.getContext().getResources()
                        .getColor(R.color.font_red));
                recommendIcon.setBackgroundResource(R.drawable.mod_icon_tag_tuijian);
            }
            else
            {
                recommendIcon.setVisibility(View.GONE);
            }
        }
        else if (adapter.layoutType == AreaProducts.COMPANY.getValue())
        {
            // 公司页
            if (hotProductBean.recommended)
            {
                // Company-page rows follow the same recommend badge rule as the hot area.
                recommendIcon.setVisibility(View.VISIBLE);
                recommendIcon.setText(R.string.item_pro_tuijan);
                recommendIcon.setTextColor(JumiApplication.getContext().getResources()
                        .getColor(R.color.font_red));
                recommendIcon.setBackgroundResource(R.drawable.mod_icon_tag_tuijian);
            }
            else
            {
                recommendIcon.setVisibility(View.GONE);
            }
        }
        else if (adapter.layoutType == AreaProducts.RECOMMEND.getValue())
        {   // 超级卖家推荐
            // The recommend layout shows the tag area container instead of a badge.
            flowContainer.setVisibility(View.VISIBLE);
            // A new listener is made on every bind, so a tap toggles the bean bound to this row
            // now, not one from before the row was recycled.
            superSellLayout.setOnClickListener(new RecommendToggleListener(this, hotProductBean));
            // The selected state starts equal to bean.recommended and decides whether the tags are
            // visible. RecommendToggleListener later flips both together.
            this.superSellText.setSelected(hotProductBean.recommended);
            if (this.superSellText.isSelected())
            {
                tagFlowLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                tagFlowLayout.setVisibility(View.GONE);
            }
            // Tags are rebuilt into a fresh TagFlowAdapter on every bind in this layout.
            bindTags(hotProductBean);
        }
        else if (adapter.layoutType == AreaProducts.FRESH.getValue())
        {
            // 新鲜好产品
            if (AppPreferences.getInstance().isLoggedIn() && hotProductBean.hasRedPoint)
            {
                // Fresh-layout rows show the new badge only when the user is logged in and the
                // product has a red point.
                recommendIcon.setVisibility(View.VISIBLE);
                recommendIcon.setText(R.string.item_pro_new);
                recommendIcon.setTextColor(JumiApplication.getContext().getResources()
                        .getColor(R.color.font_item_pro_new));
                recommendIcon.setBackgroundResource(R.drawable.mod_icon_tag_new);
            }
            else
            {
                recommendIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 绑定标签
     *
     * @param hotProductBean
     */
    private void bindTags(HotProductBean hotProductBean) {
        // hotProductBean.tags must be non-null. The list is turned into an array sized to the tag
        // count, and TagFlowAdapter makes one view per tag.
        LayoutInflater mInflater = LayoutInflater.from(adapter.context);
        tagFlowLayout.setAdapter(new TagFlowAdapter(this,
                hotProductBean.tags.toArray(new String[hotProductBean.tags.size()]), mInflater));
    }

    @Override
    public void initHolder(View view, int position)
    {
        // Looks up every view that bindData writes to, so each id must exist in the row layout.
        titleText = (TextView) view.findViewById(R.id.item_product_title);
        companyLogo = (ImageView) view.findViewById(R.id.item_product_company);
        contentText = (TextView) view.findViewById(R.id.product_content);
        priceText = (TextView) view.findViewById(R.id.price_text);
        recommendIcon = (TextView) view.findViewById(R.id.tv_pro_recommend_icon);
        sellCountText = (TextView) view.findViewById(R.id.tv_tab_jumi_recommend_sellcount);
        feeText = (TextView) view.findViewById(R.id.tv_tab_jumi_recommend_servicefee);
        flowContainer = (LinearLayout) view.findViewById(R.id.linearlayout_flowlayout);
        superSellText = (TextView) view.findViewById(R.id.super_sell_text);
        superSellLayout = (LinearLayout) view.findViewById(R.id.super_sell_linearlayout);
        tagFlowLayout = (TagFlowLayout) view
                .findViewById(R.id.id_flowlayout);
    }

    @Override
    public void loadData(Object o, int position)
    {
        // The item must be a HotProductBean, or the cast throws ClassCastException.
        HotProductBean hotProductBean = (HotProductBean) o;
        bindData(hotProductBean, position);
    }
}
