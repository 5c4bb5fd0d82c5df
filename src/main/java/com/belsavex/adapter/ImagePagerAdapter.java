/*
 * Feeds an advertising banner pager with ADBannarBean images, folding positions into the list by
 * modulo when infinite looping is on. Each page stores its bean in the image's tag. A tap on an ad
 * that has a location either sends a logged-out user to ACE_Login when the ad needs login, or
 * opens ACT_ProDetailMore on that location, adding the current session to the url when login is
 * needed.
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
import android.widget.Toast;

import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.activities.ACE_Login;
import com.belsavex.activities.ACT_ProDetailMore;
import com.belsavex.bean.ADBannarBean;
import com.belsavex.utils.AppPreferences;

import java.util.List;

public class ImagePagerAdapter extends RecyclePagerAdapter {

	private Context context;
	private List<ADBannarBean> imageIdList;
	private boolean isInfiniteLoop;
	private int size;

	public ImagePagerAdapter(Context context, List<ADBannarBean> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.size = getSize();
		isInfiniteLoop = true;
	}

	public int getSize() {
		return imageIdList!= null ?  imageIdList.size() : 0;
	}

	@Override
	public int getCount() {
		// With looping on this reports Integer.MAX_VALUE whatever the list length; with it off,
		// the list length.
		return isInfiniteLoop ? Integer.MAX_VALUE : getSize();
	}

	/**
	 * Position to index: with size 4 and looping on, position 10 gives 10 % 4 = 2.
	 */
	private int getPosition(int position) {
		int pos = position;
		if ( size == 0 ) {
			pos = 0; 
		}else if( isInfiniteLoop) {
			pos = position % size;
		}
		return pos;
	}

	@Override
	public View createPageView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.ad_bannar_layout, null);
		 	holder.imageView = (ImageView) view.findViewById(R.id.iv_image);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
	 
		String url = imageIdList.get(getPosition(position)).imageUrl;

		ImageLoaderHelper.getInstance().showImage(holder.imageView,url, R.drawable.bg_ad_bannar, R.drawable.bg_ad_bannar);
		// Tagging the image with its bean lets the shared listener recover which ad was clicked.
		holder.imageView.setTag(imageIdList.get(getPosition(position)));
		holder.imageView.setOnClickListener(mBannarItemClick);
		return view;
	}
	

	private static class ViewHolder {
		ImageView imageView;
		LinearLayout llayout;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}


	private View.OnClickListener mBannarItemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ADBannarBean bean = (ADBannarBean) v.getTag();

			if (bean != null && !TextUtils.isEmpty(bean.location)) {
				// A login-only ad is blocked for a logged-out user: a toast explains, and the
				// login screen opens instead of the ad.
				if (bean.needLogin &&  !AppPreferences.getInstance().isLoggedIn()) {
					Toast.makeText(context, R.string.need_login, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(context, ACE_Login.class);
					context.startActivity(intent);
				}else {
					Intent intent = new Intent(context, ACT_ProDetailMore.class);
					intent.putExtra("intent_title", bean.desc);
					intent.putExtra("intent_is_url", true);
					
					String url =  bean.location;
					
					// The session goes in as a query parameter, joined with & when the url has a
					// '?' after its first character: "page?a=1" becomes "page?a=1&session=..." and
					// "page" becomes "page?session=...".
					if (bean.needLogin ) {
						if (url.indexOf("?")>0 ) {
							url+="&";
						}else {
							url+="?";
						}
						url+= "session="+AppPreferences.getInstance().getSession();
					}
					intent.putExtra("intent_data", url);
					context.startActivity(intent);
				}
			}
	}
	};
}
