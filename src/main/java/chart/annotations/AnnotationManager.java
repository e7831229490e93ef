/*
 * Keeps a chart surface's annotations in step with AnnotationBase events. The constructor
 * subscribes to the host's EventBus service, and each message then passes this manager to every
 * annotation in the host's list through setCoordinates. A null list is skipped.
 */
package chart.annotations;

import java.util.ArrayList;
import java.util.Objects;

import app.chart.ChartSurface;
import app.chart.annotation.Annotation;
import app.core.functional.Consumer;
import app.core.lifecycle.DisposableHandle;
import app.core.lifecycle.RefCountedDisposable;
import o.i.c.i.events.EventBus;

public class AnnotationManager implements Annotatable {
  public final ChartSurface host;

  public AnnotationManager(ChartSurface host) {
    this.host = host;
    host.getServices().getService(EventBus.class).subscribe(AnnotationBase.class, new Consumer() {
      @Override
      public void accept(Object message) {
        AnnotationBase event = (AnnotationBase)message;
        AnnotationManager manager = AnnotationManager.this;
        Objects.requireNonNull(event);
        // Disposed in the finally block even if getAnnotations or an annotation throws; the handle
        // must be a RefCountedDisposable or that cast fails.
        DisposableHandle handle = manager.host.getHandle();

        try {
          ArrayList annotations = manager.host.getAnnotations();
          if (annotations != null) {
            int count = annotations.size();

            for(int index = 0; index < count; ++index) {
              ((Annotation)annotations.get(index)).setCoordinates(manager);
            }
          }
        } finally {
          ((RefCountedDisposable)handle).dispose();
        }
      }
    }, true);
  }
}
