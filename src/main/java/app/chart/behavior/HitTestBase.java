/*
 * Base for hit testers that find the nearest point. setServiceLocator looks up the renderable
 * series and its model of modelType, then sets the loaded flag; clearServiceLocator drops both.
 * findNearestHit reads model, so setServiceLocator must run first.
 */
package app.chart.behavior;

import app.chart.model.RenderableSeriesModel;
import app.chart.renderable.series.IRenderableSeries;
import app.core.lifecycle.ServiceBinder;
import app.core.services.ServiceLocator;
import app.util.Preconditions;

public abstract class HitTestBase<T extends RenderableSeriesModel>
  implements ServiceBinder {

  public IRenderableSeries renderableSeries;

  public T model;

  /**
   * Class token passed to Preconditions.getSeriesModel to pick which model to fetch.
   */
  public final Class<T> modelType;

  public boolean isLoadedFlag;

  public HitTestBase(Class<T> modelType) {
    this.modelType = modelType;
  }

  @Override
  public void setServiceLocator(ServiceLocator locator) {
    this.renderableSeries = locator.getService(IRenderableSeries.class);
    this.model = (T) Preconditions.getSeriesModel(
      this.renderableSeries.getSeriesContext(),
      this.modelType);

    // Set only after both lookups return, so hasServiceLocator stays false if either throws.
    this.isLoadedFlag = true;
  }

  public abstract void findNearestHit(
    HitTestInfo info,
    float x,
    float y);

  @Override
  public void clearServiceLocator() {
    this.renderableSeries = null;
    this.model = null;
    this.isLoadedFlag = false;
  }

  @Override
  public final boolean hasServiceLocator() {
    return this.isLoadedFlag;
  }
}
