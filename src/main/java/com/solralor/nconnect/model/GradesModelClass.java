package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one class (grade) open for admission; a spinner shows its name.
 */
public class GradesModelClass {

    @SerializedName("ClassID")
    @Expose
    private int classID;
    @SerializedName("ClassName")
    @Expose
    private String className;

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * The text a spinner or list row shows for this item.
     */
    @Override
    public String toString() {
        return className;
    }
}
