/*
 * Shows a full-width popup with three options over a colored backdrop. Picking an option reports
 * EDIT, INPUT or ADD to the listener given at construction and closes the popup. Tapping the
 * backdrop or the add button only closes it, and the caller chooses the height.
 */
package com.belsavex.clientManagerModule.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavex.R;

public class MainViewAddPop extends PopupWindow {
    private Context context;
    /**
     * May be null; taps on an option still dismiss the popup.
     */
    private AddOKClickListener mOKListener;

    // 选项点击回调接口
    public interface AddOKClickListener {
        public void onOKClickListener(AddClientIten iten);
    }

    // 弹窗选项
    public enum AddClientIten {EDIT, INPUT, ADD}

    /**
     * popHeight becomes the window height, and the width is always match-parent.
     */
    public MainViewAddPop(Context context, AddOKClickListener mOKListener, int popHeight) {
        super(context);
        this.context = context;
        this.mOKListener = mOKListener;

        this.setAnimationStyle(R.style.PopupWindow_anim);

        initView(popHeight);
    }

    /**
     * 初始化弹出窗口
     */
    private void initView(int popHeight) {
        // 布局view
        View view = LayoutInflater.from(context).inflate(R.layout.pop_clientmanager_mainview_add, null);
        // Inflated with no parent, so the window size comes from setWidth and setHeight below.
        setContentView(view);

        // 控件
        RelativeLayout rlayout_pop = (RelativeLayout) view.findViewById(R.id.rlayout_pop);
        ImageButton pop_ib_add = (ImageButton) view.findViewById(R.id.pop_ib_add);
        TextView pop_edit = (TextView) view.findViewById(R.id.pop_edit);
        TextView pop_input = (TextView) view.findViewById(R.id.pop_input);
        TextView pop_add = (TextView) view.findViewById(R.id.pop_add);

        // All five views share one listener that branches on view id.
        rlayout_pop.setOnClickListener(mListener);
        pop_edit.setOnClickListener(mListener);
        pop_input.setOnClickListener(mListener);
        pop_add.setOnClickListener(mListener);
        pop_ib_add.setOnClickListener(mListener);

        // 窗体设置
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(popHeight);

        ColorDrawable dw = new ColorDrawable(0x70000000);
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // window dismiss it.
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        // Focusable so the popup takes key input, which lets the back key close it.
        this.setFocusable(true);
    }

    /**
     * Initialized at declaration, so it is already set when the constructor calls initView.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_edit:
                    // Each option notifies the listener before dismissing, so the caller gets the
                    // choice even though the window closes.
                    if (mOKListener != null) mOKListener.onOKClickListener(AddClientIten.EDIT);
                    dismiss();
                    break;
                case R.id.pop_input:
                    if (mOKListener != null) mOKListener.onOKClickListener(AddClientIten.INPUT);
                    dismiss();
                    break;
                case R.id.pop_add:
                    if (mOKListener != null) mOKListener.onOKClickListener(AddClientIten.ADD);
                    dismiss();
                    break;
                // The backdrop and the add button close the window without notifying the listener.
                case R.id.rlayout_pop:
                case R.id.pop_ib_add:
                    dismiss();
                    break;
            }
        }
    };
}
