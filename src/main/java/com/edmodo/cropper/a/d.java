/*
 * Provides two bitmap helpers: decoding a file with a sample size chosen from a size bound, and
 * finding where an image appears when fitted into a view. The decoder reads only the bounds first,
 * then decodes once with the chosen inSampleSize. Both rectangle methods delegate to b. b shrinks
 * the image to fit while keeping its ratio, never enlarges it, and centers it on any axis with
 * room to spare.
 */
package com.edmodo.cropper.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

public class d {
	/**
	 * Subsamples along the longer side, using the width for square images; 4000x3000
	 * against width 1280 gives 4000/1280 = 3.125, truncated to 3.
	 */
	public static Bitmap a(String filePath,
			float maxBitmapWidth, float maxBitmapHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass fills outWidth and outHeight without allocating pixels; an unreadable file
		// leaves them at -1, which yields a sample size of 1.
		BitmapFactory.decodeFile(filePath, options);
		options.inJustDecodeBounds = false;
		
		final int outWidth = options.outWidth;
		final int outHeight = options.outHeight;
		int inSampleSize = 1;
		if (outWidth >= outHeight && outWidth > maxBitmapWidth) {
			inSampleSize = (int) (options.outWidth / maxBitmapWidth);
		} else if (outWidth < outHeight && outHeight > maxBitmapHeight) {
			inSampleSize = (int) (options.outHeight / maxBitmapHeight);
		}

		// Keep the sample size at least 1.
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}

		// BitmapFactory rounds this down to a power of two, so a size of 3 decodes at 2.
		options.inSampleSize = inSampleSize;

		// Null when the file cannot be decoded; CropperActivity passes that straight to
		// setImageBitmap.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

		return bitmap;
	}

	public static Rect a(int imageWidth, int imageHeight,
			int viewWidth, int viewHeight) {
		return b(imageWidth, imageHeight, viewWidth, viewHeight);
	}

	public static Rect a(Bitmap bitmap, View clipView) {
		int imageWidth = bitmap.getWidth();
		int imageHeight = bitmap.getHeight();
		int viewWidth = clipView.getWidth();
		int viewHeight = clipView.getHeight();
		return b(imageWidth, imageHeight, viewWidth, viewHeight);

	}

	/**
	 * Image 2000x1000 in a 1000x800 view: scaleWidth 0.5 beats scaleHeight 0.8, giving 1000x500,
	 * left 0, top round(300 / 2.0) = 150, and rect (0, 150, 1000, 650).
	 */
	private static Rect b(int imageWidth, int imageHeight,
			int viewWidth, int viewHeight) {
		// Infinity marks an axis where the view is at least as large as the image, so that axis
		// never wins the comparison.
		double scaleWidth = Double.POSITIVE_INFINITY;
		double scaleHeight = Double.POSITIVE_INFINITY;

		if (viewWidth < imageWidth) {
			scaleWidth = (double) viewWidth / imageWidth;
		}
		if (viewHeight < imageHeight) {
			scaleHeight = (double) viewHeight / imageHeight;
		}

		// scale
		double resultWidth;
		double resultHeight;
		if ((scaleWidth == Double.POSITIVE_INFINITY)
				&& (scaleHeight == Double.POSITIVE_INFINITY)) {
			// the image is not larger than the view, so don't scale
			resultWidth = imageWidth;
			resultHeight = imageHeight;
		} else if (scaleWidth <= scaleHeight) {
			resultWidth = viewWidth;
			resultHeight = imageHeight * resultWidth / imageWidth;

		} else {
			resultHeight = viewHeight;
			resultWidth = imageWidth * resultHeight / imageHeight;
		}

		// align
		int left;
		int top;
		// Exact comparison holds because the fitted side was assigned the view size directly.
		if (resultWidth == viewWidth) {
			// fits width
			left = 0;
			top = (int) Math.round((viewHeight - resultHeight) / 2.0);
		} else if (resultHeight == viewHeight) {
			// fits height
			left = (int) Math.round((viewWidth - resultWidth) / 2.0);
			top = 0;
		} else {
			// Reached when the image is unscaled and matches neither view side, so it is centered
			// on both axes.
			left = (int) Math.round((viewWidth - resultWidth) / 2.0);
			top = (int) Math.round((viewHeight - resultHeight) / 2.0);
		}

		// ceil keeps a fractional fitted size from losing a pixel at the right or bottom edge.
		int right = left + (int) Math.ceil(resultWidth);
		int bottom = top + (int) Math.ceil(resultHeight);

		return new Rect(left, top, right, bottom);
	}

}
