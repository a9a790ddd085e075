/*
 * Shows a student's co-scholastic report card for the year and term chosen in the host
 * ReportCardActivity. onActivityCreated reads ids from shared preferences and from the activity,
 * loads the font, opens MyClassBoardDB and builds the views before starting GetAssessmentResult.
 * The task fetches term-wise results over SOAP and replaces the local co-scholastic table with the
 * returned rows. getTableView then reads parts, skills, sub-skills, terms and grades back from the
 * database to build one table per part and skill. Server failures show a dialog that closes the
 * activity, and each resume logs a page view to Firebase Analytics.
 */
package com.solralor.nconnect.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ReportCardActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.db.MyClassBoardDB;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CoscholasticFragment extends Fragment {

    /**
     * Static, so the typeface loaded by the latest instance is shared by all instances. It must be
     * set before getTableView creates any cells.
     */
    public static Typeface mMuseoSlab500;
    public String TAG = CoscholasticFragment.class.getName();
    Activity activity;
    Context context;
    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPref;
    TextView mShowNodataText;
    /**
     * Read from preferences as strings. mUserId and mStudentEnrollmentID are stored with every
     * database row, and the enrollment id is also parsed to an int for the service call.
     */
    String mUserId, mClassId, mBranchSecionId, mAcadamicYearId, mStudentEnrollmentID;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private LinearLayout mAssessment;
    MyClassBoardDB db;

    /**
     * partsList and skillsList are parallel: index i of each comes from the same cursor row of
     * db.getParts, and together they name one table.
     */
    ArrayList<String> partsList = null;
    ArrayList<String> skillsList = null;
    ArrayList<String> subSkillsList = null;
    ArrayList<String> termsList = null;

    /**
     * Taken from the host ReportCardActivity; yearId is parsed to an int only in the background
     * task.
     */
    private String yearId;
    private int term;
    private int branchSectionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coscholastic, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        activity = getActivity();
        context = activity.getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mBranchSecionId = mSharedPref.getString("BranchSectionIDKey", mBranchSecionId);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",mStudentEnrollmentID);

        // The cast requires the host to be ReportCardActivity; any other host throws
        // ClassCastException here.
        yearId = ((ReportCardActivity)activity).yearId;
        term = ((ReportCardActivity)activity).term;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        } else {
            mMuseoSlab500 = Typeface
                    .createFromAsset(context.getAssets(), "Calibri.ttf");
        }

        // Created before the task starts, because onPostExecute writes to the database and
        // getTableView reads from it.
        db = new MyClassBoardDB(context);

        partsList = new ArrayList<>();
        skillsList = new ArrayList<>();
        subSkillsList = new ArrayList<>();
        termsList = new ArrayList<>();

        // setUpIds must run before loadAssessmentDetails, because onPreExecute shows mProgressbar
        // without a null check and onPostExecute uses mAssessment and mShowNodataText.
        setUpIds();
        loadAssessmentDetails();
    }

    /**
     * Starts the fetch only when a connected network exists; otherwise a toast appears and no
     * table is built.
     */
    private void loadAssessmentDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAssessmentResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAssessment = (LinearLayout) getView().findViewById(R.id.tl_coscholastic);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_coscholastic);

        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);

        yearId = ((ReportCardActivity)activity).yearId;
        term = ((ReportCardActivity)activity).term;
        // branchSectionId is read from the activity only here.
        branchSectionId = ((ReportCardActivity)activity).branchSectionId;
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, and its OK button closes the host
     * activity, so a failed load leaves the report card screen.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Builds the report from the database rather than the JSON, so it shows the rows just written
     * by onPostExecute.
     */
    private void getTableView()
    {
        // Column 0 of each row is taken as the part name and column 1 as the skill name.
        Cursor cursor = db.getParts();
        if (cursor.getCount() != 0)
        {
            if(cursor.moveToFirst())
            {
                do
                {

                    partsList.add(cursor.getString(0));
                    skillsList.add(cursor.getString(1));

                } while(cursor.moveToNext());
            }
        }
        cursor.close();

        // one titled table per part/skill pair, with a grade column per term
        for (int i = 0; i < partsList.size(); i++)
        {
            // The sub-skills of this pair become the table rows and the terms become grade
            // columns; at most the first two terms are shown.
            subSkillsList = db.getSubSkills(partsList.get(i),skillsList.get(i));

            termsList = db.getTerms();

            TextView textView = new TextView(activity);
            // For example, part "A" with skill "B" gets the title "A-B" above its table.
            textView.setText(partsList.get(i) +"-"+skillsList.get(i));
            textView.setTextSize(16);
            textView.setTypeface(mMuseoSlab500);
            textView.setGravity(Gravity.CENTER | Gravity.CENTER);
            textView.setPadding(0,20,0,5);
            mAssessment.addView(textView);

            TableLayout tableLayout = new TableLayout(activity);

            TableRow row = new TableRow(activity);

            TextView tvheader1= getHeaderElementTextView("S.No");
            TextView tvheader2= getHeaderElementTextView("Descriptors");
            // The first term always gets a column. With terms ["T1","T2"] the header has four
            // cells; with only ["T1"] it has three.
            TextView tvheader3= getHeaderElementTextView(termsList.get(0));

            row.addView(tvheader1);
            row.addView(tvheader2);
            row.addView(tvheader3);

            if (termsList.size() > 1) {
                TextView tvheader4= getHeaderElementTextView(termsList.get(1));
                row.addView(tvheader4);
            }

            row.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
            tableLayout.addView(row);


            for (int k = 0; k < subSkillsList.size() ; k++) {

                TableRow row1 = new TableRow(activity);

                // Serial numbers start at 1: k = 0 gives "1".
                TextView tvheader11= getElementTextView(k+1 + "");
                TextView tvheader22= getElementTextView(subSkillsList.get(k));
                // Each grade is looked up by part, skill, sub-skill and term, which is one
                // database query per cell.
                TextView tvheader33= getElementTextView(db.getCoscholasticGrade(partsList.get(i),skillsList.get(i),subSkillsList.get(k),termsList.get(0)));

                row1.addView(tvheader11);
                row1.addView(tvheader22);
                row1.addView(tvheader33);

                if (termsList.size() > 1) {

                    TextView tvheader44= getElementTextView(db.getCoscholasticGrade(partsList.get(i),skillsList.get(i),subSkillsList.get(k),termsList.get(1)));
                    row1.addView(tvheader44);

                }

                // Rows alternate starting with white: k = 0, 2, 4 are white, and k = 1, 3 use the
                // primary colour, the same colour as the header.
                if (k % 2 == 0) {
                    row1.setBackgroundColor(Color.WHITE);
                } else {
                    row1.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
                }

                tableLayout.addView(row1);
            }
            mAssessment.addView(tableLayout);
        }
    }

    /**
     * Width 0 with weight 1 gives every column an equal share of the row. MATCH_PARENT height
     * keeps the cells of a row level when one of them wraps onto more lines.
     */
    TextView getElementTextView(String text) {

        TextView textView3 = new TextView(activity);
        textView3.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1));
        textView3.setText(text);
        textView3.setTextSize(16);
        textView3.setTypeface(mMuseoSlab500);
        textView3.setGravity(Gravity.CENTER | Gravity.CENTER);
        textView3.setPadding(5, 10, 5, 10);
        textView3.setBackgroundResource(R.drawable.border);

        return textView3;

    }

    /**
     * Header cell: it uses the same equal-width weighting as the body cells, but with white text
     * on the row's primary background and wrap-content height.
     */
    TextView getHeaderElementTextView(String text) {

        TextView textView3 = new TextView(activity);
        textView3.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
        textView3.setText(text);
        textView3.setTextSize(16);
        textView3.setTextColor(Color.WHITE);
        textView3.setTypeface(mMuseoSlab500);
        textView3.setGravity(Gravity.CENTER | Gravity.CENTER);
        textView3.setBackgroundResource(R.drawable.border);
        textView3.setPadding(5, 7, 5, 7);

        return textView3;

    }

    @Override
    public void onResume() {
        super.onResume();

        // The event is tagged with the stored user name, or with an empty string when none is
        // stored.
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userNameKey = preferences.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", userNameKey);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_COSCHOLASTIC_REPORT_CARD", params);
    }

    /**
     * Fetches results for the enrollment, year and term; soapObject carries the reply from the
     * worker thread to onPostExecute.
     */
    public class GetAssessmentResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A null or non-numeric enrollment or year id throws here and is caught, leaving
                // soapObject null. onPostExecute turns that into the dialog that closes the
                // activity.
                soapObject = SoapObjectProvider.GetCoscholasticDetails(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(yearId), term);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GetStudentCoscholasticResultsTermWise_AppResult") != null) {

                        String assessmentResult = soapObject.getProperty("GetStudentCoscholasticResultsTermWise_AppResult").toString();

                        try {
                            JSONArray jsonArray = new JSONArray(assessmentResult);

                            // Only a non-empty array replaces the stored data. An empty one hides
                            // the table area and shows "No Data Available".
                            if (jsonArray.length() > 0) {

                                // Old rows are deleted first, so the tables show only this reply.
                                db.deleteCoscholasticTable();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Every element must carry all six keys. A missing key throws,
                                    // shows the toast and skips getTableView, leaving the rows
                                    // already written in the database.
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String cceParId = jsonObject.getString("CCEPartID");
                                    String cceParName = jsonObject.getString("CCEPartName");
                                    String coScholaticSkillName = jsonObject.getString("CoScholasticSkillName");
                                    String coScholaticSubSkillName = jsonObject.getString("CoScholasticSubSkillName");
                                    String termName = jsonObject.getString("TermName");
                                    String grade = jsonObject.getString("Grade");
                                    db.addCoscholasticData(cceParId,cceParName,coScholaticSkillName,coScholaticSubSkillName,termName,grade,mUserId,mStudentEnrollmentID);
                                }
                                // Called only after every row is stored, since it reads them back.
                                getTableView();
                            } else {
                                mAssessment.setVisibility(View.GONE);
                                mShowNodataText.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A missing result property is treated like a null reply: both show the
                        // dialog that closes the activity.
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } else {
                    showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

            }
        }
    }
}
