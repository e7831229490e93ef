/*
 * Holds app-wide static lookup tables keyed by display names: a data type name and a length for
 * each register name, a numeric code for each data type name, and a hex color for each color name.
 * The maps are public, mutable and shared, so a change made anywhere is seen by every reader.
 * Lookup exposes lengthByName through a single instance.
 */
package app.download;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RegisterTables {
    public static final Lookup lookup = new Lookup();
    /**
     * Every register name except "No Selection" maps to "UINT", which dataTypeCodes turns into 1.
     */
    public static HashMap<String, String> dataTypeByName = MapsKt.hashMapOf(new Pair<>("No Selection", "No DataType"), new Pair<>("Frequency command F", "UINT"), new Pair<>("Output Frequency H", "UINT"), new Pair<>("Output Current A", "UINT"), new Pair<>("DC-BUS Voltage U", "UINT"), new Pair<>("Output Voltage E", "UINT"), new Pair<>("Multi-step speed", "UINT"), new Pair<>("Value of the counter", "UINT"), new Pair<>("Power factor angle", "UINT"), new Pair<>("Torque", "UINT"), new Pair<>("Motor speed", "UINT"), new Pair<>("PG pulse count Low", "UINT"), new Pair<>("PG pulse count High", "UINT"), new Pair<>("Output Power", "UINT"), new Pair<>("Reserved", "UINT"));
    /**
     * Has the same keys as dataTypeByName, so a name found in one is found in the other; lengths
     * run from 0 to 2.
     */
    public static HashMap<String, Integer> lengthByName = MapsKt.hashMapOf(new Pair<>("No Selection", 0), new Pair<>("Frequency command F", 2), new Pair<>("Output Frequency H", 2), new Pair<>("Output Current A", 2), new Pair<>("DC-BUS Voltage U", 1), new Pair<>("Output Voltage E", 1), new Pair<>("Multi-step speed", 0), new Pair<>("Value of the counter", 0), new Pair<>("Power factor angle", 1), new Pair<>("Torque", 1), new Pair<>("Motor speed", 0), new Pair<>("PG pulse count Low", 0), new Pair<>("PG pulse count High", 0), new Pair<>("Output Power", 0), new Pair<>("Reserved", 0));
    /**
     * Looked up with the values of dataTypeByName; "No DataType" gives 0.
     */
    public static HashMap<String, Integer> dataTypeCodes = MapsKt.hashMapOf(new Pair<>("No DataType", 0), new Pair<>("UINT", 1), new Pair<>("SHORT", 2), new Pair<>("BYTE", 3), new Pair<>("INT", 4), new Pair<>("WORD", 5), new Pair<>("INT", 6), new Pair<>("UDINT", 7));
    /**
     * Each value is a seven-character string: a '#' followed by six hex digits.
     */
    public static HashMap<String, String> colorHexByName = MapsKt.hashMapOf(new Pair<>("Red", "#FA1E1E"), new Pair<>("Green", "#14A028"), new Pair<>("Blue", "#0000FF"), new Pair<>("Yellow", "#FFFF00"), new Pair<>("White", "#FFFFFF"), new Pair<>("Cyan", "#41D2FA"), new Pair<>("Teal", "#00BEA5"), new Pair<>("Orange", "#F0660A"), new Pair<>("Lime", "#32C805"), new Pair<>("Magenta", "#E4007E"), new Pair<>("Silver", "#C0C0C0"), new Pair<>("Gray", "#AFB1B2"), new Pair<>("Maroon", "#800000"), new Pair<>("Olive", "#878307"), new Pair<>("Purple", "#800080"), new Pair<>("Navy", "#022260"));

    static {
        // Built but never stored
        MapsKt.hashMapOf(new Pair<>("Low Pressure limit", "0x0C52"), new Pair<>("Low Pressure Delay Time", "0x0C53"), new Pair<>("Low Pressure Active", "0x0C54"));
    }

    public static final class Lookup {
        /**
         * Returns the shared map itself, not a copy, so edits made through it change
         * RegisterTables.lengthByName.
         */
        public final HashMap<String, Integer> getLengthByName() {
            return RegisterTables.lengthByName;
        }

        /**
         * Private, so lookup is the only instance.
         */
        private Lookup() {
        }
    }
}
