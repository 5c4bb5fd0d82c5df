/*
 * Reads the current width and height in pixels from the context's resource DisplayMetrics and
 * returns them as a Point, with x as the width.
 */
package com.belsavex.picture.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * 屏幕宽高(像素)
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
