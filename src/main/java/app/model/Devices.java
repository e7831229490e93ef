/*
 * Holds a found device's name, address and signal strength as strings, any of which may be null,
 * with value equality over all three. Two entries with the same address but a different strength
 * string are not equal and hash differently.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Devices {
    public String deviceName;
    public String address;
    public String strength;

    public Devices(String deviceName, String address, String strength) {
        this.deviceName = deviceName;
        this.address = address;
        this.strength = strength;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Devices) {
                Devices that = (Devices) other;
                if (Intrinsics.areEqual(this.deviceName, that.deviceName) && Intrinsics.areEqual(this.address, that.address) && Intrinsics.areEqual(this.strength, that.strength)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String value = this.deviceName;
        int strengthHash = 0;
        int nameHash = value != null ? value.hashCode() : 0;
        value = this.address;
        int addressHash = value != null ? value.hashCode() : 0;
        value = this.strength;
        if (value != null) {
            strengthHash = value.hashCode();
        }

        // Example: name "a" (hash 97) with a null address and a null strength gives (97 * 31 + 0)
        // * 31 + 0 = 93217.
        return (nameHash * 31 + addressHash) * 31 + strengthHash;
    }

    public String toString() {
        // The deviceName field is printed under the label name.
        StringBuilder builder = new StringBuilder("Devices(name=");
        builder.append(this.deviceName);
        builder.append(", address=");
        builder.append(this.address);
        builder.append(", strength=");
        builder.append(this.strength);
        builder.append(")");
        return builder.toString();
    }
}
