/*
 * Holds the image view of one banner page and is stored as the page view's tag so it can be
 * reused.
 */
package com.belsavex.adapter;

import android.widget.ImageView;

class AdBannerHolder {
    ImageView image;
}
