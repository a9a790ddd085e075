/*
 * Shows a student's home screen: a profile header filled from shared preferences, then a module
 * and menu list loaded over the network. Each resume rebuilds the views and starts a chain that
 * first fetches unread badge counts over SOAP, commits them to preferences, and only then fetches
 * the menu tree. The menu tree is parsed with Gson and bound to a ModuleAdapter, which calls back
 * into moveToMenu when an item is tapped. The first module's visitor management flag drives the
 * gate pass option item. A separate learning-details task reads a class id and database name, then
 * asks a Retrofit service for course packs and opens the course screen. All these requests share
 * one progress dialog field.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DesignMateContentActivity;
import com.solralor.nconnect.activity.FeeActivity;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.SchoolStoreHomeActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.activity.WebViewActivity;
import com.solralor.nconnect.activity.interfaces.MoveToMenu;
import com.solralor.nconnect.adapter.ModuleAdapter;
import com.solralor.nconnect.model.ApiResponse;
import com.solralor.nconnect.model.DesignMateCoursePacksModel;
import com.solralor.nconnect.model.MenuModelClass;
import com.solralor.nconnect.model.ModuleModelClass;
import com.solralor.nconnect.services.ApiClient;
import com.solralor.nconnect.services.ApiInterface;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.NonScrollListView;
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

/**
 * Implements MoveToMenu so the fragment itself can be handed to ModuleAdapter as the handler for
 * menu taps.
 */
public class MenuHomeFragment extends Fragment implements MoveToMenu {


    public static final String TAG = MenuHomeFragment.class.getName();

    private Activity myActivity;
    private NonScrollListView mMenus;
    private ScrollView mScrl;
    private FirebaseAnalytics mFirebaseAnalytics;
    private RelativeLayout mFavouritesRL;
    private Context context;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private String organizationName, dbName = "";
    /**
     * Ids default to "0" and are later passed through Integer.parseInt, so a stored value that is
     * not numeric makes the network tasks throw.
     */
    private String userID = "0", studentEnrollmentID = "0", orgId = "0", userTypeId = "0", branchId = "0";
    /**
     * Replaced as a whole each time a menu response is parsed, not merged.
     */
    private ArrayList<ModuleModelClass> modules = new ArrayList<>();
    private ArrayList<MenuModelClass> favouriteMenus = new ArrayList<MenuModelClass>();
    /**
     * One dialog is shared by every task and callback here, and initializations() creates a new
     * one on each resume.
     */
    private TransparentProgressDialog mProgressbar;
    private String academicYearId = "0";
    private String path = "", name = "", className = "", enrolmentCode = "", branchStr = "";
    ImageView imgIcon;
    TextView txtName, txtClassText, txtBranch;
    MoveToMenu moveToMenu;
    private ConnectivityManager conMgr;
    /**
     * isVisitorManagementEnabled stays 0 until a menu response sets it, and 1 is the only value
     * that shows the gate pass item. masterClassId and dbName are filled by
     * GetStudentDetailsLearning before getCoursePacks reads them.
     */
    private int isVisitorManagementEnabled, masterClassId;
    /**
     * Kept so a menu response arriving after the options menu was built can still toggle the item.
     */
    private MenuItem gatePassMenuItem;
    private int languageId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_menu_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        myActivity = getActivity();
        // The application context is used for preferences, toasts, system services and the intents
        // built here.
        context = myActivity.getApplicationContext();
        // Stored so GetMenuDetailResult can pass the fragment to ModuleAdapter as its tap handler.
        moveToMenu = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(myActivity);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();


        // Each read uses the field's current value as the default, so a missing key leaves ids at
        // "0".
        organizationName = mSharedPref.getString("OrganisationNameKey", organizationName);
        userID = mSharedPref.getString("UseridKey", userID);
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userTypeId = mSharedPref.getString("UserTypeIdKey", userTypeId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        // Defaults to 0 when no language was saved, and is sent with the menu request.
        languageId = mSharedPref.getInt("ChangedLanguageId", 0);



    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


        if (menu != null) {
            // The home action is hidden because this fragment is itself the home screen.
            MenuItem homeMenuItem = menu.findItem(R.id.action_home);
            if (homeMenuItem != null) {
                homeMenuItem.setVisible(false);
            }

            // The gate pass entry is only shown when visitor management is enabled
            gatePassMenuItem = menu.findItem(R.id.gate_pass);
            if (gatePassMenuItem != null) {
                // When the menu is first built the flag may still be 0, so the item starts hidden
                // until GetMenuDetailResult sets it again.
                if (isVisitorManagementEnabled == 1) {
                    gatePassMenuItem.setVisible(true);
                } else {
                    gatePassMenuItem.setVisible(false);
                }
            }

        }


    }


    /**
     * Runs on every resume and needs getView(), so it only works once the view exists. It rebinds
     * the views, fills the header from preferences, then starts the network chain.
     */
    private void initializations() {

        // A fresh dialog replaces the previous one each time, so later dismiss calls only reach
        // the newest instance.
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);
        mScrl = (ScrollView) getView().findViewById(R.id.scrl);
        mMenus = (NonScrollListView) getView().findViewById(R.id.lst_menus);
        mMenus.setDividerHeight(0);
        imgIcon = getView().findViewById(R.id.img_profile_pic);
        txtName = getView().findViewById(R.id.txv_name);
        txtClassText = getView().findViewById(R.id.txv_class);
        txtBranch = getView().findViewById(R.id.txv_branch_name);

        // The header is filled first and without waiting, so it shows even when the network step
        // fails.
        getProfileData();

        loadStudentBadgeData();
    }




    private void getProfileData() {

        path = mSharedPref.getString("ProfilePicPath", "");
        // Tilde characters are removed, so a stored "~/Images/a.jpg" becomes "/Images/a.jpg"
        // before loading.
        path = path.replace("~", "");


        // An empty path, the literal "null", or any path containing "nopicture" loads the bundled
        // placeholder. A failed remote load falls back to the same drawable through error().
        // Either way the image is resized to 100 by 100, center-cropped and rounded.
        if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null") && !path.toLowerCase().contains("nopicture"))
            Picasso.get().load(path).error(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgIcon);
        else

            Picasso.get().load(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgIcon);


        name = mSharedPref.getString("Name", "");


        txtName.setText(name);


        branchStr = mSharedPref.getString("branchnameKey", "");


        txtBranch.setText(branchStr);


        // Joins class and section, so "5" and "A" show as "5 >> A"; missing keys leave an empty
        // side.
        txtClassText.setText(mSharedPref.getString("Class", "") + " >> " + mSharedPref.getString("SectionNameKey", ""));

    }


    /**
     * Reached only from GetStudentBadgeCountResult, so the menu list always loads after the badge
     * step.
     */
    private void getMenuData() {


        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo() returns null when there is no active network, which is why it is
        // checked first.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {

            new GetMenuDetailResult().execute();

        } else {

            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Chooses a destination in fixed priority: the menu names "feedetails" and "schoolstore" (any
     * case), then a web view URL, then a redirect URL, then NavigationActivity. For a URL, the
     * literal string "null" counts the same as empty.
     */
    @Override
    public void moveToMenu(MenuModelClass mmc) {


        String redirectURL = mmc.getRedirectURL();
        String webViewURL = mmc.getWebViewURL();
        String menuName = mmc.getMenuName();


        if (menuName != null && menuName.equalsIgnoreCase("feedetails")) {

            Intent i = new Intent(context, FeeActivity.class);
            startActivity(i);

        } else if (menuName != null && menuName.equalsIgnoreCase("schoolstore")) {


            Intent i = new Intent(context, SchoolStoreHomeActivity.class);
            startActivity(i);


        } else if (webViewURL != null && webViewURL.length() > 0 && !webViewURL.equalsIgnoreCase("null")) {


            // The URL is passed through Utility.formURL before use and is opened inside the app
            // with the item title.
            String url = Utility.formURL(context, webViewURL);
            Log.e(TAG, "webViewURL===========" + url);


            Intent i = new Intent(context, WebViewActivity.class);
            i.putExtra("URL", url);
            i.putExtra("Title", mmc.getMenuTitle());
            startActivity(i);
        } else if (redirectURL != null && redirectURL.length() > 0 && !redirectURL.equalsIgnoreCase("null")) {

            String url = Utility.formURL(context, redirectURL);

            Log.e(TAG, "redirectURL===========" + url);


            // A redirect URL is opened outside the app through a system chooser instead of
            // WebViewActivity.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(Intent.createChooser(intent, "Choose"));
        } else {

            // Fallback for all other items: NavigationActivity receives the menu name as
            // "ToActivity", and siblings_count defaults to 1 when not stored.
            Intent i = new Intent(context, NavigationActivity.class);
            i.putExtra("ToActivity", menuName);
            i.putExtra("MenuTitle", mmc.getMenuTitle());
            i.putExtra("siblings_count", mSharedPref.getInt("siblings_count", 1));
            startActivity(i);
            // Finishing the host activity removes it from the back stack once navigation takes
            // over.
            myActivity.finish();

        }
    }


    @Override
    public void onResume() {

        // Running this on every resume means coming back from any opened screen refetches badge
        // counts and menus.
        initializations();

        String usernamekey = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", usernamekey);
        // This local instance shadows the field of the same name.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(myActivity);
        mFirebaseAnalytics.logEvent("PAGE_MENU_HOME", bundle);
        super.onResume();
    }


    @Override
    public void onPause() {

        // Dismissed so no spinner stays on screen while the fragment is paused; a task finishing
        // later only dismisses it if it is showing.
        if(mProgressbar!=null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onStop() {

       if(mProgressbar!=null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }


    /**
     * The SOAP response is kept in a field because doInBackground always returns null.
     * onPostExecute, on the main thread, reads that field.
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

                // A parse or network exception is only printed here, which leaves soapObject null
                // and leads onPostExecute to show the alert dialog.
                soapObject = SoapObjectProvider.GetMenuListNew(context, Integer.parseInt(orgId), Integer.parseInt(userTypeId), Integer.parseInt(branchId), languageId);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if(mProgressbar!=null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {

                try {
                    if (soapObject.getProperty("GetMobileAppMenuList_NewResult") != null) {

                        String menusTree = soapObject.getProperty("GetMobileAppMenuList_NewResult").toString();

                        // A result of "0" skips all binding, so the previous list, flag and scroll
                        // position stay as they were and no alert is shown.
                        if (!menusTree.equals("0")) {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic list type so Gson
                            // can build ModuleModelClass elements.
                            Type type = new TypeToken<ArrayList<ModuleModelClass>>() {
                            }.getType();

                            modules.clear();
                            modules = gson.fromJson(menusTree, type);
                            // Passing moveToMenu lets adapter rows call back into this fragment's
                            // routing.
                            ModuleAdapter moduleAdapter = new ModuleAdapter(context, myActivity, modules, moveToMenu);
                            mMenus.setAdapter(moduleAdapter);



                            // The first module carries the visitor management flag
                            if(modules !=null && modules.size() > 0) {
                                ModuleModelClass mmc = modules.get(0);
                                if(mmc!=null){
                                    isVisitorManagementEnabled = mmc.getIsVisitorManagementEnabled();
                                    // commit() writes synchronously, so the flag is stored before
                                    // the options item is updated.
                                    mEditor.putInt("IsVisitorManagementEnabled", isVisitorManagementEnabled);
                                    mEditor.commit();

                                    // The item is null if the options menu has not been created
                                    // yet; onCreateOptionsMenu then uses the field value set just
                                    // above.
                                    if(gatePassMenuItem!=null) {
                                        if (isVisitorManagementEnabled == 1) {
                                            gatePassMenuItem.setVisible(true);
                                        } else {
                                            gatePassMenuItem.setVisible(false);
                                        }
                                    }


                                }



                            }





                            // Returns to the top after the list is rebuilt.
                            mScrl.smoothScrollTo(0, 0);


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse error, such as malformed JSON from Gson, ends in the generic alert
                    // after the dialog was already dismissed.
                    Constants.showAlertDialog(myActivity);
                }
            }else {

                Constants.showAlertDialog(myActivity);
            }
        }
    }



    /**
     * Shows the shared dialog only if it is not already up, since GetStudentDetailsLearning may
     * have just dismissed it. Uses masterClassId and dbName as set by that task.
     */
    private void getCoursePacks() {

        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiInterface.getDesginmateSubscribedCoursePacks(masterClassId, Integer.parseInt(studentEnrollmentID),dbName);
        // Retrofit on Android delivers these callbacks on the main thread, so views and activities
        // can be used directly.
        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                if (response.body() != null) {


                    int status = response.body().getStatus();




                    Intent intent = new Intent(context, DesignMateContentActivity.class);
                    // Only status 1 with at least one pack opens "Subscribed"; for example status
                    // 1 with three packs gives "Subscribed", while status 1 with none or any other
                    // status gives "All".
                    if (status == 1) {

                        if(response.body().getResult().size()>0) {

                            intent.putExtra("To", "Subscribed");
                        }else {

                            intent.putExtra("To", "All");
                        }

                    } else {
                        intent.putExtra("To", "All");
                    }
                    startActivity(intent);


                } else {

                    // Retrofit leaves body() null for non-success HTTP codes, which ends here.
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {


                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                // Transport failures such as no connection or a timeout dismiss the dialog and
                // show the alert.
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * First step of the chain. With no network it only shows a toast, so the menu request is never
     * started.
     */
    private void loadStudentBadgeData() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetStudentBadgeCountResult().execute();

        } else {

            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Fetches unread counts and stores them in preferences, then hands control to getMenuData() in
     * every outcome of onPostExecute.
     */
    public class GetStudentBadgeCountResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // Uses getActivity() rather than the stored context; a non-numeric id throws here
                // and leaves soapObject null.
                soapObject = SoapObjectProvider.GetStudentBadgeCounts(getActivity(), Integer.parseInt(studentEnrollmentID), Integer.parseInt(academicYearId), Integer.parseInt(orgId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed here whether or not a response arrived; getMenuData()
            // then starts GetMenuDetailResult, which shows the spinner again and
            // dismisses it itself.
            if (soapObject != null) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                // Stays false while the response is parsed and becomes true just before the
                // chained call, which lets the catch block avoid starting a second menu request.
                boolean menuRequested = false;
                try {
                    if (soapObject.getProperty("GET_StudentBadgeCountsResult") != null) {


                        String jsonStr = soapObject.getProperty("GET_StudentBadgeCountsResult").toString();


                        Log.e(TAG, "GET_StudentBadgeCountsResult:: " + jsonStr);

                        // Text that is not a JSON object throws here and goes to the catch, which
                        // still loads the menu.
                        JSONObject jsonObject = new JSONObject(jsonStr);


                        // Each count is optional; a missing key keeps the count stored earlier
                        // under "Announcement", "Message" or "Assignments".
                        if (jsonObject.has("UnreadAnnouncemntCount")) {
                            int unreadAnnouncements = jsonObject.getInt("UnreadAnnouncemntCount");
                            mEditor.putInt("Announcement", unreadAnnouncements);
                        }
                        if (jsonObject.has("UnreadMessagesCount")) {
                            int unreadMessages = jsonObject.getInt("UnreadMessagesCount");
                            mEditor.putInt("Message", unreadMessages);
                        }
                        if (jsonObject.has("UnreadAssignmentCount")) {
                            int unreadAssignments = jsonObject.getInt("UnreadAssignmentCount");
                            mEditor.putInt("Assignments", unreadAssignments);
                        }

                        // Committed together in one synchronous write before the menu request
                        // begins.
                        mEditor.commit();




                    }

                    // The menu request is chained after the badge counts are stored, so menu rows
                    // read the freshly committed unread counts. On a parse exception a toast is
                    // shown and the menu is still loaded, unless the menu request itself failed.
                    menuRequested = true;
                    getMenuData();

                } catch (Exception e) {
                    e.printStackTrace();

                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    if (!menuRequested)
                        getMenuData();
                }
            }else {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                getMenuData();
            }
        }
    }


    /**
     * Loads the class id and database name needed by getCoursePacks, then starts that call. The
     * dialog is shown only if not already visible.
     */
    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (!mProgressbar.isShowing())
                mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // Exceptions leave soapObject null, which onPostExecute reports with the alert
                // dialog.
                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context, Integer.parseInt(studentEnrollmentID), Integer.parseInt(academicYearId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar.isShowing())
                mProgressbar.dismiss();

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {
                        String student = soapObject.getProperty("GetStudentDetails_LearningResult").toString();

                        JSONArray jsArray = new JSONArray(student);
                        // An empty array keeps masterClassId and dbName at their previous values
                        // (0 and "" at first), and getCoursePacks still runs with them.
                        if (jsArray.length() > 0) {

                            JSONObject js = jsArray.getJSONObject(0);


                             // getInt and getString throw if a key is missing, which sends control
                             // to the catch and its alert.
                             masterClassId = js.getInt("MasterClassID");

                             dbName = js.getString("DBName");
                        }


                        // Checked again because the course pack request is a separate network
                        // call.
                        if(Utility.hasNetworkConnection(context)) {
                            getCoursePacks();
                        }else {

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
