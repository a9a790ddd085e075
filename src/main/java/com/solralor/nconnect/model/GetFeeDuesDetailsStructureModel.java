/*
 * Wraps a fee-dues response: one StudentInformationMCBViewModel object plus a list of
 * CurserMCBViewModel entries, read from the keys named in @SerializedName.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFeeDuesDetailsStructureModel {
    @Expose
    @SerializedName("StudentInformationMCBViewModel")
    private StudentInformationMCBViewModel studentInformationMCBViewModel;
    /**
     * The explicit null is only the starting value; if the CurserMCBViewModel key is missing from
     * the JSON, the getter returns null, not an empty list.
     */
    @Expose
    @SerializedName("CurserMCBViewModel")
    private List<CurserMCBViewModel> curserMCBViewModel = null;

    public StudentInformationMCBViewModel getStudentInformationMCBViewModel() {
        return studentInformationMCBViewModel;
    }

    public void setStudentInformationMCBViewModel(StudentInformationMCBViewModel studentInformationMCBViewModel) {
        this.studentInformationMCBViewModel = studentInformationMCBViewModel;
    }

    public List<CurserMCBViewModel> getCurserMCBViewModel() {
        return curserMCBViewModel;
    }

    public void setCurserMCBViewModel(List<CurserMCBViewModel> curserMCBViewModel) {
        this.curserMCBViewModel = curserMCBViewModel;
    }
}
