/*
 * Lets the user choose a period for a student's daily log and opens the log page for it in
 * WebViewActivity. The spinner sets the period code selType and the isToday flag. The week field
 * opens a date picker, and getWeekDate turns the picked date into a Sunday-to-Saturday range kept
 * in fromDateStr and toDateStr. The button calls loadData, which builds the URL from the period
 * code, the date range and the stored student GUID. For a period that needs dates, a date must be
 * picked before loading; otherwise loadData opens the picker instead.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.WebViewActivity;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class StudentDailyLogFragment extends Fragment implements com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener {

   Context context;
    private Activity activity;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String mUserId, mStudentEnrollmentID, mAcademicYearId, mOrganizationId,mBranchID="",mStudentGuId ="";
    private TransparentProgressDialog mProgressbar;
    Spinner selSp;
   Button mShowLogBt;
   EditText mWeekDayEt;
    /**
     * mCal holds the date from the picker and is moved by getWeekDate onto the week's Sunday and
     * then its Saturday.
     */
    Calendar calendar,mCal;
    LinearLayout mWeekLl;
    EditText mDateRangEt;
    /**
     * Null until a date is first picked, which loadData uses to decide whether to open the picker.
     */
    String fromDateStr, toDateStr;
    DatePickerDialog dateDialog;
    /**
     * Starts at 1 until the spinner reports a selection; the value is sent as SelectWeeek in the
     * URL.
     */
    int selType = 1;
    boolean isToday = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_daily_log, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        this.activity = getActivity();
        this.context = this.activity.getApplicationContext();
        this.mSharedPref = this.context.getSharedPreferences("", Context.MODE_PRIVATE);
        this.mEditor = this.mSharedPref.edit();
        // Each default is the field's own value, so fields without a preset value stay null when
        // the key is missing.
        this.mUserId = this.mSharedPref.getString("UseridKey", this.mUserId);
        this.mStudentEnrollmentID = this.mSharedPref.getString("studentEnrollmentIdKey", this.mStudentEnrollmentID);
        this.mAcademicYearId = this.mSharedPref.getString("AcademicyearIdKey", this.mAcademicYearId);
        this.mOrganizationId = this.mSharedPref.getString("orgnizationIdKey", this.mOrganizationId);
        this.mBranchID = this.mSharedPref.getString("BranchIdKey", this.mBranchID);
        this.mStudentGuId = this.mSharedPref.getString("StudentGUID", this.mStudentGuId);

        setUpIds();
    }

    private void setUpIds() {

        selSp = (Spinner) getView().findViewById(R.id.sel_sp);
        mShowLogBt = (Button) getView().findViewById(R.id.show_log_bt);
        mWeekDayEt = (EditText) getView().findViewById(R.id.edt_week_day);
        mShowLogBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               loadData();
            }
        });

        mProgressbar = new TransparentProgressDialog(this.activity, R.drawable.spinner_loading_imag);

        mWeekLl = (LinearLayout) getView().findViewById(R.id.week_range_ll);
        // Same view id as mWeekDayEt, so both fields refer to one EditText, the tappable week
        // range.
        mDateRangEt = (EditText) getView().findViewById(R.id.edt_week_day);
        mDateRangEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDateDialog();
            }
        });

        selSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The week row is hidden first and shown again only for position 3.
                mWeekLl.setVisibility(View.GONE);

                // Position 0 sends period 3 with today as both ends of the range. Position 3 sends
                // period 3 with a picked week. Any position beyond 3 leaves 0, which loadData
                // treats like period 3 and asks for a date.
                selType = 0;
                isToday = false;
                if (i == 0)
                {
                    selType = 3;
                    isToday = true;
                }
                else if (i == 1)
                    selType = 1;
                else if (i == 2)
                    selType = 2;
                else if (i == 3)
                {
                    selType = 3;
                    mWeekLl.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void loadData() {
        // The range sent is worked out in these copies, so the week picked and shown in the field
        // stays for a later week load.
        String fromDateStr = this.fromDateStr, toDateStr = this.toDateStr;

        // Periods 1 and 2 send an empty date parameter.
        if (selType == 1)
        {
            fromDateStr = "";
            toDateStr = "";
        }
        else if (selType == 2)
        {
            fromDateStr = "";
            toDateStr = "";
        }

        if (isToday) {
            // For today, both ends get the current date, e.g. "05 Mar 2023" becomes
            // "05%20Mar%202023-05%20Mar%202023" below.
            if (selType == 3)
            {
                calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                fromDateStr = simpleDateFormat.format(calendar.getTime());
                toDateStr = simpleDateFormat.format(calendar.getTime());
            }
        }

        String clippingDesLink = "";
        if (!isToday)
        {
            if (selType == 1 || selType == 2)
                clippingDesLink = "";
        }
        else if (selType == 1 || selType == 2)
            clippingDesLink = "";

        String daclippingDesLink = "";

        // For period 3 the range is sent as "from-to" with spaces encoded as %20, for example
        // "05%20Mar%202023-11%20Mar%202023". If period 3 is picked and no date has been set,
        // the date picker opens instead.
        if (selType != 1 && selType != 2 && fromDateStr == null) {
            createDateDialog();
            return;
        }
        if (selType != 1 && selType != 2)
            daclippingDesLink = (fromDateStr.replaceAll(" ", "%20") + "-" + toDateStr.replaceAll(" ", "%20"));

        // For period 1 the query reads "SelectWeeek=1&date=&STUGUID=" followed by the GUID,
        // appended to the stored DatabaseURL, or to an empty base when none is stored.
        String  mUrl = this.mSharedPref.getString("DatabaseURL", "") + "/Signin/StudentDailyLog_App?SelectWeeek=" + this.selType + "&date=" + daclippingDesLink + "&STUGUID="+ this.mStudentGuId;
        // The URL, a fixed title and a download flag go to WebViewActivity as extras.
        Intent intent = new Intent(this.context, WebViewActivity.class);
        intent.putExtra("URL", mUrl);
        intent.putExtra("Title", "Student Daily Log");
        intent.putExtra("isDownload", true);
        startActivity(intent);
    }

    void getWeekDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        Log.e("", "Sel Date====="+ dateFormat.format(mCal.getTime()));

        // Step back to the Sunday on or before the picked date, whatever the locale's first day of
        // the week is.
        mCal.add(Calendar.DATE, Calendar.SUNDAY - mCal.get(Calendar.DAY_OF_WEEK));
        String startDate = dateFormat.format(mCal.getTime());
        // Six days after the Sunday is the Saturday; for a picked Wednesday, DAY_OF_WEEK 4 first
        // moves it 1 - 4 = -3 days and then +6, so mCal ends on the Saturday.
        mCal.add(Calendar.DATE, 6);
        String endDate = dateFormat.format(mCal.getTime());
        Log.e("startDate ", "=======" + startDate);
        Log.e("startDate", "======" + endDate);
        // Stored in the fields so the copies in loadData use this week on the next button press.
        fromDateStr = startDate;
        toDateStr = endDate;
        // The field shows the range with " - ", while the URL joins the ends with a bare "-".
        this.mDateRangEt.setText(startDate + " - " + endDate);
    }

    public void createDateDialog()
    {
        // A fresh calendar makes the picker open on today, and onDateSet later writes the chosen
        // date into this same instance.
        this.mCal = Calendar.getInstance();
        this.dateDialog = DatePickerDialog.newInstance(this, this.mCal.get(Calendar.YEAR), this.mCal.get(Calendar.MONTH), this.mCal.get(Calendar.DAY_OF_MONTH));
        this.dateDialog.setThemeDark(false);
        this.dateDialog.setAccentColor(ContextCompat.getColor(this.context, R.color.ColorPrimary));
        // Shown through the activity's framework FragmentManager, not the support one this
        // fragment belongs to.
        this.dateDialog.show(this.activity.getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear arrives zero-based, matching Calendar.MONTH, so it is stored unchanged.
        this.mCal.set(Calendar.YEAR, year);
        this.mCal.set(Calendar.MONTH, monthOfYear);
        this.mCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Every pick recomputes the week and overwrites the previous range.
        getWeekDate();
    }
}
