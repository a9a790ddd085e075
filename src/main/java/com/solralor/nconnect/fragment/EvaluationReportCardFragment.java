/*
 * Lets a student pick a term and an evaluation, then opens the report card screen for that pair.
 * When the activity is created it reads the user and enrollment ids from shared preferences and
 * wires up two spinners. If a network is connected, it then runs a background SOAP call that
 * returns the terms as JSON, and Gson parses them into term objects that each carry their own
 * evaluation list. Choosing a term swaps the evaluation spinner's list, and choosing an evaluation
 * records its id and name. The button checks both choices and passes them as intent extras. Any
 * failure to load shows a dialog that closes the host activity.
 */
package com.solralor.nconnect.fragment;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.EvaluationReportCardActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.model.EvaluationsModelClass;
import com.solralor.nconnect.model.TermEvaluationsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Listens for clicks on the "get report" button. Spinner selections are kept in fields so the
 * click handler can read them.
 */
public class EvaluationReportCardFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = EvaluationReportCardFragment.class.getName();
    private ConnectivityManager conMgr;
    private Context context;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String mUserId;
    String mOrganizationId;
    String mStudentEnrollmentID;
    String studentEnrollmentCode;
    Activity activity;
    String academicYearStr;
    int academicYearId;
    String branchSectionId;
    int branchId;
    TextView mAcademicYear;
    LinearLayout mLL;
    private Spinner mTermsSpn;
    private Spinner mEvaluationsSpn;
    Button mGetReport;
    /**
     * Stays 0 until a term is selected. onClick treats any value of 0 or less as "no term chosen".
     */
    int termId;
    String term = "";

    String evaluation = "";
    /**
     * An empty string means no evaluation is chosen yet. It is cleared whenever the term changes.
     */
    String evaluationId = "";



    private TransparentProgressDialog mProgressbar;
    /**
     * Replaced with a new list by the Gson result in onPostExecute. The terms spinner's adapter is
     * built on that same list, so spinner positions index straight into it.
     */
    ArrayList<TermEvaluationsModelClass> terms = new ArrayList<TermEvaluationsModelClass>();
    /**
     * Holds the list returned by the selected term's getEvaluations(). Positions in the evaluation
     * spinner index into it.
     */
    ArrayList<EvaluationsModelClass> evaluations = new ArrayList<EvaluationsModelClass>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_evaluation_report, container, false);
    }


    /**
     * The view already exists at this point, which setUpIds relies on because it calls getView().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each default is the field's current value, which is null on first creation, so a missing
        // key leaves the field null.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        academicYearStr = mSharedPref.getString("AcademicYearKey", academicYearStr);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        // A missing key falls back to "0" and parses to 0. A stored value that is not numeric
        // would make parseInt throw here.
        branchId = Integer.parseInt(mSharedPref.getString("BranchIdKey", "0"));
        academicYearId = Integer.parseInt(mSharedPref.getString("AcademicyearIdKey", "0"));

        setUpIds();

    }

    /**
     * Finds the views, attaches the listeners and only then starts the terms fetch. The spinners
     * therefore react as soon as their adapters are set.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mTermsSpn = (Spinner) getView().findViewById(R.id.spn_terms);
        mEvaluationsSpn = (Spinner) getView().findViewById(R.id.spn_evaluations);
        mAcademicYear = (TextView) getView().findViewById(R.id.txv_academic_year);
        mLL = (LinearLayout) getView().findViewById(R.id.ll_data);
        mGetReport = (Button) getView().findViewById(R.id.btn_get_report);

        mAcademicYear.setText(academicYearStr);
        mGetReport.setOnClickListener(this);

        mTermsSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions line up with terms because the adapter in onPostExecute is backed by
                // this same list.
                termId = terms.get(position).getTermId();
                term = terms.get(position).getTermName();
                // Swapping the evaluations list resets the second spinner; its listener then fires
                // for the new first item, if any, and overwrites evaluationId and evaluation.
                evaluationId = "";
                evaluation = "";
                evaluations = terms.get(position).getEvaluations();
                ArrayAdapter<EvaluationsModelClass> arrayAdapter = new ArrayAdapter<EvaluationsModelClass>(context, R.layout.customlayout, evaluations);
                mEvaluationsSpn.setAdapter(arrayAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mEvaluationsSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                evaluationId = evaluations.get(position).getEvaluationId();
                evaluation = evaluations.get(position).getEvaluationName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        getTerms();

    }

    @Override
    public void onClick(View v) {
        // Both choices are required. For example, termId 3 with evaluationId "" only shows the
        // toast.
        if (termId > 0 && evaluationId.length() > 0) {
            Intent intent = new Intent(context, EvaluationReportCardActivity.class);
            intent.putExtra("TermId", termId);
            intent.putExtra("TermName", term);
            intent.putExtra("EvaluationId", evaluationId);
            intent.putExtra("Evaluation", evaluation);
            startActivity(intent);
        } else {
            Toast.makeText(context, "Please select term and evaluation", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no connected network it only shows a toast, so the spinners stay empty and the button
     * keeps showing the toast.
     */
    private void getTerms() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTerms().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }

    }





    //////********* Get_Terms ********/////////


    public class GetTerms extends AsyncTask<String, String, String> {

        /**
         * Written on the background thread and read in onPostExecute on the main thread. It stays
         * null if the call throws, and that leads to the error dialog.
         */
        SoapObject soapObject ;

        @Override
        protected void onPreExecute() {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // parseInt throws if the stored enrollment id is null or not numeric. The catch
                // below swallows that, leaving soapObject null.
                soapObject = SoapObjectProvider.GetEvaluationReportCardTerms(context,Integer.parseInt(mStudentEnrollmentID),academicYearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the result is examined, so the spinner is gone whether parsing
            // succeeds or fails.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("get_EvaluationReportCardTermsResult") != null) {
                        String string = soapObject.getProperty("get_EvaluationReportCardTermsResult").toString();
                        // terms is reassigned just below, so this clears the old list object
                        // rather than the one the new adapter will use.
                        terms.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<TermEvaluationsModelClass>>() {
                        }.getType();
                        terms = gson.fromJson(string,type);
                        // ArrayAdapter shows each term using its toString() in the customlayout
                        // row.
                        ArrayAdapter<TermEvaluationsModelClass> arrayAdapter = new ArrayAdapter<TermEvaluationsModelClass>(context, R.layout.customlayout, terms);
                        mTermsSpn.setAdapter(arrayAdapter);

                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                } catch (Exception exception) {
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    exception.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }

        }

    }

    /**
     * The dialog can only be closed by its button, and that button also finishes the host
     * activity. Every load error therefore ends this screen.
     */
    private void showAlertDialog(String msg) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity,
                R.style.MyDialogTheme)).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                activity.finish();
                            }
                        }).show();
    }


    /**
     * Hides the loading indicator when the fragment leaves the foreground. The task itself keeps
     * running, and onPostExecute still applies its result.
     */
    @Override
    public void onPause() {
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the search action that the host's menu supplies, since this screen has nothing to
        // search.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the same unnamed preferences file used in onActivityCreated.
        SharedPreferences e = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = e.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        // Logs a page event each time the fragment resumes, tagged with the stored user name, or
        // "" if none is stored.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_EVALUATION_REPORT_CARD", bundle);
    }
    @Override
    public void onStop() {
        // The null check covers a stop that happens before setUpIds has created the dialog.
        if(mProgressbar!=null && mProgressbar.isShowing()){
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
