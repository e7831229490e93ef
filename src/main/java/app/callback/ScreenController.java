package app.callback;

import app.model.User;

/**
 * Screen actions that callers can trigger: refresh, dialogs, messages, binding and dismissal.
 */
public interface ScreenController {
    void refresh();

    void showDialog(String fileName, String content);

    void bindParam(User paramFile);

    void dismiss();

    void showMessage(String title, String message);
}
