/*
 * Callback that decides whether two int values count as the same.
 */
package app.callback;

public interface PairComparator {
    boolean isSame(int a, int b);
}
