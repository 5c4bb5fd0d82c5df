package com.belsavex.clientManagerModule.popup;

/**
 * @remark 该接口有且仅有一个方法
 */
public interface SelectCallback {
	/**
	 * 点击弹窗中的选项时回调
	 */
	public void onOKClickListener(SelectAction action);
}
