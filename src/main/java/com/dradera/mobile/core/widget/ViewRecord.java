/*
 * Plain holder that pairs a view with a long id and an int position.
 */
package com.dradera.mobile.core.widget;

import android.view.View;

class ViewRecord {

    public long id;
    public int position;
    public View view;

}
