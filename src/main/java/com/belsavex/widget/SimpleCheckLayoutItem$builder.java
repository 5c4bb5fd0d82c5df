package com.belsavex.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;

/**
 * SimpleCheckLayoutItem的构造类
 * 
 */
public class SimpleCheckLayoutItem$builder {
	private SimpleCheckLayoutItem item;

	public SimpleCheckLayoutItem$builder(Context context) {
		this.item = new SimpleCheckLayoutItem(context);
	}

	public SimpleCheckLayoutItem build() {
		return item;
	}

	public void setKeyVisibility(int visibility) {
		item.keyView.setVisibility(visibility);
	}

	/**
	 * 0 for either bound turns that bound off in validateInput.
	 */
	public void setLengthRange(int minLength, int maxLength) {
		item.minLength = minLength;
		item.maxLength = maxLength;
	}

	public void addTextWatcher(TextWatcher watcher) {
		item.editView.addTextChangedListener(watcher);
		item.textView.addTextChangedListener(watcher);
	}

	/**
	 * 设置点击事件 同时将右侧输入切换为右侧提示信息
	 */
	public void setRightClickListener(View.OnClickListener listener) {
		item.editView.setVisibility(View.GONE);
		item.textView.setVisibility(View.VISIBLE);
		item.textView.setOnClickListener(listener);
	}

	public void addContentView(View childView) {
		item.contentLayout.addView(childView);
	}

	public void setCheckListener(OnCheckListener checkListener) {
		item.checkListener = checkListener;
	}

	public void setKeyText(String key) {
		item.keyView.setText(key);
	}

	public void setOptional(boolean optional) {
		item.optional = optional;
	}

	/**
	 * Both bounds 0 means only a required-item empty check applies to the shown text.
	 */
	public void setTextOnly() {
		item.minLength = 0;
		item.maxLength = 0;
		item.editView.setVisibility(View.GONE);
		item.textView.setVisibility(View.VISIBLE);
	}

	public void setErrorText(String errorText) {
		item.errorText = errorText;
	}

	public void setHint(String hint) {
		item.editView.setHint(hint);
		item.textView.setHint(hint);
	}
}
