/*
 * Callbacks for a run that starts with a maximum value, then reports stop, pause and resume
 * positions.
 */
package app.callback;

public interface AxisListener {
    void onStart(int maxValue);
    void onStop(int position);
    void onPause(int position);
    void onResume(int position);
}
