/*
 * Marker interface adding no methods to ViewPager.OnPageChangeListener.
 */
package com.dradera.mobile.core.widget.indicator;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
