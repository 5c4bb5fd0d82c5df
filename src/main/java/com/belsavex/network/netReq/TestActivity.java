/*
 * Shows a diagnostic screen: one TextView filled with four push-related manifest meta-data values
 * and the display's width, height, density and density dpi, joined by slashes.
 */
package com.belsavex.network.netReq;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.dradera.mobile.core.util.AppInfoUtils;
import com.belsavex.base.JumiBaseActivity;

public class TestActivity extends JumiBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		setContentView(tv);
		// This text is replaced by the setText call further down.
		tv.setText("test");
		tv.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
		tv.setTextSize(30);

		String PUSH_APPID = AppInfoUtils.getMetaData(getActivity(), "PUSH_APPID");
		tv.setText(PUSH_APPID);
		String PUSH_APPKEY = AppInfoUtils.getMetaData(getActivity(), "PUSH_APPKEY");
		tv.append("/" + PUSH_APPKEY);
		String PUSH_APPSECRET = AppInfoUtils.getMetaData(getActivity(), "PUSH_APPSECRET");
		tv.append("/" + PUSH_APPSECRET);
		String PUSH_GROUPIDTEST = AppInfoUtils.getMetaData(getActivity(), "PUSH_GROUPIDTEST");
		tv.append("/" + PUSH_GROUPIDTEST);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		tv.append("/" + dm.widthPixels);
		tv.append("/" + dm.heightPixels);
		tv.append("/" + dm.density);
		tv.append("/" + dm.densityDpi);
	}

	@Override
	public void init() {

	}

	@Override
	protected int getLayoutId() {
		// Returning 0 means there is no layout resource; the view is set directly in onCreate.
		return 0;
	}
}
