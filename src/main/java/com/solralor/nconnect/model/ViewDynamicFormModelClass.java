/*
 * Carries one column of a submitted dynamic form as Gson fills it. It holds the column's name, its
 * value as text, and a data type string that tells the reader how to treat that value.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one filled-in field of a dynamic form; dataType "Image" means columnData is an
 * image address.
 */
public class ViewDynamicFormModelClass {

    @SerializedName("ColumnName")
    @Expose
    private String columnName;
    /**
     * A String whatever the data type, so numbers and dates arrive unparsed and need converting by
     * the reader.
     */
    @SerializedName("ColumnData")
    @Expose
    private String columnData;
    /**
     * The class does no matching on this value, so a reader checking for a type must use the
     * server's exact spelling and case.
     */
    @SerializedName("DataType")
    @Expose
    private String dataType;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnData() {
        return columnData;
    }

    public void setColumnData(String columnData) {
        this.columnData = columnData;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
