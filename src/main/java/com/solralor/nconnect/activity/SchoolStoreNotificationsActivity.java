/*
 * Lists the school store notifications for the current student. onCreate binds the layout through
 * data binding and reads the enrollment id from shared preferences. It then sets up the toolbar
 * and immediately starts GetStudentNotifications when a network is available. The task fetches on
 * a background thread through SoapObjectProvider. On the UI thread, Gson turns the JSON result
 * into NotificationsModel objects, which are bound to SchoolStoreNotificationsAdapter, and either
 * the list or the no-data text is shown.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.SchoolStoreNotificationsAdapter;
import com.solralor.nconnect.databinding.ActivitySchoolStoreNotificationsBinding;
import com.solralor.nconnect.model.NotificationsModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class SchoolStoreNotificationsActivity extends AppCompatActivity {
    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    private ActivitySchoolStoreNotificationsBinding binding;
    /**
     * Defaults to "0" when the preference key is missing. It is parsed to int only when the
     * request is built.
     */
    private String studentEnrollmentId = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_school_store_notifications);
        activity = this;
        context = activity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = Utility.getSharedPrefs(context);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        // A zero divider height removes the separator lines between notification rows.
        binding.lstNotifications.setDividerHeight(0);

        getSupportActionBar().setTitle("School Store Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loading runs once per creation, not on every resume, so returning to this screen keeps
        // the list from the first load.
        getStudentNotifications();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish closes the screen. The event still falls through, and the superclass's return
            // value is what this method returns.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getStudentNotifications() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active, available and connected network only a toast appears, and nothing is
        // loaded.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetStudentNotifications().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetStudentNotifications extends AsyncTask<String, String, String> {
        /**
         * Carries the response from doInBackground to onPostExecute; the task's String result is
         * unused.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric enrollment id or a failed call is caught here, leaving soapObject
                // null, which shows the alert dialog afterwards.
                soapObject = SoapObjectProvider.GetSchoolStoreNotifications(context, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A reply that comes after the screen is destroyed is dropped.
            if (isDestroyed())
                return;
            // The spinner is dismissed outside the try block, so it closes even when parsing below
            // fails.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    // If the property is absent, no adapter is set and the views keep whatever
                    // visibility the layout gave them.
                    if (soapObject.getProperty("GET_SMSToStudent_SchoolStoreResult") != null) {
                        String getResult = soapObject.getProperty("GET_SMSToStudent_SchoolStoreResult").toString();

                        Gson gson = new Gson();
                        ArrayList<NotificationsModel> listNotifications = new ArrayList<>();
                        // The anonymous TypeToken subclass carries the generic
                        // ArrayList<NotificationsModel> type to Gson, so each array element
                        // becomes a NotificationsModel. The empty list created above is simply
                        // replaced.
                        listNotifications = gson.fromJson(getResult, new TypeToken<ArrayList<NotificationsModel>>() {
                        }.getType());

                        SchoolStoreNotificationsAdapter adapter = new SchoolStoreNotificationsAdapter(context, listNotifications);
                        binding.lstNotifications.setAdapter(adapter);

                        // A JSON array of two notifications shows two rows. An empty array []
                        // hides the list and shows the no-data text instead.
                        if (listNotifications.size() > 0) {
                            binding.lstNotifications.setVisibility(View.VISIBLE);
                            binding.txvNoData.setVisibility(View.GONE);
                        } else {
                            binding.lstNotifications.setVisibility(View.GONE);
                            binding.txvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Reached when the request failed or the enrollment id could not be parsed.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON or any other parsing error ends here with a retry toast.
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }

    }


}
