/*
 * Full-screen popup offering birthday reminders, settings and cancel; all its clicks go through
 * one SelectClickListener that reports to the given SelectCallback.
 */
package com.belsavex.clientManagerModule.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsavex.R;

public class SelectPopup extends PopupWindow {
	private Context context;
	/**
	 * Package-private so SelectClickListener can call it; may be null, in which case clicks only
	 * dismiss.
	 */
	SelectCallback callback;
	private android.view.View.OnClickListener clickListener = new SelectClickListener(this);

	public SelectPopup(Context context, SelectCallback callback) {
		super(context);

		this.context = context;
		this.callback = callback;

		setAnimationStyle(R.style.PopupWindow_anim);
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_clientmanager_mainview_select, null);
		setContentView(view);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.llayout_pop);
		TextView alertText = (TextView) view.findViewById(R.id.pop_tv_birthAlert);
		TextView settingsText = (TextView) view.findViewById(R.id.pop_tv_settings);
		Button cancelBtn = (Button) view.findViewById(R.id.pop_bt_cancel);

		layout.setOnClickListener(clickListener);
		alertText.setOnClickListener(clickListener);
		settingsText.setOnClickListener(clickListener);
		cancelBtn.setOnClickListener(clickListener);

		// Fills the screen so the backdrop layout catches taps outside the options; the 0x70 alpha
		// on black dims what lies behind.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x70000000));
		setOutsideTouchable(true);
		// Focusable so the popup receives key input such as Back while shown.
		setFocusable(true);
	}
}
