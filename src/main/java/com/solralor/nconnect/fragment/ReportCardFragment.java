/*
 * Shows a student's report-card terms for a chosen academic year. onActivityCreated reads the
 * stored user, enrollment and branch values from shared preferences, wires the views in setUpIds,
 * then loadAcademicYears starts a background SOAP call whose JSON result fills the year spinner.
 * Selecting a year stores its id and starts a second background call that loads that year's terms
 * into the list. Tapping a term opens ReportCardActivity only when its status is 1. Both calls
 * share one progress dialog, and a null, missing or unparsable response shows a dialog whose
 * button finishes the host activity.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ReportCardActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.TermsAdapter;
import com.solralor.nconnect.model.AcademicYearsModelClass;
import com.solralor.nconnect.model.TermsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ReportCardFragment extends Fragment{
    private static final String TAG = ReportCardFragment.class.getName();

    /**
     * Created in setUpIds and shared by both background tasks; each task shows it in onPreExecute
     * only if it is not already showing and dismisses it in onPostExecute, and onPause and onStop
     * also dismiss it.
     */
    private TransparentProgressDialog mProgressbar;

    Activity activity;
    private Context context;

    /**
     * Fetched again before each request, so the connectivity check always uses the current network
     * state.
     */
    private ConnectivityManager conMgr;

    private Spinner year_sp;

    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    /**
     * Holds only the years kept by the join-year filter, in the same order as spinnerYears, so one
     * spinner position indexes both lists.
     */
    private ArrayList<AcademicYearsModelClass> yearsModelClassList = new ArrayList<>();
    ArrayList<String> spinnerYears = new ArrayList<>();

    /**
     * Inclusive bounds for the academic-year filter; both are set in setUpIds before the years
     * request starts.
     */
    int joinedYear, currentYear;

    TextView noDataAvailable;
    int branchId;
    ListView mTerms;
    /**
     * Replaced by the parsed list on each successful terms response; list position i maps to index
     * i here in the click handler.
     */
    ArrayList<TermsModelClass> terms = new ArrayList<>();

    /**
     * mAcademicYearId is set only by the spinner selection and is sent both to the terms request
     * and to ReportCardActivity.
     */
    String mUserId, mOrganizationId, mStudentEnrollmentID, mAcademicYearId;
    String studentEnrollmentCode, academicYearStr, branchSectionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The fallback argument is the field's current value, which is null unless it was set
        // earlier, so a missing key leaves the field null.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mStudentEnrollmentID = mSharedPref
                .getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        academicYearStr = mSharedPref.getString("AcademicYearKey", academicYearStr);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        // The branch id is stored as text; a missing key falls back to "0" and parses to 0.
        branchId = Integer.parseInt(mSharedPref.getString("BranchIdKey", "0"));
        // setUpIds must run first: the years task uses mProgressbar in onPreExecute, and in
        // onPostExecute it filters by joinedYear and fills year_sp.
        setUpIds();
        loadAcademicYears();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity,
                R.drawable.spinner_loading_imag);

        // getView is available here because onCreateView has already returned the inflated layout
        // before onActivityCreated runs.
        year_sp = (Spinner) getView().findViewById(R.id.year_spinner);
        noDataAvailable = (TextView) getView().findViewById(R.id.nodata_available);
        mTerms = (ListView) getView().findViewById(R.id.lst_terms);

        mTerms.setDividerHeight(0);

        // Both views stay hidden until a terms response decides whether the list or the
        // empty-state text is shown.
        noDataAvailable.setVisibility(View.GONE);
        mTerms.setVisibility(View.GONE);

        // The first two digits of the enrollment code are the joining year
        joinedYear = 2000 + Integer.parseInt(studentEnrollmentCode.substring(0, 2));
        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // This listener also fires when the spinner gets its adapter or setSelection is called
        // after the years load, so the first terms request starts without user action.
        year_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is valid for yearsModelClassList because the spinner labels were
                // built from that list in the same order.
                mAcademicYearId = yearsModelClassList.get(i).getAcademicYearId();
                loadStudentAcademicDetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mTerms.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Only status 1 opens the report; any other status shows a non-cancelable
                        // dialog that closes only through its OK button.
                        if(terms.get(i).getTermStatus() == 1){
                            Intent intent = new Intent(context, ReportCardActivity.class);
                            // Passes the selected year id with the tapped term's id and name so
                            // the next screen can request that one term's report.
                            intent.putExtra("academicyearId", mAcademicYearId);
                            intent.putExtra("TermId", terms.get(i).getTermId());
                            intent.putExtra("TermName", terms.get(i).getTermName());
                            startActivity(intent);
                        }else{
                            AlertDialog.Builder builder;
                            builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
                            builder.setMessage("Report card not yet available.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @SuppressLint("NewApi")
                                        public void onClick(DialogInterface dialog, int which) {
                                           dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                });

    }

    private void loadAcademicYears() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires active network info that is non-null, available and connected; otherwise only a
        // toast appears, no request is made and the spinner stays empty.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAcademicYearsDetails().execute();
        } else {
            Toast toast = Toast.makeText(
                    context,
                    "Check your Network Connection",
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Passes its response through the soapObject field rather than the return value; an exception
     * in doInBackground leaves soapObject null, and onPostExecute reports that with the error
     * dialog.
     */
    public class GetAcademicYearsDetails extends
            AsyncTask<String, String, String> {
        SoapObject soapObject = null;

        protected void onPreExecute() {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetAcademicYearsDetails(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {

            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if(soapObject != null){
                try{
                    // A response without this property is treated as a failure and shows the error
                    // dialog.
                    if(soapObject.getProperty("get_AcademicYearsResult") != null){
                        String resultString = soapObject.getProperty("get_AcademicYearsResult").toString();
                        try {
                            JSONArray jsonArray = new JSONArray(resultString);
                            yearsModelClassList.clear();
                            // Walks the array from last to first, so the spinner lists the kept
                            // years in reverse server order.
                            for(int i = jsonArray.length() - 1; i >= 0; i--){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String academicYearValue = jsonObject.getString("AcademicYear");
                                String academicYearId = jsonObject.getString("AcademicYearID");
                                String[] years = academicYearValue.split("-");
                                // Only the text before the first hyphen is parsed, so a label such
                                // as "A-B" is filtered on A alone; a non-numeric A throws and is
                                // caught by the outer handler.
                                int convertToInt = Integer.parseInt(years[0]);
                                // The range is inclusive at both ends: a year equal to joinedYear
                                // or currentYear is kept, and any year outside the range is
                                // dropped.
                                if(convertToInt >=joinedYear && convertToInt <= currentYear) {
                                    AcademicYearsModelClass academicYearsModelClass = new AcademicYearsModelClass();
                                    academicYearsModelClass.setAcademicYear(academicYearValue);
                                    academicYearsModelClass.setAcademicYearId(academicYearId);
                                    yearsModelClassList.add(academicYearsModelClass);
                                }

                            }

                            // Rebuilt from the filtered list each time, so spinner positions keep
                            // matching yearsModelClassList.
                            spinnerYears.clear();
                            for(int j = 0; j < yearsModelClassList.size(); j++){
                                spinnerYears.add(yearsModelClassList.get(j).getAcademicYear());

                            }

                            ArrayAdapter arrayAdapter = new ArrayAdapter(context,
                                    R.layout.customlayout, spinnerYears);
                            year_sp.setAdapter(arrayAdapter);

                            // Preselects the stored academic year by a case-insensitive text
                            // match. If nothing matches, the spinner keeps its first entry, and
                            // that selection still triggers a terms load.
                            for(int k = 0; k < spinnerYears.size(); k++){
                                if(academicYearStr.equalsIgnoreCase(spinnerYears.get(k))){
                                    year_sp.setSelection(k);
                                    break;
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The year list may already be cleared at this point, so a parse error
                            // leaves the spinner without fresh data before the dialog appears.
                            showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                        }
                    }else{
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                }catch (Exception e){
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    e.printStackTrace();
                }
            }else{
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    private void loadStudentAcademicDetails(){
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentAcademicTerms().execute();
        } else {
            Toast toast = Toast.makeText(
                    context,
                    "Check your Network Connection",
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Uses the same pattern as the years task. The request needs mAcademicYearId, which the
     * spinner listener sets before it starts this task.
     */
    public class GetStudentAcademicTerms extends
            AsyncTask<String, String, String> {
        SoapObject soapObject = null;

        protected void onPreExecute() {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        protected String doInBackground(String... params) {
            try {
                // The enrollment and year ids are stored as strings and parsed here; a non-numeric
                // value throws inside the try, leaving soapObject null and leading to the error
                // dialog.
                soapObject = SoapObjectProvider.GetStudentAcademicDetails(context,
                        Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcademicYearId), branchId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {

            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if(soapObject != null){
                try{
                   if (soapObject.getProperty("Get_StudentCCEReportCardTermsResult") != null){
                       String responseString = soapObject.getProperty("Get_StudentCCEReportCardTermsResult").toString();
                       JSONObject jsonObject = new JSONObject(responseString);
                       // The response is a JSON object. When Status is 1, Message holds a JSON
                       // array of terms; for any other status, Message holds text that is shown to
                       // the user.
                       int status = jsonObject.getInt("Status");
                       String message = jsonObject.getString("Message");
                       // Cleared before the status check, so a status other than 1 leaves an empty
                       // list and falls through to the empty-state branch.
                       terms.clear();
                       if(status == 1){
                           Gson gson = new Gson();
                           // The TypeToken keeps the generic element type, so Gson builds
                           // TermsModelClass objects instead of generic maps.
                           Type type = new TypeToken<ArrayList<TermsModelClass>>() {
                           }.getType();
                           // This replaces the terms reference with a new list. The adapter below
                           // is built on that new list, so the click handler and the adapter stay
                           // in step.
                           terms = gson.fromJson(message, type);
                           TermsAdapter termsAdapter = new TermsAdapter(context, terms);
                           mTerms.setAdapter(termsAdapter);
                       }

                       // Worked cases: Status 1 with an empty array shows "No Terms Available";
                       // Status 0 with Message "x" shows "x" and hides the list; a non-empty array
                       // hides the text and shows the list.
                       if (terms.size() == 0) {
                           noDataAvailable.setVisibility(View.VISIBLE);
                           mTerms.setVisibility(View.GONE);
                           if (status == 1){
                               noDataAvailable.setText("No Terms Available");
                           }else {
                               noDataAvailable.setText(message);
                           }
                       } else {
                           noDataAvailable.setVisibility(View.GONE);
                           mTerms.setVisibility(View.VISIBLE);
                       }
                   }else {
                       showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                   }
                }catch (Exception e){
                    e.printStackTrace();
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                }
            }else{
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * Builds a non-cancelable dialog whose single button cancels it and finishes the host
     * activity, so every load error leaves this screen.
     */
    private void showAlertDialog(String message){
        new android.app.AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        activity.finish();
                    }
                })
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Dismissing here keeps the progress dialog from lingering over other screens while a task is
     * still running.
     */
    @Override
    public void onPause() {
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedpreferences = context.getSharedPreferences
                ("", Context.MODE_PRIVATE);
        // Reads the stored user name, or an empty string if it is missing, to attach to the
        // analytics event below.
        String restoredText = sharedpreferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", restoredText);
        // Logs the page event on every resume, not just on first creation, so returning from
        // ReportCardActivity is counted again.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_REPORT_CARD_TERM_SELECTION",
                params);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        // Hides the search action in the options menu while this fragment is shown.
        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(false);
    }

    @Override
    public void onStop(){
        // Closes any progress dialog still showing when the fragment stops, for example when
        // ReportCardActivity opens over it.
        if(mProgressbar != null) {
            if (mProgressbar.isShowing()){
                mProgressbar.dismiss();
            }
        }
        super.onStop();
    }
}
