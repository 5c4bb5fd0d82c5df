/*
 * Plain holder of one card row's views, filled once in getView and stored as the row's tag for
 * reuse.
 */
package com.belsavex.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class RescueCardViewHolder{
    CheckBox checkBox;
    TextView titleText;
    TextView ageText;
    TextView limitText;
    TextView jobText;
    TextView numberText;
    TextView priceText;
    TextView downButton;
    TextView addButton;
    LinearLayout container,rightContainer;
}
