/*
 * Three no-argument refresh hooks: general refresh, product filter and sort.
 */
package com.belsavex.callbacks;

/**
 * <p>
 * 内容摘要：刷新页面和排序的回调接口
 * </p>
 */
public interface Refreshable {

	void refresh();

	void refreshProFilter();

	void refreshSort();
}
