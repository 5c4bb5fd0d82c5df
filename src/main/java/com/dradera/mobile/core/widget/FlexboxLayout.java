/*
 * Measures children into wrapped rows and then places them from that stored result, so onLayout
 * depends on the rows built by the latest onMeasure. onMeasure walks the children in sorted order,
 * skips GONE ones, sizes each either from its share of the inner width or from its own measure,
 * and starts a new row when the next child would overflow. finishRow closes each row: it takes the
 * tallest child plus vertical margins as the row height, re-measures MATCH_PARENT-height children
 * to fill it and records the row's top. onLayout then sets each row's children side by side from
 * the left padding.
 */
package com.dradera.mobile.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lays its children out left to right in rows that wrap when the next child does not fit.
 * Children are placed by ascending {@link LayoutParams#order}, ties keeping their add order. A
 * child whose flexBasisPercent is 0 or more is exactly that fraction of the row width wide.
 * Children sit at the top of their row; a MATCH_PARENT height stretches to the row's height.
 */
public class FlexboxLayout extends ViewGroup {

    /** The rows of the last measure, in order; each holds its child indices. */
    private final List<LayoutRecord> rows = new ArrayList<>();

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Child indices sorted by order, then by index. */
    private OrderedIndex[] sortedChildren() {
        // Holds one entry per child, GONE ones included, so every child index appears exactly
        // once; onMeasure skips GONE children later.
        OrderedIndex[] sorted = new OrderedIndex[getChildCount()];
        for (int i = 0; i < sorted.length; i++) {
            sorted[i] = new OrderedIndex();
            sorted[i].index = i;
            sorted[i].order = ((LayoutParams) getChildAt(i).getLayoutParams()).order;
        }
        Arrays.sort(sorted);
        return sorted;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        // With no width limit nothing wraps and percentages have nothing to be a fraction of
        boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;
        // Inner width is the width spec size less horizontal padding, never negative; e.g. 400
        // with 16 + 16 padding gives 368. With UNSPECIFIED it is Integer.MAX_VALUE, so every child
        // goes into a single row.
        int inner = bounded ? Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - paddingH)
                : Integer.MAX_VALUE;

        // Rows are rebuilt from scratch on every measure, so onLayout never sees rows from an
        // earlier pass.
        rows.clear();
        OrderedIndex[] sorted = sortedChildren();
        LayoutRecord row = null;
        int top = 0;
        int maxRowWidth = 0;
        for (int s = 0; s < sorted.length; s++) {
            View child = getChildAt(sorted[s].index);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int margins = lp.leftMargin + lp.rightMargin;
            boolean percent = bounded && lp.flexBasisPercent >= 0;
            // A MATCH_PARENT height is first measured as WRAP_CONTENT because the row height is
            // unknown until the row is complete; finishRow stretches it afterwards.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    paddingV + lp.topMargin + lp.bottomMargin,
                    lp.height == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : lp.height);

            int width;
            if (percent) {
                // The width is first taken as a continuation of the current row. If it overflows,
                // the row is closed and the width is recomputed from a zero running ratio. E.g.
                // inner 300, row ratio 0.5 and a 0.6 child gives round(330) - round(150) = 180;
                // 150 + 180 > 300, so a new row starts and the width is round(180) - 0 = 180.
                width = percentWidth(row, lp.flexBasisPercent, inner);
                // Checking count > 0 means a child wider than the whole row still gets a row of
                // its own rather than closing an empty one.
                if (row != null && row.count > 0 && row.width + width > inner) {
                    top = finishRow(row, top);
                    row = null;
                    width = percentWidth(null, lp.flexBasisPercent, inner);
                }
                // Margins come out of the percent slot, so child plus margins fill exactly the
                // computed width; a slot narrower than the margins gives a zero-width child.
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - margins),
                        MeasureSpec.EXACTLY), childHeightSpec);
            } else {
                // Other children are measured against the parent's own width spec, less padding
                // and their margins, so they are never wider than the inner width unless their
                // spec asks for more.
                child.measure(getChildMeasureSpec(widthMeasureSpec, paddingH + margins, lp.width),
                        childHeightSpec);
                width = child.getMeasuredWidth() + margins;
                if (row != null && row.count > 0 && row.width + width > inner) {
                    top = finishRow(row, top);
                    row = null;
                }
            }

            if (row == null) {
                row = new LayoutRecord();
                // startIndex and endIndex are positions in the sorted array, with endIndex
                // exclusive; indices holds the real child indices that finishRow and onLayout use.
                row.startIndex = s;
                rows.add(row);
            }
            row.indices.add(sorted[s].index);
            row.count++;
            row.endIndex = s + 1;
            row.width += width;
            if (percent) {
                // Only percent children add to ratio, so percentWidth rounds against the running
                // percent total, not against fixed-width neighbours.
                row.ratio += lp.flexBasisPercent;
            }
            // Measured after each child is added, so a closed row's width is already included
            // before a new row starts.
            maxRowWidth = Math.max(maxRowWidth, row.width);
        }
        // The last open row is closed here because the loop only closes a row when the next child
        // overflows it.
        if (row != null) {
            top = finishRow(row, top);
        }

        // EXACTLY takes the spec size as is. Otherwise the widest row plus padding is used, and
        // resolveSize then caps it by an AT_MOST limit.
        int width = bounded && widthMode == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : maxRowWidth + paddingH;
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(top + paddingV, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /**
     * Width of a percent child placed after the row's earlier percent children. Rounding the
     * running total, not each child, lets e.g. four 25% children fill the row exactly.
     */
    private static int percentWidth(LayoutRecord row, float percent, int inner) {
        // A null row counts as no earlier percent children. E.g. inner 301 with four 25% children
        // gives 75, 76, 75 and 75, summing to 301.
        float before = row == null ? 0 : row.ratio;
        return Math.round(inner * (before + percent)) - Math.round(inner * before);
    }

    /**
     * Places the row at the given top, stretches its MATCH_PARENT-height children to the row
     * height and returns the next row's top.
     */
    private int finishRow(LayoutRecord row, int top) {
        // Row height is the tallest child including its top and bottom margins; an empty indices
        // list gives height 0.
        int height = 0;
        for (int index : row.indices) {
            View child = getChildAt(index);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        for (int index : row.indices) {
            View child = getChildAt(index);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int stretched = height - lp.topMargin - lp.bottomMargin;
            // Only MATCH_PARENT children whose height differs are re-measured, and their width is
            // fixed at the width they already had, so the row's widths stay as onMeasure computed
            // them.
            if (lp.height == LayoutParams.MATCH_PARENT && child.getMeasuredHeight() != stretched) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(stretched, MeasureSpec.EXACTLY));
            }
        }
        // offset is relative to the content top; onLayout adds the top padding.
        row.offset = top;
        return top + height;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the rows from the last onMeasure and ignores l, t, r and b, so each child gets
        // exactly its measured size.
        for (LayoutRecord row : rows) {
            int left = getPaddingLeft();
            int top = getPaddingTop() + (int) row.offset;
            for (int index : row.indices) {
                View child = getChildAt(index);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                // The next child starts right after this one's right margin; there is no extra
                // spacing or alignment within a row.
                left = childLeft + child.getMeasuredWidth() + lp.rightMargin;
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for any other params makes ViewGroup convert them through
        // generateLayoutParams(ViewGroup.LayoutParams) when a child is added.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Margins plus the child's place in the order and its share of the row width.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        /** Lower orders come first; 0 by default. */
        public int order;

        /** Fraction of the row width, 0 to 1; negative (the default) means use the width. */
        public float flexBasisPercent = -1f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            // Only the standard size and margin attributes are read from XML, so order stays 0 and
            // flexBasisPercent stays -1 for inflated children.
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // The base constructor copies only width and height, so margins are copied separately
            // from any MarginLayoutParams source.
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin,
                        margins.bottomMargin);
            }
            // order and flexBasisPercent are copied only from this class's params; any other
            // source keeps the defaults.
            if (source instanceof LayoutParams) {
                order = ((LayoutParams) source).order;
                flexBasisPercent = ((LayoutParams) source).flexBasisPercent;
            }
        }
    }
}
