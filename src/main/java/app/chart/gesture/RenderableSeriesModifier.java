/*
 * Binds a series host to the surface's renderable series while selectionNotifier is true. Setting
 * the locator attaches the host and binds the registry, reset rebinds it, and clearing the locator
 * unbinds the registry before clearing the host and then the base.
 */
package app.chart.gesture;

import app.chart.interaction.InteractionBase;
import app.chart.interaction.SeriesFilterBase;
import app.core.services.ServiceLocator;
import app.core.lifecycle.ObservableBoolean;

/**
 * Provides a base class for modifiers interacting with renderable series
 */
public abstract class RenderableSeriesModifier extends TouchDragModifierBase {
  public final SeriesFilterBase<?> seriesHost;
  /**
   * Starts true; a change enables or disables the host only once a locator is set.
   */
  public final ObservableBoolean selectionNotifier = new ObservableBoolean(new ObservableBoolean.BooleanListener() {
    @Override
    public void onChanged(boolean oldValue, boolean newValue) {
      if(services.hasLocator) seriesHost.setEnabled(newValue);
    }
  }, true);

  public RenderableSeriesModifier(SeriesFilterBase<?> seriesHost) {
    this.seriesHost = seriesHost;
  }
 
  @Override
  public void setServiceLocator(final ServiceLocator locator) {
    super.setServiceLocator(locator);
    InteractionBase.attach(seriesHost, this, selectionNotifier.value);
    updateRenderableSeries();
  }
  
  public final void updateRenderableSeries(){
    // Clearing first leaves no registry when selection is off.
    seriesHost.setRegistry(null);
    if(selectionNotifier.value){
      seriesHost.setRegistry(parentSurface.getRenderableSeries());
    }
  }

  @Override
  public void reset() {
    updateRenderableSeries();
  }

  @Override
  public void clearServiceLocator() {
    seriesHost.setRegistry(null);
    seriesHost.clearServiceLocator();
    super.clearServiceLocator();
  }
}
