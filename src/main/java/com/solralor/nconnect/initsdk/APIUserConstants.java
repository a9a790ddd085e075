/*
 * Holds the web domain string used when configuring the meeting SDK.
 */
package com.solralor.nconnect.initsdk;

public interface APIUserConstants {
        String WEB_DOMAIN = "zoom.us";
}
