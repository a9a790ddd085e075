/*
 * Fetches one student's objective-exam answer sheet with a SOAP call and shows it as a table, one
 * subject at a time. onActivityCreated reads the student and section IDs from shared preferences
 * and the exam details from the host activity, binds the views, and starts a background task only
 * when a network is connected. The task's onPostExecute parses the JSON reply into the shared
 * question and subject lists and fills the subject spinner. Each spinner selection sets mSubjectID
 * and rebuilds the table from those lists. onDestroyView cancels the task and closes the progress
 * dialog.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ObjectiveDetailActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.model.ResultModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class QuestionResultFragment extends Fragment {

    private static final String TAG = QuestionResultFragment.class.getName();
    /**
     * These lists are static, so every instance of this fragment shares them. Each list is cleared
     * whenever a reply arrives.
     */
    public static ArrayList<ResultModelClass> mQuestionList = new ArrayList<>();
    public static ArrayList<ResultModelClass> mSubList = new ArrayList<>();
    Activity activity;
    Context context;
    TableLayout mMarks;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * The enrollment and branch-section IDs are kept as strings and only parsed to int in
     * doInBackground, so a missing or non-numeric value ends up as a failed request rather than a
     * crash here.
     */
    String mStudentEnrollmentID, mBranchSectionId, mExamName, mExamDate;
    Spinner staticSubjects;
    int mExamId, mTypeId;
    /**
     * subject and subjectId are parallel lists: the spinner shows subject, and the same position
     * in subjectId gives that subject's numeric ID.
     */
    ArrayList<String> subject = null;
    ArrayList<Integer> subjectId = null;
    TextView mExamNameText, mExamDateText, mShowNodataText;
    Typeface fontMuseo;

    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * Held so onDestroyView can cancel the request if the view is torn down before the reply
     * arrives.
     */
    private GetStudentMarksDetailsAsyncTask mGetStudentMarks;
    /**
     * Set by the spinner listener and used by DisplayObjectiveTable as the filter that picks which
     * questions appear.
     */
    int mSubjectID;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain marks_table, static_spinner, exam_name, exam_date and
        // alert_message_text_assessment, because setUpIds looks each of them up and uses them
        // without null checks.
        View v = inflater.inflate(R.layout.fragment_question_result, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        if (mGetStudentMarks != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a late reply
            // never touches views that no longer exist; cancel(false) lets the running SOAP call
            // finish in the background.
            mGetStudentMarks.cancel(false);
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so getView() in setUpIds already returns the
        // inflated layout.
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        }
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The current field value is the default, so the ID stays null when the key has never been
        // stored.
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchSectionId = mSharedPref.getString("BranchSectionIDKey", mBranchSectionId);

        // The cast requires the host to be ObjectiveDetailActivity; any other host throws
        // ClassCastException here.
        mTypeId = ((ObjectiveDetailActivity) activity).mTypeId;
        mExamName = ((ObjectiveDetailActivity) activity).mExamName;
        mExamId = ((ObjectiveDetailActivity) activity).mExamId;
        mExamId = ((ObjectiveDetailActivity) activity).mExamId;
        mExamDate = ((ObjectiveDetailActivity) activity).mExamDate;
        // setUpIds must run first because the task's onPreExecute shows mProgressbar and
        // onPostExecute adds to the subject lists created there.
        setUpIds();
        GetStudentMarksDetails();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mMarks = (TableLayout) getView().findViewById(R.id.marks_table);
        staticSubjects = (Spinner) getView().findViewById(R.id.static_spinner);
        mExamNameText = (TextView) getView().findViewById(R.id.exam_name);
        mExamDateText = (TextView) getView().findViewById(R.id.exam_date);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_assessment);
        mExamNameText.setText(mExamName);
        mExamDateText.setText("Date Of Exam : " + mExamDate);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mExamNameText.setTypeface(fontMuseo);
        mShowNodataText.setVisibility(View.GONE);
        subject = new ArrayList<String>();
        subjectId = new ArrayList<Integer>();
    }

    private void GetStudentMarksDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When offline, only a toast appears; no request is made, the table stays empty and the
        // no-data text stays hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            mGetStudentMarks = new GetStudentMarksDetailsAsyncTask();
            mGetStudentMarks.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the network call off the main thread and applies the reply on it. The reply goes
     * through the soapObject field, not through the String result.
     */
    public class GetStudentMarksDetailsAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Written in doInBackground and read in onPostExecute; null means the call threw,
         * including when an ID failed to parse.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Integer.parseInt throws NumberFormatException on a null or non-numeric ID. The
                // catch below absorbs it and leaves soapObject null.
                soapObject = SoapObjectProvider.GetStudentMarks(context, mExamId, Integer.parseInt(mBranchSectionId),
                        Integer.parseInt(mStudentEnrollmentID), mTypeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before any branch, so it closes on success, error and empty
            // replies alike.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("get_StudentMarksResult") != null) {
                        // The get_StudentMarksResult property holds a JSON text whose root object
                        // carries the SubjectResult and Subjects arrays.
                        String AttendanceMonthwise = soapObject.getProperty("get_StudentMarksResult").toString();
                        JSONObject rootObj = new JSONObject(AttendanceMonthwise);
                        try {
                            // getJSONArray and getString throw JSONException when a key is
                            // missing, so one incomplete entry aborts the whole parse: a toast
                            // appears and the host activity finishes.
                            JSONArray marksDetailsObject = rootObj.getJSONArray("SubjectResult");
                            mQuestionList.clear();
                            if (marksDetailsObject.length() > 0) {
                                for (int j = 0; j < marksDetailsObject.length(); j++) {
                                    JSONObject mAttendanceDetailsArrayJSONObject = marksDetailsObject.getJSONObject(j);
                                    String qNo = mAttendanceDetailsArrayJSONObject.getString("QNo");
                                    String answer = mAttendanceDetailsArrayJSONObject.getString("Answer");
                                    String chooseOption = mAttendanceDetailsArrayJSONObject.getString("ChooseOption");
                                    String result1 = mAttendanceDetailsArrayJSONObject.getString("Result1");
                                    String subjectName = mAttendanceDetailsArrayJSONObject.getString("SubjectName");
                                    String subjectId = mAttendanceDetailsArrayJSONObject.getString("SubjectID");
                                    ResultModelClass mResultModelclass=new ResultModelClass();
                                    mResultModelclass.setqNo(qNo);
                                    mResultModelclass.setAnswer(answer);
                                    mResultModelclass.setChooseOption(chooseOption);
                                    mResultModelclass.setResult1(result1);
                                    mResultModelclass.setSubjectName(subjectName);
                                    mResultModelclass.setSubjectId(subjectId);
                                    mQuestionList.add(mResultModelclass);
                                }
                            }
                            // Subjects is read only after every SubjectResult entry parsed without
                            // error.
                            JSONArray mSubArray = rootObj.getJSONArray("Subjects");
                            mSubList.clear();
                            if (mSubArray.length() > 0) {
                                for (int j = 0; j < mSubArray.length(); j++) {
                                    JSONObject mAttendanceDetailsArrayJSONObject = mSubArray.getJSONObject(j);
                                    String subSubjectName = mAttendanceDetailsArrayJSONObject.getString("SubjectName");
                                    String subSubjectId = mAttendanceDetailsArrayJSONObject.getString("SubjectID");
                                    subject.add(subSubjectName);
                                    // A non-numeric SubjectID throws NumberFormatException, which
                                    // is not a JSONException; the outer catch handles it with the
                                    // same toast and finish.
                                    subjectId.add(Integer.parseInt(subSubjectId));
                                    ResultModelClass mSubResultModelClass = new ResultModelClass();
                                    mSubResultModelClass.setSubSubjectName(subSubjectName);
                                    mSubResultModelClass.setSubSubjectId(subSubjectId);
                                    mSubList.add(mSubResultModelClass);
                                }
                                // The adapter and listener are attached only when at least one
                                // subject arrives; with none, the spinner stays empty and no table
                                // is ever drawn.
                                final ArrayAdapter adapter = new ArrayAdapter(context, R.layout.customlayout, subject);
                                staticSubjects.setAdapter(adapter);
                                // Once the adapter is set, the spinner reports its initial
                                // selection at position 0, so the first subject's table appears
                                // without a tap.
                                staticSubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                               int arg2, long arg3) {
                                            // The spinner position indexes subjectId. For example,
                                            // with Subjects [{Math, 3}, {Physics, 7}], choosing
                                            // position 1 sets mSubjectID to 7.
                                            mSubjectID = subjectId.get(arg2);
                                        DisplayObjectiveTable();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> arg0) {

                                    }
                                });

                            }
                            // The no-data text appears when either list came back empty; nothing
                            // in this fragment hides it again.
                            if (mQuestionList.isEmpty() || mSubList.isEmpty()) {
                                mShowNodataText.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context,"Something went wrong, Try again",Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                // A null soapObject covers both a failed call and an unparseable ID, and both lead
                // to the same alert dialog.
                Constants.showAlertDialog(activity);
            }
        }
    }

    private void DisplayObjectiveTable() {
        // The table is rebuilt from scratch on every selection: the old nested table is removed
        // and a new one, with a header row, is added.
        mMarks.removeAllViews();
        TableLayout ll = new TableLayout(activity);
        TableRow headerRow = new TableRow(activity);
        TextView txHeaderQno = getHeaderElementTextView("Q.NO");
        TextView txHeaderQkey = getHeaderElementTextView("Q.KEY");
        TextView txHeaderAns = getHeaderElementTextView("ANS");
        TextView txHeaderTotalMaxTime = getHeaderElementTextView("C/W/U");
        headerRow.addView(txHeaderQno);
        headerRow.addView(txHeaderQkey);
        headerRow.addView(txHeaderAns);
        headerRow.addView(txHeaderTotalMaxTime);
        headerRow.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
        ll.addView(headerRow);
        for (int i = 0; i < mQuestionList.size(); i++) {
            // Only questions whose SubjectId parses to the selected ID get a row. SubjectId must
            // be numeric text for this comparison.
            if(mSubjectID == Integer.parseInt(mQuestionList.get(i).getSubjectId())){
            TableRow row = new TableRow(activity);
            TextView txQNo = getElementTextView(mQuestionList.get(i).getqNo());
            TextView txQKey = getElementTextView(mQuestionList.get(i).getAnswer());
            TextView txQAns = getElementTextView(mQuestionList.get(i).getChooseOption());
            TextView txQResult = getElementTextView(mQuestionList.get(i).getResult1());
            RelativeLayout mRelativeLayout = getElementRelativeLayout();
            // The icon is chosen by substring tests in a fixed order: W gives wrong_mark, then U
            // gives unattempt, then D gives deletion, and anything else gives check_mark. For
            // example, "W" shows the wrong icon and "C" the check mark.
            if (mQuestionList.get(i).getResult1().contains("W")) {
                ImageView mImageView = getElementImageView(R.drawable.wrong_mark);
                mRelativeLayout.addView(mImageView);
            } else if (mQuestionList.get(i).getResult1().contains("U")) {
                ImageView mImageView = getElementImageView(R.drawable.unattempt);
                mRelativeLayout.addView(mImageView);
            } else if (mQuestionList.get(i).getResult1().contains("D")) {
                ImageView mImageView = getElementImageView(R.drawable.deletion);
                mRelativeLayout.addView(mImageView);
            } else {
                ImageView mImageView = getElementImageView(R.drawable.check_mark);
                mRelativeLayout.addView(mImageView);
            }

            // The four cells line up with the header columns Q.NO, Q.KEY, ANS and C/W/U; the last
            // holds the icon instead of the result text.
            row.addView(txQNo);
            row.addView(txQKey);
            row.addView(txQAns);
            row.addView(mRelativeLayout);
            ll.addView(row);
        }
        }
        mMarks.addView(ll);
    }

    /**
     * A width of 0 with weight 1.0 makes each of the four header cells take an equal share of the
     * row width.
     */
    TextView getHeaderElementTextView(String headerText) {
        TextView header = new TextView(activity);
        header.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        header.setText(headerText);
        header.setTextSize(16);
        header.setTextColor(Color.WHITE);
        header.setTypeface(fontMuseo);
        header.setGravity(Gravity.CENTER);
        header.setBackgroundResource(R.drawable.border);
        header.setPadding(5, 7, 5, 7);
        return header;
    }

    /**
     * Same equal-weight sizing as the header cells, so data columns stay under their headers, with
     * smaller black text and more vertical padding.
     */
    TextView getElementTextView(String value) {
        TextView header = new TextView(activity);
        header.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        header.setText(value);
        header.setTextSize(14);
        header.setTextColor(Color.BLACK);
        header.setTypeface(fontMuseo);
        header.setGravity(Gravity.CENTER);
        header.setPadding(5, 10, 5, 10);
        header.setBackgroundResource(R.drawable.border);
        return header;
    }

    /**
     * The drawable is applied as the background, not as the image source, so it fills whatever
     * bounds the view gets inside its cell.
     */
    ImageView getElementImageView(int drawableId) {
        ImageView header = new ImageView(activity);
        header.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        header.setMaxHeight(10);
        header.setMaxWidth(10);
        header.setPadding(5, 10, 5, 10);
        header.setBackgroundResource(drawableId);
        return header;
    }

    /**
     * The icon sits in a RelativeLayout carrying the same equal-weight params and border as the
     * text cells, so the icon column matches the C/W/U header width and is centered within it.
     */
    RelativeLayout getElementRelativeLayout() {
        RelativeLayout relative = new RelativeLayout(activity);
        relative.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        relative.setPadding(5, 10, 5, 10);
        relative.setGravity(Gravity.CENTER);
        relative.setBackgroundResource(R.drawable.border);
          return relative;
    }

     @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, it logs a PAGE_QUESTIONS_RESULT analytics event with the
        // stored username, which is empty when no username was saved. context is already set
        // because onActivityCreated runs before onResume.
        SharedPreferences profilePrefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = profilePrefs.getString("usernamekey","");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mfirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mfirebaseAnalytics.logEvent("PAGE_QUESTIONS_RESULT", params);
    }

}
