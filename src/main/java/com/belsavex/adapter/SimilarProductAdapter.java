/*
 * Lists similar insurance products with the item_pro_list layout and a SimilarProductItemHolder.
 * It also offers layoutTags, which clears a container and refills it with rows of tag views fitted
 * to the screen width, using mContext and the inherited mInflater.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.utils.ViewUtils;

import java.util.List;

/**
 * 相似产品列表
 */
public class SimilarProductAdapter extends YunBaseAdapter<InsuranceListItemBean> {

    public SimilarProductAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 将标签逐行排布到容器中，一行放不下时换到下一行
     */
    public void layoutTags(LinearLayout ll_tags, List<String> tagList) {
        //水平内边距
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.act_space_hor);
        int height_dp10 = mContext.getResources().getDimensionPixelSize(R.dimen.size_10dp);

        // The usable row width is the screen width minus the horizontal padding on both sides;
        // padding << 1 doubles the padding.
        int width = mContext.getResources().getDisplayMetrics().widthPixels - (padding << 1);

        int textHeight_dp15 = mContext.getResources().getDimensionPixelSize(R.dimen.size_15dp);

        ll_tags.removeAllViews();
        int height_dp_normal = mContext.getResources().getDimensionPixelSize(R.dimen.act_space_hor);

        int count = 0;
        int beginDraw = height_dp_normal;

        // Rows keep being added only while tags remain and beginDraw stays at or below the
        // size_15dp pixel size; an empty tagList just leaves the container cleared.
        while (count < tagList.size() && beginDraw <= textHeight_dp15) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams linearLayout_lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (ll_tags.getChildCount() != 0) {
                linearLayout_lp.topMargin = height_dp10;
            }
            ll_tags.addView(linearLayout, linearLayout_lp);

            // Starting at minus one gap cancels the gap counted before the first tag, so after n
            // tags tempWidth equals the sum of their widths plus n-1 gaps.
            int tempWidth = -height_dp10;
            int textViewWidth = 0;
            for (; count < tagList.size(); count++) {
                String contents = tagList.get(count).trim();
                TextView textView = (TextView) mInflater.inflate(R.layout.pro_special, null);
                textView.setTag(contents);
                // The view's tag keeps the trimmed raw string. The shown text is that HTML
                // converted to plain text, with newlines, tabs and carriage returns removed.
                textView.setText(Html.fromHtml(contents).toString().replaceAll("\\n", "").replaceAll("\\t", "").replaceAll("\\r", ""));

                textViewWidth = ViewUtils.measureWidth(textView);
                // Capping a tag at width minus one gap lets a lone oversized tag still fit, so
                // each row takes at least one tag.
                if (textViewWidth + height_dp10 > width) {
                    textViewWidth = width - height_dp10;
                }

                tempWidth += textViewWidth + height_dp10;
                // Take a width of 600 and a gap of 20, with tags of 200, 250 and 180. tempWidth
                // goes to 200, then 470, then 670, so the third tag breaks out without advancing
                // count and starts the next row.
                if (tempWidth > width) {
                    break;
                }

                LinearLayout.LayoutParams tagView_lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                if (linearLayout.getChildCount() == 0) {
                    tagView_lp.leftMargin = 0;
                } else {
                    tagView_lp.leftMargin = height_dp10;
                }
                linearLayout.addView(textView, tagView_lp);
            }
            if (ll_tags.getChildCount() != 0) {
                // beginDraw grows by the last measured tag width plus the row's top margin.
                beginDraw += textViewWidth + linearLayout_lp.topMargin;
            } else {
                beginDraw += textViewWidth + height_dp10;
            }
        }
    }

    @Override
    public int getConvertViewId(int i) {
        return R.layout.item_pro_list;
    }

    @Override
    public ItemRenderer<InsuranceListItemBean> getNewHolder(int i) {
        return new SimilarProductItemHolder(this);
    }
}
