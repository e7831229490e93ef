package app.ddf.parser.model;

/**
 * One Group-N tag of a DDF: param is the group number (text after '-'), paramNo the ParamNo
 * attribute (the group's parameter range).
 */
public class ParamGroup {
    public String param = "";
    public String name = "";
    public String name_CHT = "";
    public String name_CHS = "";
    public String paramNo = "";
}
