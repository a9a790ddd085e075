/*
 * Gson mapping for one selectable language: its DisplayText and LanguageID.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageToChangeModel {

    @SerializedName("DisplayText")
    @Expose
    private String language;
    @SerializedName("LanguageID")
    @Expose
    private int languageId;

    /**
     * Returns the display text, so anything that renders this object through toString shows it, or
     * "null" when the key was absent.
     */
    public String toString() {
        return language;
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getLanguage() {
        return language;
    }
}
