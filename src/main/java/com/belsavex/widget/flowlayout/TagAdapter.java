/*
 * Holds the tag items and lets subclasses build one view per item for TagFlowLayout through
 * createTagView.
 */
package com.belsavex.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TagFlowLayout 的适配器: 每个标签由 createTagView 生成一个控件
 */
public abstract class TagAdapter<T> {

    private final List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        // A null list becomes empty. A non-null list is kept as given, so later changes to it show
        // in getCount and getItem.
        this.tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        // The array is copied into its own ArrayList, so changes to the array afterwards do not
        // affect the adapter.
        this.tagDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(datas));
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View createTagView(FlowLayout parent, int position, T t);
}
