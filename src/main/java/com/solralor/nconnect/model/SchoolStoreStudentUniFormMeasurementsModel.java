/*
 * Holds a student's uniform measurements as Gson-mapped strings, with one centimetre value and one
 * inch value for each of fourteen body measurements, and turns them into an Android visibility
 * value. isVisible tests all twenty-eight fields together and counts a field as filled when it is
 * non-null and has at least one character. Passing "data" yields VISIBLE when something is filled;
 * any other argument gives the opposite result. Values are never parsed or converted between
 * units.
 */
package com.solralor.nconnect.model;

import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Instances arrive as the elements of the UniformMeasurement list in
 * SchoolStoreStudentMeasurementsModel.
 */
public class SchoolStoreStudentUniFormMeasurementsModel {

    /**
     * Every measurement is a String rather than a number, so the server's text is kept exactly as
     * sent. In isVisible an empty string counts as absent, just like null.
     */
    @SerializedName("ChestinCM")
    @Expose
    private String chestInCM;
    @SerializedName("ChestinINCHES")
    @Expose
    private String chestInINCHES;
    @SerializedName("BackLengthinCM")
    @Expose
    private String backLengthInCM;

    @SerializedName("BackLengthinINCHES")
    @Expose
    private String backLengthInINCHES;
    @SerializedName("HalfSleeveinCM")
    @Expose
    private String halfSleeveInCM;
    @SerializedName("HalfSleeveinINCHES")
    @Expose
    private String halfSleeveInINCHES;

    @SerializedName("FullSleeveinCM")
    @Expose
    private String fullSleeveInCM;
    /**
     * The JSON key is FullSleeveinINCHES while the field and its accessors are named
     * fullSleeveiInINCHES. The annotation, not the field name, sets the binding, so renaming the
     * field does not change which key fills it.
     */
    @SerializedName("FullSleeveinINCHES")
    @Expose
    private String fullSleeveiInINCHES;
    @SerializedName("WaistinCM")
    @Expose
    private String waistInCM;
    @SerializedName("WaistinINCHES")
    @Expose
    private String waistInINCHES;

    @SerializedName("KneeLengthinCM")
    @Expose
    private String kneeLengthInCM;

    @SerializedName("KneeLengthinINCHES")
    @Expose
    private String kneeLengthInINCHES;
    @SerializedName("TrouserLengthinCM")
    @Expose
    private String trouserLengthInCM;
    @SerializedName("TrouserLengthinINCHES")
    @Expose
    private String trouserLengthInINCHES;

    @SerializedName("PinaforeLengthinCM")
    @Expose
    private String pinaforeLengthInCM;
    @SerializedName("PinaforeLengthinINCHES")
    @Expose
    private String pinaforeLengthInINCHES;
    @SerializedName("ActualBottomSizeinCM")
    @Expose
    private String actualBottomSizeInCM;
    @SerializedName("ActualBottomSizeinINCHES")
    @Expose
    private String actualBottomSizeInINCHES;

    /**
     * Actual top and bottom sizes use the same cm and inch string pairs and go through the same
     * emptiness test as the body measurements.
     */
    @SerializedName("ActualTopSizeinCM")
    @Expose
    private String actualTopSizeInCM;

    @SerializedName("ActualTopSizeinINCHES")
    @Expose
    private String actualTopSizeInINCHES;
    @SerializedName("MuscleinCM")
    @Expose
    private String muscleInCM;

    @SerializedName("MuscleinINCHES")
    @Expose
    private String muscleInINCHES;
    /**
     * These two keys start in lower case, unlike the others. Gson matches keys case-sensitively,
     * so the annotation must match the payload exactly.
     */
    @SerializedName("skirtinCM")
    @Expose
    private String skirtInCM;

    @SerializedName("skirtinINCHES")
    @Expose
    private String skirtInINCHES;
    @SerializedName("kurthiinCM")
    @Expose
    private String kurthiInCM;

    @SerializedName("kurthiinINCHES")
    @Expose
    private String kurthiInINCHES;

    @SerializedName("TotalLengthinSizeinCM")
    @Expose
    private String totalLengthInSizeInCM;

    /**
     * This key ends in "Inches" rather than "INCHES" like the other inch keys, and only the exact
     * spelling in the annotation binds it.
     */
    @SerializedName("TotalLengthinSizeinInches")
    @Expose
    private String totalLengthInSizeInINCHES;


    public String getChestInCM() {
        return chestInCM;
    }

    /**
     * Setters store the value as given; setting "" makes that field count as empty in isVisible,
     * the same as setting null.
     */
    public void setChestInCM(String chestInCM) {
        this.chestInCM = chestInCM;
    }

    public String getChestInINCHES() {
        return chestInINCHES;
    }

    public void setChestInINCHES(String chestInINCHES) {
        this.chestInINCHES = chestInINCHES;
    }

    public String getBackLengthInCM() {
        return backLengthInCM;
    }

    public void setBackLengthInCM(String backLengthInCM) {
        this.backLengthInCM = backLengthInCM;
    }

    public String getBackLengthInINCHES() {
        return backLengthInINCHES;
    }

    public void setBackLengthInINCHES(String backLengthInINCHES) {
        this.backLengthInINCHES = backLengthInINCHES;
    }

    public String getHalfSleeveInCM() {
        return halfSleeveInCM;
    }

    public void setHalfSleeveInCM(String halfSleeveInCM) {
        this.halfSleeveInCM = halfSleeveInCM;
    }

    public String getHalfSleeveInINCHES() {
        return halfSleeveInINCHES;
    }

    public void setHalfSleeveInINCHES(String halfSleeveInINCHES) {
        this.halfSleeveInINCHES = halfSleeveInINCHES;
    }

    public String getFullSleeveInCM() {
        return fullSleeveInCM;
    }

    public void setFullSleeveInCM(String fullSleeveInCM) {
        this.fullSleeveInCM = fullSleeveInCM;
    }

    public String getFullSleeveiInINCHES() {
        return fullSleeveiInINCHES;
    }

    public void setFullSleeveiInINCHES(String fullSleeveiInINCHES) {
        this.fullSleeveiInINCHES = fullSleeveiInINCHES;
    }

    public String getWaistInCM() {
        return waistInCM;
    }

    public void setWaistInCM(String waistInCM) {
        this.waistInCM = waistInCM;
    }

    public String getWaistInINCHES() {
        return waistInINCHES;
    }

    public void setWaistInINCHES(String waistInINCHES) {
        this.waistInINCHES = waistInINCHES;
    }

    public String getKneeLengthInCM() {
        return kneeLengthInCM;
    }

    public void setKneeLengthInCM(String kneeLengthInCM) {
        this.kneeLengthInCM = kneeLengthInCM;
    }

    public String getKneeLengthInINCHES() {
        return kneeLengthInINCHES;
    }

    public void setKneeLengthInINCHES(String kneeLengthInINCHES) {
        this.kneeLengthInINCHES = kneeLengthInINCHES;
    }

    public String getTrouserLengthInCM() {
        return trouserLengthInCM;
    }

    public void setTrouserLengthInCM(String trouserLengthInCM) {
        this.trouserLengthInCM = trouserLengthInCM;
    }

    public String getTrouserLengthInINCHES() {
        return trouserLengthInINCHES;
    }

    public void setTrouserLengthInINCHES(String trouserLengthInINCHES) {
        this.trouserLengthInINCHES = trouserLengthInINCHES;
    }

    public String getPinaforeLengthInCM() {
        return pinaforeLengthInCM;
    }

    public void setPinaforeLengthInCM(String pinaforeLengthInCM) {
        this.pinaforeLengthInCM = pinaforeLengthInCM;
    }

    public String getPinaforeLengthInINCHES() {
        return pinaforeLengthInINCHES;
    }

    public void setPinaforeLengthInINCHES(String pinaforeLengthInINCHES) {
        this.pinaforeLengthInINCHES = pinaforeLengthInINCHES;
    }


    public String getActualBottomSizeInCM() {
        return actualBottomSizeInCM;
    }

    public void setActualBottomSizeInCM(String actualBottomSizeInCM) {
        this.actualBottomSizeInCM = actualBottomSizeInCM;
    }

    public String getActualBottomSizeInINCHES() {
        return actualBottomSizeInINCHES;
    }

    public void setActualBottomSizeInINCHES(String actualBottomSizeInINCHES) {
        this.actualBottomSizeInINCHES = actualBottomSizeInINCHES;
    }

    public String getActualTopSizeInCM() {
        return actualTopSizeInCM;
    }

    public void setActualTopSizeInCM(String actualTopSizeInCM) {
        this.actualTopSizeInCM = actualTopSizeInCM;
    }

    public String getActualTopSizeInINCHES() {
        return actualTopSizeInINCHES;
    }

    public void setActualTopSizeInINCHES(String actualTopSizeInINCHES) {
        this.actualTopSizeInINCHES = actualTopSizeInINCHES;
    }

    public String getMuscleInCM() {
        return muscleInCM;
    }

    public void setMuscleInCM(String muscleInCM) {
        this.muscleInCM = muscleInCM;
    }

    public String getMuscleInINCHES() {
        return muscleInINCHES;
    }

    public void setMuscleInINCHES(String muscleInINCHES) {
        this.muscleInINCHES = muscleInINCHES;
    }

    public String getSkirtInCM() {
        return skirtInCM;
    }

    public void setSkirtInCM(String skirtInCM) {
        this.skirtInCM = skirtInCM;
    }

    public String getSkirtInINCHES() {
        return skirtInINCHES;
    }

    public void setSkirtInINCHES(String skirtInINCHES) {
        this.skirtInINCHES = skirtInINCHES;
    }

    public String getKurthiInCM() {
        return kurthiInCM;
    }

    public void setKurthiInCM(String kurthiInCM) {
        this.kurthiInCM = kurthiInCM;
    }

    public String getKurthiInINCHES() {
        return kurthiInINCHES;
    }

    public void setKurthiInINCHES(String kurthiInINCHES) {
        this.kurthiInINCHES = kurthiInINCHES;
    }

    public String getTotalLengthInSizeInCM() {
        return totalLengthInSizeInCM;
    }

    public void setTotalLengthInSizeInCM(String totalLengthInSizeInCM) {
        this.totalLengthInSizeInCM = totalLengthInSizeInCM;
    }

    public String getTotalLengthInSizeInINCHES() {
        return totalLengthInSizeInINCHES;
    }

    public void setTotalLengthInSizeInINCHES(String totalLengthInSizeInINCHES) {
        this.totalLengthInSizeInINCHES = totalLengthInSizeInINCHES;
    }
    /**
     * Returns View.VISIBLE or View.GONE. When data equals "data" in any letter case, the view
     * shows only if at least one of the twenty-eight measurement strings is filled. Any other
     * string inverts this, so the view shows only when all are empty. Two views given opposite
     * arguments therefore always get opposite visibility. data must not be null, because
     * equalsIgnoreCase is called on it.
     */
    public int isVisible(String data) {
        boolean isshow = false;
        // Each pair tests for null before calling length(), so length() never runs on null, and
        // the chain stops at the first filled field. A value of only whitespace, such as " ", has
        // length above zero and counts as filled. Example: if only chestInCM is "34" and every
        // other field is null, the first test passes and isshow becomes true.
        if ((getChestInCM() != null && getChestInCM().length() > 0) || (getChestInINCHES() != null && getChestInINCHES().length() > 0) || (getBackLengthInCM() != null && getBackLengthInCM().length() > 0) ||
                (getBackLengthInINCHES() != null && getBackLengthInINCHES().length() > 0) || (getHalfSleeveInCM() != null && getHalfSleeveInCM().length() > 0) ||
                (getHalfSleeveInINCHES() != null && getHalfSleeveInINCHES().length() > 0)|| (getFullSleeveInCM() != null && getFullSleeveInCM().length() > 0) ||
                (getFullSleeveiInINCHES() != null && getFullSleeveiInINCHES().length() > 0)|| (getWaistInCM() != null && getWaistInCM().length() > 0) ||
                (getWaistInINCHES() != null && getWaistInINCHES().length() > 0) || (getKneeLengthInCM() != null && getKneeLengthInCM().length() > 0)|| (getKneeLengthInINCHES() != null && getKneeLengthInINCHES().length() > 0)
                || (getTrouserLengthInCM() != null && getTrouserLengthInCM().length() > 0)|| (getTrouserLengthInINCHES() != null && getTrouserLengthInINCHES().length() > 0)
                || (getPinaforeLengthInCM() != null && getPinaforeLengthInCM().length() > 0)|| (getPinaforeLengthInINCHES() != null && getPinaforeLengthInINCHES().length() > 0)
                || (getActualBottomSizeInCM() != null && getActualBottomSizeInCM().length() > 0)|| (getActualBottomSizeInINCHES() != null && getActualBottomSizeInINCHES().length() > 0)
                || (getActualTopSizeInCM() != null && getActualTopSizeInCM().length() > 0)|| (getActualTopSizeInINCHES() != null && getActualTopSizeInINCHES().length() > 0)
                || (getMuscleInCM() != null && getMuscleInCM().length() > 0)|| (getMuscleInINCHES() != null && getMuscleInINCHES().length() > 0)
                || (getSkirtInCM() != null && getSkirtInCM().length() > 0)|| (getSkirtInINCHES() != null && getSkirtInINCHES().length() > 0)
                || (getKurthiInCM() != null && getKurthiInCM().length() > 0)|| (getKurthiInINCHES() != null && getKurthiInINCHES().length() > 0)
                || (getTotalLengthInSizeInCM() != null && getTotalLengthInSizeInCM().length() > 0)|| (getTotalLengthInSizeInINCHES() != null && getTotalLengthInSizeInINCHES().length() > 0)
        ) {
            isshow = true;
        }
        // Continuing the example: isVisible("Data") returns VISIBLE and isVisible("empty") returns
        // GONE. With every field null or "", the same two calls return GONE and VISIBLE.
        if (data.equalsIgnoreCase("data")) {
            if (!isshow) {
                return View.GONE;
            } else {
                return View.VISIBLE;
            }
        } else {
            // In the inverted branch any filled field hides the view, and only a record with every
            // field empty shows it.
            if (isshow) {
                return View.GONE;
            } else {
                return View.VISIBLE;
            }
        }
    }
}
