/*
 * Item listener that can also register and unregister further item listeners.
 */
package chart.listeners;

public interface ItemCollectionListener extends ItemListener {
    void addListener(ItemListener listener);

    void removeListener(ItemListener listener);
}
