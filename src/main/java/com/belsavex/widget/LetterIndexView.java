/*
 * Draws a vertical A to Z plus # strip and maps touches on it to a letter, which is shown in an
 * optional toast view and used to move a ListView to that letter's section. The letter's list
 * position comes from the list adapter, which may implement TabIndexResolver or
 * StringIndexResolver, after unwrapping any header adapter. Callers must give the list and toast
 * views with setListView and setSectionToastViews before touches have any effect beyond the
 * highlight. setOldSelect lets list scrolling set the highlighted letter, and the static
 * isTouching flag tells other code that a touch is in progress.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavex.callbacks.TabIndexResolver;

/**
 * 右侧字母索引条: 按住或滑动到某个字母时, 列表跳到该字母的分组, 并在中间提示该字母
 * <p>
 * 列表适配器实现 {@link TabIndexResolver} 或 {@link StringIndexResolver} 给出字母对应的位置
 */
public class LetterIndexView extends View {

    /** 手指是否正按在索引条上(此时列表滚动不回写选中字母) */
    public static boolean isTouching = false;

    /**
     * 27 entries; this count sets both the row height when drawing and the mapping from touch
     * position to letter.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Centre alignment means the x given to drawText is the middle of each letter, so the strip's
     * centre line is used.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor = Color.parseColor("#666666");
    private final int selectColor = Color.parseColor("#2f8ff0");

    private ListView listView;
    private TextView toastText;
    private RelativeLayout toastLayout;
    /**
     * -1 means no letter is highlighted.
     */
    private int selectIndex = -1;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 中间提示字母的文字和它的外框
     */
    public void setSectionToastViews(TextView textView, RelativeLayout layout) {
        this.toastText = textView;
        this.toastLayout = layout;
    }

    /**
     * 选中列表当前分组的字母, 需再调用 invalidate 重绘
     */
    public void setOldSelect(String letter) {
        selectIndex = -1;
        if (letter == null) {
            return;
        }
        for (int i = 0; i < LETTERS.length; i++) {
            // Matching ignores case, so "b" highlights B; a letter not in the list leaves nothing
            // highlighted.
            if (LETTERS[i].equalsIgnoreCase(letter)) {
                selectIndex = i;
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view not yet laid out, or with padding larger than its height, draws nothing and
        // avoids a zero or negative row height.
        if (height <= 0) {
            return;
        }
        float cell = height / (float) LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selectIndex ? selectColor : normalColor);
            paint.setFakeBoldText(i == selectIndex);
            // Puts the text baseline so the letter is centred vertically in its row: with 540 px
            // of usable height each row is 20 px, so D (index 3) is centred at 70 px below the top
            // padding.
            float y = getPaddingTop() + cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Static, so it is shared by every instance of this view, not just this one.
                isTouching = true;
                selectAt(event.getY());
                // Returning true on DOWN is what makes the view go on receiving the MOVE and UP
                // events of the same gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On lift the toast hides but the last touched letter stays highlighted.
                isTouching = false;
                if (toastLayout != null) {
                    toastLayout.setVisibility(View.GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void selectAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        // Scales the touch position to a row: with 540 px of usable height and no top padding, y =
        // 100 gives 100 / 540 * 27 = 5, which is F.
        int index = (int) ((y - getPaddingTop()) / height * LETTERS.length);
        // Touches above or below the strip, allowed once the finger has pressed on it, are clamped
        // to A or #.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        String letter = LETTERS[index];
        if (toastText != null) {
            toastText.setText(letter);
        }
        if (toastLayout != null) {
            toastLayout.setVisibility(View.VISIBLE);
        }
        // Redraws only when the highlight actually changes, since MOVE events arrive often.
        if (index != selectIndex) {
            selectIndex = index;
            invalidate();
        }
        int position = findPosition(letter);
        if (listView != null && position >= 0) {
            // Adapter positions leave out header views, while setSelection counts them, so the
            // header count is added to land on the right row.
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }

    /**
     * 由列表适配器查字母的位置, 查不到时为 -1
     */
    private int findPosition(String letter) {
        if (listView == null) {
            return -1;
        }
        ListAdapter adapter = listView.getAdapter();
        // A ListView with headers or footers wraps its adapter, so the inner adapter is the one
        // that may implement a resolver.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // TabIndexResolver is checked first, so an adapter that implements both interfaces uses
        // indexOf.
        if (adapter instanceof TabIndexResolver) {
            return ((TabIndexResolver) adapter).indexOf(letter);
        }
        if (adapter instanceof StringIndexResolver) {
            return ((StringIndexResolver) adapter).getIndexByName(letter);
        }
        return -1;
    }
}
