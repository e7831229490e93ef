/*
 * A vertical LinearLayout that inflates the control-mode layout into itself. When it is created
 * with XML attributes, it wires the expand image to a ControlModeToggleListener, which receives
 * this component and its context.
 */
package com.renbevik.deltadrivetool.presentation.controlMode;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevik.deltadrivetool.R;

import app.res.LayoutIds;
import app.ui.controlmode.ControlModeToggleListener;

public final class ControlModeCustomComponent extends LinearLayout  {
    public ImageView expandImage;
    public LinearLayout controlBar;

    public ControlModeCustomComponent(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        // Attaching to this makes the inflated children this layout's own children, so the lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.controlmode_layout, this, true);
        this.setOrientation(LinearLayout.VERTICAL);
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, LayoutIds.layoutIds, 0, 0);
            // During construction the component has no parent yet, so getRootView() returns the
            // component itself and each search covers only the inflated children.
            TextView driveSwitchText = (TextView) this.getRootView().findViewById(R.id.drive_switch_txt);
            View expandView = this.getRootView().findViewById(R.id.expand_img);
            this.expandImage = (ImageView) expandView;
            View controlView = this.getRootView().findViewById(R.id.control_bar);
            this.controlBar = (LinearLayout) controlView;
            this.expandImage.setOnClickListener(new ControlModeToggleListener(this, context));
            // The TypedArray must be recycled once it is no longer used.
            attributes.recycle();
        }
    }
}
