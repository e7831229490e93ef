/*
 * Gson type token for reading a stored JSON array of Devices.
 */
package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PairedDevicesType extends TypeToken<ArrayList<Devices>> {
}
