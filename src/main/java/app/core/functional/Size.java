/*
 * Immutable pair of integer width and height that compares by value, so two instances with the
 * same dimensions are equal and hash alike. ZERO and ONE are shared constants.
 */
package app.core.functional;

/**
 * Describes the Width and Height of an object.
 */
public final class Size {
    public static final Size ZERO = new Size(0, 0);
    public static final Size ONE = new Size(1, 1);

    public final int width;
    public final int height;

    public Size(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || Size.class != o.getClass()) return false;
        final Size size = (Size) o;
        return height == size.height && width == size.width;
    }

    @Override
    public int hashCode() {
        int result = width;
        // The hash is 31*width+height, so a 2x3 size hashes to 65.
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return "Size{" + "width=" + width + ", height=" + height + '}';
    }
}
