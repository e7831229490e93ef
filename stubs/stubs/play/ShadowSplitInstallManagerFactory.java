/*
 * Stand-in reach for Google Play's split install service: a Robolectric shadow of Play Core's
 * SplitInstallManagerFactory.create, so the program's own call (LanguageActivity, the dynamic nav
 * host) gets the LocalSplitInstallManager. Like the real factory it hands out one manager per
 * application. Named in src/test/resources/robolectric.properties (shadows=).
 */
package stubs.play;

import android.content.Context;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SplitInstallManagerFactory.class)
public class ShadowSplitInstallManagerFactory {
    private static LocalSplitInstallManager manager;

    @Implementation
    protected static synchronized SplitInstallManager create(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (manager == null || manager.context != application) {
            manager = new LocalSplitInstallManager(application);
        }
        return manager;
    }
}
