/*
 * Holds one editable profile field: the Android widget that edits it, and string metadata naming
 * its column, table, label, data type, length limit and entry group. Callers set whichever of the
 * EditText, Spinner, RadioGroup or profile ImageView applies, and read the others back as null,
 * since nothing here links or checks them. The class only stores values and never reads from or
 * writes to its widgets, so keeping actualData in step with what a widget shows is up to the
 * caller.
 */
package com.solralor.nconnect.model;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

public class EditableProfileFieldsModelClass {

    /**
     * Only the setters fill these three widget fields, and each stays null until set.
     */
    EditText edt;
    Spinner spn;
    RadioGroup rgp;

    String actualData;
    /**
     * Kept as a String, so any numeric use needs the caller to parse it and to handle null or
     * non-numeric text.
     */
    String maxLength;
    String columnDisplayText;
    String columnName;
    String dataType;
    String entryGroupType;
    String tableName;
    ImageView profilePicImageView;

    public ImageView getProfilePicImageView() {
        return profilePicImageView;
    }

    public void setProfilePicImageView(ImageView profilePicImageView) {
        this.profilePicImageView = profilePicImageView;
    }

    public RadioGroup getRgp() {
        return rgp;
    }

    public void setRgp(RadioGroup rgp) {
        this.rgp = rgp;
    }

    public EditText getEdt() {
        return edt;
    }

    public void setEdt(EditText edt) {
        this.edt = edt;
    }

    public Spinner getSpn() {
        return spn;
    }

    public void setSpn(Spinner spn) {
        this.spn = spn;
    }

    public String getActualData() {
        return actualData;
    }

    public void setActualData(String actualData) {
        this.actualData = actualData;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public String getColumnDisplayText() {
        return columnDisplayText;
    }

    public void setColumnDisplayText(String columnDisplayText) {
        this.columnDisplayText = columnDisplayText;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getEntryGroupType() {
        return entryGroupType;
    }

    public void setEntryGroupType(String entryGroupType) {
        this.entryGroupType = entryGroupType;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
