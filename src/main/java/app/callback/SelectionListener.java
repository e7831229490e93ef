/*
 * Callbacks for selecting, deleting or moving the item at a list position.
 */
package app.callback;

public interface SelectionListener {
    void onSelect(int position);
    void onDelete(int position);
    void onMove(int position);
}
