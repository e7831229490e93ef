/*
 * A stroke brush built with no anti-aliasing, zero width and no dash intervals, so the inherited
 * width test fails and isVisible returns false. Equality first requires exactly this class and
 * equal base stroke fields.
 */
package app.render.brush;

import java.util.Objects;

public class BorderStroke extends StrokeBrush {

    protected BorderStroke() {
        super(false, 0, null);
    }

    @Override
    public boolean isVisible() {
        if (super.isVisible()) {
            Objects.requireNonNull(null);
            throw null;
        }
        return false;
    }

    @Override
    public int getColor() {
        throw null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BorderStroke.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        throw null;
    }

    @Override
    public int hashCode() {
        super.hashCode();
        throw null;
    }
}
