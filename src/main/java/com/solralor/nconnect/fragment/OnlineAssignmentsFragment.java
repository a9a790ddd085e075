/*
 * Lists a student's online assignments in a RecyclerView. onCreate takes the academic year from
 * the fragment arguments, and onActivityCreated reads the other ids from shared preferences and
 * then binds the views. Each onResume starts a new LoadOnlineAssignmentsDataResult when a network
 * is connected, and onPause cancels that task and hides the spinner, so a load runs only while the
 * fragment is in the foreground. The task makes the SOAP call in the background, then on the main
 * thread turns the JSON array reply into assignmentList with Gson and shows either the list or the
 * no-data text.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.OnlineAssignmentRecyclersAdapter;
import com.solralor.nconnect.model.OnlineAssignmentModel;
import com.solralor.nconnect.utils.RecyclerTouchListener;
import com.solralor.nconnect.utils.RecyclerViewClickListener;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.ksoap2.serialization.SoapObject;

public class OnlineAssignmentsFragment extends Fragment {
    Activity activity;
    Context context;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    /**
     * Holds the running load so onPause can cancel it; it is set to null after cancelling.
     */
    private LoadOnlineAssignmentsDataResult mLoadTask;
    private ConnectivityManager conMgr;
    RecyclerView mOnlineAssignmentsRv;
    TextView mNoDataTv;
    ArrayList<OnlineAssignmentModel> assignmentList;
    /**
     * Stays 0 when no arguments, or no "academic_year_id" entry, are given.
     */
    int mAcademicYearId=0;
    int mBranchId, mOrgId;
    String mUserId, mStudentEnrollmentID;

    public OnlineAssignmentsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_assignments, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnlineAssignmentsData();
    }

    @Override
    public void onPause() {
        if (mLoadTask != null) {
            // cancel(true) interrupts the background call, and a cancelled AsyncTask gets
            // onCancelled instead of onPostExecute, so no views are touched after the pause.
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
        if(mProgressbar!=null) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            mAcademicYearId = b.getInt("academic_year_id", 0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // A missing key leaves the field unchanged, which is null on first creation, and that
        // value is passed on to the service as is.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // The stored strings are parsed to ints here; the "0" default gives 0, and a non-numeric
        // stored value throws NumberFormatException during onActivityCreated.
        mBranchId = Integer.parseInt(mSharedPref.getString("BranchIdKey", "0"));
        mOrgId = Integer.parseInt(mSharedPref.getString("orgnizationIdKey", "0"));

        setUpIds();
    }

    private void setUpIds(){
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mOnlineAssignmentsRv = (RecyclerView)getView().findViewById(R.id.online_assignments_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mOnlineAssignmentsRv.setLayoutManager(layoutManager);
        mNoDataTv = (TextView)getView().findViewById(R.id.no_data_tv);
        mOnlineAssignmentsRv.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mOnlineAssignmentsRv, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(assignmentList!=null){
                    if (assignmentList.size()>0){

                    }
                }

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    private void loadOnlineAssignmentsData() {
        // Resets to the list view before each load, so a no-data state from an earlier resume is
        // cleared.
        mNoDataTv.setVisibility(View.GONE);
        mOnlineAssignmentsRv.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active, available and connected network only a toast is shown, and no task is
        // stored for onPause to cancel.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            mLoadTask = new LoadOnlineAssignmentsDataResult();
            mLoadTask.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class LoadOnlineAssignmentsDataResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The guard avoids showing the spinner twice; a pause cancels the previous load.
            if(mProgressbar!=null) {
                if (!mProgressbar.isShowing()) {
                    mProgressbar.show();
                }
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception leaves soapObject null, which onPostExecute turns into the alert
                // dialog.
                soapObject = SoapObjectProvider.GetOnlineAssignmentsData(context,mStudentEnrollmentID,mAcademicYearId,mBranchId,mOrgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if(mProgressbar!=null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }

            if (soapObject != null) {
                try {
                    // When the result property is null nothing else changes, and the views stay as
                    // loadOnlineAssignmentsData set them.
                    if (soapObject.getProperty("get_AllOnlineStudentAssignmentsResult") != null) {
                        String strResp= soapObject.getProperty("get_AllOnlineStudentAssignmentsResult").toString();
                        // The reply must be JSON array text; anything else throws JSONException,
                        // and the catch below shows a toast and closes the activity.
                        JSONArray jsonArray= new JSONArray(strResp);
                        assignmentList = new ArrayList<>();
                        assignmentList.clear();
                        // An empty array shows the no-data text and keeps the earlier adapter,
                        // hidden, instead of setting a new one.
                        if(jsonArray.length()>0) {
                            Type listType = new TypeToken<ArrayList<OnlineAssignmentModel>>() {}.getType();
                            // The parsed array is turned back into text so Gson can map each
                            // element to an OnlineAssignmentModel.
                            assignmentList = new Gson().fromJson(jsonArray.toString(), listType);
                            OnlineAssignmentRecyclersAdapter assignmentsAdapter = new OnlineAssignmentRecyclersAdapter(context, assignmentList);
                            mOnlineAssignmentsRv.setAdapter(assignmentsAdapter);
                            mNoDataTv.setVisibility(View.GONE);
                            mOnlineAssignmentsRv.setVisibility(View.VISIBLE);
                        }else{
                            mNoDataTv.setVisibility(View.VISIBLE);
                            mOnlineAssignmentsRv.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    // Any failure while parsing or binding closes the host activity after the
                    // toast.
                    activity.finish();
                }
            }else{
                if(mProgressbar!=null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                // A null reply, whether from an exception or an empty service result, is reported
                // through the shared alert helper with the activity.
                Utility.showAlertDialog(activity);
            }
        }
    }
}
