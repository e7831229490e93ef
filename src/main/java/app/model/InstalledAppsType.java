/*
 * Gson type token for reading a stored JSON array of strings.
 */
package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class InstalledAppsType extends TypeToken<ArrayList<String>> {
}
