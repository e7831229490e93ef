/*
 * Callback contract for receiving a Subscription, T items, an error, or completion.
 */
package app.reactive;

public interface Subscriber<T> {
  public void onSubscribe(Subscription subscription);
  public void onNext(T item);
  public void onError(Throwable throwable);
  public void onComplete();
}
