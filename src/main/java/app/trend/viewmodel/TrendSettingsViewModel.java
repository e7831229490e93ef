/*
 * Keeps the enabled flag and size limit for two kinds of saved files, slot 0 for param files and
 * slot 1 for trend files, loading both at construction and saving each change through a background
 * task. Reads go straight to the arrays, so getters see a new value before its save finishes.
 */
package app.trend.viewmodel;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.lifecycle.ViewModel;

import java.util.Objects;

import app.language.AppGlobals;
import app.model.AppPrefs;
import app.model.SaveParamFileLimitTask;
import app.model.SaveParamFileStatusTask;
import app.model.SaveTrendFileLimitTask;
import app.model.SaveTrendFileStatusTask;
import kotlin.jvm.internal.Intrinsics;

public final class TrendSettingsViewModel extends ViewModel {

  public Integer[] limits;

  public Integer[] values;

  public Boolean[] enabledFlags;

  /**
   * Indexes outside 0 and 1 throw ArrayIndexOutOfBoundsException here and in the other getters.
   */
  public final boolean isEnabled(int fileIndex) {
    return this.enabledFlags[fileIndex];
  }

  public final int getLimit(int fileIndex) {
    return this.limits[fileIndex];
  }

  public final void setEnabled(int fileIndex,
                               boolean enabled) {
    this.enabledFlags[fileIndex] = enabled;
    // Index 0 saves the param file status and every other index saves the trend file status; the
    // flag itself is written at fileIndex.
    if (fileIndex == 0) {
      Objects.requireNonNull(AppGlobals.getSharedRepository());
      new SaveParamFileStatusTask(enabled)
          .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    } else {
      Objects.requireNonNull(AppGlobals.getSharedRepository());
      new SaveTrendFileStatusTask(enabled)
          .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

  }

  public final int getValue(int fileIndex) {
    return this.values[fileIndex];
  }

  public final void setLimit(int fileIndex,
                             int limit) {
    // Any index other than 0 writes slot 1, so setLimit(3, 10) sets limits[1] to 10 and saves it
    // as the trend file limit.
    if (fileIndex == 0) {
      this.limits[0] = limit;
      Objects.requireNonNull(AppGlobals.getSharedRepository());
      new SaveParamFileLimitTask(limit)
          .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    } else {
      this.limits[1] = limit;
      Objects.requireNonNull(AppGlobals.getSharedRepository());
      new SaveTrendFileLimitTask(limit)
          .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

  }

  public TrendSettingsViewModel() {
    Integer[] zeros = new Integer[2];
    for (int i = 0; i < 2; i++) {
      zeros[i] = 0;
    }

    this.values = zeros;
    Boolean[] flags = new Boolean[2];
    flags[0] = AppGlobals.getSharedRepository().getParamFileStatus();
    Objects.requireNonNull(AppGlobals.getSharedRepository());
    SharedPreferences statusPreferences = AppPrefs.preferences;
    Boolean trendFileStatus;
    // TrendFileStatus defaults to false and TrendFileLimit to 0 when absent; if
    // AppPrefs.preferences is null, throwNpe throws NullPointerException, so preferences must be
    // set up before this view model is built.
    if (statusPreferences != null) {
      trendFileStatus = statusPreferences.getBoolean("TrendFileStatus", false);
    } else {
      trendFileStatus = null;
    }
    if (trendFileStatus == null) {
      Intrinsics.throwNpe();
    }

    flags[1] = trendFileStatus.booleanValue();
    this.enabledFlags = flags;
    Integer[] fileLimits = new Integer[2];
    fileLimits[0] = AppGlobals.getSharedRepository().getParamFileLimit();
    Objects.requireNonNull(AppGlobals.getSharedRepository());
    SharedPreferences limitPreferences = AppPrefs.preferences;
    Integer trendFileLimit;
    if (limitPreferences != null) {
      trendFileLimit = limitPreferences.getInt("TrendFileLimit", 0);
    } else {
      trendFileLimit = null;
    }
    if (trendFileLimit == null) {
      Intrinsics.throwNpe();
    }

    fileLimits[1] = trendFileLimit.intValue();
    this.limits = fileLimits;
  }
}
