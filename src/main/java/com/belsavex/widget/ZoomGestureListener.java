/*
 * Gesture listener for the zoomable image. A double tap either zooms in at the tap point or resets
 * to scale 1. Confirmed single taps and long presses go to the optional event listener.
 */
package com.belsavex.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ZoomableImageView zoomView;

    ZoomGestureListener(ZoomableImageView view) {
        this.zoomView = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (zoomView.isZoomed()) {
            zoomView.resetZoom();
            // Scale and mode are reset along with the zoom, so later gestures start from the
            // initial state.
            zoomView.currentScale = 1.0f;
            zoomView.mode = ZoomState.INIT;
        } else {
            zoomView.zoomTo(e.getX(), e.getY(), zoomView.doubleTapScale);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Without a listener, the default result, false, is returned.
        return zoomView.eventListener != null ? zoomView.eventListener.onSingleTap(e) : super.onSingleTapConfirmed(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (zoomView.eventListener != null) {
            zoomView.eventListener.onLongPress(e);
        }
        super.onLongPress(e);
    }
}
