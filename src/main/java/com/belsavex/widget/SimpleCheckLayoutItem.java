/*
 * A form row that pairs a key label with either an editable field or a clickable text field, plus
 * an error label, and checks its own input. Rows are made through the nested builder, whose
 * setters write straight into the item, and build returns that same item. check runs the built-in
 * rules on whichever value control is visible, then an optional OnCheckListener, and shows or
 * hides the error label; getValue reads the same visible control. Visibility is read with isShown,
 * so results depend on the row being attached and shown on screen.
 */
package com.belsavex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.R;

/**
 * 用于被SimpleCheckLayout管理的控件，可对自身输入的内容进行校验
 * 
 */
public class SimpleCheckLayoutItem {
	protected Context context; // 上下文
	public View rootView; // 根视图
	protected TextView keyView; // key显示控件
	protected EditText editView; // value 编辑控件
	protected TextView textView;
	protected TextView errorView; // 错误提示信息
	protected LinearLayout contentLayout; // value添加自定义view的容器
	/**
	 * A bound of 0 turns that bound off; setTextOnly sets both to 0.
	 */
	protected int minLength = 4; // 最短长度限制
	protected int maxLength = 20; // 最长长度限制
	/**
	 * Shown when the OnCheckListener rejects the value; length failures use a generated message
	 * instead.
	 */
	protected String errorText;
	private String errorMessage;
	/**
	 * When true the built-in checks are skipped, and only the listener can fail the row.
	 */
	protected boolean optional = false;
	protected OnCheckListener checkListener;

	/**
	 * Package-private, so code outside the package creates rows through the builder.
	 */
	SimpleCheckLayoutItem(Context context) {
		this.context = context;
		initViews();
	}

	/**
	 * 初始化布局 绑定控件及添加事件处理
	 */
	private void initViews() {
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.simple_check_item_layout, null);
		keyView = (TextView) rootView
				.findViewById(R.id.simple_check_layout_item_left_key);
		editView = (EditText) rootView
				.findViewById(R.id.simple_check_layout_item_right_edit);
		textView = (TextView) rootView
				.findViewById(R.id.simple_check_layout_item_right_text);
		errorView = (TextView) rootView
				.findViewById(R.id.simple_check_layout_item_error);

		contentLayout = (LinearLayout)rootView
						.findViewById(R.id.simple_check_layout_item_right_content);

		// One watcher instance is shared by both value controls, so typing in either reaches it.
		CheckTextWatcher etAccountWatcher = new CheckTextWatcher(this);
		editView.addTextChangedListener(etAccountWatcher);
		textView.addTextChangedListener(etAccountWatcher);
	}

	/**
	 * 校验输入内容是否符合输入要求，仅仅针对非选填项进行判断，若为必填项则需要：1.输入不为空 2.输入字符满足基本的最少和最大长度长
	 * 
	 * @return true：格式符合; false：格式不符合
	 */
	private boolean validateInput() {
		boolean success = true;
		TextView controlView = null; // 存放可编辑控件
		// 当前编辑View的可见性会影响检查结果的正确性
		if (!rootView.isShown()) {
			return success; // 该子控件可不见则默认为可以通过检验
		} else {
			// The edit field is preferred when both controls are shown.
			if (editView.isShown())
				controlView = editView;
			else if (textView.isShown())
				controlView = textView;
		}
		if (!optional) {
			success = !TextUtils.isEmpty(controlView.getText().toString().trim());// 当前不为选填项，则判断输入是否为空
		}
		if (!optional && success && minLength != 0) {// 当前不为选填项，输入不为空，判断最少输入
			// With the default 4-20 range, "  abc " trims to 3 characters and fails, while "abcd"
			// passes.
			if (controlView.getText().toString().trim().length() < minLength) {
				success = false;
			}
		}
		if (!optional && success && maxLength != 0) {// 当前不为选填项，输入不为空，判断最大输入输入
			if (controlView.getText().toString().trim().length() > maxLength) {
				success = false;
			}
		}
		return success;
	}

	public void setKey(String key) {
		keyView.setText(key);
	}

	public void setEditable(boolean isEnabled) {
		editView.setEnabled(isEnabled);
	}

	/**
	 * 检验子项的输入是否合法
	 */
	public boolean check() {
		// A built-in failure shows a range message for the edit field (请输入4-20字 with the defaults)
		// or 请选择 for the text field. The listener is consulted only after the built-in rules pass.
		boolean success = validateInput();
		if (!success) {
			if (editView.isShown()) {
				errorMessage = "请输入" + minLength + "-" + maxLength + "字";
				errorView.setText(errorMessage);
			} else if (textView.isShown()) {
				errorView.setText("请选择");
			}
			errorView.setVisibility(View.VISIBLE);
		} else {
			errorView.setVisibility(View.GONE);
			if (success && checkListener != null) {
				if (rootView.isShown() && editView.isShown()) {
					// The listener receives the visible control, and its result replaces success;
					// a rejection shows errorText.
					success = checkListener.onCheck(editView);
				} else if (rootView.isShown() && textView.isShown()) {
					success = checkListener.onCheck(textView);
				}
			}
			if (!success) {
				errorView.setVisibility(View.VISIBLE);
				errorView.setText(errorText);
			} else {
				errorView.setVisibility(View.GONE);
			}
		}
		return success;
	}

	/**
	 * 获取当前子view的输入内容
	 */
	public String getValue() {
		// 当前view可见才能获取到里面的值
		if (rootView.isShown() && editView.isShown()) {
			// Returns the trimmed text of the visible control, edit field first, and null when the
			// row or both controls are hidden.
			return editView.getText().toString().trim();
		} else if (rootView.isShown() && textView.isShown()) {
			return textView.getText().toString().trim();
		}
		return null;
	}

	public void setValue(String value) {
		// Writes to both controls so the value shows in whichever mode is active.
		editView.setText(value);
		textView.setText(value);
	}

	/**
	 * SimpleCheckLayoutItem的构造类
	 * 
	 */
	public static class builder {
		/**
		 * Each setter changes the item at once, so calls made after build still affect the
		 * returned row.
		 */
		private SimpleCheckLayoutItem item;

		public builder(Context context) {
			this.item = new SimpleCheckLayoutItem(context);
		}

		public SimpleCheckLayoutItem build() {
			return item;
		}

		public void setKeyVisibility(int visibility) {
			item.keyView.setVisibility(visibility);
		}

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
			// Switches to text mode but, unlike setTextOnly, keeps the length range, so the
			// displayed text is still held to minLength and maxLength.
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

		public void setTextOnly() {
			// With both bounds at 0, only the non-empty check remains for required rows.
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
}
