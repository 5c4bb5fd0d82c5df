/*
 * Stores each identity number the user types and checks it as soon as an ID card number reaches a
 * full length.
 */
package com.belsavex.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.belsavex.utils.FieldUtil;

class ModelItemWidgetTextWatcher implements TextWatcher {
	final ModelItemWidget widget;

	ModelItemWidgetTextWatcher(ModelItemWidget widget) {
		this.widget = widget;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 身份证号码
		if (FieldUtil.isIdentifyNumberField(widget.fieldValue)) {
			// The number is stored on every edit, whatever the type or length.
			widget.identifyNumber = s.toString();
			// 如果有证件号选择的话
			if (FieldUtil.isIDCard(widget.identifyType) && (widget.identifyNumber.length() == 15 || widget.identifyNumber.length() == 18)) {
				widget.checkResult = FieldUtil.VerifyText(widget.fieldValue, widget.model, widget.identifyNumber,widget.identifyType);
				if (widget.checkResult.isCheckOK) {
					widget.onIdentifyNumberVerified();
					widget.clearErrorView();
				} else if (widget.identifyNumber.length() == 18) {
					widget.setErrorView(widget.checkResult.mCheckMsg);
				}
			} else {
				widget.clearErrorView();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
