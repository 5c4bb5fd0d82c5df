/*
 * Shows, in a dialog-sized window, a QR code for the string in the "code" extra. The window closes
 * through its close button, because touches outside it do not finish it.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.utils.CommonUtils;

public class ACP_Code extends Activity {

	private TextView closeButton;
	String code;
	ImageView image;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acp_code);
		// Full width with wrapped height, so the window sizes itself to the code image.
		getWindow().setLayout(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		code=getIntent().getStringExtra("code");
		closeButton = (TextView) findViewById(R.id.dialog_for_gift_close_button);
		image=(ImageView) findViewById(R.id.image);
		setFinishOnTouchOutside(false);
		// The activity is added to the task stack here and removed in onDestroy, so it is listed
		// only while alive.
		JumiApplication.AddTastStack(this);
		setFinishOnTouchOutside(false);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		int wsceen_width=CommonUtils.getScreenWidth(this);
		// With no code extra, no bitmap is made and the image stays empty.
		if(code!=null){
			try {
				// The square's side is three quarters of the screen width, in integer math: 1080
				// px gives 3*1080/4 = 810 px. On WriterException the trace is printed and the
				// image stays empty.
				bitmap = CommonUtils.createQrCode(code, 3*wsceen_width/4, 3*wsceen_width/4);
				image.setImageBitmap(bitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		JumiApplication.removeTaskStack(this);
	}

}
