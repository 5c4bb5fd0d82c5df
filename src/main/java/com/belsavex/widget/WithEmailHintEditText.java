/*
 * An email input that feeds its superclass's hint mechanism: completeSuffix supplies the part of a
 * known address suffix the user has not typed yet. The suffix list stays empty until
 * setShowEmailHint(true) fills it. When the field loses focus, any non-empty hint is appended to
 * the typed text, turning the suggestion into real text.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
* 根据邮箱前缀匹配邮箱后缀，并在输入框中给出提示
* 输入框失去焦点时text变为完整的邮箱格式(setShowEmailHint(true)时才提示后缀)
* (Would be show hint text with email suffix like @163.com,@qq.com if text
* matches the prefix with any of emailSuffixes. And the text would combine suffix when the focus
* lost)
 */
public class WithEmailHintEditText extends AlwaysHintEditText {

	/**
	 * Matching runs in list order, so an earlier suffix wins over a later one with the same start.
	 */
	private final List<String> emailSuffixes = new ArrayList<>();

	public WithEmailHintEditText(Context context) {
		super(context);
		// Each constructor marks the input as an email address, so the keyboard offers an email
		// layout.
		setRawInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	public WithEmailHintEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRawInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	public WithEmailHintEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setRawInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	/**
	 * Appends the fixed suffix list, and runs each time setShowEmailHint(true) is called.
	 */
	private void addEmailSuffixes() {
		emailSuffixes.add("@qq.com");
		emailSuffixes.add("@company.example");
		emailSuffixes.add("@zhihu.com");
		emailSuffixes.add("@gmail.com");
		emailSuffixes.add("@live.com");
		emailSuffixes.add("@live.cn");
		emailSuffixes.add("@hotmail.com");
		emailSuffixes.add("@outlook.com");
		emailSuffixes.add("@msn.com");
		emailSuffixes.add("@me.com");
		emailSuffixes.add("@21cn.com");
		emailSuffixes.add("@263.net");
		emailSuffixes.add("@163.com");
		emailSuffixes.add("@126.com");
		emailSuffixes.add("@139.com");
		emailSuffixes.add("@188.com");
		emailSuffixes.add("@tom.com");
		emailSuffixes.add("@icloud.com");
		emailSuffixes.add("@vip.qq.com");
		emailSuffixes.add("@vip.163.com");
		emailSuffixes.add("@vip.sohu.com");
		emailSuffixes.add("@vip.sina.com");
		emailSuffixes.add("@foxmail.com");
		emailSuffixes.add("@sohu.com");
		emailSuffixes.add("@sogou.com");
		emailSuffixes.add("@sina.cn");
		emailSuffixes.add("@sina.com");
		emailSuffixes.add("@yeah.net");
	}

	@Override
	protected final String completeSuffix(String text) {
		// Takes the text from the first '@' onward and returns the rest of the first suffix that
		// starts with it, e.g. "ab@" gives the first suffix without its '@'. A part that no suffix
		// matches gives null. Without any '@', the whole first suffix is returned while email
		// hints are on and the list is not empty. Null text or any exception gives null.
		try {
			if (emailSuffixes != null){
				if(text == null){
					return null;
				}
				int nPostion = text.indexOf("@");
				if (nPostion >= 0) {
					String str = text.substring(nPostion, text.length());
					for (String emailSuffix : emailSuffixes) {
						if (emailSuffix.startsWith(str)) {
							return emailSuffix.substring(str.length(),
									emailSuffix.length());
						}
					}
				} else if (showEmailHint && emailSuffixes.size() > 0){
					return emailSuffixes.get(0);
				}else{
					return null;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * 获取hint文字 (return the hint text)
	 */
	public String getHintText(){
		return hintText;
	}

	/**
	 * Returns the typed text plus the current hint when email hints are on and text is present,
	 * otherwise the typed text alone; the field itself is not changed.
	 */
	public String getTextWithHint() {
		String text = super.getText().toString();
		if (showEmailHint && !TextUtils.isEmpty(text)) {
			text = text + getHint();
		}
		return text;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (!focused) {
			if (!TextUtils.isEmpty(getText().toString()) && getHint() != null
					&& !TextUtils.isEmpty(getHint().toString())) {
				setText(getText().toString() + getHint());
			}
		}
	}

	/**
	 * 设置是否显示邮箱提示
	 *
	 * @param showEmailHint
	 */
	public void setShowEmailHint(boolean showEmailHint) {
		// showEmailHint is an inherited field; turning it on also fills the suffix list.
		this.showEmailHint = showEmailHint;
		if (showEmailHint) {
			addEmailSuffixes();
		}
	}

	/**
	 * 设置hint文字
	 * @param word 要设置的文字
	 */
	public void sethintText(String word){
		// Sets the inherited hintText field that getHintText returns.
		hintText = word;
	}
}
