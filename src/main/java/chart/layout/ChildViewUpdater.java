/*
 * Observer that applies list changes to a ViewGroup. Each removed view is detached from the parent
 * and each added view is attached, and every step is posted through UiThread.
 */
package chart.layout;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import o.i.c.observable.CollectionChangedEventArgs;
import o.i.c.observable.CollectionObserver;
import o.i.c.observable.ObservableList;
import app.watermark.UiThread;

// Mirrors changes of the observed view list onto the parent, on the UI thread
public final class ChildViewUpdater implements CollectionObserver<View> {
  public final ViewGroup parent;

  @Override
  public void onCollectionChanged(ObservableList<View> list, CollectionChangedEventArgs<View> args) {
    // Old items are handled before new ones, so a view listed in both is removed before it is
    // added again.
    List<View> oldItems = args.oldItems;

    for (int i = 0; i < oldItems.size(); ++i) {
      // A final local, so each posted Runnable captures its own view rather than the changing loop
      // index.
      final View view = oldItems.get(i);
      UiThread.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ChildViewUpdater.this.parent.removeView(view);
        }
      });
    }

    List<View> newItems = args.newItems;

    for (int i = 0; i < newItems.size(); ++i) {
      final View view = newItems.get(i);
      UiThread.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ChildViewUpdater.this.parent.addView(view);
        }
      });
    }

  }

  public ChildViewUpdater(ViewGroup parent) {
    this.parent = parent;
  }
}
