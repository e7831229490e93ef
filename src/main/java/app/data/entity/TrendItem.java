/*
 * Holds one trend row; unlike DashboardItem it has no setValue, and its constructor also rejects a
 * null itemId. TrendQuery builds these from cursor columns, narrowing scale to a byte, and
 * TrendDaoImpl binds the five fields back in the same order.
 */
package app.data.entity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class TrendItem implements Serializable {

    public String itemId;

    public String name;
    public String address;
    public byte scale;
    public String unit;

    public TrendItem(final String itemId, final String name, final String address,
                         final byte scale, final String unit) {
        if (itemId == null) { Intrinsics.checkNotNullParameter(null, "itemID"); throw null; }
        if (name == null) { Intrinsics.checkNotNullParameter(null, "name"); throw null; }
        if (address == null) { Intrinsics.checkNotNullParameter(null, "address"); throw null; }
        if (unit == null) { Intrinsics.checkNotNullParameter(null, "unit"); throw null; }
        this.itemId = itemId;
        this.name = name;
        this.address = address;
        this.scale = scale;
        this.unit = unit;
    }

}
