/*
 * Mutable rectangle edges for a chart view, with a toString that prints all four edges.
 */
package com.belsavex.widget;

class YunChartRect {
    final YunChartView chart;
    float left, top, right, bottom;

    YunChartRect(YunChartView view) {
        this.chart = view;
    }

    @Override
    public String toString() {
        return "MyPoint [left=" + left + ", top=" + top + ", right=" + right
                + ", bottom=" + bottom + "]";
    }

}
