/*
 * A BaseAdapter whose rows are drawn by ItemRenderer objects. For a new row, getView inflates
 * getConvertViewId(viewType), creates a renderer with getNewHolder, calls initHolder once, and
 * stores the renderer as the view's tag. A recycled row takes its renderer back from the tag.
 * Every call ends with loadData, so only data binding repeats.
 */
package com.dradera.mobile.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Adapter基类：子类给出条目布局(getConvertViewId)和渲染器(getNewHolder)，
 * 条目视图复用时只重新加载数据。
 */
public abstract class YunBaseAdapter<T> extends BaseAdapter {

    public Context mContext;

    public LayoutInflater mInflater;

    /**
     * Public, and replaced outright by setData.
     */
    public List<T> dataList = new ArrayList<T>();

    public YunBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * @param viewType 条目类型
     * @return 条目布局ID
     */
    public abstract int getConvertViewId(int viewType);

    public abstract ItemRenderer<T> getNewHolder(int viewType);

    public void setData(List<T> data) {
        // The given list is kept, not copied, so addData later appends into the caller's list;
        // null becomes a new empty list.
        dataList = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // A null list is ignored and no change is notified.
        if (data != null) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemRenderer<T> holder;
        if (convertView == null) {
            // The view type is only read for new rows; a recycled view is reused with the renderer
            // it was created with.
            int viewType = getItemViewType(position);
            convertView = mInflater.inflate(getConvertViewId(viewType), parent, false);
            holder = getNewHolder(viewType);
            holder.initHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ItemRenderer<T>) convertView.getTag();
        }
        // Runs for new and recycled rows alike, rebinding the renderer to the current item.
        holder.loadData(dataList.get(position), position);
        return convertView;
    }
}
