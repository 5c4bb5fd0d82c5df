/*
 * A two-button notice dialog with a title bar, body text and left and right buttons. The title bar
 * collapses when the title is empty, and a single-button layout is used when either label is
 * empty. setTextColors can override the default dark-gray colors, and getRightButton gives callers
 * direct access to the right button. As in the other dialogs, hidden buttons are not made visible
 * again on a later showNotice call on the same instance.
 */
package com.belsavex.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.widget.BaseDialog;
import com.belsavex.R;

public class NoticeDialog
        extends BaseDialog
{
    private LinearLayout rootLayout;
    private LinearLayout bottomRootLayout;
    private LinearLayout titleLayout;
    private TextView     titleText;
    private ImageView    logoView;
    private TextView     contentTitleText;
    private TextView     contentText;
    private Button       leftButton;
    private Button       rightButton;
    private View         dividerLine;
    private View         contentDivider;

    /**
     * All view lookups depend on setContentView running first; then every text view and button
     * starts dark gray.
     */
    private void initViews()
    {
        setContentView(R.layout.dlg_notice);
        rootLayout = (LinearLayout) findViewById(R.id.root_ll);
        bottomRootLayout = (LinearLayout) this.findViewById(R.id.confirm_content_ll_bottom_root);
        contentDivider = this.findViewById(R.id.confirm_content_div);
        titleLayout = (LinearLayout) findViewById(R.id.confirm_ll_title);
        titleText = (TextView) findViewById(R.id.confirm_tv_title_text);
        logoView = (ImageView) findViewById(R.id.confirm_iv_logo);
        contentTitleText = (TextView) findViewById(R.id.confirm_content_tv_title);
        contentText = (TextView) findViewById(R.id.confirm_content_tv_content);
        leftButton = (Button) findViewById(R.id.confirm_content_bt_left);
        rightButton = (Button) findViewById(R.id.confirm_content_bt_right);
        dividerLine = findViewById(R.id.v_dialog_line);

        titleText.setTextColor(this.getContext().getResources().getColor(R.color.font_gray_dark));
        titleText.setTextColor(this.getContext().getResources().getColor(R.color.font_gray_dark));
        contentTitleText.setTextColor(this.getContext().getResources().getColor(R.color.font_gray_dark));
        contentText.setTextColor(this.getContext().getResources().getColor(R.color.font_gray_dark));
        leftButton.setTextColor(this.getContext().getResources().getColor(R.color.font_gray_dark));
        rightButton.setTextColor(this.getContext().getResources().getColor(R.color.font_gray_dark));

    }

    public NoticeDialog(Context context)
    {
        super(context);
        initViews();
    }

    /**
     * Returns the live button, so callers can restyle it after showNotice has set its text and
     * listener.
     */
    public Button getRightButton()
    {
        return rightButton;
    }

    /**
     * A zero argument means "leave unchanged", so fully transparent black (0x00000000) cannot be
     * set here. For example, (0, red, 0, 0) changes only the content color.
     */
    public void setTextColors(int colorTitle, int colorContent, int colorLeft, int colorRight)
    {
        if (colorTitle != 0)
        {
            titleText.setTextColor(colorTitle);
        }
        if (colorContent != 0)
        {
            contentText.setTextColor(colorContent);
        }
        if (colorLeft != 0)
        {
            leftButton.setTextColor(colorLeft);
        }
        if (colorRight != 0)
        {
            rightButton.setTextColor(colorRight);
        }
    }

    /**
     * content must be a Spannable, a String or null; other types fail the String cast.
     */
    public void showNotice(String title, Object content, String left, String right,
                           View.OnClickListener leftListener, View.OnClickListener rightListener)
    {
        titleText.setText(title);
        if (TextUtils.isEmpty(title))
        {
            titleLayout.setVisibility(View.GONE);
        }
        else
        {
            titleLayout.setVisibility(View.VISIBLE);
        }
        if (content instanceof Spannable)
        {
            contentText.setText((Spannable) content);
        }
        else
        {
            contentText.setText((String) content);
        }
        leftButton.setText(left);
        leftButton.setOnClickListener(leftListener);
        rightButton.setText(right);
        rightButton.setOnClickListener(rightListener);
        // If either label is empty, both buttons get the rounded-bottom background and the divider
        // is hidden, so the remaining button fills the bar. If both labels are empty, both buttons
        // are hidden below.
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right))
        {
            rightButton.setBackgroundResource(R.drawable.fillet_background_bottom);
            leftButton.setBackgroundResource(R.drawable.fillet_background_bottom);
            dividerLine.setVisibility(View.GONE);
        }
        // Hiding is one-way, like the background change above; neither is undone when a later call
        // passes both labels.
        if (TextUtils.isEmpty(right))
        {
            rightButton.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(left))
        {
            leftButton.setVisibility(View.GONE);
        }
        show();
    }
}
