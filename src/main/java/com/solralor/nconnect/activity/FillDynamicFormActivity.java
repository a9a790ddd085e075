/*
 * Fills in a form published by the school. The forms list starts it with FormId, FormName and the
 * form's Disclaimer. Get_DynamicFormColumnsData gives the fields:
 * [{DynamicFormColumnID, ColumnName, DataType, IsMandatory, Options, ColumnData}] where DataType is
 * "Number", "Date" (picked from a calendar), "Dropdown" (one of the comma-separated Options) or
 * anything else for free text, and ColumnData is the value saved before. Submit checks the
 * mandatory fields and the disclaimer, sends the values with Save_StudentDynamicFormData as
 * [{DynamicFormID, DynamicFormColumnID, ColumnData}], shows the server's text and closes the form.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Two tasks run in turn: GetFormColumns builds the input views into mFields along with the
 * matching entries in fields, then onClick reads those entries back in the same order to check
 * them and start SaveFormData.
 */
public class FillDynamicFormActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    /**
     * Held as the strings stored in preferences, with "0" for any that is missing, and parsed to
     * ints only inside the background tasks.
     */
    private String studentEnrollmentId = "0", organisationId = "0", academicYearId = "0", userId = "0";
    private int formId;
    private String formName = "", disclaimer = "";

    private LinearLayout mFields;
    private TextView mNoData, mDisclaimer;
    private CheckBox mAgree;
    private Button mSubmit;

    /**
     * One entry per field, in the order the server sent them; input is an EditText or a Spinner.
     */
    static class FormField {
        /**
         * Sent back as DynamicFormColumnID, so the server can match each value to its column.
         */
        int columnId;
        String name, dataType;
        /**
         * Taken from IsMandatory; it adds " *" to the label and is checked again on submit.
         */
        boolean mandatory;
        /**
         * Holds a Spinner only for Dropdown fields and an EditText for every other type; valueOf
         * casts according to this.
         */
        View input;
    }

    /**
     * Refilled by buildForm and read by onClick for both the checks and the payload.
     */
    ArrayList<FormField> fields = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_dynamic_form);
        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        SharedPreferences pref = context.getSharedPreferences("", MODE_PRIVATE);
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organisationId = pref.getString("orgnizationIdKey", organisationId);
        // Read as a string preference here and parsed to an int in SaveFormData.
        academicYearId = pref.getString("AcademicyearIdKey", academicYearId);
        userId = pref.getString("UseridKey", userId);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // FormId falls back to 0 when the extra is missing.
            formId = bundle.getInt("FormId", 0);
            formName = bundle.getString("FormName", "");
            disclaimer = bundle.getString("Disclaimer", "");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(formName);

        mFields = findViewById(R.id.ll_form_fields);
        mNoData = findViewById(R.id.txv_form_no_data);
        mDisclaimer = findViewById(R.id.txv_form_disclaimer);
        mAgree = findViewById(R.id.chk_form_agree);
        mSubmit = findViewById(R.id.btn_form_submit);
        mSubmit.setOnClickListener(this);

        // The fields load once, here; buildForm is the only code that shows the submit button, so
        // without a network there is nothing to submit.
        if (Utility.hasNetworkConnection(context)) {
            new GetFormColumns().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void buildForm(JSONArray columns) throws Exception {
        // Clearing the views and the list together keeps them in step if buildForm runs again.
        mFields.removeAllViews();
        fields.clear();
        for (int i = 0; i < columns.length(); i++) {
            JSONObject column = columns.getJSONObject(i);
            final FormField field = new FormField();
            field.columnId = column.getInt("DynamicFormColumnID");
            field.name = column.getString("ColumnName");
            // A missing DataType falls back to "Text", which takes the free-text branch, and a
            // missing IsMandatory makes the field optional.
            field.dataType = column.optString("DataType", "Text");
            field.mandatory = column.optBoolean("IsMandatory", false);
            String value = column.optString("ColumnData", "");
            // A saved value that arrives as the literal text "null" is shown as empty.
            if (value.equalsIgnoreCase("null"))
                value = "";

            TextView label = new TextView(activity);
            // The name goes through Utility.fromHtml here, as it does again in the warning on
            // submit.
            label.setText(Utility.fromHtml(field.name + (field.mandatory ? " *" : "")));
            label.setTextColor(getResources().getColor(R.color.sd_text));
            label.setPadding(0, 16, 0, 0);
            mFields.addView(label);

            if (field.dataType.equalsIgnoreCase("Dropdown")) {
                ArrayList<String> options = new ArrayList<>();
                // "-Select-" sits at position 0, so position 0 means nothing is chosen and valueOf
                // returns "" for it.
                options.add("-Select-");
                // Options are split on commas, trimmed, and empty pieces are dropped: "Red,
                // Blue,,Green " gives -Select-, Red, Blue, Green.
                for (String option : column.optString("Options", "").split(",")) {
                    if (option.trim().length() > 0)
                        options.add(option.trim());
                }
                Spinner spinner = new Spinner(activity);
                spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, options));
                // The saved value is preselected only when it matches an option exactly; indexOf
                // gives -1 when it is absent and 0 only for "-Select-" itself, and both leave the
                // placeholder selected.
                int selected = options.indexOf(value);
                spinner.setSelection(selected > 0 ? selected : 0);
                field.input = spinner;
            } else {
                final EditText editText = new EditText(activity);
                editText.setText(value);
                if (field.dataType.equalsIgnoreCase("Number")) {
                    // Number fields take digits with a decimal point.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if (field.dataType.equalsIgnoreCase("Date")) {
                    // Date fields cannot take focus, so no keyboard opens; a tap opens the picker
                    // instead, and after the saved value is loaded the text changes only through
                    // the picker.
                    editText.setFocusable(false);
                    editText.setHint("dd MMM yyyy");
                    editText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDatePicker(editText);
                        }
                    });
                }
                field.input = editText;
            }
            mFields.addView(field.input);
            fields.add(field);
        }

        if (disclaimer != null && disclaimer.trim().length() > 0 && !disclaimer.equalsIgnoreCase("null")) {
            mDisclaimer.setText(Utility.fromHtml(disclaimer));
            mDisclaimer.setVisibility(View.VISIBLE);
            mAgree.setVisibility(View.VISIBLE);
        }
        mSubmit.setVisibility(View.VISIBLE);
    }

    private void showDatePicker(final EditText editText) {
        // One pattern serves both parsing and formatting, and Locale.US fixes the English month
        // abbreviations, as in "05 Mar 2024".
        final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on the field's current date; an empty or unparseable text leaves
        // today's date.
        try {
            if (editText.getText().length() > 0)
                calendar.setTime(sdf.parse(editText.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker gives a zero-based month, the same as Calendar expects, so it is
                // passed on unchanged.
                calendar.set(year, month, dayOfMonth);
                editText.setText(sdf.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Gives the trimmed text of an EditText, or the chosen option of a Spinner with "" for the
     * placeholder; the mandatory check and the payload both call it, so the value that is checked
     * is the value that is sent.
     */
    static String valueOf(FormField field) {
        if (field.input instanceof Spinner) {
            Spinner spinner = (Spinner) field.input;
            return spinner.getSelectedItemPosition() > 0 ? spinner.getSelectedItem().toString() : "";
        }
        return ((EditText) field.input).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is expected to use this listener; the check ignores any other
        // view.
        if (v != mSubmit)
            return;
        for (FormField field : fields) {
            // Stops at the first empty mandatory field in form order and names it in the toast.
            if (field.mandatory && valueOf(field).length() == 0) {
                Toast.makeText(context, "Enter " + Utility.fromHtml(field.name), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Agreement is required only when the checkbox is visible, which buildForm arranges only
        // when a non-empty disclaimer is present.
        if (mAgree.getVisibility() == View.VISIBLE && !mAgree.isChecked()) {
            Toast.makeText(context, "Please accept the disclaimer", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Every field is sent, with empty optional ones as "", and each entry carries formId;
            // form 7 with two fields gives two objects, both with DynamicFormID 7.
            JSONArray values = new JSONArray();
            for (FormField field : fields) {
                JSONObject value = new JSONObject();
                value.put("DynamicFormID", formId);
                value.put("DynamicFormColumnID", field.columnId);
                value.put("ColumnData", valueOf(field));
                values.put(value);
            }
            if (Utility.hasNetworkConnection(context)) {
                new SaveFormData(values.toString()).execute();
            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A JSON error is only printed, and nothing is sent.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_FILL_DYNAMIC_FORM", params);
    }

    public class GetFormColumns extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The student's enrollment id goes with the form id, so fields can come back with
                // saved values in ColumnData.
                soapObject = SoapObjectProvider.GetDynamicFormColumnsData(context, Integer.parseInt(studentEnrollmentId), formId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null && soapObject.getProperty("Get_DynamicFormColumnsDataResult") != null) {
                    JSONArray columns = new JSONArray(soapObject.getProperty("Get_DynamicFormColumnsDataResult").toString());
                    // An empty array shows the no-data text and builds no fields.
                    if (columns.length() > 0) {
                        mNoData.setVisibility(View.GONE);
                        buildForm(columns);
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // A parse or build failure shows the same alert as a missing reply.
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }

    public class SaveFormData extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        /**
         * The JSON text built by onClick, passed to the server unchanged.
         */
        String values;

        SaveFormData(String values) {
            this.values = values;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.SaveStudentDynamicFormData(context, Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(organisationId), Integer.parseInt(academicYearId), Integer.parseInt(userId), values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null && soapObject.getProperty("Save_StudentDynamicFormDataResult") != null) {
                    // The server's text is shown as it comes; the dialog cannot be cancelled, so
                    // only OK closes it, and OK finishes the form whatever the message says.
                    String message = soapObject.getProperty("Save_StudentDynamicFormDataResult").toString();
                    new AlertDialog.Builder(activity)
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                } else {
                    // On failure the form stays open with the values entered, so the user can
                    // submit again.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }
}
