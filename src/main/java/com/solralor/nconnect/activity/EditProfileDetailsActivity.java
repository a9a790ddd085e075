/*
 * Edits the student's, father's or mother's details (extra "EntryGroupType" = "Student",
 * "Father" or "Mother", from the profile tabs). Get_StudentEditSettings names the editable columns
 * with their current values; each becomes a field: a Yes/No choice for a "bit" column, a list for a
 * column that Get_MasterData_StudentEdit gives values for ({"ColumnName", "Value"} rows), else a
 * text box limited to the column's length. Save sends the group's values as JSON through
 * Update_StudentData and shows the school's answer; the profile screen reloads on return.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.EditableProfileFieldsModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class EditProfileDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * "Student" is kept when the extra is missing. The two ids stay the string "0" when
     * preferences lack them, and they are parsed to int later.
     */
    private String entryGroupType = "Student";
    private String studentEnrollmentId = "0", orgId = "0";
    private LinearLayout mFieldsLayout;
    private TextView mNoData;
    private Button mSave;
    private Typeface fontMuseo;
    private TransparentProgressDialog mProgressbar;
    /**
     * Holds one model per shown column, in display order. Each model keeps its input view so
     * valueOf can read it back on save. The list is filled only in
     * GetEditableFields.onPostExecute.
     */
    private final ArrayList<EditableProfileFieldsModelClass> fields = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_details);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entryGroupType = bundle.getString("EntryGroupType", entryGroupType);
        }
        // For example, the extra "Father" gives the title "Edit Father Details".
        getSupportActionBar().setTitle("Edit " + entryGroupType + " Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // The ids are stored as strings. A non-numeric value makes parseInt throw in
        // doInBackground, which leaves settings null and shows the alert dialog.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        // Despite its name, fontMuseo is loaded from the asset "Calibri.ttf". It is used for the
        // labels and the text boxes.
        fontMuseo = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mFieldsLayout = (LinearLayout) findViewById(R.id.ll_edit_fields);
        mNoData = (TextView) findViewById(R.id.txv_edit_no_data);
        mSave = (Button) findViewById(R.id.btn_save_profile);
        mSave.setOnClickListener(this);

        // The form loads only when there is a network connection. Otherwise a toast shows and the
        // field area stays empty.
        if (Utility.hasNetworkConnection(this)) {
            new GetEditableFields().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Treats null, the empty string and the text "null" (in any case) all as no value.
     */
    private static boolean isPresent(String value) {
        return value != null && value.length() > 0 && !value.equalsIgnoreCase("null");
    }

    private static boolean isTrue(String value) {
        // Accepts "true" and "yes" in any case, and "1". Anything else, including an empty value,
        // is false, so a bit column without data starts on No.
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes"));
    }

    /**
     * Adds the label and the input of one editable column.
     */
    private void addField(EditableProfileFieldsModelClass field, ArrayList<String> options) {
        // Each field adds two views to mFieldsLayout, the label and then the input, so their order
        // follows the order of fields.
        TextView label = new TextView(this);
        label.setText(field.getColumnDisplayText());
        label.setTypeface(fontMuseo, Typeface.BOLD);
        label.setPadding(0, 16, 0, 0);
        mFieldsLayout.addView(label);
        String value = isPresent(field.getActualData()) ? field.getActualData() : "";

        // The bit test comes first, so a bit column gets Yes/No even when master data lists values
        // for it.
        if ("bit".equalsIgnoreCase(field.getDataType())) {
            RadioGroup group = new RadioGroup(this);
            group.setOrientation(LinearLayout.HORIZONTAL);
            RadioButton yes = new RadioButton(this);
            yes.setText("Yes");
            // Generated ids let group.check and getCheckedRadioButtonId tell the two buttons
            // apart.
            yes.setId(View.generateViewId());
            RadioButton no = new RadioButton(this);
            no.setText("No");
            no.setId(View.generateViewId());
            group.addView(yes);
            group.addView(no);
            group.check(isTrue(value) ? yes.getId() : no.getId());
            field.setRgp(group);
            mFieldsLayout.addView(group);
        } else if (options != null && options.size() > 0) {
            // This branch is reached only when master data gave at least one value for this
            // column.
            Spinner spinner = new Spinner(this);
            // The current value is kept selectable even when it is not among the choices. For
            // example, options ["A","B"] with value "C" become ["C","A","B"] and selection 0. This
            // changes the list held in the options map.
            if (!options.contains(value)) {
                options.add(0, value);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // After the insertion, indexOf always finds the value, and Math.max keeps the index at
            // 0 or more.
            spinner.setSelection(Math.max(0, options.indexOf(value)));
            field.setSpn(spinner);
            mFieldsLayout.addView(spinner);
        } else {
            EditText editText = new EditText(this);
            editText.setTypeface(fontMuseo);
            editText.setText(value);
            // The column name is matched by substring after lowercasing. For example,
            // "FatherMobileNo" contains "mobile", so it gets a phone keyboard. onClick uses the
            // same test for validation.
            String column = field.getColumnName() == null ? "" : field.getColumnName().toLowerCase();
            if (column.contains("email")) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (column.contains("phone") || column.contains("mobile")) {
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            try {
                // For example, "50" gives a 50-character limit. Zero or a negative number sets no
                // filter, and a non-numeric value throws and is ignored.
                int maxLength = Integer.parseInt(field.getMaxLength());
                if (maxLength > 0) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                }
            } catch (NumberFormatException e) {
                // No length limit ("-1", "max" or empty).
            }
            field.setEdt(editText);
            mFieldsLayout.addView(editText);
        }
    }

    /**
     * Exactly one of the radio group, spinner or text box is set by addField, and this method
     * reads whichever one it is. A bit column gives "1" only when Yes is checked, and "0"
     * otherwise, even when nothing is checked.
     */
    private String valueOf(EditableProfileFieldsModelClass field) {
        if (field.getRgp() != null) {
            // With no button checked, the id is -1, findViewById returns null and the value
            // becomes "0".
            RadioButton checked = field.getRgp().findViewById(field.getRgp().getCheckedRadioButtonId());
            return checked != null && checked.getText().toString().equals("Yes") ? "1" : "0";
        } else if (field.getSpn() != null) {
            Object item = field.getSpn().getSelectedItem();
            return item == null ? "" : item.toString();
        }
        // Text is trimmed, so an entry of only spaces is sent as an empty value.
        return field.getEdt().getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v == mSave) {
            try {
                JSONArray data = new JSONArray();
                for (EditableProfileFieldsModelClass field : fields) {
                    String value = valueOf(field);
                    String column = field.getColumnName() == null ? "" : field.getColumnName().toLowerCase();
                    // Empty values skip validation, so an email or phone can be cleared. The first
                    // invalid field stops the save with a dialog, and nothing is sent.
                    if (value.length() > 0 && column.contains("email") && !Constants.isValidEmail(value)) {
                        Utility.showInfoDialog(this, "Enter a valid " + field.getColumnDisplayText());
                        return;
                    }
                    if (value.length() > 0 && (column.contains("phone") || column.contains("mobile")) && !Constants.isValidPhoneNum(value)) {
                        Utility.showInfoDialog(this, "Enter a valid " + field.getColumnDisplayText());
                        return;
                    }
                    JSONObject item = new JSONObject();
                    item.put("EntryGroupType", field.getEntryGroupType());
                    item.put("TableName", field.getTableName());
                    item.put("ColumnName", field.getColumnName());
                    item.put("ColumnValue", value);
                    data.put(item);
                }
                // The connection is checked only after the values have been validated and
                // collected.
                if (Utility.hasNetworkConnection(this)) {
                    new UpdateStudentData(data.toString()).execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // An exception while the JSON is built is only logged, and nothing is sent.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_EDIT_PROFILE_DETAILS", bundle);
    }

    @Override
    protected void onStop() {
        // The spinner is dismissed when the screen stops so it does not stay open. Each task's
        // onPostExecute checks isShowing before it dismisses again.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Loads the group's editable columns and the choice lists, then builds the form.
     */
    public class GetEditableFields extends AsyncTask<String, String, String> {
        /**
         * Both results are written on the background thread and read in onPostExecute. Either one
         * stays null if its call throws.
         */
        SoapObject settings, masterData;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A parse failure here skips both calls, so settings stays null.
                int enrollmentId = Integer.parseInt(studentEnrollmentId);
                int organisationId = Integer.parseInt(orgId);
                settings = SoapObjectProvider.GetStudentEditSettings(getApplicationContext(), enrollmentId, organisationId);
                // Master data is fetched second. If only this call fails, every column that is not
                // a bit column becomes a text box.
                masterData = SoapObjectProvider.GetMasterDataStudentEdit(getApplicationContext(), enrollmentId, organisationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // Without settings, the generic alert shows and the form stays as it was.
            if (settings == null || settings.getProperty("Get_StudentEditSettingsResult") == null) {
                Constants.showAlertDialog(EditProfileDetailsActivity.this);
                return;
            }
            try {
                // Groups values by column in arrival order. For example, rows
                // {"ColumnName":"Religion","Value":"A"} and {"ColumnName":"Religion","Value":"B"}
                // give "Religion" → ["A","B"].
                Map<String, ArrayList<String>> options = new LinkedHashMap<>();
                if (masterData != null && masterData.getProperty("Get_MasterData_StudentEditResult") != null) {
                    String masterJson = masterData.getProperty("Get_MasterData_StudentEditResult").toString();
                    // The master reply is parsed only when it starts with "[", so any other reply
                    // leaves no choice lists.
                    if (masterJson.trim().startsWith("[")) {
                        JSONArray rows = new JSONArray(masterJson);
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            String column = row.getString("ColumnName");
                            if (!options.containsKey(column)) {
                                options.put(column, new ArrayList<String>());
                            }
                            options.get(column).add(row.getString("Value"));
                        }
                    }
                }
                // The settings reply must be a JSON array. Anything else throws, and the catch
                // below shows a toast.
                JSONArray response = new JSONArray(settings.getProperty("Get_StudentEditSettingsResult").toString());
                // Both the models and the views are cleared together, so running the task again
                // does not duplicate fields.
                fields.clear();
                mFieldsLayout.removeAllViews();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject object = response.getJSONObject(i);
                    // The reply covers every group. Only the rows of this screen's group are kept,
                    // compared without regard to case.
                    if (!object.getString("EntryGroupType").equalsIgnoreCase(entryGroupType)) {
                        continue;
                    }
                    EditableProfileFieldsModelClass field = new EditableProfileFieldsModelClass();
                    field.setEntryGroupType(object.getString("EntryGroupType"));
                    field.setColumnDisplayText(object.getString("ColumnDisplayText"));
                    field.setActualData(object.getString("ActualData"));
                    field.setColumnName(object.getString("ColumnName"));
                    field.setDataType(object.getString("data_type"));
                    // The maximum length is kept as text and parsed in addField.
                    field.setMaxLength(object.getString("character_maximum_length"));
                    field.setTableName(object.getString("TableName"));
                    fields.add(field);
                    // options.get returns null for a column that has no master data, and addField
                    // then builds a text box.
                    addField(field, options.get(field.getColumnName()));
                }
                // When no row matches the group, only the no-data text shows and Save is hidden.
                mNoData.setVisibility(fields.size() > 0 ? View.GONE : View.VISIBLE);
                mSave.setVisibility(fields.size() > 0 ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                // If a row lacks a key, getString throws and the loop stops. Fields already added
                // stay on screen and are still saved.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class UpdateStudentData extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String jsonData;

        /**
         * jsonData is the array that onClick built.
         */
        UpdateStudentData(String jsonData) {
            this.jsonData = jsonData;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Only the enrollment id and the JSON are sent. The organisation id is not part of
                // this call.
                soapObject = SoapObjectProvider.UpdateStudentData(getApplicationContext(), Integer.parseInt(studentEnrollmentId), jsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject == null || soapObject.getProperty("Update_StudentDataResult") == null) {
                Constants.showAlertDialog(EditProfileDetailsActivity.this);
                return;
            }
            String message = soapObject.getProperty("Update_StudentDataResult").toString();
            // "0" means nothing was saved. The screen stays open so the user can try again.
            if (message.equals("0")) {
                Utility.showInfoDialog(EditProfileDetailsActivity.this, "Details are not updated, please try again");
                return;
            }
            // Any other reply text is shown as it is. The dialog cannot be cancelled, so the user
            // must press OK, which always closes the screen.
            new AlertDialog.Builder(EditProfileDetailsActivity.this)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
        }
    }
}
