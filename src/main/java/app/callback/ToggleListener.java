/*
 * Callback reporting which position was toggled and whether it is now open.
 */
package app.callback;

public interface ToggleListener {
    void onToggle(int position, boolean isOpen);
}
