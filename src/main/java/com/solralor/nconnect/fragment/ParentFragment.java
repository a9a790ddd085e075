/*
 * Shows a student's father and mother details and the address from locally saved preferences, lets
 * the user change a parent's phone or email in a small dialog, and asks a SOAP service which
 * parent fields can be edited. onActivityCreated reads the ids from preferences, binds the views
 * in setUpIds, fills them in getProfileData, then starts GetEditableFieldsResult, whose result
 * decides whether the two group edit icons show. An accepted dialog entry updates the working
 * field and its label, and editProfileData then runs SendEditProfileData, which on a service
 * result rewrites the labels and the preferences. The four contact fields are shared by all these
 * steps, so getProfileData must fill them before any edit is sent.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.EditProfileDetailsActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.model.EditableProfileFieldsModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The fragment is its own click listener. onClick tells the source apart by comparing the clicked
 * view with the stored view references, so those references must be set before any click arrives.
 */
public class ParentFragment extends Fragment implements View.OnClickListener {

    Activity activity;
    Context context;
    /**
     * Set to 1 by the father dialogs and to 0 by the mother dialogs just before editProfileData
     * runs, then passed unchanged as an argument to the update call.
     */
    int isFather;
    /**
     * Working copies of the contact values, first loaded in getProfileData and then replaced by
     * the edit dialogs. These, not the label texts, are the source for the next update.
     */
    String fatherPhone, motherPhone, fatherEmail, motherEmail;
    /**
     * Snapshot of the four working values taken in editProfileData. SendEditProfileData reads it
     * on its worker thread and writes it back to the labels and preferences when it finishes, so
     * these fields keep their values while the task runs.
     */
    String fatherPhoneNumber = "", fatherEmailId = "", motherPhoneNumber = "", motherEmailId = "";
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    String fatherName;
    String motherName;
    TextView txtAddress;
    TextView txtFatherDetails;
    TextView txtFatherNameText;
    TextView txtFatherPhoneText;
    TextView txtFatherEmailText;
    TextView txtMotherDetails;
    TextView txtMotherNameText;
    TextView txtMotherPhoneText;
    TextView txtMotherEmailText;
    TextView txtAddressText;
    Typeface fontMuseo;
    /**
     * The ids default to "0" when a preference key is missing, so Integer.parseInt in the tasks
     * still gets a number. A stored non-numeric id makes parseInt throw inside the task's try
     * block, which leaves that task's soapObject null.
     */
    String userId = "0", orgId = "0", studentEnrolmentId = "0";
    private static final String TAG = ParentFragment.class.getName();
    SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPref;
    ImageView editMotherEmailImg, editMotherPhoneImg, editFatherEmailImg, editFatherPhoneImg, imgIcon;
    ImageView mEditFather, mEditMother;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. The views are looked up later in setUpIds, which runs from
        // onActivityCreated, once getView() returns this layout.
        View v = inflater.inflate(R.layout.fragment_parent, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context is used for preferences, assets, toasts and intents, while the
        // dialogs, the progress spinner and the alert helper are given the Activity.
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        // This one preferences file supplies the login ids, the profile values and the mask flags,
        // and mEditor writes back to the same file after a successful update.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        // The order matters. setUpIds binds the views that getProfileData writes into, and the
        // result of getEditableFields toggles mEditFather and mEditMother, which must already be
        // found.
        setUpIds();
        getProfileData();
        getEditableFields();
    }

    private void setUpIds() {
        // One progress dialog is shared by both tasks. Each task shows it in onPreExecute and
        // dismisses it in onPostExecute.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        editFatherPhoneImg = (ImageView) getView().findViewById(R.id.edit_father_phone_img);
        editFatherEmailImg = (ImageView) getView().findViewById(R.id.edit_father_email_img);
        editMotherPhoneImg = (ImageView) getView().findViewById(R.id.edit_mother_phone_img);
        editMotherEmailImg = (ImageView) getView().findViewById(R.id.edit_mother_email_img);

        txtFatherDetails = (TextView) getView().findViewById(R.id.profile_fatherdetails);
        txtFatherNameText = (TextView) getView().findViewById(R.id.profile_fathername_text);
        txtFatherPhoneText = (TextView) getView().findViewById(R.id.profile_father_phone_text);
        txtFatherEmailText = (TextView) getView().findViewById(R.id.profile_father_email_id_text);
        txtMotherDetails = (TextView) getView().findViewById(R.id.profile_motherdetails);
        txtMotherNameText = (TextView) getView().findViewById(R.id.profile_mothername_text);
        txtMotherPhoneText = (TextView) getView().findViewById(R.id.profile_mother_phone_text);
        txtMotherEmailText = (TextView) getView().findViewById(R.id.profile_mother_email_id_text);
        mEditFather = (ImageView) getView().findViewById(R.id.img_edit_father_details);
        mEditMother = (ImageView) getView().findViewById(R.id.img_edit_mother_details);
        txtAddress = (TextView) getView().findViewById(R.id.profile_address);
        txtAddressText = (TextView) getView().findViewById(R.id.profile_address_text);
        // The literal text "null" counts as missing, as does an empty value, and either shows
        // -NA-. When MaskEmail is set, the whole address is replaced by a fixed run of X
        // characters rather than partly masked.
        String addressText = mSharedPref.getString("AddressKey", "");
        if (addressText != null && addressText.length() > 0 && !addressText.equalsIgnoreCase("null")) {
            txtAddress.setVisibility(View.VISIBLE);
            if (mSharedPref.getBoolean("MaskEmail", false)) {
                txtAddressText.setText("XXXXXX");
            } else {
                txtAddressText.setText(addressText);
            }
        } else
            txtAddressText.setText("-NA-");
        // Only the two group edit icons register this fragment as their listener here.
        mEditFather.setOnClickListener(this);
        mEditMother.setOnClickListener(this);
        txtFatherDetails.setTypeface(fontMuseo);
        txtFatherNameText.setTypeface(fontMuseo);
        txtFatherPhoneText.setTypeface(fontMuseo);
        txtFatherEmailText.setTypeface(fontMuseo);
        txtMotherDetails.setTypeface(fontMuseo);
        txtMotherNameText.setTypeface(fontMuseo);
        txtMotherPhoneText.setTypeface(fontMuseo);
        txtMotherEmailText.setTypeface(fontMuseo);
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onClick(View v) {
        // The group icons open the full editing screen with "Father" or "Mother" as
        // EntryGroupType, the same values that GetEditableFieldsResult sorts on.
        if (v == mEditFather) {
            Intent i = new Intent(context, EditProfileDetailsActivity.class);
            i.putExtra("EntryGroupType", "Father");
            startActivity(i);
        } else if (v == mEditMother) {
            Intent i = new Intent(context, EditProfileDetailsActivity.class);
            i.putExtra("EntryGroupType", "Mother");
            startActivity(i);
        } else if (v == editFatherPhoneImg) {
            // Father phone dialog. It is prefilled from the label, so it may start with the masked
            // text or -NA- rather than the stored number.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView dialogHeader = (TextView) dialog.findViewById(R.id.title);
            dialogHeader.setText("Enter Father Mobile Number");
            final EditText userInput = (EditText) dialog.findViewById(R.id.userInput);
            userInput.setHint("Enter Mobile Number");
            userInput.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            userInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // setKeyListener comes after setInputType, so the digit-only listener decides which
            // characters are accepted. The LengthFilter then caps the text at 10 characters.
            userInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            userInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            userInput.setText(txtFatherPhoneText.getText());
            // Puts the cursor at the end of the prefilled text.
            userInput.setSelection(userInput.getText().length());
            TextView dialogButton = (TextView) dialog.findViewById(R.id.dialogOkButton);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty entry after trim shows "Enter Mobile Number". Because the filter
                    // caps input at 10 digits, the >= 10 check only passes exactly 10 digits, so a
                    // 9-digit entry gets the "Enter Valid Mobile Number" toast.
                    if (userInput.getText().toString().trim().length() != 0) {
                        if (userInput.getText().toString().trim().length() >= 10) {
                            isFather = 1;
                            // The new number is stored first, because editProfileData sends
                            // the stored values.
                            fatherPhone = userInput.getText().toString();
                            txtFatherPhoneText.setText(userInput.getText().toString());
                            // editProfileData runs before the dismiss, and the dialog closes even
                            // when there is no network. In that case the label and fatherPhone
                            // already hold the new number, but nothing is sent.
                            editProfileData();
                            dialog.dismiss();
                        } else
                            Toast.makeText(context, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                }
            });
            TextView dialogCancelButton = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v == editFatherEmailImg) {
            // Father email dialog. It has no length filter or key listener, and it is prefilled
            // from the label, which may be masked or show -NA-.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView dialogHeader = (TextView) dialog.findViewById(R.id.title);
            dialogHeader.setText("Enter Father Email Id");
            final EditText userInput = (EditText) dialog.findViewById(R.id.userInput);
            userInput.setHint("Enter Email Number");
            userInput.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            userInput.setText(txtFatherEmailText.getText());
            // Here the text is set before the input type. The selection is placed after both, so
            // the cursor still ends up at the end.
            userInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            userInput.setSelection(userInput.getText().length());
            TextView dialogButton = (TextView) dialog.findViewById(R.id.dialogOkButton);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userInput.getText().toString().trim().length() != 0) {
                        // Validation runs on the trimmed text, while the text as typed is what
                        // gets stored and shown.
                        if (isValidEmail(userInput.getText().toString().trim())) {
                            isFather = 1;
                            fatherEmail = userInput.getText().toString();
                            txtFatherEmailText.setText(userInput.getText().toString());
                            editProfileData();
                            dialog.dismiss();
                        } else
                            Toast.makeText(context, "Enter Valid Email", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, "Enter Email", Toast.LENGTH_SHORT).show();
                }
            });
            TextView dialogCancelButton = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v == editMotherPhoneImg) {
            // Mother phone dialog, built the same way as the father phone dialog. Only the title,
            // the label it reads and writes, and motherPhone differ.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView dialogHeader = (TextView) dialog.findViewById(R.id.title);
            dialogHeader.setText("Enter Mother Mobile Number");
            final EditText userInput = (EditText) dialog.findViewById(R.id.userInput);
            userInput.setHint("Enter Mobile Number");
            userInput.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            userInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            userInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            userInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            userInput.setText(txtMotherPhoneText.getText());
            userInput.setSelection(userInput.getText().length());
            TextView dialogButton = (TextView) dialog.findViewById(R.id.dialogOkButton);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userInput.getText().toString().trim().length() != 0) {
                        if (userInput.getText().toString().trim().length() >= 10) {
                            // 0 marks this update as coming from a mother field.
                            isFather = 0;
                            motherPhone = userInput.getText().toString();
                            txtMotherPhoneText.setText(userInput.getText().toString());
                            editProfileData();
                            dialog.dismiss();
                        } else
                            Toast.makeText(context, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                }
            });
            TextView dialogCancelButton = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v == editMotherEmailImg) {
            // Mother email dialog, built the same way as the father email dialog but writing
            // motherEmail and the mother label.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView dialogHeader = (TextView) dialog.findViewById(R.id.title);
            dialogHeader.setText("Enter Mother Email Id");
            final EditText userInput = (EditText) dialog.findViewById(R.id.userInput);
            userInput.setHint("Enter Email Number");
            userInput.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            userInput.setText(txtMotherEmailText.getText());
            userInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            userInput.setSelection(userInput.getText().length());
            TextView dialogButton = (TextView) dialog.findViewById(R.id.dialogOkButton);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userInput.getText().toString().trim().length() != 0) {
                        if (isValidEmail(userInput.getText().toString().trim())) {
                            // 0 marks this update as coming from a mother field.
                            isFather = 0;
                            motherEmail = userInput.getText().toString();
                            txtMotherEmailText.setText(userInput.getText().toString());
                            editProfileData();
                            dialog.dismiss();
                        } else
                            Toast.makeText(context, "Enter Valid Email", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, "Enter Email", Toast.LENGTH_SHORT).show();
                }
            });
            TextView dialogCancelButton = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void editProfileData() {
        // All four fields are sent, not only the one just edited. Each is taken from the stored
        // value, which the edit dialogs update, so displayed placeholder or masked text is not sent.
        fatherPhoneNumber = fatherPhone;
        fatherEmailId = fatherEmail;
        motherPhoneNumber = motherPhone;
        motherEmailId = motherEmail;
        // A send needs an active network that reports both available and connected. Otherwise only
        // the toast is shown, and the new value stays in the label and the working field without
        // being sent.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // A new task instance is created for each send because an AsyncTask can be executed
            // only once.
            new SendEditProfileData().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Missing keys read as "". The names are shown as they are, while each contact value shows
     * -NA- when it is empty or the text "null". Phones use the MaskMobile flag and emails use the
     * MaskEmail flag, with the masking done by the Utility helpers.
     */
    private void getProfileData() {
        fatherName = mSharedPref.getString("FatherNameKey", "");
        motherName = mSharedPref.getString("MotherNameKey", "");
        fatherPhone = mSharedPref.getString("FatherPhoneKey", "");
        motherPhone = mSharedPref.getString("MotherPhoneKey", "");
        fatherEmail = mSharedPref.getString("FatherEmailKey", "");
        motherEmail = mSharedPref.getString("MotherEmailKey", "");
        txtFatherNameText.setText(fatherName);
        txtMotherNameText.setText(motherName);
        // Only the label is masked or replaced by -NA-. fatherPhone keeps the stored text, which
        // is what a later update sends.
        if (fatherPhone != null && fatherPhone.length() > 0 && !fatherPhone.equalsIgnoreCase("null")) {
            txtFatherPhoneText.setVisibility(View.VISIBLE);
            if (mSharedPref.getBoolean("MaskMobile", false)) {
                txtFatherPhoneText.setText(Utility.maskPhoneNo(fatherPhone));
            } else {
                txtFatherPhoneText.setText(fatherPhone);
            }
        } else
            txtFatherPhoneText.setText("-NA-");
        if (fatherEmail != null && fatherEmail.length() > 0 && !fatherEmail.equalsIgnoreCase("null")) {
            txtFatherEmailText.setVisibility(View.VISIBLE);
            if (mSharedPref.getBoolean("MaskEmail", false)) {
                txtFatherEmailText.setText(Utility.maskEmail(fatherEmail));
            } else {
                txtFatherEmailText.setText(fatherEmail);
            }
        } else
            txtFatherEmailText.setText("-NA-");
        if (motherPhone != null && motherPhone.length() > 0 && !motherPhone.equalsIgnoreCase("null")) {
            txtMotherPhoneText.setVisibility(View.VISIBLE);
            if (mSharedPref.getBoolean("MaskMobile", false)) {
                txtMotherPhoneText.setText(Utility.maskPhoneNo(motherPhone));
            } else {
                txtMotherPhoneText.setText(motherPhone);
            }
        } else
            txtMotherPhoneText.setText("-NA-");
        if (motherEmail != null && motherEmail.length() > 0 && !motherEmail.equalsIgnoreCase("null")) {
            txtMotherEmailText.setVisibility(View.VISIBLE);
            if (mSharedPref.getBoolean("MaskEmail", false)) {
                txtMotherEmailText.setText(Utility.maskEmail(motherEmail));
            } else {
                txtMotherEmailText.setText(motherEmail);
            }
        } else
            txtMotherEmailText.setText("-NA-");
    }

    /**
     * Sends all four parent contact values in one update. When it finishes with a result, it stores
     * them locally.
     */
    public class SendEditProfileData extends AsyncTask<String, String, String> {
        /**
         * Set on the worker thread and read in onPostExecute on the UI thread. It stays null if
         * the call threw.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the spinner covers the whole call.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                // The arguments, in order, are enrolment id, father phone, father email, mother
                // phone, mother email, isFather and user id. All of them come from the snapshot
                // fields, not from the labels.
                soapObject = SoapObjectProvider.updateProfileData(context, Integer.parseInt(studentEnrolmentId), fatherPhoneNumber, fatherEmailId, motherPhoneNumber, motherEmailId, isFather, Integer.parseInt(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            // The spinner is dismissed first, so it closes on both the failure path and the
            // success path.
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            // Without a service result the alert is shown and nothing below is written back or
            // saved.
            if (soapObject == null || soapObject.getProperty("UpdateParentdetails_AppResult") == null) {
                Constants.showAlertDialog(activity);
                return;
            }
            // On success the labels get the raw values that were sent, without masking or -NA-,
            // whatever the mask flags say. They stay that way until getProfileData runs again.
            txtFatherPhoneText.setText(fatherPhoneNumber);
            txtFatherEmailText.setText(fatherEmailId);
            txtMotherPhoneText.setText(motherPhoneNumber);
            txtMotherEmailText.setText(motherEmailId);
            mEditor.putString("FatherPhoneKey", fatherPhoneNumber);
            mEditor.putString("MotherPhoneKey", motherPhoneNumber);
            mEditor.putString("FatherEmailKey", fatherEmailId);
            mEditor.putString("MotherEmailKey", motherEmailId);
            // commit writes synchronously before returning, so the saved keys match what
            // getProfileData reads the next time the fragment's activity is created.
            mEditor.commit();

        }
    }

    private void getEditableFields() {
        // Uses the same three-part network check as editProfileData. Without a network the edit
        // icons keep their layout visibility.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetEditableFieldsResult().execute();
        } else {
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
        protected String doInBackground(String... f_url) {
            try {
                // Unlike the update, this call is keyed by enrolment id and organization id, not
                // user id.
                soapObject = SoapObjectProvider.GetStudentEditSettings(context, Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            // Checks for null before dismissing, unlike the update task.
            if (mProgressbar != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
            if (soapObject != null) {
                try {
                    // The result text is parsed as a JSON array. Each element must have all seven
                    // keys read below, because getString throws on a missing key. The catch then
                    // shows the toast, and the icon visibility is left unchanged since it is only
                    // set after the loop.
                    if (soapObject.getProperty("Get_StudentEditSettingsResult") != null) {
                        String result = soapObject.getProperty("Get_StudentEditSettingsResult").toString();
                        JSONArray arr = new JSONArray(result);
                        ArrayList<EditableProfileFieldsModelClass> nNodeLst = new ArrayList<EditableProfileFieldsModelClass>();
                        ArrayList<EditableProfileFieldsModelClass> nStuLst = new ArrayList<EditableProfileFieldsModelClass>();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jsonObj = arr.getJSONObject(i);
                            String entryType = jsonObj.getString("EntryGroupType");
                            String columnDisplayText = jsonObj.getString("ColumnDisplayText");
                            EditableProfileFieldsModelClass mModelClass = new EditableProfileFieldsModelClass();
                            mModelClass.setActualData(jsonObj.getString("ActualData"));
                            mModelClass.setColumnName(jsonObj.getString("ColumnName"));
                            mModelClass.setDataType(jsonObj.getString("data_type"));
                            mModelClass.setMaxLength(jsonObj.getString("character_maximum_length"));
                            mModelClass.setTableName(jsonObj.getString("TableName"));
                            mModelClass.setColumnDisplayText(columnDisplayText);
                            mModelClass.setEntryGroupType(entryType);
                            // Matching is case-insensitive. Father entries go to nNodeLst, Mother
                            // entries go to nStuLst, and any other group type is dropped. Only the
                            // list sizes are used afterwards.
                            if (entryType.equalsIgnoreCase("Father")) {
                                nNodeLst.add(mModelClass);
                            } else if (entryType.equalsIgnoreCase("Mother")) {
                                nStuLst.add(mModelClass);
                            }
                        }
                        // For example, an array with two Father entries and no Mother entry shows
                        // mEditFather and hides mEditMother, and an empty array hides both.
                        if (nNodeLst.size() > 0) {
                            mEditFather.setVisibility(View.VISIBLE);
                        } else {
                            mEditFather.setVisibility(View.GONE);
                        }
                        if (nStuLst.size() > 0) {
                            mEditMother.setVisibility(View.VISIBLE);
                        } else {
                            mEditMother.setVisibility(View.GONE);
                        }
                    } else
                        Constants.showAlertDialog(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else
                Constants.showAlertDialog(activity);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view event with the stored user name on every resume, including a return
        // from EditProfileDetailsActivity. It relies on context having been set in
        // onActivityCreated. The labels are not reloaded here.
        SharedPreferences mSharedPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userNameStr = mSharedPrefs.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userNameStr);
        // The Firebase Analytics instance is obtained from the Activity each time, and the event
        // name and the user_name bundle key are fixed strings.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.activity);
        mFirebaseAnalytics.logEvent("PAGE_PARENT_DETAILS", bundle);
    }
}
