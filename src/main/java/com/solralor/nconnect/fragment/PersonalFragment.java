/*
 * Shows a student's personal profile from values cached in shared preferences and decides, through
 * a SOAP call, whether to offer an Edit link. onActivityCreated loads the ids, binds and styles
 * the views, fills them from the cache, then starts GetEditableFieldsResult. That task fetches the
 * student's edit settings and shows mEdit only when at least one entry with group type "Student"
 * comes back. Tapping Edit opens EditProfileDetailsActivity for the Student entry group. The
 * profile values are not reread on resume; each resume only logs an analytics page event with the
 * stored user name.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.EditProfileDetailsActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.model.EditableProfileFieldsModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class PersonalFragment extends Fragment {
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Activity activity;
    Context context;
    TextView txtAdmission, txtAdmissionText, txtAadhar, txtAadharText, txtEnrolmentId, txtEnrolmentIdText,
            txtClassGroup, txtClassGroupText, txtDOB, txtDOBText, txtBlood, txtBloodText, txtAddress, txtAddressText, mEdit;
    Typeface fontMuseo;
    /**
     * Defaults used when the keys are absent; orgId and studentEnrolmentId are parsed as ints in
     * the background task, so a non-numeric value makes that call fail.
     */
    String userId = "0", orgId = "0", studentEnrolmentId = "0";

    /**
     * Created in setUpIds, so it must run before any GetEditableFieldsResult is started.
     */
    private TransparentProgressDialog mProgressbar;

    private GetEditableFieldsResult mEditableFieldsTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_personal, container, false);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = this.getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        // Read from the app's assets folder and applied to every label and value in setUpIds.
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);

        // Order matters: setUpIds creates the views and progress dialog that getProfileData writes
        // to and the task shows.
        setUpIds();
        getProfileData();
        getEditableFields();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        txtAdmission = (TextView) getView().findViewById(R.id.profile_admission);
        txtAdmissionText = (TextView) getView().findViewById(R.id.profile_admission_text);
        txtAadhar = (TextView) getView().findViewById(R.id.profile_aadhar);
        txtAadharText = (TextView) getView().findViewById(R.id.profile_aadhar_text);
        txtEnrolmentId = (TextView) getView().findViewById(R.id.profile_enrollmentid);
        txtEnrolmentIdText = (TextView) getView().findViewById(R.id.profile_enrollmentid_text);
        txtClassGroup = (TextView) getView().findViewById(R.id.profile_clsgroup);
        txtClassGroupText = (TextView) getView().findViewById(R.id.profile_clsgroup_text);
        txtDOB = (TextView) getView().findViewById(R.id.profile_date_of_birth);
        txtDOBText = (TextView) getView().findViewById(R.id.profile_date_of_birth_text);
        txtBlood = (TextView) getView().findViewById(R.id.profile_bloodgroup);
        txtBloodText = (TextView) getView().findViewById(R.id.profile_bloodgroup_text);
        txtAddress = (TextView) getView().findViewById(R.id.profile_address);
        txtAddressText = (TextView) getView().findViewById(R.id.profile_address_text);
        mEdit = (TextView) getView().findViewById(R.id.txv_edit);

        txtAdmission.setTypeface(fontMuseo);
        txtAdmissionText.setTypeface(fontMuseo);
        txtAadhar.setTypeface(fontMuseo);
        txtAadharText.setTypeface(fontMuseo);
        txtEnrolmentId.setTypeface(fontMuseo);
        txtEnrolmentIdText.setTypeface(fontMuseo);
        txtClassGroup.setTypeface(fontMuseo);
        txtClassGroupText.setTypeface(fontMuseo);
        txtDOB.setTypeface(fontMuseo);
        txtDOBText.setTypeface(fontMuseo);
        txtBlood.setTypeface(fontMuseo);
        txtBloodText.setTypeface(fontMuseo);
        txtAddress.setTypeface(fontMuseo);
        txtAddressText.setTypeface(fontMuseo);
        txtAddress.setTypeface(fontMuseo);
        txtAddressText.setTypeface(fontMuseo);
        // Bold and underlined so Edit reads as a link; setPaintFlags replaces the view's paint
        // flags with the underline flag alone.
        mEdit.setTypeface(fontMuseo, Typeface.BOLD);
        mEdit.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fragment.startActivity launches through the host activity, so the application
                // context here only identifies the target class.
                Intent i = new Intent(context, EditProfileDetailsActivity.class);
                // Names the entry group to edit, the same "Student" value the editable-fields
                // filter below looks for.
                i.putExtra("EntryGroupType", "Student");
                startActivity(i);
            }
        });
    }

    private void getProfileData() {
        // Every value defaults to an empty string when its key is missing, which the checks below
        // show as -NA-.
        String referenceCode = mSharedPref.getString("StudentReferencesCode", "");
        String aadharNo = mSharedPref.getString("AadharNoKey", "");
        String enrollmentCode = mSharedPref.getString("EnrollmentCode", "");
        String dob = mSharedPref.getString("DobKey", "");
        String bloodGroup = mSharedPref.getString("BloodGroupKey", "");
        String studentClass = mSharedPref.getString("ClassGroupNameKey", "");
        String address = mSharedPref.getString("AddressKey", "");

        // The text "null" in any case counts as missing too; a stored "NULL" is shown as ":
        // -NA-".
        if (referenceCode != null && referenceCode.length() > 0 && !referenceCode.equalsIgnoreCase("null")) {
            txtAdmissionText.setText(":  " + referenceCode);
        } else {
            txtAdmissionText.setText(":  -NA-");
        }
        if (aadharNo != null && aadharNo.length() > 0 && !aadharNo.equalsIgnoreCase("null")) {
            txtAadharText.setText(":  " + aadharNo);
        } else {
            txtAadharText.setText(":  -NA-");
        }
        if (enrollmentCode != null && enrollmentCode.length() > 0 && !enrollmentCode.equalsIgnoreCase("null")) {
            txtEnrolmentIdText.setText(":  " + enrollmentCode);
        } else {
            txtEnrolmentIdText.setText(":  -NA-");
        }
        if (dob != null && dob.length() > 0 && !dob.equalsIgnoreCase("null")) {
            txtDOBText.setText(":  " + dob);
        } else {
            txtDOBText.setText(":  -NA-");
        }

        if (bloodGroup != null && bloodGroup.length() > 0 && !bloodGroup.equalsIgnoreCase("null")) {
            txtBloodText.setText(":  " + bloodGroup);
        } else {
            txtBloodText.setText(":  -NA-");
        }
        if (studentClass != null && studentClass.length() > 0 && !studentClass.equalsIgnoreCase("null")) {
            txtClassGroupText.setText(":  " + studentClass);
        } else {
            txtClassGroupText.setText(":  -NA-");
        }

        // Unlike the other fields, the address is shown without the ":  " prefix. Its label is
        // made visible only when an address exists; otherwise it keeps its layout visibility.
        if (address != null && address.length() > 0 && !address.equalsIgnoreCase("null")) {
            txtAddress.setVisibility(View.VISIBLE);
            txtAddressText.setText(address);
        } else {
            txtAddressText.setText("-NA-");
        }
    }

    private void getEditableFields() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same connectivity check as elsewhere: with no active network the request is skipped
        // entirely.
        if (connectivityManager.getActiveNetworkInfo() != null && (connectivityManager.getActiveNetworkInfo().isAvailable()) && (connectivityManager.getActiveNetworkInfo().isConnected())) {
            // getting editable profile fields from server
            mEditableFieldsTask = new GetEditableFieldsResult();
            mEditableFieldsTask.execute();
        } else {
            // Offline, mEdit keeps whatever visibility the layout gives it.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetEditableFieldsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Failures, including a bad id string, are only logged; soapObject stays null and
                // onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetStudentEditSettings(context, Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground; result is always null, so success is judged
         * from soapObject.
         */
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_StudentEditSettingsResult") != null) {
                        String myJSON = soapObject.getProperty("Get_StudentEditSettingsResult").toString();
                        // The result must be a JSON array; a parse error goes to the catch below
                        // and shows a toast rather than the alert dialog.
                        JSONArray response = new JSONArray(myJSON);
                        ArrayList<EditableProfileFieldsModelClass> list = new ArrayList<>();

                        for (int i = 0; i < response.length(); i++) {

                            JSONObject object = response.getJSONObject(i);
                            // getString throws if a key is missing, which stops the loop and shows
                            // the toast without changing mEdit's visibility.
                            String entryGroupType = object.getString("EntryGroupType");
                            String columnDisplayText = object.getString("ColumnDisplayText");

                            // Entries for any other group type are skipped.
                            if (entryGroupType.equalsIgnoreCase("Student")) {
                                EditableProfileFieldsModelClass model = new EditableProfileFieldsModelClass();
                                model.setActualData(object.getString("ActualData"));
                                model.setColumnName(object.getString("ColumnName"));
                                model.setDataType(object.getString("data_type"));
                                model.setMaxLength(object.getString("character_maximum_length"));
                                model.setTableName(object.getString("TableName"));
                                model.setColumnDisplayText(columnDisplayText);
                                model.setEntryGroupType(entryGroupType);
                                list.add(model);
                            }
                        }
                        // Visibility depends only on whether any Student entry came back; for
                        // example, a response with two non-Student entries and none for Student
                        // hides Edit.
                        if (list.size() > 0) {
                            mEdit.setVisibility(View.VISIBLE);
                        } else {
                            mEdit.setVisibility(View.GONE);
                        }


                    } else {
                        // A null result property shows the generic alert dialog, and mEdit keeps
                        // its previous visibility.
                        Constants.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Constants.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read fresh on each resume, so a changed user name is reflected in the next logged event.
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mUsernameStr = sharedPreferences.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", mUsernameStr);
        // Logged on every resume, so switching back to this page counts as another view; activity
        // is set in onActivityCreated, which runs before resume.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_PERSONAL_DETAILS", params);
    }

    @Override
    public void onDestroyView() {
        if (mEditableFieldsTask != null) {
            mEditableFieldsTask.cancel(false);
            mEditableFieldsTask = null;
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroyView();
    }
}
