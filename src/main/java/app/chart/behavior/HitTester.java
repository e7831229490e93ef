/*
 * Hit tester bound through a service locator; hitTest writes its result into info.
 */
package app.chart.behavior;

import app.core.lifecycle.ServiceBinder;

public interface HitTester extends ServiceBinder {
  void hitTest(HitTestInfo info);
}
