package com.dradera.mobile.core.adapter;

/**
 * 多类型Item的支持接口
 */
public interface MultiItemSupport<T> {
    /**
     * 返回条目类型布局ID
     *
     * @param position 条目位置
     * @param data     条目所对应的数据
     * @return 所对应的布局ID
     */
    int getLayoutId(int position, T data);

    /**
     * 返回条目视图类型
     *
     * @param position 条目位置
     * @param data     条目所对应的数据
     * @return 条目类型（0vs1vs2vs3....）
     */
    int getItemViewType(int position, T data);

    /**
     * 条目类型数
     *
     * @return 条目类型数量
     */
    int getViewTypeCount();

}
