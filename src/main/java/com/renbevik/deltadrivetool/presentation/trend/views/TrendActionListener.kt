/*
 * Handles clicks on the trend screen's controls, choosing what to do from an integer action code
 * fixed at construction. The target is cast to TrendFragment in every branch, so passing anything
 * else throws ClassCastException on click. The exit and settings actions navigate to destination
 * ids that are resolved by name at click time. The expand action toggles the bottom bar and swaps
 * the arrow icon, using different icons in each orientation and a slide animation only in
 * portrait. The fragment's view must exist when the click arrives, because requireView throws
 * otherwise.
 */
package com.renbevik.deltadrivetool.presentation.trend.views

import android.content.res.Configuration
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.navigation.fragment.NavHostFragment
import com.renbevik.deltadrivetool.R
import app.callback.DeviceHost

/**
 * The action codes are private to the companion, so callers pass the raw values 0, 1 or 2. Any
 * other value makes onClick do nothing, because the when has no else branch.
 */
class TrendActionListener(
    private val action: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            EXIT_CLICKED -> {
                val fragment = target as TrendFragment
                // findNavController throws IllegalStateException if the fragment is not inside a
                // navigation host.
                val navController = NavHostFragment.findNavController(fragment)
                // The destination id is looked up by name in the package that the hosting activity
                // reports, so that activity must implement DeviceHost. getIdentifier returns 0 when
                // the name is not found.
                val driveToolFragmentId = fragment.resources.getIdentifier(
                    "trend_list_to_view",
                    "id",
                    (fragment.activity as DeviceHost).getNavigationPackage()
                )
                navController.navigate(driveToolFragmentId)
            }
            EXPAND_CLICKED -> {
                val fragment = target as TrendFragment
                val orientation: Int = fragment.resources.configuration.orientation

                // In landscape only the left/right arrow and the bar's visibility change, with no
                // animation.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // isShown also requires every ancestor to be visible. A bar that is VISIBLE
                    // inside a hidden parent therefore counts as hidden, and this click sets it
                    // VISIBLE again with the right-pointing arrow.
                    if (fragment.requireView().findViewById<LinearLayout>(R.id.bottomBar)
                            .isShown
                    ) {
                        fragment.root.findViewById<ImageView>(R.id.expand_img)
                            .setImageResource(R.drawable.ic_expand_arrow_left)
                        fragment.requireView().findViewById<LinearLayout>(R.id.bottomBar).visibility = View.GONE
                    } else {
                        fragment.root.findViewById<ImageView>(R.id.expand_img)
                            .setImageResource(R.drawable.ic_expand_arrow_right)
                        fragment.requireView().findViewById<LinearLayout>(R.id.bottomBar).visibility = View.VISIBLE
                    }

                } else {
                    // In portrait the arrows are expand_less and expand_more, and the change also
                    // starts a slide animation on the bar.
                    if (fragment.requireView().findViewById<LinearLayout>(R.id.bottomBar)
                            .isShown
                    ) {
                        fragment.root.findViewById<ImageView>(R.id.expand_img)
                            .setImageResource(R.drawable.expand_less)
                        fragment.requireView().findViewById<LinearLayout>(R.id.bottomBar).visibility = View.GONE
                        val slideUp = fragment.requireView().findViewById<LinearLayout>(R.id.bottomBar)
                        val animation = AnimationUtils.loadAnimation(fragment.activity, R.anim.slide_up);
                        if (animation != null) {
                            animation.reset()
                            if (slideUp != null) {
                                slideUp.startAnimation(animation)
                                slideUp.clearAnimation()
                            }
                        }
                    } else {
                        fragment.root.findViewById<ImageView>(R.id.expand_img)
                            .setImageResource(R.drawable.expand_more)
                        fragment.requireView().findViewById<LinearLayout>(R.id.bottomBar).visibility = View.VISIBLE
                        val slideDown = fragment.requireView().findViewById<LinearLayout>(R.id.bottomBar)
                        val animation = AnimationUtils.loadAnimation(fragment.activity, R.anim.slide_down)

                        if (animation != null) {
                            animation.reset()
                            if (slideDown != null) {
                                // Any animation still running on the bar is cleared first, so
                                // slide_down starts from its beginning.
                                slideDown.clearAnimation()
                                slideDown.startAnimation(animation)
                            }
                        }
                    }
                }
            }
            SETTING_CLICKED -> {
                val fragment = target as TrendFragment
                val navController = NavHostFragment.findNavController(fragment)
                // This uses the same lookup as the exit branch, but for the settings destination
                // name.
                val driveToolFragmentId = fragment.resources.getIdentifier(
                    "nav_trend_settings",
                    "id",
                    (fragment.activity as DeviceHost).getNavigationPackage()
                )
                navController.navigate(driveToolFragmentId)
            }
        }
    }

    companion object {
        private const val EXIT_CLICKED = 0
        private const val EXPAND_CLICKED = 1
        private const val SETTING_CLICKED = 2
    }
}
