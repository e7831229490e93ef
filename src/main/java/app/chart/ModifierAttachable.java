/*
 * Lets a modifier add itself to, and remove itself from, a layout host.
 */
package app.chart;

import app.core.lifecycle.LayoutHost;

public interface ModifierAttachable {
	void attach(LayoutHost layoutHost);

	void detach(LayoutHost layoutHost);
}
