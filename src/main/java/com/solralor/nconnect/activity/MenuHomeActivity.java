/*
 * Shows the home dashboard after login: it reads the signed-in user's identifiers and profile
 * details from shared preferences, fills the header, and loads the menu grid through a background
 * SOAP call. onCreate reads preferences before initializations() runs, because the header and
 * GetMenuDetailResult both depend on those values. The grid's click listener and the notification
 * redirect in GetMenuDetailResult both read the shared menus list, which is replaced wholesale
 * whenever a menu result arrives. GetStudentDetailsLearning stores masterClassId and dbName and
 * then calls getCoursePacks, whose Retrofit response picks which DesignMateContentActivity view to
 * open. Static references to the activity let callbacks pass it to the alert helpers.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.MenuGridAdapter;
import com.solralor.nconnect.model.ApiResponse;
import com.solralor.nconnect.model.DesignMateCoursePacksModel;
import com.solralor.nconnect.model.MenuModelClass;
import com.solralor.nconnect.services.ApiClient;
import com.solralor.nconnect.services.ApiInterface;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.MyGridView;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuHomeActivity extends BaseActivity implements View.OnClickListener {

    FirebaseAnalytics mFirebaseAnalytics;
    Context context;
    TextView title, branch, classname;
    /**
     * The "0" defaults are kept whenever a preference key is missing; these strings are later
     * passed to Integer.parseInt, so any stored value that is not numeric throws at that point.
     */
    String userID = "0", studentEnrollmentID = "0", orgId = "0", userTypeId = "0", branchId = "0", academicYearId = "0", dbName = "";
    ImageView facebook, youtube, twitter, web;
    String organizationName;
    private ConnectivityManager conMgr;
    /**
     * Set in onCreate and passed to Utility.showAlertDialog from the Retrofit and AsyncTask
     * callbacks, so those callbacks never need a reference to the enclosing instance.
     */
    public static AppCompatActivity myActivity;
    private MyGridView mMenus;
    /**
     * Backs the grid. The item click listener reads it by position, so it must hold the same list
     * the current adapter was built from.
     */
    ArrayList<MenuModelClass> menus = new ArrayList<MenuModelClass>();
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPref;
    private ImageView icon;
    private TransparentProgressDialog mProgressbar;
    /**
     * Holds the "type" extra from the launching intent. It is consumed once after the menu loads
     * and then reset to null, so a later reload does not redirect again.
     */
    String notiType = null;
    private RelativeLayout profile;
    /**
     * languageId comes from preferences (default 0) and is sent with the menu request;
     * masterClassId and dbName are filled by GetStudentDetailsLearning before getCoursePacks uses
     * them.
     */
    private int languageId, masterClassId;

    /**
     * key for activity class
     */
    public static final String TAG = MenuHomeActivity.class.getCanonicalName();

    public static Activity mActivityObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_home);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Menu Home Screen", null);
        myActivity = this;
        mActivityObj = this;
        context = getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        if (this.getIntent().hasExtra("type")) {
            notiType = this.getIntent().getExtras().getString("type");

        }

        mSharedPref = this.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // The default here is the field's current value, which is null on first creation, so a
        // missing key leaves the action bar title null.
        organizationName = mSharedPref.getString("OrganisationNameKey", organizationName);


        userID = mSharedPref.getString("UseridKey", userID);
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);

        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userTypeId = mSharedPref.getString("UserTypeIdKey", userTypeId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        languageId = mSharedPref.getInt("ChangedLanguageId", 0);

        getSupportActionBar().setTitle(organizationName);

        // Must run after the preference reads above: it fills the header from preferences and
        // starts the menu load, which parses orgId, userTypeId and branchId.
        initializations();

        // Runtime permissions are only needed from API 23 on
        if (Build.VERSION.SDK_INT >= 23) {
            getMultiplePermissions();
        }

    }


    /**
     * Binds the header views and social icons, loads the profile picture, wires grid clicks, and
     * finally starts the menu download.
     */
    private void initializations() {
        mProgressbar = new TransparentProgressDialog(MenuHomeActivity.this, R.drawable.spinner_loading_imag);
        title = (TextView) findViewById(R.id.title);
        // The classname field is bound to R.id.enrollmentid and branch to R.id.classname; the
        // texts set below follow these field names, not the view ids.
        classname = (TextView) findViewById(R.id.enrollmentid);
        branch = (TextView) findViewById(R.id.classname);
        icon = (ImageView) findViewById(R.id.icon);
        profile = (RelativeLayout) findViewById(R.id.rl_profile);
        mMenus = (MyGridView) findViewById(R.id.grd_menus);
        facebook = (ImageView) findViewById(R.id.facebook);
        youtube = (ImageView) findViewById(R.id.youtube);
        twitter = (ImageView) findViewById(R.id.twitter);
        web = (ImageView) findViewById(R.id.web);
        profile.setOnClickListener(this);
        facebook.setOnClickListener(this);
        youtube.setOnClickListener(this);
        twitter.setOnClickListener(this);
        web.setOnClickListener(this);

        String name = mSharedPref.getString("Name", "");
        // Joins class and section, for example "X" and "A" give "X - A". If both keys are missing,
        // the text is just " - ".
        String classs = mSharedPref.getString("Class", "") + " - " + mSharedPref.getString("SectionNameKey", "");
        String branch_name = mSharedPref.getString("branchnameKey", "");
        String photo = mSharedPref.getString("ProfilePicPath", "");
        // A stored literal "null" (any case) counts as no photo, like an empty value, and the
        // bundled placeholder is shown instead.
        if (photo != null && photo.length() > 0 && !photo.equalsIgnoreCase("null")) {

            // Every "~" is removed from the stored path. Only paths that contain "NoPicture" and
            // do not already contain the DatabaseURL preference get that base URL and a "/" in
            // front; all other paths are loaded as stored.
            String imageurl = photo.replace("~", "");
            if (imageurl.contains("NoPicture") && !imageurl.contains(mSharedPref.getString("DatabaseURL", ""))) {
                imageurl = mSharedPref.getString("DatabaseURL", "") + "/" + imageurl;
            }
            // Picasso resizes the image to 100 by 100 pixels and centre-crops it before
            // RoundedTransformation is applied, both for the remote photo and for the drawable
            // fallback.
            Picasso.get().load(imageurl)
                    .transform(new RoundedTransformation(100, 2))
                    .resize(100, 100)
                    .centerCrop().into(icon);
        } else {
            Picasso.get().load(R.drawable.nopicture)
                    .transform(new RoundedTransformation(100, 2))
                    .resize(100, 100)
                    .centerCrop().into(icon);
        }
        title.setText(name);
        classname.setText(classs);
        branch.setText(branch_name);

        mMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Precedence: a usable web view URL opens in WebViewActivity; otherwise a usable
                // redirect URL opens in an external app picked through a chooser; otherwise
                // NavigationActivity is told which screen to show by the menu name.
                MenuModelClass model = menus.get(position);
                String redirectURL = model.getRedirectURL();
                String weblink = model.getWebViewURL();
                String menuname = model.getMenuName();
                if (weblink != null && weblink.length() > 0 && !weblink.equalsIgnoreCase("null")) {

                    // The stored link is passed through Utility.formURL before use, in the same
                    // way as the redirect branch below.
                    String url = Utility.formURL(context, weblink);

                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.putExtra("Title", model.getMenuTitle());
                    startActivity(intent);

                } else if (redirectURL != null && redirectURL.length() > 0 && !redirectURL.equalsIgnoreCase("null")) {
                    String url = Utility.formURL(context, redirectURL);

                    Uri uri = Uri.parse(url);
                    Intent intents = new Intent(Intent.ACTION_VIEW, uri);
                    Intent chooser = Intent.createChooser(intents, "Choose");
                    startActivity(chooser);


                } else {
                    Intent intent;

                    intent = new Intent(context, NavigationActivity.class);

                    intent.putExtra("ToActivity", menuname);
                    intent.putExtra("MenuTitle", model.getMenuTitle());

                    startActivity(intent);
                }


            }
        });
        loadMenuData();
    }

    /**
     * Shows the progress dialog unless it is already visible, then queries subscribed course packs
     * asynchronously. Retrofit on Android delivers both callbacks on the main thread, so they may
     * touch the dialog and start activities.
     */
    private void getCoursePacks() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // studentEnrollmentID is parsed here on the calling thread, outside any try block.
        Call<ApiResponse<DesignMateCoursePacksModel>> currentCall =
                apiService.getDesginmateSubscribedCoursePacks(masterClassId, Integer.parseInt(studentEnrollmentID), dbName);
        currentCall.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response.body() != null) {
                    int status = response.body().getStatus();
                    Intent intent = new Intent(context, DesignMateContentActivity.class);
                    // Only status 1 with at least one result opens the "Subscribed" view. Any
                    // other status, or status 1 with an empty result, opens "All". For example,
                    // status 1 with two packs gives "Subscribed", and status 0 gives "All".
                    if (status == 1) {

                        if (response.body().getResult().size() > 0) {
                            intent.putExtra("To", "Subscribed");
                        } else {
                            intent.putExtra("To", "All");
                        }

                    } else {
                        intent.putExtra("To", "All");
                    }
                    startActivity(intent);
                } else {
                    // A response with no body, such as an HTTP error, shows the generic alert
                    // instead of navigating.
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });


    }


    /**
     * Loads Menu Items in a dashboard
     */
    private void loadMenuData() {
        // The menu task is started only when an active network is both available and connected;
        // otherwise a toast is shown and the grid stays empty until the activity is created again.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetMenuDetailResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.log_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Logout asks for confirmation first. Add account and change password open their screens
        // and then fall through to the superclass call. The home arrow behaves like the back key
        // and returns true itself.
        switch (item.getItemId()) {
            case R.id.action_logout:

                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));

                builder.setMessage("Are you sure you want logout");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit() writes synchronously, so the logged-out flag is saved before
                        // Utility.navigateScreenBasedOnUserName moves away from this screen.
                        mEditor.putBoolean("isloggedin", false);
                        mEditor.commit();

                        Utility.navigateScreenBasedOnUserName(context, MenuHomeActivity.this);
                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();

                break;
            case R.id.action_addaccount:
                Intent intent = new Intent(getApplicationContext(), AddSiblingsActivity.class);

                startActivity(intent);


                break;
            case R.id.change_password:
                Intent intent1 = new Intent(MenuHomeActivity.this, ChangePasswordActivity.class);
                startActivity(intent1);
                break;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // Views are matched by reference against the fields bound in initializations.
        if (view == facebook) {
            String url = mSharedPref.getString("FacebookURL", "");
            if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                // With no Facebook URL stored, Utility.getOpenFacebookIntent supplies the intent
                // instead; YouTube and Twitter taps do nothing when their URL is unset.
                Intent intent1 = Utility.getOpenFacebookIntent(this);
                startActivity(intent1);
            }
        } else if (view == youtube) {
            String url = mSharedPref.getString("YouTubeURL", "");
            if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } else if (view == twitter) {
            String url = mSharedPref.getString("TwitterURL", "");
            if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } else if (view == web) {
            // The website icon always opens this fixed address in a browser, without reading any
            // preference.
            Uri uri = Uri.parse("https://www.institute.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (view == profile) {
            Intent intent = new Intent(MenuHomeActivity.this, ProfileTabsActivity.class);

            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the page event is logged each time the user
        // returns to this screen.
        String user = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", user);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_MENU_HOME", params);
    }

    @Override
    public void onPause() {
        // Dismissed here so the progress dialog is not left showing while the screen is paused;
        // the asynchronous callbacks also check isShowing before dismissing.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        backPress();
    }

    /**
     * Back simply finishes this activity, without any confirmation.
     */
    private void backPress() {
        finish();
    }

    /**
     * Get Menu Webservice call
     */
    public class GetMenuDetailResult extends AsyncTask<String, String, String> {

        /**
         * Written on the background thread and read in onPostExecute; it stays null when the call
         * or the parsing in doInBackground fails.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shown without the isShowing check used elsewhere. This task is started only from
            // loadMenuData.
            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric orgId, userTypeId or branchId, or a failed call, is caught here.
                // soapObject then stays null, and onPostExecute shows the Constants alert.
                soapObject = SoapObjectProvider.GetMenuList(getApplicationContext(), Integer.parseInt(orgId), Integer.parseInt(userTypeId), Integer.parseInt(branchId), languageId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A missing property or the result "0" leaves the current menu list and
                    // adapter unchanged.
                    if (soapObject.getProperty("Get_MobileAppMenuList_AllResult") != null) {
                        String res = soapObject.getProperty("Get_MobileAppMenuList_AllResult").toString();
                        if (!res.equals("0")) {
                            menus.clear();
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<MenuModelClass>>() {
                            }.getType();
                            // Gson returns a new list, and the field is reassigned to it. The
                            // click listener reads the field on each tap, so it sees the same list
                            // the new adapter holds.
                            menus = gson.fromJson(res, type);
                            MenuGridAdapter adapter = new MenuGridAdapter(MenuHomeActivity.this, menus);
                            mMenus.setAdapter(adapter);
                            if (menus.size() > 0) {
                                // A pending notification type is acted on only once at least one
                                // menu item has loaded. Types match case-insensitively, for
                                // example "diary" opens NavigationActivity with "classdiary".
                                // Transport opens its own activity, and an unknown type opens
                                // NavigationActivity with no target extra.
                                if (notiType != null && !notiType.equalsIgnoreCase("null")) {
                                    Intent intent;
                                    if (notiType.equalsIgnoreCase("Announcement")) {
                                        intent = new Intent(getApplicationContext(), NavigationActivity.class);
                                        intent.putExtra("ToActivity", "announcements");

                                    } else if (notiType.equalsIgnoreCase("Diary")) {
                                        intent = new Intent(getApplicationContext(), NavigationActivity.class);
                                        intent.putExtra("ToActivity", "classdiary");

                                    } else if (notiType.equalsIgnoreCase("Event")) {
                                        intent = new Intent(getApplicationContext(), NavigationActivity.class);
                                        intent.putExtra("ToActivity", "gallery");

                                    } else if (notiType.equalsIgnoreCase("Message")) {
                                        intent = new Intent(getApplicationContext(), NavigationActivity.class);
                                        intent.putExtra("ToActivity", "messages");

                                    } else if (notiType.equalsIgnoreCase("Transport")) {
                                        intent = new Intent(getApplicationContext(), TransportNotificationsActivity.class);

                                    } else {
                                        intent = new Intent(MenuHomeActivity.this, NavigationActivity.class);
                                    }
                                    startActivity(intent);
                                    // Cleared after one redirect, so a later menu load does not
                                    // repeat it.
                                    notiType = null;
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any parsing or adapter failure shows a toast and closes the dashboard.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Constants.showAlertDialog(MenuHomeActivity.this);
            }
        }
    }


    /**
     * Fetches the student's learning details, stores MasterClassID and DBName from the first array
     * entry, then calls getCoursePacks if the network is up. With an empty array, the previous
     * masterClassId and dbName are sent unchanged.
     */
    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Checked because getCoursePacks also shows this same dialog, so the two steps share
            // one spinner.
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context, Integer.parseInt(studentEnrollmentID), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing; getCoursePacks shows it again for the second request.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {
                        String res = soapObject.getProperty("GetStudentDetails_LearningResult").toString();
                        // The result must be a JSON array. Malformed text, or an entry without
                        // MasterClassID or DBName, throws and is reported through the generic
                        // alert.
                        JSONArray jsonArray = new JSONArray(res);
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            masterClassId = jsonObject.getInt("MasterClassID");
                            dbName = jsonObject.getString("DBName");
                        }
                        if (Utility.hasNetworkConnection(context)) {
                            getCoursePacks();
                        } else {
                            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utility.showAlertDialog(myActivity);
                    }

                } catch (Exception e) {
                    Utility.showAlertDialog(myActivity);
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(myActivity);
            }

        }
    }
}
