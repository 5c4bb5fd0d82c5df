package com.belsavex.dialog;

/**
 * Gets the clicked view's id and the mode of the product detail dialog.
 */
public interface ProDetailOkListener {
	/**
	 * 功能描述: 点击监听 <br/> 
	 * 参数说明: @param btnId 被点击的控件 id, @param mode 弹窗模式
	 */
	 void onOKClickListener( int btnId ,int mode);
}
