package com.dradera.mobile.core.adapter;

/**
 * 条目渲染器，与 {@link ItemRenderer} 相同
 */
public abstract class YunViewHolder<T> extends ItemRenderer<T> {
}
