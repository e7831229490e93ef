package app.core.lifecycle;

/**
 * A component that has a size.
 */
public interface Surface {
    int getWidth();

    int getHeight();
}
