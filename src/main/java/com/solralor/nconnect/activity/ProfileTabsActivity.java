/*
 * Shows a student's profile screen: a header with photo, name, branch and class, above a two-tab
 * pager for personal and parent details. Each time the screen resumes, it logs a page-view
 * analytics event and, if a network is connected, runs GetStudentProfileResult, which calls a SOAP
 * service with the stored user id off the main thread. The JSON array in the reply is unpacked
 * field by field into shared preferences, which are the state shared between the fetch and the
 * display. Only after that commit does the pager get its adapter and getProfileData fill the
 * header from the same preference keys. setUpIDs must therefore run first, from onCreate, to
 * create the tabs and views those later steps use.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.ProfileViewPagerAdapter;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements the tab listener interface itself, while setUpIDs registers a separate anonymous
 * listener on the TabLayout that drives the pager.
 */
public class ProfileTabsActivity extends AppCompatActivity implements
		TabLayout.OnTabSelectedListener {
	private static final String TAG = ProfileTabsActivity.class.getCanonicalName();
	TabLayout tabLayout;
	ViewPager pager;
	String path = "", name = "", className = "", enrolmentCode = "";
	TextView txtName, txtClassText, txtBranch;
	ImageView imgIcon;
	/**
	 * userId is read from preferences in onCreate and parsed to an int in doInBackground; an empty
	 * or non-numeric value makes that parse throw, which leaves the SOAP result null.
	 */
	String branchStr = "", userId = "", studentEnrolmentId = "";
	SharedPreferences mSharedPref;
	private ConnectivityManager conMgr;
	SharedPreferences.Editor mEditor;
	private TransparentProgressDialog mProgressbar;
	ViewPager viewPager;
	private Typeface fontMuseo;
	private AppCompatActivity myActivity;
	Context context;
	FirebaseAnalytics mFirebaseAnalytics;
	int isFather;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_tabs);
		context = getApplicationContext();
		myActivity = this;
		// Created before setUpIDs because that method applies this typeface to the class and
		// branch labels.
		fontMuseo = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Profile");

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mProgressbar = new TransparentProgressDialog(this,
				R.drawable.spinner_loading_imag);
		// Private preference file used as this screen's cache: onPostExecute writes profile keys
		// through mEditor and getProfileData reads them back.
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// Falls back to the field's initial empty value when the key has never been stored.
		userId = mSharedPref.getString("UseridKey", userId);
		studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
		// Must run here, before onResume starts the fetch, because onPostExecute uses tabLayout,
		// viewPager and the header views that this call looks up.
		setUpIDs();
	}

	private void setUpIDs() {
		imgIcon = findViewById(R.id.icon);
		txtName = findViewById(R.id.title);
		txtClassText = findViewById(R.id.profile_classname_text);
		txtBranch = findViewById(R.id.branchname);
		txtClassText.setTypeface(fontMuseo);
		txtBranch.setTypeface(fontMuseo);
		tabLayout = findViewById(R.id.tabs);
		// Tab order fixes the pager positions (0 personal, 1 parent), and the tab count of two is
		// later passed to the adapter.
		tabLayout.addTab(tabLayout.newTab().setText("Personal Details"));
		tabLayout.addTab(tabLayout.newTab().setText("Parent Details"));

		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		viewPager = (ViewPager) findViewById(R.id.pager);


		// Swiping the pager moves the tab indicator; the listener registered below does the
		// reverse, so tabs and pages stay in step.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
				tabLayout));

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

	}

	private void getProfileData() {
		String name = mSharedPref.getString("Name", "");
		String className = mSharedPref.getString("Class", "");
		String branchStr = mSharedPref.getString("branchnameKey", "");
		// Joins class and section with a dash, e.g. class "5" and section "A" give "5 - A"; when
		// both are missing the label reads " - ".
		String classNamestr = "" + className + " - "
				+ mSharedPref.getString("SectionNameKey", "");
		String path = mSharedPref.getString("ProfilePicPath", "");
		// Loads a remote photo only for a non-empty path that is not the text "null" and does not
		// mention "nopicture" in any case. A photo field sent as JSON null is stored as the text
		// "null", because getString turns null into that word.
		if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null") && !path.toLowerCase().contains("nopicture")) {
			String strUrl = path.replace("~", "");
			// Any leftover "~" is stripped; if the download fails, Picasso shows the bundled
			// placeholder, rounded and cropped to 100x100 like the remote image.
			Picasso.get().load(strUrl)
					.error(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100)
					.centerCrop().into(imgIcon);
		} else {
			Picasso.get().load(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100)
					.centerCrop().into(imgIcon);
		}

		txtName.setText(name);
		txtBranch.setText(branchStr);
		txtClassText.setText(classNamestr);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The QR item opens the student code screen and reports the click as handled.
		if (id == R.id.qr_code) {
			Intent intent = new Intent(getApplicationContext(), StudentQRAndBarCodeActivity.class);
			startActivity(intent);
			return true;
		}

		// The settings item starts SettingsActivity but has no early return, so the click still
		// falls through to the superclass handler below.
		if (id == R.id.settings) {
			Intent intent1 = new Intent(this, SettingsActivity.class);
			startActivity(intent1);

		} else if (android.R.id.home == id) {
			// The action-bar up arrow behaves like the back button and closes this screen.
			super.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, including coming back from Settings or the QR
		// screen, so the event is logged and the profile refetched each time.
		super.onResume();
		//getting data from shared preference
		String useName = mSharedPref.getString("usernamekey", "");
		// log the profile page view with the user name
		Bundle constantsUserName = new Bundle();
		constantsUserName.putString("user_name", useName);
		FirebaseAnalytics.getInstance(this).logEvent("PAGE_PROFILE", constantsUserName);
		// Starts the network refresh; the header and pager are filled only when that task
		// succeeds.
		getStudentProfile();
	}


	private void getStudentProfile() {
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three checks must pass; the active network info is queried again for each one.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetStudentProfileResult().execute();
		} else {
			// Without a network nothing is fetched, so the pager keeps whatever adapter it had
			// (none on first launch) until a later resume finds a connection.
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings_menu, menu);
		return true;
	}

	/**
	 * The reply is passed from the background thread to onPostExecute through the soapObject
	 * field, not through the task's String result, which is always null.
	 */
	public class GetStudentProfileResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			// Shown on the main thread before the call starts; it is dismissed in onPostExecute,
			// or in onStop if the screen leaves first.
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Any exception here, including a failed int parse of userId, is only printed, so
				// soapObject stays null and onPostExecute takes the alert-dialog branch.
				soapObject = SoapObjectProvider.GetStudentProfile(getApplicationContext(), Integer.parseInt(userId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String strFromDoInBg) {
			if (mProgressbar != null && mProgressbar.isShowing())

				mProgressbar.dismiss();
			// A null result, from a failed call or a swallowed exception, shows the shared alert
			// dialog instead of profile data.
			if (soapObject != null) {
				// A reply carrying an "Error" attribute closes the screen after a short toast.
				if (!soapObject.hasAttribute("Error")) {
					try {
						// If this property is null, nothing further happens: the spinner is gone,
						// no adapter is set and the screen stays open.
						if (soapObject.getProperty("Get_StudentProfileResult") != null) {
							String loginData = soapObject.getProperty("Get_StudentProfileResult").toString();
							try {
								String strPath = "";
								// The property's text must be a JSON array; anything else throws
								// JSONException and reaches the connection-timeout handler below.
								JSONArray jsonArray = new JSONArray(loginData);
								// Every element writes the same keys and commits, so with several
								// elements the last one's values win. An empty array writes
								// nothing, and the header then shows whatever was cached earlier.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									// Each field follows the same pattern: it keeps an empty
									// default when the key is absent, and getString turns numbers
									// into text.
									String name = "";
									if (jsonObject.has("FullName")) {
										name = jsonObject.getString("FullName");
									} else {
										name = "";
									}
									String locationName = "", branchAddress = "";
									if (jsonObject.has("LocationName")) {
										locationName = jsonObject.getString("LocationName");
									} else {
										locationName = "";
									}
									String organisationName = "";
									if (jsonObject.has("OrganisationName")) {
										organisationName = jsonObject.getString("OrganisationName");
									} else {
										organisationName = "";
									}
									String branchName = "";

									if (jsonObject.has("BranchName")) {
										branchName = jsonObject.getString("BranchName");
									} else {
										branchName = "";
									}
									if (jsonObject.has("BranchAddress")) {
										branchAddress = jsonObject.getString("BranchAddress");
									} else {
										branchAddress = "";
									}
									String sectionName = "";
									if (jsonObject.has("Section")) {
										sectionName = jsonObject.getString("Section");
									} else {
										sectionName = "";
									}
									String className = "";
									if (jsonObject.has("ClassName")) {
										className = jsonObject.getString("ClassName");
									} else {
										className = "";
									}
									String academicYear = "", classgroup = "";
									if (jsonObject.has("AcademicYear")) {
										academicYear = jsonObject.getString("AcademicYear");
									} else {
										academicYear = "";
									}

									String enrolmentCode = "";
									if (jsonObject.has("StudentEnrollmentCode")) {
										enrolmentCode = jsonObject.getString("StudentEnrollmentCode");
									} else {
										enrolmentCode = "";
									}

									String dob = "";
									if (jsonObject.has("DateOfBirth")) {
										dob = jsonObject.getString("DateOfBirth");
									} else {
										dob = "";
									}
									String gender = "";
									if (jsonObject.has("Gender")) {
										gender = jsonObject.getString("Gender");
									} else {
										gender = "";
									}
									String fatherName = "", motherName = "";
									if (jsonObject.has("FatherName")) {
										fatherName = jsonObject.getString("FatherName");
									} else {
										fatherName = "";
									}
									if (jsonObject.has("MotherName")) {
										motherName = jsonObject.getString("MotherName");
									} else {
										motherName = "";
									}
									String fatherPhone = "";
									if (jsonObject.has("FatherPhone")) {
										fatherPhone = jsonObject.getString("FatherPhone");
									} else {
										fatherPhone = "";
									}
									String fatherEmail = "";
									if (jsonObject.has("FatherEmailID")) {
										fatherEmail = jsonObject.getString("FatherEmailID");
									} else {
										fatherEmail = "";
									}
									String motherPhone = "";
									if (jsonObject.has("MotherPhone")) {
										motherPhone = jsonObject.getString("MotherPhone");
									} else {
										motherPhone = "";
									}
									String motherEmail = "";
									if (jsonObject.has("MotherEmailID")) {
										motherEmail = jsonObject.getString("MotherEmailID");
									} else {
										motherEmail = "";
									}

									String studentReferencesCodeStr = "";
									if (jsonObject.has("StudentReferencesCode")) {
										studentReferencesCodeStr = jsonObject.getString("StudentReferencesCode");
									} else {
										studentReferencesCodeStr = "";
									}
									if (jsonObject.has("ClassGroupName")) {
										classgroup = jsonObject.getString("ClassGroupName");
									} else {
										classgroup = "";
									}
									String address = "";
									if (jsonObject.has("Address")) {
										address = jsonObject.getString("Address");
									} else {
										address = "";
									}
									String profilePath = "";
									if (jsonObject.has("PhotoUpload")) {
										profilePath = jsonObject.getString("PhotoUpload");
									} else {
										profilePath = "";
									}
									String bloodGroup = "";
									if (jsonObject.has("BloodGroup")) {
										bloodGroup = jsonObject.getString("BloodGroup");
									} else {
										bloodGroup = "";
									}
									String aadharNo = "";
									if (jsonObject.has("AadhaarNumber")) {
										aadharNo = jsonObject.getString("AadhaarNumber");
									} else {
										aadharNo = "";
									}
									String branchId = "";
									if (jsonObject.has("BranchID")) {
										branchId = jsonObject.getString("BranchID");
									} else {
										branchId = "";
									}
									// strip "~" and turn backslashes into "//" for the stored picture path
									strPath = profilePath.replace("~", "");
									// Example: "~\Uploads\a.jpg" becomes "\Uploads\a.jpg" and then
									// "//Uploads//a.jpg", which is the value saved under
									// ProfilePicPath.
									String profileimage = strPath.replace("\\", "//");

									String classId = "";
									if (jsonObject.has("ClassID")) {
										classId = jsonObject.getString("ClassID");
									} else {
										classId = "";
									}

									String branchSecionid = "";
									if (jsonObject.has("BranchSectionID")) {
										branchSecionid = jsonObject.getString("BranchSectionID");
									} else {
										branchSecionid = "";
									}
									// These locals shadow the activity fields of the same name, so
									// the userId field read in onCreate is not updated here and
									// later fetches in this instance keep using it.
									String academicYearId = "", enrollmentIdStr = "", userId = "", locationId = "", organisationId = "", userTypeId = "";
									if (jsonObject.has("StudentEnrollmentId")) {
										enrollmentIdStr = jsonObject.getString("StudentEnrollmentId");
									} else {
										enrollmentIdStr = "";
									}
									if (jsonObject.has("UserID")) {
										userId = jsonObject.getString("UserID");
									} else {
										userId = "";
									}
									if (jsonObject.has("AcademicYearID")) {
										academicYearId = jsonObject.getString("AcademicYearID");
									} else {
										academicYearId = "";
									}
									if (jsonObject.has("LocationID")) {
										locationId = jsonObject.getString("LocationID");
									} else {
										locationId = "";
									}
									if (jsonObject.has("OrganisationID")) {
										organisationId = jsonObject.getString("OrganisationID");
									} else {
										organisationId = "";
									}
									String classTeacherName = "";
									if (jsonObject.has("ClassTeacherName")) {
										classTeacherName = jsonObject.getString("ClassTeacherName");
									} else {
										classTeacherName = "";
									}
									if (jsonObject.has("UserTypeID")) {
										userTypeId = jsonObject.getString("UserTypeID");
									} else {
										userTypeId = "";
									}
									String courseID = "";
									if (jsonObject.has("CourseID")) {
										courseID = jsonObject.getString("CourseID");
									} else {
										courseID = "";
									}
									String courseTypeId = "";
									if (jsonObject.has("CourseTypeID")) {
										courseTypeId = jsonObject.getString("CourseTypeID");
									} else {
										courseTypeId = "";
									}
									String courseYearId = "";
									if (jsonObject.has("CourseYearID")) {
										courseYearId = jsonObject.getString("CourseYearID");
									} else {
										courseYearId = "";
									}
									boolean isFeeDue = false;
									if (jsonObject.has("IsFeeDue")) {
										// getBoolean accepts true/false or the strings
										// "true"/"false"; any other value throws JSONException,
										// which closes the screen with the timeout toast.
										isFeeDue = jsonObject.getBoolean("IsFeeDue");
									} else {
										isFeeDue = false;
									}

									String studentGuid = "";
									if (jsonObject.has("StudentGUID")) {
										studentGuid = jsonObject.getString("StudentGUID");
									} else {
										studentGuid = "";
									}
									String branchGuid = "";
									if (jsonObject.has("BranchGUID")) {
										branchGuid = jsonObject.getString("BranchGUID");
									} else {
										branchGuid = "";
									}

									String organisationGuid = "";
									if (jsonObject.has("OrgGUID")) {
										organisationGuid = jsonObject.getString("OrgGUID");
									} else {
										organisationGuid = "";
									}

									String faceBookURL = "";
									if (jsonObject.has("FacebookURL")) {
										faceBookURL = jsonObject.getString("FacebookURL");
									} else {
										faceBookURL = "";
									}
									String LikedInURL = "";
									if (jsonObject.has("LikedInURL")) {
										LikedInURL = jsonObject.getString("LikedInURL");
									} else {
										LikedInURL = "";
									}

									String InstagramURL = "";
									if (jsonObject.has("InstagramURL")) {
										InstagramURL = jsonObject.getString("InstagramURL");
									} else {
										InstagramURL = "";
									}
									String TumblrURL = "";
									if (jsonObject.has("tumblrUrl")) {
										TumblrURL = jsonObject.getString("tumblrUrl");
									} else {
										TumblrURL = "";
									}

									String TwitterURL = "";
									if (jsonObject.has("TwitterURL")) {
										TwitterURL = jsonObject.getString("TwitterURL");
									} else {
										TwitterURL = "";
									}

									String youtubeURL = "";
									if (jsonObject.has("YouTubeURL")) {
										youtubeURL = jsonObject.getString("YouTubeURL");
									} else {
										youtubeURL = "";
									}


									// getProfileData later reads Name, Class, SectionNameKey,
									// branchnameKey and ProfilePicPath from these keys.
									mEditor.putString("Name", name);
									mEditor.putString("LocIdKey", locationId);
									mEditor.putString("OrganisationNameKey", organisationName);
									mEditor.putString("orgnizationIdKey", organisationId);
									mEditor.putString("branchnameKey", branchName);
									mEditor.putString("BranchIdKey", branchId);
									mEditor.putString("SectionNameKey", sectionName);
									mEditor.putString("Class", className);
									mEditor.putString("AcademicYearKey", academicYear);
									mEditor.putString("EnrollmentCode", enrolmentCode);
									mEditor.putString("StudentReferencesCode", studentReferencesCodeStr);
									mEditor.putString("ClassGroupNameKey", classgroup);
									mEditor.putString("ProfilePicPath", profileimage);
									mEditor.putString("AcademicyearIdKey", academicYearId);
									mEditor.putString("ClassidKey", classId);
									mEditor.putString("BranchSectionIDKey", branchSecionid);
									mEditor.putString("studentEnrollmentIdKey", enrollmentIdStr);
									mEditor.putString("UseridKey", userId);
									mEditor.putString("ClassTeacherNameKey", classTeacherName);
									mEditor.putString("UserTypeIdKey", userTypeId);
									mEditor.putString("CourseIDKey", courseID);
									mEditor.putString("CourseTypeIDKey", courseTypeId);
									mEditor.putString("CourseYearIDKey", courseYearId);
									mEditor.putString("LocationNameKey", locationName);
									mEditor.putString("BranchAddressKey", branchAddress);
									mEditor.putString("DobKey", dob);
									mEditor.putString("GenderKey", gender);
									mEditor.putString("FatherNameKey", fatherName);
									mEditor.putString("MotherNameKey", motherName);
									mEditor.putString("FatherPhoneKey", fatherPhone);
									mEditor.putString("MotherPhoneKey", motherPhone);
									mEditor.putString("FatherEmailKey", fatherEmail);
									mEditor.putString("MotherEmailKey", motherEmail);
									mEditor.putString("AddressKey", address);
									mEditor.putString("BloodGroupKey", bloodGroup);
									mEditor.putString("AadharNoKey", aadharNo);
									// commit writes synchronously, so getProfileData, which runs
									// after the loop, reads the values just saved.
									mEditor.commit();
								}
								// The adapter is attached only after a successful parse, with one
								// page per tab, i.e. two.
								ProfileViewPagerAdapter ProfileViewPagerAdapter = new ProfileViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

								viewPager.setAdapter(ProfileViewPagerAdapter);
								// A new adapter replaces the old one on every successful resume,
								// so this keeps the pager on the tab the user had selected.
								viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());

								// Fills the header only now, after the preferences hold the
								// freshly fetched profile.
								getProfileData();

							} catch (JSONException e) {
								e.printStackTrace();
								// Any malformed or mistyped JSON is reported to the user as a
								// timeout before the screen closes.
								Toast.makeText(ProfileTabsActivity.this, "Connection " +
										"timeout, " +
										"Try again!!", Toast.LENGTH_LONG).show();
								finish();
							}
						}

					} catch (Exception e) {
						// Other failures while reading the SOAP property or building the pager
						// also close the screen after a toast.
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Something went wrong, Try " +
								"again", Toast.LENGTH_SHORT).show();
						finish();
					}
				} else {
					Toast.makeText(getApplicationContext(), "Something went wrong, Try " +
							"again", Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				Constants.showAlertDialog(ProfileTabsActivity.this);
			}
		}
	}

	@Override
	protected void onStop() {
		// Dismisses the spinner so it is not left showing when the screen stops before the task
		// finishes; onPostExecute checks isShowing, so a second dismiss is skipped.
		if (mProgressbar != null && mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onStop();
	}
}
