/*
 * Builds the header or footer for the pull-to-refresh container: a centred row with a small
 * spinner and a hint text, plus a last-updated line under the hint that only the header fills. The
 * row has a fixed pixel height, which the container uses to hide it behind negative padding and to
 * measure how far it has been pulled. Callers move it between states with setState, report drag
 * progress with onPull, and collapse or restore the row with hide and show. updateViews turns the
 * current state into spinner visibility, alpha and hint text.
 */
package com.dradera.mobile.core.pull;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradera.mobile.core.R;

/**
 * 刷新头部或加载更多底部：一个小进度条加提示文字，文字跟随状态变化。
 * 内容区高度固定，隐藏时内容区 GONE，整体高度为 0。
 */
public class PullLoadingLayout extends LinearLayout implements ILoadingLayout {

    private final boolean mHeader;
    private final int mContentSize;
    private final LinearLayout mContent;
    private final ProgressBar mProgress;
    private final TextView mHintView;
    // 上次更新时间，仅头部显示
    private final TextView mTimeView;
    private State mState = State.NONE;

    /**
     * @param header true 为下拉刷新头部，false 为加载更多底部
     */
    public PullLoadingLayout(Context context, boolean header) {
        super(context);
        mHeader = header;
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // The dp height is rounded to the nearest pixel by adding 0.5 before truncating. At
        // density 2.625 a header is 60 × 2.625 = 157.5, +0.5 gives 158 px; a footer is 50 × 2.625
        // = 131.25, which gives 131 px.
        mContentSize = (int) ((header ? 60 : 50) * density + 0.5f);

        mContent = new LinearLayout(context);
        mContent.setOrientation(HORIZONTAL);
        mContent.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // The spinner stays hidden until updateViews sees REFRESHING or LOADING.
        mProgress.setVisibility(GONE);
        mContent.addView(mProgress);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mHintView = new TextView(context);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(mHintView);
        mTimeView = new TextView(context);
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The time line stays hidden until setLastUpdatedLabel gets non-empty text.
        mTimeView.setVisibility(GONE);
        texts.addView(mTimeView);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (8 * density);
        mContent.addView(texts, lp);

        // The row is given exactly mContentSize, so getContentSize matches its real height. When
        // the row is GONE, this vertical layout collapses to zero height.
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, mContentSize));
        // The initial hint for NONE must be set here, because setState ignores a state equal to
        // the current one.
        updateViews();
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public int getContentSize() {
        return mContentSize;
    }

    @Override
    public void setState(State state) {
        // Null or unchanged states are ignored, so the per-move setState calls during a drag don't
        // rebuild the text each time.
        if (state == null || state == mState) {
            return;
        }
        mState = state;
        updateViews();
    }

    /**
     * The pulled fraction is clamped to 0.2..1 for alpha. Half pulled (0.5) gives 0.5, a tiny pull
     * of 0.05 still gives 0.2, and an overpull of 1.4 gives 1.
     */
    @Override
    public void onPull(float scaleOfLayout) {
        // 拉出的比例越大内容越清晰
        mContent.setAlpha(Math.max(0.2f, Math.min(1f, scaleOfLayout)));
    }

    /**
     * 隐藏内容区（高度变为 0）
     */
    public void hide() {
        mContent.setVisibility(GONE);
    }

    void show() {
        mContent.setVisibility(VISIBLE);
    }

    /**
     * 设置上次更新时间，空值时不显示
     */
    void setLastUpdatedLabel(CharSequence label) {
        // A null or empty label clears and hides the time line. Any other label is formatted into
        // the header's last-time string resource.
        boolean empty = TextUtils.isEmpty(label);
        mTimeView.setText(empty ? null
                : getResources().getString(R.string.pull_to_refresh_header_last_time, label));
        mTimeView.setVisibility(empty ? GONE : VISIBLE);
    }

    private void updateViews() {
        // LOADING is handled like REFRESHING for both the spinner and the hint.
        boolean loading = mState == State.REFRESHING || mState == State.LOADING;
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        // Outside PULL_TO_REFRESH, any fading left by onPull is undone, so a released, refreshing
        // or reset row is fully opaque.
        if (mState != State.PULL_TO_REFRESH) {
            mContent.setAlpha(1f);
        }
        int text;
        if (loading) {
            text = mHeader ? R.string.pull_to_refresh_header_hint_loading
                    : R.string.pull_to_refresh_refreshing_label;
        } else if (mState == State.RELEASE_TO_REFRESH) {
            text = mHeader ? R.string.pull_to_refresh_header_hint_ready
                    : R.string.pull_to_refresh_footer_hint_ready;
        } else if (mState == State.NO_MORE_DATA) {
            // NO_MORE_DATA uses the same text for header and footer.
            text = R.string.pull_to_refresh_no_more_data;
        } else {
            // NONE / RESET / PULL_TO_REFRESH
            text = mHeader ? R.string.pull_to_refresh_header_hint_normal
                    : R.string.pull_to_refresh_header_hint_normal2;
        }
        mHintView.setText(text);
    }
}
