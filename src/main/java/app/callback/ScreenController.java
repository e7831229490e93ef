/*
 * Screen operations the shared code calls: refresh, a file dialog, messages, a progress display
 * that is shown, updated and hidden, a loader and scanner state.
 */
package app.callback;

import app.model.User;

public interface ScreenController {
    void refresh();

    void showDialog(String fileName, String content);

    void bindParam(User paramFile);

    void dismiss();

    void showMessage(String title, String message);

    // Called by the shared screens

    void showProgress(String title, String message);

    void updateProgress(String title, String message);

    void hideProgress();

    void showLoader();

    void setScannerState(boolean scanning);

    /**
     * Forwards to refresh(), so implementers only need to override refresh().
     */
    default void refreshScreen() { refresh(); }
}
