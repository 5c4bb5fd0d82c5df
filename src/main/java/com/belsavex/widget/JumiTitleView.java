/*
 * Builds a title bar in code from three horizontal sections, left, middle and right, each a
 * LinearLayout that callers fill with text, images or their own views. Helper methods create white
 * padded texts and padded images with a shared look and return them so callers can attach
 * listeners. Whether middle titles are bold is kept in boldMiddle; it is applied when a middle
 * text is added and again to existing ones by setStyle. clearAllViews empties the sections only,
 * while resetTitle also restores the background and the bold flag.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.util.ContextUtil;
import com.belsavex.R;

/**
 * 标题栏：左、中、右三段，各段可加文字、图片或自定义控件
 */
public class JumiTitleView extends LinearLayout {

    private LinearLayout leftLayout;
    private LinearLayout middleLayout;
    private LinearLayout rightLayout;
    /**
     * Read when a middle text is created, so a change applies to texts added later; setStyle also
     * updates those already present.
     */
    private boolean boldMiddle = true;

    public JumiTitleView(Context context) {
        this(context, null);
    }

    public JumiTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.title_blue);
        leftLayout = newSection(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        middleLayout = newSection(Gravity.CENTER);
        rightLayout = newSection(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Zero widths with weights 1, 2 and 1 split the width by weight alone: the side sections
        // get a quarter each and the middle gets half, whatever their content.
        addView(leftLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(middleLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
        addView(rightLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private LinearLayout newSection(int gravity) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(gravity);
        return layout;
    }

    private TextView newText(Object text, float sizeSp) {
        TextView textView = new TextView(getContext());
        textView.setText(ContextUtil.getString(getContext(), text));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        // 10 dp of horizontal padding makes the tap area wider than the text itself.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    private ImageView newImage(int resId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, 0, padding, 0);
        return imageView;
    }

    public TextView addLeftText(Object text) {
        TextView textView = newText(text, 15);
        leftLayout.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    public ImageView addLeftImage(int resId) {
        return addLeftImageWithMargin(resId, false);
    }

    public ImageView addLeftImageWithMargin(int resId, boolean withMargin) {
        ImageView imageView = newImage(resId);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Adds 10 dp on the left, on top of the image's own 12 dp padding.
        if (withMargin)
            lp.leftMargin = (int) (10 * getResources().getDisplayMetrics().density);
        leftLayout.addView(imageView, lp);
        return imageView;
    }

    public void addLeftView(View view) {
        leftLayout.addView(view);
    }

    public TextView addMiddleText(Object text) {
        TextView textView = newText(text, 18);
        // Bold follows the current boldMiddle value at the moment of adding.
        textView.setTypeface(boldMiddle ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        middleLayout.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void addMiddleView(View view) {
        middleLayout.addView(view);
    }

    public LinearLayout getMiddletLayout() {
        return middleLayout;
    }

    public TextView addRightText(Object text) {
        TextView textView = newText(text, 15);
        rightLayout.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * @return 包着图片(R.id.image_view)的布局，点击区域为整个布局
     */
    /**
     * 右侧加一个图片按钮, 点击监听由调用方设在返回的 ImageView 上
     */
    public ImageView addRightImage(int resId) {
        // The image is added straight into the right section; any click listener has to be set on
        // the returned ImageView.
        ImageView imageView = newImage(resId);
        rightLayout.addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return imageView;
    }

    public LinearLayout addRightImage(int resId, OnClickListener listener) {
        // The extra wrapping layout is the clickable part, so the whole wrapper responds to taps,
        // not just the image.
        LinearLayout layout = newSection(Gravity.CENTER);
        ImageView imageView = newImage(resId);
        // The id lets callers find the image again inside the returned wrapper, for example to
        // change its icon.
        imageView.setId(R.id.image_view);
        layout.addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        layout.setOnClickListener(listener);
        rightLayout.addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void addRightView(View view) {
        rightLayout.addView(view);
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * Only removes children; the background colour and bold setting stay as they were.
     */
    public void clearAllViews() {
        leftLayout.removeAllViews();
        middleLayout.removeAllViews();
        rightLayout.removeAllViews();
    }

    /**
     * @param bold 中间标题是否加粗
     */
    public void setStyle(boolean bold) {
        boldMiddle = bold;
        // Non-text views in the middle section are skipped.
        for (int i = 0; i < middleLayout.getChildCount(); i++) {
            View child = middleLayout.getChildAt(i);
            if (child instanceof TextView)
                ((TextView) child).setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setTitleBackgroundColor(int color) {
        // Stays in place until resetTitle sets the default background resource again.
        setBackgroundColor(color);
    }

    /**
     * 清空三段并恢复默认样式(蓝底, 中间标题加粗)
     */
    public void resetTitle() {
        // Clearing first means no middle texts are left, so the restored bold flag needs no loop
        // over existing children.
        clearAllViews();
        setBackgroundResource(R.color.title_blue);
        boldMiddle = true;
    }

    /**
     * 标题栏的下边界: 弹窗以它为锚点显示在标题栏下方
     */
    public View getLineView() {
        // Returns the whole title bar, so a popup anchored here appears below its bottom edge.
        return this;
    }
}
