/*
 * Gson mapping for one module: its id and name, the menu entries under it, and an integer
 * visitor-management setting.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModuleModelClass {

    @SerializedName("ModuleID")
    @Expose
    private int moduleId;
    @SerializedName("ModuleName")
    @Expose
    private String module;
    /**
     * Read from the JSON key "data". Null when the key is absent. The getter returns this same
     * list.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<MenuModelClass> menus;
    /**
     * Kept as an int from isvisitormngt_enable, not as a boolean, so callers must compare against
     * the numbers the server sends.
     */
    @SerializedName("isvisitormngt_enable")
    @Expose
    private int isVisitorManagementEnabled;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public ArrayList<MenuModelClass> getMenus() {
        return menus;
    }

    public int getIsVisitorManagementEnabled() {
        return isVisitorManagementEnabled;
    }

    public void setIsVisitorManagementEnabled(int isVisitorManagementEnabled) {
        this.isVisitorManagementEnabled = isVisitorManagementEnabled;
    }

    public void setMenus(ArrayList<MenuModelClass> menus) {
        this.menus = menus;
    }
}
