/*
 * Shows a bottom-anchored, full-width sheet with three picture buttons. Cancel closes the dialog
 * itself, while camera and select both go to the one listener passed in. Nothing is built until
 * onCreate runs setupWindow, which inflates the layout, positions the window and wires the buttons
 * through initViews.
 */
package com.belsavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.belsavex.R;

public class AddPicDialog extends Dialog {
	
	private final Context context;
	/**
	 * Shared by the camera and select buttons, so the listener must tell them apart by the clicked
	 * view's id.
	 */
	private View.OnClickListener clickListener; //参数监听
	private Button cancelPicButton; //取消按钮
	private Button cameraPicButton; //照相按钮
	private Button selectPicButton;     //选择图片 按钮

	/**
	 * @param context
	 *            the context
	 */
	public AddPicDialog(Context context,View.OnClickListener clickListener) {
		super(context, R.style.BaseDialog);
		this.context = context;
		this.clickListener = clickListener;
	}
	
	private void setupWindow(Context context) {
		View contentView = getLayoutInflater().inflate(
				R.layout.dialog_add_pic, null);
		setContentView(contentView);

		Window win = getWindow();

		win.setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.PopupWindow_anim);
		setCanceledOnTouchOutside(true);

		// Runs after setContentView, because findViewById only finds views in the inflated
		// content.
		initViews();

		WindowManager wm = win.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		WindowManager.LayoutParams lParams = getWindow().getAttributes();
		// The window spans the display width, so a 1080 px wide display gives a 1080 px wide
		// sheet.
		lParams.width = (int) (dm.widthPixels);

		win.setAttributes(lParams);
	}
	
	protected void initViews() {
        cancelPicButton = (Button)findViewById(R.id.btn_cancel_pic);
        cameraPicButton = (Button)findViewById(R.id.btn_camera_pic);
        selectPicButton = (Button)findViewById(R.id.btn_select_pic);
        cancelPicButton.setOnClickListener(new AddPicCancelListener(this));
        cameraPicButton.setOnClickListener(clickListener);
        selectPicButton.setOnClickListener(clickListener);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupWindow(context);
	}
}
