/*
 * Gson model that maps the JSON key "Classes" to a list of GradesModelClass, which stays null when
 * the key is absent.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassesModel {

    /**
     * The field has the same name as its element type; Java tells them apart by context.
     */
    @SerializedName("Classes")
    @Expose
    private List<GradesModelClass> GradesModelClass = null;

    public List<GradesModelClass> getClasses() {
        return GradesModelClass;
    }

    public void setClasses(List<GradesModelClass> GradesModelClass) {
        this.GradesModelClass = GradesModelClass;
    }

}
