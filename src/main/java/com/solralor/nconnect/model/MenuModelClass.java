/*
 * Gson mapping for one menu entry, holding its title, name, and four URLs: icon, favourite icon,
 * redirect and web view.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuModelClass {

    /**
     * All six fields are package-private, so code in this package can bypass the accessors.
     */
    @SerializedName("MenuTitle")
    @Expose
    String menuTitle;
    @SerializedName("MenuName")
    @Expose
    String menuName;
    /**
     * Each URL is stored as received, with no parsing or checks here. An absent key leaves null.
     */
    @SerializedName("FavouriteIconURL")
    @Expose
    String favouriteIconURL;
    @SerializedName("RedirectURL")
    @Expose
    String redirectURL;
    @SerializedName("IconURL")
    @Expose
    String iconURL;
    @SerializedName("WebViewURL")
    @Expose
    String webViewURL;


    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getFavouriteIconURL() {
        return favouriteIconURL;
    }

    public void setFavouriteIconURL(String favouriteIconURL) {
        this.favouriteIconURL = favouriteIconURL;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public String getWebViewURL() {
        return webViewURL;
    }

    public void setWebViewURL(String webViewURL) {
        this.webViewURL = webViewURL;
    }
}
