/*
 * Collects a parent concern for one concern type and submits it to the server. Saved ids come from
 * shared preferences and the type comes from the launching intent. GetServiceCategoriesResult then
 * loads the categories into the spinner. The user may attach one file through FilePickerActivity,
 * which getFileNameByPath checks by extension and size. On submit, SaveServiceTicketResult reads
 * the shared fields set by the spinner, the text box and the attachment, sends them with the file
 * as Base64, and shows the server's message.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.ParentConcernCategoriesModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Both background tasks are inner classes and share this activity's fields, so the spinner
 * selection and the attachment fields must be set before SaveServiceTicketResult runs.
 */
public class SubmitParentConcernFormActivity extends AppCompatActivity implements View.OnClickListener{

TextView mConcernCategoriesHeading,mDetailsOfConcernHeading,mAttachFile,mAttachedFileName;
Spinner mConcernCategories;
EditText mDetailsOfConcern;
Button mSubmit;
private ConnectivityManager conMgr;private Typeface mLatoFont;
CheckBox mNotifyUser;

    SharedPreferences mSharedPref;
    String userId,studentEnrollmentId,organisationId,branchId;

    private TransparentProgressDialog mProgressbar;
    /**
     * Start as empty strings so the length checks in onClick and SaveServiceTicketResult pass
     * safely before any file is picked.
     */
    String filePath = "",fileName = "",fileExtension = "";

    String concernTypeCategory,concernCategory,detailsOfConcern;
    ArrayList<ParentConcernCategoriesModelClass> concernCategories = new ArrayList<>();
/**
 * concernCategoryId stays 0 until a real category is chosen, because the placeholder row at
 * spinner position 0 carries id 0.
 */
int concernCategoryId,concernTypeCategoryId;
    /**
     * Sent to the server as an int flag; onClick sets it before every submit.
     */
    int notifyUser;

    FirebaseAnalytics mFirebaseAnalytics;
    private Activity activity;

@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_submit_parent_concern_form);
    activity = SubmitParentConcernFormActivity.this;
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    mLatoFont = Typeface.createFromAsset(getAssets(),"Calibri.ttf");

    mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);

    // The default passed is the field's own current value, which is still null here, so a missing
    // key leaves the id null. Integer.parseInt in the background tasks then throws, the exception
    // is caught, and the task ends with its failure dialog.
    userId = mSharedPref.getString("UseridKey", userId);
    studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
    organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
    branchId = mSharedPref.getString("BranchIdKey", branchId);

    mProgressbar = new TransparentProgressDialog(SubmitParentConcernFormActivity.this, R.drawable.spinner_loading_imag);


    Bundle bundle = getIntent().getExtras();
    // The launching intent must carry these extras; getExtras() returning null would throw here.
    // The id selects which categories GetServiceCategoriesResult requests.
    concernTypeCategoryId = bundle.getInt("ConcernTypeCategoryId");
    concernTypeCategory = bundle.getString("ConcernTypeCategory");

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setTitle(concernTypeCategory);

    initializations();
}

private void initializations() {
    mConcernCategoriesHeading = (TextView) findViewById(R.id.txv_concern_categories);
    mDetailsOfConcernHeading = (TextView) findViewById(R.id.txv_details_of_concern);
    mAttachFile = (TextView) findViewById(R.id.txv_attach_file);
    mAttachedFileName = (TextView) findViewById(R.id.txv_attached_file_name);
    mNotifyUser = (CheckBox) findViewById(R.id.chk_notify_user);
    // The checkbox is hidden, so the user never sets notifyUser; onClick fixes it to 1.
    mNotifyUser.setVisibility(View.GONE);
    mDetailsOfConcern = (EditText) findViewById(R.id.edt_details_of_concern);
    mSubmit = (Button) findViewById(R.id.btn_submit);
    mConcernCategories = (Spinner) findViewById(R.id.spn_concern_categories);

    mConcernCategoriesHeading.setTypeface(mLatoFont);
    mDetailsOfConcernHeading.setTypeface(mLatoFont);
    mAttachFile.setTypeface(mLatoFont, Typeface.BOLD);
    mAttachedFileName.setTypeface(mLatoFont);
    mNotifyUser.setTypeface(mLatoFont);
    mDetailsOfConcern.setTypeface(mLatoFont);
    mSubmit.setTypeface(mLatoFont);


    mAttachFile.setOnClickListener(this);
    mSubmit.setOnClickListener(this);
    // Stays hidden until getFileNameByPath accepts a file.
    mAttachedFileName.setVisibility(View.GONE);

  mConcernCategories
          .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
              @Override
              public void onNothingSelected(AdapterView<?> arg0) {
              }

              @Override
              public void onItemSelected(AdapterView<?> arg0, View arg1,
                                         int pos, long arg3) {

                  // pos indexes concernCategories, which always has the "-Select-" placeholder at
                  // index 0 once loaded, so selecting it sets the id back to 0.
                  concernCategoryId = concernCategories.get(pos).getServiceRequestId();
                  concernCategory = concernCategories.get(pos).getServiceName();
              }
          });

    // Called after the spinner listener is attached, so the selection event fired when the adapter
    // is set updates the category fields.
    getServiceCategories();
}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // back button

                // The up arrow behaves exactly like the system back button.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View view) {

        if (view == mAttachFile) {

            // The current attachment, if any, is passed to the picker so it can show it as already
            // selected.
            ArrayList<String> selectedFilePaths = new ArrayList<String>();

            if (filePath != null && filePath.length() > 0) {
                selectedFilePaths.add(filePath);
            }

            Intent intent = new Intent(getApplicationContext(),
                    FilePickerActivity.class);

            intent.putStringArrayListExtra("AlreadySelectedFilePaths",
                    selectedFilePaths);
            // Only one file is allowed, which is why onActivityResult keeps just the first
            // returned path.
            intent.putExtra("ALLOW_MULTIPLE", false);
            startActivityForResult(intent, 100);
        } else if (view == mSubmit) {
            detailsOfConcern = mDetailsOfConcern.getText().toString().trim();



            // Fixed to 1 on every submit, since the notify checkbox is hidden.
            notifyUser = 1;

            // Validation order: a category must be chosen first, then non-blank details, and only
            // then is the network checked and the ticket sent.
            if (concernCategoryId > 0) {

                if (detailsOfConcern.length() > 0) {

                                                saveServiceTicket();


                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please enter details of concern", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        "Please select concern type", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The picker must return result code 100 as well as this request code; a back-out or any
        // other code leaves the current attachment unchanged.
        if (requestCode == 100 && resultCode == 100 && data != null) {

            ArrayList<String> fileList = data
                    .getStringArrayListExtra("FilePaths");

            // An empty list keeps the previous filePath, which is then re-validated below.
            if (fileList.size() > 0) {
                filePath = fileList.get(0);
            }

            if (filePath != null && filePath.length() > 0)
                getFileNameByPath();
        }
    }

    public void getFileNameByPath() {

        try {

            // Takes the text after the last slash, so "/storage/x/report.PDF" gives the file name
            // "report.PDF".
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            // Takes the text after the file name's last dot, lower-cased, or "" when the name has
            // no dot: "report.PDF" gives "pdf". The first five checks use contains, so "docx" and
            // "jpeg" pass as well.
            fileExtension = fileName.lastIndexOf(".") >= 0
                    ? fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase() : "";
            mAttachedFileName.setText(fileName);

            if (fileExtension.contains("doc") ||
                    fileExtension.contains("pdf") ||
                    fileExtension.contains("png") ||
                    fileExtension.contains("jpg") ||
                    fileExtension.contains("jpeg") ||
                    fileExtension.equalsIgnoreCase("heic") ||
                    fileExtension.equalsIgnoreCase("heif")
            ) {

                // Integer division rounds the size down to whole KB. For example, 2,097,663 bytes
                // gives 2048 and is accepted, while 2,100,000 bytes gives 2050, which exceeds 2048
                // and is rejected.
                String size = String.valueOf((new File(filePath).length() / 1024));

                int fileSize = Integer.parseInt(size);

                if (fileName != null) {

                    // 2MB
                    if (fileSize > 2048) {
                        mAttachedFileName.setVisibility(View.GONE);
                        // Clearing fileName is what stops SaveServiceTicketResult from reading and
                        // sending a rejected file, because it checks fileName's length.
                        filePath = "";
                        fileName = "";
                        Utility.showInfoDialog(activity,
                                "File size exceeds allowed limit of 2MB");
                    } else {
                        mAttachedFileName.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAttachedFileName.setVisibility(View.GONE);
                }
            } else {
                Utility.showInfoDialog(activity,
                        "Only files with extension .doc,.pdf,.jpg,.png are allowed");
                mAttachedFileName.setVisibility(View.GONE);
                // A rejected extension clears the attachment in the same way as an oversized file.
                filePath = "";
                fileName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.showInfoDialog(activity,
                    "File size exceeds allowed limit of 2MB");
        }

    }

    private void saveServiceTicket() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The ticket task starts only when there is an active, available, connected network;
        // otherwise the user gets a toast and nothing is sent.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            new SaveServiceTicketResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Runs once from initializations; with no network the spinner stays empty and onClick will
     * always report that no category is selected.
     */
    private void getServiceCategories() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetServiceCategoriesResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front, an analytics page event is logged with the
        // stored user name, or an empty string if none is stored.
        SharedPreferences mPrefs = getSharedPreferences("", Context.MODE_PRIVATE);

        String UserNamekey = mPrefs.getString("usernamekey", "");



        Bundle params = new Bundle();
        params.putString("user_name", UserNamekey);

        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SUBMIT_PARENT_CONCERN_FORM", params);

    }
    /**
     * Fetches the category list for concernTypeCategoryId over SOAP and rebuilds the spinner from
     * the JSON result.
     */
    public class GetServiceCategoriesResult extends AsyncTask<String, String, String> {

        /**
         * Stays null if the SOAP call throws, and onPostExecute treats that as failure.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // organisationId must parse as an integer; a null or non-numeric value throws here
                // and is caught.
                soapObject = SoapObjectProvider.GetServiceCategories(getApplicationContext(),Integer.parseInt(organisationId),concernTypeCategoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String args) {
            // The progress dialog is dismissed before the result is examined, so it closes on
            // every path, including failure.
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_ServiceRequests_NewResult") != null) {

                        String serviceCategories = soapObject.getProperty("Get_ServiceRequests_NewResult").toString();

                        concernCategories.clear();

                        Gson gson = new Gson();
                        Type userType = new TypeToken<ArrayList<ParentConcernCategoriesModelClass>>() {
                        }.getType();
                        // Gson replaces the list object, so the clear() above only empties the old
                        // list. The JSON must be an array of category objects.
                        concernCategories = gson.fromJson(serviceCategories, userType);

                        // The placeholder with id 0 is inserted at index 0 so that spinner
                        // positions line up with list indexes and onClick can reject an unselected
                        // category.
                        ParentConcernCategoriesModelClass allOptionSelect = new ParentConcernCategoriesModelClass();
                        allOptionSelect.setServiceName("-Select-");
                        allOptionSelect.setServiceRequestId(0);
                        concernCategories.add(0, allOptionSelect);

                        // The spinner shows each item using the model's toString.
                        ArrayAdapter<ParentConcernCategoriesModelClass> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.customlayout, concernCategories);

                        mConcernCategories.setAdapter(dataAdapter);
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Sends the concern and optional attachment to the server over SOAP, then shows the returned
     * message in a dialog.
     */
    public class SaveServiceTicketResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                String mFileBase64 = "";

                // fileName is non-empty only after getFileNameByPath accepted a file, so the
                // attachment is read only in that case; otherwise an empty Base64 string is sent.
                if (fileName.length() > 0) {

                    FileInputStream fileStream = new FileInputStream(
                            new File(filePath));
                    try {

                    int bytesAvailable = fileStream.available();

                    int maxBufferSize = 1024 * 1024;

                    // The whole available() count is read, in chunks of at most 1024 * 1024
                    // bytes.
                    int bufferSize = Math.min(bytesAvailable, maxBufferSize);

                    final byte[] bytes = new byte[bytesAvailable];

                    int offset = 0;
                    int read;
                    while (offset < bytes.length && (read = fileStream.read(bytes, offset,
                            Math.min(bufferSize, bytes.length - offset))) > 0) {
                        offset += read;
                    }

                    // Base64.DEFAULT inserts line breaks into the encoded text.
                    mFileBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);

                    System.out.println("mFileBase64::  " + mFileBase64);
                    } finally {
                        fileStream.close();
                    }
                }

                // All four saved ids must parse as integers; if any is null, the exception leaves
                // soapObject null and the user sees the failure alert.
                soapObject = SoapObjectProvider.SaveServiceTicket(getApplicationContext(),Integer.parseInt(userId),Integer.parseInt(studentEnrollmentId),Integer.parseInt(organisationId),Integer.parseInt(branchId),concernCategoryId,concernCategory,detailsOfConcern
                ,notifyUser,fileName,mFileBase64);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String args) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Save_ServiceTicket_NewResult") != null) {

                        String response = soapObject.getProperty("Save_ServiceTicket_NewResult").toString();

                        JSONObject jsonObject = new JSONObject(response);

                        // The response JSON must have an int "status" and a string "message"; if
                        // either is missing, the exception path shows a toast and closes the
                        // screen.
                        final int status = jsonObject.getInt("status");
                        String description = jsonObject.getString("message");

                        AlertDialog.Builder adb = new AlertDialog.Builder(SubmitParentConcernFormActivity.this);
                        adb.setMessage(description)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Only status 1 closes the form after OK; any other status
                                        // keeps the form and its input so the user can try again.
                                        // The dialog is not cancelable, so OK is the only way out.
                                        if (status == 1) {
                                            finish();
                                        }
                                    }

                                })
                                .setCancelable(false);

                        AlertDialog alertDialog = adb.create();
                        alertDialog.show();

                    } else {
                        Utility.showAlertDialog(SubmitParentConcernFormActivity.this);
                    }
                } else {
                    Utility.showAlertDialog(SubmitParentConcernFormActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Any parse failure closes the form, unlike a null result, which only shows the
                // alert.
                Toast.makeText(getApplicationContext(),
                        "Something went wrong, Try again",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }


}
