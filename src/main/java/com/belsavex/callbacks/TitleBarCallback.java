/*
 * Eight methods for a title bar host: six take a string, and two take booleans that toggle the
 * share button and progress display.
 */
package com.belsavex.callbacks;

public interface TitleBarCallback {
	public void firstShare(String fristShare);
	public void setShare(String shareData);
	public void isShowShareButton(boolean isShow);
	public void changeProgress(boolean visible);
	public void rightBehavior(String rightBehavior);
	public void setNavRightItemsAndActionWithData(String data);
	public void setLoginAction(String loginAction);
	public void setMiddleTitle(String middleTitle);
	
}
