/*
 * Shows one month of a student's attendance as a table with one text column followed by tick,
 * cross or dash icons. onCreate reads the student IDs from shared preferences and the month from
 * the intent extras, then checks the network and starts GetStudentAttendanceByMonthResult. Its
 * background step fetches a SoapObject. The UI-thread step parses the JSON held in that object and
 * builds a fresh TableLayout from the small cell factory methods at the end of the class. The font
 * must be loaded and setUpIds must run before the fetch starts, because the cells use the font and
 * onPreExecute shows the progress dialog.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Every call here runs on the main thread except doInBackground, which only writes the task's
 * soapObject field.
 */
public class DetailAttendanceActivity extends AppCompatActivity {
    TextView nodata;
    String date, monthName;
    /**
     * These are stored as strings and parsed to int only when the request is built in
     * doInBackground.
     */
    String mStudentEnrollmentID, mAcadamicYearId, mUserId, mClassId;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    public String TAG = DetailAttendanceActivity.class.getName();
    private TransparentProgressDialog mProgressbar;
    private TableLayout mAttendanceTable;
    private AppCompatActivity myActivity;
    private ConnectivityManager conMgr;
    private Typeface fontMuseo;
    /**
     * Both come unchanged from the intent extras and are passed straight to the service call.
     */
    int monthId,yearId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Each read falls back to the field's current value, which is still null here, so a
        // missing key leaves the field null; Integer.parseInt(null) then throws inside
        // doInBackground and the user sees the alert path.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);

        // getExtras() must be non-null, so the launching intent has to carry extras; a missing
        // MonthID or YearId int extra reads as 0.
        monthName = getIntent().getExtras().getString("MonthName");
        monthId = getIntent().getExtras().getInt("MonthID");
        yearId = getIntent().getExtras().getInt("YearId");
        getSupportActionBar().setTitle(monthName);
        // This is loaded before setUpIds because setUpIds applies it to the no-data label, and
        // getElementTextView uses it for every data cell.
        fontMuseo = Typeface.createFromAsset(getAssets(), "Calibri.ttf");


        setUpIds();
        // This runs after setUpIds because the task's onPreExecute calls mProgressbar.show().
        getStudentAttendanceByMonth();
    }

    private void getStudentAttendanceByMonth() {
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // With no usable connection only a toast appears, no request is made, and the screen stays
        // blank because nodata is still hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentAttendanceByMonthResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // Each successful load nests a new inner table inside it.
        mAttendanceTable = (TableLayout) findViewById(R.id.tl_daily_attendance);
        nodata = (TextView) findViewById(R.id.nodata_text);
        nodata.setVisibility(View.GONE);
        nodata.setTypeface(fontMuseo);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back button.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the background, so the analytics
        // event fires more than once per visit.
        String mUserName = mSharedPref.getString("usernamekey","");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUserName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DETAIL_ATTENDANCE", bundle);
    }

    /**
     * The result travels through the soapObject field rather than the AsyncTask return value;
     * doInBackground always returns null.
     */
    public class GetStudentAttendanceByMonthResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Any failure, whether network or NumberFormatException from a null or non-numeric
                // ID, is only printed, so soapObject stays null and onPostExecute takes the alert
                // branch.
                soapObject = SoapObjectProvider.GetStudentAttendanceByMonth(getApplicationContext(),Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mAcadamicYearId),monthId,yearId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before any parsing, so every outcome below, including
            // finish(), leaves it hidden.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GetStudentAttendanceByMonth_NewResult") != null) {
                        String string = soapObject.getProperty("GetStudentAttendanceByMonth_NewResult").toString();
                        try {
                            JSONObject jobj = new JSONObject(string);
                            JSONArray jsonArray = jobj.getJSONArray("Attendance");

                            // An empty Attendance array swaps in the no-data label and hides the
                            // table instead of drawing a header with no rows.
                            if (jsonArray.length() > 0) {
                                nodata.setVisibility(View.GONE);
                                mAttendanceTable.setVisibility(View.VISIBLE);
                                // Clearing first stops a second successful load from stacking a
                                // second table under the first.
                                mAttendanceTable.removeAllViews();

                                // The comma-separated names serve both as header text and as keys
                                // into each row object. For example, "Date,Morning,Afternoon"
                                // gives one text column and two icon columns, and every cell looks
                                // up jo.getString of its column name.
                                String[] columns = jobj.getString("Columns").split(",");

                                // The header cells and body cells all get weight 1 with zero
                                // width, so every column takes an equal share of the row width and
                                // headers line up with the body.
                                TableLayout mTable = new TableLayout(DetailAttendanceActivity.this);
                                TableRow mFirstRow = new TableRow(DetailAttendanceActivity.this);
                                for (int i = 0; i < columns.length; i++) {
                                    mFirstRow.addView(getHeaderElementTextView(columns[i], 1));
                                }

                                mFirstRow.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
                                mTable.addView(mFirstRow);

                                for (int row = 0; row < jsonArray.length(); row++) {

                                    JSONObject jo = jsonArray.getJSONObject(row);

                                    TableRow mDataRow = new TableRow(DetailAttendanceActivity.this);

                                    for (int c = 0; c < columns.length; c++) {
                                        // Only the first column is shown as text; a row missing
                                        // that key gets an empty cell, so the row keeps its column
                                        // count.
                                        if (c == 0) {
                                            TextView mTextView;
                                            String mCellData = "";
                                            if (jo.has(columns[c]))
                                                mCellData = jo.getString(columns[c]);
                                            mTextView = getElementTextView(mCellData);
                                            mDataRow.addView(mTextView);
                                        } else {
                                            ImageView v;
                                            RelativeLayout rl = getElementRelativeLayout();
                                            String mCellData = "";
                                            if (jo.has(columns[c]))
                                                mCellData = jo.getString(columns[c]);

                                            // Matching is by substring, and "Present" is tested
                                            // first, so a value containing both words gets the
                                            // tick. Any other value, or a missing key (empty
                                            // string), gets the dash.
                                            if (mCellData != null && mCellData.contains("Present")) {
                                                v = getElementImageView(R.drawable.ic_action_right);
                                            } else if (mCellData != null && mCellData.contains("Absent")) {
                                                v = getElementImageView(R.drawable.ic_action_wrong);
                                            } else {
                                                v = getElementImageView(R.drawable.ic_action_dash);
                                            }
                                            rl.addView(v);
                                            mDataRow.addView(rl);
                                        }
                                    }
                                    mTable.addView(mDataRow);
                                }
                                mAttendanceTable.addView(mTable);
                            } else {
                                nodata.setVisibility(View.VISIBLE);
                                mAttendanceTable.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Utility.showAlertDialog(DetailAttendanceActivity.this);

                    }
                } else {
                    Utility.showAlertDialog(DetailAttendanceActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();

            }
        }
    }

    /**
     * A width of 0 with a weight lets the TableRow divide the width by weight. The only caller
     * passes 1, matching the body cells.
     */
    TextView getHeaderElementTextView(String text, float weight) {
        TextView mTextView = new TextView(this);
        mTextView.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
        mTextView.setText(text);
        mTextView.setTextSize(16);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTypeface(Typeface.SERIF);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setBackgroundResource(R.drawable.border);
        mTextView.setPadding(5, 7, 5, 7);
        return mTextView;
    }

    /**
     * This uses the same zero width and weight 1 as the header, so the text column stays aligned
     * with its header cell.
     */
    TextView getElementTextView(String text) {
        TextView mTextView = new TextView(this);
        mTextView.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTextView.setText(text);
        mTextView.setTextSize(14);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setTypeface(fontMuseo);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(5, 10, 5, 10);
        mTextView.setBackgroundResource(R.drawable.border);

        return mTextView;
    }

    /**
     * The icon is set as the view's background, and the view is sized by WRAP_CONTENT inside the
     * wrapper from getElementRelativeLayout.
     */
    ImageView getElementImageView(int resourceId) {
        ImageView image = new ImageView(this);
        image.setLayoutParams(new TableRow.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        image.setMaxHeight(10);
        image.setMaxWidth(10);
        image.setPadding(5, 7, 5, 7);
        image.setBackgroundResource(resourceId);
        return image;
    }
    /**
     * This wrapper takes the column's equal share of width, and its CENTER gravity keeps the icon
     * centred in the cell.
     */
    RelativeLayout getElementRelativeLayout() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        relativeLayout.setPadding(5, 10, 5, 10);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.setBackgroundResource(R.drawable.border);
        return relativeLayout;
    }

}
