/*
 * Full-screen popup menu. Each option reports a ClientIten choice to the OKClickListener given at
 * construction and then closes the popup. initView inflates the layout, binds every clickable view
 * to the shared mListener, and sizes the window to fill its parent.
 */
package com.belsavex.clientManagerModule.pop;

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

public class MainViewSettingsPop extends PopupWindow {

	private Context context;

	private OKClickListener mOKListener;
	
	/**
	 * pop的所拥有的点击事件
	 */
	private View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 对应布局中要处理的事件
			switch (v.getId()) {
			case R.id.pop_tv_settings: // 设置
				// The null check lets the popup work without a callback; in that case each option
				// only dismisses it.
				if(mOKListener != null){
					mOKListener.onOKClickListener(ClientIten.SETTINGS);
				}
				dismiss();
				break;
			// A tap on the backdrop closes the popup with no callback, while the cancel button
			// reports CANCEL first.
			case R.id.llayout_pop:
				dismiss();
				break;
			case R.id.pop_bt_cancel: // 取消
				if(mOKListener != null){
					mOKListener.onOKClickListener(ClientIten.CANCEL);
				}
				dismiss();
				break;
			case R.id.pop_tv_birthAlert: // 生日提醒
				if(mOKListener != null){
					mOKListener.onOKClickListener(ClientIten.BIRTH_ALERT);
				}
				dismiss();
				break;
			default:
				break;
			}
		}
	};

	public MainViewSettingsPop(Context context, OKClickListener mOKListener) {
		super(context);
		this.context = context;
		this.mOKListener = mOKListener;
		setAnimationStyle(R.style.PopupWindow_anim);
		initView();
	}

	private void initView() {
		// 下拉框布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_clientmanager_mainview_select, null);
		setContentView(view);
		LinearLayout llayout_pop = (LinearLayout) view.findViewById(R.id.llayout_pop);
		TextView pop_tv_birthAlert = (TextView) view.findViewById(R.id.pop_tv_birthAlert);
		TextView pop_tv_settings = (TextView) view.findViewById(R.id.pop_tv_settings);
		Button pop_bt_cancel = (Button) view.findViewById(R.id.pop_bt_cancel);

		// 点击事件
		llayout_pop.setOnClickListener(mListener);
		pop_tv_birthAlert.setOnClickListener(mListener);
		pop_tv_settings.setOnClickListener(mListener);
		pop_bt_cancel.setOnClickListener(mListener);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 半透明背景
		ColorDrawable dw = new ColorDrawable(0x70000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// Together with the background drawable set above, these settings let touches outside the
		// popup dismiss it and give the popup key focus.
		this.setOutsideTouchable(true);
		this.setFocusable(true); // 触摸popwindow 外部，popwindow 消失

	}
	
	/**
	 * 回调方法
	 */
	public interface OKClickListener{
		/**
		 * Receives the chosen option; it is called before the popup is dismissed.
		 */
		public void onOKClickListener(ClientIten item);
	}

	/**
	 * 设置回调的按钮
	 */
	public enum ClientIten{
		BIRTH_ALERT,
		SETTINGS,
		CANCEL
	}
}
