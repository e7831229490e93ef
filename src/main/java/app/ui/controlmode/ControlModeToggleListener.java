/*
 * Toggles a control bar inside a ControlModeCustomComponent open and closed on each click, and
 * swaps the expand icon to match. Both views are read from the component's public fields at click
 * time rather than cached, so the listener always works on whatever views the component holds. A
 * field that was never set throws an uninitialized-property exception.
 */
package app.ui.controlmode;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.presentation.controlMode.ControlModeCustomComponent;

public final class ControlModeToggleListener implements View.OnClickListener {

    public ControlModeToggleListener(ControlModeCustomComponent component, Context context) {
        this.component = component;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout controlView = component.controlBar;
        if (controlView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controlView");
            throw null;
        }
        // VISIBLE collapses to GONE and shows the expand-less icon.
        if (controlView.getVisibility() == View.VISIBLE) {
            ImageView imageView = component.expandImage;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("expandImage");
                throw null;
            } else {
                imageView.setImageResource(R.drawable.ic_expand_less);
                LinearLayout linearLayout = component.controlBar;
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controlView");
                    throw null;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    return;
                }
            }
        } else {
            // This branch is reached for GONE and also for INVISIBLE. Only GONE switches the icon
            // to expand-more, so an INVISIBLE bar becomes VISIBLE with its icon left as it was.
            LinearLayout linearLayout2 = component.controlBar;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controlView");
                throw null;
            } else if (linearLayout2.getVisibility() == View.GONE) {
                ImageView imageView2 = component.expandImage;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("expandImage");
                    throw null;
                } else {
                    imageView2.setImageResource(R.drawable.ic_expand_more);
                }
            }
            // This runs for both hidden states, after the icon step, so the next click takes the
            // VISIBLE branch above and collapses the bar again.
            LinearLayout linearLayout3 = component.controlBar;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controlView");
                throw null;
            } else {
                linearLayout3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The component that owns the controlBar and expandImage views each click reads and changes.
     */
    public final ControlModeCustomComponent component;
}
