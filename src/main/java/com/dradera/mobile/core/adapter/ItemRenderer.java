package com.dradera.mobile.core.adapter;

import android.view.View;

/**
 * 条目渲染器,实现每个条目的界面加载和数据加载，方便复用
 */
@SuppressWarnings("unused")
public abstract class ItemRenderer<T> {
    //初始化条目的布局并获取控件
    public abstract void initHolder(View view, int position);

    //为控件加载数据，与initHolder(View view, int position)对应
    public abstract void loadData(T data, int position);
}
