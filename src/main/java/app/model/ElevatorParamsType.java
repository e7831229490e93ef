/*
 * Gson type token for reading a stored JSON array of Parameter.
 */
package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ElevatorParamsType extends TypeToken<ArrayList<Parameter>> {
}
