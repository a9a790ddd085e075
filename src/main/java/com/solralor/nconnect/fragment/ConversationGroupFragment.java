/*
 * Shows the enrolled student's school conversation groups and lets the user open a group or change
 * its notification setting. onActivityCreated reads the enrollment, organisation and academic-year
 * ids from shared preferences and builds the views, so the fetch started from each onResume finds
 * them ready. GetGroupResult calls the SOAP service off the main thread and turns its JSON array
 * into GroupsConversationModel rows. It hands these to a ConversationRecyclerAdapter that reports
 * taps and switch changes back through groupOnItemClick. Every server call is skipped with a toast
 * when no connected network is found.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.activity.ViewGroupConversationsActivity;
import com.solralor.nconnect.adapter.ConversationRecyclerAdapter;
import com.solralor.nconnect.interfaces.GroupConversationListener;
import com.solralor.nconnect.model.GroupsConversationModel;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own GroupConversationListener, so the adapter's tap and switch events come back to
 * groupOnItemClick in this fragment.
 */
public class ConversationGroupFragment extends Fragment implements GroupConversationListener{

    private RecyclerView mGroupsRv;
    private TransparentProgressDialog mProgressbar;
    private Activity activity;
    private String mOrgId;
    private int academicYearId;
    private Context context;
    /**
     * Kept as a string and parsed only inside the background tasks, so a missing or non-numeric
     * value shows up there as a caught exception and a null SOAP result.
     */
    private String mStudentEnrollmentID;
    private TextView mNoDataTv;
    private ConnectivityManager conMgr;
    /**
     * Holds the last non-empty group list from the server. It is null until one arrives and is
     * passed whole, with the tapped group, to the conversation screen.
     */
    private ArrayList<GroupsConversationModel> modelList;
    private Switch notiSwitch;

    /**
     * Set to this fragment in onActivityCreated and handed to every new adapter.
     */
    GroupConversationListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversations, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        listener = this;
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);

        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = preferences.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mOrgId = preferences.getString("orgnizationIdKey",mOrgId);
        // A missing key gives 0, because the default string "0" is what gets parsed.
        academicYearId = Integer.parseInt(preferences.getString("AcademicyearIdKey","0"));

        // The views must exist before onResume starts the first fetch, since the task's callbacks
        // use the progress dialog, the list, the empty text and the switch.
        setUpIds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from a group screen reloads the post counts and
        // switch states.
        getGroups();
    }

    /**
     * Both the list and the empty-state text start hidden; the first fetch result decides which
     * one becomes visible.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mGroupsRv = getView().findViewById(R.id.groups_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mGroupsRv.setLayoutManager(layoutManager);
        mNoDataTv = getView().findViewById(R.id.no_data_tv);
        notiSwitch = getView().findViewById(R.id.switch_notification);

        mGroupsRv.setVisibility(View.GONE);
        mNoDataTv.setVisibility(View.GONE);

        notiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Group id 0 is used for the switch that covers all groups at once.
                saveSchoolConversationNotificationSettings(0,b);
            }
        });
    }

    /**
     * A settings change saves that group's flag. A plain tap opens ViewGroupConversationsActivity
     * with the tapped model and the whole list, but only when a connected network exists. A null
     * model is ignored.
     */
    @Override
    public void groupOnItemClick(GroupsConversationModel model,boolean isSettingsChange,boolean isChecked) {
        if (model != null){
            if (isSettingsChange){
                saveSchoolConversationNotificationSettings(model.getGroupId(),isChecked);
            }else {
                conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Requires an active network that is both available and connected; otherwise the
                // user only sees a toast.
                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                    Intent intent = new Intent(getActivity(), ViewGroupConversationsActivity.class);
                    intent.putExtra("group_info", model);
                    intent.putParcelableArrayListExtra("groups",modelList);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void getGroups() {
        conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetGroupResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by the all-groups switch (groupId 0) and the per-group switches in the adapter.
     */
    private void saveSchoolConversationNotificationSettings(int groupId,boolean isChecked){
        conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolConversationNotificationSettings(groupId,isChecked).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * with soapObject carrying the reply between them.
     */
    public class GetGroupResult extends AsyncTask<String,String,String>{
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()){
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure here, including a null or non-numeric enrollment or organisation id,
                // is caught and leaves soapObject null. onPostExecute then reports this through
                // Constants.showAlertDialog.
                soapObject = SoapObjectProvider.getSchoolConversationGroups(context,
                        Integer.parseInt(mStudentEnrollmentID),academicYearId,Integer.parseInt(mOrgId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()){
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    try {
                        // The reply carries the JSON array as the string value of this property.
                        if (soapObject.getProperty("GET_SchoolConversationGroupsResult") != null) {
                            String response = soapObject.getProperty("GET_SchoolConversationGroupsResult").toString();
                            JSONArray array = new JSONArray(response);
                            if (array.length() > 0) {
                                modelList = new ArrayList<>();
                                modelList.clear();
                                // The all-groups switch state is read only from the first element,
                                // and stays false when that element lacks the field.
                                boolean isNoificationAll = false;
                                for (int i = 0; i < array.length(); i++) {
                                    // Every element must carry all of these keys with these types.
                                    // A missing key throws, and the inner catch below shows a
                                    // toast and closes the activity.
                                    JSONObject object = (JSONObject)array.get(i);
                                    GroupsConversationModel model = new GroupsConversationModel();
                                    model.setGroupId(object.getInt("SchoolChatGroupID"));
                                    model.setCreatedBy(object.getString("CreatedBy"));
                                    model.setGroupName(object.getString("SchoolChatGroupName"));
                                    model.setRestricted(object.getBoolean("IsRestricted"));
                                    model.setNoOfPosts(object.getInt("NoOfPosts"));
                                    model.setNoOfStaffPosts(object.getInt("NoOfStaffPosts"));
                                    model.setGroupClasses(object.getString("Classes"));
                                    model.setNotificationEnabled(object.getBoolean("IsNotificationEnabled"));
                                    modelList.add(model);
                                    if (i == 0){
                                        if (object.has("IsNotificationEnabled_All"))
                                        isNoificationAll = object.getBoolean("IsNotificationEnabled_All");
                                    }
                                }
                                notiSwitch.setChecked(isNoificationAll);
                                // A fresh adapter is built on every load, so the previous list is
                                // replaced, not merged.
                                ConversationRecyclerAdapter adapter = new ConversationRecyclerAdapter(context, modelList,listener);
                                mGroupsRv.setAdapter(adapter);
                                mNoDataTv.setVisibility(View.GONE);
                                mGroupsRv.setVisibility(View.VISIBLE);
                            }else {
                                // An empty array shows the no-data text in place of the list.
                                mNoDataTv.setVisibility(View.VISIBLE);
                                mGroupsRv.setVisibility(View.GONE);
                            }
                        }else {
                            // A reply without the result property leaves the current views as they
                            // were.
                            Toast.makeText(getActivity(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        // A parse failure ends the host activity, not just this fragment.
                        getActivity().finish();
                    }
                }else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The constructor captures the group id and switch state, so the background call sends the
     * values from the moment of the change.
     */
    public class SaveSchoolConversationNotificationSettings extends AsyncTask<String,String,String>{
        SoapObject soapObject;
        int groupId;
        boolean isChecked;

        public SaveSchoolConversationNotificationSettings(int groupId,boolean isChecked) {
            this.groupId = groupId;
            this.isChecked = isChecked;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()){
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The switch state is sent as 1 for checked and 0 for unchecked; the 0 before it
                // is the same on every call.
                soapObject = SoapObjectProvider.SaveSchoolConversationNotificationSettings(context,
                        Integer.parseInt(mStudentEnrollmentID),academicYearId,groupId,0,isChecked == true ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()){
                mProgressbar.dismiss();
            }
            try{
                if (soapObject != null){
                    try {
                        // Only the presence of the result property is checked; its content does
                        // not change the screen.
                        if (soapObject.getProperty ("SAVE_SchoolConversationNotificationSettingsResult") != null){
                            String response = soapObject.getProperty ("SAVE_SchoolConversationNotificationSettingsResult").toString();
                        }else {
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // A null reply, including one left by a caught exception in doInBackground,
                    // shows the shared alert dialog.
                    Constants.showAlertDialog(activity);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
