/*
 * Gson type token describing an ArrayList of Parameter for JSON parsing.
 */
package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ParamListTypeA extends TypeToken<ArrayList<Parameter>> {
}
