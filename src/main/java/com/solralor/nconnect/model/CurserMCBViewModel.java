/*
 * Pairs four values Gson reads from the reply with two fields that live only on the device: a
 * selection flag and the check box view that shows it. The boxed Integer and Double fields stay
 * null when their key is absent, so unboxing them without a check throws. The selected field
 * carries no @Expose, so a Gson built to require that annotation leaves it out, while Java
 * serialization still keeps it.
 */
package com.solralor.nconnect.model;

import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One fee instalment (quarter) of the fee structure reply; serializable because the lists travel
 * between screens as intent extras. The check box view is transient and never serialised.
 */
public class CurserMCBViewModel implements Serializable {

    @SerializedName("ADMSLNO")
    @Expose
    private Integer aDMSLNO;
    @SerializedName("QTR_AMT")
    @Expose
    private Double qTRAMT;
    @SerializedName("QUATER_PAID")
    @Expose
    private Double qUATERPAID;
    @SerializedName("QUATER")
    @Expose
    private String qUATER;
    /**
     * Defaults to false and is not tied to the paid amount, so a caller must set it.
     */
    private boolean selected;
    /**
     * After the object crosses screens this reads null, so the view must be set again before
     * getCheckboxImg is used.
     */
    private transient ImageView checkboxImg;

    public Integer getADMSLNO() {
        return aDMSLNO;
    }

    public void setADMSLNO(Integer aDMSLNO) {
        this.aDMSLNO = aDMSLNO;
    }

    public Double getQTRAMT() {
        return qTRAMT;
    }

    public void setQTRAMT(Double qTRAMT) {
        this.qTRAMT = qTRAMT;
    }

    public Double getQUATERPAID() {
        return qUATERPAID;
    }

    public void setQUATERPAID(Double qUATERPAID) {
        this.qUATERPAID = qUATERPAID;
    }

    public String getQUATER() {
        return qUATER;
    }

    public void setQUATER(String qUATER) {
        this.qUATER = qUATER;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ImageView getCheckboxImg() {
        return checkboxImg;
    }

    public void setCheckboxImg(ImageView checkboxImg) {
        this.checkboxImg = checkboxImg;
    }
}
