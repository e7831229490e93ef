/*
 * Gson type token for reading a stored JSON array of ParamItem.
 */
package app.model;

import java.util.ArrayList;

import app.data.entity.ParamItem;
import com.google.gson.reflect.TypeToken;

public final class FavouriteParamsType extends TypeToken<ArrayList<ParamItem>> {
}
