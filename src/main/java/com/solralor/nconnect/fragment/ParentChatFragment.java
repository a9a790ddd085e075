/*
 * Lists the class teacher and subject teachers for the signed-in parent's section and lets the
 * parent open a conversation with one of them or compose a new message. The section, academic year
 * and user IDs come from shared preferences, and GeClassTeacherAndSubjectTeachersResult fetches a
 * JSON array from the SOAP service off the main thread. Its rows are parsed into StaffModelClass
 * objects in the static mStaffList, which feeds the pull-to-refresh list. A load starts when the
 * activity is created, again on every onResume after both static lists are cleared, and on each
 * pull-down. A tap maps the row back into mStaffList and passes that staff member's fields to the
 * reply screen.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ComposeMessageActivity;
import com.solralor.nconnect.activity.DetailReplyMessageActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.StaffAdapter;
import com.solralor.nconnect.model.StaffModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ParentChatFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static final String TAG = ParentChatFragment.class.getName();
    Activity activity;
    Context context;
    PullToRefreshListView mPullRefreshListView;
    ListView mListView;
    private TransparentProgressDialog mProgressbar;
    private Typeface mMuseoSlab500;
    private ConnectivityManager conMgr;
    private TextView mShowNodataText;
    /**
     * IDs read from preferences in onActivityCreated; three of them are parsed as integers for the
     * service call.
     */
    String mUserID,academicYearId,orgId,locId,branchId,mClassId,mSectionid;
    FloatingActionButton compose_fab;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Static, so the same list is shared by every instance of this fragment and is cleared on each
     * onResume.
     */
    public static ArrayList<StaffModelClass> mStaffList = new ArrayList<>();
    public static ArrayList<StaffModelClass> mStaffListDup = new ArrayList<>();
    private StaffAdapter mAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_chat, container, false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // Loads the typeface from the app's assets; it is applied to the no-data text in setUpId.
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        // Initialize Preference
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // get stored data
        mUserID = mSharedPref.getString("UseridKey", mUserID);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mSectionid = mSharedPref.getString("BranchSectionIDKey",mSectionid);
        academicYearId = mSharedPref.getString("AcademicyearIdKey",academicYearId);
        orgId = mSharedPref.getString("orgnizationIdKey",orgId);
        locId = mSharedPref.getString("LocIdKey",locId);
        branchId = mSharedPref.getString("BranchIdKey",branchId);
        // Views and the spinner are set up before the first load, since the task's callbacks use
        // them.
        setUpId();
        GeClassTeacherAndSubjectTeachers();
    }
    /**
     * @desc initalizing and clickEvents
     *
     */
    private void setUpId() {
        compose_fab = getView().findViewById(R.id.class_compose_fab);
        compose_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent compose_Message_Intent = new Intent(context, ComposeMessageActivity.class);
                startActivity(compose_Message_Intent);
            }
        });
        mShowNodataText = getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mMuseoSlab500);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mPullRefreshListView = getView().findViewById(R.id.listview_messages);
        // A pull-down stamps the current date and time as the "last updated" label and reloads;
        // pull-up does nothing because the mode below allows pull-down only.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                GeClassTeacherAndSubjectTeachers();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // The inner ListView is kept for setSelection after each load.
        mListView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setVisibility(View.VISIBLE);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index into mStaffList is the clicked position minus one, so the first staff entry
        // sits at position 1.
        StaffModelClass mSMC = mStaffList.get(position - 1);
        String staffName = mSMC.getStaffname();
        String staffCode1 = mSMC.getStaffCode1();
        String staffCode = mSMC.getStaffCode();
        String subjectName = mSMC.getSubjectName();
        String type = mSMC.getType();
        int userId= mSMC.getUserID();
        int branchSectionId = mSMC.getBranchSectionID();
        // The reply screen gets the staff member's name, both codes, subject, type, section and
        // user IDs as extras.
        Intent detail_reply_intent = new Intent(activity, DetailReplyMessageActivity.class);
        detail_reply_intent.putExtra("StaffName",staffName);
        detail_reply_intent.putExtra("StaffCode",staffCode);
        detail_reply_intent.putExtra("StaffCode1",staffCode1);
        detail_reply_intent.putExtra("SubjectName",subjectName);
        detail_reply_intent.putExtra("BranchSectionID",branchSectionId);
        detail_reply_intent.putExtra("UserID",userId);
        detail_reply_intent.putExtra("Type",type);
        startActivity(detail_reply_intent);
    }
    /**
     * @desc calling GeClassTeacherAndSubjectTeachers method
     */
    private void GeClassTeacherAndSubjectTeachers() {
        conMgr = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Offline, the pull indicator is reset so it does not keep spinning, and no request is
        // made.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GeClassTeacherAndSubjectTeachersResult().execute();
        } else {
            mPullRefreshListView.onRefreshComplete();
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    @SuppressLint("StaticFieldLeak")
    private class GeClassTeacherAndSubjectTeachersResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            // Shown on every start; both onPostExecute and onStop dismiss it.
            mProgressbar.show();
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                // Any null or non-numeric ID throws here; the exception is caught, soapObject
                // stays null and onPostExecute shows the network-error dialog.
                soapObject = SoapObjectProvider.GeClassTeacherAndSubjectTeachers(context,Integer.parseInt(mSectionid),Integer.parseInt(academicYearId),Integer.parseInt(mUserID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // A reply that comes after the user has left the screen is dropped; onStop has
            // already dismissed the spinner.
            if (!isAdded())
                return;
            // The pull indicator is reset for every reply, failed ones included.
            mPullRefreshListView.onRefreshComplete();
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GeClassTeacherAndSubjectTeachersResult") != null) {
                        String response1 = soapObject.getProperty("GeClassTeacherAndSubjectTeachersResult").toString();
                        JSONArray jsonArr = new JSONArray(response1);

                        // An empty array shows the no-data text; the lists are not cleared in this
                        // case, so the visibility check below uses whatever mStaffList still
                        // holds.
                        if (jsonArr.length() == 0) {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);
                        } else if (jsonArr.length() > 0) {
                            // Both lists are emptied so a refresh replaces the rows instead of
                            // appending to them.
                            mStaffList.clear();
                            mStaffListDup.clear();
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jsonObj = jsonArr.getJSONObject(i);
                                // staffname
                                String staffName = jsonObj.getString("staffname");
                                // subject name
                                String subjectName = jsonObj.getString("SubjectName");
                                // type
                                String type = jsonObj.getString("Type");
                                // staffCode1
                                String staffCode1 = jsonObj.getString("StaffCode1");
                                // staffCode
                                String staffCode  = jsonObj.getString("StaffCode");
                                // branchSectionId
                                int branchSectionId = jsonObj.getInt("BranchSectionID");
                                // userId
                                int userId = jsonObj.getInt("UserID");
                                // photo
                                String mPhotoUrl = jsonObj.getString("photo_url").replace("\\", "/").replace(" ", "%20");
                                // MessagesCount
                                String messagesCount = jsonObj.getString("MessagesCount");

                                StaffModelClass mSMC = new StaffModelClass();
                                mSMC.setStaffname(staffName);
                                mSMC.setSubjectName(subjectName);
                                mSMC.setType(type);
                                mSMC.setStaffCode(staffCode);
                                mSMC.setStaffCode1(staffCode1);
                                mSMC.setBranchSectionID(branchSectionId);
                                mSMC.setUserID(userId);
                                mSMC.setPhotoUpload(mPhotoUrl);
                                mSMC.setMessageCount(messagesCount);
                                mStaffList.add(mSMC);
                            }
                        }
                        // After this both static names refer to the same list object, so clearing
                        // either clears both.
                        mStaffListDup = mStaffList;
                        // A new adapter is built on every reply, wrapping the static list.
                        mAdapter = new StaffAdapter(context, mStaffList);
                        mPullRefreshListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        if (mStaffList != null && mStaffList.size() > 0) {
                            // After a non-empty reply refills the list, its size equals the array
                            // length, so this selects row 0 and scrolls to the top.
                            mListView.setSelection(mStaffList.size() - jsonArr.length());
                            mShowNodataText.setVisibility(View.GONE);
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);
                        }
                    }else {
                        // A reply without the expected result property is treated as a network
                        // error.
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                }else {
                    showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                }
            } catch (Exception e1) {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                e1.printStackTrace();
            }
            // Runs after the try block whether parsing succeeded or threw, so the spinner never
            // outlives a finished reply.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }
    private void showAlertDialog(String message) {
        // Built on the activity with the dialog theme; it is not cancelable, so only the positive
        // button closes it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                R.style.MyDialogTheme));
        alertDialog.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }).show();
    }
    @Override
    public void onResume() {
        super .onResume ();
        // Logs a "PAGE_CHAT" analytics event with the stored user name, or an empty string when
        // none is stored.
        String userName = context.getSharedPreferences("", Context.MODE_PRIVATE ).getString("usernamekey", "" );
        Bundle params = new Bundle();
        params.putString("user_name", userName );
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance( activity );
        firebaseAnalytics.logEvent("PAGE_CHAT", params);
        // Clearing before reloading means the list shows fresh data each time the screen returns
        // to the foreground.
        mStaffList.clear();
        mStaffListDup.clear();
        GeClassTeacherAndSubjectTeachers();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem i = menu.findItem(R.id.action_search);
        // Hides the search action on this screen.
        i.setVisible(false);
    }
    @Override
    public void onStop() {
        // Dismissing here, before the fragment stops, keeps the spinner from staying up when a
        // pending reply is later dropped by the isAdded check.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
