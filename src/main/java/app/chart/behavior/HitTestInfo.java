/*
 * Mutable record of one hit test, filled by hit testers and read by series info objects; clear
 * returns it to the empty state.
 */
package app.chart.behavior;

import android.graphics.PointF;

import app.core.lifecycle.Clearable;

public class HitTestInfo implements Clearable {
  public final PointF position = new PointF();

  public boolean isEmpty;

  public int index;

  public int valueIndex;

  public boolean isHit;

  public boolean isHighlighted;

  @Override
  public void clear() {
    this.isEmpty = true;
    // NaN for the position and -1 for both indexes mark them as unset.
    this.position.set(Float.NaN, Float.NaN);
    this.index = -1;
    this.valueIndex = -1;
    this.isHighlighted = false;
    this.isHit = false;
  }
}
