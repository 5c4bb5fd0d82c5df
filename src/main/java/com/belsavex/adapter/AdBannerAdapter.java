/*
 * Supplies image pages for an ad banner pager, which can optionally loop. When looping, getCount
 * reports Integer.MAX_VALUE so the pager can keep scrolling, and createPageView maps any page
 * position back onto the banner list with a modulo. Each page reuses a convertView that holds an
 * AdBannerHolder and loads the banner image. The bean is stored as the image's tag, so one shared
 * AdBannerClickListener can read it on click.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.ADBannarBean;

import java.util.List;

public class AdBannerAdapter extends RecyclePagerAdapter {

    Context context;

    private List<ADBannarBean> banners;

    private int bannerCount;
    private View.OnClickListener itemClickListener = new AdBannerClickListener(this);
    private boolean loop;

    public AdBannerAdapter(Context context, List<ADBannarBean> banners, boolean loop) {
        this.context = context;
        this.banners = banners;
        this.bannerCount = getBannerCount();
        this.loop = loop;
    }

    @Override
    public int getCount() {
        // A looping pager sees an effectively unbounded count. A non-looping one sees exactly the
        // list size, or 0 when the list is null.
        return loop ? Integer.MAX_VALUE : getBannerCount();
    }

    public int getBannerCount() {
        return banners != null ? banners.size() : 0;
    }

    @Override
    public View createPageView(int position, View convertView, ViewGroup container) {
        AdBannerHolder holder;
        if (convertView == null) {
            holder = new AdBannerHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ad_bannar_layout, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (AdBannerHolder) convertView.getTag();
        }
        // The modulo wraps looped positions onto the list: with 3 banners, position 7 shows
        // banners.get(1).
        ADBannarBean bean = banners.get(position % banners.size());
        String url = bean.imageUrl;
        ImageLoaderHelper.getInstance().showImage(holder.image, url, R.mipmap.ad_bg, R.mipmap.ad_bg);
        // The click listener reads this tag and casts it back to ADBannarBean, so the tag must be
        // set on every bind.
        holder.image.setTag(bean);
        holder.image.setOnClickListener(itemClickListener);
        return convertView;
    }
}
