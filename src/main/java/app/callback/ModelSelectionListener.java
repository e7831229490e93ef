/*
 * Callback that receives the ParamItem chosen as the selected model.
 */
package app.callback;

import app.data.entity.ParamItem;

public interface ModelSelectionListener {
	void onItemSelected(ParamItem selectedModel);
}
