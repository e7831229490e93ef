/*
 * Draws the title text turned 90 degrees counterclockwise, so it reads from bottom to top.
 */
package app.chart.axis;

import android.graphics.Canvas;

public class RotatedLabelCcw extends RotatedLabel {

  @Override
  public void drawText(Canvas canvas) {
    try {
      canvas.save();
      // Moving the origin to the bottom-left before rotating by -90 keeps the rotated text inside
      // the canvas.
      canvas.translate(0, canvas.getHeight());
      canvas.rotate(-90);
      if (textLayout != null) {
        textLayout.draw(canvas);
      }
    } finally {
      canvas.restore();
    }
  }
}
