/*
 * Gson TypeToken for ArrayList<Parameter>, so parsed lists hold Parameter objects, not maps.
 */
package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ParamListTypeTokenH extends TypeToken<ArrayList<Parameter>> {
}
