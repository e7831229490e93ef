package app.chart.axis;

import android.graphics.Canvas;

/**
 * Draws the title text turned 90 degrees clockwise, so it reads from top to bottom.
 */
public class RotatedLabelCw extends RotatedLabel {
  @Override
  public void drawText(Canvas canvas) {
    try {
      canvas.save();
      // Moving the origin to the top-right before rotating by 90 keeps the rotated text inside the
      // canvas.
      canvas.translate(canvas.getWidth(), 0);
      canvas.rotate(90);
      if (textLayout != null) {
        textLayout.draw(canvas);
      }
    } finally {
      canvas.restore();
    }
  }
}
