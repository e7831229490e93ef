/*
 * Binds a component to the Axis held by a service locator. setServiceLocator looks up the axis,
 * stores it, sets the attached flag and then calls onAxisAttached with it. clearServiceLocator and
 * dispose both call onAttach, and hasServiceLocator simply reports the flag.
 */
package app.chart.axis;

import app.chart.errors.RenderPhase;
import app.core.lifecycle.Disposable;
import app.core.lifecycle.DisposableBase;
import app.core.lifecycle.ServiceBinder;
import app.core.services.ServiceLocator;

public abstract class AxisComponentBase extends DisposableBase implements RenderPhase, ServiceBinder, Disposable {

    // Локальная ссылка на ось
    public Axis axisRef;
    public boolean attached;

    public abstract void onAxisAttached(Axis axis);

    @Override
    public void setServiceLocator(ServiceLocator services) {
        final Axis axis = this.axisRef = services.getService(Axis.class);
        this.attached = true;
        this.onAxisAttached(axis);
    }

    @Override
    public void clearServiceLocator() {
        // onAttach runs before axisRef is cleared, so a subclass can still reach the axis from it.
        onAttach();
        this.axisRef = null;
        this.attached = false;
    }

    @Override
    public final boolean hasServiceLocator() {
        return attached;
    }

    public abstract void onAttach();

    @Override
    public void dispose() {
        onAttach();
    }
}
