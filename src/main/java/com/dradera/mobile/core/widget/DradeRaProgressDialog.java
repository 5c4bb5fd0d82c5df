/*
 * Shows a progress dialog with a spinner and message text in a title-less, semi-transparent window
 * that swallows all touches. After the base dialog's own back handling, a back press can also
 * notify an optional listener.
 */
package com.dradera.mobile.core.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradera.mobile.core.R;
import com.dradera.mobile.core.activity.YunActivity;

public class DradeRaProgressDialog extends BaseDialog {

    ProgressBar progressBar;

    TextView messageView;

    YunActivity.OnBackPressedListener backPressedListener;

    public DradeRaProgressDialog(Context context) {
        super(context, R.style.DradeRaProgressDialog);
        initViews();
    }

    private void initViews() {
        // Android only accepts window features before content is set, so this call must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dradera_progress_dialog);
        // The layout has to declare the framework ids progress and message; if it does not, these
        // fields stay null and setMessage fails.
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        messageView = (TextView) findViewById(android.R.id.message);

        getContext().getResources().getDisplayMetrics();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Alpha applies to the whole window, so the spinner and text are drawn at 70% opacity too.
        lp.alpha = 0.7f; // 透明度
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);
    }

    public void setBackPressedListener(YunActivity.OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (backPressedListener != null && backPressEnabled) {
            backPressedListener.onBackPressedListener();
        }
    }
}
