/*
 * Collects warning and error strings and a set of series to refresh. On dispose it refreshes each
 * registered series, then writes the joined errors to the Android error log. The lists and the set
 * are copy-on-write, so each loop works on a snapshot taken when it starts.
 */
package app.chart.errors;

import android.util.Log;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import app.chart.axis.RenderableSeries;
import app.core.functional.Size;
import app.core.lifecycle.DisposableBase;
import app.util.Preconditions;

public final class RenderErrorLog extends DisposableBase {
    public final List<String> warnings = new CopyOnWriteArrayList<>();
    public final List<String> errors = new CopyOnWriteArrayList<>();
    public final StringBuilder buffer = new StringBuilder();
    public final Set<RenderableSeries> renderables = new CopyOnWriteArraySet<>();
    public final boolean enabled;
    public Size renderMode = Size.ZERO;

    public RenderErrorLog(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reuses the one buffer, clearing it first, and ends every entry with a newline: for ["a",
     * "b"] it returns "a\nb\n", and an empty list gives an empty string.
     */
    public final String join(List<String> strings) {
        buffer.setLength(0);
        for (int i = 0, sz = strings.size(); i < sz; i++) {
            buffer.append(strings.get(i)).append("\n");
        }
        return buffer.toString();
    }

    // Warnings are joined but not logged; only errors are written to the log
    public final void logErrors() {
        Preconditions.isNullOrEmpty(join(this.warnings));
        String errors = join(this.errors);
        if (!Preconditions.isNullOrEmpty(errors)) {
            Log.e("IxveVio Rendering Errors", errors);
        }
    }

    public final void finishRenderables() {
        for (RenderableSeries renderable : renderables) {
            renderable.refresh();
        }
    }

    /**
     * Null is ignored, and because renderables is a set, a series registered twice is refreshed
     * only once per finishRenderables.
     */
    public final void register(RenderableSeries renderableSeries) {
        if (renderableSeries != null) {
            renderables.add(renderableSeries);
        }
    }

    @Override
    public void dispose() {
        finishRenderables();
        logErrors();
    }
}
