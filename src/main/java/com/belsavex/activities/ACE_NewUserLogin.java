/*
 * Shows a new-user red packet amount using the "money" and "id" extras from the launching intent.
 * A missing id, read as -1, shows an error toast and closes the screen at once. The buy button
 * opens ACE_BonusDetail with the same id and then closes, and the close icon simply finishes.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavex.R;

public class ACE_NewUserLogin extends Activity {

    //红包金额提示语
    private TextView dlg_new_user_money_hint_tv;
    //红包金额
    private TextView dlg_new_user_money_tv;
    //购买保险按钮
    private Button dlg_new_user_insurance_btn;
    //关闭窗口按钮
    private ImageView dlg_new_user_close_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dlg_new_user_layout);
        dlg_new_user_money_hint_tv = (TextView) findViewById(R.id.dlg_new_user_money_hint_tv);
        dlg_new_user_money_tv = (TextView) findViewById(R.id.dlg_new_user_money_tv);
        dlg_new_user_insurance_btn = (Button) findViewById(R.id.dlg_new_user_insurance_btn);
        dlg_new_user_close_iv = (ImageView) findViewById(R.id.dlg_new_user_close_iv);

        String money = getIntent().getStringExtra("money");
        // -1 is the default, so it means the "id" extra was not supplied.
        final int id = getIntent().getIntExtra("id", -1);

        if (id == -1) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // A null or empty amount is shown as "0" rather than left blank.
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }

        // In "￥25", the currency sign at index 0 is drawn at 10dp, and indexes 1 to 3 (the digits)
        // are bold.
        SpannableString spannableString = new SpannableString("￥" + money);
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        dlg_new_user_money_tv.setText(spannableString);
        // The amount with "元" appended is inserted into an HTML-formatted hint string.
        dlg_new_user_money_hint_tv.setText(Html.fromHtml(getString(R.string.new_user_money_hint, money + "元")));
        dlg_new_user_insurance_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ACE_NewUserLogin.this, ACE_BonusDetail.class);
                intent.putExtra("id", id);
                startActivity(intent);
                // Finishing here means going back from the bonus detail does not return to this
                // screen.
                finish();
            }
        });
        dlg_new_user_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets the window to the full screen width in pixels, leaving the height unchanged.
     */
    private void setWindowSize() {
        Window dialogWindow = getWindow();
        int width = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }
}
