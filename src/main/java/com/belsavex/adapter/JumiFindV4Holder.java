/*
 * Renders one find row for JumiFindAdapter_v4. initHolder caches an image view and three text
 * views, and loadData casts the item to FindBean and calls bindData. bindData loads the image and
 * shows each of summary, name and click count only when it is non-empty; otherwise it hides that
 * view with GONE so the layout closes the gap.
 */
package com.belsavex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.FindBean;

class JumiFindV4Holder extends ItemRenderer
{
    ImageView imageView;
    TextView summaryText;
    TextView titleText;
    TextView clickCountText;
    final JumiFindAdapter_v4 adapter;

    JumiFindV4Holder(JumiFindAdapter_v4 adapter) {
        this.adapter = adapter;
    }

    public void bindData(FindBean findBean, final int postion)
    {
        ImageLoaderHelper.getInstance().showImage(imageView, findBean.image, R.drawable.jumi_default_bg, R.drawable.jumi_default_bg);
        // Text is set only in the visible branch, so a hidden view may keep old text, but with
        // GONE it takes no space.
        if (!TextUtils.isEmpty(findBean.summary))
        {
            summaryText.setText(findBean.summary);
            summaryText.setVisibility(View.VISIBLE);
        }
        else
        {
            summaryText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(findBean.name))
        {
            titleText.setText(findBean.name);
            titleText.setVisibility(View.VISIBLE);
        }
        else
        {
            titleText.setVisibility(View.GONE);
        }
        // clickCount is a string and is shown exactly as given, with no label or formatting.
        if (!TextUtils.isEmpty(findBean.clickCount))
        {
            clickCountText.setVisibility(View.VISIBLE);
            clickCountText.setText(findBean.clickCount);
        }
        else
        {
            clickCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initHolder(View view, int position)
    {
        imageView = (ImageView) view.findViewById(R.id.iv_image);
        clickCountText = (TextView) view.findViewById(R.id.click_count_text);
        titleText = (TextView) view.findViewById(R.id.find_title);
        summaryText = (TextView) view.findViewById(R.id.find_summary);
    }

    @Override
    public void loadData(Object o, int position)
    {
        // The item must be a FindBean, or the cast throws ClassCastException.
        FindBean findBean = (FindBean) o;
        bindData(findBean, position);
    }
}
