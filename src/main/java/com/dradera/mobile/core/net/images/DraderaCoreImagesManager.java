/*
 * Hands out Volley ImageLoaders that share one request queue, created lazily with the application
 * context, and the singleton image cache. Every call still builds a new ImageLoader.
 */
package com.dradera.mobile.core.net.images;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.dradera.mobile.core.app.AppBaseApplication;

/**
 * @describe:网络加载图片
 */
public class DraderaCoreImagesManager {	
	private static RequestQueue sQueue;

	/**
	 * Being synchronized, concurrent first calls create only one queue.
	 */
	public static synchronized ImageLoader getImageLoader(){
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(AppBaseApplication.CONTEXT);
		}
		RequestQueue mQueue = sQueue;
		DraderaCoreImageCache mcache=DraderaCoreImageCache.getMyImageCacheInstance();
		return new ImageLoader(mQueue,mcache);
	}	
}
