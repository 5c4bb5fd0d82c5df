/*
 * Groups mutable layout values: a width, a start and end index, a ratio, an offset, a count and an
 * index list that starts empty.
 */
package com.dradera.mobile.core.widget;

import java.util.ArrayList;
import java.util.List;

class LayoutRecord {

    int width;

    int startIndex;
    int endIndex;

    float ratio;
    float offset;
    int count;

    List<Integer> indices = new ArrayList<>();

}
