package app.layout;

/**
 * Places a chart surface's axes around its series area.
 */
public interface LayoutManager {
}
