/*
 * Dialog dismiss listener that persists a string setting held in a shared Ref.ObjectRef. At
 * dismissal it reads the holder's current value and starts a SaveDocumentInternetSettingTask with
 * it on AsyncTask's thread pool. If the same holder is given to a TextCaptureWatcher, the value
 * saved is the field's text after the last edit.
 */
package app.trend.fileload;

import android.content.DialogInterface;
import android.os.AsyncTask;

import kotlin.jvm.internal.Ref;

import java.util.Objects;

import app.language.AppGlobals;
import app.model.AppPrefs;
import app.model.SaveDocumentInternetSettingTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * Saves the value held in settingRef.element when the dialog closes, by any route.
 */
public final class SettingSaveOnDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Read only at dismissal, so later writes to element are seen.
     */
    public final Ref.ObjectRef<String> settingRef;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppPrefs prefs = AppGlobals.getSharedRepository();
        String setting = (String) this.settingRef.element;
        Objects.requireNonNull(prefs);
        // A holder still empty at dismissal throws, naming "setting", and nothing is saved.
        if (setting == null) {
            Intrinsics.checkNotNullParameter(null, "setting");
            throw null;
        } else {
            // The thread pool executor lets this save run alongside other tasks rather than
            // waiting in AsyncTask's serial queue.
            new SaveDocumentInternetSettingTask(setting).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public SettingSaveOnDismissListener(Ref.ObjectRef<String> settingRef) {
        this.settingRef = settingRef;
    }
}
