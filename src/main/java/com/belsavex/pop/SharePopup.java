/*
 * Full-screen share sheet with a dimmed backdrop and the PopupWindow_anim animation. The backdrop
 * container, three share entries and a cancel entry all use one ShareClickListener. That listener
 * passes the chosen ShareType to the ShareListener and dismisses the sheet. The listener may be
 * null, and then taps only close the sheet.
 */
package com.belsavex.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsavex.R;

public class SharePopup extends PopupWindow {

    private Context context;

    /**
     * Package-private so ShareClickListener can read it; it may be null.
     */
    ShareListener listener;

    private View.OnClickListener clickListener = new ShareClickListener(this);

    public SharePopup(Context context, ShareListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.setAnimationStyle(R.style.PopupWindow_anim);
        initView();
    }

    private void initView() {
        // 设置SharePopup的View
        View v = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        this.setContentView(v);
        // All five ids must exist in pop_share, or setting their listeners throws
        // NullPointerException.
        View rlayout = v.findViewById(R.id.rlayout_pop);
        TextView tencent_qq = (TextView) v.findViewById(R.id.tv_tencent_qq);
        TextView tencent_wechat = (TextView) v.findViewById(R.id.tv_tencent_wechat);
        TextView tencent_wechat_friend = (TextView) v.findViewById(R.id.tv_tencent_wechat_friedn);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);

        rlayout.setOnClickListener(clickListener);
        tencent_qq.setOnClickListener(clickListener);
        tencent_wechat.setOnClickListener(clickListener);
        tencent_wechat_friend.setOnClickListener(clickListener);
        tv_cancel.setOnClickListener(clickListener);

        // 设置SharePopup呈现的位置
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);

        // Black at partial alpha, dimming what lies behind the sheet.
        this.setBackgroundDrawable(new ColorDrawable(0x70000000));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }
}
