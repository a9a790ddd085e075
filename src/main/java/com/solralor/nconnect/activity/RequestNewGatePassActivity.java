/*
 * Gate pass request form: session ids and the parents' names come from shared preferences, and the
 * relationship spinner fills in the companion's name, relation text and a going-with code. The
 * date and time pickers write into one shared Calendar and the form fields. On save, the fields
 * are checked in order, connectivity is tested, and the RequestStudentGatePass task reformats the
 * dates and sends them with the form values through SoapObjectProvider. The server's message is
 * shown in a dialog whose OK closes the screen. A boolean flag decides which date field a date
 * pick fills, and another flag set after each pick can block saving.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class RequestNewGatePassActivity extends AppCompatActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    /**
     * Parsed from preference strings in init; each default is the field's current value, 0, turned
     * into text, so a missing key gives 0.
     */
    private int orgId, branchId, academicYearId, userId, studentEnrollmentId;
    private String enrollmentCode = "";
    /**
     * The order matters: spinner positions 0, 1 and 2 map to going-with codes 1, 2 and 3 in the
     * selection listener.
     */
    private String[] relationships = {"Father", "Mother", "Other"};
    private static final int CAMERA_CAPTURE = 1;
    /**
     * 1 means Father, 2 Mother and 3 Other; the starting 1 matches the spinner's first entry.
     */
    private int goingWith = 1;
    private String selectedRelationship = "", name = "", reason = "", time = "";
    /**
     * Cleared whenever the relationship changes, so a photo only belongs to the relationship
     * chosen when it was taken.
     */
    private String imageDataString = ""; //base64
    private ConnectivityManager conMgr;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private LinearLayout relationLl;
    private TimePickerDialog timePickerDialog;
    private DatePickerDialog dateDialog;
    /**
     * Both pickers read their starting values from this instance and write their results back into
     * it, so each dialog opens at the last chosen date or time.
     */
    private Calendar calendar = Calendar.getInstance();


    private Spinner mRelationship;
    private EditText mRelation;
    private EditText mName;
    private EditText mReason;
    private EditText mFromDateEt;
    private EditText mToDateEt;
    private EditText mTime;
    private ImageView mPhoto;
    private TextView mCapturePhoto;

    /**
     * Static handle used for the progress dialog, the date picker's fragment manager and the
     * generic failure alert.
     */
    public static Activity activity;
    /**
     * Comes from the "multiple_dates" intent extra; it switches between a single fixed date and an
     * editable from/to range.
     */
    boolean isSupportMultipleDates = false;
    String fromDateStr ="", toDateStr="";
    LinearLayout mToDateLl;
    /**
     * fromDate is set by the from-field click and cleared by the to-field click, and onDateSet
     * uses it to pick which field gets the chosen date.
     */
    boolean fromDate, toDate;
    /**
     * True when the from date is strictly after the to date; save refuses to send while it is set.
     */
    boolean dateComp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_new_gate_pass);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Student Gate Pass Entry");
        activity = this;
        context = getApplicationContext();
        init();
    }


    private void init() {

        Intent intent = getIntent();
        // Without the extra the flag keeps its false default, giving single-date mode.
        if(intent.hasExtra("multiple_dates")){
            isSupportMultipleDates = intent.getBooleanExtra("multiple_dates" , false);
        }

        final SharedPreferences mSharedPref = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        mProgressbar = new TransparentProgressDialog(RequestNewGatePassActivity.activity, R.drawable.spinner_loading_imag);

        // Integer.parseInt throws NumberFormatException if a stored value is not numeric, and
        // nothing here catches it.
        orgId = Integer.parseInt(mSharedPref.getString("orgnizationIdKey", orgId + ""));
        branchId = Integer.parseInt(mSharedPref.getString("BranchIdKey", branchId + ""));
        academicYearId = Integer.parseInt(mSharedPref.getString("AcademicyearIdKey", academicYearId + ""));
        userId = Integer.parseInt(mSharedPref.getString("UseridKey", userId + ""));
        enrollmentCode = mSharedPref.getString("EnrollmentCode", "");
        studentEnrollmentId = Integer.parseInt(mSharedPref.getString("studentEnrollmentIdKey", "0"));

        mToDateLl = (LinearLayout)findViewById(R.id.to_date_ll);
        TextView fromDateLabel = (TextView)findViewById(R.id.from_date_txv);
        relationLl = (LinearLayout) findViewById(R.id.relation_ll);
        // The free-text relation row stays hidden until "Other" is chosen in the spinner.
        relationLl.setVisibility(View.GONE);

        mPhoto = (ImageView) findViewById(R.id.img_pic);
        mCapturePhoto = (TextView) findViewById(R.id.txv_capture_photo);
        mRelationship = (Spinner) findViewById(R.id.spn_relationship);
        mRelation = (EditText) findViewById(R.id.edt_relation);
        mName = (EditText) findViewById(R.id.edt_name);
        mReason = (EditText) findViewById(R.id.edt_reason);
        mFromDateEt = (EditText) findViewById(R.id.edt_from_date);
        mToDateEt = (EditText) findViewById(R.id.edt_to_date);
        mTime = (EditText) findViewById(R.id.edt_time);

        mFromDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDate = true;
                createDateDialog();
            }
        });
        mToDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDate = false;
                toDate = true;
                createDateDialog();
            }
        });
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTimePickerDialog();
            }
        });

        // In single-date mode the to-date row is hidden and the from field is disabled, so the
        // date stays the one set at the end of init.
        if (isSupportMultipleDates){
            mToDateLl.setVisibility(View.VISIBLE);
            fromDateLabel.setText("From Date :");
            mFromDateEt.setEnabled(true);
        }else{
            mToDateLl.setVisibility(View.GONE);
            fromDateLabel.setText("Date :");
            mFromDateEt.setEnabled(false);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_dropdown_item, relationships);
        mRelationship.setAdapter(adapter);
        mRelationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 1 gives "Mother", fills the name from MotherNameKey, sets code
                // 2 and keeps the relation row hidden. "Other" blanks both the name and the
                // relationship, so the user must type them.
                selectedRelationship = relationships[position];
                imageDataString = "";
                if (selectedRelationship.equalsIgnoreCase("Father")) {
                    relationLl.setVisibility(View.GONE);
                    name = mSharedPref.getString("FatherNameKey", "");
                    goingWith = 1;
                } else if (selectedRelationship.equalsIgnoreCase("Mother")) {
                    relationLl.setVisibility(View.GONE);
                    name = mSharedPref.getString("MotherNameKey", "");
                    goingWith = 2;
                } else {
                    name = "";
                    selectedRelationship = "";
                    goingWith = 3;
                    mRelation.requestFocus();
                    relationLl.setVisibility(View.VISIBLE);
                }
                // The relation field holds the relationship even while its row is hidden, and save
                // reads the relationship from this field, not from the spinner.
                mRelation.setText(selectedRelationship);
                mName.setText(name);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both date fields start at the current day and the time at the current clock time, so a
        // single-date request works without opening any picker.
        calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        mFromDateEt.setText(simpleDateFormat.format(calendar.getTime()));
        mToDateEt.setText(simpleDateFormat.format(calendar.getTime()));

        // 12-hour pattern: hour 14, minute 5 shows as "02:05 PM"; this text is sent to the service
        // unchanged.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm a", Locale.US);
        mTime.setText(simpleDateFormat1.format(calendar.getTime()));
    }

    private void requestStudentGatePass() {
        // The request starts only if an active network exists and is both available and connected;
        // otherwise a toast is shown and nothing is sent.
        conMgr = (ConnectivityManager) context.getSystemService(RequestNewGatePassActivity.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new RequestStudentGatePass().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Only the time fields of the shared calendar change, so a date chosen earlier is kept.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm a", Locale.US);
        mTime.setText(simpleDateFormat1.format(calendar.getTime()));
    }

    /**
     * The minimum date is the current moment, so earlier days cannot be picked; the activity
     * itself receives the result through onDateSet.
     */
    public void createDateDialog() {
        dateDialog = DatePickerDialog.newInstance(RequestNewGatePassActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar minDate = Calendar.getInstance();
        dateDialog.setMinDate(minDate);
        dateDialog.setThemeDark(false);
        dateDialog.setAccentColor(ContextCompat.getColor(context, R.color.ColorPrimary));
        dateDialog.show(RequestNewGatePassActivity.activity.getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        // In range mode the fromDate flag picks the target field and is then cleared; in single
        // mode the from field is always written.
        if (isSupportMultipleDates){
            if (fromDate){
                mFromDateEt.setText(simpleDateFormat.format(calendar.getTime()));
                fromDate = false;
            }else {
                mToDateEt.setText(simpleDateFormat.format(calendar.getTime()));
                toDate = false;
            }
        }else {
            mFromDateEt.setText(simpleDateFormat.format(calendar.getTime()));
        }

        // After every pick in range mode both fields are parsed again and dateComp is set only
        // when from is after to, so equal dates are allowed. Example: from the 10th and to the 8th
        // of a month sets it. A parse failure leaves it false, because it is reset before parsing.
        try {
            if (isSupportMultipleDates) {
                dateComp = false;
                boolean flag;
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                Date d1 = dateFormat.parse(mFromDateEt.getText().toString().trim());
                Date d2 = dateFormat.parse(mToDateEt.getText().toString().trim());
                flag = d1.before(d2);
                if (d1.after(d2)) {
                    dateComp = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createTimePickerDialog() {
        // The final true asks the picker for 24-hour mode, although the field shows the result in
        // 12-hour form.
        timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), true);
        timePickerDialog.show(this.getFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for CAMERA_CAPTURE is handled. The small bitmap in the "data"
        // extra is PNG-compressed, Base64-encoded into imageDataString, then decoded back for
        // display. Any exception, such as missing extras, is printed and the old image stays.
        if (resultCode == RESULT_OK && requestCode == CAMERA_CAPTURE) {
            try {
                Bitmap thePic = (Bitmap) data.getExtras().getParcelable("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                thePic.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byte_arr = stream.toByteArray();
                imageDataString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                mPhoto.setImageResource(android.R.color.transparent);
                mPhoto.setBackgroundResource(android.R.color.transparent);
                // A non-empty encoding shows the photo and hides the capture prompt; otherwise the
                // placeholder picture and the prompt return.
                if (imageDataString.length() > 0 && !imageDataString.equalsIgnoreCase("null")) {
                    byte[] decodedString = Base64.decode(imageDataString, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    mPhoto.setImageBitmap(decodedByte);
                    mCapturePhoto.setVisibility(View.GONE);
                } else {
                    mPhoto.setImageResource(R.drawable.nopicture);
                    mCapturePhoto.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any click routed to the activity itself opens the camera; if no app handles image capture,
     * ActivityNotFoundException is caught and a toast is shown instead.
     */
    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, CAMERA_CAPTURE);
        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast.makeText(context, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Relationship, name, reason, from date and time must all be non-empty; the to date is
            // not checked because single mode never sends it. In range mode dateComp can still
            // block the request.
            case R.id.save_activity:
                selectedRelationship = mRelation.getText().toString().trim();
                name = mName.getText().toString().trim();
                reason = mReason.getText().toString().trim();
                fromDateStr = mFromDateEt.getText().toString().trim();
                time = mTime.getText().toString().trim();
                toDateStr = mToDateEt.getText().toString().trim();

                if (selectedRelationship.length() > 0 && name.length() > 0 &&
                        reason.length() > 0 && fromDateStr.length() > 0 && time.length() > 0) {
                    if (isSupportMultipleDates){
                        if (!dateComp){
                            requestStudentGatePass();
                        }else {
                            Toast.makeText(getApplicationContext(), "Invalid Date Range Selection!", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        requestStudentGatePass();
                    }
                }else if (selectedRelationship.length() == 0) {
                    Toast.makeText(context, "Enter relation", Toast.LENGTH_SHORT).show();
                }else if (name.length() == 0) {
                    Toast.makeText(context, "Enter name", Toast.LENGTH_SHORT).show();
                } else if (reason.length() == 0) {
                    Toast.makeText(context, "Enter reason", Toast.LENGTH_SHORT).show();
                } else if (fromDateStr.length() == 0) {
                    Toast.makeText(context, "Enter date", Toast.LENGTH_SHORT).show();
                } else if (time.length() == 0) {
                    Toast.makeText(context, "Enter time", Toast.LENGTH_SHORT).show();
                }
                break;
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onStop() {
        // Dismissed here so the progress dialog is not left showing after the activity stops being
        // visible.
        if ((mProgressbar != null) && (mProgressbar.isShowing()))
            mProgressbar.dismiss();
        super.onStop();
    }

    /**
     * The progress dialog is shown before the call, the SOAP request is built and sent off the
     * main thread, and the outcome is shown on the main thread afterwards.
     */
    public class RequestStudentGatePass extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the call throws,
         * which leads to the generic alert.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            try {
                mProgressbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // The flag is 1 only when the from and to texts differ. Dates go from the display
                // pattern to "MM/dd/yyyy" through the Date(String) parser, so "dd MMM yyyy" text
                // becomes month/day/year.
                int fromAndToDateFlag = 0;
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

                if (isSupportMultipleDates){
                    fromAndToDateFlag = !fromDateStr.equalsIgnoreCase(toDateStr) ? 1 : 0;
                    toDateStr = dateFormat.format(new Date(toDateStr));
                }else {
                    // Single-date mode sends an empty to date and flag 0.
                    toDateStr = "";
                }

                // The from date is reformatted the same way; the time is sent as the displayed
                // 12-hour text, together with the other form values and the going-with code.
                soapObject = SoapObjectProvider.requestStudentGatePass(context, studentEnrollmentId,
                        academicYearId, userId, enrollmentCode,
                        dateFormat.format(new Date(fromDateStr)) , time, reason, selectedRelationship, name, goingWith  , fromAndToDateFlag , toDateStr);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The task's result is unused; the response travels through soapObject instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is closed first, so it never covers the result or failure
            // dialog.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    // If the result property is present, its text is shown in a dialog that cannot
                    // be dismissed by tapping outside, and OK finishes the activity. A missing
                    // property shows the generic alert, and exceptions from getProperty are only
                    // printed.
                    if (soapObject.getProperty("Request_StudentGatePassResult") != null) {
                        String resultStr = soapObject.getProperty("Request_StudentGatePassResult").toString();
                        AlertDialog.Builder builder = new AlertDialog.Builder(RequestNewGatePassActivity.this);
                        builder.setMessage(resultStr).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            @SuppressLint("NewApi")
                            public void onClick(DialogInterface dialog, int id) {
                                RequestNewGatePassActivity.this.finish();
                            }

                        }).setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        Utility.showAlertDialog(RequestNewGatePassActivity.activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null response, from a thrown call or a failed request, also ends in the
                // generic alert from Utility.
                Utility.showAlertDialog(RequestNewGatePassActivity.activity);
            }
        }
    }

}
