/*
 * Holds an axis's two drawable cells, a label renderer and a tick-line renderer, and decides how
 * they sit next to each other. onAxisAttached picks one of four setup methods from the axis
 * alignment mode, its flip state and whether it is logarithmic. Each setup method creates a fresh
 * pair of cells and the matching CellAligner. LabelLayoutManager sums the cell sizes in measure
 * and calls cellAligner in arrange, and setup draws each cell into its own rectangle through one
 * shared scratch canvas.
 */
package app.chart.axis;

import android.graphics.Rect;
import android.view.Gravity;

import app.render.brush.DelegatingCanvas;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;

public final class AxisLayoutArranger extends AxisComponentBase implements OverlaySeries {
  /**
   * Rectangle for the tick-line cell: setup draws secondaryCell into it, and arrange passes it to
   * alignCells as the secondary argument.
   */
  public final Rect primaryRect = new Rect();
  public final Rect secondaryRect = new Rect();

  public LabelRenderer primaryCell;
  public LineBase secondaryCell;
  public CellAligner cellAligner;
  /**
   * Written by LabelLayoutManager.measure: contentWidth is the sum of both cells' overlayCount and
   * contentHeight the sum of their layoutIndex.
   */
  public int contentWidth;
  public int contentHeight;

  /**
   * Reused for both cells, so it must be detached before it is attached to the next rectangle.
   */
  public final DelegatingCanvas scratchPad = new DelegatingCanvas();

  /**
   * Splits the layout rect into the two cell rects through Gravity.apply, using each cell's
   * layoutIndex as width and overlayCount as height.
   */
  public interface CellAligner {
    void alignCells(Axis axis, LabelRenderer primaryCell, LineBase secondaryCell, Rect primary, Rect secondary, Rect layout);
  }

  /**
   * Places the cells side by side: the line cell fills the height at the right edge and the label
   * cell at the left. For example, a layout 100 wide with a line cell 10 wide puts the lines at x
   * 90..100.
   */
  public static final CellAligner stackBottomUp = new CellAligner() {

    @Override
    public void alignCells(Axis axisBase, LabelRenderer primaryCell, LineBase secondaryCell, Rect primary, Rect secondary, Rect layout) {
      Gravity.apply(Gravity.FILL_VERTICAL | Gravity.RIGHT, secondaryCell.layoutIndex, secondaryCell.overlayCount, layout, secondary);
      Gravity.apply(Gravity.FILL_VERTICAL | Gravity.LEFT, primaryCell.layoutIndex, primaryCell.overlayCount, layout, primary);
    }
  };

  public static final CellAligner stackTopDown = new CellAligner() {

    @Override
    public void alignCells(Axis axisBase, LabelRenderer hLabels, LineBase vLines, Rect primary, Rect secondary, Rect layout) {
      Gravity.apply(Gravity.FILL_VERTICAL | Gravity.LEFT, vLines.layoutIndex, vLines.overlayCount, layout, secondary);
      Gravity.apply(Gravity.FILL_VERTICAL | Gravity.RIGHT, hLabels.layoutIndex, hLabels.overlayCount, layout, primary);
    }
  };

  /**
   * Stacks the cells vertically, with lines at the bottom and labels at the top, each filling the
   * width.
   */
  public static final CellAligner stackRightToLeft = new CellAligner() {

    @Override
    public void alignCells(Axis axisBase, LabelRenderer hLabels, LineBase vLines, Rect primary, Rect secondary, Rect layout) {
      Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, vLines.layoutIndex, vLines.overlayCount, layout, secondary);
      Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, hLabels.layoutIndex, hLabels.overlayCount, layout, primary);
    }
  };

  /**
   * Stacks the cells vertically the other way, with lines at the top and labels at the bottom.
   */
  public static final CellAligner stackLeftToRight = new CellAligner() {

    @Override
    public void alignCells(Axis axisBase, LabelRenderer hLabels, LineBase vLines, Rect primary, Rect secondary, Rect layout) {
      Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, vLines.layoutIndex, vLines.overlayCount, layout, secondary);
      Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, hLabels.layoutIndex, hLabels.overlayCount, layout, primary);
    }
  };

  /**
   * Runs only when attached: it discards the current cells and recreates them from axisRef's
   * current settings.
   */
  public void rebuildIfNeeded() {
    if(attached) {
      onAttach();
      onAxisAttached(axisRef);
    }
  }

  @Override
  public void setup(RenderContext context, RenderFactory factory) {
    // Detaching between the two passes stops the shared canvas from still targeting the first
    // rectangle when the second cell is drawn.
    scratchPad.attach(context, primaryRect, false);
    secondaryCell.setup(scratchPad, factory);
    scratchPad.detach();

    scratchPad.attach(context, secondaryRect, false);
    primaryCell.setup(scratchPad, factory);
    scratchPad.detach();
  }

  @Override
  public void onAxisAttached(final Axis axis) {
    // Logarithmic axes map each alignment to a different setup than linear ones; for example, Left
    // gives centered when logarithmic but full when linear. A mode with no matching case leaves
    // the cells unchanged.
    final AxisAlignment mode = axis.getAlignmentMode();

    if(axis.isLogarithmic()) {
      switch (mode) {
        case Left:
          setupCenteredAlignment();
          return;

        case Right:
          setupFullAlignment();
          return;

        case Top:
          setupLeadingAlignment();
          return;

        case Bottom:
          setupTrailingAlignment();
          return;

        case Auto:
          if(axis.isFlipped()) {
            setupTrailingAlignment();
            return;
          }
          setupFullAlignment();
          return;

        default:
          return;
      }
    }

    switch(mode) {
      case Left:
        setupFullAlignment();
        return;

      case Right:
        setupCenteredAlignment();
        return;

      case Top:
        setupTrailingAlignment();
        return;

      case Bottom:
        setupLeadingAlignment();
        return;

      case Auto:
        if(axis.isFlipped()) {
          setupLeadingAlignment();
        } else {
          setupCenteredAlignment();
        }
        return;
    }
  }

  @Override
  public void onAttach() {
    // The null checks let this run before any setup. cellAligner is cleared so that no old aligner
    // is paired with new cells.
    if(primaryCell != null) primaryCell.dispose();
    if(secondaryCell != null) secondaryCell.dispose();
    primaryCell = null;
    secondaryCell = null;
    cellAligner = null;
  }

  @Override
  public void run() {
    // Unlike onAttach, this does not check for null, so both cells must already exist.
    primaryCell.dispose();
    secondaryCell.dispose();
  }

  /**
   * Uses horizontal labels, with the lines above the labels.
   */
  public final void setupLeadingAlignment() {
    primaryCell = new LabelRenderer.HorizontalLabelRenderer();
    secondaryCell = new LineBase.LineLayoutStart();
    cellAligner = stackLeftToRight;
  }

  /**
   * Uses horizontal labels, with the lines below the labels.
   */
  public final void setupTrailingAlignment() {
    primaryCell = new LabelRenderer.HorizontalLabelRenderer();
    secondaryCell = new LineBase.LineLayoutEnd();
    cellAligner = stackRightToLeft;
  }

  /**
   * Uses vertical labels, with the lines left of the labels.
   */
  public final void setupCenteredAlignment() {
    primaryCell = new LabelRenderer.VerticalLabelRenderer();
    secondaryCell = new LineBase.LineLayoutEndFlipped();
    cellAligner = stackTopDown;
  }

  /**
   * Uses vertical labels, with the labels left of the lines.
   */
  public final void setupFullAlignment() {
    primaryCell = new LabelRenderer.VerticalLabelRenderer();
    secondaryCell = new LineBase.LineLayoutStartFlipped();
    cellAligner = stackBottomUp;
  }
}
