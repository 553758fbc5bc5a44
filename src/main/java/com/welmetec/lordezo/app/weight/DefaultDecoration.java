/*
 * Draws horizontal dividers in a vertical list. getItemOffsets reserves spacing pixels below every
 * item but the last, and onDraw paints that strip in the paint colour. Changes made through either
 * setter show only when the list next lays out or redraws.
 */
package com.welmetec.lordezo.app.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表的分隔线：每项下方留 spacing 像素，并用分隔线颜色填充（最后一项除外）。
 */
public class DefaultDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int spacing = 1;

    public DefaultDecoration(Context context) {
        paint.setColor(Color.LTGRAY);
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Without an adapter no item counts as last; with 5 items only position 4 is last.
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = isLast(view, parent) ? 0 : spacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The strip spans the list's padded width, not each child's width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) continue;
            // Starting below the child's bottom margin places the strip in the space that
            // getItemOffsets reserved, not over the item.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + spacing, paint);
        }
    }
}
