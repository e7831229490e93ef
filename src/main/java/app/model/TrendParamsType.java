/*
 * Gson type token for reading the stored trend Parameter list.
 */
package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class TrendParamsType extends TypeToken<ArrayList<Parameter>> {
}
