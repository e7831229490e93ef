// Stand-in for the tour-guide overlay library's ToolTip (not served): the text box of a step.
package tourguide.tourguide;

import android.graphics.Color;
import android.view.Gravity;

/**
 * Holds a tool tip's texts, colors, shadow flag and gravity; each setter returns this for
 * chaining.
 */
public class ToolTip {
    String title = "";
    String description = "";
    int backgroundColor = Color.DKGRAY;
    int textColor = Color.WHITE;
    boolean shadow;
    int gravity = Gravity.CENTER;

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public ToolTip setTextColor(int color) {
        textColor = color;
        return this;
    }

    public ToolTip setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
