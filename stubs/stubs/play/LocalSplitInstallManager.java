/*
 * Stand-in for Google Play's split install service (com.google.android.play:core SplitInstallManager):
 * no store is contacted. It knows the feature modules this build holds (pump, elevator, gp); an
 * install of those runs through the session states PENDING .. INSTALLED, reported on the main thread
 * to every registered listener; the installed set is kept in the stand-in's own preferences.
 */
package stubs.play;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.common.IntentSenderForResultStarter;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LocalSplitInstallManager implements SplitInstallManager {
    /** The modules this build holds. */
    public static final Set<String> MODULES = new HashSet<>(Arrays.asList("pump", "elevator", "gp"));
    /** Time between two session states of an install. */
    public static final long STEP_MILLIS = 50;
    private static final int PENDING = 1, INSTALLED = 5, CANCELED = 7;

    final Context context;
    private final SharedPreferences installed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();
    private final Map<Integer, SplitInstallSessionState> sessions = new HashMap<>();
    private int lastSessionId;

    public LocalSplitInstallManager(Context context) {
        this.context = context;
        this.installed = context.getSharedPreferences("local_split_install", Context.MODE_PRIVATE);
    }

    @Override
    public void registerListener(SplitInstallStateUpdatedListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void unregisterListener(SplitInstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void a(SplitInstallStateUpdatedListener listener) {
        registerListener(listener);
    }

    @Override
    public void b(SplitInstallStateUpdatedListener listener) {
        unregisterListener(listener);
    }

    @Override
    public Set<String> getInstalledModules() {
        return new HashSet<>(installed.getStringSet("modules", Collections.<String>emptySet()));
    }

    @Override
    public Task<Integer> startInstall(SplitInstallRequest request) {
        List<String> modules = request.getModuleNames();
        // Only names in MODULES pass, and any other name fails at once with code -2, where the
        // real service would ask the Play Store.
        if (!MODULES.containsAll(modules)) return Tasks.b(new SplitInstallException(-2)); // MODULE_UNAVAILABLE
        if (getInstalledModules().containsAll(modules)) return Tasks.a(0);
        final int sessionId = ++lastSessionId;
        // No download happens: statuses PENDING (1) to INSTALLED (5) are posted on the main looper
        // STEP_MILLIS × status apart, so INSTALLED arrives 250 ms after the call. Downloaded bytes
        // go from 0 to 1 of a fixed total of 1 at status 3.
        for (int status = PENDING; status <= INSTALLED; status++) {
            final SplitInstallSessionState state = SplitInstallSessionState.create(sessionId, status, 0,
                    status > 2 ? 1 : 0, 1, new ArrayList<>(modules), new ArrayList<String>());
            handler.postDelayed(() -> report(state), STEP_MILLIS * status);
        }
        sessions.put(sessionId, SplitInstallSessionState.create(sessionId, PENDING, 0, 0, 1, modules, new ArrayList<String>()));
        return Tasks.a(sessionId);
    }

    private void report(SplitInstallSessionState state) {
        SplitInstallSessionState current = sessions.get(state.sessionId());
        if (current == null || current.hasTerminalStatus()) return; // cancelled meanwhile
        sessions.put(state.sessionId(), state);
        if (state.status() == INSTALLED) {
            Set<String> modules = getInstalledModules();
            modules.addAll(state.moduleNames());
            installed.edit().putStringSet("modules", modules).apply();
        }
        for (SplitInstallStateUpdatedListener listener : new ArrayList<>(listeners)) listener.onStateUpdate(state);
    }

    @Override
    public Task<Void> cancelInstall(int sessionId) {
        SplitInstallSessionState current = sessions.get(sessionId);
        if (current == null || current.hasTerminalStatus()) return Tasks.b(new SplitInstallException(-3)); // INVALID_REQUEST
        SplitInstallSessionState cancelled = SplitInstallSessionState.create(sessionId, CANCELED, 0,
                current.bytesDownloaded(), current.totalBytesToDownload(), current.moduleNames(), current.languages());
        sessions.put(sessionId, cancelled);
        for (SplitInstallStateUpdatedListener listener : new ArrayList<>(listeners)) listener.onStateUpdate(cancelled);
        return Tasks.a(null);
    }

    @Override
    public Task<Void> deferredUninstall(List<String> moduleNames) {
        Set<String> modules = getInstalledModules();
        // Modules are dropped from the set at once, unlike the real deferred uninstall, which
        // takes effect later.
        modules.removeAll(moduleNames);
        installed.edit().putStringSet("modules", modules).apply();
        return Tasks.a(null);
    }

    @Override
    public Task<Void> deferredInstall(List<String> moduleNames) {
        if (!MODULES.containsAll(moduleNames)) return Tasks.b(new SplitInstallException(-2));
        Set<String> modules = getInstalledModules();
        modules.addAll(moduleNames);
        installed.edit().putStringSet("modules", modules).apply();
        return Tasks.a(null);
    }

    /** The stand-in's installs never ask for a confirmation: there is none to start. */
    @Override
    public boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (state.resolutionIntent() == null) return false;
        activity.startIntentSenderForResult(state.resolutionIntent().getIntentSender(), requestCode, null, 0, 0, 0);
        return true;
    }

    @Override
    public boolean startConfirmationDialogForResult(SplitInstallSessionState state, IntentSenderForResultStarter starter, int requestCode)
            throws IntentSender.SendIntentException {
        if (state.resolutionIntent() == null) return false;
        starter.startIntentSenderForResult(state.resolutionIntent().getIntentSender(), requestCode, null, 0, 0, 0, null);
        return true;
    }

    @Override
    public Task<SplitInstallSessionState> getSessionState(int sessionId) {
        SplitInstallSessionState state = sessions.get(sessionId);
        return state != null ? Tasks.a(state) : Tasks.<SplitInstallSessionState>b(new SplitInstallException(-4)); // SESSION_NOT_FOUND
    }

    @Override
    public Task<List<SplitInstallSessionState>> getSessionStates() {
        return Tasks.a((List<SplitInstallSessionState>) new ArrayList<>(sessions.values()));
    }

    /** This build holds no language splits. */
    @Override
    public Task<Void> deferredLanguageInstall(List<Locale> languages) {
        return Tasks.b(new SplitInstallException(-2));
    }

    @Override
    public Task<Void> deferredLanguageUninstall(List<Locale> languages) {
        return Tasks.a(null);
    }

    @Override
    public Set<String> getInstalledLanguages() {
        return new HashSet<>();
    }
}
