package app.oblebex;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import app.model.Parameter;

/**
 * The motor tuning pages' state (encoder page and tuning page, one instance per page): the page's
 * parameter list (null until the page builds it), its scheduled tasks and whether reads may go out.
 * The pages reach the list as paramList/parameters and read it as getParamList/getParameterList.
 */
public final class MotorTuningViewModel extends AndroidViewModel {
  public Map<String, ScheduledFuture<?>> scheduledTasks = new LinkedHashMap<>();

  public ArrayList<Parameter> paramList;

  public boolean ready;

  public MotorTuningViewModel(Application application) {
    super(application);
  }

  public ArrayList<Parameter> getParamList() {
    return paramList;
  }

  public ArrayList<Parameter> getParameterList() {
    return paramList;
  }

  public ArrayList<Parameter> getParameters() {
    return paramList;
  }

  public void setParameters(ArrayList<Parameter> parameters) {
    paramList = parameters;
  }
}
