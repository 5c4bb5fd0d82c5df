/*
 * A single confirm/alert dialog built on one layout, reused by several public show methods. Each
 * show method configures the logo, the top title, the content title, the body text and up to two
 * buttons, and then calls show(). The show methods that start with resetViews undo visibility left
 * over from a previous use of the same instance. A button tap runs the stored listener and then
 * dismisses the dialog. The static lastMessage is shared by every instance and lets
 * showAlertIfChanged skip repeats of the same text.
 */
package com.belsavex.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.widget.BaseDialog;
import com.belsavex.R;

public class ConfirmDialog
        extends BaseDialog
{
    /**
     * Kept from the constructor and used for every color, drawable and string lookup.
     */
    Context mContext;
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
     * The nullness of these two listeners, not the button texts, picks the button background and
     * divider layout in setRightButton.
     */
    private View.OnClickListener rightListener;

    private View.OnClickListener leftListener;

    /**
     * Static, so it is shared by all ConfirmDialog instances; it is replaced only by
     * showAlertIfChanged, and that method shows nothing while the same text keeps arriving.
     */
    private static String lastMessage = "";

    /**
     * Must run after setContentView in initView, because findViewById searches the inflated
     * content. The gray colors set here are defaults; the show variants later recolor the content
     * title.
     */
    private void bindViews()
    {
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
        titleText.setTextColor(mContext.getResources().getColor(R.color.font_gray_dark));
        titleText.setTextColor(mContext.getResources().getColor(R.color.font_gray_dark));
        contentTitleText.setTextColor(mContext.getResources().getColor(R.color.font_gray_dark));
        contentText.setTextColor(mContext.getResources().getColor(R.color.font_gray_dark));
        leftButton.setTextColor(mContext.getResources().getColor(R.color.font_gray_dark));
        rightButton.setTextColor(mContext.getResources().getColor(R.color.font_gray_dark));
    }

    /**
     * Also clears the text, so a later setTitleText must supply the title again.
     */
    private void hideTitle()
    {
        titleLayout.setVisibility(View.GONE);
        titleText.setText("");
    }

    private void showBottomContainer()
    {
        bottomRootLayout.setVisibility(View.VISIBLE);
        contentDivider.setVisibility(View.VISIBLE);
    }

    /**
     * The listener runs before dismiss, so it still sees the dialog showing; with a null listener
     * the tap only dismisses.
     */
    void notifyLeftClick(View view)
    {
        if (null != leftListener)
        {
            leftListener.onClick(view);
        }
        dismiss();
    }

    void notifyRightClick(View view)
    {
        if (null != rightListener)
        {
            rightListener.onClick(view);
        }
        dismiss();
    }

    /**
     * The same instance can be shown many times, so this makes every part that setters may hide
     * visible again. It does not touch logo visibility or the button backgrounds set in
     * setRightButton.
     */
    private void resetViews()
    {
        //显示title
        titleLayout.setVisibility(View.VISIBLE);
        showBottomContainer();
        titleText.setVisibility(View.VISIBLE);
        contentTitleText.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);

        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is stored even when the text is empty; empty or null text hides the button but
     * still counts as "has a left listener" for setRightButton.
     */
    private void setLeftButton(String leftButtonText, View.OnClickListener leftButtonListener)
    {
        this.leftListener = leftButtonListener;
        if (null != leftButton)
        {
            if (!TextUtils.isEmpty(leftButtonText))
            {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(leftButtonText);
                leftButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        notifyLeftClick(view);
                    }
                });
            }
            else
            {
                leftButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * TargetApi(16) covers View.setBackground, which needs API level 16.
     */
    @TargetApi(16)
    private void setRightButton(String rightButtonText, View.OnClickListener rightButtonListener)
    {
        this.rightListener = rightButtonListener;
        if (null != rightButton)
        {
            if (!TextUtils.isEmpty(rightButtonText))
            {
                rightButton.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                rightButton.setText(rightButtonText);
                rightButton.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        notifyRightClick(view);

                    }
                });
            }
            else
            {
                rightButton.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);

            }
            // Example: showTitledAlert passes a left listener and (null, null) here, so the
            // else-if branch gives the left button the standard background and hides the divider.
            // If leftListener is null, the right button gets that background even when its text is
            // empty.
            if (null == leftListener)
            {
                //没有左按钮监听时，只显示一个居中按钮
                dividerLine.setVisibility(View.GONE);
                rightButton.setBackground(mContext.getResources()
                                                  .getDrawable(R.drawable.btn_dialog_standard));
            }
            else if (null == this.rightListener)
            {
                //只显示左按钮
                leftButton.setBackground(mContext.getResources()
                                                 .getDrawable(R.drawable.btn_dialog_standard));
                dividerLine.setVisibility(View.GONE);
            }
            else
            {
                dividerLine.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Only shows the title bar; the visibility of the title text itself comes from resetViews.
     */
    private void setTitleText(String title)
    {
        //显示title
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(title);

    }

    private void setLogoImage(int resId)
    {
        this.logoView.setImageResource(resId);
        this.logoView.setVisibility(View.VISIBLE);
    }

    private void setContentTitle(String contentTitle)
    {
        if (null != contentTitleText)
        {
            if (!TextUtils.isEmpty(contentTitle))
            {
                contentTitleText.setVisibility(View.VISIBLE);
                contentTitleText.setText(contentTitle);
            }
            else
            {
                contentTitleText.setVisibility(View.GONE);
            }
        }
    }

    private void setContentText(CharSequence contentTitle)
    {
        if (null != contentText)
        {
            if (!TextUtils.isEmpty(contentTitle))
            {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(contentTitle);
            }
            else
            {
                contentText.setVisibility(View.GONE);
            }
        }
    }

    private void setLogoVisibility(int visibility)
    {
        logoView.setVisibility(visibility);
    }

    /**
     * Order matters: resetViews first, then hideTitle so the top bar stays gone, and setLeftButton
     * before setRightButton because the latter reads leftListener.
     */
    private void showFullDialog(int logoImg, String contentTitle, CharSequence contentText,
                                String leftText, String rightText, View.OnClickListener leftListener,
                                View.OnClickListener rightListener)
    {
        resetViews();
        setLogoImage(logoImg);
        hideTitle();
        setContentTitle(contentTitle);
        setContentText(contentText);
        setLeftButton(leftText, leftListener);
        setRightButton(rightText, rightListener);
        show();

    }

    public ConfirmDialog(Context paramContext)
    {
        super(paramContext);
        mContext = paramContext;
        this.initView(paramContext);
    }

    private void initView(Context paramContext)
    {
        // Inflated with no parent; bindViews depends on this content being in place.
        setContentView(getLayoutInflater().inflate(getLayoutId(), null));
        bindViews();
    }

    // 返回本类关联的layout id
    private int getLayoutId()
    {
        return R.layout.confirm_dialog;
    }

    /**
     * 展示一个询问是否同步客户的dialog*/
    public void showSyncClientAlert()
    {
        showWarning("", mContext.getString(R.string.syncClientAlert),
                    mContext.getString(R.string.noSyncClient),
                    mContext.getString(R.string.okSyncClient), new ConfirmDialogNoOpListener(this),
                    new MainViewRedirectListener(this));
    }

    /**
     * lastMessage is updated before the dialog is built, so a repeat call with equal text returns
     * at once even if the first dialog was dismissed. The dialog cannot be cancelled with the back
     * key.
     */
    public synchronized void showAlertIfChanged(String message)
    {
        if (!ConfirmDialog.lastMessage.equals(message))
        {
            ConfirmDialog.lastMessage = message;
            setCancelable(false);
            showTitledAlert(mContext.getResources().getString(R.string.alert), message,
                            mContext.getResources().getString(R.string.understand),
                            new LoginRedirectListener(this));
        }
    }

    /**
     * 新的加载进度dialog
     *
     * */
    public void showWaiting(String title, String contentText, String leftText, String rightText,
                            View.OnClickListener leftListener, View.OnClickListener rightListener)
    {
        contentTitleText.setTextColor(mContext.getResources().getColor(R.color.bg_title_blue));
        showFullDialog(R.drawable.dradera_alert_wait, title, contentText, leftText, rightText,
                       leftListener, rightListener);
    }

    public void showError(String title, String contentText, String leftText, String rightText,
                          View.OnClickListener leftListener, View.OnClickListener rightListener)
    {
        contentTitleText.setTextColor(mContext.getResources().getColor(R.color.font_red));
        showFullDialog(R.drawable.dradera_alert_error, title, contentText, leftText, rightText,
                       leftListener, rightListener);
    }

    public void showWarning(String title, CharSequence contentText, String leftText,
                            String rightText, View.OnClickListener leftListener,
                            View.OnClickListener rightListener)
    {
        contentTitleText.setTextColor(mContext.getResources().getColor(R.color.font_red));
        showFullDialog(R.drawable.dradera_alert_warn, title, contentText, leftText, rightText,
                       leftListener, rightListener);
    }

    public void showSuccess(String title, String contentText, String leftText, String rightText,
                            View.OnClickListener leftListener, View.OnClickListener rightListener)
    {
        contentTitleText.setTextColor(mContext.getResources().getColor(R.color.font_green));
        showFullDialog(R.drawable.dradera_alert_pass, title, contentText, leftText, rightText,
                       leftListener, rightListener);
    }

    /**
     * The title goes into the content-title slot; the top bar and the logo are hidden.
     */
    public void showDialogWithTitle(String title, String content, String leftText,
                                    String rightText, View.OnClickListener leftButtonListener,
                                    View.OnClickListener rightButtonListener)
    {
        resetViews();
        setLogoVisibility(View.GONE);
        hideTitle();
        setContentTitle(title);
        setContentText(content);
        setLeftButton(leftText, leftButtonListener);
        setRightButton(rightText, rightButtonListener);
        show();
    }

    /**
     * 隐藏图标，显示标题*/
    public void showCustomDialog(String title, String content, String leftText, String rightText,
                                 View.OnClickListener leftButtonListener,
                                 View.OnClickListener rightButtonListener)
    {
        resetViews();
        setLogoVisibility(View.GONE);
        setTitleText(title);
        setContentTitle(null);
        setContentText(content);
        setLeftButton(leftText, leftButtonListener);
        setRightButton(rightText, rightButtonListener);
        show();
    }

    /**
     * 显示一个单独的标题，用于通知用*/
    public void showTitledAlert(String title, String message, String buttonText,
                                View.OnClickListener buttonListener)
    {
        setTitleText(title);
        setContentTitle(null);

        setContentText(message);
        setLeftButton(buttonText, buttonListener);
        leftButton.setTextColor(mContext.getResources().getColor(R.color.bg_title_blue));
        setRightButton(null, null);
        show();
    }

    /**
     * The dialog cannot be cancelled with the back key; the only way out is the single button.
     */
    public synchronized void showSimpleAlert(final String message)
    {
        setCancelable(false);
        showTitledAlert(mContext.getResources().getString(R.string.alert), message,
                        mContext.getResources().getString(R.string.understand),
                        new ConfirmDialogDismissListener(this));
    }

    /**
     * This method also skips resetViews; it uses the pass logo, one fixed left-button label and no
     * right button, and it cannot be cancelled.
     */
    public void showPassAlert(String message, View.OnClickListener ok)
    {
        hideTitle();
        setContentTitle(null);
        setLogoImage(R.drawable.dradera_alert_pass);
        setContentText(message);
        setLeftButton("我知道了", ok);
        setRightButton(null, null);
        setCancelable(false);
        show();
    }
}
