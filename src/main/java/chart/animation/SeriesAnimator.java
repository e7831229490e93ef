/*
 * Animates the series' visible range between two value pairs while a 0-to-1 ValueAnimator runs.
 * startX/endX supply the first argument of Range.pan and startY/endY supply the second, the same
 * slots RangeCalculator fills with min and max. The series comes from the service locator, so
 * setServiceLocator must run before the animator starts. Each frame interpolates both arguments by
 * the animated fraction, and an end that follows a normal run snaps the range to the end pair.
 */
package chart.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.chart.axis.RenderableSeries;
import app.core.services.ServiceLocator;
import app.fifo.Range;

public class SeriesAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, Animatable {
  public final ValueAnimator animator;
  public RenderableSeries series;
  public boolean running;
  public boolean ready;
  public double startX;
  public double endX;
  public double startY;
  public double endY;

  @Override
  public void setServiceLocator(ServiceLocator serviceLocator) {
    this.series = serviceLocator.getService(RenderableSeries.class);
    this.ready = true;
  }

  public SeriesAnimator() {
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    this.animator = valueAnimator;
    // One instance listens for both frames and lifecycle events, so both callbacks share the start
    // and end fields.
    valueAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)this);

    this.animator.addListener((Animator.AnimatorListener)this);
  }

  @Override
  public void onAnimationStart(Animator animation) {
    this.running = true;
  }


  @Override
  public void onAnimationEnd(Animator animation) {
    // A cancel clears running first, because Android calls onAnimationCancel before
    // onAnimationEnd, so only an uncancelled run snaps to the end pair.
    boolean completed = this.running;
    this.running = false;
    if (completed) {
      this.series.getVisibleRangeValue().pan(this.endX, this.endY);
    }
  }


  @Override
  public void onAnimationCancel(Animator animation) {
    this.running = false;
  }


  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float fraction = animation.getAnimatedFraction();
    double deltaX = this.endX - this.startX;
    double deltaY = (this.endY - this.startY) * (double)fraction;
    Range range = this.series.getVisibleRangeValue();
    // Example: startX 0, endX 10 and fraction 0.25 give 2.5; the second argument uses the same
    // formula on startY and endY.
    double x = this.startX + deltaX * (double)fraction;
    range.pan(x, this.startY + deltaY);
  }

  @Override
  public void clearServiceLocator() {
    this.series = null;
    this.ready = false;
  }

  @Override
  public final boolean hasServiceLocator() {
    return this.ready;
  }
}
