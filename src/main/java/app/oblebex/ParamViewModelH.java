/*
 * Android view model holding an insertion-ordered map of ScheduledFuture objects keyed by String,
 * a Parameter list read through getParamList, and a ready flag that starts false; the constructor
 * rejects a null Application.
 */
package app.oblebex;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.internal.Intrinsics;

import app.model.Parameter;

public final class ParamViewModelH extends AndroidViewModel {
  public Map<String, ScheduledFuture<?>> scheduledTasks = new LinkedHashMap<>();

  public ArrayList<Parameter> paramList;

  public final ArrayList<Parameter> getParamList() {
    // Throws UninitializedPropertyAccessException naming paramList until something assigns the
    // field.
    if (paramList != null) {
      return paramList;
    }
    Intrinsics.throwUninitializedPropertyAccessException("paramList");
    throw null;
  }

  public boolean ready;

  public ParamViewModelH(Application application) {
    super(application);
    if (application != null) {
    } else {
      Intrinsics.checkNotNullParameter(null, "application");
      throw null;
    }
  }
}
