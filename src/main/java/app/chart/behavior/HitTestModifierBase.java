/*
 * Base for hit testers that judge a touch position. Setting the service locator binds the
 * renderable series and its model of modelClass; clearing it drops them. Subclasses read series in
 * hitTest, so setServiceLocator must have run first.
 */
package app.chart.behavior;

import app.chart.model.RenderableSeriesModel;
import app.chart.renderable.series.IRenderableSeries;
import app.core.services.ServiceLocator;
import app.util.Preconditions;

public abstract class HitTestModifierBase<T extends
  RenderableSeriesModel>
  implements HitTester {

  public IRenderableSeries renderableSeries;

  public T series;

  public final Class<T> modelClass;

  public boolean isLoaded;

  public HitTestModifierBase(Class<T> modelClass) {
    this.modelClass = modelClass;
  }

  @Override
  public void setServiceLocator(ServiceLocator locator) {
    this.renderableSeries = locator.getService(IRenderableSeries.class);
    this.series = (T) Preconditions.getSeriesModel(
      this.renderableSeries.getSeriesContext(),
      this.modelClass);

    // Set only after both lookups return, so hasServiceLocator stays false if either throws.
    this.isLoaded = true;
  }

  @Override
  public void clearServiceLocator() {
    this.renderableSeries = null;
    this.series = null;
    this.isLoaded = false;
  }

  @Override
  public final boolean hasServiceLocator() {
    return this.isLoaded;
  }
}
