/*
 * Composite modifier that forwards lifecycle, style, collection and touch calls to its child
 * modifiers, which are held in a SeriesCollection. Attaching and detaching the service locator
 * reaches the children only while the group itself holds a locator, so children are bound after
 * the group and released before it. Touch passes go to the children in index order, and
 * shouldDispatch gates each one, so a child that marks the event handled can hide it from later
 * children.
 */
package app.chart.gesture;

import java.util.Arrays;

import app.chart.annotation.Annotation;
import app.chart.axis.Axis;
import app.chart.errors.RenderHandle;
import app.chart.renderable.series.IRenderableSeriesCore;
import chart.style.ChartStyle;
import app.collection.SeriesCollection;
import app.core.lifecycle.ViewComponent;
import o.i.c.observable.CollectionChangedEventArgs;
import app.core.services.ServiceLocator;
import o.i.c.i.touch.GroupTouchTarget;
import o.i.c.i.touch.TouchState;
import app.display.ObjectHolder;
import app.util.Preconditions;

public class ChildModifierGroup extends ModifierBase implements GroupTouchTarget {

    public SeriesCollection childModifiers;
    public String groupId = "";

    /**
     * Installs an empty child collection and detaches any previous one; the new collection is
     * attached here only if a locator is already held.
     */
    public ChildModifierGroup() {
        ModifierHost[] modifiers = new ModifierHost[0];
        Preconditions.checkNotNull(modifiers, "childModifiers");
        SeriesCollection collection = new SeriesCollection(Arrays.asList(modifiers));
        SeriesCollection current = this.childModifiers;
        if (current != collection) {
            if (current != null) {
                current.clearServiceLocator();
            }
            this.childModifiers = collection;
            if (services.hasLocator) {
                collection.attach(parentSurface.getServices(), false);
            }
        }
    }

    @Override
    public void setServiceLocator(ServiceLocator locator) {
        // Super runs first so hasLocator reflects the new locator before the children are attached
        // with it.
        super.setServiceLocator(locator);
        if (services.hasLocator) {
            childModifiers.attach(locator, false);
        }
    }

    @Override
    public void onHolderChanged(ObjectHolder holder) {
        for (ModifierHost modifier : childModifiers) {
            modifier.onHolderChanged(holder);
        }
    }

    @Override
    public void clearServiceLocator() {
        // Children are detached before super clears the container, because the hasLocator check
        // would be false after that.
        if (services.hasLocator) {
            childModifiers.clearServiceLocator();
        }
        super.clearServiceLocator();
    }

    @Override
    public ViewComponent getHitArea() {
        // Null until a locator is attached, since getModifierSurface depends on it.
        return getModifierSurface();
    }

    @Override
    public void reset() {
        Preconditions.resetAll(this.childModifiers);
    }

    @Override
    public void afterTouch(TouchState ts) {
        // The count is read once, and each child sees ts after the earlier children, including any
        // handled flag they set.
        int count = childModifiers.size();
        for (int i = 0; i < count; i++) {
            ModifierHost modifier = this.childModifiers.get(i);

            if (this.shouldDispatch(ts, modifier)) {
                modifier.afterTouch(ts);
            }
        }
    }

    @Override
    public void setDataSeries(CollectionChangedEventArgs<Annotation> v) {
        childModifiers.applyToAll(v);
    }

    @Override
    public void applyStyle(ChartStyle style) {
        for (ModifierHost modifier : childModifiers) {
            modifier.applyStyle(style);
        }
    }

    @Override
    public void onStart() {
        Preconditions.startAll(childModifiers);
    }

    @Override
    public void onStop() {
        Preconditions.stopAll(childModifiers);
    }

    @Override
    public void onLayoutChanged() {
        childModifiers.refreshAll();
    }

    /**
     * A child gets the event only if it is enabled and either accepts handled events or the event
     * is not yet handled; for example, a disabled child is skipped, and so is an enabled one with
     * acceptsHandledEvents false on a handled event.
     */
    public boolean shouldDispatch(TouchState ts, ModifierHost modifier) {
        return modifier.isEnabled() && (modifier.acceptsHandledEvents() || !ts.handled);
    }

    @Override
    public void addItems(CollectionChangedEventArgs<? extends IRenderableSeriesCore> c) {
        Preconditions.addItemsToAll(childModifiers, c);
    }

    @Override
    public void addSeries(CollectionChangedEventArgs<Axis> c) {
        Preconditions.addSeriesToAll(childModifiers, c);
    }

    @Override
    public void removeSeries(CollectionChangedEventArgs<Axis> c) {
        Preconditions.removeSeriesFromAll(childModifiers, c);
    }

    @Override
    public void applyRenderHandle(RenderHandle handle) {
        childModifiers.onRangeChanged(handle);
    }

    @Override
    public void onTouch(TouchState ts) {
        // Uses the same gating as afterTouch, so a handled flag raised by one child, as gesture
        // modifiers do, stops later children that do not accept handled events.
        int count = childModifiers.size();
        for (int i = 0; i < count; i++) {
            ModifierHost modifier = this.childModifiers.get(i);

            if (this.shouldDispatch(ts, modifier)) {
                modifier.onTouch(ts);
            }
        }
    }

    @Override
    public void removeItems(CollectionChangedEventArgs<? extends IRenderableSeriesCore> c) {
        Preconditions.removeItemsFromAll(childModifiers, c);
    }

    @Override
    public final String getGroupId() {
        return groupId;
    }

}
