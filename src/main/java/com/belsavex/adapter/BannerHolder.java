package com.belsavex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a banner page's image and title views so that reused pages skip the lookups.
 */
class BannerHolder {
    ImageView image;
    TextView title;
}
