/*
 * Worker body for one request. It marks the request running, decodes the file at low quality for
 * the request's size or the screen size, posts the bitmap to the request's ResultHandler, then
 * unmarks the request and caches the bitmap.
 */
package com.belsavex.picture.loader;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Message;

import com.belsavex.base.JumiApplication;
import com.belsavex.picture.util.ScreenUtils;

class LoadTask implements Runnable {

	final BitmapLoader loader;
	final ImageRequest request;
	final ResultHandler handler;

	LoadTask(BitmapLoader loader, ImageRequest request, ResultHandler handler) {
		this.loader = loader;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		loader.runningRequests.add(request);
		Point size = request.getSize();
		// A missing size or one with a zero side falls back to the full screen size.
		if (size == null || size.x == 0 || size.y == 0) {
			size = ScreenUtils.getScreenSize(JumiApplication.getContext());
		}

		final Bitmap bitmap = loader.decodeSampledBitmap(request.getPath(), size.x, size.y, false);
		// The bitmap, which is null on failure, is posted before it is cached, so the callback can
		// run before putToMemory does.
		Message msg = handler.obtainMessage();
		msg.obj = bitmap;
		handler.sendMessage(msg);

		loader.runningRequests.remove(request);
		loader.putToMemory(request.getPath(), bitmap);
	}
}
