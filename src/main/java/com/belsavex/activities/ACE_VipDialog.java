/*
 * Shows a pop-up with an optional message; its button opens the member center with flag "1006",
 * and its close icon only finishes the activity. The back key is swallowed, so the user leaves
 * only through one of those two views. On destroy it asks JumiApplication for the next queued
 * pop-up intent, keyed by this activity's short class name, and starts it when one exists and
 * showDialog allows it.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.base.JumiApplication;

/**
 * Description:  弹层
 */
public class ACE_VipDialog extends Activity {
    ImageView share_colse;
    TextView share_btn;
    TextView message_textview;
    String message;

    private void initViews() {
        share_colse = (ImageView) this.findViewById(R.id.share_colse);
        share_btn = (TextView) findViewById(R.id.share_btn);
        message_textview = (TextView) findViewById(R.id.message_textview);
        // When the "message" extra is absent or empty, the layout's own text stays.
        if (!TextUtils.isEmpty(message))message_textview.setText(message);
        share_colse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        share_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ACE_VipDialog.this,ACE_MemberCenter.class);
                intent.putExtra("flag","1006");
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_dialog);
        message=getIntent().getStringExtra("message");
        // The window spans the full width, while its height follows the content.
        this.getWindow().setLayout(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This runs on every destroy, so whichever view closed the dialog, the next queued pop-up
        // gets its chance to show with a slide-in from the right.
        Intent mIntent = JumiApplication.removeMainPopTask(this
                .getComponentName().getShortClassName());
        if (mIntent != null && JumiApplication.showDialog()) {
            startActivity(mIntent);
            this.overridePendingTransition(R.anim.none, R.anim.from_right_in);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the dialog open until one of its views is tapped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
