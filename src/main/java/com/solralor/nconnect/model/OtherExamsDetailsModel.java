package com.solralor.nconnect.model;

/**
 * One exam of the other-exams report; the list shows its name.
 */
public class OtherExamsDetailsModel {

    private String examName;
    private String examinationID;
    private boolean selected;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExaminationID() {
        return examinationID;
    }

    public void setExaminationID(String examinationID) {
        this.examinationID = examinationID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The text a spinner or list row shows for this item.
     */
    @Override
    public String toString() {
        return examName;
    }
}
