/*
 * Loads one fixed test page into test_web_wv and leaves every page callback from
 * JumiBaseWebActivity with an empty body, so the page's calls to them do nothing.
 */
package com.belsavex.web;

import android.content.Intent;
import android.webkit.WebView;

import com.belsavex.R;

public class JsTestActivity extends JumiBaseWebActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.test_js_interface_layout;
    }
    @Override
    public WebView getWebView() {
        return (WebView) findViewById(R.id.test_web_wv);
    }
    @Override
    public void init() {
        super.init();
        // Called after super.init so the base class has already set up the WebView.
        loadUrl("http://m.insurer.example/html/date.html");

    }
    @Override
    public void changeProgress(boolean isShow) {
    }
    @Override
    public void setNavRightItemsAndActionWithData(String data) {

    }

    @Override
    public void rightBehavior(String data) {

    }

    @Override
    public void setLoginAction(String data) {

    }

    @Override
    public void firstShare(String shareTip) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
