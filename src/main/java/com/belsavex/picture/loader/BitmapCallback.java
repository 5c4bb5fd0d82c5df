/*
 * Receives a decoded bitmap, which is null when decoding failed, together with the path it was
 * loaded for.
 */
package com.belsavex.picture.loader;

import android.graphics.Bitmap;

public interface BitmapCallback {

	void onBitmapLoaded(Bitmap bitmap, String path);
}
