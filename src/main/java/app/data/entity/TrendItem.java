package app.data.entity;

import c0.s.c.h_2;

import java.io.Serializable;

/**
 * Unlike DashboardItem, itemId is required here too, and there is no setValue field.
 */
public final class TrendItem implements Serializable {

    public String itemId;

    public String name;
    public String address;
    public byte scale;
    public String unit;

    public TrendItem(final String itemId, final String name, final String address,
                         final byte scale, final String unit) {
        // Construction fails with an exception if any string is null.
        if (itemId == null) { h_2.f("itemID"); throw null; }
        if (name == null) { h_2.f("name"); throw null; }
        if (address == null) { h_2.f("address"); throw null; }
        if (unit == null) { h_2.f("unit"); throw null; }
        this.itemId = itemId;
        this.name = name;
        this.address = address;
        this.scale = scale;
        this.unit = unit;
    }

}
