package app.ddf.parser.model;

import java.util.ArrayList;
import java.util.List;

import app.ddf.parser.ParamItem;

/**
 * One Param-N definition of a DDF: id is the text after '-' (group * 100 + index), the other
 * fields are its attributes as written; paramItems is its option list (Item- or Set- children).
 */
public class Param {
    public String id = "";
    public String name = "";
    public String name_CHT = "";
    public String name_CHS = "";
    public String max = "";
    public String min = "";
    public String def = "";
    public String address = "";
    public String type = "";
    public String size = "";
    public String unitName = "";
    public String unitName_CHT = "";
    public String unitName_CHS = "";
    public String paramAttr = "";
    public String cmdAttr = "";
    public String field = "";
    public String fieldAttr = "";
    public List<ParamItem> paramItems = new ArrayList<ParamItem>();

    public void setName_CHT(String name_CHT) {
        this.name_CHT = name_CHT;
    }

    public void setName_CHS(String name_CHS) {
        this.name_CHS = name_CHS;
    }

    public void setUnitName_CHT(String unitName_CHT) {
        this.unitName_CHT = unitName_CHT;
    }

    public void setUnitName_CHS(String unitName_CHS) {
        this.unitName_CHS = unitName_CHS;
    }
}
