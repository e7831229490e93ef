package app.ddf.parser.model;

/**
 * One Item- of the Warning section: code is the tag name, messageName the Code attribute,
 * descrName (+ messageName_CHT/_CHS) the description, warningName the SolutionName attribute.
 */
public class WarningItem {
    public String code = "";
    public String messageName = "";
    public String descrName = "";
    public String messageName_CHT = "";
    public String messageName_CHS = "";
    public String detailName = "";
    public String warningName = "";
}
