/*
 * Web chrome client for the message detail page that hides the loading progress bar once the web
 * view reports progress 100; any lower value leaves the bar visible.
 */
package com.belsavex.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ACE_MsgDetailWebChromeClient extends WebChromeClient {
    final ACE_MsgDetail detail;

    ACE_MsgDetailWebChromeClient(ACE_MsgDetail msgDetail) {
        super();
        detail = msgDetail;
    }

    public void onProgressChanged(WebView web, int nowProgress) {
        if (nowProgress == 100) {
            detail.msgDetail_progressBar.setVisibility(View.GONE);
        }
    }
}
