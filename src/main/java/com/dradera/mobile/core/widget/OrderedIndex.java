/*
 * Orders pairs by order first and index second, so sorting groups equal orders together and keeps
 * them in index order.
 */
package com.dradera.mobile.core.widget;

import android.support.annotation.NonNull;

class OrderedIndex implements Comparable {

    int order;
    int index;

    public int compareWith(@NonNull OrderedIndex another) {
        // Example: for order 1 and index 5 against order 1 and index 2, the orders tie, so the
        // result is 5 - 2 = 3 and this one sorts later.
        return order != another.order ? order - another.order :
                index - another.index;
    }

    @Override public int compareTo(@NonNull Object o) {
        // The raw Comparable takes any Object, and the cast throws ClassCastException for anything
        // that is not an OrderedIndex.
        return compareWith((OrderedIndex) o);
    }

    @Override public String toString() {
        return "Order{" +
                "order=" + order +
                ", index=" + index +
                '}';
    }

}
