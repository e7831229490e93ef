/*
 * Holds one dashboard row with the six values DashboardDaoImpl binds, in the same column order.
 * The constructor rejects a null name, address or unit but accepts a null itemId or setValue.
 */
package app.data.entity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class DashboardItem implements Serializable {

    public String itemId;

    public String name;
    public String address;
    public byte scale;
    public String unit;
    public String setValue;

    public DashboardItem(final String itemId, final String name, final String address,
                         final byte scale, final String unit, final String setValue) {
        // Intrinsics throws on the null argument, so the throw null after it is never reached.
        if (name == null) { Intrinsics.checkNotNullParameter(null, "name"); throw null; }
        if (address == null) { Intrinsics.checkNotNullParameter(null, "address"); throw null; }
        if (unit == null) { Intrinsics.checkNotNullParameter(null, "unit"); throw null; }

        this.itemId = itemId;
        this.name = name;
        this.address = address;
        this.scale = scale;
        this.unit = unit;
        this.setValue = setValue;
    }



}
