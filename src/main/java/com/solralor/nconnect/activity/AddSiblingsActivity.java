/*
 * Shows the siblings that can be linked to the signed-in student's account and links the one the
 * user picks. onCreate reads the organisation, branch and academic-year ids from shared
 * preferences and starts GetStudentSiblingsToAdd, whose SOAP response (a JSON array) becomes
 * UserModelClass rows in a SiblingsToAddAdapter. The adapter reports a tap back through the
 * SelectSibling callback, which stores the chosen enrollment id. The save menu item then runs
 * AddStudentSiblingAccount with that id. After the user acknowledges the server's message, it
 * closes this screen and the NavigationActivity and MenuHomeActivity instances. Both tasks share
 * the progress dialog, the preferences and the id fields.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.SelectSibling;
import com.solralor.nconnect.adapter.SiblingsToAddAdapter;
import com.solralor.nconnect.model.UserModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements SelectSibling so the list adapter can hand the tapped sibling's enrollment id back to
 * this activity.
 */
public class AddSiblingsActivity extends AppCompatActivity implements SelectSibling {

    private Context context;
    private Activity activity;
    /**
     * Holds this activity as the callback passed into SiblingsToAddAdapter each time the list is
     * built.
     */
    SelectSibling selectSibling;
    /**
     * Rows of the most recent sibling response; it is cleared and refilled on each successful
     * parse and handed by reference to the adapter.
     */
    private ArrayList<UserModelClass> siblingsList = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;
    private android.content.SharedPreferences prefs;
    /**
     * orgId, academicYearId and branchId feed the SOAP calls. siblingStudentEnrollmentId starts at
     * 0 and stays 0 until a sibling is picked, and the save action treats 0 or below as no
     * selection.
     */
    private int orgId, studentEnrollmentId, academicYearId, branchId, siblingStudentEnrollmentId;
    ListView mSiblings;
    TextView mNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sibling);
        activity = AddSiblingsActivity.this;
        context = activity.getApplicationContext();
        selectSibling = this;

        getSupportActionBar().setTitle("Add Sibling");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // One progress dialog is shared by both tasks: each shows it in onPreExecute and dismisses
        // it in onPostExecute.
        mProgressbar = new TransparentProgressDialog(AddSiblingsActivity.this, R.drawable.spinner_loading_imag);

        prefs = getSharedPreferences("", Context.MODE_PRIVATE);
        // The ids are stored as strings and parsed here, and a missing key yields "0" and so 0. A
        // stored value that is not a decimal integer makes parseInt throw NumberFormatException
        // out of onCreate.
        orgId = Integer.parseInt(prefs.getString("orgnizationIdKey", "0"));
        studentEnrollmentId = Integer.parseInt(prefs.getString("studentEnrollmentIdKey", "0"));
        academicYearId = Integer.parseInt(prefs.getString("AcademicyearIdKey", "0"));
        branchId = Integer.parseInt(prefs.getString("BranchIdKey", "0"));

        // Runs after the ids are loaded because initializations starts the sibling fetch, which
        // sends orgId, branchId and academicYearId.
        initializations();

    }

    private void initializations() {

        mSiblings = (ListView) findViewById(R.id.lst_siblings);
        mNoData = (TextView) findViewById(R.id.txv_no_data);

        mSiblings.setDividerHeight(0);
        // The list and the empty-state text both stay hidden until the fetch result decides which
        // one to show. If the fetch never starts because there is no network, neither becomes
        // visible.
        mSiblings.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        getStudentSiblingsToAdd();

    }

    // Action bar menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        // Supplies the action_save item that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.save_icon_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    // Action bar menu item click handlers
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_save:

                // A value of 0 means no row has reported a selection yet. For example, after the
                // adapter reports enrollment id 57 the link request runs; without a selection only
                // the toast appears.
                if (siblingStudentEnrollmentId > 0) {
                    addStudentSiblingAccount();
                } else {
                    Toast.makeText(context, "Please select sibling to add", Toast.LENGTH_SHORT).show();
                }

                // Returning true marks the item as handled whether or not the request was sent.
                return true;

            case android.R.id.home:
                // The up arrow enabled in onCreate simply closes this screen.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void selectSibling(int studentEnrollmentId) {
        siblingStudentEnrollmentId = studentEnrollmentId;
    }

    /**
     * Method to add sibling to user account
     */
    private void addStudentSiblingAccount() {

        // The task starts only when an active network exists and reports itself both available and
        // connected. Otherwise a toast is shown and nothing is sent, so the user must tap save
        // again.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable()
                && connMgr.getActiveNetworkInfo().isConnected()) {
            AddStudentSiblingAccount studentSiblingAccount = new AddStudentSiblingAccount();
            studentSiblingAccount.execute();
        } else {
            Toast.makeText(getApplicationContext(),"Check your Network Connection",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Method to get the siblings that can be added for this student
     */
    private void getStudentSiblingsToAdd() {

        // Uses the same connectivity gate as addStudentSiblingAccount. This method is called only
        // from onCreate, so without a connection the list is not requested again while this
        // instance lives.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable()
                && connMgr.getActiveNetworkInfo().isConnected()) {
            GetStudentSiblingsToAdd studentSiblingsToAdd = new GetStudentSiblingsToAdd();
            studentSiblingsToAdd.execute();
        } else {
            Toast.makeText(getApplicationContext(),"Check your Network Connection",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * This class is used to add the selected sibling to this student's account
     */
    public class AddStudentSiblingAccount extends AsyncTask<String, String, String> {

        /**
         * Carries the SOAP response from doInBackground to onPostExecute. The task's String result
         * is always null, so this field is the only channel between the two.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background call begins.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // The account owner's id comes from an int preference, separate from the
                // string-valued ids read in onCreate, and a missing key sends 0.
                int mainSEId = prefs.getInt("MainStudentEnrollmentId", 0);
                // The network call runs off the UI thread. Any exception is printed and leaves
                // soapObject null.
                soapObject = SoapObjectProvider.AddStudentSiblingAccount(getApplicationContext(), orgId,
                        mainSEId, siblingStudentEnrollmentId, context.getPackageName());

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

            // A null response, from a failed call, dismisses the progress dialog and shows the
            // error alert.
            if (soapObject != null) {

                try {

                    // The server's text is shown as it is. A missing result property falls back to
                    // Utility.showAlertDialog.
                    if (soapObject.getProperty("Add_Student_SiblingAccountResult") != null) {

                        String adminResult = soapObject.getProperty("Add_Student_SiblingAccountResult").toString();

                        AlertDialog.Builder builder = new AlertDialog.Builder(AddSiblingsActivity.this);
                        builder.setMessage(adminResult)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @SuppressLint("NewApi")
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();

                                        // The static mActivityObj references let this screen
                                        // finish the NavigationActivity and MenuHomeActivity
                                        // instances when they are set, before finishing itself.
                                        if (NavigationActivity.mActivityObj != null)
                                            NavigationActivity.mActivityObj.finish();
                                        if (MenuHomeActivity.mActivityObj != null)
                                            MenuHomeActivity.mActivityObj.finish();

                                        finish();
                                    }
                                }).setCancelable(false);
                        final AlertDialog alert = builder.create();
                        alert.show();


                    } else {
                        Utility.showAlertDialog(activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }

        }

    }

    /**
     * This class is used to get siblings list to add for this student
     */
    public class GetStudentSiblingsToAdd extends AsyncTask<String, String, String> {

        /**
         * Same hand-off as in AddStudentSiblingAccount: it holds the response for onPostExecute.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // Reads the same owner-id preference as the link request, defaulting to 0.
                int mainSEId = prefs.getInt("MainStudentEnrollmentId", 0);
                // Sends the organisation, branch and academic year loaded in onCreate plus the
                // owner's enrollment id.
                soapObject = SoapObjectProvider.GetStudentSiblingsToAdd(getApplicationContext(), orgId, branchId, academicYearId,
                        mainSEId);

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

                    // The result property holds a JSON array string, with one object per sibling
                    // that can be added.
                    if (soapObject.getProperty("Get_Student_SiblingsToAddResult") != null) {

                        String adminResult = soapObject.getProperty("Get_Student_SiblingsToAddResult").toString();

                        try {

                            // Parsing happens before the list is cleared. A response that is not a
                            // JSON array therefore leaves the previous rows in place and shows the
                            // error alert.
                            JSONArray jsonArray = new JSONArray(adminResult);
                            siblingsList.clear();

                            // Every key is optional: a missing string key becomes "" and a missing
                            // IsFeeDue becomes false, so a sparse object still yields a row.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String Name = jsonObject.has("FullName") ? jsonObject.getString("FullName") : "";
                                String LocationName = jsonObject.has("LocationName") ? jsonObject.getString("LocationName") : "";
                                String OrganisationName = jsonObject.has("OrganisationName") ? jsonObject.getString("OrganisationName") : "";
                                String BranchName = jsonObject.has("BranchName") ? jsonObject.getString("BranchName") : "";
                                String BranchAddress = jsonObject.has("BranchAddress") ? jsonObject.getString("BranchAddress") : "";
                                String SectionName = jsonObject.has("Section") ? jsonObject.getString("Section") : "";
                                String className = jsonObject.has("ClassName") ? jsonObject.getString("ClassName") : "";
                                String AcademicYear = jsonObject.has("AcademicYear") ? jsonObject.getString("AcademicYear") : "";
                                String StudentEnrollmentCode = jsonObject.has("StudentEnrollmentCode") ? jsonObject.getString("StudentEnrollmentCode") : "";
                                String DateOfBirth = jsonObject.has("DateOfBirth") ? jsonObject.getString("DateOfBirth") : "";
                                String Gender = jsonObject.has("Gender") ? jsonObject.getString("Gender") : "";
                                String FatherName = jsonObject.has("FatherName") ? jsonObject.getString("FatherName") : "";
                                String MotherName = jsonObject.has("MotherName") ? jsonObject.getString("MotherName") : "";
                                String FatherPhone = jsonObject.has("FatherPhone") ? jsonObject.getString("FatherPhone") : "";
                                String FatherEmail = jsonObject.has("FatherEmailID") ? jsonObject.getString("FatherEmailID") : "";
                                String MotherPhone = jsonObject.has("MotherPhone") ? jsonObject.getString("MotherPhone") : "";
                                String MotherEmail = jsonObject.has("MotherEmailID") ? jsonObject.getString("MotherEmailID") : "";
                                String StudentReferencesCode = jsonObject.has("StudentReferencesCode") ? jsonObject.getString("StudentReferencesCode") : "";
                                String ClassGroupName = jsonObject.has("ClassGroupName") ? jsonObject.getString("ClassGroupName") : "";
                                String Address = jsonObject.has("Address") ? jsonObject.getString("Address") : "";
                                String PhotoUpload = jsonObject.has("PhotoUpload") ? jsonObject.getString("PhotoUpload") : "";

                                String BranchID = jsonObject.has("BranchID") ? jsonObject.getString("BranchID") : "";

                                // Removes every "~" and turns each backslash into "//"; for
                                // example "~\Uploads\a.jpg" becomes "//Uploads//a.jpg".
                                String uploadedPicPath = PhotoUpload.replace("~", "").replace("\\", "//");

                                String StudentEnrollmentID = jsonObject.has("StudentEnrollmentID") ? jsonObject.getString("StudentEnrollmentID") : "";
                                String UserID = jsonObject.has("UserID") ? jsonObject.getString("UserID") : "";
                                String ClassID = jsonObject.has("ClassID") ? jsonObject.getString("ClassID") : "";
                                String BranchSectionID = jsonObject.has("BranchSectionID") ? jsonObject.getString("BranchSectionID") : "";
                                String AcademicYearID = jsonObject.has("AcademicYearID") ? jsonObject.getString("AcademicYearID") : "";
                                String locationId = jsonObject.has("LocationID") ? jsonObject.getString("LocationID") : "";
                                // This local String shadows the int field orgId inside the loop,
                                // so setOrgId receives the row's organisation id, not the
                                // preference value.
                                String orgId = jsonObject.has("OrganisationID") ? jsonObject.getString("OrganisationID") : "";

                                String classteacherName = jsonObject.has("ClassTeacherName") ? jsonObject.getString("ClassTeacherName") : "";
                                String BloodGroup = jsonObject.has("BloodGroup") ? jsonObject.getString("BloodGroup") : "";
                                String AadhaarNumber = jsonObject.has("AadhaarNumber") ? jsonObject.getString("AadhaarNumber") : "";
                                String UserTypeID = jsonObject.has("UserTypeID") ? jsonObject.getString("UserTypeID") : "";

                                String CourseID = jsonObject.has("CourseID") ? jsonObject.getString("CourseID") : "";
                                String CourseTypeID = jsonObject.has("CourseTypeID") ? jsonObject.getString("CourseTypeID") : "";
                                String CourseYearID = jsonObject.has("CourseYearID") ? jsonObject.getString("CourseYearID") : "";

                                // If IsFeeDue is present but cannot be read as a boolean,
                                // getBoolean throws and the whole list is abandoned behind the
                                // error alert.
                                boolean isFeeDue = jsonObject.has("IsFeeDue") ? jsonObject.getBoolean("IsFeeDue") : false;

                                String studentGUID = jsonObject.has("StudentGUID") ? jsonObject.getString("StudentGUID") : "";
                                String branchGUID = jsonObject.has("BranchGUID") ? jsonObject.getString("BranchGUID") : "";
                                String orgGUID = jsonObject.has("OrgGUID") ? jsonObject.getString("OrgGUID") : "";

                                // Social media URLs
                                String FacebookURL = jsonObject.has("FacebookURL") ? jsonObject.getString("FacebookURL") : "";
                                String LikedInURL = jsonObject.has("LikedInURL") ? jsonObject.getString("LikedInURL") : "";
                                String InstagramURL = jsonObject.has("InstagramURL") ? jsonObject.getString("InstagramURL") : "";
                                String TumblrURL = jsonObject.has("tumblrUrl") ? jsonObject.getString("tumblrUrl") : "";
                                String TwitterURL = jsonObject.has("TwitterURL") ? jsonObject.getString("TwitterURL") : "";
                                String YouTubeURL = jsonObject.has("YouTubeURL") ? jsonObject.getString("YouTubeURL") : "";

                                UserModelClass userObject = new UserModelClass();

                                userObject.setName(Name);
                                userObject.setLocationName(LocationName);
                                userObject.setLocId(locationId);
                                userObject.setOrganisationName(OrganisationName);
                                userObject.setOrgId(orgId);
                                userObject.setBranchName(BranchName);
                                userObject.setBranchId(BranchID);
                                userObject.setBranchAddress(BranchAddress);
                                userObject.setSectionName(SectionName);
                                userObject.setClassName(className);
                                userObject.setAcademicYear(AcademicYear);
                                userObject.setEnrollmentCode(StudentEnrollmentCode);

                                userObject.setDob(DateOfBirth);
                                userObject.setGender(Gender);
                                userObject.setFatherName(FatherName);
                                userObject.setMotherName(MotherName);
                                userObject.setFatherPhone(FatherPhone);
                                userObject.setMotherPhone(MotherPhone);
                                userObject.setFatherEmail(FatherEmail);
                                userObject.setMotherEmail(MotherEmail);
                                userObject.setStudentReferenceCode(StudentReferencesCode);
                                userObject.setClassGroupName(ClassGroupName);
                                userObject.setAddress(Address);
                                userObject.setProfilePicPath(uploadedPicPath);

                                userObject.setAcademicYearId(AcademicYearID);
                                userObject.setClassId(ClassID);
                                userObject.setBranchSectionId(BranchSectionID);
                                userObject.setStudentEnrolmentId(StudentEnrollmentID);
                                userObject.setUserId(UserID);

                                userObject.setClsTeacher(classteacherName);
                                userObject.setBloodGroup(BloodGroup);
                                userObject.setAadharNo(AadhaarNumber);
                                userObject.setUserTypeId(UserTypeID);

                                userObject.setCourseId(CourseID);
                                userObject.setCourseTypeId(CourseTypeID);
                                userObject.setCourseYearId(CourseYearID);

                                // The fee-due flag is stored as the all-menus flag
                                userObject.setAllMenus(isFeeDue);

                                userObject.setStudentGuid(studentGUID);
                                userObject.setBranchGuid(branchGUID);
                                userObject.setOrgGuid(orgGUID);

                                userObject.setFacebookURL(FacebookURL);
                                userObject.setLinkedInURL(LikedInURL);
                                userObject.setInstagramURL(InstagramURL);
                                userObject.setTumblrUrl(TumblrURL);
                                userObject.setTwitterURL(TwitterURL);
                                userObject.setYouTubeURL(YouTubeURL);

                                // Rows are appended in the order the server returned them.
                                siblingsList.add(userObject);

                            }

                            // A new adapter is built on each successful response around the same
                            // siblingsList instance, wired to selectSibling for tap callbacks.
                            SiblingsToAddAdapter siblingsAdapter = new SiblingsToAddAdapter(context, siblingsList, selectSibling);
                            mSiblings.setAdapter(siblingsAdapter);

                            // An empty array shows the no-data text instead of the list.
                            if (siblingsList.size() > 0) {
                                mSiblings.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                            } else {
                                mSiblings.setVisibility(View.GONE);
                                mNoData.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            // An exception partway through the loop leaves siblingsList partly
                            // filled but skips setting the adapter, so the list view keeps its
                            // previous state behind the error alert.
                            e.printStackTrace();
                            Utility.showAlertDialog(activity);
                        }

                    } else {
                        Utility.showAlertDialog(activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }

        }

    }

}
