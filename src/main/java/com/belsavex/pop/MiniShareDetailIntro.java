/*
 * Full-screen intro popup with a dimmed backdrop and the PopupWindow_anim animation; a tap on its
 * rlayout_pop container dismisses it through IntroClickListener.
 */
package com.belsavex.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.belsavex.R;

public class MiniShareDetailIntro extends PopupWindow {

    private Context context;

    private View.OnClickListener clickListener = new IntroClickListener(
            this);

    public MiniShareDetailIntro(Context context) {
        super(context);
        this.context = context;
        // Set before the popup is shown, so the style applies to its enter and exit animations.
        this.setAnimationStyle(R.style.PopupWindow_anim);
        initView();
    }

    private void initView() {
        // 设置MiniShareDetailIntro的View
        View v = LayoutInflater.from(context).inflate(R.layout.pop_mini_share_detail_intro, null);
        this.setContentView(v);
        // The layout must contain rlayout_pop, or the next line throws NullPointerException.
        View rlayout = v.findViewById(R.id.rlayout_pop);

        rlayout.setOnClickListener(clickListener);

        // 设置MiniShareDetailIntro呈现的位置
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);

        // Black at partial alpha, dimming the screen behind the popup.
        this.setBackgroundDrawable(new ColorDrawable(0x70000000));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }
}
