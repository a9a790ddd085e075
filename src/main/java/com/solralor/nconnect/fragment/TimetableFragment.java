/*
 * Shows a student's weekly timetable as one scrollable tab per weekday, linked to a pager of
 * per-day pages. When the activity is created it reads the enrollment id, academic year and class
 * teacher from shared preferences, links the tabs to the pager, checks connectivity and starts a
 * background SOAP request. The JSON reply has two parts. Its weekday list builds the tabs and the
 * pager adapter. Its period rows are stored in preferences as JSON, with a header row first.
 * Today's weekday tab is selected when it is present, and a progress dialog covers the request
 * until it ends or the fragment stops.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.TimetableViewPagerAdapter;
import com.solralor.nconnect.model.TimeTableDayModelClass;
import com.solralor.nconnect.model.TimeTableModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class TimetableFragment extends Fragment {
    public static final String TAG = TimetableFragment.class.getName();
    /**
     * Static, so every instance shares this handle, and it is reassigned each time
     * onActivityCreated runs.
     */
    public static SharedPreferences mSharedPref;
    private ConnectivityManager conMgr;

    Context context;
    Activity activity;
    TextView clsTEacherTxt;
    private RelativeLayout tapBt;
    private Typeface timesFontMuseo;
    TabLayout tabLayout;
    ViewPager viewPager;
    private TransparentProgressDialog mProgressbar;

    /**
     * The "0" defaults stay when a preference key is absent, and the two ids are later parsed as
     * ints for the request.
     */
    String studentEnrollmentId = "0", BranchSectionID = "0", academicYearId = "0", clsTeacher;
    SharedPreferences.Editor mEditor;
    String MonthYear, twps, pwps, percentages;

    public TimetableFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up later in SetUpUI, because getView only returns this layout after
        // onCreateView has returned.
        return inflater.inflate(R.layout.fragment_timetable, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        // Needed so onCreateOptionsMenu is called, which hides the search item on this screen.
        setHasOptionsMenu(true);
        timesFontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Each read passes the field's current value as the default, so a missing key leaves it
        // unchanged.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        BranchSectionID = mSharedPref.getString("BranchSectionIDKey", BranchSectionID);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        clsTeacher = mSharedPref.getString("ClassTeacherNameKey", clsTeacher);

        MonthYear = mSharedPref.getString("MonthYear", MonthYear);
        twps = mSharedPref.getString("twps", twps);
        pwps = mSharedPref.getString("pwps", pwps);
        percentages = mSharedPref.getString("percentages", percentages);

        // SetUpUI must run first: the task shows mProgressbar and fills tabLayout and viewPager,
        // which are only created there.
        SetUpUI();
        loadTimeTableData();
    }

    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);

        clsTEacherTxt = this.getView().findViewById(R.id.cls_teacher);
        tapBt = this.getView().findViewById(R.id.tapBt);
        tapBt.setVisibility(View.GONE);
        clsTEacherTxt.setText("Class Teacher  : " + clsTeacher);
        clsTEacherTxt.setTypeface(timesFontMuseo);

        tabLayout = (TabLayout) this.getView().findViewById(R.id.tabs);
        viewPager = (ViewPager) this.getView().findViewById(R.id.pager);

        // Together with the tab listener below this syncs both ways: swipes move the tab
        // indicator, and tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void loadTimeTableData() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request starts only when there is an active network that is both available and
        // connected; otherwise only a toast appears and no dialog is shown.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTimeTableResult().execute();
        } else {
            Toast.makeText(context,
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the page event is logged each time the fragment returns to the
        // foreground, with the stored username or an empty name.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_TIMETABLE", bundle);
    }

    /**
     * The generic result types are not used for data; the reply is passed from doInBackground to
     * onPostExecute through the soapObject field.
     */
    public class GetTimeTableResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strUrl) {
            try {
                // Any failure, including a non-numeric id, is caught here and leaves soapObject
                // null, which onPostExecute treats as failure and answers with an alert.
                soapObject = SoapObjectProvider.Timetable(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String returnResult) {
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_StudentTimeTable_NewResult") != null) {
                        String response = soapObject.getProperty("Get_StudentTimeTable_NewResult").toString();
                        try {
                            // The reply holds "WeekDayNames", read as text and deserialized by
                            // Gson into day models, and a "data" array of period rows.
                            JSONObject jsonObject = new JSONObject(response);

                            //Weekdays from DB
                            String WeekDayNames = jsonObject.getString("WeekDayNames");
                            Gson gson = new Gson();
                            ArrayList<TimeTableDayModelClass> weekDaysModel = new ArrayList<TimeTableDayModelClass>();
                            weekDaysModel = gson.fromJson(WeekDayNames, new TypeToken<ArrayList<TimeTableDayModelClass>>() {
                            }.getType());

                            //SubjectTmetable of all week days
                            JSONArray jArr = jsonObject.getJSONArray("data");
                            ArrayList<TimeTableModelClass> arrayList = new ArrayList<>();
                            //Add Header Details
                            TimeTableModelClass header = new TimeTableModelClass();
                            header.setSubject("Subject");
                            header.setDuration("Time");
                            header.setDay("");
                            header.setSubjectTeacher("Teacher");
                            //Add Column Header
                            arrayList.add(header);

                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject childJSONObject = jArr.getJSONObject(i);
                                String SubjectName = childJSONObject.getString("SubjectName");
                                // SubjectName, Duration and WeekDayNo are required; a missing key
                                // throws JSONException, which shows a toast and finishes the
                                // activity.
                                String Duration = childJSONObject.getString("Duration");
                                String WeekDayNo = childJSONObject.getString("WeekDayNo");
                                String SubjectTeacher = "";
                                // StaffName is optional; without it the row keeps an empty
                                // teacher.
                                if (childJSONObject.has("StaffName"))
                                    SubjectTeacher = childJSONObject.getString("StaffName");
                                TimeTableModelClass tM = new TimeTableModelClass();
                                tM.setSubject(SubjectName);
                                tM.setDuration(Duration);
                                tM.setDay(WeekDayNo);
                                tM.setSubjectTeacher(SubjectTeacher);
                                arrayList.add(tM);
                            }

                            //Local - SharedPref
                            gson = new Gson();
                            // The whole list, header included, is serialized and committed
                            // synchronously before the tabs are rebuilt.
                            String weeklyList = gson.toJson(arrayList);
                            mEditor.putString("TimeTableKey", weeklyList);
                            mEditor.commit();

                            //remove current tabs
                            tabLayout.removeAllTabs();
                            int position = 0;

                            //Retrieve Current Week
                            SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE", Locale.US);
                            String currentDayText = simpledateformat.format(new Date());

                            //Load Tabs(week-days.size  ) using WeekDayNames from Database
                            TimeTableDayModelClass day = null;
                            for (Iterator<TimeTableDayModelClass> iterator = weekDaysModel.iterator(); iterator.hasNext(); ) {
                                day = iterator.next();
                                String weekDayText = day.getDay();
                                //Retrieve index where.Day is current Week Day
                                if (currentDayText.equalsIgnoreCase(weekDayText)) {
                                    position = weekDaysModel.indexOf(day);
                                }

                                // Tabs are added in list order, so tab i lines up with adapter
                                // page i built from the same list.
                                tabLayout.addTab(tabLayout.newTab().setText(weekDayText));
                            }

                            //Pass the Arraylist To adapter
                            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            // The child fragment manager is used because the day pages are nested
                            // inside this fragment.
                            TimetableViewPagerAdapter timetableViewPagerAdapter = new TimetableViewPagerAdapter(getChildFragmentManager(), weekDaysModel);
                            viewPager.setAdapter(timetableViewPagerAdapter);
                            // The page change listener then moves the tab selection to the same
                            // index.
                            viewPager.setCurrentItem(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            // On malformed JSON the host activity is closed after the toast;
                            // control still reaches the dismissal below.
                            activity.finish();
                        }
                    } else {
                        // Reached when the SOAP object has no result property.
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    // Reached when the request failed or returned nothing.
                    Utility.showAlertDialog(activity);
                }

                // Reached by the success, JSON-error and missing-result paths; an exception caught
                // by the outer handler skips it, and onStop then dismisses the dialog.
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    @Override
    public void onStop() {
        // The null check covers a stop before onActivityCreated has built the dialog; dismissing
        // keeps the dialog window from outliving the visible fragment.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }
}
