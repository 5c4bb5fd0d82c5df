/*
 * A BaseAdapter over a private copy of the item list. It works either with one layout or with
 * several row types chosen by MultiItemSupport. getView asks the subclass for a helper of type H
 * through getAdapterHelper, which creates or reuses the row view. It then binds the item in
 * convert and returns the helper's view. set and addAll change the copy and notify the list.
 */
package com.dradera.mobile.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Adapter基类：单一布局(layoutResId)或多类型布局(MultiItemSupport)，
 * 子类通过 getAdapterHelper 取得条目帮助类，在 convert 中绑定数据。
 */
public abstract class BaseListAdapter<T, H extends ViewHolder> extends BaseAdapter {

    protected final Context context;

    protected final List<T> data;

    protected int layoutResId;

    protected MultiItemSupport<T> mMultiItemSupport;

    public BaseListAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseListAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // The incoming list is copied, so the caller's list and the adapter never share changes;
        // null becomes empty.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    public BaseListAdapter(Context context, ArrayList<T> data, MultiItemSupport<T> multiItemSupport) {
        // In multi-type mode layoutResId is 0; layouts are left to MultiItemSupport and the
        // helper.
        this(context, 0, data);
        this.mMultiItemSupport = multiItemSupport;
    }

    protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);

    protected abstract void convert(H helper, T item);

    public void set(List<T> elements) {
        // Clearing and refilling keeps the same final list object.
        data.clear();
        data.addAll(elements);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elements) {
        data.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Single-layout mode reports one type, and every row is type 0.
        return mMultiItemSupport != null ? mMultiItemSupport.getViewTypeCount() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The support decides each row's type from its position and item; per the BaseAdapter
        // contract it must lie between 0 and getViewTypeCount() - 1.
        return mMultiItemSupport != null ? mMultiItemSupport.getItemViewType(position, data.get(position)) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H helper = getAdapterHelper(position, convertView, parent);
        convert(helper, getItem(position));
        return helper.getConvertView();
    }
}
