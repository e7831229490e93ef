/*
 * Keeps a map from string keys to scheduled futures, in insertion order, across configuration
 * changes.
 */
package app.ui.parameters;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import androidx.lifecycle.ViewModel;

public final class ParameterScheduleViewModel extends ViewModel {
    public Map<String, ScheduledFuture<?>> scheduledTasks = new LinkedHashMap();
}
