package app.watermark;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Loads the chart's native libraries: a request records the name (the parts on the 2D path, the
 * licence core and the charting helpers, are plain Java).
 */
public final class NativeLibraries {
    public static final Set<String> requested = new LinkedHashSet<>();

    private NativeLibraries() {
    }

    public static synchronized void loadLibrary(String name) {
        requested.add(name);
    }

    public static void load() {
        loadDefaultLibraries();
    }

    public static void loadDefaultLibraries() {
        loadLibrary("core");
        loadLibrary("charting");
        loadLibrary("charting3d");
    }
}
