/*
 * Full-screen menu popup over a transparent background, with online, help and poundage entries.
 * Every entry and the root view share one MenuClickListener, so each tap, even on empty space,
 * reports its view id to the MenuListener and closes the menu. The poundage entry and its divider
 * line appear only when a user is logged in and the global settings enable them.
 */
package com.belsavex.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.ConstantValue;

public class MenuPopup extends PopupWindow {

    private Context context;

    /**
     * Package-private so MenuClickListener can call it.
     */
    MenuListener listener;

    private View.OnClickListener clickListener = new MenuClickListener(this);

    public MenuPopup(Context context, MenuListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        // 设置MenuPopup的View
        View v = LayoutInflater.from(context).inflate(R.layout.main_menu_pop, null);
        setContentView(v);
        TextView onlineTextView = (TextView) v.findViewById(R.id.online_textview);
        TextView helpTextView = (TextView) v.findViewById(R.id.help_textview);

        TextView poundageTextView = (TextView) v.findViewById(R.id.poundage_textview);
        ImageView poundageline = (ImageView) v.findViewById(R.id.poundage_textview_line);

        onlineTextView.setOnClickListener(clickListener);
        helpTextView.setOnClickListener(clickListener);

        poundageTextView.setOnClickListener(clickListener);
        // 更新佣金费率的显示
        updatePoundage(poundageTextView, poundageline);


        // The root also reports clicks, so a tap outside the entries sends the root's id and
        // dismisses the menu.
        v.setOnClickListener(clickListener);

        // 设置MenuPopup呈现的位置
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Requires both the login state and ConstantValue.globalBean.WhetherDisplayPromotionFeeRatio
     * to be true before the entry is shown. A shown entry switches its text to the colse_poundage
     * string when the user tag is enabled and otherwise keeps the text from the layout.
     */
    private void updatePoundage(TextView poundageTextView, ImageView poundageline) {

        boolean isLoggedIn = AppPreferences.getInstance().isLoggedIn();

        if (isLoggedIn && ConstantValue.globalBean.WhetherDisplayPromotionFeeRatio) {
            poundageline.setVisibility(View.VISIBLE);
            poundageTextView.setVisibility(View.VISIBLE);

            boolean isOpen = AppPreferences.getInstance().isUserTagEnabled();
            if (isOpen) {
                if (poundageTextView != null) {
                    poundageTextView.setText(context.getResources().getString(R.string.colse_poundage));

                }
            }
        } else {
            poundageline.setVisibility(View.GONE);
            poundageTextView.setVisibility(View.GONE);
        }

    }


}
