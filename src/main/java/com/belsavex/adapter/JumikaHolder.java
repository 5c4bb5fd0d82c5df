/*
 * Renders one rescue card row for JumikaAdapter. initHolder caches an image view and four text
 * views. loadData casts the item to RescueCardBean and calls bindData, which loads the image and
 * writes the title, age limit and coverage period after fixed labels.
 */
package com.belsavex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.network.netBean.RescueCardBean;

class JumikaHolder extends ItemRenderer
{
    ImageView imageView;
    TextView titleText;
    TextView ageText;
    TextView limitText;
    TextView jobText;
    final JumikaAdapter adapter;

    JumikaHolder(JumikaAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(RescueCardBean rescueCardBean, final int position)
    {
        ImageLoaderHelper.getInstance().showImage(imageView, rescueCardBean.getImageUrl(), R.drawable.logo_ju, R.drawable.logo_ju);
        titleText.setText(rescueCardBean.getTitle());
        ageText.setText("年龄：" + rescueCardBean.getAgeLimit());
        limitText.setText("保障期限：" + rescueCardBean.getEnsureLimit());
        // An empty or null job type makes the job line INVISIBLE, which keeps its space in the
        // row.
        if (TextUtils.isEmpty(rescueCardBean.getJobType()))
        {
            jobText.setVisibility(View.INVISIBLE);
        }
        else
        {
            jobText.setVisibility(View.VISIBLE);
        }
        // The labelled job text is written in both cases, so a hidden line still holds the label.
        jobText.setText("职业类别：" + rescueCardBean.getJobType());
    }

    @Override
    public void initHolder(View view, int position)
    {
        imageView = (ImageView) view.findViewById(R.id.iv_jumika);
        titleText = (TextView) view.findViewById(R.id.tv_jumika_title);
        ageText = (TextView) view.findViewById(R.id.tv_jumika_age);
        limitText = (TextView) view.findViewById(R.id.tv_jumika_limit);
        jobText = (TextView) view.findViewById(R.id.tv_jumika_job);
    }

    @Override
    public void loadData(Object o, int position)
    {
        RescueCardBean rescueCardBean = (RescueCardBean) o;
        bindData(rescueCardBean, position);
    }
}
