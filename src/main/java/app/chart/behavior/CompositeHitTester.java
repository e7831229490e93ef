/*
 * Chains two hit testers over one shared HitTestInfo and passes service-locator attach and detach
 * to both, first then second.
 */
package app.chart.behavior;

import app.core.services.ServiceLocator;

/**
 * Hit-tests with the first tester, then with the second when the first found nothing.
 */
public class CompositeHitTester implements HitTester {
  public final HitTester first;
  public final HitTester second;

  public CompositeHitTester(HitTester first, HitTester second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void hitTest(HitTestInfo info) {
    first.hitTest(info);
    // The second tester gets the same info object, along with anything the first wrote into it.
    if (!info.isHit) {
      second.hitTest(info);
    }
  }

  @Override
  public void setServiceLocator(ServiceLocator locator) {
    first.setServiceLocator(locator);
    second.setServiceLocator(locator);
  }

  @Override
  public void clearServiceLocator() {
    first.clearServiceLocator();
    second.clearServiceLocator();
  }

  @Override
  public boolean hasServiceLocator() {
    // Only the first is asked; this matches the second as long as locators are set and cleared
    // through this class.
    return first.hasServiceLocator();
  }
}
