/*
 * Callback told the new name each time a file name changes.
 */
package app.callback;

public interface FileNameListener {
    void onFileNameChanged(String name);
}
