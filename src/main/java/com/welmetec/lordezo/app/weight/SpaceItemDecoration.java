/*
 * Sets insets for each item in getItemOffsets and draws nothing, so the list background shows
 * through the gaps.
 */
package com.welmetec.lordezo.app.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距：左右各 leftRight，每项下方 topBottom；firstNeedTop 时第一项上方也留 topBottom。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;
    private final boolean firstNeedTop;

    public SpaceItemDecoration(int leftRight, int topBottom, boolean firstNeedTop) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.firstNeedTop = firstNeedTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftRight;
        outRect.right = leftRight;
        outRect.bottom = topBottom;
        // The gap between neighbours equals topBottom, not twice it, because only the first item
        // gets a top inset and the others keep a top of 0.
        if (firstNeedTop && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topBottom;
        }
    }
}
