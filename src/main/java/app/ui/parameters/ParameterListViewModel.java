/*
 * Holds the parameter list rows and a map from string keys to scheduled futures across
 * configuration changes; LinkedHashMap keeps the map in insertion order.
 */
package app.ui.parameters;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import androidx.lifecycle.ViewModel;

import app.data.entity.ParamItem;

public final class ParameterListViewModel extends ViewModel {
    public ArrayList<ParamItem> parameterItems = new ArrayList<>();
    public Map<String, ScheduledFuture<?>> scheduledTasks = new LinkedHashMap();
}
