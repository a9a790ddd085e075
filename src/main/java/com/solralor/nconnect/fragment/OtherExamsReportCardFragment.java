/*
 * Shows the student's other (non-regular) exams as a multi-select list and opens the report screen
 * for the chosen ones. After the view exists, the enrollment ID is read from preferences and, if a
 * network is available, GetOtherExamsDetails fetches a JSON array from the SOAP service off the
 * main thread. Its result fills otherExamsDetailsModelArrayList and allExamIDS, and only then is
 * the list shown. The report button reads either the "All" checkbox state (isAll) or the list's
 * checked positions, joins the matching examination IDs with commas, and passes them in the
 * Intent. List positions map one-to-one onto otherExamsDetailsModelArrayList, so the list and the
 * adapter must stay in step.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.OtherExamsReportActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.OtherExamsListAdapter;
import com.solralor.nconnect.model.OtherExamsDetailsModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class OtherExamsReportCardFragment extends Fragment {
    private static final String TAG = OtherExamsReportCardFragment.class.getName();
    Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    TextView noDataAvailable;
    LinearLayout mMainLl;
    ListView mExamsListView;
    OtherExamsListAdapter adapter;
    Button getReportBt;
    CheckBox mAllCb;
    private String mStudentEnrollmentID;
    /**
     * Backing data for the list; index i here is list position i, which both the selection loops
     * and the report button rely on.
     */
    private ArrayList<OtherExamsDetailsModel> otherExamsDetailsModelArrayList = new ArrayList<>();
    /**
     * Collects every examination ID with a trailing comma while a reply is parsed; rebuilt from
     * scratch on each reply.
     */
    private StringBuilder allExamIdsb;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_exams_report, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = getActivity().getApplicationContext();
        SharedPreferences sharedPref;
        // Reads the app's shared preferences file with the empty name; if the key is absent the
        // current value, null on first run, is kept, and the later parseInt then fails inside the
        // background task.
        sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // get stored data
        mStudentEnrollmentID = sharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // Views must be bound before loading starts, because onPostExecute writes to the list, the
        // layout and the no-data text.
        setupIds();
        loadOtherExamsDetails();

    }
    boolean isAll = false;
    private void setupIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        noDataAvailable = getView().findViewById(R.id.nodata_available);
        mExamsListView = getView().findViewById(R.id.lst_exams);
        mMainLl = getView().findViewById(R.id.main_layout);
        // The screen starts in the no-data state and switches only after a reply with at least one
        // exam.
        mMainLl.setVisibility(View.GONE);
        noDataAvailable.setVisibility(View.VISIBLE);
        mExamsListView.setDividerHeight(0);
        getReportBt = getView().findViewById(R.id.get_report_bt);
        mAllCb = getView().findViewById(R.id.all_cb);
        // Checking "All" ticks every row and unchecking clears every row, so isAll always mirrors
        // the box.
        mAllCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAll=isChecked;
            if (isChecked)
                selectAll();
            else
                unSelectAll();
        });
        mExamsListView.setOnItemClickListener((parent, view, position, id) -> {
            // Any row tap turns "All" off; if the box was checked, its listener also runs
            // unSelectAll, clearing every row check.
            mAllCb.setChecked(false);
        });
        getReportBt.setOnClickListener(v -> {
            SparseBooleanArray checkedPositions = mExamsListView.getCheckedItemPositions();
            // && binds tighter than ||, so this passes when there is at least one checked-position
            // entry or when "All" is on.
            if (checkedPositions != null && checkedPositions.size() > 0 || isAll) {
                Intent intent = new Intent(context, OtherExamsReportActivity.class);
                // With "All" on, the precomputed allExamIDS string is sent as-is, e.g. "11,15,20",
                // without looking at row checks.
                if (isAll) {
                     Log.e(TAG,"All exam id's======"+allExamIDS);
                    intent.putExtra("Examination_IDs",  allExamIDS);
                    intent.putExtra("ExamName","All Exams");
                    startActivity(intent);
                } else {
                    StringBuilder sb = new StringBuilder();
                    SparseBooleanArray checked = mExamsListView.getCheckedItemPositions();
                    // getCheckedItemPositions can hold entries whose value is false after rows are
                    // unticked, so size() > 0 does not guarantee a real selection.
                    if (checked != null && checked.size() > 0) {
                        // Walks every data index and keeps only those still checked; for rows 0
                        // and 2 with IDs 11 and 15, sb becomes "11,15,".
                        for (int anIndex = 0; anIndex < otherExamsDetailsModelArrayList.size(); anIndex++) {
                            if (checked.get(anIndex)) {
                                sb.append(otherExamsDetailsModelArrayList.get(anIndex).getExaminationID());
                                sb.append(",");
                            }
                        }
                        if (sb.length() > 0) {
                            // Drops the trailing comma, turning "11,15," into "11,15".
                            sb.setLength(sb.length() - 1);
                            intent.putExtra("Examination_IDs", "" + sb);
                            intent.putExtra("ExamName","Exam Report");
                            Log.e(TAG, "sel id' s======" + sb);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "please select atleast one", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "please select atleast one", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, "please select atleast one", Toast.LENGTH_SHORT).show();
            }
        });
    }
    void unSelectAll(){
        // The bound is the data size, so only rows that exist in the adapter are touched.
        for (int i = 0; i < otherExamsDetailsModelArrayList.size(); i++) {
            mExamsListView.setItemChecked(i, false);
        }
    }
    void selectAll(){
        for (int i = 0; i < otherExamsDetailsModelArrayList.size(); i++) {
            mExamsListView.setItemChecked(i, true);
        }
    }
    /**
     * @desc getting other exams details
     */
    private void loadOtherExamsDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Without an active, connected network the task is not started and the no-data state stays
        // on screen.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetOtherExamsDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requests options-menu callbacks so onCreateOptionsMenu can hide the search item.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search action is hidden only when the inflated menu contains it.
        MenuItem i = menu.findItem(R.id.action_search);
        if (i != null) i.setVisible(false);
    }
    /**
     * @desc getting OtherExamsDetails from webservice
     */
    @SuppressLint("StaticFieldLeak")
    public class GetOtherExamsDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner only if not already up, so a second start does not show it twice.
            if (!mProgressbar.isShowing()){
                mProgressbar.show();
            }
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or non-numeric enrollment ID throws here; it is caught, soapObject stays
                // null and onPostExecute only dismisses the spinner.
                soapObject = SoapObjectProvider.GetOtherExamsDetails(context,Integer.parseInt(mStudentEnrollmentID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the reply is passed through the soapObject field
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_OtherExamsByClassGroupResult")!=null) {
                        String response = soapObject.getProperty("Get_OtherExamsByClassGroupResult").toString();
                        // Both the list data and the ID builder are reset so a repeated load does
                        // not append to an old result.
                        otherExamsDetailsModelArrayList.clear();
                        allExamIdsb = new StringBuilder();
                        OtherExamsDetailsModel model;
                        // These hold their values across iterations, so an object missing a key
                        // reuses the previous object's value.
                        String examNameStr = "",ExaminationIdStr = "";
                        JSONArray jsonArr = new JSONArray(response);
                        if (jsonArr.length() > 0) {
                            model = new OtherExamsDetailsModel();
                            model.setExamName("All Exams");
                            model.setExaminationID("0");
                            // Seeds the ID so that a first object without "ExaminationID" gets
                            // "0".
                            ExaminationIdStr = "0";
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jsonObj = jsonArr.getJSONObject(i);
                                model = new OtherExamsDetailsModel();
                                if (jsonObj.has("ExamName"))
                                    examNameStr = jsonObj.getString("ExamName");
                                if (jsonObj.has("ExaminationID"))
                                    ExaminationIdStr = jsonObj.getString("ExaminationID");
                                model.setExamName(examNameStr);
                                model.setExaminationID(ExaminationIdStr);
                                otherExamsDetailsModelArrayList.add(model);
                                // Every parsed exam, including a reused ID, is appended, e.g. IDs
                                // 11 and 15 give "11,15,".
                                allExamIdsb.append(ExaminationIdStr).append(",");
                            }
                            allExamIDS = allExamIdsb.toString();
                            // The array is non-empty here, so there is at least one trailing comma
                            // to cut; "11,15," becomes "11,15".
                            allExamIDS = allExamIdsb.substring(0,allExamIdsb.length() -1);
                            // ArrayAdapter renders each model through its toString in the custom
                            // row layout.
                            mExamsListView.setAdapter(new ArrayAdapter(context, R.layout.custom, otherExamsDetailsModelArrayList));
                            // Multiple-choice mode is what makes getCheckedItemPositions and
                            // setItemChecked track the ticks used above.
                            mExamsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                            noDataAvailable.setVisibility(View.GONE);
                            mMainLl.setVisibility(View.VISIBLE);
                        } else {
                            // An empty array hides the list and shows the no-data message.
                            mMainLl.setVisibility(View.GONE);
                            noDataAvailable.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
    /**
     * Comma-joined IDs of every exam from the last non-empty reply, sent when "All" is on; empty
     * until such a reply arrives.
     */
    String allExamIDS = "";

}
