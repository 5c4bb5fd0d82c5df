/*
 * Renders one recommendation row for JumiFindAdapter. initHolder caches an image view and two text
 * views. loadData casts the item to GetRecommendationBean and passes it to bindData, which loads
 * the image with a default background and sets the name and summary.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.changjing.GetRecommendationBean;
import com.belsavex.widget.CustomImageView;

class JumiFindHolder extends ItemRenderer
{
    CustomImageView imageView;
    TextView titleText;
    TextView subtitleText;
    final JumiFindAdapter adapter;
    JumiFindHolder(JumiFindAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(GetRecommendationBean findBean, final int postion)
    {
        // The same default background drawable is passed for both placeholder arguments of
        // showImage.
        ImageLoaderHelper.getInstance().showImage(imageView, findBean.image, R.drawable.jumi_default_bg, R.drawable.jumi_default_bg);
        titleText.setText(findBean.name);
        subtitleText.setText(findBean.summary);

    }

    @Override
    public void initHolder(View view, int position)
    {
        imageView = (CustomImageView) view.findViewById(R.id.iv_image);
        titleText = (TextView) view.findViewById(R.id.text_title);
        subtitleText = (TextView) view.findViewById(R.id.text_subtitle);
    }

    @Override
    public void loadData(Object o, int position)
    {
        // The item must be a GetRecommendationBean, or the cast throws ClassCastException.
        GetRecommendationBean findBean = (GetRecommendationBean) o;
        bindData(findBean, position);
    }
}
