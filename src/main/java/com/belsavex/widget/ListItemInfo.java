/*
 * Plain holder pairing a list item's position and id with its view.
 */
package com.belsavex.widget;

import android.view.View;

class ListItemInfo {

    public int position;
    public long itemId;
    public View view;
}
