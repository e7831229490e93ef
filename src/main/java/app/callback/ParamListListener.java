/*
 * Callback that receives a whole loaded list of Parameter objects at once.
 */
package app.callback;

import app.model.Parameter;

import java.util.ArrayList;

public interface ParamListListener {
    void onParamsLoaded(ArrayList<Parameter> params);
}
