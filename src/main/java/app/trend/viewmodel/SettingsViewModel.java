/*
 * Holds the selected User setting, read from the shared repository when the view model is created,
 * and persists a new selection in the background.
 */
package app.trend.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;

import java.util.Objects;

import app.language.AppGlobals;
import app.model.SaveUserTask;
import app.model.User;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsViewModel extends AndroidViewModel {

  public User selectedSetting = AppGlobals.getSharedRepository().getUser();

  public final void setSelectedSetting(User user) {
    this.selectedSetting = user;
    Objects.requireNonNull(AppGlobals.getSharedRepository());
    // The field changes at once while SaveUserTask writes on the thread pool, so the call does not
    // wait for the save.
    new SaveUserTask(user)
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }

  public SettingsViewModel(Application application) {
    super(application);
    Intrinsics.checkParameterIsNotNull(application, "application");
  }
}
