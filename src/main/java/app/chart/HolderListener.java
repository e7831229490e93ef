/*
 * Callback that receives an ObjectHolder through onHolderChanged.
 */
package app.chart;

import app.display.ObjectHolder;

public interface HolderListener {
	void onHolderChanged(ObjectHolder objectHolder);
}
