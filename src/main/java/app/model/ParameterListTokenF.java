/*
 * Gson TypeToken carrying ArrayList<Parameter> so a JSON array maps onto a Parameter list.
 */
package app.model;

import java.util.ArrayList;

public final class ParameterListTokenF extends com.google.gson.reflect.TypeToken<ArrayList<Parameter>> {
}
