package com.belsavex.widget;

/**
 * 根据汉字名称获得下标值的接口
 */
public interface StringIndexResolver {
	/*
	 * 根据汉字名称获得下标值
	 */
	int getIndexByName(String name);
}
