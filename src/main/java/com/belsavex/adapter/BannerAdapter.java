/*
 * Feeds a banner pager with article images and titles. With looping on, getCount reports
 * Integer.MAX_VALUE pages, and getRealPosition folds each page index back onto the list by modulo,
 * so swiping seems endless. createPageView reuses a passed-in view through a BannerHolder tag and
 * loads the image. It also stores the article on the image view as its tag, so the shared click
 * listener can tell which banner was tapped.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.share.CpsRollingArticles;

import java.util.List;

public class BannerAdapter extends RecyclePagerAdapter {
    /**
     * Snapshot of the list size taken in the constructor. getRealPosition divides by this value,
     * not by the live size.
     */
    private int itemCount;
    private boolean loopEnabled;
    private List<CpsRollingArticles> banners;
    private Context context;
    private View.OnClickListener clickListener;

    public BannerAdapter(Context context, List<CpsRollingArticles> data,View.OnClickListener click) {
        this.context = context;
        this.banners = data;
        itemCount = getItemCount();
        loopEnabled = true;
        this.clickListener=click;
    }

    @Override
    public int getCount() {
        return loopEnabled ? Integer.MAX_VALUE : getItemCount();
    }

    /**
     * With 3 banners, page 7 maps to 7 % 3 = 1. A count of zero returns 0 directly, so no division
     * by zero takes place.
     */
    private int getRealPosition(int position) {
        if (itemCount == 0) {
            position = 0;
        } else {
            if (loopEnabled) {
                position %= itemCount;
            }
        }
        return position;
    }

    public int getItemCount() {
        return banners != null ? banners.size() : 0;
    }

    @Override
    public View createPageView(int position, View view, ViewGroup container) {
        BannerHolder holder;
        // A null view means there is nothing to recycle, so the layout is inflated and its child
        // views are cached in a holder set as the tag.
        if (view == null) {
            holder = new BannerHolder();
            view = LayoutInflater.from(context).inflate(R.layout.ad_bannar_layout, null);
            holder.image = (ImageView) view.findViewById(R.id.iv_image);
            holder.title=(TextView)view.findViewById(R.id.title_text);
            view.setTag(holder);
        } else {
            holder = (BannerHolder) view.getTag();
        }


        String url = banners.get(getRealPosition(position)).image;
        ImageLoaderHelper.getInstance().showImage(holder.image, url, R.drawable.bg_ad_bannar, R.drawable.bg_ad_bannar);
        // The tag carries the article to clickListener, which only receives the image view.
        holder.image.setTag(banners.get(getRealPosition(position)));
        holder.title.setText(banners.get(getRealPosition(position)).title);
        holder.title.setVisibility(View.VISIBLE);
        holder.image.setOnClickListener(clickListener);

        return view;
    }

}
