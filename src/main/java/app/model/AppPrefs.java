/*
 * Reads and writes app settings in one SharedPreferences store held in static fields. Lists and
 * the user record are kept as JSON strings. Getters parse them with Gson through the TypeToken
 * subclasses and fall back to empty lists or defaults when a key is absent. Most savers hand their
 * data to a task that runs on AsyncTask.THREAD_POOL_EXECUTOR and writes through the shared editor,
 * but the two trend savers write on the calling thread. Nothing here assigns preferences or
 * editor, so both must be set before any call; otherwise list reads fall back, some scalar reads
 * throw and writes do nothing.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.data.entity.ParamItem;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class AppPrefs {
    /**
     * Volatile, so a value written by one thread is seen by the others.
     */
    public static volatile AppPrefs instance;
    /**
     * Shared by every save path here and in the task classes; each writer checks it for null and
     * skips both the put and the apply when it is null.
     */
    public static  SharedPreferences.Editor editor;
    /**
     * Backs every getter. When it is null, the list getters return their empty or default result,
     * getFwVersion and getQipCode return null, and the language, limit, status, feature and
     * switch-text getters throw.
     */
    public static  SharedPreferences preferences;

    /**
     * Reads the first key and tries the second key only when the first is absent. When both keys
     * are missing, the two defaults below are returned, so the result is empty only when the
     * stored JSON is an empty array.
     */
    public final ArrayList<Parameter> getElevatorDocumentParams() {

        Gson kVar = new Gson();

        SharedPreferences sharedPreferences = preferences;

        String string = sharedPreferences != null ? sharedPreferences.getString("ElevatorDocumentParameters", null) : null;
        ArrayList<Parameter> arrayList = new ArrayList<>();

        if (string != null) {
            Object d = kVar.fromJson(string, new ElevatorParamsType().getType());
            // Gson returns null for stored text that is the JSON literal null, and this check then
            // throws instead of handing back a null list.
            Intrinsics.checkNotNullExpressionValue(d, "obj.fromJson(jsonPreferences, type)");
            arrayList = (ArrayList) d;
        } else {
            Gson kVar2 = new Gson();
            SharedPreferences sharedPreferences2 = preferences;
            String string2 = sharedPreferences2 != null ? sharedPreferences2.getString("ElevatorDDFDocumentParameters", null) : null;
            if (string2 != null) {
                // The second key is parsed with its own token into the same ArrayList<Parameter>
                // shape.
                Object d2 = kVar2.fromJson(string2, new ParameterListTokenA().getType());
                Intrinsics.checkNotNullExpressionValue(d2, "obj.fromJson(jsonPreferences, type)");
                arrayList=(ArrayList) d2;
            } else {
                // Defaults used when nothing has been stored yet
                arrayList.add(new Parameter(0, "Catalog", "", 1.0d, "", "...", false));
                arrayList.add(new Parameter(1, "Technical Document", "", 1.0d, "", "...", false));
            }
        }

        return arrayList;
    }


    /**
     * An absent key or a null store gives a new empty list that is not written back, so edits to
     * it last only if they are passed to saveFavouriteParams.
     */
    public final ArrayList<ParamItem> getFavouriteParams() {
        ArrayList<ParamItem> arrayList;
        Gson kVar = new Gson();

        SharedPreferences sharedPreferences = preferences;
        String string = sharedPreferences != null ? sharedPreferences.getString("FavouriteParamData", null) : null;
        if (string != null) {
            Object d = kVar.fromJson(string, new FavouriteParamsType().getType());
            Intrinsics.checkNotNullExpressionValue(d, "obj.fromJson(jsonPreferences, type)");
            arrayList = (ArrayList) d;
        } else {
            arrayList = new ArrayList<>();
        }

        return arrayList;
    }

    /**
     * Same pattern under InstalledApps: an absent key gives an empty list.
     */
    public final ArrayList<String> getInstalledApps() {
        ArrayList<String> arrayList;
        Gson kVar = new Gson();

        SharedPreferences sharedPreferences = preferences;
        String string = sharedPreferences != null ? sharedPreferences.getString("InstalledApps", null) : null;
        if (string != null) {
            Object d = kVar.fromJson(string, new InstalledAppsType().getType());
            Intrinsics.checkNotNullExpressionValue(d, "obj.fromJson(jsonApps, type)");
            arrayList  = (ArrayList) d;
        } else {
            arrayList = new ArrayList<>();
        }

        return arrayList;
    }


    /**
     * The parsed list is returned directly; an absent key or a null store gives an empty list.
     */
    public final ArrayList<Devices> getPairedDevices() {
        ArrayList<Devices> arrayList;

        Gson kVar = new Gson();
        SharedPreferences sharedPreferences = preferences;
        String string = sharedPreferences != null ? sharedPreferences.getString("PairedDevices", null) : null;
        if (string != null) {
            Object d = kVar.fromJson(string, new PairedDevicesType().getType());
            Intrinsics.checkNotNullExpressionValue(d, "obj.fromJson(jsonPreferences, type)");
            return (ArrayList) d;
        } else {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    /**
     * TrendParamData is the key that saveTrendParams writes on the caller thread, so a read after
     * that save sees the new list once apply has updated the in-memory values.
     */
    public final ArrayList<Parameter> getTrendParams() {
        ArrayList<Parameter> arrayList;
        Gson kVar = new Gson();

        SharedPreferences sharedPreferences = preferences;
        String string = sharedPreferences != null ? sharedPreferences.getString("TrendParamData", null) : null;
        if (string != null) {
            Object d = kVar.fromJson(string, new TrendParamsType().getType());
            Intrinsics.checkNotNullExpressionValue(d, "obj.fromJson(jsonPreferences, type)");
            arrayList = (ArrayList) d;
        } else {
            arrayList = new ArrayList<>();
        }

        return arrayList;
    }


    /**
     * Reads the key that saveTrendSettings writes synchronously; an absent key gives an empty
     * list.
     */
    public final ArrayList<TrendSettingsModel> getTrendSettings() {
        ArrayList<TrendSettingsModel> arrayList;
        Gson kVar = new Gson();

        SharedPreferences sharedPreferences = preferences;
        String string = sharedPreferences != null ? sharedPreferences.getString("TrendSettingsData", null) : null;
        if (string != null) {
            Object d = kVar.fromJson(string, new TrendSettingsType().getType());
            Intrinsics.checkNotNullExpressionValue(d, "obj.fromJson(jsonPreferences, type)");
            return (ArrayList) d;
        } else {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    /**
     * The fallback User has all four fields as empty strings rather than null, and it is not
     * stored.
     */
    public final User getUser() {
        Gson kVar = new Gson();
        SharedPreferences sharedPreferences = preferences;
        String string = sharedPreferences != null ? sharedPreferences.getString("User", null) : null;
        if (string != null) {
            Object d = kVar.fromJson(string, new UserType().getType());
            Intrinsics.checkNotNullExpressionValue(d, "obj.fromJson(jsonPreferences, type)");
            return (User) d;
        } else {
            return new User(null, null, null, null, 15);
        }
    }


    /**
     * The null check runs on the caller thread; serializing and storing happen later on a pool
     * thread.
     */
    public final void saveFileList(ArrayList<ParamFile> arrayList) {
        if (arrayList != null) {
            // The task keeps this list reference and serializes it only when it runs, so changes
            // the caller makes before then are included.
            new SaveFileListTask(arrayList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            // checkNotNullParameter throws for null, so the throw null after it is never reached.
            Intrinsics.checkNotNullParameter(null, "fileList");
            throw null;
        }
    }

    public final void saveFavouriteParams(ArrayList<ParamItem> arrayList) {
        if (arrayList != null) {
            // The thread pool runs tasks in parallel with no fixed order, so after two quick saves
            // the earlier list may be the one left stored.
            new SaveFavouriteParamsTask(arrayList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            Intrinsics.checkNotNullParameter(null, "paramList");
            throw null;
        }
    }

    public final void saveInstalledApps(ArrayList<String> arrayList) {
        if (arrayList != null) {
            // Null is rejected here before a task is created; the list is stored under
            // InstalledApps.
            new SaveInstalledAppsTask(arrayList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            Intrinsics.checkNotNullParameter(null, "params");
            throw null;
        }
    }

    public final void savePairedDevices(ArrayList<Devices> arrayList) {
        if (arrayList != null) {
            // Stored under PairedDevices, which getPairedDevices reads back.
            new SavePairedDevicesTask(arrayList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            Intrinsics.checkNotNullParameter(null, "deviceList");
            throw null;
        }
    }

    public final void saveQipCode(String str) {
        if (str != null) {
            // A null code throws here, so the task always receives a non-null string; getQipCode
            // returns null until that task has applied.
            new SaveQipCodeTask(str).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            Intrinsics.checkNotNullParameter(null, "qipCode");
            throw null;
        }
    }

    /**
     * Unlike the savers above, serializes and applies on the calling thread, so the JSON reflects
     * the list exactly as it is at the call.
     */
    public final void saveTrendParams(ArrayList<Parameter> arrayList) {
        if (arrayList != null) {
            String i = new Gson().toJson(arrayList);
            Intrinsics.checkNotNullExpressionValue(i, "obj.toJson(trendList)");
            SharedPreferences.Editor editor = AppPrefs.editor;
            // With a null editor nothing is stored and no error is raised.
            if (editor != null) {
                editor.putString("TrendParamData", i);
            }
            SharedPreferences.Editor editor2 = AppPrefs.editor;
            if (editor2 != null) {
                editor2.apply();
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "trendList");
        throw null;
    }

    /**
     * Same synchronous path as saveTrendParams, under TrendSettingsData.
     */
    public final void saveTrendSettings(ArrayList<TrendSettingsModel> arrayList) {
        if (arrayList != null) {
            String i = new Gson().toJson(arrayList);
            Intrinsics.checkNotNullExpressionValue(i, "obj.toJson(settingsList)");
            SharedPreferences.Editor editor2 = editor;
            if (editor2 != null) {
                editor2.putString("TrendSettingsData", i);
            }
            SharedPreferences.Editor editor3 = editor;
            if (editor3 != null) {
                editor3.apply();
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "settingsList");
        throw null;
    }

    /**
     * Returns the empty-string default when the key is absent; only a null store reaches throwNpe.
     */
    public final String getAppLanguage() {
        SharedPreferences sharedPreferences = preferences;
        String string = sharedPreferences != null ? sharedPreferences.getString("AppLanguage", "") : null;
        if (string != null) {
            return string;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final int getParamFileLimit() {
        SharedPreferences sharedPreferences = preferences;
        // Boxed so that a null store can be told apart from the default 0, which is returned when
        // the key is absent.
        Integer valueOf = sharedPreferences != null ? Integer.valueOf(sharedPreferences.getInt("ParamFileLimit", 0)) : null;
        if (valueOf != null) {
            return valueOf.intValue();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final boolean getParamFileStatus() {
        SharedPreferences sharedPreferences = preferences;
        // Returns false when the key is absent; only a null store throws.
        Boolean valueOf = sharedPreferences != null ? Boolean.valueOf(sharedPreferences.getBoolean("ParamFileStatus", false)) : null;
        if (valueOf != null) {
            return valueOf.booleanValue();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Unlike the string getters above, returns null both for an absent key and for a null store.
     */
    public final String getFwVersion() {
        SharedPreferences sharedPreferences = preferences;
        return sharedPreferences != null ? sharedPreferences.getString("FWVersion", null) : null;
    }

    /**
     * Reads the key that SaveQipCodeTask writes; null when absent or when the store is null.
     */
    public final String getQipCode() {
        SharedPreferences sharedPreferences = preferences;
        return sharedPreferences != null ? sharedPreferences.getString("QIPCode", null) : null;
    }

    /**
     * Returns an empty string when the key is absent and throws when the store is null.
     */
    public final String getSelectedFeature() {
        SharedPreferences sharedPreferences = preferences;
        String string = sharedPreferences != null ? sharedPreferences.getString("SelectedFeature", "") : null;
        if (string != null) {
            return string;
        }
        Intrinsics.throwNpe();
        throw null;
    }


    public final String getSwitchText() {
        SharedPreferences sharedPreferences = preferences;
        String string = sharedPreferences != null ? sharedPreferences.getString("SwitchText", "") : null;
        if (string != null) {
            return string;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * There is no null check, so a null language reaches putString, which on Android removes the
     * key; getAppLanguage then returns its empty default.
     */
    public final void saveLanguage(String str) {
        new SetLanguageTask(str).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * A null feature likewise removes SelectedFeature, and getSelectedFeature then returns an
     * empty string.
     */
    public final void saveSelectedFeature(String str) {

        new SaveSelectedFeatureTask(str).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public final void saveSwitchText(String str) {
        new SetSwitchTextTask(str).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Written asynchronously like the string settings, as a boolean under UserRoleKey.
     */
    public final void saveUserRole(boolean z) {
        new SaveUserRoleTask(z).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
