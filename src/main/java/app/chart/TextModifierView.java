/*
 * Text view that acts as a modifier by adding itself to a layout host as a child view on attach
 * and removing itself on detach.
 */
package app.chart;

import android.content.Context;
import android.widget.TextView;

import app.core.lifecycle.LayoutHost;

public abstract class TextModifierView extends TextView implements ModifierAttachable {
	public TextModifierView(Context context) {
		super(context);
	}

	@Override
	public void attach(LayoutHost layoutHost) {
		layoutHost.addView(this);
	}

	@Override
	public void detach(LayoutHost layoutHost) {
		layoutHost.removeView(this);
	}
}
