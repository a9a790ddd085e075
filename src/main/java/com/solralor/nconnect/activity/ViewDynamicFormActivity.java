/*
 * Shows what was submitted for a form (extras FormId, FormName, EntryDate from the forms list):
 * Get_StudentDynamicFormData returns one {ColumnName, ColumnData, DataType} per field, listed by
 * ViewDynamicFormsAdapter as text or, for "Image" fields, as the picture.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.ViewDynamicFormsAdapter;
import com.solralor.nconnect.model.ViewDynamicFormModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * onCreate reads the student ids from preferences and the form details from the intent extras,
 * then starts GetFormData only when a network is present. Without a network only a toast appears,
 * and neither the list nor the no-data text is switched by this code.
 */
public class ViewDynamicFormActivity extends AppCompatActivity {

    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    /**
     * These "0" defaults stay when the preferences lack the keys. They are later turned into ints
     * with Integer.parseInt for the SOAP request.
     */
    private String studentEnrollmentId = "0", branchId = "0", academicYearId = "0";
    private int formId;
    private String formName = "", entryDate = "";
    private ListView mFormData;
    private TextView mNoData;
    /**
     * Replaced in onPostExecute by the parsed response. A null parse result becomes an empty list,
     * so the field is never left null.
     */
    ArrayList<ViewDynamicFormModelClass> formData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_dynamic_form);
        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        SharedPreferences pref = context.getSharedPreferences("", MODE_PRIVATE);
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = pref.getString("BranchIdKey", branchId);
        academicYearId = pref.getString("AcademicyearIdKey", academicYearId);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a FormId extra the request is sent with form id 0.
            formId = bundle.getInt("FormId", 0);
            formName = bundle.getString("FormName", "");
            entryDate = bundle.getString("EntryDate", "");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(formName);

        TextView mEntryDate = findViewById(R.id.txv_view_form_entry_date);
        // A missing, empty or literal "null" date hides the label instead of showing "Submitted on
        // null".
        if (entryDate != null && entryDate.length() > 0 && !entryDate.equalsIgnoreCase("null")) {
            mEntryDate.setText("Submitted on " + entryDate);
        } else {
            mEntryDate.setVisibility(View.GONE);
        }
        mFormData = findViewById(R.id.lst_view_form);
        mNoData = findViewById(R.id.txv_view_form_no_data);

        // The request only starts when a network is reported, so GetFormData is never run offline.
        if (Utility.hasNetworkConnection(context)) {
            new GetFormData().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow takes the same path as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs one analytics event each time the screen comes to the front, not only on first
        // creation.
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_VIEW_DYNAMIC_FORM", params);
    }

    /**
     * Shows the spinner, makes the SOAP call off the main thread, then updates the views on the
     * main thread. The response passes from doInBackground to onPostExecute through the soapObject
     * field, not through the task result.
     */
    public class GetFormData extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Integer.parseInt throws on a non-numeric id. That exception is caught here and
                // soapObject stays null, so onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetStudentDynamicFormData(context, Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(branchId), Integer.parseInt(academicYearId), formId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused; onPostExecute reads soapObject instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner is dismissed before parsing, so every outcome below, including the alert
            // paths, leaves it closed.
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null && soapObject.getProperty("Get_StudentDynamicFormDataResult") != null) {
                    String json = soapObject.getProperty("Get_StudentDynamicFormDataResult").toString();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds ViewDynamicFormModelClass objects rather than untyped maps.
                    Type type = new TypeToken<ArrayList<ViewDynamicFormModelClass>>() {
                    }.getType();
                    ArrayList<ViewDynamicFormModelClass> parsed = new Gson().fromJson(json, type);
                    // Gson can return null instead of a list. That case is treated like an empty
                    // list, so the no-data text shows.
                    formData = parsed != null ? parsed : new ArrayList<ViewDynamicFormModelClass>();
                    // Exactly one of the list and the no-data text is made visible. For example, 3
                    // parsed fields fill the list, and 0 fields show only the text.
                    if (formData.size() > 0) {
                        mFormData.setAdapter(new ViewDynamicFormsAdapter(context, formData));
                        mFormData.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mFormData.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A response without the result property is treated as a failure, the same as
                    // a failed call.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Malformed JSON or any other error while binding also ends in the alert dialog.
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }
}
