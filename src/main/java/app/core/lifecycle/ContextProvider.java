/*
 * Gives access to the Android Context that an object runs under.
 */
package app.core.lifecycle;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
