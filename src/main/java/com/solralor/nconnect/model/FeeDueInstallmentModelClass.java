/*
 * Groups the due fee rows of one installment under its name and due date, with its own selected
 * flag, checkbox ImageView and freeze int. Selecting the installment here does not select its
 * rows, so callers must walk feeDuesDetails to keep them in step.
 */
package com.solralor.nconnect.model;

import android.widget.ImageView;

import java.util.ArrayList;

public class FeeDueInstallmentModelClass {
    private String InstallmentName, DueDate1;
    /**
     * Null until setFeeDuesDetails is called, and the getter returns the same list, not a copy.
     */
    private ArrayList<FeeDueDetailsModelClass> feeDuesDetails;

    public int getFreezeBit() {
        return freezeBit;
    }

    public void setFreezeBit(int freezeBit) {
        this.freezeBit = freezeBit;
    }

    /**
     * An int that stays 0 until set.
     */
    private int freezeBit;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean selected;

    public String getInstallmentName() {
        return InstallmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.InstallmentName = installmentName;
    }

    public String getDueDate1() {
        return DueDate1;
    }

    public void setDueDate1(String dueDate1) {
        this.DueDate1 = dueDate1;
    }

    public ArrayList<FeeDueDetailsModelClass> getFeeDuesDetails() {
        return feeDuesDetails;
    }

    public void setFeeDuesDetails(ArrayList<FeeDueDetailsModelClass> feeDuesDetails) {
        this.feeDuesDetails = feeDuesDetails;
    }

    public ImageView getCheckboxImg() {
        return checkboxImg;
    }

    public void setCheckboxImg(ImageView checkboxImg) {
        this.checkboxImg = checkboxImg;
    }

    private ImageView checkboxImg;

}
