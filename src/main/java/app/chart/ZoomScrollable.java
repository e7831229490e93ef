/*
 * Refreshable, attachable target for pan, scroll and zoom by a long amount, plus a reset.
 */
package app.chart;

import app.core.lifecycle.Attachable;
import app.core.lifecycle.Refreshable;

public interface ZoomScrollable extends Refreshable, Attachable {
	void panBy(long j);

	void resetView();

	void scrollBy(long j);

	void zoomBy(long j);
}
