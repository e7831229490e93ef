package app.ddf.parser.model;

/**
 * One Item- of the DashBoardItems, DeviceInfoItems or EventLogItems section: name is the tag
 * name, label the Name attribute, scale the resolution ("0.01").
 */
public class DataItem {
    public String name = "";
    public String label = "";
    public String name_CHT = "";
    public String name_CHS = "";
    public String range = "";
    public String address = "";
    public String assoParam = "";
    public String scale = "";
    public String unit = "";

    public void setName_CHT(String name_CHT) {
        this.name_CHT = name_CHT;
    }

    public void setName_CHS(String name_CHS) {
        this.name_CHS = name_CHS;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAssoParam(String assoParam) {
        this.assoParam = assoParam;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
