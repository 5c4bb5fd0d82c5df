/*
 * Mutable x and y coordinate pair kept for a chart view.
 */
package com.belsavex.widget;

class YunChartPoint {
    final YunChartView chart;
    float pointX;
    float pointY;

    YunChartPoint(YunChartView view) {
        this.chart = view;
    }
}
