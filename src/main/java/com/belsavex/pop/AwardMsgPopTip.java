/*
 * Full-screen tip popup over a fully transparent background; a tap anywhere on its content view
 * dismisses it through AwardMsgClickListener.
 */
package com.belsavex.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.belsavex.R;

public class AwardMsgPopTip extends PopupWindow {

    private Context context;

    private View.OnClickListener clickListener = new AwardMsgClickListener(this);

    public AwardMsgPopTip(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {

        View v = LayoutInflater.from(context).inflate(R.layout.award_msg_pop_tip, null);

        this.setContentView(v);
        v.setOnClickListener(clickListener);
        // -1 is LayoutParams.MATCH_PARENT, so the tip covers the whole window in both directions.
        this.setWidth(-1);
        this.setHeight(-1);
        // Alpha is zero, so the background is fully transparent and nothing behind is dimmed.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }


}
