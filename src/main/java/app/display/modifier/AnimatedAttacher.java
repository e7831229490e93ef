/*
 * Attaches and detaches axes by passing them to the chart's layout manager, with an animate flag
 * fixed at construction, instead of binding a service locator to them. Both collection-change
 * entry points first fetch the layout manager from the host, which must be a chart surface, then
 * run the inherited detach and attach loops, and then drop the reference again.
 */
package app.display.modifier;

import app.chart.ChartSurface;
import app.chart.ChartView;
import app.chart.axis.Axis;
import app.core.lifecycle.ServiceBinder;
import o.i.c.observable.CollectionChangedEventArgs;
import o.i.c.observable.ObservableList;
import app.core.services.ServiceLocator;
import app.layout.LayoutManager;
import app.layout.DefaultLayoutManager;

public class AnimatedAttacher extends SeriesAttacher {
	public final boolean animate;
	/**
	 * Set only while applyChanges or onCollectionChanged runs. The four attach and detach
	 * overrides read it, and they require it to be non-null and a DefaultLayoutManager.
	 */
	public LayoutManager layoutManager;

	public AnimatedAttacher(ChartView chartView, int i, boolean z) {
		super(chartView, i);
		this.animate = z;
	}

	@Override
	public void applyChanges(ObservableList observableList, ObservableList observableList2) {
		layoutManager = ((ChartSurface) host).getLayoutManager();
		super.applyChanges(observableList, observableList2);
		layoutManager = null;
	}

	@Override
	public void onCollectionChanged(ObservableList observableList, CollectionChangedEventArgs collectionChangedEventArgs) {
		layoutManager = ((ChartSurface) host).getLayoutManager();
		super.onCollectionChanged(observableList, collectionChangedEventArgs);
		layoutManager = null;
	}

	@Override
	public void attachItem(ServiceBinder serviceBinder, ServiceLocator serviceLocator) {
		((DefaultLayoutManager) layoutManager).attachSeries((Axis) serviceBinder, animate);
	}

	@Override
	public void attachObject(Object obj, ServiceLocator serviceLocator) {
		((DefaultLayoutManager) layoutManager).attachSeries((Axis) obj, animate);
	}

	@Override
	public void detachItem(ServiceBinder serviceBinder) {
		((DefaultLayoutManager) layoutManager).detachSeries((Axis) serviceBinder);
	}

	@Override
	public void detachObject(Object obj) {
		((DefaultLayoutManager) layoutManager).detachSeries((Axis) obj);
	}
}
