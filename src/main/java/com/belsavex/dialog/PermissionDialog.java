/*
 * Shows a centered, full-width dialog with two permission rows and one button that receives the
 * caller's click listener. visibilityFlags decides which rows appear. onCreate builds everything
 * through setupWindow, which inflates the layout, wires the views in initViews and then widens the
 * window to the display width.
 */
package com.belsavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belsavex.R;

/**
 * 权限  Permission Dialog
 */
public class PermissionDialog  extends Dialog{
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Index 0 controls the write_external_storage row and index 1 the call_phone row; the array
     * must be non-null with at least two entries, or initViews throws.
     */
    private int[] visibilityFlags;
    LinearLayout writeExternalStorageLayout;
    LinearLayout callPhoneLayout;
    Button permissionButton;

    /**
     * This constructor leaves clickListener null and shows both permission rows.
     */
    public PermissionDialog(Context context) {
        super(context);
        this.context = context;
        // A zero-filled array means neither entry equals 1.
        this.visibilityFlags = new int[2];
    }

    public PermissionDialog(Context context,int[] visibilityFlags, View.OnClickListener clickListener) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.clickListener = clickListener;
        this.visibilityFlags = visibilityFlags;
    }
    /**
     * 设置弹窗
     *
     * @param context
     */
    private void setupWindow(Context context) {

        View contentView = getLayoutInflater().inflate(R.layout.permission_dialog, null);

        setContentView(contentView);
        Window win = getWindow();

        win.setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.PopupWindow_anim);
        // Touching outside the dialog does not close it, and nothing in this class dismisses it by
        // itself.
        setCanceledOnTouchOutside(false);

        initViews();
        WindowManager wm = win.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lParams = getWindow().getAttributes();
        lParams.width  = (int) (dm.widthPixels);

        win.setAttributes(lParams);
    }

    protected void initViews() {
        writeExternalStorageLayout = (LinearLayout)findViewById(R.id.write_external_storage);
        callPhoneLayout = (LinearLayout)findViewById(R.id.call_phone);
        permissionButton = (Button)findViewById(R.id.permission_bt);
        permissionButton.setOnClickListener(clickListener);
        // a row is hidden when its flag is 1
        if(visibilityFlags[0] != 1 ){
            writeExternalStorageLayout.setVisibility(View.VISIBLE);
        }else{
            writeExternalStorageLayout.setVisibility(View.GONE);
        }

        if(visibilityFlags[1] != 1 ){
            callPhoneLayout.setVisibility(View.VISIBLE);
        }else{
            callPhoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow(context);
    }

}
