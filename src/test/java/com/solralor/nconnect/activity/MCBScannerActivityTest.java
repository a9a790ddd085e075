/*
 * Follows a QR scan from the login screen to the in-app web page. The login screen's scan button,
 * once the camera permission is granted, must start the scanner for a result. The scanner is built
 * from that same intent, a link is typed into its text box in place of a camera read, and its done
 * button must set a SUCCESS result holding a Barcode. That result is handed back to the login
 * screen, which must start the web page screen, and the page must load the scanned link unchanged.
 */
package com.solralor.nconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The login screen's QR scan: a school portal link opens in the in-app web page. */
@RunWith(AppRunner.class)
public class MCBScannerActivityTest {

    @Test
    public void aScannedPortalLinkOpensInTheWebPage() {
        String link = "https://portal.classportal.example/Admissions";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(AppTestSupport.context(), LoginActivity.class).putExtra("From", "")).setup().get();

        // The permission is granted before the click, because the test expects the click to start
        // the scanner straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login.findViewById(R.id.scan_tv).performClick();
        // The scanner must be started for a result, since this same intent is later used to route
        // the result back to the login screen.
        Intent scan = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(MCBScannerActivity.class.getName(), scan.getComponent().getClassName());
        MCBScannerActivity scanner = Robolectric.buildActivity(MCBScannerActivity.class, scan).setup().get();
        ((EditText) scanner.findViewById(R.id.edt_scan_value)).setText(link);
        scanner.findViewById(R.id.btn_scan_done).performClick();
        ShadowActivity scanned = shadowOf(scanner);
        assertEquals(CommonStatusCodes.SUCCESS, scanned.getResultCode());
        // The result carries a Parcelable Barcode under "ScanValue", with the typed link in its
        // displayValue.
        Barcode barcode = scanned.getResultIntent().getParcelableExtra("ScanValue");
        assertEquals(link, barcode.displayValue);

        // receiveResult is given the intent that started the scan, which is how the result reaches
        // the login screen's result handling.
        shadowOf(login).receiveResult(scan, scanned.getResultCode(), scanned.getResultIntent());
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.wv_page)).getLastLoadedUrl());
    }
}
