/*
 * Wraps its children into rows. onMeasure measures each visible child with its margins, then runs
 * arrange as a dry run to get the total height and the widest row, which it keeps in rowsWidth.
 * onLayout runs the same arrange with the final width to place the children, so measured size and
 * placement follow one rule. GONE children are skipped in both passes and take no space. Children
 * need MarginLayoutParams; the check and generate overrides convert any others.
 */
package com.valnovan.android.gupiaorumen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child would not fit.
 */
public class FlowLayout extends ViewGroup {
    /**
     * The widest row found by the last arrange.
     */
    private int rowsWidth;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Width and height used are 0, so each child may take the whole available width;
                // measureChildWithMargins subtracts this layout's padding and the child's margins.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        // With no width limit every child fits on one row; otherwise the row width excludes
        // horizontal padding.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = arrange(maxWidth, false);
        // resolveSize keeps the wanted size under AT_MOST unless it passes the limit. For example,
        // rows 90 wide under AT_MOST 100 give a width of 90; under EXACTLY the spec size wins.
        setMeasuredDimension(
                resolveSize(rowsWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places the children within the width actually given, which can differ from the measured
        // spec; rowsWidth is recomputed here as well.
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the measured children row by row within maxWidth, placing them when layout is true,
     * and returns the height of all rows.
     */
    private int arrange(int maxWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        rowsWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test puts a child wider than maxWidth on a row of its own, with no empty
            // row before it. With maxWidth 100 and slots 45 wide, the third child finds 90 + 45 >
            // 100 and moves down by the row height.
            if (x > 0 && x + width > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            if (layout) {
                // Margins offset the child inside its slot, while its bounds use only its measured
                // size.
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += width;
            rowHeight = Math.max(rowHeight, height);
            // rowsWidth includes the right margin of each row's last child, so 40 + 5 + 40 + 5
            // gives 90.
            rowsWidth = Math.max(rowsWidth, x);
        }
        // Row heights are added to y only at a break, so the last row is added here; with no
        // visible children the result is 0.
        return y + rowHeight;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
