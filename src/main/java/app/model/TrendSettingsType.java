/*
 * Gson type token for reading stored TrendSettingsModel lists.
 */
package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class TrendSettingsType extends TypeToken<ArrayList<TrendSettingsModel>> {
}
