// Stand-in for the tour-guide overlay library's Overlay (not served): the dimmed layer of a step.
package tourguide.tourguide;

import android.view.animation.Animation;

public class Overlay {
    /** The frame drawn round the target. */
    public enum Style { Circle, Rectangle, RoundedRectangle, NoBorder }

    int backgroundColor = 0xA6000000;
    Style style = Style.Circle;
    Animation enterAnimation;
    Animation exitAnimation;

    public Overlay setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public Overlay setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Overlay setEnterAnimation(Animation animation) {
        enterAnimation = animation;
        return this;
    }

    public Overlay setExitAnimation(Animation animation) {
        exitAnimation = animation;
        return this;
    }
}
