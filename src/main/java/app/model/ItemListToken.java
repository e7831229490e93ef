/*
 * Gson TypeToken that captures ArrayList<ParamFile>, so Gson can deserialize a JSON array into
 * that list type.
 */
package app.model;

import java.util.ArrayList;

public final class ItemListToken extends com.google.gson.reflect.TypeToken<ArrayList<ParamFile>> {
}
