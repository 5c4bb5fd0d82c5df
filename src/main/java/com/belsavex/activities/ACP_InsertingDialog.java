/*
 * Shows a blocking alert in a dialog-styled activity, with the text from the intent extra message
 * and a single acknowledge button. onCreate reads the extra before initViews, which fills the
 * layout with it. The back key and outside touches cannot close it, so the button is the only
 * exit. The button sets the application session value, opens the login screen unless the update
 * dialog is the current activity, and then finishes.
 */
package com.belsavex.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.app.AppBaseApplication;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;

public class ACP_InsertingDialog extends Activity {
    private TextView confirm_tv_title_text;
    private ImageView confirm_iv_logo;
    private TextView confirm_content_tv_title;
    private TextView confirm_content_tv_content;
    private Button confirm_content_bt_left;
    private Button confirm_content_bt_right;
    private LinearLayout confirm_content_ll_bottom_root;
    private LinearLayout confirm_ll_title;
    private View confirm_content_div;
    private View v_dialog_line;
    /**
     * Read from the intent in onCreate before initViews, which puts it into the content view.
     */
    private String message;

    /**
     * TargetApi covers View.setBackground, which needs API level 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        confirm_content_ll_bottom_root = (LinearLayout) this
                .findViewById(R.id.confirm_content_ll_bottom_root);
        confirm_content_div = findViewById(R.id.confirm_content_div);
        confirm_ll_title = (LinearLayout) this.findViewById(R.id.confirm_ll_title);
        confirm_tv_title_text = (TextView) this.findViewById(R.id.confirm_tv_title_text);
        confirm_iv_logo = (ImageView) this.findViewById(R.id.confirm_iv_logo);
        confirm_content_tv_title = (TextView) this.findViewById(R.id.confirm_content_tv_title);
        confirm_content_tv_content = (TextView) this.findViewById(R.id.confirm_content_tv_content);
        confirm_content_bt_left = (Button) this.findViewById(R.id.confirm_content_bt_left);
        confirm_content_bt_right = (Button) this.findViewById(R.id.confirm_content_bt_right);
        v_dialog_line = findViewById(R.id.v_dialog_line);
        confirm_tv_title_text.setTextColor(getResources().getColor(R.color.font_gray_dark));
        confirm_tv_title_text.setTextColor(getResources().getColor(R.color.font_gray_dark));
        confirm_content_tv_title.setTextColor(getResources().getColor(R.color.font_gray_dark));
        confirm_content_tv_content.setTextColor(getResources().getColor(R.color.font_gray_dark));

        confirm_content_bt_left.setTextColor(getResources().getColor(R.color.font_gray_dark));
        confirm_content_bt_right.setTextColor(getResources().getColor(R.color.font_gray_dark));

        // Only the right button is shown. The left button and the divider line between the buttons
        // are hidden.
        confirm_content_bt_left.setVisibility(View.GONE);
        v_dialog_line.setVisibility(View.GONE);

        confirm_tv_title_text.setText(R.string.alert);
        confirm_content_bt_right.setText(R.string.understand);
        // Concatenating with an empty string shows a missing extra as the text null instead of
        // throwing.
        confirm_content_tv_content.setText("" + message);
        confirm_content_bt_right.setBackground(getResources().getDrawable(R.drawable.btn_dialog_standard));
        // Outside touches do not finish the activity. Together with onKeyDown, this keeps the
        // alert on screen until the button is pressed.
        setFinishOnTouchOutside(false);
        confirm_content_bt_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirm_content_bt_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The application session is overwritten with a fixed value before the login
                // screen is requested.
                AppBaseApplication.SESSION = "12345";
                Intent intent = new Intent(ACP_InsertingDialog.this, ACE_Login.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flag", "1006");
                // Login is skipped while the update dialog is current, compared by its short class
                // name. The alert finishes either way.
                if (!".activities.ACE_UpdateDialog".equals(JumiApplication.getCurrentActivity())) {
                    startActivity(intent);
                }
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        message = getIntent().getStringExtra("message");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is consumed and ignored. Every other key keeps default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
