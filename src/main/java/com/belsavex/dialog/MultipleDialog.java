/*
 * A dialog with a title, a body text and up to three stacked buttons (up, mid, down), each with
 * its own listener. showMultipleButtons fills every part and then shows the dialog. A button with
 * an empty label is hidden, and the up and mid buttons also hide the divider below them. The
 * colors are fixed to dark gray at construction, and the contents can be built from a plain String
 * or a Spannable.
 */
package com.belsavex.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.widget.BaseDialog;
import com.belsavex.R;

public class MultipleDialog extends BaseDialog {
	private LinearLayout rootLayout;
	private LinearLayout bottomRootLayout;
	private LinearLayout titleLayout;
	private TextView     titleText;
	private ImageView    logoView;
	private TextView     contentTitleText;
	private TextView     contentText;
	private Button       upButton;
	private View         upDivider;
	private Button       midButton;
	private View         midDivider;
	private Button       downButton;
	private View         lineDivider;
	private View         contentDivider;

	/**
	 * setContentView must come first, since every findViewById below searches that layout.
	 */
	private void initViews() {
		setContentView(R.layout.dlg_multiple_notice);
		rootLayout = (LinearLayout) findViewById(R.id.root_ll);
		bottomRootLayout = (LinearLayout) this.findViewById(R.id.confirm_content_ll_bottom_root_multiple);
		contentDivider = this.findViewById(R.id.confirm_content_div);
		titleLayout = (LinearLayout) findViewById(R.id.confirm_ll_title);
		titleText = (TextView) findViewById(R.id.confirm_tv_title_text);
		logoView = (ImageView) findViewById(R.id.confirm_iv_logo);
		contentTitleText = (TextView) findViewById(R.id.confirm_content_tv_title);
		contentText = (TextView) findViewById(R.id.confirm_content_tv_content);
		lineDivider = findViewById(R.id.v_dialog_line);

		titleText.setTextColor(this.getContext().getResources().getColor(R.color.font_gray_dark));
		titleText.setTextColor(this.getContext().getResources().getColor(R.color.font_gray_dark));
		contentTitleText.setTextColor(this.getContext().getResources().getColor(R.color.font_gray_dark));
		contentText.setTextColor(this.getContext().getResources().getColor(R.color.font_gray_dark));

		midButton = (Button) findViewById(R.id.confirm_content_bt_mid_multiple);
		midDivider = findViewById(R.id.v_dialog_line_mid_multiple);
		upButton = (Button) findViewById(R.id.confirm_content_bt_up_multiple);
		upDivider = findViewById(R.id.v_dialog_line_up_multiple);
		downButton = (Button) findViewById(R.id.confirm_content_bt_down_multiple);
	}

	public MultipleDialog(Context context){
		super(context);
		initViews();
	}

	/**
	 * contentText must be a Spannable, a String or null; any other type fails the String cast with
	 * a ClassCastException.
	 */
	public void showMultipleButtons(String title, Object contentText, String up, String mid, String down,
			View.OnClickListener upListener,
			View.OnClickListener midListener,
			View.OnClickListener downListener){
		titleText.setText(title);
		if(contentText instanceof Spannable){
			this.contentText.setText((Spannable)contentText);
		}else{
			this.contentText.setText((String)contentText);
		}
		// Text and listeners are set even for buttons that end up hidden.
		upButton.setText(up);
		upButton.setOnClickListener(upListener);
		midButton.setText(mid);
		midButton.setOnClickListener(midListener);
		downButton.setText(down);
		downButton.setOnClickListener(downListener);
		// Buttons are only hidden here, never made visible again, so a label left empty on one
		// call keeps that button hidden on later calls of the same instance. The down button has
		// no divider of its own.
		if(TextUtils.isEmpty(up)){
			upButton.setVisibility(View.GONE);
			upDivider.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(mid)){
			midDivider.setVisibility(View.GONE);
			midButton.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(down)){
			downButton.setVisibility(View.GONE);
		}
		show();
	}
}
