/*
 * Shows a modal share prompt whose text comes from the "message" intent extra. onCreate reads that
 * extra before initViews, which needs it to format the text. The close icon just finishes the
 * screen. The share button opens ACE_MiBeiRecordList with flag "1006" and then finishes. Because
 * the back key is swallowed, these two controls are the only way out.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsavex.R;

public class ACP_ShareDialog extends Activity {
    TextView share_btn;//分享按钮
    ImageView share_colse;//关闭
    private String message;
    TextView message_textview;

    private void initViews() {
        share_btn = (TextView) findViewById(R.id.share_btn);
        share_colse = (ImageView) findViewById(R.id.share_colse);
        message_textview = (TextView) findViewById(R.id.message_textview);
        // The message is put into the string resource's placeholder, and the result is parsed as
        // HTML, so markup in the resource is rendered as styled text.
        message_textview.setText(Html.fromHtml(getString(R.string.member_share_dialog_message, message)));
        share_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ACP_ShareDialog.this, ACE_MiBeiRecordList.class);
                // NEW_TASK is set on the intent before it is started from this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flag", "1006");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acp_share_dialog);
        message = getIntent().getStringExtra("message");
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the prompt open until close or share is tapped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //DO NOTHING.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
