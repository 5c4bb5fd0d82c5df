/*
 * Feeds a banner pager with CpsRollingArticles: each page shows an article's image and title, and
 * a tap on the image opens ACT_ProDetailMore on that article's url. With infinite looping on, the
 * adapter reports a huge page count and folds every pager position back into the list with a
 * modulo, so the pager can keep scrolling in one direction.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.activities.ACT_ProDetailMore;
import com.belsavex.bean.share.CpsRollingArticles;

import java.util.List;

public class CpsRollingArticlesAdapter extends RecyclePagerAdapter {

    private Context context;
    private List<CpsRollingArticles> imageIdList;
    private boolean isInfiniteLoop;
    /**
     * The list length, taken once in the constructor; getPosition maps positions with this value
     * rather than with the current list size.
     */
    private int size;

    public CpsRollingArticlesAdapter(Context context, List<CpsRollingArticles> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = getSize();
        // Looping is on by default; setInfiniteLoop can switch it off after construction.
        isInfiniteLoop = true;
    }

    public int getSize() {
        return imageIdList != null ? imageIdList.size() : 0;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero pages even while looping, so no page is ever requested
        // from an empty list.
        return isInfiniteLoop && getSize() > 0 ? Integer.MAX_VALUE : getSize();
    }

    /**
     * Maps a pager position to a list index: with size 3 and looping on, position 7 becomes 7 % 3
     * = 1; with looping off the position passes through unchanged, and an empty list maps
     * everything to 0.
     */
    private int getPosition(int position) {
        int pos = position;
        if (size == 0) {
            pos = 0;
        } else if (isInfiniteLoop) {
            pos = position % size;
        }
        return pos;
    }

    @Override
    public View createPageView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A null view means a new page is inflated and its views are looked up once and kept in a
        // ViewHolder tag; a non-null view must be one this method built, because its tag is cast
        // back to ViewHolder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.ad_bannar_layout, null);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_image);
            holder.textView = (TextView) view.findViewById(R.id.title_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String url = imageIdList.get(getPosition(position)).image;

        ImageLoaderHelper.getInstance().showImage(holder.imageView, url, R.drawable.bg_ad_bannar, R.drawable.bg_ad_bannar);
        // The article itself becomes the image's tag, so the single shared click listener can tell
        // which page was tapped.
        holder.imageView.setTag(imageIdList.get(getPosition(position)));
        holder.textView.setText(imageIdList.get(getPosition(position)).title);
        holder.textView.setVisibility(View.VISIBLE);
        holder.imageView.setOnClickListener(mBannarItemClick);

        return view;
    }


    private static class ViewHolder {
        ImageView imageView;
        TextView textView;
        LinearLayout llayout;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public CpsRollingArticlesAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }


    /**
     * One listener serves every page: it reads the article from the clicked view's tag and does
     * nothing when there is no tag or the article's url is empty.
     */
    private View.OnClickListener mBannarItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CpsRollingArticles bean = (CpsRollingArticles) v.getTag();
            if (bean != null && !TextUtils.isEmpty(bean.url)) {
                Intent intent = new Intent(context, ACT_ProDetailMore.class);
                // The extras mark the data as a url to load, use the share tab's string as the
                // title, and pass the article id along.
                intent.putExtra("intent_title", context.getResources().getString(R.string.tab_share));
                intent.putExtra("intent_is_url", true);
                intent.putExtra("intent_is_mini_share", true);
                intent.putExtra("intent_data", bean.url);
                intent.putExtra("intent_id", bean.id);

                context.startActivity(intent);
            }
        }
    };
}
