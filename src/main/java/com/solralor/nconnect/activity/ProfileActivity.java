/*
 * Lists the signed-in user's linked student accounts and, once one is chosen, copies that
 * student's details into shared preferences and opens the next screen. Each onResume fetches the
 * list with a SOAP call in a background AsyncTask, parses the JSON array it returns into
 * UserModelClass items and hands them to SiblingsAdapter. A row tap, or an automatic pick when the
 * launching intent carried a type, goes through navigateToNextScreen, which routes by the item's
 * isAllMenus flag and by type. The adapter calls back deleteSibling, which runs a removal call and
 * refetches the list once the user acknowledges the server's reply. Back presses open an exit
 * dialog instead of leaving directly.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.DeleteSibling;
import com.solralor.nconnect.adapter.SiblingsAdapter;
import com.solralor.nconnect.model.UserModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own list click listener and as the DeleteSibling callback handed to the adapter, so
 * both row taps and row deletions come back into this activity.
 */
public class ProfileActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, DeleteSibling {

    public static final String TAG = ProfileActivity.class.getName();
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    /**
     * Set in onCreate from the Calibri.ttf asset; because it is static, it can be read without a
     * reference to this activity.
     */
    public static Typeface mMuseoSlab500;
    /**
     * Static handle to the current instance, set in onCreate and cleared in onDestroy; it is the
     * activity passed to SiblingsAdapter and to Utility.showAlertDialog, so those receive null
     * once this activity is destroyed.
     */
    public static Activity mActivityObj;
    /**
     * Exit confirmation dialog, built once in initializations and only shown from backPress.
     */
    private Dialog mAppBackDialog = null;
    /**
     * Backs both the adapter and onItemClick; every successful fetch clears and refills it, so row
     * positions index straight into it.
     */
    private ArrayList<UserModelClass> siblingsList = new ArrayList<>();
    private ListView mProfiles;
    /**
     * Comes from the UserId intent extra, 0 when absent, and is sent with the sibling fetch.
     */
    private int userId;
    /**
     * Comes from the StudentEnrollmentId extra; it is passed to the adapter and used to choose
     * which sibling opens automatically when type is set.
     */
    private int studentEnrollmentId;
    private TransparentProgressDialog mProgressbar;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds this activity as the DeleteSibling callback given to SiblingsAdapter on each fetch.
     */
    private DeleteSibling deleteSibling;
    /**
     * Optional notification category from the type extra; while non-null, every finished fetch
     * selects a sibling and routes by it, until navigateToNextScreen sets it back to null after a
     * routed start.
     */
    String type=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_list);


        mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
        // Names the screen for analytics, and collection is switched on explicitly on every
        // create.
        mFirebaseAnalytics.setCurrentScreen(this, "Profile Screen", null);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Must be set before any fetch finishes, because the adapter and the error dialogs receive
        // mActivityObj.
        mActivityObj = this;
        deleteSibling=this;
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // One editor is reused for every write in navigateToNextScreen.
        mEditor = mSharedPref.edit();
        mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        Bundle bundle = getIntent().getExtras();
        // The extras are read without a null check, so the starting intent must carry an extras
        // bundle.
        userId = bundle.getInt("UserId",0);
        studentEnrollmentId = bundle.getInt("StudentEnrollmentId", 0);
        if(getIntent().hasExtra("type"))
        {
            // type stays null unless the intent has a type extra.
            type = bundle.getString("type");
        }

        // No up arrow is shown; leaving this screen goes through the exit dialog in backPress.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The title falls back to app_name until navigateToNextScreen has stored an
        // OrganisationNameKey for a chosen sibling, after which a new create shows that
        // organisation.
        String title = mSharedPref.getString("OrganisationNameKey", this.getResources().getString(R.string.app_name));
        getSupportActionBar().setTitle(title);

        // The views and dialogs must exist before onResume, which starts the first fetch and shows
        // mProgressbar.
        initializations();
    }


    /**
     * Initializing the views
     */
    private void initializations() {

        // Shared spinner, shown by both tasks in onPreExecute and dismissed in their onPostExecute
        // and in onPause and onStop.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mAppBackDialog = new Dialog(this);
        mAppBackDialog.setContentView(R.layout.dialog_close_app);
        // Not cancelable, so only its two buttons can close it.
        mAppBackDialog.setCancelable(false);
        TextView mTextViewTitle = (TextView) mAppBackDialog.findViewById(R.id.txv_text);
        // The field named mButtonYes is bound to R.id.btn_no and mButtonNo to R.id.btn_yes; the
        // listeners below, not the names, decide what each button does.
        Button mButtonYes = (Button) mAppBackDialog.findViewById(R.id.btn_no);
        Button mButtonNo = (Button) mAppBackDialog.findViewById(R.id.btn_yes);

        // This button only dismisses the dialog and keeps the user on the list.
        mButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppBackDialog != null && mAppBackDialog.isShowing()) {
                    mAppBackDialog.dismiss();
                }
            }
        });

        // This button dismisses the dialog first and then finishes the activity, so no dialog
        // window is left over the closing screen.
        mButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppBackDialog != null && mAppBackDialog.isShowing()) {
                    mAppBackDialog.dismiss();
                }
                finish();
            }
        });

        mProfiles = (ListView) findViewById(R.id.ltv_profiles);

        // Row taps arrive in onItemClick with their position in siblingsList.
        mProfiles.setOnItemClickListener(this);
    }



    /**
     * api call to get siblings
     */
    private void getStudentSiblingAccounts() {
        // A request is made only when an active network exists, is available and reports
        // connected; otherwise a toast is shown and the current list stays as it is.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // The fetch runs off the main thread, and siblingsList is replaced later in
            // onPostExecute.
            new GetStudentSiblingAccounts().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void deleteSibling(int siblingsStudentEnrollmentId) {
        // Called by SiblingsAdapter with the enrollment id of the row to remove.
        removeStudentSiblingAccount(siblingsStudentEnrollmentId);
    }

    /**
     * api call to remove sibling from  list
     */
    private void removeStudentSiblingAccount(int siblingsStudentEnrollmentId) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the same connectivity test as the fetch; offline, the removal is skipped and only a
        // toast is shown.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // The sibling id travels through the task's constructor, because execute is called
            // with no arguments.
            new RemoveStudentSiblingAccount(siblingsStudentEnrollmentId).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This index is valid because the adapter was built over this same list object.
        UserModelClass umc = siblingsList.get(position);
        navigateToNextScreen(umc);
    }

    /**
     * navigating to next screen after sibling selection from list
     */
    private void navigateToNextScreen(UserModelClass umc) {
        // Each field of the chosen sibling overwrites its matching preference key, so later
        // screens read the selected student from preferences rather than from an intent.
        mEditor.putString("Name", umc.getName());
        mEditor.putString("LocIdKey", umc.getLocId());
        mEditor.putString("OrganisationNameKey", umc.getOrganisationName());
        mEditor.putString("orgnizationIdKey", umc.getOrgId());
        mEditor.putString("branchnameKey", umc.getBranchName());
        mEditor.putString("BranchIdKey", umc.getBranchId());
        mEditor.putString("SectionNameKey", umc.getSectionName());
        mEditor.putString("Class", umc.getClassName());
        mEditor.putString("AcademicYearKey", umc.getAcademicYear());
        mEditor.putString("EnrollmentCode", umc.getEnrollmentCode());
        mEditor.putString("StudentReferencesCode", umc.getStudentReferenceCode());
        mEditor.putString("ClassGroupNameKey", umc.getClassGroupName());
        mEditor.putString("ProfilePicPath", umc.getProfilePicPath());
        mEditor.putString("AcademicyearIdKey", umc.getAcademicYearId());
        mEditor.putString("ClassidKey", umc.getClassId());
        mEditor.putString("BranchSectionIDKey", umc.getBranchSectionId());
        mEditor.putString("studentEnrollmentIdKey", umc.getStudentEnrolmentId());
        mEditor.putString("UseridKey", umc.getUserId());
        mEditor.putString("ClassTeacherNameKey", umc.getClsTeacher());
        mEditor.putString("UserTypeIdKey", umc.getUserTypeId());
        mEditor.putString("CourseIDKey", umc.getCourseId());
        mEditor.putString("CourseTypeIDKey", umc.getCourseTypeId());
        mEditor.putString("CourseYearIDKey", umc.getCourseYearId());
        mEditor.putString("StudentGUID", umc.getStudentGuid());
        mEditor.putString("BranchGUID", umc.getBranchGuid());
        mEditor.putString("LocationNameKey", umc.getLocationName());
        mEditor.putString("BranchAddressKey", umc.getBranchAddress());
        mEditor.putString("DobKey", umc.getDob());
        mEditor.putString("GenderKey", umc.getGender());
        mEditor.putString("FatherNameKey", umc.getFatherName());
        mEditor.putString("MotherNameKey", umc.getMotherName());
        mEditor.putString("FatherPhoneKey", umc.getFatherPhone());
        mEditor.putString("MotherPhoneKey", umc.getMotherPhone());
        mEditor.putString("FatherEmailKey", umc.getFatherEmail());
        mEditor.putString("MotherEmailKey", umc.getMotherEmail());
        mEditor.putString("AddressKey", umc.getAddress());
        mEditor.putString("BloodGroupKey", umc.getBloodGroup());
        mEditor.putString("AadharNoKey", umc.getAadharNo());
        // The flag stored here holds the value parsed from the IsFeeDue key and decides the branch
        // below.
        mEditor.putBoolean("IsAllMenusKey", umc.isAllMenus());
        mEditor.putString("OrgGUID", umc.getOrgGuid());
        mEditor.putString("FacebookURL", umc.getFacebookURL());
        mEditor.putString("LikedInURL", umc.getLinkedInURL());
        mEditor.putString("InstagramURL", umc.getInstagramURL());
        mEditor.putString("tumblrUrl", umc.getTumblrUrl());
        mEditor.putString("TwitterURL", umc.getTwitterURL());
        mEditor.putString("YouTubeURL", umc.getYouTubeURL());
        mEditor.putString("BranchWebsiteURL", umc.getBranchWebsiteURL());

        // commit writes synchronously, so the values are stored before the next activity starts
        // and reads them.
        mEditor.commit();

        // When isAllMenus is true the route goes to NavigationActivity or
        // TransportNotificationsActivity; when it is false it always goes to FeeActivity.
        if (umc.isAllMenus()) {
            // The literal text null is treated like an absent type and takes the plain
            // NavigationActivity path.
            if(type!=null&&!type.equalsIgnoreCase("null")) {
                Intent mainActivityIntent=null;
                // Types match ignoring case, and both the singular and the plural name are
                // accepted here and for assignments.
                if (type.equalsIgnoreCase("Announcement")||type.equalsIgnoreCase("Announcements")) {
                    mainActivityIntent = new Intent(getApplicationContext(), NavigationActivity.class);
                    mainActivityIntent.putExtra("ToActivity", "announcements");
                }
                else if (type.equalsIgnoreCase("Assignments")||type.equalsIgnoreCase("Assignment")) {
                     mainActivityIntent = new Intent(getApplicationContext(), NavigationActivity.class);
                    mainActivityIntent.putExtra("ToActivity", "assignments");
                }
                else if (type.equalsIgnoreCase("Diary")) {
                     mainActivityIntent = new Intent(getApplicationContext(), NavigationActivity.class);
                    mainActivityIntent.putExtra("ToActivity", "classdiary");
                }
                else if (type.equalsIgnoreCase("Event")) {
                     mainActivityIntent = new Intent(getApplicationContext(), NavigationActivity.class);
                    mainActivityIntent.putExtra("ToActivity", "gallery");
                }

                else if (type.equalsIgnoreCase("Message")) {
                    mainActivityIntent = new Intent(getApplicationContext(), NavigationActivity.class);
                    mainActivityIntent.putExtra("ToActivity", "messages");
                }

                else if (type.equalsIgnoreCase("Transport")) {
                    // Transport opens a different activity and, unlike the other routes, adds no
                    // ToActivity extra.
                    mainActivityIntent = new Intent(getApplicationContext(), TransportNotificationsActivity.class);
                }
                else if (type.equalsIgnoreCase("StudentConversationAlert")) {
                    mainActivityIntent = new Intent(getApplicationContext(), NavigationActivity.class);
                    mainActivityIntent.putExtra("ToActivity", "conversations");
                }
                else
                {
                    // Any type not recognised above still opens NavigationActivity, without a
                    // ToActivity extra.
                    mainActivityIntent = new Intent(ProfileActivity.this, NavigationActivity.class);
                }
                // The sibling count goes both into preferences and into the intent extra for the
                // next screen.
                mEditor.putInt("siblings_count", siblingsList.size());
                mEditor.commit();

                mainActivityIntent.putExtra("siblings_count", siblingsList.size());
                startActivity(mainActivityIntent);
                // Clearing type stops the next fetch in onResume from selecting a sibling and
                // routing again.
                type=null;
            }
            else {
                // Without a type, only the count is stored before NavigationActivity opens.
                mEditor.putInt("siblings_count", siblingsList.size());
                mEditor.commit();
                Intent mainActivityIntent = new Intent(ProfileActivity.this, NavigationActivity.class);
                mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mainActivityIntent.putExtra("siblings_count", siblingsList.size());
                startActivity(mainActivityIntent);
                type = null;
            }
        } else {
            // FeeActivity receives no sibling count, in preferences or as an extra.
            Intent intent = new Intent(ProfileActivity.this, FeeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            // Cleared as on the other branch, so returning here shows the list again.
            type = null;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        String username = mSharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs a page-view event on every resume, tagged with the stored user name.
        firebaseAnalytics.logEvent("PAGE_SIBLING_LIST", bundle);

        // Because the fetch happens here, the list reloads each time the activity returns to the
        // foreground, not only on first create.
        getStudentSiblingAccounts();
    }

    @Override
    protected void onDestroy() {
        // Cleared so that the static field no longer points at a destroyed activity.
        mActivityObj = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Dismissing the spinner here keeps it from staying up after the activity leaves the
        // foreground; a task that finishes later dismisses it only if it is still showing.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    //  Api call to get siblings list
    public class GetStudentSiblingAccounts extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null if the call threw.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // MainStudentEnrollmentId is 0 when it was never stored.
                int mainStudentEnrollmentId = mSharedPref.getInt("MainStudentEnrollmentId", 0);
                soapObject = SoapObjectProvider.GetStudentSiblingAccounts(getApplicationContext(), mainStudentEnrollmentId, userId);
            } catch (Exception e) {
                // Failures are only printed; the null soapObject then makes onPostExecute do
                // nothing but hide the spinner, and the user gets no message.
                e.printStackTrace();
            }
            // The String result is unused; the response reaches onPostExecute through the
            // soapObject field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A missing result property shows the generic alert and leaves the list
                    // untouched.
                    if (soapObject.getProperty("Get_Student_SiblingAccountsResult") != null) {

                        String eventsResult = soapObject.getProperty("Get_Student_SiblingAccountsResult").toString();
                        try {
                            // The property's text is parsed as a JSON array with one object per
                            // sibling; a parse error falls to the catch below, which shows the
                            // alert.
                            JSONArray jsonArray = new JSONArray(eventsResult);
                            // The list is cleared only after the array parsed, so a payload that
                            // is not an array keeps the previous rows.
                            siblingsList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Every key is optional: a missing text key becomes an empty
                                // string, and a missing IsFeeDue becomes false.
                                String fullname = jsonObject.has("FullName") ? jsonObject.getString("FullName") : "";
                                String locationname = jsonObject.has("LocationName") ? jsonObject.getString("LocationName") : "";
                                String organisationName = jsonObject.has("OrganisationName") ? jsonObject.getString("OrganisationName") : "";
                                String branchName = jsonObject.has("BranchName") ? jsonObject.getString("BranchName") : "";
                                String branchAddress = jsonObject.has("BranchAddress") ? jsonObject.getString("BranchAddress") : "";
                                String sectionName = jsonObject.has("Section") ? jsonObject.getString("Section") : "";
                                String className = jsonObject.has("ClassName") ? jsonObject.getString("ClassName") : "";
                                String academicYear = jsonObject.has("AcademicYear") ? jsonObject.getString("AcademicYear") : "";
                                String enrollmentCode = jsonObject.has("StudentEnrollmentCode") ? jsonObject.getString("StudentEnrollmentCode") : "";
                                String dateOfBirth = jsonObject.has("DateOfBirth") ? jsonObject.getString("DateOfBirth") : "";
                                String gender = jsonObject.has("Gender") ? jsonObject.getString("Gender") : "";
                                String fatherName = jsonObject.has("FatherName") ? jsonObject.getString("FatherName") : "";
                                String motherName = jsonObject.has("MotherName") ? jsonObject.getString("MotherName") : "";
                                String fatherPhone = jsonObject.has("FatherPhone") ? jsonObject.getString("FatherPhone") : "";
                                String fatherEmail = jsonObject.has("FatherEmailID") ? jsonObject.getString("FatherEmailID") : "";
                                String motherPhone = jsonObject.has("MotherPhone") ? jsonObject.getString("MotherPhone") : "";
                                String motherEmail = jsonObject.has("MotherEmailID") ? jsonObject.getString("MotherEmailID") : "";
                                String referenceCode = jsonObject.has("StudentReferencesCode") ? jsonObject.getString("StudentReferencesCode") : "";
                                String classGroupName = jsonObject.has("ClassGroupName") ? jsonObject.getString("ClassGroupName") : "";
                                String address = jsonObject.has("Address") ? jsonObject.getString("Address") : "";
                                String profilePicPath = jsonObject.has("PhotoUpload") ? jsonObject.getString("PhotoUpload") : "";
                                String branchId = jsonObject.has("BranchID") ? jsonObject.getString("BranchID") : "";
                                // The path loses every tilde, and each backslash becomes two
                                // forward slashes; for example, ~\Photos\a.jpg becomes
                                // //Photos//a.jpg.
                                profilePicPath = profilePicPath.replace("~", "").replace("\\", "//");
                                String studentEnrolmantID = jsonObject.has("StudentEnrollmentId") ? jsonObject.getString("StudentEnrollmentId") : "";
                                String userIdVal = jsonObject.has("UserID") ? jsonObject.getString("UserID") : "";
                                String classId = jsonObject.has("ClassID") ? jsonObject.getString("ClassID") : "";
                                String branchSectionID = jsonObject.has("BranchSectionID") ? jsonObject.getString("BranchSectionID") : "";
                                String academicId = jsonObject.has("AcademicYearID") ? jsonObject.getString("AcademicYearID") : "";
                                String locationid = jsonObject.has("LocationID") ? jsonObject.getString("LocationID") : "";
                                String orgnizatinId = jsonObject.has("OrganisationID") ? jsonObject.getString("OrganisationID") : "";
                                String clstechername = jsonObject.has("ClassTeacherName") ? jsonObject.getString("ClassTeacherName") : "";
                                String bloodGroup = jsonObject.has("BloodGroup") ? jsonObject.getString("BloodGroup") : "";
                                String aadharNo = jsonObject.has("AadhaarNumber") ? jsonObject.getString("AadhaarNumber") : "";
                                String userTypeid = jsonObject.has("UserTypeID") ? jsonObject.getString("UserTypeID") : "";
                                String courseId = jsonObject.has("CourseID") ? jsonObject.getString("CourseID") : "";
                                String courseTypeId = jsonObject.has("CourseTypeID") ? jsonObject.getString("CourseTypeID") : "";
                                String courseYearId = jsonObject.has("CourseYearID") ? jsonObject.getString("CourseYearID") : "";
                                // IsFeeDue is the value that becomes isAllMenus, and through it
                                // the choice between NavigationActivity routing and FeeActivity.
                                boolean isAllMenus = jsonObject.has("IsFeeDue") ? jsonObject.getBoolean("IsFeeDue") : false;
                                String studentGuid = jsonObject.has("StudentGUID") ? jsonObject.getString("StudentGUID") : "";
                                String branchGuid = jsonObject.has("BranchGUID") ? jsonObject.getString("BranchGUID") : "";
                                String orgGuid = jsonObject.has("OrgGUID") ? jsonObject.getString("OrgGUID") : "";
                                String facebookUrl = jsonObject.has("FacebookURL") ? jsonObject.getString("FacebookURL") : "";
                                String likedinUrl = jsonObject.has("LikedInURL") ? jsonObject.getString("LikedInURL") : "";
                                String instagramUrl = jsonObject.has("InstagramURL") ? jsonObject.getString("InstagramURL") : "";
                                String tumblrUrl = jsonObject.has("tumblrUrl") ? jsonObject.getString("tumblrUrl") : "";
                                String twitterUrl = jsonObject.has("TwitterURL") ? jsonObject.getString("TwitterURL") : "";
                                String youtubeUrl = jsonObject.has("YouTubeURL") ? jsonObject.getString("YouTubeURL") : "";
                                String websiteUrl = jsonObject.has("BranchWebsiteURL") ? jsonObject.getString("BranchWebsiteURL") : "";


                                // One UserModelClass is built per array element and appended in
                                // array order, which is the order the list shows.
                                UserModelClass umc = new UserModelClass();
                                umc.setName(fullname);
                                umc.setLocationName(locationname);
                                umc.setLocId(locationid);
                                umc.setOrganisationName(organisationName);
                                umc.setOrgId(orgnizatinId);
                                umc.setBranchName(branchName);
                                umc.setBranchId(branchId);
                                umc.setBranchAddress(branchAddress);
                                umc.setSectionName(sectionName);
                                umc.setClassName(className);
                                umc.setAcademicYear(academicYear);
                                umc.setEnrollmentCode(enrollmentCode);
                                umc.setDob(dateOfBirth);
                                umc.setGender(gender);
                                umc.setFatherName(fatherName);
                                umc.setMotherName(motherName);
                                umc.setFatherPhone(fatherPhone);
                                umc.setMotherPhone(motherPhone);
                                umc.setFatherEmail(fatherEmail);
                                umc.setMotherEmail(motherEmail);
                                umc.setStudentReferenceCode(referenceCode);
                                umc.setClassGroupName(classGroupName);
                                umc.setAddress(address);
                                umc.setProfilePicPath(profilePicPath);
                                umc.setAcademicYearId(academicId);
                                umc.setClassId(classId);
                                umc.setBranchSectionId(branchSectionID);
                                umc.setStudentEnrolmentId(studentEnrolmantID);
                                umc.setUserId(userIdVal);
                                umc.setClsTeacher(clstechername);
                                umc.setBloodGroup(bloodGroup);
                                umc.setAadharNo(aadharNo);
                                umc.setUserTypeId(userTypeid);
                                umc.setCourseId(courseId);
                                umc.setCourseTypeId(courseTypeId);
                                umc.setCourseYearId(courseYearId);
                                umc.setAllMenus(isAllMenus);
                                umc.setStudentGuid(studentGuid);
                                umc.setBranchGuid(branchGuid);
                                umc.setOrgGuid(orgGuid);
                                umc.setFacebookURL(facebookUrl);
                                umc.setLinkedInURL(likedinUrl);
                                umc.setInstagramURL(instagramUrl);
                                umc.setTumblrUrl(tumblrUrl);
                                umc.setTwitterURL(twitterUrl);
                                umc.setYouTubeURL(youtubeUrl);
                                umc.setBranchWebsiteURL(websiteUrl);

                                siblingsList.add(umc);
                            }

                            // A new adapter is built on every fetch with the current list, the
                            // delete callback and studentEnrollmentId.
                            SiblingsAdapter adapter = new SiblingsAdapter(getApplicationContext(), mActivityObj, siblingsList,deleteSibling,studentEnrollmentId);
                            mProfiles.setAdapter(adapter);

                            // Only when a type came with the intent, the screen skips waiting for
                            // a tap and opens a sibling by itself.
                            if(type!=null){
                                int position = 0;
                                // The loop keeps the last matching index, and with no match
                                // position stays 0, so the first sibling is used; for example,
                                // rows with ids 10, 42 and 7 and a studentEnrollmentId of 42
                                // select index 1.
                                for(int i=0;i<siblingsList.size();i++){
                                    if(siblingsList.get(i).getStudentEnrolmentId().equalsIgnoreCase(String.valueOf(studentEnrollmentId))){
                                        position = i;
                                    }
                                }
                                 // With an empty array, get(0) throws, and the catch below shows
                                 // the alert instead of navigating.
                                 UserModelClass umc = siblingsList.get(position);
                                 navigateToNextScreen(umc);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Covers both JSON errors and errors thrown while navigating to the
                            // next screen.
                            Utility.showAlertDialog(mActivityObj);
                        }
                    } else {
                        // Shown when the response object exists but has no result property.
                        Utility.showAlertDialog(mActivityObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(mActivityObj);
                }
            }
        }
    }

    //  Api call to remove a sibling account
    public class RemoveStudentSiblingAccount extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null if the call threw.
         */
        SoapObject soapObject;
        /**
         * Enrollment id of the sibling to remove, fixed at construction.
         */
        int siblingStudentEnrollmentId;

        public RemoveStudentSiblingAccount(int siblingStudentEnrollmentId){
            this.siblingStudentEnrollmentId = siblingStudentEnrollmentId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                int mainStudentEnrollmentId = mSharedPref.getInt("MainStudentEnrollmentId", 0);
                // Sends the main enrollment id from preferences, 0 when absent, together with the
                // sibling's id.
                soapObject = SoapObjectProvider.RemoveStudentSiblingAccount(getApplicationContext(), mainStudentEnrollmentId, siblingStudentEnrollmentId);
            } catch (Exception e) {
                // As with the fetch, a failure here leaves soapObject null, so onPostExecute only
                // hides the spinner and shows nothing.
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
                    if (soapObject.getProperty("Remove_Student_SiblingAccountResult") != null) {

                        // The server's result text is shown as the dialog message exactly as it
                        // arrives.
                        String eventsResult = soapObject.getProperty("Remove_Student_SiblingAccountResult").toString();

                        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                        builder.setMessage(eventsResult)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // The list is refetched only after the user taps OK, so
                                        // the removed row disappears then.
                                        getStudentSiblingAccounts();
                                    }
                                })
                                .setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        Utility.showAlertDialog(mActivityObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(mActivityObj);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; the exit dialog's buttons decide.
        backPress();
    }

    /**
     * Opens dialog to exit from the application
     */
    private void backPress() {
        // The isShowing check keeps repeated back presses from showing the same dialog again.
        if (mAppBackDialog != null && !mAppBackDialog.isShowing()) {
            mAppBackDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Adds the change_language item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.change_language, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.change_language:
                // Opens the language screen on top; this activity stays in the stack and refetches
                // in onResume when the user returns.
                Intent getLang = new Intent(getApplicationContext(), ChangeLanguageActivity.class);
                startActivity(getLang);
                break;
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Same dismissal as in onPause, with an extra null check on the spinner.
        if(mProgressbar!=null && mProgressbar.isShowing()){
            mProgressbar.dismiss();
        }
        super.onStop();
    }

}
