package app.ddf.parser.model;

/**
 * One Item- of the Error section: code is the tag name, messageName the Code attribute, the
 * other fields the description, detail, solution, alarm content and alarm reason texts with their
 * _CHT/_CHS columns.
 */
public class ErrorItem {
    public String code = "";
    public String messageName = "";
    public String descrName = "";
    public String messageName_CHT = "";
    public String messageName_CHS = "";
    public String detailName = "";
    public String detailName_CHT = "";
    public String detailName_CHS = "";
    public String solutionName = "";
    public String solutionName_CHT = "";
    public String solutionName_CHS = "";
    public String alarmContentName = "";
    public String alarmContentName_CHT = "";
    public String alarmContentName_CHS = "";
    public String alarmReasonName = "";
    public String alarmReasonName_CHT = "";
    public String alarmReasonName_CHS = "";

    public void setAlarmContentName_CHT(String alarmContentName_CHT) {
        this.alarmContentName_CHT = alarmContentName_CHT;
    }

    public void setAlarmContentName_CHS(String alarmContentName_CHS) {
        this.alarmContentName_CHS = alarmContentName_CHS;
    }

    public void setAlarmReasonName(String alarmReasonName) {
        this.alarmReasonName = alarmReasonName;
    }

    public void setAlarmReasonName_CHT(String alarmReasonName_CHT) {
        this.alarmReasonName_CHT = alarmReasonName_CHT;
    }

    public void setAlarmReasonName_CHS(String alarmReasonName_CHS) {
        this.alarmReasonName_CHS = alarmReasonName_CHS;
    }
}
