/*
 * Delivers an async bitmap to the adapter's view whose tag equals the request path. It does
 * nothing if the bitmap is null or no view with that tag is currently attached.
 */
package com.belsavex.picture.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belsavex.picture.loader.BitmapCallback;

class TagImageCallback implements BitmapCallback {

	final ImageListAdapter adapter;

	TagImageCallback(ImageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String tag) {
		ImageView iv = (ImageView) adapter.parentView.findViewWithTag(tag);
		if (bitmap != null && iv != null) {
			iv.setImageBitmap(bitmap);
		}
	}
}
