/*
 * Callback given a ParamFile, a parameter number and that parameter's new value as text.
 */
package app.callback;

import app.model.ParamFile;

public interface ParamItemListener {
    void onParamChanged(ParamFile paramFile, int paramNo, String paramVal);
}
