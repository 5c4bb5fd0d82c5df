/*
 * Caches decoded bitmaps by string key in least-recently-used order. Both the budget and each
 * entry's weight are in kilobytes, so maxSizeKb caps the total bitmap memory.
 */
package com.belsavex.picture.loader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片内存缓存，容量以 KB 计。
 */
class BitmapMemoryCache extends LruCache<String, Bitmap> {

    final BitmapLoader loader;

    BitmapMemoryCache(BitmapLoader loader, int maxSizeKb) {
        super(maxSizeKb);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // 以 KB 计算，至少算 1
        return Math.max(1, bitmap.getByteCount() / 1024);
    }
}
