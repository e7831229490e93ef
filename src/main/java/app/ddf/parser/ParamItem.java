package app.ddf.parser;

import java.io.Serializable;

/**
 * One sub-parameter of a DDF parameter: a selectable value and the label shown for it. Stored as
 * JSON in app.data.entity.ParamItem.subParamList.
 */
public final class ParamItem implements Serializable {
    public String label;

    public String value;

    public ParamItem() {
    }

    public ParamItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
