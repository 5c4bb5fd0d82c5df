/*
 * Resets the sort title after its popup closes. It clears the popup reference, greys the reorder
 * tab's text while it still reads the default sort label, and puts the down arrow icon back.
 */
package com.belsavex.widget;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsavex.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SearchTitleView searchTitle;
    final TextView textView;

    PopupDismissListener(SearchTitleView view, TextView view1){
        this.searchTitle = view;
        this.textView = view1;
    }

    @Override
    public void onDismiss() {
        searchTitle.sortPopup = null;
        // The tag must be non-null, since toString is called on it directly.
        if (textView.getTag().toString().equals("reorder")
                && textView.getText().toString().equals("默认排序")) {
            textView.setTextColor(searchTitle.getResources().getColor(R.color.font_gray_dark));
        }
        BitmapDrawable pic = (BitmapDrawable) searchTitle.getResources().getDrawable(R.drawable.imicard_down);
        // setCompoundDrawables needs explicit bounds, so they are set to the drawable's own
        // minimum size.
        pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
        textView.setCompoundDrawables(null, null, pic, null);
    }
}
