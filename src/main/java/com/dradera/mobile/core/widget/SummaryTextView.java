/*
 * Builds a row layout from summary_textview with a title, a summary, a trailing image and an
 * optional remark that can be expanded. XML attributes set the text sizes, colors, texts, icon and
 * icon visibility; null or empty texts hide their views. Once a remark is set, click listeners and
 * tags go to the summary view instead of the whole row.
 */
package com.dradera.mobile.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.R;
import com.dradera.mobile.core.util.ContextUtil;

public class SummaryTextView extends RelativeLayout {

    private Context context;

    private View contentView;

    private TextView titleView;

    private TextView summaryView;

    private ImageView nextImageView;

    ImageView remarkIcon;

    TextView remarkView;

    private String remarkText;

    public SummaryTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init must run before applyAttributes, because attributes are applied to the child views
        // that init looks up.
        init(context);
        applyAttributes(context, attrs);
    }

    public SummaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        applyAttributes(context, attrs);
    }

    public SummaryTextView(Context context) {
        super(context);
        // With no AttributeSet, no attributes are applied, and the child views keep whatever the
        // layout defines.
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Inflating with attachToRoot true places the layout's views inside this RelativeLayout,
        // so findViewById below finds them as descendants.
        contentView = LayoutInflater.from(context).inflate(R.layout.summary_textview, this, true);
        titleView = (TextView) findViewById(R.id.tv_name);
        nextImageView = (ImageView) findViewById(R.id.iv_next);
        remarkIcon = (ImageView) findViewById(R.id.iv_remark);
        summaryView = (TextView) findViewById(R.id.tv_summary);
        remarkView = (TextView) findViewById(R.id.tv_remark);
    }

    public void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SummaryTextView);
        // -1 is the "not set" sentinel for all four values; sizes are only applied when positive,
        // and colors only when they differ from -1.
        int titleTextSize = typedArray.getDimensionPixelSize(R.styleable.SummaryTextView_title_textSize, -1);
        int titleTextColor = typedArray.getColor(R.styleable.SummaryTextView_title_textColor, -1);
        int summaryTextSize = typedArray.getDimensionPixelSize(R.styleable.SummaryTextView_summary_textSize, -1);
        int summaryTextColor = typedArray.getColor(R.styleable.SummaryTextView_summary_textColor, -1);
        if (titleTextSize > 0) {
            // getDimensionPixelSize has already converted to pixels, so the size is given in
            // COMPLEX_UNIT_PX to avoid scaling it twice.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        if (summaryTextSize > 0) {
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summaryTextSize);
        }
        if (titleTextColor != -1) {
            titleView.setTextColor(titleTextColor);
        }
        if (summaryTextColor != -1) {
            summaryView.setTextColor(summaryTextColor);
        }

        Drawable iconSrc = typedArray.getDrawable(R.styleable.SummaryTextView_icon_src);
        if (iconSrc != null) {
            nextImageView.setImageDrawable(iconSrc);
        }

        String title = typedArray.getString(R.styleable.SummaryTextView_title_text);
        String summary = typedArray.getString(R.styleable.SummaryTextView_summary_text);
        // The default 0 equals View.VISIBLE, so the trailing image shows unless the attribute says
        // otherwise.
        int visibility = typedArray.getInt(R.styleable.SummaryTextView_icon_visible, 0);
        // All needed values have been read, so the array can be recycled before setItems runs.
        typedArray.recycle();

        setItems(title, summary, visibility);
    }

    public void setItems(Object title, Object summary, int imageVisibility) {
        setTitleText(title);
        setSummaryText(summary);
        setNextImageVisibility(imageVisibility);
    }

    public void setTitleText(Object value) {
        // ContextUtil.getString turns the value into a String; a null or empty result hides the
        // title, and any other text shows it.
        String str = ContextUtil.getString(context, value);
        if (TextUtils.isEmpty(str)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(str);
        }
    }

    public void setSummaryText(Object value) {
        String str = ContextUtil.getString(context, value);
        if (TextUtils.isEmpty(str)) {
            summaryView.setVisibility(View.GONE);
        } else {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(str);
        }
    }

    public void setNextImageResource(int resId) {
        nextImageView.setImageResource(resId);
    }

    public void setNextImageVisibility(int visibility) {
        nextImageView.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // remarkText is read at call time, so setRemark has to come first for the listener to go
        // to the summary view; a listener set earlier stays on the whole row.
        if (TextUtils.isEmpty(remarkText)) {
            super.setOnClickListener(listener);
        } else {
            summaryView.setOnClickListener(listener);
        }
    }

    public void addCustomView(View v, LayoutParams lp) {
        // Every constructor calls init, which assigns contentView, so after construction this
        // check passes.
        if (contentView != null) {
            addView(v, lp);
        }
    }

    @Override
    public void setTag(Object tag) {
        // Follows the same routing rule as setOnClickListener, so a tag lands on the view that
        // receives the clicks.
        if (TextUtils.isEmpty(remarkText)) {
            super.setTag(tag);
        } else {
            summaryView.setTag(tag);
        }
    }

    public void setSummaryViewVisible(boolean visible) {
        // This method can only hide the summary; passing true does nothing, and setSummaryText
        // with non-empty text shows it again.
        if (!visible) {
            summaryView.setVisibility(View.GONE);
        }
    }

    @TargetApi(11)
    public void setRemark(String remark) {
        remarkText = remark;

        // A null or empty remark only clears remarkText, which sends later listener and tag calls
        // back to the row; the icon and remark views are left as they were.
        if (!TextUtils.isEmpty(remark)) {
            remarkIcon.setVisibility(View.VISIBLE);
            // The icon starts unselected, so the first click selects it and reveals the remark.
            remarkIcon.setSelected(false);
            remarkView.setText(remark);

            // Each call sets a new listener that replaces the previous one on the icon.
            remarkIcon.setOnClickListener(new RemarkClickListener(this));
        }
    }

    public void setRightTextColor(int color) {
        summaryView.setTextColor(color);
    }
}
