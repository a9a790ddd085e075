package com.solralor.nconnect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solralor.nconnect.R;

import java.util.regex.Pattern;

/*
 * Shared constants and small static helpers: the school service address, input validators and
 * common dialogs.
 */
public class Constants {

    /** Path of the school's SOAP service under the AppUrl stored at login. */
    public static final String SCHOOL_SERVICE_PATH = "/MCBMobileAppService.asmx";

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE_PATTERN = Pattern.compile("^[0-9]{10}$");
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^[0-9]+$");
    private static final Pattern ALPHABETS_PATTERN = Pattern.compile("^[A-Za-z]+$");
    private static final Pattern NUM_CHAR_PATTERN = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]+$");

    /**
     * The SOAP endpoint of the logged-in school: the AppUrl stored as "DatabaseURL" at login plus
     * the service path, or the central service address (R.string.service_url) while none is stored.
     */
    public static String getSchoolName(Context context) {
        String appUrl = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("DatabaseURL", "");
        if (appUrl == null || appUrl.trim().length() == 0 || appUrl.equalsIgnoreCase("null")) {
            return context.getResources().getString(R.string.service_url);
        }
        appUrl = appUrl.trim();
        if (appUrl.toLowerCase().endsWith(".asmx")) {
            return appUrl;
        }
        while (appUrl.endsWith("/")) {
            appUrl = appUrl.substring(0, appUrl.length() - 1);
        }
        return appUrl + SCHOOL_SERVICE_PATH;
    }

    /** Generic message shown when a service call gave no usable reply. */
    public static void showAlertDialog(Activity activity) {
        showAlertDialog(activity, "Alert", "Unable to reach the server. Please check your network connection and try again.");
    }

    public static void showAlertDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
    }

    /** A ten-digit mobile number. */
    public static boolean isValidPhoneNum(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    /** Digits only. */
    public static boolean isValidNumber(String text) {
        return text != null && NUMBER_PATTERN.matcher(text).matches();
    }

    /** Letters only. */
    public static boolean isValidAlphabets(String text) {
        return text != null && ALPHABETS_PATTERN.matcher(text).matches();
    }

    /** Letters and digits only, with at least one of each. */
    public static boolean isValidNumChar(String text) {
        return text != null && NUM_CHAR_PATTERN.matcher(text).matches();
    }

    /** Shows the text with web addresses, mail addresses and phone numbers as links. */
    public static void addLinkify(TextView textView, String text) {
        textView.setText(text);
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A 3x3 Gaussian blur (weights 1-2-1, sum 16). */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        double[][] gaussianBlurConfig = new double[][]{
                {1, 2, 1},
                {2, 4, 2},
                {1, 2, 1}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(ConvolutionMatrix.SIZE);
        convMatrix.applyConfig(gaussianBlurConfig);
        convMatrix.Factor = 16;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }
}
