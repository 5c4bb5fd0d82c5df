/*
 * A FlowLayout filled from a TagAdapter: setAdapter drops all children and adds one view per item
 * in order, and FlowLayout wraps them. Views are built only inside setAdapter, so changes to the
 * adapter's data show only after setAdapter is called again.
 */
package com.belsavex.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 由 TagAdapter 填充标签的流式布局
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter tagAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        // Old children are removed before the null check, so passing null clears the layout.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter is a raw type, so the item type is unchecked here; that is why the
            // warning is suppressed.
            View tagView = adapter.createTagView(this, i, adapter.getItem(i));
            addView(tagView);
        }
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }
}
