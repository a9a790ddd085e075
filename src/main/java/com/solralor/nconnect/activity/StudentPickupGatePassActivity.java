/*
 * Creates today's pickup pass: who comes to collect the student (relationship, name, mobile),
 * optional remarks and up to three more people coming along. The pre-approved gate pass tab opens
 * it from "create new"; the save action sends Request_StudentPickUp_Visits and shows the server's
 * text, and OK closes the form so the tab reloads today's pickup card.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.ksoap2.serialization.SoapObject;

public class StudentPickupGatePassActivity extends AppCompatActivity {

    /**
     * The spinner listener depends on this order: positions 0 and 1 fill in the stored parent
     * details, and any other position is treated as Other.
     */
    private String[] relationships = {"Father", "Mother", "Other"};
    /**
     * "0" is the fallback when a prefs key is absent. These ids go through Integer.parseInt in the
     * background task. A non-numeric value throws there, leaves the reply null and ends in the
     * generic alert.
     */
    private String orgId = "0", branchId = "0", academicYearId = "0", userId = "0", studentEnrollmentId = "0";
    private String relationship = "", name = "", mobile = "", remarks = "";
    /**
     * Each has three slots, index-aligned with mOtherNames and mOtherMobiles. Blank slots are sent
     * as empty strings.
     */
    private String[] otherNames = new String[3], otherMobiles = new String[3];

    private Spinner mRelationship;
    private LinearLayout mRelationLl;
    private EditText mRelation, mName, mMobile, mRemarks;
    private EditText[] mOtherNames = new EditText[3], mOtherMobiles = new EditText[3];

    private TransparentProgressDialog mProgressbar;
    private Context context;
    /**
     * Static reference used as the dialog owner, both for the progress dialog and for
     * Utility.showAlertDialog after a failed save.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_pickup_gate_pass);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Student Pickup");
        // Assigned before the progress dialog is built, because that dialog takes this reference
        // as its owner.
        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        init();
    }

    private void init() {
        // Declared final so the anonymous spinner listener below can read the stored parent names
        // and phones.
        final SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        mRelationship = findViewById(R.id.spn_pickup_relationship);
        mRelationLl = findViewById(R.id.ll_pickup_relation);
        mRelation = findViewById(R.id.edt_pickup_relation);
        mName = findViewById(R.id.edt_pickup_name);
        mMobile = findViewById(R.id.edt_pickup_mobile);
        mRemarks = findViewById(R.id.edt_pickup_remarks);
        mOtherNames[0] = findViewById(R.id.edt_pickup_name1);
        mOtherNames[1] = findViewById(R.id.edt_pickup_name2);
        mOtherNames[2] = findViewById(R.id.edt_pickup_name3);
        mOtherMobiles[0] = findViewById(R.id.edt_pickup_mobile1);
        mOtherMobiles[1] = findViewById(R.id.edt_pickup_mobile2);
        mOtherMobiles[2] = findViewById(R.id.edt_pickup_mobile3);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_dropdown_item, relationships);
        mRelationship.setAdapter(adapter);
        mRelationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Father and Mother come with the parent's stored name and phone; Other asks for
                // the relation and starts empty.
                if (position == 0) {
                    mRelationLl.setVisibility(View.GONE);
                    // The relation field is filled even while hidden, because save reads the
                    // relation from it and rejects an empty value.
                    mRelation.setText(relationships[0]);
                    mName.setText(mSharedPref.getString("FatherNameKey", ""));
                    mMobile.setText(mSharedPref.getString("FatherPhoneKey", ""));
                } else if (position == 1) {
                    mRelationLl.setVisibility(View.GONE);
                    mRelation.setText(relationships[1]);
                    mName.setText(mSharedPref.getString("MotherNameKey", ""));
                    mMobile.setText(mSharedPref.getString("MotherPhoneKey", ""));
                } else {
                    mRelationLl.setVisibility(View.VISIBLE);
                    // Clearing all three fields means that for Other, the save checks make the
                    // user type a relation, name and mobile.
                    mRelation.setText("");
                    mName.setText("");
                    mMobile.setText("");
                    mRelation.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save_activity) {
            // Form values are copied into fields on the UI thread before the task starts, because
            // doInBackground reads the fields and never touches the views.
            relationship = mRelation.getText().toString().trim();
            name = mName.getText().toString().trim();
            mobile = mMobile.getText().toString().trim();
            remarks = mRemarks.getText().toString().trim();
            for (int i = 0; i < 3; i++) {
                otherNames[i] = mOtherNames[i].getText().toString().trim();
                otherMobiles[i] = mOtherMobiles[i].getText().toString().trim();
            }
            // The checks run in order: relation, then name, then mobile. The first empty one shows
            // a toast and nothing is sent. Remarks and the three extra people are optional.
            if (relationship.length() == 0) {
                Toast.makeText(context, "Enter relation", Toast.LENGTH_SHORT).show();
            } else if (name.length() == 0) {
                Toast.makeText(context, "Enter name", Toast.LENGTH_SHORT).show();
            } else if (mobile.length() == 0) {
                Toast.makeText(context, "Enter mobile number", Toast.LENGTH_SHORT).show();
            } else if (Utility.hasNetworkConnection(context)) {
                new SavePickupGatePass().execute();
            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // A progress dialog still showing when the screen stops is closed here. onPostExecute
        // checks isShowing, so a later dismiss there is skipped.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-view event carries the stored user name, or an empty string when none is
        // stored.
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_STUDENT_PICKUP_GATE_PASS", params);
    }

    /**
     * The reply text is left in soapObject for onPostExecute.
     */
    public class SavePickupGatePass extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute only
         * after doInBackground returns.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Arguments are positional. Name is passed before relationship, unlike the form
                // order, and the extra people follow userId as name/mobile pairs, slot 0 to 2.
                soapObject = SoapObjectProvider.SaveStudentParentVisitsNew(context,
                        Integer.parseInt(orgId), Integer.parseInt(branchId), Integer.parseInt(academicYearId),
                        Integer.parseInt(studentEnrollmentId), name, relationship, mobile, remarks,
                        Integer.parseInt(userId), otherNames[0], otherMobiles[0], otherNames[1], otherMobiles[1],
                        otherNames[2], otherMobiles[2]);
            } catch (Exception e) {
                // Any failure, whether a parse error or a call error, is swallowed here.
                // soapObject stays null and onPostExecute shows the generic alert.
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute reads the reply from soapObject instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // A missing reply or a missing result property leads to the generic alert rather
                // than the result dialog.
                if (soapObject != null && soapObject.getProperty("Request_StudentPickUp_VisitsResult") != null) {
                    String resultStr = soapObject.getProperty("Request_StudentPickUp_VisitsResult").toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(StudentPickupGatePassActivity.this);
                    // The server's text is shown as is. The code does not tell success from
                    // failure, so OK always closes the form. Because the dialog is not cancelable,
                    // OK is the only way out.
                    builder.setMessage(resultStr).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        @SuppressLint("NewApi")
                        public void onClick(DialogInterface dialog, int id) {
                            StudentPickupGatePassActivity.this.finish();
                        }
                    }).setCancelable(false);
                    builder.create().show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while reading the reply or building the dialog falls back to the
                // same generic alert.
                Utility.showAlertDialog(activity);
            }
        }
    }
}
