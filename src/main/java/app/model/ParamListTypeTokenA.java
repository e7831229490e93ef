/*
 * Gson TypeToken that captures ArrayList<Parameter>, so parameter lists keep their element type
 * when deserialized.
 */
package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ParamListTypeTokenA extends TypeToken<ArrayList<Parameter>> {
}
