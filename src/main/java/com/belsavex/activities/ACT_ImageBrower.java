/*
 * Full-screen viewer that loads the image address from the "intent_data" extra into a zoomable
 * view. A single tap closes it with a right-out animation.
 */
package com.belsavex.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.utils.L;
import com.belsavex.widget.ZoomableImageView;
import com.belsavex.widget.ZoomEventListener;

public class ACT_ImageBrower extends JumiBaseActivity {
	@ViewInject(R.id.zoom_image)
	ZoomableImageView zoom_image; // 包裹ImageView，提供图片手势缩放，平移；

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature and fullscreen flags are set before super.onCreate. Android rejects
		// requestWindowFeature once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_image_brower;
	}

	@Override
	public void init() {
		String url = this.getIntent().getStringExtra("intent_data");
		L.e("图片地址-->" + url);
		// A null or empty address loads nothing and the view stays blank. Otherwise the same
		// banner drawable is passed for both placeholder slots.
		if (!TextUtils.isEmpty(url)) {
			/* 显示在zoom_image 高质量大图 */
			ImageLoaderHelper.getInstance().showImage(zoom_image, url, R.drawable.bg_ad_bannar, R.drawable.bg_ad_bannar);
		}
		// 设置单击监听
		zoom_image.setOnSingleClickListener(new ZoomEventListener() {

			@Override
			public boolean onSingleTap(MotionEvent e) {
				ACT_ImageBrower.this.finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
				return true;
			}

			@Override
			public boolean onLongPress(MotionEvent e) {
				// Returning false leaves long presses unconsumed.
				return false;
			}
		});
	}

}
