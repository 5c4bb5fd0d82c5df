/*
 * Singleton that decodes downscaled bitmaps from files on a three-thread pool and keeps them in an
 * LRU memory cache. load returns a cached bitmap at once or queues an ImageRequest, and
 * dispatchNext starts as many queued requests as there are idle threads, newest first. Each
 * LoadTask decodes its file, posts the result through a ResultHandler and caches it; handling that
 * result calls finishRequest, which drops the request and either dispatches again or clears busy.
 */
package com.belsavex.picture.loader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class BitmapLoader {
	private static BitmapLoader instance = new BitmapLoader();
	private LruCache<String, Bitmap> memoryCache = null;
	private ThreadPoolExecutor executor = null;

	private ArrayList<ImageRequest> pendingRequests = new ArrayList<ImageRequest>();
	/**
	 * Filled and emptied by LoadTask.run on pool threads; startLoad reads it to avoid submitting a
	 * request that is already running.
	 */
	ArrayList<ImageRequest> runningRequests = new ArrayList<ImageRequest>();
	private boolean busy = false;

	private BitmapLoader() {
		executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);

		// maxMemory is in bytes, so this value is in KB; a 256 MB heap gives 262144 KB, and a
		// quarter of that gives a 65536 KB cache.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 4; // 使用1/4的可用内存作为缓存
		memoryCache = new BitmapMemoryCache(this, cacheSize);
	}

	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 4000x3000 file requested at 1080x1920 gives ratios round(3.70)=4 and
		// round(1.56)=2, and the smaller one, 2, is the start.
		if (height > reqHeight || width > reqWidth) {
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

			final float totalPixels = width * height;
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;

			// The factor then grows until the decoded pixels fit within twice the requested area;
			// in the example, 12,000,000/4 = 3,000,000 is already under 4,147,200, so 2 is kept.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}

		}

		return inSampleSize;
	}

	private Bitmap getFromMemory(String path) {
		synchronized (memoryCache) {
			Bitmap result = memoryCache.get(path);
			if (result != null) {
				// Taking the entry out and putting it back under the cache lock makes it the most
				// recent entry in one step.
				memoryCache.remove(path);
				memoryCache.put(path, result);
			}
			return result;
		}
	}

	final Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, boolean isHighQuality) {
		Bitmap bitmap = null;
		File f = new File(path);
		// A missing file gives null without touching BitmapFactory.
		if (f.exists()) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass reads only the image size into options and decodes no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			if (!isHighQuality) {
				// Low quality adds half the factor plus 2, so 2 becomes 5 and 4 becomes 8.
				options.inSampleSize += options.inSampleSize / 2 + 2;
			}
			// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			options.inInputShareable = true;

			FileInputStream fis = null;
			// A decode error is printed and leaves bitmap null; the stream is closed whenever it
			// was opened.
			try {
				fis = new FileInputStream(f);
				bitmap = BitmapFactory.decodeStream(fis, null, options);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}

		return bitmap;
	}

	public static BitmapLoader getInstance() {
		return instance;
	}

	private void enqueue(ImageRequest request) {
		if ((request == null) || (TextUtils.isEmpty(request.getPath()))) {
			return;
		}
		synchronized (pendingRequests) {
			// Removing first moves an equal request (same path) to the tail so that it is
			// dispatched next; the queue never holds two requests for one path.
			pendingRequests.remove(request);
			pendingRequests.add(request);
		}
		if (!busy) {
			dispatchNext();
		}
	}

	final void putToMemory(String path, Bitmap bm) {
		// The first bitmap cached for a path is kept, and null results are never cached.
		if (getFromMemory(path) == null && bm != null) {
			synchronized (memoryCache) {
				memoryCache.put(path, bm);
			}
		}
	}

	private void dispatchNext() {
		busy = true;
		if (executor.getActiveCount() < executor.getCorePoolSize()) {

			int freeThreadNum = executor.getCorePoolSize() - executor.getActiveCount();

			synchronized (pendingRequests) {
				// When fewer requests are pending than threads are free, all of them are started.
				if (pendingRequests.size() < freeThreadNum) {
					for (ImageRequest request : pendingRequests) {
						startLoad(request);
					}
				} else {
					// Otherwise the newest entries are taken: with 5 pending and 2 free threads,
					// indices 4 and 3 are started.
					for (int i = pendingRequests.size() - 1; i >= pendingRequests.size() - freeThreadNum; i--) {
						startLoad(pendingRequests.get(i));
					}
				}
			}
		}
	}

	final void finishRequest(ImageRequest request) {
		if ((request == null) || (TextUtils.isEmpty(request.getPath()))) {
			return;
		}
		// A finished request leaves the queue here, not when it starts, so dispatchNext also sees
		// requests still in flight.
		synchronized (pendingRequests) {
			pendingRequests.remove(request);

			if (pendingRequests.size() > 0)
				dispatchNext();
			else
				busy = false;
		}
	}

	private void startLoad(ImageRequest request) {
		// A request already inside LoadTask.run is skipped; otherwise each start gets its own
		// ResultHandler.
		if (!runningRequests.contains(request)) {
			ResultHandler handler = new ResultHandler(this, request);
			executor.execute(new LoadTask(this, request, handler));
		}
	}

	@SuppressLint("HandlerLeak")
	public Bitmap load(String path, Point size, BitmapCallback callback) {
		Bitmap bm = getFromMemory(path);
		if (bm == null) {
			enqueue(new ImageRequest(path, size, callback));
		}
		return bm;
	}
}
