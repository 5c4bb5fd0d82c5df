/*
 * Holds the path, target size and callback for one bitmap load. Equality uses only the path, so
 * requests for one file with different sizes or callbacks count as the same entry in the loader's
 * lists.
 */
package com.belsavex.picture.loader;

import android.graphics.Point;

public class ImageRequest {
	private String path = "";
	private Point size = null;
	private BitmapCallback callback = null;

	public ImageRequest(String path, Point size, BitmapCallback callback) {
		this.path = path;
		this.size = size;
		this.callback = callback;
	}

	public String getPath() {
		return this.path;
	}

	public Point getSize() {
		return this.size;
	}

	public BitmapCallback getCallback() {
		return this.callback;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ImageRequest other = (ImageRequest) obj;
		// The path is dereferenced here, so equals needs this request's path to be non-null.
		if (!this.path.equals(other.path)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "ImageRequest [mPath=" + path + ", mSize=" + size;
	}
}
