/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves; written from the app's
 * calls. It opens no meeting: it reports to the listeners what a successful join reports.
 */
package us.zoom.sdk;

/**
 * What ZoomSDK.initialize is given: an SDK key and secret (or a JWT token) and the web domain.
 */
public class ZoomSDKInitParams {

    public String appKey;
    public String appSecret;
    public String jwtToken;
    public String domain;
    public boolean enableLog;
    public int logSize;
    public ZoomSDKRawDataMemoryMode videoRawDataMemoryMode = ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeStack;
}
