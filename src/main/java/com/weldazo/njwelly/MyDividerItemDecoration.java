/*
 * Draws a themed divider after each visible row of a RecyclerView and reserves room for it. The
 * constructor reads the theme's listDivider drawable and turns the margin from dp into pixels;
 * getItemOffsets makes space after each item and onDraw paints the drawable into that space,
 * shortened by the margin at both ends. If the theme has no listDivider, no space is reserved and
 * nothing is drawn.
 */
package com.weldazo.njwelly;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list divider between rows, inset by margin dp at both ends (VERTICAL lists: left and right;
 * HORIZONTAL lists: top and bottom).
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final int margin;

    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        // The drawable may be null when the theme defines no listDivider; both overrides check for
        // that.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        // Converts dp to pixels: for example 16 dp at density 2.0 gives 32 px, and at 1.5 gives 24
        // px.
        this.margin = Math.round(margin * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Only attached children are visited, and the last row gets a divider too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Any orientation other than VERTICAL is drawn as a horizontal list.
            if (orientation == DividerItemDecoration.VERTICAL) {
                // The divider starts just below the row's bottom margin, inside the gap
                // getItemOffsets reserved. With a list 1080 px wide, no padding and a 32 px
                // margin, it spans x 32 to 1048.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft() + margin, top,
                        parent.getWidth() - parent.getPaddingRight() - margin, top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop() + margin,
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom() - margin);
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.setEmpty();
        } else if (orientation == DividerItemDecoration.VERTICAL) {
            // Space equal to the divider's height goes below every item, so the divider drawn
            // there does not overlap the next row.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
