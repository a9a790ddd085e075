/*
 * Shows one month's attendance on a calendar widget, colouring each day by its status and showing
 * totals for absent, present, not-given and holiday days. onCreate reads IDs from preferences and
 * the month, year and working-day total from the intent, moves the calendar to that month, clears
 * existing marks, blocks touches and starts the fetch. On the UI thread, the task turns the JSON
 * rows into DetailAttendanceModel objects in attendanceModelArrayList. displayAbsentCalendar then
 * recolours the dates and recomputes the totals from that list. The list and the total fields are
 * only touched on the main thread.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.DetailAttendanceModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

public class DetailAttendanceCalendarActivity extends AppCompatActivity {
    private static final String TAG = "com.solralor.nconnect.activity.DetailAttendanceCalendarActivity";
    TextView mMonthYear;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String mStudentEnrollmentID, mAcadamicYearId, mUserId, mClassId;
    private ExpCalendarView expCalendarView;
    Calendar calendar;
    String date, monthName;
    int monthId, yearId;
    private TransparentProgressDialog mProgressbar;
    private AppCompatActivity myActivity;
    private ConnectivityManager conMgr;
    private Typeface fontMuseo;
    /**
     * onPostExecute clears this before refilling it, so it only ever holds the rows from the
     * latest successful response.
     */
    private ArrayList<DetailAttendanceModel> attendanceModelArrayList = new ArrayList<>();
    TextView totalAbsentDaysTv, totalWorkingDaysTv, totalPresentDaysTv, totalNGDaysTv, totalHolidaysTv;
    /**
     * These are doubles, so the labels strip ".0". For example, 4.0 becomes "Total Absents : 4".
     * totalWorkingDays is taken only from the intent and is never counted here.
     */
    double totalWorkingDays, totalAbsents, totalPresentDays, totalNGs, totalHolidays;
    FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_daily_calendar_details);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        calendar = Calendar.getInstance();
        myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // Missing keys leave these null, because the field is its own default. Parsing them in
        // doInBackground then fails, and the alert branch runs.
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);

        monthName = getIntent().getExtras().getString("MonthName");
        monthId = getIntent().getExtras().getInt("MonthID");
        yearId = getIntent().getExtras().getInt("YearId");
        // The default is the field's current value, 0.0, so an intent without TotalWorkingDays
        // shows zero working days.
        totalWorkingDays = getIntent().getDoubleExtra("TotalWorkingDays", totalWorkingDays);

        String[] monthYear = monthName.split("-", 2);

        getSupportActionBar().setTitle(monthName);
        fontMuseo = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        LinearLayout llTop = (LinearLayout) findViewById(R.id.ll_top);
        llTop.setEnabled(false);
        calendar.set(Calendar.MONTH, 1);
        calendar.set(Calendar.YEAR, yearId);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.YEAR, 1);

        mMonthYear = (TextView) findViewById(R.id.txv_month_year);
        expCalendarView = (ExpCalendarView) findViewById(R.id.calendar_exp);
        // The view is moved to the month and year from the intent. Every markDate below uses the
        // same yearId and monthId, so marks land in the month on screen.
        expCalendarView.travelTo(new DateData(yearId, monthId, 5));

        totalAbsentDaysTv = (TextView) findViewById(R.id.totalabsntds);
        totalWorkingDaysTv = (TextView) findViewById(R.id.totalwrkds);
        totalPresentDaysTv = (TextView) findViewById(R.id.totalprsntds);
        totalNGDaysTv = (TextView) findViewById(R.id.totalngds);
        totalHolidaysTv = (TextView) findViewById(R.id.totalholids);

        // Any marks the view already holds are cleared before data arrives, so only this month's
        // statuses are shown.
        unMarkAllDates();

        // The calendar is display-only; swallow all touches.
        expCalendarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mMonthYear.setText(monthName);
        // The dialog is created before the fetch because onPreExecute shows it immediately.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        getStudentAttendanceByMonth();

    }

    private void getStudentAttendanceByMonth() {
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentAttendanceByMonthResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The four counters restart at zero on each call, so a repeated load does not double-count.
     * Working days are excluded because they come from the intent.
     */
    private void displayAbsentCalendar() {

        unMarkAllDates();

        totalPresentDays = 0;
        totalAbsents = 0;
        totalNGs = 0;
        totalHolidays = 0;

        // Mark style 1 paints the day's background.
        for (int j = 0; j < attendanceModelArrayList.size(); j++) {
            DetailAttendanceModel item = attendanceModelArrayList.get(j);
            if (item.getMorning().equalsIgnoreCase("AB")) {
                String[] ingredients = item.getDate().split(" ", 3);
                expCalendarView.setMarkedStyle(1, getResources().getColor(R.color.holiday_color));
                // If Date is empty or does not start with a number, parseInt throws here. The call
                // is inside onPostExecute's outer catch, so the screen shows a toast and finishes.
                expCalendarView.markDate(new DateData(yearId, monthId, Integer.parseInt(ingredients[0])));
                totalAbsents++;
            } else if (item.getMorning().equalsIgnoreCase("W")) {
                String[] ingredients = item.getDate().split(" ", 3);
                expCalendarView.setMarkedStyle(1, getResources().getColor(R.color.yellow_lite));
                expCalendarView.markDate(new DateData(yearId, monthId, Integer.parseInt(ingredients[0])));
            } else if (item.getMorning().equalsIgnoreCase("H")) {
                String[] ingredients = item.getDate().split(" ", 3);
                expCalendarView.setMarkedStyle(1, getResources().getColor(R.color.military_color));
                expCalendarView.markDate(new DateData(yearId, monthId, Integer.parseInt(ingredients[0])));
                totalHolidays += 1;
            } else if (item.getMorning().equalsIgnoreCase("NG")) {
                String[] ingredients = item.getDate().split(" ", 3);
                expCalendarView.setMarkedStyle(1, getResources().getColor(R.color.border_clr));
                expCalendarView.markDate(new DateData(yearId, monthId, Integer.parseInt(ingredients[0])));
                totalNGs += 1;
            } else {
                totalPresentDays += 1;
            }
        }

        totalAbsentDaysTv.setText("Total Absents : " + String.valueOf(totalAbsents).replace(".0", ""));
        totalWorkingDaysTv.setText("Total Working Days : " + String.valueOf(totalWorkingDays).replace(".0", ""));
        totalPresentDaysTv.setText("Total Present Days : " + String.valueOf(totalPresentDays).replace(".0", ""));
        totalNGDaysTv.setText("Not Given Days : " + String.valueOf(totalNGs).replace(".0", ""));
        totalHolidaysTv.setText("Total Holidays : " + String.valueOf(totalHolidays).replace(".0", ""));
    }

    /**
     * Each date reported by the view's marked-date set is unmarked, leaving the calendar
     * uncoloured before a new pass.
     */
    private void unMarkAllDates() {
        List<DateData> holidayData = expCalendarView.getMarkedDates().getAll();
        for (int i = 0; i < holidayData.size(); i++) {
            expCalendarView.unMarkDate(holidayData.get(i));
        }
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
        // This logs a separate analytics event name from the table screen, and it fires again on
        // every resume.
        String mUserName = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUserName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DETAIL_ATTENDANCE_CALENDAR", bundle);
    }

    /**
     * This task follows the same pattern as the table screen: the result is carried in soapObject,
     * and doInBackground always returns null.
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

                // Network errors and ID parse failures are only printed; soapObject stays null,
                // and the alert dialog is shown afterwards.
                soapObject = SoapObjectProvider.GetStudentAttendanceByMonth(getApplicationContext(), Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mAcadamicYearId), monthId, yearId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before parsing, so it is hidden whatever happens next.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // This response is read under a different property name from the one the table
                    // screen uses.
                    if (soapObject.getProperty("GetStudentAttendanceByMonth_DayStatusResult") != null) {
                        String string = soapObject.getProperty("GetStudentAttendanceByMonth_DayStatusResult").toString();
                        try {
                            JSONObject jobj = new JSONObject(string);
                            JSONArray jsonArray = jobj.getJSONArray("Attendance");

                            // An empty Attendance array leaves the calendar unmarked and the total
                            // labels unchanged; no no-data message is shown.
                            if (jsonArray.length() > 0) {

                                String[] columns = jobj.getString("Columns").split(",");
                                attendanceModelArrayList.clear();
                                for (int row = 0; row < jsonArray.length(); row++) {
                                    JSONObject jo = jsonArray.getJSONObject(row);
                                    DetailAttendanceModel model = new DetailAttendanceModel();
                                    String date = "", morning = "";
                                    // Rows are read by the fixed keys Date and Morning. A missing
                                    // key becomes an empty string, which counts as present for
                                    // Morning but fails the day parse if the status is marked.
                                    if (jo.has("Date")) {
                                        date = jo.getString("Date");
                                    }
                                    if (jo.has("Morning")) {
                                        morning = jo.getString("Morning");
                                    }
                                    model.setDate(date);
                                    model.setMorning(morning);

                                    attendanceModelArrayList.add(model);
                                }
                                // This runs once, after the whole list is built, so the counts
                                // cover every row.
                                displayAbsentCalendar();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Utility.showAlertDialog(DetailAttendanceCalendarActivity.this);

                    }
                } else {
                    Utility.showAlertDialog(DetailAttendanceCalendarActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();

            }
        }
    }
}
