package com.solralor.nconnect.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.StaffModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * New chat message: the teacher is picked from the class and subject teachers the Chat tab lists,
 * and the message is sent as the chat thread sends it (To = the teacher's StaffCode1, Subject =
 * the teacher's name); on success the screen closes.
 */
public class ComposeMessageActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = ComposeMessageActivity.class.getName();

    Spinner mTeachers;
    EditText mMessageEdit;
    Button mSend;

    ArrayList<StaffModelClass> mStaffList = new ArrayList<StaffModelClass>();

    String Subject;
    String Message;
    String staffCode1;

    private TransparentProgressDialog mProgressbar;

    String orgId;
    String academicYearId;
    String mUserID;
    String sectionid;

    SharedPreferences mSharedPref;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_compose_message);

        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        mUserID = mSharedPref.getString("UseridKey", mUserID);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        sectionid = mSharedPref.getString("BranchSectionIDKey", sectionid);

        getSupportActionBar().setTitle("New Message");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setUps();
        GeClassTeacherAndSubjectTeachers();
    }

    private void setUps() {
        mTeachers = (Spinner) findViewById(R.id.spn_compose_teacher);
        mMessageEdit = (EditText) findViewById(R.id.edt_compose_message);
        mSend = (Button) findViewById(R.id.btn_compose_send);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mSend) {
            // Subject is the picked teacher's name; it is empty while no teacher is listed.
            int position = mTeachers.getSelectedItemPosition();
            Subject = position < 0 ? "" : mStaffList.get(position).getStaffname();
            staffCode1 = position < 0 ? "" : mStaffList.get(position).getStaffCode1();
            Message = mMessageEdit.getText().toString().trim();

            if (Subject.length() > 0 && Message.length() > 0) {
                sendMessage();
            } else if (Subject.length() == 0) {
                Toast.makeText(getApplicationContext(), "Select Teacher",
                        Toast.LENGTH_SHORT).show();

            } else if (Message.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Message",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void GeClassTeacherAndSubjectTeachers() {
        if (Utility.hasNetworkConnection(this)) {
            new GeClassTeacherAndSubjectTeachersResult().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendMessage() {
        if (Utility.hasNetworkConnection(this)) {
            new sendMessageResult().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private class GeClassTeacherAndSubjectTeachersResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GeClassTeacherAndSubjectTeachers(getApplicationContext(), Integer.parseInt(sectionid),
                        Integer.parseInt(academicYearId), Integer.parseInt(mUserID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null && soapObject.getProperty("GeClassTeacherAndSubjectTeachersResult") != null) {
                    JSONArray jsonArr = new JSONArray(soapObject.getProperty("GeClassTeacherAndSubjectTeachersResult").toString());
                    ArrayList<String> names = new ArrayList<String>();
                    mStaffList.clear();
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonObj = jsonArr.getJSONObject(i);

                        StaffModelClass mSMC = new StaffModelClass();
                        mSMC.setStaffname(jsonObj.getString("staffname"));
                        mSMC.setSubjectName(jsonObj.getString("SubjectName"));
                        mSMC.setStaffCode1(jsonObj.getString("StaffCode1"));
                        mStaffList.add(mSMC);
                        names.add(mSMC.getStaffname() + " - " + mSMC.getSubjectName());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ComposeMessageActivity.this, android.R.layout.simple_spinner_item, names);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mTeachers.setAdapter(adapter);
                } else {
                    Utility.showInfoDialog(ComposeMessageActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showInfoDialog(ComposeMessageActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");
            }
        }
    }

    public class sendMessageResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.ComposeMessage(getApplicationContext(), staffCode1, Integer.parseInt(orgId), Integer.parseInt(mUserID), Subject, Message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null && soapObject.getProperty("ComposeMessageResult") != null) {
                // The server returns "1" on success; any other value leaves the message for a resend.
                if (soapObject.getProperty("ComposeMessageResult").toString().equals("1")) {
                    Toast.makeText(getApplicationContext(), "Message sent", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Utility.showInfoDialog(ComposeMessageActivity.this, "Message sending error.Try again !!");
                }
            } else {
                Utility.showInfoDialog(ComposeMessageActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }
}
