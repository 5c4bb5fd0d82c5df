/*
 * Full-screen popup that lists three options over a transparent background. The three option views
 * and the root share RecommendClickListener, which recolours the chosen option, reports the tapped
 * view's id to the RecommendListener and dismisses. The option views are kept in fields so the
 * listener can reset all their colours on each click.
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

public class RecommendPopup extends PopupWindow {

    Context context;
    /**
     * Package-private so RecommendClickListener can recolour all three on each click.
     */
    TextView addIncomeTextView, monthIncomeTextView,defaultTextView;

    RecommendListener listener;

    private View.OnClickListener clickListener = new RecommendClickListener(this);

    public RecommendPopup(Context context, RecommendListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        // 设置RecommendPopup的View
        View v = LayoutInflater.from(context).inflate(R.layout.recommend_menu_pop, null);
        setContentView(v);
        addIncomeTextView = (TextView) v.findViewById(R.id.add_income_textview);
        addIncomeTextView.setOnClickListener(clickListener);
        monthIncomeTextView = (TextView) v.findViewById(R.id.month_income_textview);
        monthIncomeTextView.setOnClickListener(clickListener);
        defaultTextView = (TextView) v.findViewById(R.id.default_textview);
        defaultTextView.setOnClickListener(clickListener);



        // Taps outside the options also go through the listener and report the root's id.
        v.setOnClickListener(clickListener);

        // 设置RecommendPopup呈现的位置
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);
    }


}
