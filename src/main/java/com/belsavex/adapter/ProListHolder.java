/*
 * Renders one insurance product card in a list. bind sets the top divider and a badge chosen by
 * productTagType. It then fills the logo, title, a styled price, the sales count, and a fee-ratio
 * line that depends on login state and global flags. Last it builds the multi-line property and
 * coverage texts and lays out feature tags through fillTags. fillTags packs tag views into
 * horizontal rows no wider than the screen minus the side padding, and stops adding rows once a
 * vertical budget is passed.
 */
package com.belsavex.adapter;

import android.text.Html;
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
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.ViewUtils;

import java.util.List;

class ProListHolder extends ItemRenderer {
    final ProListAdapter adapter;
    private ImageView companyLogo;
    private TextView titleText;
    private TextView priceText;
    private TextView sellCountText;
    private TextView propertyText;
    private TextView contentNamesText, contentValuesText;
    private TextView rateText;
    private TextView recommendTagText;
    private TextView rateNoLoginText;
    private View dashedLine;
    private View divider;
    private View itemDivider;
    private LinearLayout contentsLayout;
    private LinearLayout recommendTitleLayout;

    ProListHolder(ProListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 填充标签
     */
    public void fillTags(LinearLayout linearLayout, List<String> list) {
        // Row width limit is the screen width minus the side padding counted twice (the shift
        // doubles it). Example: a 1080 px screen with 30 px padding gives 1020.
        int itemSpace = adapter.mContext.getResources().getDimensionPixelSize(R.dimen.size_10dp);
        int actPadding = adapter.mContext.getResources().getDimensionPixelSize(R.dimen.act_space_hor);
        int maxLayoutWidth = adapter.mContext.getResources().getDisplayMetrics().widthPixels - (actPadding << 1);

        // Checked before each new row; once offsetY passes this value no further rows are made and
        // the remaining tags are left out.
        int maxOffsetY = adapter.mContext.getResources().getDimensionPixelSize(R.dimen.size_15dp);

        // Old rows are removed first, so a recycled card does not keep the previous product's
        // tags.
        linearLayout.removeAllViews();

        // 当前行已占用的宽度
        int deltoidX;
        int offsetY = adapter.mContext.getResources().getDimensionPixelSize(R.dimen.act_space_hor);
        int offsetX;
        LinearLayout.LayoutParams layoutParams;
        // The outer loop has no increment: i moves only in the inner loop, so a tag that did not
        // fit is tried again as the first tag of the next row.
        for (int i = 0; i < list.size(); ) {
            if (offsetY > maxOffsetY) {
                break;
            }
            // Starting at minus itemSpace counts one gap fewer than tags, which matches the zero
            // left margin on the first tag. Example: itemSpace 20 and widths 100 and 150 give -20
            // + 120 + 170 = 270 = 100 + 20 + 150.
            deltoidX = -itemSpace;
            offsetX = 0;
            LinearLayout linearLayout2 = new LinearLayout(adapter.mContext);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (linearLayout.getChildCount() != 0) {
                layoutParams.topMargin = itemSpace;
            }
            linearLayout.addView(linearLayout2, layoutParams);
            for (; i < list.size(); i++) {
                String string = list.get(i).trim();
                // The raw string is stored as the view's tag; the shown text is decoded from HTML,
                // with newlines, tabs and carriage returns removed.
                TextView textView = (TextView) adapter.mInflater.inflate(R.layout.pro_special, null);
                textView.setTag(string);
                String text = Html.fromHtml(string).toString().replaceAll("\\n", "").replaceAll("\\t", "").replaceAll("\\r", "");
                textView.setText(text);
                offsetX = ViewUtils.measureWidth(textView);
                // A tag wider than the row is counted as maxLayoutWidth - itemSpace. On an empty
                // row that brings deltoidX to maxLayoutWidth - itemSpace, under the limit, so each
                // row always takes at least one tag.
                if (offsetX + itemSpace > maxLayoutWidth) {
                    offsetX = maxLayoutWidth - itemSpace;
                }
                deltoidX += (offsetX + itemSpace);
                // Breaking here leaves i unchanged, so this tag starts the next row.
                if (deltoidX > maxLayoutWidth) {
                    break;
                }
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                if (linearLayout2.getChildCount() == 0) {
                    itemParams.leftMargin = 0;
                } else {
                    itemParams.leftMargin = itemSpace;
                }
                linearLayout2.addView(textView, itemParams);
            }
            // The value compared with maxOffsetY grows by the last measured offsetX plus the row's
            // top margin, which is zero for the first row.
            if (linearLayout.getChildCount() != 0) {
                offsetY += offsetX + layoutParams.topMargin;
            } else {
                offsetY += offsetX + itemSpace;
            }
        }
    }

    public void bind(InsuranceListItemBean insuranceListItemBean, int position) {
        // The first card has no separator above it; every later card does.
        if (position == 0) {
            itemDivider.setVisibility(View.GONE);
        } else {
            itemDivider.setVisibility(View.VISIBLE);
        }
        // 判断产品标签类型
        switch (insuranceListItemBean.productTagType) {
            case 1:
                recommendTagText.setVisibility(View.VISIBLE);
                recommendTagText.setText(R.string.item_pro_new);
                recommendTagText.setTextColor(JumiApplication.getContext().getResources().getColor(R.color.font_item_pro_new));
                recommendTagText.setBackgroundResource(R.drawable.mod_icon_tag_new);
                break;
            case 2:
                recommendTagText.setVisibility(View.VISIBLE);
                recommendTagText.setText(R.string.item_pro_tuijan);
                recommendTagText.setTextColor(JumiApplication.getContext().getResources().getColor(R.color.font_item_pro_tuijian));
                recommendTagText.setBackgroundResource(R.drawable.mod_icon_tag_tuijian);
                break;
            case 3:
                recommendTagText.setVisibility(View.VISIBLE);
                recommendTagText.setText(R.string.item_pro_splash);
                recommendTagText.setTextColor(JumiApplication.getContext().getResources().getColor(R.color.font_blue));
                recommendTagText.setBackgroundResource(R.drawable.mod_icon_tag_splash);
                break;
            default:
                recommendTagText.setVisibility(View.GONE);
                break;
        }

        ImageLoaderHelper.getInstance().showImage(companyLogo, insuranceListItemBean.companyShareUrl, R.drawable.logo_ju, R.drawable.ico_company_default);

        String title = insuranceListItemBean.productName + " " + insuranceListItemBean.planName;
        titleText.setText(title);

        // The size span runs from index 1 up to the decimal point, covering the integer digits, so
        // the formatted number must contain a point. The colour span covers the whole string
        // through the suffix. Example: "￥12.50起" enlarges "12" and colours all seven characters.
        String priceStr = "￥" + CommonUtils.formatDecimal(insuranceListItemBean.getDefaultPrice()) + "起";
        SpannableString ss = new SpannableString(priceStr);
        ss.setSpan(new AbsoluteSizeSpan(adapter.mContext.getResources().getDimensionPixelSize(R.dimen.font_size_36)), 1, priceStr.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(adapter.mContext.getResources().getColor(R.color.font_red)), 0, priceStr.indexOf("起") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(ss);

        String sellText = adapter.mContext.getString(R.string.item_pro_sell_count, insuranceListItemBean.sellCount);
        sellCountText.setText(sellText);

        // A logged-in user sees the fee ratio only when both the user tag preference and
        // WhetherDisplayPromotionFeeRatio are on, and never the no-login hint. A logged-out user
        // sees only the hint.
        if (AppPreferences.getInstance().isLoggedIn()) {
            if (AppPreferences.getInstance().isUserTagEnabled() && ConstantValue.globalBean.WhetherDisplayPromotionFeeRatio) {
                rateText.setVisibility(View.VISIBLE);
            } else {
                rateText.setVisibility(View.GONE);
            }
            rateText.setText(insuranceListItemBean.serviceFeeDetail);
            rateNoLoginText.setVisibility(View.GONE);
        } else {
            rateNoLoginText.setVisibility(View.VISIBLE);
            rateText.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Properties are joined as item：value lines with no trailing newline. A null or empty list
        // hides both the property text and its divider.
        if (insuranceListItemBean.getProductPropertyList() != null && insuranceListItemBean.getProductPropertyList().size() > 0) {
            divider.setVisibility(View.VISIBLE);
            propertyText.setVisibility(View.VISIBLE);
            StringBuffer propertyValue = new StringBuffer();
            int propertySize = insuranceListItemBean.getProductPropertyList().size();
            for (int i = 0; i < propertySize; i++) {
                InsuranceListItemOfTypes types = (InsuranceListItemOfTypes) insuranceListItemBean.getProductPropertyList().get(i);
                propertyValue.append(types.item + "：" + types.value);
                if (i < propertySize - 1) {
                    propertyValue.append("\n");
                }
            }
            propertyText.setText(propertyValue.toString());
        } else {
            divider.setVisibility(View.GONE);
            propertyText.setVisibility(View.GONE);
        }

        // 主要保障
        if (insuranceListItemBean.insuranceContentsList != null) {
            dashedLine.setVisibility(View.VISIBLE);
            // Forces software drawing for the dashed line view; dash effects may not draw under
            // hardware acceleration.
            dashedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            contentsLayout.setVisibility(View.VISIBLE);
            StringBuffer contentName = new StringBuffer();
            StringBuffer contentValue = new StringBuffer();
            int len = insuranceListItemBean.insuranceContentsList.size();
            for (int i = 0; i < len; i++) {
                InsuranceListItemOfTypes types = insuranceListItemBean.insuranceContentsList.get(i);
                String item = types.item;
                String value = types.value;

                // Entries with an empty item or value are skipped. Names over 18 characters and
                // values over 10 are cut and given an ellipsis, so a 25-character name becomes its
                // first 18 plus "...". Names and values fill two parallel texts, line for line.
                if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(value)) {
                    if (item.length() > 18) {
                        item = item.substring(0, 18) + "...";
                    }

                    if (value.length() > 10) {
                        value = value.substring(0, 10) + "...";
                    }

                    contentName.append(item);
                    contentValue.append(value);
                    if (i < len - 1) {
                        contentName.append("\n");
                        contentValue.append("\n");
                    }
                }
            }
            contentNamesText.setText(contentName.toString());
            contentValuesText.setText(contentValue.toString());
            // Feature tags are laid out only when a coverage list exists; an empty or null feature
            // list hides the tag area.
            if (insuranceListItemBean.getProductFeatureList() != null && insuranceListItemBean.getProductFeatureList().size() > 0) {
                recommendTitleLayout.setVisibility(View.VISIBLE);
                fillTags(recommendTitleLayout, insuranceListItemBean.getProductFeatureList());
            } else {
                recommendTitleLayout.setVisibility(View.GONE);
            }
        } else {
            // With no coverage list the property divider is hidden as well, even when the property
            // branch above showed it.
            divider.setVisibility(View.GONE);
            dashedLine.setVisibility(View.GONE);
            contentsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void initHolder(View view, int layoutRes) {
        companyLogo = (ImageView) view.findViewById(R.id.tv_pro_company_logo);
        titleText = (TextView) view.findViewById(R.id.tv_pro_title);
        priceText = (TextView) view.findViewById(R.id.tv_price);
        sellCountText = (TextView) view.findViewById(R.id.tv_sell_count);
        rateText = (TextView) view.findViewById(R.id.tv_rate);
        propertyText = (TextView) view.findViewById(R.id.tv_pro_property);
        contentNamesText = (TextView) view.findViewById(R.id.tv_pro_contents_name);
        contentValuesText = (TextView) view.findViewById(R.id.tv_pro_contents_value);
        divider = view.findViewById(R.id.v_line);
        dashedLine = view.findViewById(R.id.view_dashed_line);
        contentsLayout = (LinearLayout) view.findViewById(R.id.llayout_pro_contents);
        recommendTagText = (TextView) view.findViewById(R.id.tv_pro_recommend_icon);
        itemDivider = view.findViewById(R.id.div_pro_item);
        rateNoLoginText = (TextView) view.findViewById(R.id.tv_rate_no_login);
        recommendTitleLayout = (LinearLayout) view.findViewById(R.id.ll_pro_list_recommend_title);
    }

    @Override
    public void loadData(Object data, int position) {
        bind((InsuranceListItemBean) data, position);
    }
}
