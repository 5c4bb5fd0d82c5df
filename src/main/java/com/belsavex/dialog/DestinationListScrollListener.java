/*
 * Keeps DialogDestinationList's letter selection and section label in step with scrolling, using
 * the Initial of the first visible Destination.
 */
package com.belsavex.dialog;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.bean.pro.Destination;
import com.belsavex.widget.LetterIndexView;

class DestinationListScrollListener implements AbsListView.OnScrollListener {

    final DialogDestinationList list;

    /**
     * @param list
     */
    DestinationListScrollListener(DialogDestinationList list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        // Does nothing when no adapter is set or the list is empty, because
        // getItem(firstVisibleItem) needs a row to read.
        if (null != list.listView.getAdapter() && totalItemCount > 0) {
            String section = ((Destination) ((YunBaseAdapter) list.listView
                    .getAdapter()).getItem(firstVisibleItem)).Initial;
            // The selection is updated only while the static LetterIndexView.isTouching flag is
            // false; the label below is updated either way.
            if (!LetterIndexView.isTouching) {
                list.updateSelection(section);
            }

            // A null or empty initial leaves the previous label text in place.
            if (!TextUtils.isEmpty(section)) {
                list.sectionToastText.setText(section);
            }
        }
    }
}
