/*
 * Keeps one lazily created request queue for the whole process. Both methods synchronize on the
 * class, so creating and cancelling cannot run at the same time.
 */
package com.belsavex.api.v2Interfaces;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 请求管理
 * 
 */
public class RequestQueueManager {

	/** 请求队列 **/
	private static RequestQueue queue;

	private RequestQueueManager() {
	}

	public static synchronized RequestQueue newInstance(Context mContext) {
		// Only the Context of the first call builds the queue; contexts passed later are ignored.
		if (null == queue)
			queue = Volley.newRequestQueue(mContext);

		return queue;
	}

	public static synchronized void cancelRequest(Object tag) {
		if (queue != null)
			queue.cancelAll(tag);
	}

}
