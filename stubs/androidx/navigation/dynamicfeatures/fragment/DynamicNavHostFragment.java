/*
 * Stand-in for androidx.navigation:navigation-dynamic-features-fragment (not served on Maven Central):
 * a NavHostFragment whose activity destinations may name a feature module (app:moduleName); its
 * activity navigator installs that module through Play Core's SplitInstallManager before it opens
 * the destination. Only what MainActivity's graph uses.
 */
package androidx.navigation.dynamicfeatures.fragment;

import androidx.navigation.NavController;
import androidx.navigation.dynamicfeatures.DynamicActivityNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

public class DynamicNavHostFragment extends NavHostFragment {
    @Override
    protected void onCreateNavController(NavController navController) {
        super.onCreateNavController(navController);
        navController.getNavigatorProvider().addNavigator(new DynamicActivityNavigator(requireActivity(),
                SplitInstallManagerFactory.create(requireContext())));
    }
}
