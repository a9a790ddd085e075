/*
 * Keeps no mutable state; the helpers work from their arguments and the shared preferences file.
 * navigateScreenBasedOnUserName and formURL read the keys "usernamekey", "UserDetails",
 * "DatabaseURL" and "StudentGUID" from that file. The six typed size-chart methods all pass to
 * showSizeChart, which turns each size object into JSON with Gson, so one table builder serves
 * every model; cellText and joinValues flatten nested values into cell text. The two cart helpers
 * share countSelected, and the private isEmpty treats blank text and "null" as missing throughout.
 */
package com.solralor.nconnect.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Italic;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListBullet;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListNumber;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Underline;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.LoginActivity;
import com.solralor.nconnect.activity.ValidatePasswordActivity;
import com.solralor.nconnect.activity.ValidateUserNameActivity;
import com.solralor.nconnect.model.AliasUserModel;
import com.solralor.nconnect.model.SchoolStoreBeltSizesModel;
import com.solralor.nconnect.model.SchoolStoreItemsCatsModelClass;
import com.solralor.nconnect.model.SchoolStoreItemsModelClass;
import com.solralor.nconnect.model.SchoolStoreKitCatVendorsModelClass;
import com.solralor.nconnect.model.SchoolStorePantSizesModel;
import com.solralor.nconnect.model.SchoolStorePinosSizesModel;
import com.solralor.nconnect.model.SchoolStoreShirtSizesModel;
import com.solralor.nconnect.model.SchoolStoreShoeSizeTypeModel;
import com.solralor.nconnect.model.SchoolStoreSkirtSizesModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Static helpers shared by the screens: the one preferences file, dialogs, network and text
 * helpers, the login screen choice, URL forming and the school store's cart counts and size
 * charts.
 */
public class Utility {

    /**
     * Group 1 takes the 11-character video id from watch?v= (also after other query parameters),
     * embed/, v/, shorts/ and the short-link form; find() lets the match sit anywhere in the link.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{11})");

    /** Facebook's own address, opened when the school has stored none. */
    private static final String FACEBOOK_URL = "https://www.facebook.com";

    /** The one "" preferences file every screen reads and writes. */
    public static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    public static Typeface getFontStyle(Context context) {
        // A new Typeface is loaded from assets on each call; createFromAsset throws when the font
        // file is absent.
        return Typeface.createFromAsset(context.getAssets(), "Lato-Regular.ttf");
    }

    /** Generic message shown when a service call gave no usable reply. */
    public static void showAlertDialog(Activity activity) {
        Constants.showAlertDialog(activity);
    }

    /** A message with a single OK button that only closes the dialog. */
    public static void showInfoDialog(Activity activity, String message) {
        // A finishing activity can no longer show a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The ContextThemeWrapper applies MyDialogTheme to this dialog alone; as it can't be
        // cancelled, OK is the only way to close it.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is treated as offline.
        if (conMgr == null) {
            return false;
        }
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        // No active network, or one not both available and connected, gives false.
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static String getDeviceId(Context context) {
        return LoginActivity.getDeviceId(context);
    }

    /**
     * Opens the login screen that fits the stored user name, clearing the screens behind it:
     * the password screen of the account chosen earlier (prefs "UserDetails") when it belongs to
     * the stored user name or no user name is stored yet; the user name and password screen when
     * a user name was stored by that screen; else the screen that asks for the user name first.
     * May be called from a worker thread.
     */
    public static void navigateScreenBasedOnUserName(final Context context, final Activity activity) {
        SharedPreferences prefs = getSharedPrefs(context);
        String storedUserName = prefs.getString("usernamekey", "");
        String aliasUserName = null;
        try {
            // Bad JSON throws and is caught, which leaves aliasUserName null and skips the
            // password-screen branch.
            AliasUserModel alias = new Gson().fromJson(prefs.getString("UserDetails", "{}"),
                    new TypeToken<AliasUserModel>() {
                    }.getType());
            if (alias != null) {
                aliasUserName = alias.getUsername();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Intent intent;
        // Stored "Ann" and alias "ann" match ignoring case and open the password screen; stored
        // "Ann" and alias "Bob" fall through to LoginActivity.
        if (!isEmpty(aliasUserName) && (isEmpty(storedUserName) || aliasUserName.equalsIgnoreCase(storedUserName))) {
            intent = new Intent(context, ValidatePasswordActivity.class);
        } else if (!isEmpty(storedUserName)) {
            intent = new Intent(context, LoginActivity.class);
            // The "From" extra tells LoginActivity the caller's simple class name, or is empty
            // without an activity.
            intent.putExtra("From", activity != null ? activity.getClass().getSimpleName() : "");
        } else {
            intent = new Intent(context, ValidateUserNameActivity.class);
        }
        // NEW_TASK lets a non-activity context start the screen; with CLEAR_TASK the new screen
        // replaces every activity in the task, so back can't return to the earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Runnable go = new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
                if (activity != null) {
                    activity.finish();
                }
            }
        };
        // startActivity and finish run on the main thread: directly when already there, otherwise
        // posted to its Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            go.run();
        } else {
            new Handler(Looper.getMainLooper()).post(go);
        }
    }

    /**
     * Keeps the last four digits of a phone number and masks the rest with X, e.g. "9876543210"
     * gives "XXXXXX3210".
     */
    public static String maskPhoneNo(String phoneNo) {
        // Blank, null or "null" input comes back unchanged.
        if (isEmpty(phoneNo)) {
            return phoneNo;
        }
        String phone = phoneNo.trim();
        // At most half the characters are kept: "12345" keeps 5/2 = 2, giving "XXX45".
        int keep = Math.min(4, phone.length() / 2);
        return repeat('X', phone.length() - keep) + phone.substring(phone.length() - keep);
    }

    /**
     * Keeps the first two characters of the mailbox name (one when it has two or fewer) and the
     * domain, e.g. "parent@mail.example" gives "paXXXX@mail.example".
     */
    public static String maskEmail(String email) {
        if (isEmpty(email)) {
            return email;
        }
        String mail = email.trim();
        int at = mail.indexOf('@');
        // Without an '@' the whole text is masked as a name and no domain follows.
        String name = at >= 0 ? mail.substring(0, at) : mail;
        String domain = at >= 0 ? mail.substring(at) : "";
        // A name of one or two characters keeps one: "ab@x" gives "aX@x"; an empty name, as in
        // "@x", keeps none.
        int keep = name.length() > 2 ? 2 : Math.min(1, name.length());
        return name.substring(0, keep) + repeat('X', name.length() - keep) + domain;
    }

    /**
     * The address to open for a menu link: an absolute http(s) link is kept as it is; a path is
     * taken on the school's site (prefs DatabaseURL, else the service host) and, like the
     * school's other pages, gets the student's STUGUID unless it carries one already.
     */
    public static String formURL(Context context, String url) {
        if (url == null) {
            return null;
        }
        String link = url.trim();
        String lower = link.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return link;
        }
        SharedPreferences prefs = getSharedPrefs(context);
        String base = prefs.getString("DatabaseURL", "");
        if (isEmpty(base)) {
            // Only the scheme and authority of the service URL are used, so its path is dropped.
            Uri service = Uri.parse(context.getString(R.string.service_url));
            base = service.getScheme() + "://" + service.getEncodedAuthority();
        }
        // Slashes are trimmed on both sides so exactly one joins base and link: "site/" and
        // "/page" give "site/page".
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        while (link.startsWith("/")) {
            link = link.substring(1);
        }
        String full = base + "/" + link;
        String guid = prefs.getString("StudentGUID", "");
        // The check ignores case; "site/page?a=1" becomes "site/page?a=1&STUGUID=" plus the
        // encoded GUID, while a link without '?' gets '?'.
        if (!isEmpty(guid) && !full.toUpperCase().contains("STUGUID=")) {
            full = full + (full.contains("?") ? "&" : "?") + "STUGUID=" + Uri.encode(guid);
        }
        return full;
    }

    /** Opens Facebook in its app when installed, else in a browser. */
    public static Intent getOpenFacebookIntent(Context context) {
        String pageUrl = FACEBOOK_URL;
        try {
            // getPackageInfo throws NameNotFoundException when the app isn't installed, which
            // selects the browser intent below.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + pageUrl));
        } catch (PackageManager.NameNotFoundException e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
        }
    }

    /** The still image of a YouTube video link, or the link itself when it names no video. */
    public static String getThumbnailFromYoutubeURL(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID.matcher(url);
        if (matcher.find()) {
            return "https://img.youtube.com/vi/" + matcher.group(1) + "/0.jpg";
        }
        return url;
    }

    /**
     * Asks to switch location on; the activity gets the outcome in onActivityResult with request
     * code 1000.
     */
    public static void locationChecker(GoogleApiClient googleApiClient, final Activity activity) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true);
        // Any exception while starting the check falls back to the system location settings
        // screen.
        try {
            if (!googleApiClient.isConnected()) {
                googleApiClient.connect();
            }
            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                    .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            Status status = result.getStatus();
                            // RESOLUTION_REQUIRED shows the system dialog to turn location on;
                            // SUCCESS needs nothing; any other code opens the settings screen.
                            if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                try {
                                    status.startResolutionForResult(activity, 1000);
                                } catch (IntentSender.SendIntentException e) {
                                    openLocationSettings(activity);
                                }
                            } else if (status.getStatusCode() != LocationSettingsStatusCodes.SUCCESS) {
                                openLocationSettings(activity);
                            }
                        }
                    });
        } catch (Exception e) {
            openLocationSettings(activity);
        }
    }

    private static void openLocationSettings(Activity activity) {
        // It uses the same request code, 1000, as the resolution dialog, so onActivityResult
        // handles both paths alike.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000);
    }

    @SuppressWarnings("deprecation")
    public static CharSequence fromHtml(String html) {
        // Null gives empty text so callers can set the result on a view directly.
        if (html == null) {
            return "";
        }
        // FROM_HTML_MODE_LEGACY gives the same parsing as the one-argument form used before
        // Android N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Tints the text cursor of the field. */
    public static void setCursorColor(EditText editText, int color) {
        // getTextCursorDrawable exists from Android Q (API 29); on older versions the cursor keeps
        // its colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable cursor = editText.getTextCursorDrawable();
            if (cursor != null) {
                // mutate() gives this field its own drawable state, so the tint doesn't reach
                // other fields sharing the same cursor drawable.
                cursor = cursor.mutate();
                cursor.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                editText.setTextCursorDrawable(cursor);
            }
        }
    }

    /** Sets the text, showing nothing for a missing or "null" value. */
    public static void setTextViewText(TextView textView, String text) {
        textView.setText(isEmpty(text) ? "" : text);
    }

    /**
     * Fills the rich-text toolbar with bold, italic, underline (and the two list styles when
     * withLists) and an image item, ties it to the editor and returns the image item, whose style
     * inserts a picked picture.
     */
    public static ARE_ToolItem_Image initToolbar(IARE_Toolbar toolbar, AREditText editText, boolean withLists) {
        // Items show in the toolbar in the order they are added, so bold, italic and underline
        // always come first and the image item last.
        toolbar.addToolbarItem(new ARE_ToolItem_Bold());
        toolbar.addToolbarItem(new ARE_ToolItem_Italic());
        toolbar.addToolbarItem(new ARE_ToolItem_Underline());
        if (withLists) {
            toolbar.addToolbarItem(new ARE_ToolItem_ListNumber());
            toolbar.addToolbarItem(new ARE_ToolItem_ListBullet());
        }
        ARE_ToolItem_Image image = new ARE_ToolItem_Image();
        toolbar.addToolbarItem(image);
        // Linking editor and toolbar is what lets the items act on this editor's text.
        editText.setToolbar(toolbar);
        return image;
    }

    /** Shows the number of selected kit items in the cart badge. */
    public static void updateCartCount(ArrayList<SchoolStoreItemsCatsModelClass> categories, TextView cartCount) {
        int count = 0;
        if (categories != null) {
            for (SchoolStoreItemsCatsModelClass category : categories) {
                // Each category adds the count of its selected items; a null item list counts as
                // zero.
                count += countSelected(category.getSchoolStoreItems());
            }
        }
        cartCount.setText(String.valueOf(count));
    }

    /** Shows the number of selected kit items, over all vendors, in the cart badge. */
    public static void updateCatVendorCartCount(ArrayList<SchoolStoreKitCatVendorsModelClass> vendors, TextView cartCount) {
        int count = 0;
        if (vendors != null) {
            for (SchoolStoreKitCatVendorsModelClass vendor : vendors) {
                // Same total as updateCartCount, but over vendors' item lists.
                count += countSelected(vendor.getSchoolStoreItems());
            }
        }
        cartCount.setText(String.valueOf(count));
    }

    private static int countSelected(List<SchoolStoreItemsModelClass> items) {
        int count = 0;
        if (items != null) {
            for (SchoolStoreItemsModelClass item : items) {
                // Only items flagged selected count; a null list gives zero.
                if (item.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    public static void showShirtSizeChart(Context context, ArrayList<SchoolStoreShirtSizesModel> sizes, LinearLayout chart, TextView noData, Dialog dialog) {
        showSizeChart(context, sizes, chart, noData, dialog);
    }

    public static void showSkirtSizeChart(Context context, ArrayList<SchoolStoreSkirtSizesModel> sizes, LinearLayout chart, TextView noData, Dialog dialog) {
        showSizeChart(context, sizes, chart, noData, dialog);
    }

    public static void showPantSizeChart(Context context, ArrayList<SchoolStorePantSizesModel> sizes, LinearLayout chart, TextView noData, Dialog dialog) {
        showSizeChart(context, sizes, chart, noData, dialog);
    }

    public static void showShoeSizeChart(Context context, ArrayList<SchoolStoreShoeSizeTypeModel> sizes, LinearLayout chart, TextView noData, Dialog dialog) {
        showSizeChart(context, sizes, chart, noData, dialog);
    }

    public static void showPinosSizeChart(Context context, ArrayList<SchoolStorePinosSizesModel> sizes, LinearLayout chart, TextView noData, Dialog dialog) {
        showSizeChart(context, sizes, chart, noData, dialog);
    }

    public static void showBeltSizeChart(Context context, ArrayList<SchoolStoreBeltSizesModel> sizes, LinearLayout chart, TextView noData, Dialog dialog) {
        showSizeChart(context, sizes, chart, noData, dialog);
    }

    /**
     * Draws the chart as a table: a header row with the reply's column names ("Waist_Inch" shows
     * as "Waist Inch") and one row per size; with no rows only the no-data text shows. Then the
     * dialog opens.
     */
    private static void showSizeChart(Context context, List<?> sizes, LinearLayout chart, TextView noData, Dialog dialog) {
        // Clearing first lets the same chart be refilled on each opening without stacking old
        // rows.
        chart.removeAllViews();
        Gson gson = new Gson();
        List<JsonObject> rows = new ArrayList<>();
        List<String> columns = new ArrayList<>();
        if (sizes != null) {
            for (Object size : sizes) {
                // Each model becomes a JsonObject keyed by the JSON names Gson uses for its
                // fields, so one builder serves all six size types.
                JsonElement element = gson.toJsonTree(size);
                if (element == null || !element.isJsonObject()) {
                    continue;
                }
                JsonObject row = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
                    // Gson leaves null fields out by default, so columns are gathered over all
                    // rows in first-seen order; a row lacking a column then shows "-" through
                    // cellText.
                    if (!columns.contains(entry.getKey())) {
                        columns.add(entry.getKey());
                    }
                }
                rows.add(row);
            }
        }
        // No size objects, or only empty ones, hide the table and show the no-data text instead.
        if (rows.isEmpty() || columns.isEmpty()) {
            chart.setVisibility(android.view.View.GONE);
            noData.setVisibility(android.view.View.VISIBLE);
        } else {
            List<String> header = new ArrayList<>();
            for (String column : columns) {
                // '_' becomes a space and a space goes between a lower-case letter and a capital:
                // "Waist_Inch" gives "Waist Inch", "chestSize" gives "chest Size".
                header.add(column.replace('_', ' ').replaceAll("([a-z])([A-Z])", "$1 $2"));
            }
            chart.addView(sizeChartRow(context, header, true));
            for (JsonObject row : rows) {
                List<String> cells = new ArrayList<>();
                for (String column : columns) {
                    // Cells follow the columns list, so every row has one cell per column in the
                    // header's order.
                    cells.add(cellText(row.get(column)));
                }
                chart.addView(sizeChartRow(context, cells, false));
            }
            noData.setVisibility(android.view.View.GONE);
            chart.setVisibility(android.view.View.VISIBLE);
        }
        // The dialog is shown only when closed, so refilling an open chart doesn't call show
        // again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private static LinearLayout sizeChartRow(Context context, List<String> cells, boolean header) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (String cell : cells) {
            TextView textView = new TextView(context);
            textView.setText(cell);
            textView.setGravity(Gravity.CENTER);
            // Padding values are in pixels.
            textView.setPadding(6, 8, 6, 8);
            if (header) {
                textView.setTypeface(null, Typeface.BOLD);
            }
            // Width 0 with weight 1 splits the row evenly, and as every row has the same cell
            // count the columns line up.
            row.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    private static String cellText(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return "-";
        }
        if (value.isJsonPrimitive()) {
            String text = value.getAsString();
            // A number held as a double prints as "32.0"; the trailing ".0" is cut to show "32",
            // while "32.5" stays.
            if (value.getAsJsonPrimitive().isNumber() && text.endsWith(".0")) {
                text = text.substring(0, text.length() - 2);
            }
            return text;
        }
        if (value.isJsonArray()) {
            StringBuilder text = new StringBuilder();
            for (JsonElement item : value.getAsJsonArray()) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                // Objects in an array are flattened with joinValues, other items recurse: [28, 30]
                // shows "28, 30".
                text.append(item.isJsonObject() ? joinValues(item.getAsJsonObject()) : cellText(item));
            }
            return text.toString();
        }
        // Only an object can reach here; its values are joined with spaces.
        return joinValues(value.getAsJsonObject());
    }

    private static String joinValues(JsonObject object) {
        StringBuilder text = new StringBuilder();
        // Values appear in the object's entry order, and a null value shows "-".
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (text.length() > 0) {
                text.append(" ");
            }
            text.append(cellText(entry.getValue()));
        }
        return text.toString();
    }

    private static boolean isEmpty(String text) {
        // Text is empty when null, blank after trimming, or "null" in any case: " NULL " counts as
        // empty.
        return text == null || text.trim().length() == 0 || text.trim().equalsIgnoreCase("null");
    }

    /**
     * A count of zero or less gives an empty string.
     */
    private static String repeat(char c, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder.toString();
    }
}
