/*
 * Holds a byte array and a private-key string. The key's getter fails until a non-null value has
 * been set.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class PrivateKeyHolder {
    public byte[] data;

    public String privatekey;
    public final void setPrivateKey(String value) {
        if (value != null) {
            this.privatekey = value;
        } else {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        }
    }

    /**
     * While privatekey is still null, this throws Kotlin's uninitialized-property exception
     * instead of returning null.
     */
    public final String getPrivateKey() {
        String key = this.privatekey;
        if (key != null) {
            return key;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("privatekey");
            throw null;
        }
    }
}
