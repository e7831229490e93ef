/*
 * Gson type token describing an ArrayList of Parameter for JSON parsing.
 */
package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ParamListTypeB extends TypeToken<ArrayList<Parameter>> {
}
