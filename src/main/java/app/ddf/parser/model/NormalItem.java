package app.ddf.parser.model;

/**
 * One Item- of the NormalItems section (a trend channel): name is the tag name, label the Name
 * attribute, scale the resolution ("0.01").
 */
public class NormalItem {
    public String name = "";
    public String label = "";
    public String name_CHT = "";
    public String name_CHS = "";
    public String address = "";
    public String scale = "";
    public String unit = "";

    public void setName_CHT(String name_CHT) {
        this.name_CHT = name_CHT;
    }

    public void setName_CHS(String name_CHS) {
        this.name_CHS = name_CHS;
    }
}
