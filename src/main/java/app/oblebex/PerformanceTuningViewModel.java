package app.oblebex;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import app.model.Parameter;

/**
 * The performance tuning page's state: its 34 parameters (null until the page builds them), which
 * the page's adapter edits in place, its scheduled tasks and whether reads may go out.
 */
public final class PerformanceTuningViewModel extends AndroidViewModel {
  public Map<String, ScheduledFuture<?>> scheduledTasks = new LinkedHashMap<>();

  public ArrayList<Parameter> paramList;

  public boolean ready;

  public PerformanceTuningViewModel(Application application) {
    super(application);
  }

  /** The list, once built (the page builds it in onCreateView). */
  public ArrayList<Parameter> requireParamList() {
    if (paramList == null) throw new IllegalStateException("paramList");
    return paramList;
  }

  /** The same list, as the adapter edits it. */
  public ArrayList<Parameter> items() {
    return requireParamList();
  }
}
