/*
 * Adds an Android context getter and a visibility setter to the annotation options.
 */
package app.chart.axis;

import app.chart.annotation.AnnotationOptions;

public interface SelectableSeries extends AnnotationOptions {
  android.content.Context getContext();

  void setVisibility(int visibility);

}
