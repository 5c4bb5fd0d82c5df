/*
 * Shows an image in a crop view locked to an aspect ratio from the launching intent, then returns
 * the crop as the activity result. onCreate reads the intent extras before initView, because
 * initView needs the path and the ratio. initView decodes the image through d.a against a 1280 by
 * 720 bound and wires the two buttons. OK puts the cropped bitmap, shrunk to the output size when
 * larger, in the result under "data"; cancel returns RESULT_CANCELED.
 */
package com.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsavex.R;

public class CropperActivity extends Activity implements View.OnClickListener {
	private static final int MAX_IMAGE_WIDTH = 1280;
	private static final int MAX_IMAGE_HEIGHT = 720;
	private static final String ACTION = "com.edmodo.cropper.action.crop";
	private static final String ASPECT_RATIO_X = "aspectX";
	private static final String ASPECT_RATIO_Y = "aspectY";
	private static final String OUT_PUT_X = "outputX";
	private static final String OUT_PUT_Y = "outputY";
	private static final String IMAGE_PATH = "image_path";

	private int aspectX;
	private int aspectY;
	private int outputX;
	private int outputY;
	private String path;

	private TextView cropper_cancel;
	private TextView cropper_ok;
	protected CropImageView cropImageView;

	private void initIntentData() {
		Intent intent = getIntent();
		// Each extra is -1 when absent; the aspect values go to setAspectRatio and the output
		// values to getScaledBitmap.
		aspectX = intent.getIntExtra(ASPECT_RATIO_X, -1);
		aspectY = intent.getIntExtra(ASPECT_RATIO_Y, -1);
		outputX = intent.getIntExtra(OUT_PUT_X, -1);
		outputY = intent.getIntExtra(OUT_PUT_Y, -1);
		path = intent.getStringExtra(IMAGE_PATH);
	}

	private void initView() {
		cropImageView = (CropImageView) findViewById(R.id.cropper_imageView);
		cropper_cancel = (TextView) this.findViewById(R.id.cropper_cancel);
		cropper_ok = (TextView) this.findViewById(R.id.cropper_ok);

		cropper_cancel.setOnClickListener(this);
		cropper_ok.setOnClickListener(this);

		// A non-null bitmap from getBitmap is used as is; otherwise the file at path is decoded.
		Bitmap bitmap = getBitmap(path);
		if (bitmap == null) {
			bitmap = com.edmodo.cropper.a.d.a(path, MAX_IMAGE_WIDTH,
					MAX_IMAGE_HEIGHT);
		}
		cropImageView.setImageBitmap(bitmap);
		cropImageView.setAspectRatio(aspectX, aspectY);
		cropImageView.setGuidelines(0);
		// Keeps the crop window at aspectX:aspectY while the user drags it.
		cropImageView.setFixedAspectRatio(true);
	}
	
	public Bitmap getBitmap(String path) {
		// Returning null makes initView decode the image from path.
		Bitmap bitmap = null;
		return bitmap;
	}

	public Bitmap getScaledBitmap(Bitmap bitmap) {
		// Scales to exactly outputX by outputY when either side is larger, which can change the
		// ratio: 1600x900 with output 800x800 becomes 800x800. With the -1 defaults every bitmap
		// counts as larger, and createScaledBitmap rejects a non-positive size.
		if (bitmap.getWidth() > outputX || bitmap.getHeight() > outputY) {
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, outputX,
					outputY, true);
			// The argument is recycled only when a scaled copy replaces it, so a caller must not
			// reuse it after scaling.
			bitmap.recycle();
			bitmap = scaledBitmap;
		}
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cropper_ok) {
			Intent data = new Intent();
			// The cropped bitmap is reduced before it goes into the result intent.
			data.putExtra("data", getScaledBitmap(cropImageView.getCroppedImage()));
			setResult(RESULT_OK, data);
			finish();
		} else if (id == R.id.cropper_cancel) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cropper_activity_layout);
		initIntentData();
		initView();
	}

}
