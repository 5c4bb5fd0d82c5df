/*
 * Options a user can pick in SelectPopup, reported through SelectCallback.
 */
package com.belsavex.clientManagerModule.popup;

public enum SelectAction {
	/**
	 * 点击生日提醒
	 */
	BIRTH_ALERT,
	/**
	 * 点击设置
	 */
	SETTINGS,
	/**
	 * 取消
	 */
	CANCEL
}
