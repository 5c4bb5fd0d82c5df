/*
 * Receives a LoadTask's bitmap on the handler's thread, tells the loader the request is finished,
 * and then passes the bitmap and path to the request's callback. Both references are weak, so if
 * the request has been collected, the message is dropped.
 */
package com.belsavex.picture.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ResultHandler extends Handler {

    private final WeakReference<BitmapLoader> loaderRef;
    private final WeakReference<ImageRequest> requestRef;

    public ResultHandler(BitmapLoader loader, ImageRequest request) {
        loaderRef = new WeakReference<BitmapLoader>(loader);
        requestRef = new WeakReference<ImageRequest>(request);
    }

    @Override
    public void handleMessage(Message msg) {

        ImageRequest request = requestRef.get();

        if (request != null) {
            BitmapLoader loader = loaderRef.get();
            if (loader != null) {
                // Finishing first lets the loader dispatch the next queued request before the
                // callback runs.
                loader.finishRequest(request);
            }

            BitmapCallback callback = request.getCallback();
            callback.onBitmapLoaded((Bitmap) msg.obj, request.getPath());
        }
    }
}
