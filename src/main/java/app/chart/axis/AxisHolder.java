/*
 * Holds the Axis resolved from a service locator so that dependants can reach it after binding and
 * lose it on unbinding.
 */
package app.chart.axis;

import app.core.lifecycle.ServiceBinder;
import app.core.services.ServiceLocator;

@SuppressWarnings("WeakerAccess")
public class AxisHolder implements ServiceBinder {
  public Axis axis;

  @Override
  public void setServiceLocator(ServiceLocator serviceLocator) {
    // If the locator has no Axis service this stores null, and hasServiceLocator then reports the
    // holder as unbound.
    axis = serviceLocator.getService(Axis.class);
  }

  @Override
  public void clearServiceLocator() {
    axis = null;
  }

  @Override
  public boolean hasServiceLocator() {
    return axis != null;
  }
}
