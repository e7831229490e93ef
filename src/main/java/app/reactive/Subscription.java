/*
 * Handle with two calls: request, taking a long count n, and cancel.
 */
package app.reactive;

public interface Subscription {
  public void request(long n);
  public void cancel();
}
