/*
 * Renders one insurance product card in a similar-products list. bind first parses the item's
 * contents and properties JSON into lists stored back on the item. It then fills the logo, title,
 * styled price, sales count and fee text, and builds the property and coverage sections, each
 * shown only when its data is present. Feature tags are laid out by the adapter's layoutTags when
 * coverage contents exist. initHolder caches every view once and sets the fee text's first
 * visibility, which bind replaces on each call.
 */
package com.belsavex.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;

class SimilarProductItemHolder extends ItemRenderer {
    final SimilarProductAdapter adapter;

    SimilarProductItemHolder(SimilarProductAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView logoImage;
    TextView titleText;
    TextView priceText;
    TextView sellCountText;
    TextView rateText; //费用/佣金
    TextView recommendIcon;
    TextView propertyText;
    TextView contentsNameText;
    TextView contentsValueText;
    LinearLayout container;
    LinearLayout contentsLayout;
    LinearLayout recommendTitleLayout;
    View div2;
    View div;
    View divider;
    View dashedLine;

    public void bind(InsuranceListItemBean item, int position) {

        // Parsing runs on every bind and overwrites the two list fields, so they always match the
        // JSON strings currently on the item.
        item.insuranceContentsList = GsonUtil.fromJson(item.insuranceContents, new ContentsTypeToken(this));
        item.productPropertyList = GsonUtil.fromJson(item.productProperties, new PropertyTypeToken(this));

        // The first row hides both the div and div2 separators.
        if (position == 0) {
            div2.setVisibility(View.GONE);
            div.setVisibility(View.GONE);
        }
        //设置是否显示推荐
        if (item.recommended) {
            recommendIcon.setVisibility(View.VISIBLE);
        } else {
            recommendIcon.setVisibility(View.GONE);
        }
        //设置提供商 logo
        ImageLoaderHelper.getInstance().showImage(logoImage, item.companyShareUrl, R.drawable.logo_ju, R.drawable.ico_company_default);
        //保险产品名称
        titleText.setText(item.productName + " " + item.planName);
        //保险价格
        String price = "￥" + CommonUtils.formatDecimal(item.getDefaultPrice()) + "起";
        // Example: for a price text of "￥12.50起" the size span covers indexes 1 up to 3, the
        // digits "12" before the first '.'. The colour span runs from 0 through "起", the whole
        // string. The size span's end therefore needs a '.' in the formatted price.
        SpannableString sp = new SpannableString(price);
        sp.setSpan(new AbsoluteSizeSpan(adapter.mContext.getResources().getDimensionPixelSize(R.dimen.font_size_36)),
                1, price.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(adapter.mContext.getResources().getColor(R.color.font_red)), 0,
                price.indexOf("起") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(sp);

        //销量
        String sellCount = adapter.mContext.getString(R.string.item_pro_sell_count, item.sellCount);
        sellCountText.setText(sellCount);
        //佣金率
        if (!TextUtils.isEmpty(item.serviceFeeDetail)) {
            rateText.setText(item.serviceFeeDetail);
        } else {
            rateText.setText("");
        }
        // The fee text shows only when the user tag is enabled and the global flag allows the
        // promotion fee ratio. Otherwise it is INVISIBLE and keeps its space in the layout.
        if (AppPreferences.getInstance().isUserTagEnabled() && ConstantValue.globalBean.WhetherDisplayPromotionFeeRatio) {
            rateText.setVisibility(View.VISIBLE);
        } else {
            rateText.setVisibility(View.INVISIBLE);
        }

        //保险属性
        if (item.getProductPropertyList() != null && item.getProductPropertyList().size() > 0) {
            // Each property becomes "item：value" on its own line, with a newline only between
            // entries, so two properties give "A：1\nB：2".
            StringBuffer sbuffer = new StringBuffer();
            int len = item.getProductPropertyList().size();
            for (int i = 0; i < len; i++) {
                InsuranceListItemOfTypes itemOfTypes = item.getProductPropertyList().get(i);
                sbuffer.append(itemOfTypes.item + "：" + itemOfTypes.value);
                if (i < len - 1) {
                    sbuffer.append("\n");
                }
            }
            propertyText.setText(sbuffer.toString());
            propertyText.setVisibility(View.VISIBLE);
        } else {
            //无属性，隐藏保险属性，分割线
            divider.setVisibility(View.GONE);
            propertyText.setVisibility(View.GONE);
        }

        //保险保障
        if (item.insuranceContentsList != null) {
            dashedLine.setVisibility(View.VISIBLE);
            // Draws the dashed line view on a software layer instead of a hardware one.
            dashedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            divider.setVisibility(View.VISIBLE);
            contentsLayout.setVisibility(View.VISIBLE);
            StringBuffer sbuffer1 = new StringBuffer();
            StringBuffer sbuffer2 = new StringBuffer();
            int len = item.insuranceContentsList.size();
            for (int i = 0; i < len; i++) {
                InsuranceListItemOfTypes itemOfTypes = item.insuranceContentsList.get(i);
                String name = itemOfTypes.item;
                String value = itemOfTypes.value;
                // Entries missing a name or a value are left out of both texts.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                    continue;
                }
                // Names over 18 characters are cut to 15 plus "...", and values over 10 are cut to
                // 7 plus "...". A 20-character name therefore shows as its first 15 characters
                // followed by "...", 18 characters in all.
                String nameNew = name.length() > 18 ? (name.substring(0, 15) + "...") : name;
                String valueNew = value.length() > 10 ? (value.substring(0, 7) + "...") : value;
                sbuffer1.append(nameNew);
                sbuffer2.append(valueNew);
                // Names and values go into two separate texts, one line per entry, so line n of
                // each text belongs to the same entry.
                if (i < len - 1) {
                    sbuffer1.append("\n");
                    sbuffer2.append("\n");
                }
            }
            contentsNameText.setText(sbuffer1.toString());
            contentsValueText.setText(sbuffer2.toString());

            //推荐Title
            if (item.getProductFeatureList() != null && item.getProductFeatureList().size() > 0) {
                recommendTitleLayout.setVisibility(View.VISIBLE);
                adapter.layoutTags(recommendTitleLayout, item.getProductFeatureList());
            }else{
                recommendTitleLayout.setVisibility(View.GONE);
            }
        } else {
            divider.setVisibility(View.GONE);
            contentsLayout.setVisibility(View.GONE);
            dashedLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void initHolder(View v, int itemViewType) {
        logoImage = (ImageView) v.findViewById(R.id.tv_pro_company_logo);
        titleText = (TextView) v.findViewById(R.id.tv_pro_title);
        priceText = (TextView) v.findViewById(R.id.tv_price);
        sellCountText = (TextView) v.findViewById(R.id.tv_sell_count);
        rateText = (TextView) v.findViewById(R.id.tv_rate);
        container = (LinearLayout) v.findViewById(R.id.linearlayout);
        propertyText = (TextView) v.findViewById(R.id.tv_pro_property);
        contentsNameText = (TextView) v.findViewById(R.id.tv_pro_contents_name);
        contentsValueText = (TextView) v.findViewById(R.id.tv_pro_contents_value);
        divider = v.findViewById(R.id.v_line);
        contentsLayout = (LinearLayout) v.findViewById(R.id.llayout_pro_contents);
        // Initial fee-text visibility uses the user tag alone; bind later applies the stricter
        // check that also reads the global flag.
        rateText.setVisibility(AppPreferences.getInstance().isUserTagEnabled() ? View.VISIBLE : View.GONE);
        recommendIcon = (TextView) v.findViewById(R.id.tv_pro_recommend_icon);
        div2 = v.findViewById(R.id.div2_pro_item);
        div = v.findViewById(R.id.div_pro_item);
        recommendTitleLayout = (LinearLayout) v.findViewById(R.id.ll_pro_list_recommend_title);
        dashedLine = v.findViewById(R.id.view_dashed_line);
    }

    @Override
    public void loadData(Object item, int position) {
        bind((InsuranceListItemBean) item, position);
    }
}
