/*
 * Callback type that extends the SDK's initialization listener, adding no methods.
 */
package com.solralor.nconnect.initsdk;

import us.zoom.sdk.ZoomSDKInitializeListener;

public interface InitAuthSDKCallback extends ZoomSDKInitializeListener {
}
