/*
 * Pools label layout holders in a static queue shared by all renderers. obtain reuses a queued
 * holder or creates one, then builds a fresh single-line StaticLayout for the text and attaches
 * the caller's insets. recycleAll clears holders and returns them to the queue. The size helpers
 * add the insets to the text layout's own size.
 */
package app.chart.axis;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import o.i.c.i.queue.MessageQueue;
import app.core.functional.Supplier;
import app.core.lifecycle.Clearable;

import java.util.List;

public final class PooledLabelLayout implements Clearable {
  public StaticLayout layout;
  public LayoutInsets info;

  public static final MessageQueue<PooledLabelLayout> pool = new MessageQueue<>(new Supplier<PooledLabelLayout>() {
    @Override
    public PooledLabelLayout get() {
      return new PooledLabelLayout();
    }
  });

  public static PooledLabelLayout obtain(CharSequence text, TextPaint paint, LayoutInsets info) {
    // Reuse a pooled instance when one is available
    Object pooled;
    // Only queue access and creation are guarded by the pool lock; the StaticLayout is built
    // outside it, so the lock is held only briefly.
    synchronized (pool.lock) {
      if (pool.queue.size() > 0) {
        pooled = pool.queue.remove();
      } else {
        // pending counts the holders created because the queue was empty.
        pool.pending++;
        pooled = pool.handler.get();
      }
    }
    PooledLabelLayout item = (PooledLabelLayout) pooled;
    float textWidth = Layout.getDesiredWidth(text, paint);
    Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    // The layout width is the desired text width rounded up, so the text fits on one line (40.2
    // becomes 41).
    item.layout = new StaticLayout(text, paint, (int) Math.ceil(textWidth), alignment, 1, 0, false);
    item.info = info;
    return item;
  }

  /**
   * Each holder is cleared before it is queued, so a recycled holder has a null layout and null
   * insets. The caller's list is emptied afterwards, so none of its entries can be reused by
   * mistake.
   */
  public static void recycleAll(List<PooledLabelLayout> items) {
    for (int i = 0, itemsSize = items.size(); i < itemsSize; i++) {
      PooledLabelLayout item = items.get(i);
      item.clear();
      synchronized (pool.lock) {
        pool.queue.add(item);
      }
    }
    items.clear();
  }

  public final float height() {
    return layout.getHeight();
  }

  /**
   * Layout height plus the top and bottom insets; for example, 14 + 2 + 2 = 18.
   */
  public final float totalHeight() {
    return info.top + info.bottom + height();
  }

  /**
   * Layout width plus the left and right insets; it throws if called after clear, because both
   * fields are null then.
   */
  public final float width() {
    return (float) info.left + layout.getWidth() + info.right;
  }

  @Override
  public void clear() {
    layout = null;
    info = null;
  }
}
