/*
 * Holds the three child views of an image row so that a reused row skips findViewById.
 */
package com.belsavex.picture.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.belsavex.picture.widget.MyImageView;

class ImageViewHolder {
    public MyImageView image;
    public View area;
    public CheckBox checkBox;
}
