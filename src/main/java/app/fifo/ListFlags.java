package app.fifo;

/**
 * Read-only queries about a list's ordering and whether its size may change.
 */
public interface ListFlags {
    /**
     * Checks whether list elements are sorted.
     *
     * @return {@code true} if the list is sorted, otherwise returns {@code false}.
     */
    boolean isSorted();

    /**
     * Checks whether the size of the list can be changed.
     *
     * @return {@code true} if the list size can not be changed, otherwise returns {@code false}.
     */
    boolean isFixedSize();
}
