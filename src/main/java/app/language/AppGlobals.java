/*
 * Process-wide holder of shared application objects kept in static fields: the working folder,
 * preferences, database repository, logger, a busy flag as LiveData, the trend-receiving flag and
 * the last message. The static initializer seeds busyState with FALSE and lastMessage with an
 * empty string. Folder, prefs, repository and logger have no default, and their getters throw an
 * uninitialized-property exception until something assigns them, so setup must store them before
 * first use. Only databaseRepos and sharedRepository have setters; folderName and logger are
 * assigned through their public fields.
 */
package app.language;

import java.io.File;

import app.core.services.AppLogger;
import app.model.AppPrefs;
import app.model.DdfRepository;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

public final class AppGlobals {
    public static File folderName;
    public static AppPrefs sharedRepository;
    public static DdfRepository databaseRepos;
    public static AppLogger logger;
    public static boolean initialized;
    /**
     * Observable busy indicator. It starts as FALSE, so observers get a non-null value from the
     * first read.
     */
    public static MutableLiveData<Boolean> busyState;
    /** Set while the trend screen takes its replies into the chart (TrendFragment). */
    public static boolean trendReceiving;
    public static String lastMessage;
    /**
     * The instance carries no data, because every value lives in a static field.
     */
    private static final AppGlobals INSTANCE = new AppGlobals();

    static {
        MutableLiveData<Boolean> state = new MutableLiveData<>();
        state.setValue(Boolean.FALSE);
        busyState = state;
        lastMessage = "";
    }

    public static AppGlobals getInstance() {
        return INSTANCE;
    }

    public static final void setLastMessage(String value) {
        lastMessage = value;
    }

    public static final void setDatabaseRepos(DdfRepository value) {
        databaseRepos = value;
    }

    public static final void setSharedRepository(AppPrefs value) {
        sharedRepository = value;
    }

    public static final DdfRepository getDatabaseRepos() {
        DdfRepository repos = databaseRepos;
        if (repos == null) {
            // throwUninitializedPropertyAccessException always throws, so this getter never
            // returns null. The same pattern guards the other three getters.
            Intrinsics.throwUninitializedPropertyAccessException("databaseRepos");
        }

        return repos;
    }

    public static final File getFolderName() {
        File folder = folderName;
        if (folder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("folderName");
        }

        return folder;
    }

    public static final AppLogger getLogger() {
        AppLogger appLogger = logger;
        if (appLogger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("Logger");
        }

        return appLogger;
    }

    public static final AppPrefs getSharedRepository() {
        AppPrefs prefs = sharedRepository;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedRepository");
        }

        return prefs;
    }
}
