/*
 * Shows a fixed help page in a WebView under a title bar whose left item closes the screen. A
 * loading dialog stays up until the page reports full progress. While the page has history, key
 * presses step back through it.
 */
package com.belsavex.activities;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseNetActivity;

@SuppressLint("SetJavaScriptEnabled")
public class ACE_RegistDeal extends JumiBaseNetActivity{
	@ViewInject(R.id.regist_deal_wb)
	private WebView regist_deal_wb;

	@Override
	protected int getLayoutId() {
		return R.layout.ace_regist_deal;
	}

	@Override
	public void init() {
		super.init();
		addLeftTextView(R.string.regist_deal, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		
		regist_deal_wb.setVisibility(View.VISIBLE);
		WebSettings webSettings = regist_deal_wb.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);  
		webSettings.setJavaScriptEnabled(true); 
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		regist_deal_wb.loadUrl("http://www.protocol-site.example/Help/protocol.htm");
		// The dialog opens after loading starts, and only the chrome client below closes it, when
		// progress reaches exactly 100.
		showLoadDialog(getString(R.string.load));
		regist_deal_wb.setWebChromeClient(new WebChromeClient() {   
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if(newProgress == 100)
				{
					closeLoadDialog();
				}
			}
		       
		});

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The keyCode is not checked, so any key is consumed here while the WebView can go back.
		// Only when there is no history does the key reach the base class.
		if (regist_deal_wb.canGoBack()) {
			regist_deal_wb.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
