package app.watermark;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Loads the chart's native libraries. Their parts on the 2D path are plain Java in this program
 * (the licence core's stand-in, the charting helpers), so a request only records the name.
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
