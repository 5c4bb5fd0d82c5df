/*
 * Feeds a product's tags to a TagFlowLayout, inflating one TextView per tag from
 * R.layout.textview.
 */
package com.belsavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.widget.flowlayout.FlowLayout;
import com.belsavex.widget.flowlayout.TagAdapter;

class TagFlowAdapter extends TagAdapter<String> {
    final LayoutInflater inflater;
    final HotProductHolder holder;
    TagFlowAdapter(HotProductHolder holder, String[] strings, LayoutInflater inflater) {
        super(strings);
        this.holder = holder;
        this.inflater = inflater;
    }

    @Override
    public View createTagView(FlowLayout parent, int position, String tag) {
        // The view is inflated against the holder's tagFlowLayout with attach set to false, so its
        // layout params are resolved for that parent without adding it there.
        TextView textView = (TextView) inflater.inflate(R.layout.textview, holder.tagFlowLayout,
                false);
        textView.setText(tag);
        return textView;
    }
}
