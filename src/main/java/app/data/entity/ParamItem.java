/*
 * Holds one parameter definition in the sixteen columns of param_table, in the order ParamDaoImpl
 * binds them. The main constructor rejects null for every reference argument, so a new item has
 * non-null strings and a non-null sub-parameter list; paramId and the four doubles need no check.
 * paramId, paramShowId and name are final, while the other fields can be reassigned directly or,
 * for address, through a null-checking setter. A second constructor takes a defaults mask and
 * substitutes an empty sub-parameter list when bit 15 is set.
 */
package app.data.entity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public final class ParamItem implements Serializable {
    public final int paramId;

    public final String paramShowId;

    public final String name;

    public String type;

    public String size;

    public String field;

    public String unitName;

    public String paramAttr;

    public String cmdAttr;

    public String fieldAttr;

    /**
     * Nothing here orders min against max; ParamDaoImpl binds min, max and defaultValue as doubles
     * at positions 11, 12 and 13.
     */
    public double min;

    public double max;

    /**
     * Stored in the table column named Default.
     */
    public double defaultValue;

    public String address;

    public double addressValue;

    /**
     * Elements are app.ddf.parser.ParamItem, a different class from this one; ParamDaoImpl stores
     * the list in column 16 as Gson JSON text.
     */
    public List<app.ddf.parser.ParamItem> subParamList;

    public ParamItem(final int paramId, final String paramShowId, final String name,
                     final String type, final String size, final String field,
                     final String unitName, final String paramAttr, final String cmdAttr,
                     final String fieldAttr, final double min, final double max,
                     final double defaultValue, final String address, final double addressValue,
                     final List<app.ddf.parser.ParamItem> subParamList) {
        if (paramShowId == null) { Intrinsics.checkNotNullParameter(null, "paramShowId"); throw null; }
        // From here the check messages use the capitalised table column names, such as Name and
        // Type, rather than the argument names.
        if (name == null) { Intrinsics.checkNotNullParameter(null, "Name"); throw null; }
        if (type == null) { Intrinsics.checkNotNullParameter(null, "Type"); throw null; }
        if (size == null) { Intrinsics.checkNotNullParameter(null, "Size"); throw null; }
        if (field == null) { Intrinsics.checkNotNullParameter(null, "Field"); throw null; }
        if (unitName == null) { Intrinsics.checkNotNullParameter(null, "UnitName"); throw null; }
        if (paramAttr == null) { Intrinsics.checkNotNullParameter(null, "ParamAttr"); throw null; }
        if (cmdAttr == null) { Intrinsics.checkNotNullParameter(null, "CmdAttr"); throw null; }
        if (fieldAttr== null) { Intrinsics.checkNotNullParameter(null, "FieldAttr"); throw null; }
        if (address == null) { Intrinsics.checkNotNullParameter(null, "Address"); throw null; }
        if (subParamList == null) { Intrinsics.checkNotNullParameter(null, "SubParamList"); throw null; }

        this.paramId = paramId;
        this.paramShowId = paramShowId;
        this.name = name;
        this.type = type;
        this.size = size;
        this.field = field;
        this.unitName = unitName;
        this.paramAttr = paramAttr;
        this.cmdAttr = cmdAttr;
        this.fieldAttr = fieldAttr;

        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        this.address = address;
        this.addressValue = addressValue;
        this.subParamList = subParamList;
    }

    /**
     * Keeps the constructor's rule: a null address throws through Intrinsics, and a non-null one
     * replaces the field.
     */
    public final void setAddress(String address) {
        if (address == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        } else {
            this.address = address;
        }
    }

    /**
     * The subParamList argument is ignored when 0x8000 is set. A mask with 0x8000 set, e.g. 0x8000,
     * passes a new empty list. A mask without it, e.g. 0, passes the given subParamList.
     */
    public ParamItem(final int paramId, final String paramShowId, final String name,
                     final String type, final String size, final String field,
                     final String unitName, final String paramAttr, final String cmdAttr,
                     final String fieldAttr, final double min, final double max,
                     final double defaultValue, final String address, final double addressValue,
                     final List<app.ddf.parser.ParamItem> subParamList, final int defaultsMask) {
        // Bit 15 of the mask selects an empty sub-parameter list
        this(paramId, paramShowId, name, type, size, field, unitName, paramAttr, cmdAttr, fieldAttr,
                min, max, defaultValue, address, addressValue,
                (defaultsMask & 0x8000) != 0 ? new ArrayList<app.ddf.parser.ParamItem>() : subParamList);
    }
}
