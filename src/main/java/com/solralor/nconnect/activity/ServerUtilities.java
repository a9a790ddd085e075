/*
 * Keeps the push token in shared preferences and reports it to the push server. register saves the
 * token first and then posts it with the name and email. unregister removes the stored copy only
 * when it matches, then posts the token alone. Both pass their form to postWithRetries, which
 * calls post up to three times and doubles the pause after each failure. Both report the outcome
 * through CommonUtilities.displayMessage.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers and unregisters the device's push token. The token is kept in prefs "regId", which
 * the login sends to the school service as device_token, and is posted to the push server
 * (CommonUtilities.SERVER_URL), retried a few times with a growing pause.
 */
public final class ServerUtilities {

    private static final String TAG = "ServerUtilities";
    /**
     * Three tries with pauses of 2000 ms and then 4000 ms between them, so a run that fails every
     * time spends about 6 s asleep on top of network time.
     */
    private static final int MAX_ATTEMPTS = 3;
    private static final long BACKOFF_MILLI_SECONDS = 2000;

    private ServerUtilities() {
    }

    /** Stores the token and posts name, email and token to the push server's "register". */
    public static boolean register(Context context, String name, String email, String regId) {
        // commit writes synchronously, and it runs before the post, so the token stays stored even
        // when every post attempt fails.
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("regId", regId).commit();
        // LinkedHashMap keeps insertion order, so the body reads regId, name, email in that order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("regId", regId);
        params.put("name", name);
        params.put("email", email);
        boolean sent = postWithRetries(CommonUtilities.SERVER_URL + "register", params);
        CommonUtilities.displayMessage(context, sent
                ? "Device registered with the server."
                : "Could not register the device with the server.");
        return sent;
    }

    /** Forgets the stored token and posts it to the push server's "unregister". */
    public static void unregister(Context context, String regId) {
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Only a stored token equal to regId is removed. A null or different regId leaves prefs
        // unchanged but is still posted below.
        if (regId != null && regId.equals(prefs.getString("regId", null))) {
            prefs.edit().remove("regId").commit();
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("regId", regId);
        boolean sent = postWithRetries(CommonUtilities.SERVER_URL + "unregister", params);
        CommonUtilities.displayMessage(context, sent
                ? "Device unregistered from the server."
                : "Could not unregister the device from the server.");
    }

    private static boolean postWithRetries(String endpoint, Map<String, String> params) {
        long backoff = BACKOFF_MILLI_SECONDS;
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            try {
                post(endpoint, params);
                return true;
            } catch (IOException e) {
                Log.e(TAG, "Attempt " + i + " to post to " + endpoint + " failed", e);
                // After the last failed try the loop ends without sleeping, so no pause follows
                // the final attempt.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag for the caller; an interrupted pause counts as
                    // failure and skips the remaining tries.
                    Thread.currentThread().interrupt();
                    return false;
                }
                // The pause doubles after each failure: 2000 ms, then 4000 ms.
                backoff *= 2;
            }
        }
        return false;
    }

    /** Posts the parameters as a form; any status but 200 fails. */
    private static void post(String endpoint, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // '&' goes only between pairs, giving for example regId=a&name=b&email=c.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(param.getKey()).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(endpoint).openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming needs the exact byte count up front, which is why the body is
            // fully encoded to bytes first.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // Any status other than 200, including other 2xx codes, becomes an IOException so that
            // postWithRetries tries again.
            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            // disconnect runs on success and on failure, so each attempt releases its own
            // connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
