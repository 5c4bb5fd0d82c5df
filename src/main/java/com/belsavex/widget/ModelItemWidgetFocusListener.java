/*
 * Validates the widget's field when its input loses focus and clears any shown error when the
 * input gains focus.
 */
package com.belsavex.widget;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import com.belsavex.utils.FieldUtil;

class ModelItemWidgetFocusListener implements OnFocusChangeListener {
	final ModelItemWidget widget;

	ModelItemWidgetFocusListener(ModelItemWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Text comes from getTextWithHint for a WithEmailHintEditText and from getText for any
		// other EditText. For any other view it stays null.
		String content = null;
		if (v instanceof WithEmailHintEditText) {
			content = ((WithEmailHintEditText) v).getTextWithHint();
		} else if (v instanceof EditText) {
			content = ((EditText) v).getText().toString();
		}
		// 是否获得焦点
		if (hasFocus) {
			// 获得焦点，清空所有显示错误
			widget.clearErrorView();
		} else {
			// 失去焦点，开始检测合法性
			widget.checkResult = FieldUtil.VerifyText(widget.fieldValue, widget.model, content,widget.identifyType);
			if (!widget.checkResult.isCheckOK) {
				widget.setErrorView(widget.checkResult.mCheckMsg);
			}
		}
	}

}
