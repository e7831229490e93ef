/*
 * ViewGroup that places each child at an offset from a chosen parent edge, aligned by gravity
 * bits, and records a drawing order. onMeasure measures children without constraint. onLayout
 * resolves the left and top of every non-gone child from its GravityLayoutParams, lays it out, and
 * collects its index into order groups, which are then flattened into drawingOrder.
 * getChildDrawingOrder uses that list only while its length equals the child count.
 */
package chart.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.model.IntegerValues;

public class GravityLayout extends ViewGroup {
  public final IntegerValues drawingOrder = new IntegerValues();
  /**
   * Child indices grouped by order key; onLayout only ever uses key 0, and each group is emptied
   * once it has been copied into drawingOrder.
   */
  public final SparseArray<IntegerValues> orderGroups = new SparseArray<>();

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int childCount = this.getChildCount();
    int parentWidth = right - left;
    int parentHeight = bottom - top;

    for (int i = 0; i < childCount; ++i) {
      View child = this.getChildAt(i);
      // Gone children get no position and no order slot, so drawingOrder then has
      // fewer entries than childCount.
      if (child.getVisibility() != View.GONE) {
        // checkLayoutParams and the generateLayoutParams overrides give every child
        // GravityLayoutParams, and this cast relies on that.
        GravityLayout.GravityLayoutParams params = (GravityLayout.GravityLayoutParams)child.getLayoutParams();
        int positionFlags = params.positionFlags;
        int gravity = params.gravity;
        int childWidth;
        // A MATCH_PARENT child takes the full parent width.
        if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
          childWidth = child.getMeasuredWidth();
        } else {
          childWidth = parentWidth;
        }

        // Bits 0-1 of gravity choose horizontal alignment: 1 centres the child on the anchor, 2
        // puts its right edge there, and 0 or 3 puts its left edge there.
        int horizontalGravity = gravity & 3;
        int childLeft;
        // Flag 1: offsetX is measured from the left edge, else from the right
        if ((positionFlags & 1) != 0) {
          // Example: offsetX 100 and width 40 give left 80 for gravity 1, 60 for gravity 2, and
          // 100 otherwise.
          if (horizontalGravity != 1) {
            if (horizontalGravity != 2) {
              childLeft = params.offsetX;
            } else {
              childLeft = params.offsetX - childWidth;
            }
          } else {
            childLeft = params.offsetX - childWidth / 2;
          }
        } else {
          int shiftX;
          if (horizontalGravity != 1) {
            if (horizontalGravity != 2) {
              shiftX = 0;
            } else {
              shiftX = childWidth;
            }
          } else {
            shiftX = childWidth / 2;
          }

          // The anchor sits offsetX in from the right edge; for example parentWidth 500, offsetX
          // 100, width 40 and gravity 1 give 500 - 100 - 20 = 380.
          childLeft = parentWidth - params.offsetX - shiftX;
        }

        int childHeight;
        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
          childHeight = child.getMeasuredHeight();
        } else {
          childHeight = parentHeight;
        }

        // Bits 2-3 choose vertical alignment: 4 centres the child, 8 puts its bottom edge on the
        // anchor, and 0 or 12 puts its top edge there.
        int verticalGravity = gravity & 12;
        int childTop;
        // Flag 2: offsetY is measured from the top edge, else from the bottom
        if ((positionFlags & 2) != 0) {
          if (verticalGravity != 4) {
            childTop = params.offsetY;
            if (verticalGravity == 8) {
              childTop -= childHeight;
            }
          } else {
            childTop = params.offsetY - childHeight / 2;
          }
        } else {
          int shiftY;
          if (verticalGravity != 4) {
            if (verticalGravity != 8) {
              shiftY = 0;
            } else {
              shiftY = childHeight;
            }
          } else {
            shiftY = childHeight / 2;
          }

          // Example: parentHeight 300, offsetY 50, height 20 and gravity 8 give 300 - 50 - 20 =
          // 230, so the bottom edge sits 50 above the parent's bottom.
          childTop = parentHeight - params.offsetY - shiftY;
        }

        // Every child goes into group 0, so drawingOrder ends up holding the non-gone indices in
        // ascending order.
        IntegerValues group = this.orderGroups.get(0);
        if (group == null) {
          group = new IntegerValues();
          this.orderGroups.append(0, group);
        }

        group.add(i);
        // layoutChild is public and overridable, so subclasses can change how the final bounds are
        // applied.
        this.layoutChild(child, childLeft, childTop, childLeft + childWidth, childTop + childHeight);
      }
    }

    // Rebuilt on every pass; groups are cleared after copying so indices do not pile up across
    // layouts.
    this.drawingOrder.clear();
    int groupCount = this.orderGroups.size();

    for (int i = 0; i < groupCount; ++i) {
      IntegerValues group = this.orderGroups.valueAt(i);
      this.drawingOrder.add(group.getItemsArray(), 0, group.size());
      group.clear();
    }

  }

  public void layoutChild(View view, int left, int top, int right, int bottom) {
    view.layout(left, top, right, bottom);
  }

  public GravityLayout(Context context) {
    super(context);
    this.setChildrenDrawingOrderEnabled(true);
  }

  public GravityLayout(Context context, AttributeSet attrs) {

    super(context, attrs);
    this.setChildrenDrawingOrderEnabled(true);
  }

  @Override
  public boolean checkLayoutParams(LayoutParams params) {
    return params instanceof GravityLayoutParams;
  }

  @Override
  public LayoutParams generateDefaultLayoutParams() {
    // -2 is WRAP_CONTENT for both sizes; that constructor then sets both offsets to 0 with left
    // and top anchoring and gravity 0.
    return new GravityLayoutParams(-2, -2);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new GravityLayoutParams(this.getContext(), attrs);
  }

  @Override
  public LayoutParams generateLayoutParams(LayoutParams params) {
    return new GravityLayoutParams(params);
  }

  @Override
  public int getChildDrawingOrder(int childCount, int drawingPosition) {
    // Falls back to natural order before the first layout, or whenever gone children have left
    // drawingOrder shorter than childCount.
    return this.drawingOrder.size() == childCount ? this.drawingOrder.get(drawingPosition) : drawingPosition;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children are measured UNSPECIFIED, with the parent's size only as a hint.
    this.measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));
    // The layout's own size is the suggested minimum resolved against the specs; it does not
    // depend on the children's measured sizes.
    this.setMeasuredDimension(
            resolveSizeAndState(this.getSuggestedMinimumWidth(), widthMeasureSpec, 0),
            resolveSizeAndState(this.getSuggestedMinimumHeight(), heightMeasureSpec, 0));
  }

  @Override
  public boolean shouldDelayChildPressedState() {
    return false;
  }

  /**
   * offsetX and offsetY give the anchor's distance from an edge, positionFlags bits 1 and 2 choose
   * left/top over right/bottom, and gravity aligns the child on the anchor.
   */
  public static class GravityLayoutParams extends LayoutParams {
    public int offsetX;
    public int offsetY;
    public int positionFlags;
    public int gravity;

    public GravityLayoutParams(int width, int height) {
      super(width, height);
      this.setHorizontalGravity(0);
      this.setVerticalGravity(0);
    }

    public GravityLayoutParams(Context context, AttributeSet attrs) {

      // Params built this way or by copying leave offsets, flags and gravity at 0, so both offsets
      // count from the right and bottom edges.
      super(context, attrs);
    }

    public GravityLayoutParams(LayoutParams p) {

      super(p);
    }

    /**
     * Stores offsetX and sets bit 1 so X counts from the left edge while keeping bit 2 (flags 2
     * become 3), then clears gravity bits 0-1 and keeps bits 2-3.
     */
    public void setHorizontalGravity(int offsetX) {
      this.offsetX = offsetX;
      this.positionFlags = this.positionFlags & 2 | 1;
      this.gravity &= 12;
    }

    /**
     * Mirror of setHorizontalGravity: stores offsetY, sets bit 2 while keeping bit 1, and keeps
     * only gravity bits 0-1.
     */
    public void setVerticalGravity(int offsetY) {
      this.offsetY = offsetY;
      this.positionFlags = this.positionFlags & 1 | 2;
      this.gravity &= 3;
    }
  }
}
