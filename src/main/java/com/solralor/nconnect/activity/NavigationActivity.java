/*
 * Serves as the main screen after sign-in: a navigation drawer whose header and rows are built at
 * runtime, with a content container that shows one feature fragment at a time. onCreate reads
 * session values from SharedPreferences and fills the drawer header, then loadMenuData fetches the
 * menu list over SOAP on a background task. Only when that list parses does createMenus build the
 * drawer rows and loadPageData open the screen named by the "ToActivity" extra, or the home
 * fragment. Drawer taps reach onNavigationItemSelected and then replaceFragment, which also sets
 * the toolbar title and the fragment tag that onBackPressed checks. The static mActivityObj and
 * socaialMediaLayout expose the most recently created instance to static callers and to the tasks'
 * error dialogs.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.fragment.AdmissionEnquiryForSiblingsFragment;
import com.solralor.nconnect.fragment.AlertsFragment;
import com.solralor.nconnect.fragment.AnecdotesFragment;
import com.solralor.nconnect.fragment.AssignmentTabsFragment;
import com.solralor.nconnect.fragment.AttendanceFragment;
import com.solralor.nconnect.fragment.ClassDiaryFragment;
import com.solralor.nconnect.fragment.ConversationGroupFragment;
import com.solralor.nconnect.fragment.DisciplineFragment;
import com.solralor.nconnect.fragment.DynamicFormsFragment;
import com.solralor.nconnect.fragment.EvaluationReportCardFragment;
import com.solralor.nconnect.fragment.EventCalenderFragment;
import com.solralor.nconnect.fragment.EventsFragment;
import com.solralor.nconnect.fragment.FeedbackFormsFragment;
import com.solralor.nconnect.fragment.HandBookFragment;
import com.solralor.nconnect.fragment.HealthTabsFragment;
import com.solralor.nconnect.fragment.IPEFragment;
import com.solralor.nconnect.fragment.ImpressAccountFragment;
import com.solralor.nconnect.fragment.LearningFragment;
import com.solralor.nconnect.fragment.LibraryClassFragment;
import com.solralor.nconnect.fragment.LunchMenuFragment;
import com.solralor.nconnect.fragment.MenuHomeFragment;
import com.solralor.nconnect.fragment.MessagesTabsFragment;
import com.solralor.nconnect.fragment.MiscellaneousBuyBooksFeeDueDetailsFragment;
import com.solralor.nconnect.fragment.NewGalleryFragment;
import com.solralor.nconnect.fragment.ObjectiveFragment;
import com.solralor.nconnect.fragment.OnlineExamsFragment;
import com.solralor.nconnect.fragment.OnlineZoomClassesFragment;
import com.solralor.nconnect.fragment.OtherExamsReportCardFragment;
import com.solralor.nconnect.fragment.ParentChatFragment;
import com.solralor.nconnect.fragment.ParentConcernFormFragment;
import com.solralor.nconnect.fragment.ReportCardFragment;
import com.solralor.nconnect.fragment.StudentDailyLogFragment;
import com.solralor.nconnect.fragment.TimetableFragment;
import com.solralor.nconnect.fragment.TransportInfoFragment;
import com.solralor.nconnect.model.ApiResponse;
import com.solralor.nconnect.model.DesignMateCoursePacksModel;
import com.solralor.nconnect.model.MenuModelClass;
import com.solralor.nconnect.services.ApiClient;
import com.solralor.nconnect.services.ApiInterface;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.solralor.nconnect.utils.Utility;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View.OnClickListener is implemented only for the four social-media icons; drawer rows get their
 * own listeners, and the public methods that take a MenuItem and return true fit the signature
 * Android uses for menu android:onClick handlers.
 */
@SuppressWarnings("deprecation")
public class NavigationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate and never cleared here, so it refers to the most recently created
     * instance; the background tasks pass it to Utility.showAlertDialog as the dialog's activity.
     */
    public static Activity mActivityObj;
    /**
     * Toolbar icon area, shown only while the home fragment is displayed and hidden for every
     * other title by replaceFragment.
     */
    RelativeLayout iconRl;
    private static final String TAG = NavigationActivity.class.getName();
    /**
     * Application context set in onCreate before preferences, the typeface, the inflater or Glide
     * use it; holding the application context rather than the activity keeps the static field from
     * pinning a destroyed screen.
     */
    private static Context context = null;
    /**
     * Filled from the "DatabaseURL" preference in getHeadLayout.
     */
    private String ServiceURL = "";
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private NavigationView navigationView;
    /**
     * Ids are kept as strings exactly as stored in preferences and parsed with Integer.parseInt at
     * each service call; "0" is the default when the key is absent.
     */
    private String userId = "0";
    private Typeface tf;
    private String studentEnrolmentId = "0";
    /**
     * Screen key from the "ToActivity" extra; null, empty or the text "null" all make loadPageData
     * open the home fragment.
     */
    private String toActivity = null;
    private String menuTitle = "";
    private String orgId = "0";
    private String userTypeId = "0";
    private ImageView facebook, youtube, twitter, web;
    /**
     * Static so the static hide/show methods can reach it without an instance; it is reassigned by
     * each onCreate, so it points at the layout of the latest instance.
     */
    private static LinearLayout socaialMediaLayout;
    private ConnectivityManager conMgr;
    /**
     * Set by GetStudentDetailsLearning and read by getCoursePacks, so that task has to finish
     * before the course-pack request is built.
     */
    private int masterClassId;
    private String branchId = "0";
    private String admissionNum = "";
    private String academicYearId = "0";
    /**
     * Database name paired with masterClassId; stays empty when the learning-details response has
     * no rows.
     */
    private String dbName = "";
    /**
     * Drawer entries; after a successful load this is the Gson-parsed list with a synthetic Home
     * entry inserted at index 0.
     */
    ArrayList<MenuModelClass> menus = new ArrayList<>();
    /**
     * Sent with the menu request so the server can return titles in the chosen language; 0 when no
     * language was saved.
     */
    int languageId;
    /**
     * Taken from the "siblings_count" intent extra with 1 as default; onResume shows the
     * manage-accounts item only when it is above 1.
     */
    int siblingsCount = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        // Reports this screen name to Firebase Analytics and turns collection on for the session.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String screenName = "Navigation Screen";
        firebaseAnalytics.setCurrentScreen(this,screenName,null);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mActivityObj = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        iconRl = toolbar.findViewById(R.id.icon_rl);
        // Must run before getSharedPreferences and Typeface.createFromAsset below, which both use
        // this context.
        context = getApplicationContext();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's hamburger button to the drawer; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Passing null removes the default tint so item icons keep their own colours.
        navigationView.setItemIconTintList(null);

        facebook = (ImageView) findViewById(R.id.facebook);
        youtube = (ImageView) findViewById(R.id.youtube);
        twitter = (ImageView) findViewById(R.id.twitter);
        web = (ImageView) findViewById(R.id.web);
        socaialMediaLayout = (LinearLayout) findViewById(R.id.social_media_ll);

        facebook.setOnClickListener(this);
        youtube.setOnClickListener(this);
        twitter.setOnClickListener(this);
        web.setOnClickListener(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Bundle.getString with a default returns "" when the key is missing or mapped to null, so
        // menuTitle never becomes null and its length() checks stay safe.
        if(extras != null) {
            toActivity = extras.getString("ToActivity");
            menuTitle = extras.getString("MenuTitle","");

        }
        if(intent.hasExtra("siblings_count")){
            siblingsCount = intent.getIntExtra("siblings_count",1);
        }

        // One progress dialog is shared by every background call on this screen, which is why each
        // caller checks isShowing before showing or dismissing it.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Session values written at sign-in; each keeps its field default when its key is missing.
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userTypeId = mSharedPref.getString("UserTypeIdKey", userTypeId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        languageId = mSharedPref.getInt("ChangedLanguageId", 0);

        // Calibri is loaded once from assets and applied to the header labels and each drawer row
        // label.
        tf = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        // Runtime permissions exist only from API 23, so the request is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
        // The header is filled at once from preferences, while the menu arrives asynchronously; no
        // page content opens until that load succeeds, because loadPageData is called from its
        // onPostExecute.
        getHeadLayout();
        loadMenuData();

    }

    /**
     * Maps the toActivity key case-insensitively to a screen, using menuTitle as the toolbar title
     * when non-empty and the fixed label otherwise; for example "timetable" with an empty
     * menuTitle shows TimetableFragment titled "Timetable". A key that matches no branch replaces
     * nothing, so the container stays as it was.
     */
    void loadPageData() {
        if (toActivity != null && toActivity.length() != 0 && !toActivity.equalsIgnoreCase("null")) {

            // Home is placed under the store activity so that leaving the store lands on the home
            // fragment.
            if (toActivity.equalsIgnoreCase("schoolstore")) {
                replaceFragment(new MenuHomeFragment(), "home");
                startActivity(new Intent(this, SchoolStoreHomeActivity.class));

            } else if (toActivity.equalsIgnoreCase("feedetails")) {
                // finish removes this screen, so backing out of the fee screen does not return
                // here.
                startActivity(new Intent(this, FeeActivity.class));
                finish();

            } else if (toActivity.equalsIgnoreCase("announcements")) {
                replaceFragment(new AlertsFragment(), menuTitle.length() > 0 ? menuTitle : "Announcements");

            } else if (toActivity.equalsIgnoreCase("eventcalendar")) {
                replaceFragment(new EventCalenderFragment(), menuTitle.length() > 0 ? menuTitle : "Event Calendar");

            } else if (toActivity.equalsIgnoreCase("studentdailylogreport")) {
                replaceFragment(new StudentDailyLogFragment(), menuTitle.length() > 0 ? menuTitle : "Student Daily Log");

            } else if (toActivity.equalsIgnoreCase("siblingenquiry")) {
                replaceFragment(new AdmissionEnquiryForSiblingsFragment(), menuTitle.length() > 0 ? menuTitle : "Siblings Enquiry");

            } else if (toActivity.equalsIgnoreCase("gallery")) {
                replaceFragment(new NewGalleryFragment(), menuTitle.length() > 0 ? menuTitle : "Photo Gallery");

            } else if (toActivity.equalsIgnoreCase("assignments")) {
                replaceFragment(new AssignmentTabsFragment(), menuTitle.length() > 0 ? menuTitle : "Assignments");

            } else if (toActivity.equalsIgnoreCase("reportcard")) {
                replaceFragment(new ReportCardFragment(), menuTitle.length() > 0 ? menuTitle : "Report Card");

            } else if (toActivity.equalsIgnoreCase("classdiary")) {
                replaceFragment(new ClassDiaryFragment(), menuTitle.length() > 0 ? menuTitle : "Daily Diary");

            } else if (toActivity.equalsIgnoreCase("conversations")) {
                replaceFragment(new ConversationGroupFragment(), menuTitle.length() > 0 ? menuTitle : "Conversation");

            } else if (toActivity.equalsIgnoreCase("timetable")) {
                replaceFragment(new TimetableFragment(), menuTitle.length() > 0 ? menuTitle : "Timetable");

            } else if (toActivity.equalsIgnoreCase("messages")) {
                replaceFragment(new MessagesTabsFragment(), menuTitle.length() > 0 ? menuTitle : "Messages");

            } else if (toActivity.equalsIgnoreCase("attendance")) {
                replaceFragment(new AttendanceFragment(), menuTitle.length() > 0 ? menuTitle : "Attendance");

            } else if (toActivity.equalsIgnoreCase("monthlyevents")) {
                replaceFragment(new EventsFragment(), menuTitle.length() > 0 ? menuTitle : "Monthly Events");

            } else if (toActivity.equalsIgnoreCase("transportinfo")) {
                replaceFragment(new TransportInfoFragment(), menuTitle.length() > 0 ? menuTitle : "Transport");

            } else if (toActivity.equalsIgnoreCase("lunchmenu")) {
                replaceFragment(new LunchMenuFragment(), menuTitle.length() > 0 ? menuTitle : "Lunch Menu");

            } else if (toActivity.equalsIgnoreCase("library")) {
                replaceFragment(new LibraryClassFragment(), menuTitle.length() > 0 ? menuTitle : "Library");

            } else if (toActivity.equalsIgnoreCase("health")) {
                replaceFragment(new HealthTabsFragment(), menuTitle.length() > 0 ? menuTitle : "Health");

            } else if (toActivity.equalsIgnoreCase("objectiveexams")) {
                replaceFragment(new ObjectiveFragment(), menuTitle.length() > 0 ? menuTitle : "Objective Exams");

            } else if (toActivity.equalsIgnoreCase("ipeexams")) {
                replaceFragment(new IPEFragment(), menuTitle.length() > 0 ? menuTitle : "IPE Exams");

            } else if (toActivity.equalsIgnoreCase("learning")) {
                replaceFragment(new LearningFragment(), menuTitle.length() > 0 ? menuTitle : "Learning");

            } else if (toActivity.equalsIgnoreCase("onlineexam")) {
                replaceFragment(new OnlineExamsFragment(), menuTitle.length() > 0 ? menuTitle : "Online Exams");

            } else if (toActivity.equalsIgnoreCase("anecdotes")) {
                replaceFragment(new AnecdotesFragment(), menuTitle.length() > 0 ? menuTitle : "Anecdotes");

            } else if (toActivity.equalsIgnoreCase("chat")) {
                replaceFragment(new ParentChatFragment(), menuTitle.length() > 0 ? menuTitle : "Chat");

            } else if (toActivity.equalsIgnoreCase("parentconcernform")) {
                replaceFragment(new ParentConcernFormFragment(), menuTitle.length() > 0 ? menuTitle : "Parent Concern Form");

            } else if (toActivity.equalsIgnoreCase("dynamicforms")) {
                replaceFragment(new DynamicFormsFragment(), menuTitle.length() > 0 ? menuTitle : "Student Forms");

            } else if (toActivity.equalsIgnoreCase("feedbackforms")) {
                replaceFragment(new FeedbackFormsFragment(), menuTitle.length() > 0 ? menuTitle : "Feedback Forms");

            } else if (toActivity.equalsIgnoreCase("miscellaneousbuybooks")) {
                replaceFragment(new MiscellaneousBuyBooksFeeDueDetailsFragment(), menuTitle.length() > 0 ? menuTitle : "Buy Books");

            } else if (toActivity.equalsIgnoreCase("evaluationreportcard")) {
                replaceFragment(new EvaluationReportCardFragment(), menuTitle.length() > 0 ? menuTitle : "Evaluation Report Card");

            } else if (toActivity.equalsIgnoreCase("impressaccount")) {
                replaceFragment(new ImpressAccountFragment(), menuTitle.length() > 0 ? menuTitle : "Impress Account");

            } else if (toActivity.equalsIgnoreCase("hand_book")) {
                replaceFragment(new HandBookFragment(), menuTitle.length() > 0 ? menuTitle : "Hand Book");

            } else if (toActivity.equalsIgnoreCase("discipline")) {
                replaceFragment(new DisciplineFragment(), menuTitle.length() > 0 ? menuTitle : "Discipline");

            } else if (toActivity.equalsIgnoreCase("otherexams")) {
                replaceFragment(new OtherExamsReportCardFragment(), menuTitle.length() > 0 ? menuTitle : "Other Exams");

            } else if (toActivity.equalsIgnoreCase("zoom_online_classes")) {
                // The fragment needs credentials first; it is shown later by
                // GetZoomCredentials.onPostExecute, and not at all if the network check or the
                // request fails.
                String title = menuTitle.length() > 0 ? menuTitle : "Online Classes";
                getZoomCredentials(title, "zoom_online_classes");
            }

        } else {
            replaceFragment(new MenuHomeFragment(), "home");
        }
    }
    /**
     * Fills the drawer header from preferences: photo, name, admission number and class with
     * section, and makes the photo area open ProfileTabsActivity.
     */
    private void getHeadLayout() {
        ImageView iconIV = (ImageView) navigationView.findViewById(R.id.icon);
        TextView titleTV = (TextView) navigationView.findViewById(R.id.title);
        TextView enrollmentIdTV = (TextView) navigationView.findViewById(R.id.enrollmentid);

        TextView classNameTV = (TextView) navigationView.findViewById(R.id.classname);
        RelativeLayout iconRl = (RelativeLayout) navigationView.findViewById(R.id.rl_icon);
        String imgPath = mSharedPref.getString("ProfilePicPath", "");
        String name = mSharedPref.getString("Name", "");
        String className = mSharedPref.getString("Class", "");
        ServiceURL = mSharedPref.getString("DatabaseURL", "https://portal.example");
        admissionNum = mSharedPref.getString("StudentReferencesCode",admissionNum);

        //if student profile pic
        if (imgPath != null && imgPath.length() > 0 && !imgPath.equalsIgnoreCase("null")) {

            // Tildes are stripped first; only paths containing "NoPicture" and not already holding
            // the base URL get the "DatabaseURL" value and a slash prepended, while other paths
            // are loaded unchanged.
            imgPath = imgPath.replace("~", "");
            if (imgPath.contains("NoPicture") && !imgPath.contains(mSharedPref.getString("DatabaseURL", ""))) {
                imgPath = mSharedPref.getString("DatabaseURL", "") + "/" + imgPath;
            }

            // Picasso scales the image to 100 by 100, centre-crops it, rounds it and falls back to
            // the nopicture drawable if loading fails.
            Picasso.get().load(imgPath).error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(iconIV);
        } else {
            Picasso.get().load(R.drawable.nopicture)
                    .transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(iconIV);
        }

        titleTV.setTypeface(tf);
        enrollmentIdTV.setTypeface(tf);
        classNameTV.setTypeface(tf);

        titleTV.setText(name);
        enrollmentIdTV.setText("Admission No: "+admissionNum);
        // The class and section are joined with " >> "; an absent section leaves the text ending
        // in the separator.
        classNameTV.setText(className+" >> "+ mSharedPref.getString("SectionNameKey",""));

        iconRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationActivity.this, ProfileTabsActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        // Every resume logs a PAGE_NAVIGATION event carrying the saved user name.
        String username = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name",username);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PAGE_NAVIGATION", bundle);
        super.onResume();
        // The item is null until onCreateOptionsMenu has run, hence the check; that method decides
        // from the "siblings_count" preference, this one from the intent value, and whichever runs
        // last sets the visibility.
        if(manageAccountsMenuItem!= null) {
            if(siblingsCount >1) {
                manageAccountsMenuItem.setVisible(true);
            } else {
                manageAccountsMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Logout asks for confirmation; YES clears the "isloggedin" flag and commits
            // synchronously before Utility.navigateScreenBasedOnUserName moves on, so the next
            // screen already reads the signed-out state.
            case R.id.action_logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(NavigationActivity.this, R.style.MyDialogTheme));
                builder.setMessage("Are you sure you want logout");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mEditor.putBoolean("isloggedin", false);
                        mEditor.commit();
                        Utility.navigateScreenBasedOnUserName(context, NavigationActivity.this);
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
            case R.id.notifications:
                Intent intent = new Intent(this, NotificationsActivity.class);
                startActivity(intent);
                break;
            case R.id.change_password:

                intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Items handled above also reach super, and its result is what the caller gets.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back first closes an open drawer; otherwise a non-home fragment, or no fragment at all, goes
     * back to home, and only from home does it leave this screen.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
            // The tag is the title passed to replaceFragment, so only the fragment added with
            // title "home" (any case) counts as home here.
            if (frag != null && frag.getTag().equalsIgnoreCase("home")) {
                // A new profile screen is started only when ProfileActivity has no recorded
                // instance, so an existing one is reused by simply finishing this screen.
                if (ProfileActivity.mActivityObj == null) {

                    Intent ii = new Intent(getApplicationContext(), ProfileActivity.class);
                    // userId is a string field, parsed here and sent as an int extra alongside the
                    // main enrolment id from preferences.
                    ii.putExtra("UserId", Integer.parseInt(userId));
                    ii.putExtra("StudentEnrollmentId", mSharedPref.getInt("MainStudentEnrollmentId", 0));
                    startActivity(ii);
                }
                finish();
            } else {
                replaceFragment(new MenuHomeFragment(), "home");
            }
        }
    }

    /**
     * Static helpers that act on the layout of the latest created instance; they must only be
     * called after onCreate has assigned socaialMediaLayout.
     */
    public static void hideSocialMediaLayout() {
        socaialMediaLayout.setVisibility(View.GONE);

    }

    public static void showSocialMediaLayout() {
        socaialMediaLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the toolbar menu; calling setOptionalIconsVisible on MenuBuilder makes icons appear
     * beside overflow items, which otherwise show text only.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        if(menu instanceof MenuBuilder)
            ((MenuBuilder)menu).setOptionalIconsVisible(true);

        MenuItem item = menu.findItem(R.id.gate_pass);

        if(item != null) {
            //check school gate management permission
            int visitor_management_status = mSharedPref.getInt("IsVisitorManagementEnabled",0);
            // Gate pass is visible only when the stored flag is exactly 1; a missing key reads as
            // 0 and hides it.
            if(visitor_management_status ==1) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        }
        manageAccountsMenuItem = menu.findItem(R.id.action_manage_accounts);
        // Example: a stored sibling count of 2 shows manage accounts, while 1 or a missing key
        // (read as 0) hides it.
        if(mSharedPref.getInt("siblings_count",0) >1) {
           manageAccountsMenuItem.setVisible(true);
        } else {
            manageAccountsMenuItem.setVisible(false);
        }

        return true;
    }

    /**
     * Repeats the icon setting by reflection each time a menu opens, for menus whose class is
     * named MenuBuilder; if the method is absent the menu opens without icons, and any other
     * reflection error is rethrown as a RuntimeException.
     */
    @SuppressWarnings("RestrictedApi")
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);

                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    public boolean showProfile(MenuItem item) {
        Intent intent = new Intent(this, ProfileTabsActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Only finishes this screen, so the user returns to the activity beneath it in the back stack.
     */
    public boolean showManageAccounts(MenuItem item) {
        finish();
        return true;
    }
    public boolean addAccount(MenuItem item) {
        Intent intent = new Intent(this, AddSiblingsActivity.class);
        startActivity(intent);
        return true;
    }

    public boolean showInfo(MenuItem item) {
        Intent intent = new Intent(this, InfoActivity.class);
        startActivity(intent);
        return true;
    }
    /**
     * The store address is the playstore_url string resource with this app's package name
     * appended, opened with ACTION_VIEW.
     */
    public boolean rateTheApp(MenuItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getResources().getString(R.string.playstore_url)+getPackageName()));
        startActivity(intent);
        return true;
    }
    /**
     * Same confirmation flow as the logout toolbar item, for use as a menu click handler.
     */
    public boolean logout(MenuItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(NavigationActivity.this, R.style.MyDialogTheme));
        builder.setMessage("Are you sure you want logout");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mEditor.putBoolean("isloggedin", false);
                mEditor.commit();
                Utility.navigateScreenBasedOnUserName(context, NavigationActivity.this);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
        return true;
    }

    /**
     * Shows a fragment in R.id.container and closes the drawer; a null fragment does nothing,
     * which is how unknown menu names end up ignored.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @SuppressLint("ResourceType")

    private void replaceFragment(Fragment fragment, String title) {
        if (fragment != null) {
            // The title doubles as the fragment tag, so "home" both clears the toolbar title and
            // marks the fragment for onBackPressed; any other title hides the toolbar icon.
            if (title.equalsIgnoreCase("home")) {
                setTitle("");
                iconRl.setVisibility(View.VISIBLE);

            } else {
                iconRl.setVisibility(View.GONE);
                setTitle(title);

            }
            // show the fragment, then close the drawer
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, title).commit();
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Each social link comes from preferences, and empty or "null" values are skipped; only the
     * facebook icon has a fallback, an intent built by Utility, while the other three then do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == facebook) {
            String facebook_url = mSharedPref.getString("FacebookURL", "");
            if (facebook_url != null && facebook_url.length() > 0 && !facebook_url.equalsIgnoreCase("null")) {
                Uri facebookUri = Uri.parse(facebook_url);
                Intent intent = new Intent(Intent.ACTION_VIEW, facebookUri);
                startActivity(intent);
            } else {
                startActivity(Utility.getOpenFacebookIntent(this));
            }


        } else if (view == youtube) {
            String youtube = mSharedPref.getString("YouTubeURL", "");
            if (youtube != null && youtube.length() > 0 && !youtube.equalsIgnoreCase("null")) {
                Uri youtubeUri = Uri.parse(youtube);
                Intent intent = new Intent(Intent.ACTION_VIEW, youtubeUri);
                startActivity(intent);
            }
        } else if (view == twitter) {
            String twitter = mSharedPref.getString("TwitterURL", "");
            if (twitter != null && twitter.length() > 0 && !twitter.equalsIgnoreCase("null")) {
                Uri twitterUri = Uri.parse(twitter);
                Intent intent = new Intent(Intent.ACTION_VIEW, twitterUri);
                startActivity(intent);
            }
        } else if (view == web) {
            String website = mSharedPref.getString("BranchWebsiteURL", "");
            if (website != null && website.length() > 0 && !website.equalsIgnoreCase("null")) {
                Uri webUri = Uri.parse(website);
                Intent intent = new Intent(Intent.ACTION_VIEW, webUri);
                startActivity(intent);
            }
        }
    }

    /**
     * Full-screen progress overlay: a background box holding a single image that spins while
     * shown; it cannot be cancelled, so every caller has to dismiss it.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            // Window gravity is set before content is added, centring the box horizontally.
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // With cancelling off, back and outside taps cannot close it; only dismiss does.
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setBackgroundResource(R.drawable.loading_bar_bg);
            layout.setPadding(20, 20, 20, 20);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, lp);
            addContentView(layout, lp);
        }

        @Override
        public void show() {
            super.show();
            // A new rotation is built on each show: one full turn every 1000 ms about the image
            // centre, repeated without end, with a linear interpolator for constant speed.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }
    }
    /**
     * Starts the menu download only when an active network is both available and connected;
     * otherwise a toast is shown and neither the drawer rows nor the page load.
     */
    private void loadMenuData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Checking for no data connection
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            GetMenuDetailResult getMenuDetailResult = new GetMenuDetailResult();
            getMenuDetailResult.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Runs the SOAP menu request off the UI thread; the reply is kept in soapObject rather than
     * returned, so a thrown exception, including a non-numeric id from parseInt, leaves it null.
     */
    public class GetMenuDetailResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                soapObject = SoapObjectProvider.GetMenuList(context, Integer.parseInt(orgId), Integer.parseInt(userTypeId),
                        Integer.parseInt(branchId), languageId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }


        /**
         * Dismisses the spinner, then treats a result of "0" as no menu, leaving the drawer and
         * page untouched.
         */
        @Override
        protected void onPostExecute(String result) {
            //the result will in soapobject
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_MobileAppMenuList_AllResult") != null) {
                        Object getMenuListObject = soapObject.getProperty("Get_MobileAppMenuList_AllResult");
                        String jsonString = getMenuListObject.toString();

                        if (!jsonString.equals("0")) {
                            menus.clear();
                            Gson gson = new Gson();
                            // A TypeToken is needed because generic type arguments are erased at
                            // runtime; Gson returns a new list that replaces the cleared one.
                            Type listType = new TypeToken<ArrayList<MenuModelClass>>() {
                            }.getType();
                            menus = gson.fromJson(jsonString, listType);
                            // The synthetic Home entry has menuName "home", so tapping it reaches
                            // the "home" case of onNavigationItemSelected and shows
                            // MenuHomeFragment.
                            MenuModelClass mmc = new MenuModelClass();
                            mmc.setMenuName("home");
                            mmc.setMenuTitle("Home");
                            menus.add(0, mmc);

                            // Rows are built before the first page opens, so the drawer is ready
                            // whatever screen loadPageData picks.
                            createMenus();

                            loadPageData();
                        }


                    }
                } catch (Exception e) {



                    // Any parsing or building error shows a toast and closes the screen instead of
                    // leaving a half-built drawer.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                // A null reply, whether from an exception or no response, shows the shared error
                // dialog.
                Constants.showAlertDialog(NavigationActivity.this);
            }

        }
    }
    /**
     * Same network gate as loadMenuData; without a connection only a toast appears and no fragment
     * is shown.
     */
    private void getZoomCredentials(String title, String menuName) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Checking for no data connection
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {

            GetZoomCredentials getZoomCredentials = new GetZoomCredentials(title,menuName);
            getZoomCredentials.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Fetches online-class credentials for the organisation and then shows
     * OnlineZoomClassesFragment under the given title.
     */
    public class GetZoomCredentials extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String title, id;

        public GetZoomCredentials(String title, String id) {
            this.title = title;
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                soapObject = SoapObjectProvider.GetZoomCredentials(getApplicationContext(), Integer.parseInt(orgId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }


        @Override
        protected void onPostExecute(String result) {
            //the result will in soapobject
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_OnlineClassesIntegrationDetails_StudentResult") != null) {
                        Object getZoomCredentials = soapObject.getProperty("Get_OnlineClassesIntegrationDetails_StudentResult");
                        String jsonString = getZoomCredentials.toString();
                        // The reply is a JSON array; only its first object is read, and an empty
                        // array passes empty key and secret strings to the fragment, which is
                        // still shown.
                        JSONArray jResponseArray = new JSONArray(jsonString);
                        String sdkKey = "", sdkSecret = "", jwtToken = "";
                        if (jResponseArray.length() > 0) {
                            JSONObject jsonZoomCredObj = jResponseArray.getJSONObject(0);
                            sdkKey = jsonZoomCredObj.getString("SDKKey");
                            sdkSecret = jsonZoomCredObj.getString("SDKSecret");
                            jwtToken = jsonZoomCredObj.getString("JWTToken");
                        }
                        Fragment fragment = null;
                        fragment = new OnlineZoomClassesFragment(sdkKey, sdkSecret);

                        replaceFragment(fragment, title);


                    } else {
                        // A missing result property, a parse error and a null reply all end in the
                        // same error dialog.
                        Utility.showAlertDialog(NavigationActivity.mActivityObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(NavigationActivity.mActivityObj);
                }
            } else {
                Utility.showAlertDialog(NavigationActivity.mActivityObj);
            }

        }
    }



    /**
     * Builds drawer entries as NavigationView menu items: each takes its list position as id and
     * order, and its icon is found by the resource name "nav_" + menuName + "_icon"; getIdentifier
     * returns 0 when no such drawable exists.
     */
    private void createMenus1() {
        // initialize the menu
        navigationView.getMenu().clear(); //clear old menu
        Menu menu=navigationView.getMenu();
        MenuItem home = menu.add(0, 0, 0, "Home");
        home.setTitleCondensed("Home");
        home.setIcon(context.getResources().getIdentifier("home", "drawable", context.getPackageName()));

        for (int i = 0; i < menus.size(); ++i) {
            String menuName = menus.get(i).getMenuName();
            MenuItem mi = menu.add(0, i, i, menus.get(i).getMenuTitle());
            mi.setTitleCondensed(menuName);
            mi.setIcon(context.getResources().getIdentifier("nav_" + menuName + "_icon", "drawable", context.getPackageName()));


        }
    }
    /**
     * Builds the drawer rows inside the lst_menu_items container, one inflated nav_item per entry,
     * clearing the container first so a repeated load does not duplicate rows.
     */
    private void createMenus() {

        LinearLayout menuItemsCntr = (LinearLayout) navigationView.findViewById(R.id.lst_menu_items);
        // initialize the menu
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        menuItemsCntr.removeAllViews();
        for (int i = 0; i < menus.size(); ++i) {
            final MenuModelClass mmc = menus.get(i);
            LinearLayout convertItem;
            // Inflating with no parent drops the root's layout_ attributes; addView then applies
            // the container's default layout parameters.
            convertItem = (LinearLayout) inflater.inflate(R.layout.nav_item, null);

            TextView label = (TextView) convertItem.findViewById(R.id.nav_item_label);
            ImageView icon = (ImageView) convertItem.findViewById(R.id.nav_item_image);
            LinearLayout ll_main = (LinearLayout) convertItem.findViewById(R.id.ll_main);
            //tag item
            ll_main.setTag(mmc);
            label.setText(mmc.getMenuTitle());

            label.setTypeface(tf);
            String iconUrl = mmc.getIconURL();
            // The Home check uses the title, not the name; other rows load their icon URL with
            // Glide, or show the noimage drawable when it is empty or "null".
            if (mmc.getMenuTitle() != null && mmc.getMenuTitle().equalsIgnoreCase("home")) {
                icon.setImageResource(R.drawable.home);
            } else if (iconUrl != null && iconUrl.length() > 0 && !iconUrl.equalsIgnoreCase("null")) {
                Glide.with(context).load(iconUrl).into(icon);
            } else {
                icon.setImageResource(R.drawable.noimage);
            }

            //to handle menu item click
            ll_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuModelClass mmc = (MenuModelClass) view.getTag();

                    String actionUrl = mmc.getRedirectURL();
                    String webViewURL = mmc.getWebViewURL();
                    String menuName = mmc.getMenuName();
                    // A web-view URL wins over a redirect URL: a row with both opens
                    // WebViewActivity and finishes this screen, a redirect-only row opens an app
                    // chooser for ACTION_VIEW, and a row with neither goes to
                    // onNavigationItemSelected.
                    if (webViewURL != null && webViewURL.length() > 0 && !webViewURL.equalsIgnoreCase("null")) {

                        String finalUrl = Utility.formURL(context, webViewURL);
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("URL", finalUrl);
                        intent.putExtra("Title", mmc.getMenuTitle());
                        startActivity(intent);
                        finish();
                    } else if (actionUrl != null && actionUrl.length() > 0 && !actionUrl.equalsIgnoreCase("null")) {

                        // Utility.formURL builds the final address from the row URL and the
                        // context before it is parsed into the intent.
                        String finalUrl = Utility.formURL(context, actionUrl);
                        //start action intent
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(finalUrl));
                        Intent pickWrapperIntent = Intent.createChooser(i,
                                "Choose");

                        startActivity(pickWrapperIntent);
                    } else {
                        onNavigationItemSelected(mmc.getMenuName(), mmc.getMenuTitle());
                    }
                }
            });

            menuItemsCntr.addView(convertItem);

        }
    }

    /**
     * Fee details, school store and online classes are checked case-insensitively and handled
     * outside the switch; other names go through the case-sensitive switch, so "Timetable" in that
     * form matches no case and shows nothing.
     */
    public boolean onNavigationItemSelected(String menuName, String title) {
        Fragment fragment = null;
        if (menuName.equalsIgnoreCase("feedetails")) {
            replaceFragment(new MenuHomeFragment(), "home");
            Intent intent = new Intent(this, FeeActivity.class);
            startActivity(intent);
        }else if (menuName.equalsIgnoreCase("schoolstore")) {
            replaceFragment(new MenuHomeFragment(), "home");
            Intent intent = new Intent(this, SchoolStoreHomeActivity.class);
            startActivity(intent);
        }
        else if (menuName.equalsIgnoreCase("zoom_online_classes")) {
            getZoomCredentials(title, menuName);

        } else {

            // Example: the synthetic Home row gives menuName "home" and title "Home", builds
            // MenuHomeFragment, and replaceFragment treats "Home" as home because its check
            // ignores case.
            switch (menuName) {
                case "home":
                    fragment = new MenuHomeFragment();
                    break;
                case "announcements":
                    fragment = new AlertsFragment();
                    break;
                case "siblingenquiry":
                    fragment = new AdmissionEnquiryForSiblingsFragment();
                    break;
                case "eventcalendar":
                    fragment = new EventCalenderFragment();
                    break;
                case "studentdailylogreport":
                    fragment = new StudentDailyLogFragment();
                    break;
                case "gallery":
                    fragment = new NewGalleryFragment();
                    break;
                case "assignments":
                    fragment = new AssignmentTabsFragment();
                    break;
                case "feedetails":
                    replaceFragment(new MenuHomeFragment(), "home");
                    Intent intent = new Intent(this, FeeActivity.class);
                    startActivity(intent);
                    break;
                case "reportcard":
                    fragment = new ReportCardFragment();
                    break;
                case "classdiary":
                    fragment = new ClassDiaryFragment();
                    break;
                case "timetable":
                    fragment = new TimetableFragment();
                    break;
                case "messages":
                    fragment = new MessagesTabsFragment();
                    break;
                case "conversations":
                    fragment = new ConversationGroupFragment();
                    break;
                case "attendance":
                    fragment = new AttendanceFragment();
                    break;
                case "monthlyevents":
                    fragment = new EventsFragment();
                    break;
                case "transportinfo":
                    fragment = new TransportInfoFragment();
                    break;
                case "lunchmenu":
                    fragment = new LunchMenuFragment();
                    break;
                case "library":
                    fragment = new LibraryClassFragment();
                    break;
                case "health":
                    fragment = new HealthTabsFragment();
                    break;
                case "objectiveexams":
                    fragment = new ObjectiveFragment();
                    break;
                case "ipeexams":
                    fragment = new IPEFragment();
                    break;
                case "learning":
                    fragment = new LearningFragment();
                    break;
                case "onlineexam":
                    fragment = new OnlineExamsFragment();
                    break;
                case "anecdotes":
                    fragment = new AnecdotesFragment();
                    break;
                case "chat":
                    fragment = new ParentChatFragment();
                    break;
                case "parentconcernform":
                    fragment = new ParentConcernFormFragment();
                    break;
                case "schoolstore":
                    replaceFragment(new MenuHomeFragment(), "home");
                    Intent intent1 = new Intent(this, SchoolStoreHomeActivity.class);
                    startActivity(intent1);
                    break;
                case "dynamicforms":
                    fragment = new DynamicFormsFragment();
                    break;
                case "feedbackforms":
                    fragment = new FeedbackFormsFragment();
                    break;
                case "miscellaneousbuybooks":
                    fragment = new MiscellaneousBuyBooksFeeDueDetailsFragment();
                    break;
                case "evaluationreportcard":
                    fragment = new EvaluationReportCardFragment();
                    break;
                case "impressaccount":
                    fragment = new ImpressAccountFragment();
                    break;
                case "hand_book":
                    fragment = new HandBookFragment();
                    break;
                case "discipline":
                    fragment = new DisciplineFragment();
                    break;
                case "otherexams":
                    fragment = new OtherExamsReportCardFragment();
                    break;
                // Unmatched names leave fragment null, so replaceFragment does nothing and the
                // drawer stays open.
                default:
                    break;
            }

            replaceFragment(fragment, title);
        }

        return true;
    }

    /**
     * Menu click handler that returns to the home fragment, restoring the toolbar icon.
     */
    public boolean navigateToHome(MenuItem item) {
        Fragment fragment = new MenuHomeFragment();
        replaceFragment(fragment, "home");
        return true;
    }
    /**
     * Opens the gate-pass screen; the item is visible only when visitor management is enabled in
     * onCreateOptionsMenu.
     */
    public boolean requestGatePass(MenuItem item){
        Intent intent = new Intent(getApplicationContext(), GatePassTabbedActivity.class);
        startActivity(intent);
        return true;
    }
    /**
     * Requests subscribed course packs through Retrofit using masterClassId and dbName set by
     * GetStudentDetailsLearning; the spinner is shown first unless already visible, and enqueue
     * delivers the callbacks on the main thread.
     */
    private void getCoursePacks() {
        if(mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiService.getDesginmateSubscribedCoursePacks(masterClassId,
                Integer.parseInt(studentEnrolmentId), dbName);
        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                if(mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response.body() != null) {
                    int status = response.body().getStatus();
                    Intent intent = new Intent(context, DesignMateContentActivity.class);
                    // The "To" extra is "Subscribed" only for status 1 with at least one result;
                    // status 1 with zero results, or any other status, sends "All".
                    if(status == 1) {
                        if(response.body().getResult().size() > 0) {
                            intent.putExtra("To","Subscribed");
                        } else {
                            intent.putExtra("To","All");
                        }
                    } else {
                        intent.putExtra("To","All");
                    }

                    startActivity(intent);
                    // This screen finishes after starting the content activity, so back does not
                    // return here.
                    finish();


                } else {
                    Utility.showAlertDialog(NavigationActivity.mActivityObj);
                }
            }

            // Network errors and failed conversion both arrive here and show the shared error
            // dialog after hiding the spinner.
            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {
                if(mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(NavigationActivity.mActivityObj);
            }
        });

    }
    /**
     * Looks up learning details for the enrolment and academic year, stores the class id and
     * database name, and then starts getCoursePacks when the network is up.
     */
    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Task to be performed before the background
            // operation starts
            if (!mProgressbar.isShowing()) {
                // Shown only if not already visible, so it can share the spinner with a call in
                // progress.
                mProgressbar.show();
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            // Task performed during the background operation

            try {

                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context,
                        Integer.parseInt(studentEnrolmentId), Integer.parseInt(academicYearId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            //the result will in soapobject
            if (mProgressbar.isShowing()) {

                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                // Task to be performed after the
                // background operation is complete
                try {
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {

                        String jsonString = soapObject.getProperty("GetStudentDetails_LearningResult").toString();

                        JSONArray jResponseArray = new JSONArray(jsonString);
                        // An empty array keeps the previous values, 0 and "" by default, and
                        // getCoursePacks is still called with them.
                        if (jResponseArray.length() > 0) {
                            JSONObject jsonObjEnr = jResponseArray.getJSONObject(0);

                            masterClassId = jsonObjEnr.getInt("MasterClassID");
                            dbName = jsonObjEnr.getString("DBName");
                        }

                        // The network is checked again before the second request, since time may
                        // have passed since this task started.
                        if (!Utility.hasNetworkConnection(context)) {
                            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        } else {
                            getCoursePacks();
                        }

                    } else {
                        Utility.showAlertDialog(NavigationActivity.mActivityObj);
                    }
                } catch (Exception e) {

                    Utility.showAlertDialog(NavigationActivity.mActivityObj);
                    e.printStackTrace();
                }

            } else {
                Utility.showAlertDialog(NavigationActivity.mActivityObj);
            }

        }
    }

    /**
     * Dismisses the shared spinner when the screen stops so the dialog does not stay attached to a
     * window that is going away; callbacks that arrive later check isShowing before dismissing.
     */
    @Override
    protected void onStop() {

        if (mProgressbar != null) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }

        super.onStop();
    }
    /**
     * Assigned in onCreateOptionsMenu and null until then, which is why onResume checks it before
     * use.
     */
    MenuItem manageAccountsMenuItem;
}
