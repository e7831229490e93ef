/*
 * Keeps the monitor screen's state: the parameters being monitored, a root view, an active flag
 * and scheduled tasks keyed by string. paramList starts unset and must be assigned, for example
 * from createDefaultParams, before getParamList or getParam is called; otherwise both throw
 * UninitializedPropertyAccessException.
 */
package app.monitor.dialogs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

import app.language.AppGlobals;
import app.model.Parameter;

import androidx.lifecycle.ViewModel;

public final class MonitorParamsViewModel extends ViewModel {
    public ArrayList<Parameter> paramList;
    public View rootView;
    public boolean active;
    /**
     * LinkedHashMap keeps the tasks in insertion order, so iterating it visits them in the order
     * they were added.
     */
    public Map<String, ScheduledFuture<?>> pendingTasks = new LinkedHashMap<>();

    /**
     * Builds a fresh list of sixteen parameters on each call. Each entry's first argument equals
     * its index, 0 through 15, so getParam(i) on this list returns the entry numbered i. Only the
     * last entry has false as its final flag.
     */
    public final ArrayList<Parameter> createDefaultParams() {
        // Throws NullPointerException when the shared repository is not available, before any list
        // is built.
        Objects.requireNonNull(AppGlobals.getSharedRepository());
        ArrayList<Parameter> list = new ArrayList<>();
        list.add(new Parameter(0, "Frequency Command", "0x2102", 0.01, "F", "...", true));
        list.add(new Parameter(1, "Output Frequency", "0x2103", 0.01, "Hz", "...", true));
        list.add(new Parameter(2, "Output Current", "0x2104", 0.01, "A", "...", true));
        list.add(new Parameter(3, "DC BUS Voltage", "0x2105", 0.1, "V", "...", true));
        list.add(new Parameter(4, "Output Voltage", "0x2106", 0.1, "V", "...", true));
        list.add(new Parameter(5, "Current Step Number", "0x2107", 1.0, "", "...", true));
        list.add(new Parameter(6, "Multi Function Display", "0x2116", 1.0, "", "...", true));
        list.add(new Parameter(7, "User Defined Setting", "0x2201", 1.0, "", "...", true));
        list.add(new Parameter(8, "AUI1 Analog Input", "0x2203", 1.0, "", "...", true));
        list.add(new Parameter(9, "AUI2 Analog Input", "0x2204", 1.0, "", "...", true));
        list.add(new Parameter(10, "Reserved", "0x2205", 1.0, "", "...", true));
        list.add(new Parameter(11, "IGBT Temperature", "0x2206", 0.1, "°C", "...", true));
        list.add(new Parameter(12, "Heat Sink Temperature", "0x2207", 0.1, "°C", "...", true));
        list.add(new Parameter(13, "Digital Input State", "0x2208", 0.01, "", "...", true));
        list.add(new Parameter(14, "Digital Output State", "0x2209", 0.01, "", "...", true));
        list.add(new Parameter(15, "LED Indicators", "0x2101", 1.0, "", "...", false));
        return list;
    }

    public final ArrayList<Parameter> getParamList() {
        ArrayList<Parameter> list = this.paramList;
        if (list != null) {
            return list;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("paramList");
            throw null;
        }
    }

    public final Parameter getParam(int position) {
        ArrayList<Parameter> list = this.paramList;
        if (list != null) {
            // An index outside 0..size-1 throws IndexOutOfBoundsException from ArrayList.get; the
            // check that follows rejects a null element.
            Object item = list.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "paramList[position]");
            return (Parameter) item;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("paramList");
            throw null;
        }
    }
}
