/*
 * Spaces the cells of a GridLayoutManager or StaggeredGridLayoutManager list evenly and paints
 * coloured divider bars beside them. getItemOffsets reads the column count and asks
 * calculateAvailableWidth how much of a screen row is left after all its cells. It then splits
 * that spare width so every gap between neighbouring cells is equal and each cell gives up the
 * same total margin. calculateAvailableWidth may resize the item view's layout params to a square
 * from computeItemWidth. onDraw then paints a bar under and to the right of each attached child
 * with the shared paint and dividerWidth.
 */
package com.welmetec.lordezo.app.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 九宫格item分隔线，只适用于GridLayoutManager或StaggeredGridLayoutManager等宽度一致的六宫格或九宫格
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
  /**
   * 分隔线的paint对象
   */
  private Paint dividerPaint;
  /**
   * 分隔线高度
   */
  private int dividerWidth;
  /**
   * 第一排分隔线高度
   */
  private int topDividerHeight;
  /**
   * 是否包含边界间隙
   */
  private boolean includeEdgeSpacing;

  /**
   * 是否在底部绘制分隔线
   */
  private boolean lastRowDividerEnabled;

  /**
   * Supplies the display metrics; both size helpers treat the shorter screen side as the list
   * width, so rotating the device does not change the cell size.
   */
  private Context context;
  /**
   * Refreshed on every getItemOffsets call before calculateAvailableWidth and computeItemWidth
   * read it; calling those helpers earlier would use a stale or zero count.
   */
  int spanCount; //每行图片数量

  /**
   * Only the divider width and colour are set here; topDividerHeight starts at 0 and both boolean
   * flags start false, so the first row gets no top offset and the last row no bottom offset.
   */
  public GridDividerItemDecoration(Context context, int dividerWidth, int dividerColor) {
    this.context = context;
    this.dividerWidth = dividerWidth;
    dividerPaint = new Paint();
    dividerPaint.setColor(dividerColor);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    /**第一个items（需要获取所有items并且从0开始，中间不能过滤和添加，否则不能获取正确位置）的offset位置*/
    int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
    //获取每行item的数量
    spanCount = resolveSpanCount(parent);
    // Counts all adapter items rather than attached children, because the row tests need the full
    // list length; an adapter must already be set.
    int childCount = parent.getAdapter().getItemCount();
    /** 可用的宽度*/
    int availableWidth = calculateAvailableWidth(view);

    /**获取出除去分隔线后，各个item剩余的空间的真实尺寸*/
    int edgeSpace = includeEdgeSpacing ? dividerWidth : 0;
    // Per-cell share of the spare width versus the width each gap should get; Math.max keeps a
    // single-column grid from dividing by zero.
    int spaceWidthBaseOnItem = availableWidth / spanCount;
    int spaceWidthBaseOnSpace = (availableWidth - edgeSpace * 2) / Math.max(spanCount - 1, 1);

    int left, right, top, bottom;
    // Shifts each column's left offset by gap minus share so all gaps match: with 120 spare
    // pixels, 3 columns and no edge space, share is 40 and gap 60, giving (left,right) of (0,40),
    // (20,20) and (40,0), so each neighbouring pair sums to 60 and every cell loses exactly 40.
    left = edgeSpace + (spaceWidthBaseOnSpace - spaceWidthBaseOnItem) * (itemPosition % spanCount);
    right = spaceWidthBaseOnItem - left;
    bottom = dividerWidth;
    // Only first-row items get a top offset, and only when topDividerHeight is positive; other
    // rows rely on the bottom offset of the row above.
    top = (topDividerHeight > 0) && isFirstRow(parent, itemPosition, spanCount, childCount) ? topDividerHeight
        : 0;
    // With lastRowDividerEnabled false, the final row gets no bottom spacing at the end of the
    // list.
    if (!lastRowDividerEnabled && isLastRow(parent, itemPosition, spanCount, childCount)) {
      bottom = 0;
    }

    outRect.set(left, top, right, bottom);
  }

  /**
   * Returns the width of one screen row left after all cells; as a side effect it can overwrite
   * the item's layout params, so the item is then measured at the new square size.
   */
  private int calculateAvailableWidth(View view) {
    int availableWidth;
    //获取item宽高
    int itemWidth = view.getLayoutParams().width;
    int itemHeight = view.getLayoutParams().height;

    //取屏幕宽高中较小的一边
    int listViewWidth;
    if (context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels) {
      listViewWidth = context.getResources().getDisplayMetrics().heightPixels;
    } else {
      listViewWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
    int spaceWidth = listViewWidth - spanCount * itemWidth;
    // MATCH_PARENT and WRAP_CONTENT are negative, so any item without a fixed pixel size is forced
    // to a computed square before the spare width is taken.
    if (itemHeight < 0 || itemWidth < 0) {
      view.getLayoutParams().width = computeItemWidth();
      view.getLayoutParams().height = computeItemWidth();//宽高调整一致
      availableWidth = listViewWidth - spanCount * view.getLayoutParams().width;
    } else {
      if (!includeEdgeSpacing) {
        availableWidth = spaceWidth;
      } else {
        // With edge spacing on, a fixed item size is kept only if the spare width exceeds the
        // inner gaps; otherwise the item shrinks to the computed square.
        if (spaceWidth > (spanCount - 1) * dividerWidth) {
          availableWidth = spaceWidth;
        } else {
          view.getLayoutParams().width = computeItemWidth();
          view.getLayoutParams().height = computeItemWidth();//宽高调整一致
          availableWidth = listViewWidth - spanCount * view.getLayoutParams().width;
        }
      }
    }
    /*item最大宽度计算后可用的总宽度*/
    return availableWidth;
  }

  /**
   * 根据 spanCount 算出每个 item 的宽度
   *
   * @return 计算后的 item 宽度
   */
  private int computeItemWidth() {
    int cellWith = 0;
    try {
      int listViewWidth;
      if (context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels) {
        listViewWidth = context.getResources().getDisplayMetrics().heightPixels;
      } else {
        listViewWidth = context.getResources().getDisplayMetrics().widthPixels;
      }
      int spaceWidth = (includeEdgeSpacing) ? 2 * dividerWidth : 0;
      // Example: shorter side 1080, 3 columns, no edge spacing gives 1080/3 - 40 = 320, leaving
      // 1080 - 960 = 120 pixels of spare width; any exception leaves the result at 0.
      cellWith = (listViewWidth - spaceWidth) / spanCount - 40;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cellWith;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    // ItemDecoration.onDraw runs before the children are drawn, so the bars sit beneath the item
    // views and show through the offsets.
    drawDividers(c, parent);
  }

  private void drawDividers(Canvas canvas, RecyclerView parent) {
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      //画底部分隔线
      final int left = child.getLeft();
      final int right = child.getRight();
      // Bottom bar spans the child's width, starts just past its bottom margin and is dividerWidth
      // tall.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + dividerWidth;
      if (dividerPaint != null) {
        canvas.drawRect(left, top, right, bottom, dividerPaint);
      }

      //画右边分隔线
      final int topRight = child.getTop();
      // The right bar reaches dividerWidth below the child so it also fills the corner where the
      // bottom and right bars meet.
      final int bottomRight = child.getBottom() + dividerWidth;
      final int leftRight = child.getRight() + params.rightMargin;
      final int rightRight = leftRight + dividerWidth;
      if (dividerPaint != null) {
        canvas.drawRect(leftRight, topRight, rightRight, bottomRight, dividerPaint);
      }
    }
  }

  //判断是否为最后一行
  private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      // Ceiling division gives the row count: 7 items over 3 columns makes 3 rows, and position 6
      // (6/3+1 = 3) falls in the last one.
      if ((childCount % spanCount) == 0) {
        childCount = childCount / spanCount;
      } else {
        childCount = childCount / spanCount + 1;
      }
      int rowSpan = pos / spanCount + 1;
      return childCount == rowSpan;
    }
    //目前StaggeredGridLayoutManager并不处理最后一行
    return false;
  }

  //判断是否为第一行
  private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      //上面childCount，spanCount已经处理过，这里仅仅校验pos的rowIndex即可
      int rowSpan = pos / spanCount + 1;
      return rowSpan == 1;
    }
    return false;
  }

  private int resolveSpanCount(RecyclerView parent) {
    /*获取每行多少列*/
    int spanCount = -1;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }
    return spanCount;
  }
}
