/*
 * Holds the monitor screen's state: the dashboard's parameter list, an active flag, a view
 * reference and a map of scheduled tasks keyed by string. buildParamList creates a default set of
 * 17 parameters. paramList is not filled here, so getParamList and getParam throw an
 * uninitialized-property exception until something assigns it. The dialog listeners read this list
 * and change it directly, and their changes are visible to every holder of the reference.
 */
package app.ui.dialog;

import android.view.View;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

import app.language.AppGlobals;

import app.model.Parameter;

import kotlin.jvm.internal.Intrinsics;

public final class MonitorParamsViewModel extends ViewModel {
    public boolean active;
    public ArrayList<Parameter> paramList;
    public View paramView;
    /**
     * LinkedHashMap iterates in insertion order, so tasks are visited in the order they were
     * scheduled.
     */
    public Map<String, ScheduledFuture<?>> scheduledTasks = new LinkedHashMap<>();

    public final ArrayList<Parameter> buildParamList() {
        // If the shared repository is null, this throws NullPointerException before any list is
        // built.
        Objects.requireNonNull(AppGlobals.getSharedRepository());
        ArrayList<Parameter> arrayList = new ArrayList<>();
        // The first argument runs from 0 to 16 in list order, so each entry's index matches its
        // position. Every entry gets the text "..." in the same argument slot.
        arrayList.add(new Parameter(0, "Frequency Command", "0x2102", 0.01d, "Hz", "...", false));
        arrayList.add(new Parameter(1, "Output Frequency", "0x2103", 0.01d, "Hz", "...", false));
        arrayList.add(new Parameter(2, "Output Current", "0x2104", 0.01d, "A", "...", false));
        arrayList.add(new Parameter(3, "DC Bus Voltage", "0x2105", 0.1d, "V", "...", true));
        arrayList.add(new Parameter(4, "Output Voltage", "0x2106", 0.1d, "V", "...", false));
        arrayList.add(new Parameter(5, "Motor Speed", "0x210C", 1.0d, "rpm", "...", false));
        arrayList.add(new Parameter(6, "IGBT Temperature", "0x220E", 0.1d, "°C", "...", true));
        arrayList.add(new Parameter(7, "CAP Temperature", "0x220F", 0.1d, "°C", "...", true));
        arrayList.add(new Parameter(8, "AVI Analog Input", "0x220B", 0.01d, "%", "...", true));
        arrayList.add(new Parameter(9, "ACI Analog Input", "0x220C", 0.01d, "%", "...", false));
        arrayList.add(new Parameter(10, "PID Feedback", "0x220A", 0.01d, "%", "...", false));
        arrayList.add(new Parameter(11, "PID Reference", "0x222E", 0.01d, "%", "...", false));
        arrayList.add(new Parameter(12, "PID Frequency", "0x2230", 0.01d, "Hz", "...", false));
        // Active Fault and Active Warning share the address 0x2100, so the address alone does not
        // identify an entry.
        arrayList.add(new Parameter(13, "Active Fault", "0x2100", 1.0d, "", "...", false));
        arrayList.add(new Parameter(14, "Active Warning", "0x2100", 1.0d, "", "...", false));
        arrayList.add(new Parameter(15, "DI Status", "0x2210", 1.0d, "", "...", false));
        arrayList.add(new Parameter(16, "DO Status", "0x2211", 1.0d, "", "...", false));
        return arrayList;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers land in the view model.
     */
    public final ArrayList<Parameter> getParamList() {
        ArrayList<Parameter> arrayList = this.paramList;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("paramList");
        throw null;
    }

    /**
     * position goes straight to ArrayList.get, so a value outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public final Parameter getParam(int position) {
        ArrayList<Parameter> arrayList = this.paramList;
        if (arrayList != null) {
            return arrayList.get(position);
        }
        Intrinsics.throwUninitializedPropertyAccessException("paramList");
        throw null;
    }
}
