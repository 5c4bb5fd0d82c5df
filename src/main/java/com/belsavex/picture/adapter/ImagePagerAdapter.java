/*
 * Pager adapter that shows one zoomable PhotoView per file path. instantiateItem builds the view,
 * adds it to the container and returns the view itself as the page key, so isViewFromObject
 * compares by identity and destroyItem removes that object directly. Each image is loaded from a
 * file URL through Universal Image Loader, using one set of display options for every page.
 */
package com.belsavex.picture.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradera.mobile.core.photoView.PhotoView;
import com.belsavex.R;
import com.belsavex.picture.util.UrlUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<String> paths = new ArrayList<String>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = null;
	
	
	public ImagePagerAdapter(ArrayList<String> paths) {
		this.paths = paths;
		
		// ic_logo_2 is shown while loading, for an empty URI and on failure, and loaded images are
		// cached both in memory and on disk.
		this.displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_logo_2)
			.showImageForEmptyUri(R.drawable.ic_logo_2)
			.showImageOnFail(R.drawable.ic_logo_2)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
	}
	
	public View createPageView(ViewGroup container, int position) {
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		PhotoView view = new PhotoView(container.getContext());
		view.setLayoutParams(params);
		
		String path = (String)getPath(position);
		// No loading listener is passed, so the page gets no notice of success or failure.
		imageLoader.displayImage(UrlUtil.toFileUrl(path), view, displayOptions, null);
		container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		return view;
	}

	public Object getPath(int position) {
		// A position at or past the end gives null; only the upper bound is checked.
		return (position < paths.size()) ? paths.get(position) : null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}
}
