package app.render.gl;

/**
 * Int stack pushed and popped in blocks (the saved clip rectangles); GlRenderContext grows and
 * reads items directly.
 */
public final class IntStack {
    public int[] items;
    public int size;

    public IntStack(final int limit) {
        if (limit < 0)
            throw new IllegalArgumentException("capacity < 0");
        items = new int[limit];
    }
}
