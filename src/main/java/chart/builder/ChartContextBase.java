/*
 * Base that holds an Android context and the display metrics read once from its resources when it
 * is constructed.
 */
package chart.builder;

import android.content.Context;
import android.util.DisplayMetrics;

public abstract class ChartContextBase {

    public final Context context;
    public final DisplayMetrics displayMetrics;

    public ChartContextBase(final Context context) {
        this.context = context;
        this.displayMetrics = this.context.getResources().getDisplayMetrics();
    }

}
