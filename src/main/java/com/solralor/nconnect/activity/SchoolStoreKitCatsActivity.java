/*
 * Shows the item categories of one school store kit in a grid. onCreate reads the kit's level,
 * group id and name from the launching intent. initializations then loads the user, organization,
 * branch, enrollment, academic year and class ids from shared preferences and hides both the grid
 * and the no-data text. Every onResume checks connectivity and starts GetSchoolStoreKits, which
 * fetches the categories through SoapObjectProvider on a background thread. Back on the UI thread
 * it parses the JSON result into SchoolStoreItemsCatsModelClass objects, binds them through
 * SchoolStoreKitCatsAdapter, and reveals either the grid or the no-data text.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.SchoolStoreKitCatsAdapter;
import com.solralor.nconnect.model.SchoolStoreItemsCatsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SchoolStoreKitCatsActivity extends AppCompatActivity {
    private static final String TAG = SchoolStoreKitCatsActivity.class.getCanonicalName();

    /**
     * The kit values come from intent extras and classId comes from preferences. Each passes its
     * own current value as the fallback, so it stays 0 when its key is absent.
     */
    int schoolStoreItemGroupId, assignedLevel, classId;
    String kitName = "";
    String userId = "0";
    /**
     * Ids are kept as the strings stored in preferences, defaulting to "0". They are parsed to int
     * only when the request is built, so a non-numeric value fails there.
     */
    String organizationId = "0", branchId = "0", studentEnrollmentId = "0";
    Context context;
    /**
     * Set in onCreate to the most recently created instance of this screen, and cleared when that
     * instance is destroyed. It is also the owner of the progress dialog and of the alert dialog.
     */
    public static Activity activity;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private SharedPreferences mSharedPref;
    GridView mKitCatData;
    TextView mNoData;
    SharedPreferences.Editor mEditor;
    int academicYearId;
    private GetSchoolStoreKits mGetSchoolStoreKitsTask;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cats);
        activity = this;
        context = activity.getApplicationContext();
        // getExtras is read without a null check, so this screen must be started with an intent
        // that carries these extras.
        Bundle bundle = getIntent().getExtras();
        assignedLevel = bundle.getInt("AssignedLevel", assignedLevel);
        schoolStoreItemGroupId = bundle.getInt("SchoolStoreItemGroupId", schoolStoreItemGroupId);
        // The kit name becomes the toolbar title and is handed on to the adapter.
        kitName = bundle.getString("SchoolStoreItemGroupName", "");
        initializations();
    }

    @SuppressLint("NewApi")
    private void initializations() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = Utility.getSharedPrefs(this);
        mEditor = mSharedPref.edit();
        userId = mSharedPref.getString("UseridKey", userId);

        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        classId = mSharedPref.getInt("AcademicClassId", classId);

        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mKitCatData = (GridView) findViewById(R.id.lst_kit_cats);
        // Both views start hidden, so neither the empty message nor the grid appears until a
        // response decides which one to reveal.
        mNoData.setVisibility(View.GONE);
        mKitCatData.setVisibility(View.GONE);
        getSupportActionBar();//initializing latest toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//displaying back button
        getSupportActionBar().setTitle(kitName);//displaying kit name as title

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the categories each time the screen
        // returns to the foreground, for example after an activity opened on top of it is closed.
        getSchoolStoreKits();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGetSchoolStoreKitsTask != null) {
            mGetSchoolStoreKitsTask.cancel(true);
            mGetSchoolStoreKitsTask = null;
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow behaves exactly like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getSchoolStoreKits() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass. With no active network only a toast is shown, and both views
        // stay hidden.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            mGetSchoolStoreKitsTask = new GetSchoolStoreKits();
            mGetSchoolStoreKitsTask.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The String result is unused. The response travels from doInBackground to onPostExecute
     * through the soapObject field.
     */
    public class GetSchoolStoreKits extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Any failure here, including Integer.parseInt on a non-numeric stored id, is
                // swallowed and leaves soapObject null. onPostExecute then reports that with the
                // alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreItemCategoriesByKit(getApplicationContext(), Integer.parseInt(organizationId),
                        Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), classId, academicYearId,
                        academicYearId, assignedLevel, schoolStoreItemGroupId
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                // The spinner is dismissed first, so it closes even if the parsing below throws.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (soapObject != null) {
                    // If the response lacks this property, nothing is bound and both views keep
                    // their current visibility.
                    if (soapObject.getProperty("GET_SchoolStoreItemCategoriesByKitResult") != null) {
                        String getResult = soapObject.getProperty("GET_SchoolStoreItemCategoriesByKitResult").toString();
                        // The result must be a JSON array of category objects. A missing key or a
                        // value of the wrong type throws, and the catch shows the retry toast.
                        JSONArray mJsonArray = new JSONArray(getResult);
                        ArrayList<SchoolStoreItemsCatsModelClass> listKitCats = new ArrayList<>();
                        // Each array element becomes one model. An array of three objects yields
                        // three grid cells, while an empty array [] yields an empty list and the
                        // no-data text.
                        for (int pos = 0; pos < mJsonArray.length(); pos++) {
                            JSONObject jsonObject = mJsonArray.getJSONObject(pos);
                            SchoolStoreItemsCatsModelClass catsModel = new SchoolStoreItemsCatsModelClass();
                            catsModel.setSchoolStoreSubCategoryId(jsonObject.getInt("SchoolStoreSubCategoryID"));
                            catsModel.setSchoolStoreSubCategoryName(jsonObject.getString("SchoolStoreSubCategoryName"));
                            catsModel.setItemQuantity(jsonObject.getInt("ItemQty"));
                            catsModel.setItemsCount(jsonObject.getInt("ItemsCount"));
                            catsModel.setIsPurchased(jsonObject.getInt("IsPurchased"));
                            listKitCats.add(catsModel);
                        }
                        // Alongside the list, the adapter receives the kit's level, group id and
                        // name.
                        SchoolStoreKitCatsAdapter adapter = new SchoolStoreKitCatsAdapter(context, listKitCats, assignedLevel, schoolStoreItemGroupId, kitName);
                        mKitCatData.setAdapter(adapter);

                        if (listKitCats.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mKitCatData.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mKitCatData.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null soapObject covers both a failed call and a failed id parse in
                    // doInBackground.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
