/*
 * Singleton subclass of Universal Image Loader's ImageLoader that builds display options from two
 * drawable IDs and shows a URL in an ImageView. init must be called with a configuration before
 * showImage is used, and it configures the library's own instance as well.
 */
package com.dradera.mobile.core.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 使用Universal-Iamge-Loader框架加载图片
 */
@SuppressWarnings("unused")
public class ImageLoaderHelper extends ImageLoader {

    private ImageLoaderHelper() {
    }

    /**
     * volatile is required for the double-checked locking below, so no thread sees a partly
     * constructed instance.
     */
    private static volatile ImageLoaderHelper instance = null;

    public static ImageLoaderHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Initialises the library's own instance too (ImageLoader.getInstance(), used by the picture
     * browser), so both share this one configuration.
     */
    @Override
    public synchronized void init(ImageLoaderConfiguration configuration) {
        super.init(configuration);
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * 参数解释：
     * showImageOnLoading - 指定加载中显示的图片
     * showImageForEmptyUri - 指定空Url时显示的图片
     * showImageOnFail - 指定图片加载失败时显示的图片
     * cacheInMemory - 设置是否在内存中缓存
     * cacheOnDisk - 设置是否在磁盘中缓存
     * considerExifParams - 启用/禁用EXIF和方向
     */
    public DisplayImageOptions createOptions(int unum, int err) {
        // unum is shown only while loading; err covers both an empty URI and a failed load.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(unum)
                .showImageForEmptyUri(err)
                .showImageOnFail(err)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * 显示图片
     */
    public void showImage(ImageView imageView, String uri, int unum, int err) {
        // A new options object is built on every call.
        displayImage(uri, imageView, createOptions(unum, err));
    }
}
