/*
 * Stand-in for androidx.navigation:navigation-dynamic-features-runtime (not served on Maven Central):
 * the "activity" navigator of a dynamic nav host. A destination with app:moduleName that the
 * SplitInstallManager lacks is installed first (startInstall); once the session reports INSTALLED
 * the destination is opened. A failed or cancelled install opens nothing.
 */
package androidx.navigation.dynamicfeatures;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

@Navigator.Name("activity")
public class DynamicActivityNavigator extends ActivityNavigator {
    private static final int INSTALLED = 5, FAILED = 6, CANCELED = 7;
    private final SplitInstallManager splitInstallManager;

    public DynamicActivityNavigator(Context context, SplitInstallManager splitInstallManager) {
        super(context);
        this.splitInstallManager = splitInstallManager;
    }

    @Override
    public ActivityNavigator.Destination createDestination() {
        return new Destination(this);
    }

    @Override
    public NavDestination navigate(final ActivityNavigator.Destination destination, final Bundle args,
                                   final NavOptions navOptions, final Navigator.Extras extras) {
        // Unlike the library, which shows a progress destination while a module installs and
        // reports failures there, this stub shows nothing meanwhile, returns null at once, and
        // opens nothing if the install fails or is cancelled.
        final String moduleName = destination instanceof Destination ? ((Destination) destination).getModuleName() : null;
        if (moduleName == null || splitInstallManager.getInstalledModules().contains(moduleName)) {
            return super.navigate(destination, args, navOptions, extras);
        }
        splitInstallManager.registerListener(new SplitInstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(SplitInstallSessionState state) {
                if (!state.moduleNames().contains(moduleName)) return;
                int status = state.status();
                if (status == INSTALLED || status == FAILED || status == CANCELED) {
                    splitInstallManager.unregisterListener(this);
                }
                if (status == INSTALLED) {
                    DynamicActivityNavigator.super.navigate(destination, args, navOptions, extras);
                }
            }
        });
        splitInstallManager.startInstall(SplitInstallRequest.newBuilder().addModule(moduleName).build());
        return null;
    }

    /** An activity destination that may name the feature module holding it. */
    public static class Destination extends ActivityNavigator.Destination {
        private String moduleName;

        public Destination(Navigator<? extends ActivityNavigator.Destination> navigator) {
            super(navigator);
        }

        @Override
        public void onInflate(Context context, AttributeSet attrs) {
            super.onInflate(context, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Any attribute named moduleName counts, whatever its namespace, whereas the
                // library reads app:moduleName through its own styleable attributes.
                if ("moduleName".equals(attrs.getAttributeName(i))) moduleName = attrs.getAttributeValue(i);
            }
        }

        public String getModuleName() {
            return moduleName;
        }
    }
}
