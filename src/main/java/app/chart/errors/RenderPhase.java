/*
 * A single action with no arguments or result, run through run.
 */
package app.chart.errors;

public interface RenderPhase {
    void run();
}
