/*
 * Lists the dynamic forms available to the student. onActivityCreated reads the ids from shared
 * preferences, creates the progress dialog and hides both the list and its no-data label. Each
 * onResume logs an analytics page event with the stored user name and, when a network is
 * connected, starts a SOAP request on an AsyncTask. The task parses the JSON result with Gson into
 * the list adapter and shows either the list or the no-data label. Each failure path shows the
 * alert from Utility.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.DynamicFormsAdapter;
import com.solralor.nconnect.model.DynamicFormsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class DynamicFormsFragment extends Fragment {
    ListView mDynamicForms;
    TextView mNoData;

    private Typeface font;
    private TransparentProgressDialog mProgressbar;
    private Context context;
    private Activity activity;
    /**
     * Ids default to "0", which getString keeps when a key is missing, so the request parse still
     * gets an integer.
     */
    private String userId = "0";
    private String studentEnrollmentId = "0";
    private String academicYearId = "0";
    private String organisationId = "0";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_forms,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String uName = sharedPreferences.getString("usernamekey", "");

        // The event carries the stored user name, which is empty when that key is missing.
        FirebaseAnalytics analytics= FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", uName);
        analytics.logEvent("PAGE_DYNAMIC_FORMS", bundle);

        getDynamicForms();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        // Created once and reused by every request started from onResume.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        font = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = pref.getString("UseridKey", userId);
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = pref.getString("AcademicyearIdKey", academicYearId);
        organisationId = pref.getString("orgnizationIdKey", organisationId);
        initializations();
    }

    private void initializations() {
        mDynamicForms = (ListView) getView().findViewById(R.id.lst_dynamic_forms);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mNoData.setTypeface(font);
        // Both views stay hidden until the first result decides which one to show.
        mDynamicForms.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        // A zero divider height removes the lines between form rows.
        mDynamicForms.setDividerHeight(0);
    }

    private void getDynamicForms() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new GetDynamicForms().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_search);
        // This screen registers no query listener and hides the shared search action.
        item.setVisible(false);
    }

    public class GetDynamicForms extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The ids are parsed here; a non-numeric stored value throws, is caught below and
                // leaves soapObject null, which leads to the alert.
                soapObject = SoapObjectProvider.GetStudentDynamicForms(context, Integer.parseInt(studentEnrollmentId),Integer.parseInt(organisationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_StudentDynamicFormsResult") != null) {
                        String jsonText = soapObject.getProperty("Get_StudentDynamicFormsResult").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<DynamicFormsModelClass>>() {}.getType();
                        // Gson maps the JSON array onto a list of form models using the captured
                        // generic type.
                        ArrayList<DynamicFormsModelClass> dynamicFormsModelClassArrayList = gson.fromJson(jsonText, type);
                        // The adapter is set before the size check. If Gson returns null, the
                        // exception is caught below and the alert is shown.
                        DynamicFormsAdapter formsAdapter = new DynamicFormsAdapter(context,dynamicFormsModelClassArrayList );
                        mDynamicForms.setAdapter(formsAdapter);
                        // A non-empty list is shown; an empty one shows the no-data label instead.
                        if (dynamicFormsModelClassArrayList.size() > 0) {
                            mDynamicForms.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mDynamicForms.setVisibility(View.GONE);
                        }
                    } else {
                        // A response without the result property is reported with the same alert
                        // as a failed request.
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onStop() {
        // Dismisses the dialog when the fragment stops, so it is not left over the next screen; a
        // task still running checks isShowing before dismissing.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
