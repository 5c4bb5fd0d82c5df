/*
 * Renders one shared-article row: title, cover image, an optional tag badge, issue time, read
 * count and category. initHolder caches the views, and loadData casts the item to
 * CategorizedArticles and calls bind. bind sets the content or the visibility of each view on
 * every call, so a recycled row carries no badge or category from an earlier article.
 */
package com.belsavex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.share.CategorizedArticles;

class MiniShareArticleHolder extends ItemRenderer {
    final MiniShareListAdapter adapter;
    ImageView coverImage;
    ImageView mustReadIcon;
    TextView titleText;
    TextView sourceText;
    TextView timeText;
    TextView readCountText;

    MiniShareArticleHolder(MiniShareListAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind(CategorizedArticles article, int position) {
        titleText.setText(article.title);
        ImageLoaderHelper.getInstance().showImage(coverImage, article.image, R.drawable.logo_ju, R.drawable.logo_ju);
        // The badge appears only when there is a tag image URL, with ico_must_read as placeholder
        // and error image. An empty URL hides the icon.
        if (!TextUtils.isEmpty(article.tagImageUrl)) {
            ImageLoaderHelper.getInstance().showImage(mustReadIcon, article.tagImageUrl, R.drawable.ico_must_read, R.drawable.ico_must_read);
            mustReadIcon.setVisibility(View.VISIBLE);
        } else {
            mustReadIcon.setVisibility(View.GONE);
        }
        timeText.setText(article.issueTime);
        // views is joined to the read suffix, so 120 views shows as "120阅读".
        readCountText.setText(article.views + "阅读");
        // An empty category hides the source line, so no blank line is left.
        if (TextUtils.isEmpty(article.category)) {
            sourceText.setVisibility(View.GONE);
        } else {
            sourceText.setVisibility(View.VISIBLE);
            sourceText.setText(article.category);
        }
    }

    @Override
    public void initHolder(View view, int layoutRes) {
        coverImage = (ImageView) view.findViewById(R.id.iv_image);
        mustReadIcon = (ImageView) view.findViewById(R.id.iv_must_read);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        sourceText = (TextView) view.findViewById(R.id.tv_from);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        readCountText = (TextView) view.findViewById(R.id.tv_read_count);
    }

    @Override
    public void loadData(Object data, int position) {
        bind((CategorizedArticles) data, position);
    }
}
