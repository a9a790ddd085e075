/*
 * Shows a student's class diary for one day, with a year spinner, day navigation, a search filter
 * and control of embedded video players. Startup runs onActivityCreated, then setUpIds, then the
 * academic-year task; once that list arrives, the spinner's selection callback calls loadData,
 * which formats the day and starts GetDairyResult. That task parses the JSON reply into
 * DiaryModelClass entries, fills both static lists and hands the visible list to the RecyclerView
 * adapter. Search rebuilds mDairyList from mDairyListDup, and the arrows and date picker move
 * myCalendar and call loadData again. Scrolling and onDestroy stop or release the players held in
 * the visible entries.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.ClassDiaryRecyclerAdapter;
import com.solralor.nconnect.model.AcademicYearWithGradeModel;
import com.solralor.nconnect.model.DiaryModelClass;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fragment used for displaying Class Diary
 *
 * @see Fragment
 * @see SearchView.OnQueryTextListener
 */
public class ClassDiaryFragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, DatePickerDialog.OnDateSetListener {

    /**
     * The previous and next labels are also click targets; onClick moves the shown day by one when
     * they are tapped.
     */
    private TextView mPrevDate, mCurrentDate, mNoDataTxv, mCurrentDay, mNextDate;
    private Typeface mLatoFont;
    private ImageView mLeftArrow, mRightArrow;
    private Activity activity;
    Context context;
    private RecyclerView mListView;
    private TransparentProgressDialog mProgressbar;
    public static final String TAG = "com.solralor.nconnect.fragment.ClassDiaryFragment";
    private SearchView searchView;
    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPref;
    /**
     * Static, so every instance of this class shares it; it holds the entries currently shown,
     * either everything fetched or the result of a search filter.
     */
    public static ArrayList<DiaryModelClass> mDairyList = new ArrayList<>();
    /**
     * Full set of entries from the last successful fetch; search always filters from this list,
     * and clearing the query copies it back into mDairyList.
     */
    public static ArrayList<DiaryModelClass> mDairyListDup = new ArrayList<>();
    private ConnectivityManager conMgr;
    /**
     * Only mBranchID starts as an empty string; the other three stay null until onActivityCreated
     * reads them from preferences.
     */
    String mUserId, mOrganizationId, mStudentEnrollmentID, mBranchID = "";
    /**
     * Academic year sent with each diary request; it starts from preferences and is replaced
     * whenever the spinner selects a year.
     */
    int mAcademicYearId = 0;
    private DatePickerDialog dateDialog;
    /**
     * Day currently on screen, starting at the moment the fragment is created; the arrows, the
     * date labels and the picker all change this one instance.
     */
    Calendar myCalendar = Calendar.getInstance();
    ImageView mCalenderIv;
    private List<AcademicYearWithGradeModel> academicYearList = new ArrayList<>();
    Spinner mAcademicYearsSp;
    /**
     * Keeps the year id read from preferences at startup; spinner changes go to mAcademicYearId
     * and leave this value as it was.
     */
    int presentAcademicYearId = 0;

    /**
     * @return the view from layout file
     * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_classdairy, container, false);
    }

    /**
     * @see Fragment#onCreate(Bundle)
     */
    public void onCreate(@Nullable Bundle paramBundle) {
        // Without this flag onCreateOptionsMenu is not called, and the search field is never shown
        // or wired.
        setHasOptionsMenu(true);
        super.onCreate(paramBundle);
    }

    /**
     * @see Fragment#onActivityCreated(Bundle)
     */
    public void onActivityCreated(Bundle use) {
        super.onActivityCreated(use);
        activity = getActivity();
        // The application context is used for fonts, preferences, toasts and services, while the
        // activity is kept for dialogs, the fragment manager and finish().
        context = activity.getApplicationContext();
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The fields passed as defaults are still null here, so a missing key leaves the user id
        // null; parseInt then throws in the background task and the diary load ends in the error
        // dialog.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // The stored year id is kept as a string, so it is parsed here; a missing key gives 0.
        mAcademicYearId = Integer.parseInt(mSharedPref.getString("AcademicyearIdKey", "0"));
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mBranchID = mSharedPref.getString("BranchIdKey", mBranchID);
        presentAcademicYearId = Integer.parseInt(mSharedPref.getString("AcademicyearIdKey", "0"));
        // Runs here because getView() is only usable once onCreateView has returned the inflated
        // layout.
        setUpIds();

    }

    /**
     * Method to initialize UI controls and assigning actions
     */
    private void setUpIds() {
        // Fixed size lets the RecyclerView skip remeasuring itself when the adapter contents
        // change; a new adapter is set on every refresh.
        mListView = (RecyclerView) getView().findViewById(R.id.listview_dairy);
        mListView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        mNoDataTxv = (TextView) getView().findViewById(R.id.txv_no_data);
        mNoDataTxv.setTypeface(mLatoFont);
        mNoDataTxv.setText("No Diary Data");
        mPrevDate = (TextView) getView().findViewById(R.id.txv_prev_date);
        mCurrentDate = (TextView) getView().findViewById(R.id.txv_current_date);
        mCurrentDay = (TextView) getView().findViewById(R.id.txv_current_day);
        mNextDate = (TextView) getView().findViewById(R.id.txv_next_date);
        mLeftArrow = (ImageView) getView().findViewById(R.id.img_left_arrow);
        mRightArrow = (ImageView) getView().findViewById(R.id.img_right_arrow);
        mCalenderIv = (ImageView) getView().findViewById(R.id.calender_iv);
        mPrevDate.setTypeface(mLatoFont);
        mCurrentDate.setTypeface(mLatoFont);
        mCurrentDay.setTypeface(mLatoFont);
        mNextDate.setTypeface(mLatoFont);
        mPrevDate.setOnClickListener(this);
        mNextDate.setOnClickListener(this);
        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);
        // One progress indicator is shared by both background tasks and is also dismissed in
        // onPause.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // The list starts visible and the empty message hidden; addDiaryToView switches them once
        // data arrives.
        mNoDataTxv.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Compares each dy with the dy saved at the last reset and resets videos when they
                // differ by more than 10. Example from 0: dy 15 gives a distance of 15, so videos
                // reset and 15 is saved; a later dy of 3 gives 12, so videos reset again and 3 is
                // saved.
                int mScrollDistance = 0;
                if(lastScrollPosition > dy) {
                    mScrollDistance = lastScrollPosition - dy;
                }
                int currentPos = dy;
                if (currentPos > lastScrollPosition) {
                    mScrollDistance = currentPos - lastScrollPosition;
                }
                if (mScrollDistance > 10) {
                    lastScrollPosition = dy;
                    resetVideos();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mCalenderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        });

        mAcademicYearsSp = (Spinner) getView().findViewById(R.id.spn_academic_years);
        mAcademicYearsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The guard keeps get(position) from running on an empty list; loadData below
                // still runs with the year unchanged. Positions match because the adapter is built
                // over this same list.
                if(academicYearList.size() > 0) {
                    mAcademicYearId = academicYearList.get(position).getAcademicYearID();
                    String name = academicYearList.get(position).getAcademicYear();
                }
                loadData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Starts the startup chain; the first diary request comes from the spinner selection made
        // after this task finishes, not from here.
        loadAcademicYearClasses();
    }

    /**
     * Method to load Academic Years
     */
    private void loadAcademicYearClasses() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass before the task starts; otherwise only a toast is shown and
        // the spinner stays empty.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new ClassDiaryFragment.GetAcademicYearClassesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method to find the position of the selected academic year in the given list
     */
    private int getCurrentAcademicYearPos(List<AcademicYearWithGradeModel> academicYearList) {
        // Returns the first index whose year id equals mAcademicYearId, or 0 when none match. With
        // ids 5, 7 and 9, a stored id of 7 gives 1, and an id of 3 gives 0, selecting the first
        // year.
        int position = 0;
        for (int i = 0; i < academicYearList.size(); i++) {
            if (mAcademicYearId == academicYearList.get(i).getAcademicYearID()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Method to display DatePickerDialog
     */
    private void showDateDialog() {
        // The picker opens on the day already shown; the month stays in the zero-based form
        // Calendar uses.
        dateDialog = DatePickerDialog.newInstance(this, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        // Days after the current moment cannot be picked in the dialog, but the arrows in onClick
        // have no such limit.
        dateDialog.setMaxDate(Calendar.getInstance());
        int mAccentColor = ContextCompat.getColor(context, R.color.ColorPrimary);
        dateDialog.setAccentColor(mAccentColor);
        // Shown through the platform fragment manager of the host activity, not this fragment's
        // child manager.
        dateDialog.show(activity.getFragmentManager(), "Datepickerdialog");
    }

    /**
     * @param datePickerDialog Datepickr Dialog
     * @param year             Year
     * @param month            Month
     * @param day              Given day
     * @see DatePickerDialog.OnDateSetListener
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The month comes back in the same zero-based form that showDateDialog passed in, so it
        // can be set on Calendar as is.
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.DAY_OF_MONTH, day);
        loadData();
    }

    /**
     * Method to load data
     */
    private void loadData() {
        // Full weekday name in US English, for example Monday, shown under the date label.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        String day = sdf.format(myCalendar.getTime());
        mCurrentDate.setText(getDateStr(myCalendar));
        mCurrentDay.setText(day);

        // Copies of myCalendar are shifted so the neighbour labels can be built without changing
        // the day being shown.
        Calendar prevCalender = Calendar.getInstance();
        prevCalender.setTimeInMillis(myCalendar.getTimeInMillis());
        Calendar nextCalender = Calendar.getInstance();
        nextCalender.setTimeInMillis(myCalendar.getTimeInMillis());
        prevCalender.add(Calendar.DATE, -1);
        nextCalender.add(Calendar.DATE, 1);
        String prevDate = getDateStr(prevCalender);
        String nextDate = getDateStr(nextCalender);
        mPrevDate.setText(prevDate);
        mNextDate.setText(nextDate);

        // The service receives the day as month/day/four-digit year with leading zeros, while the
        // labels use the ordinal form from getDateStr.
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat, Locale.US);
        String myDate = sdf1.format(myCalendar.getTime());
        loadDairyData(myDate);
    }

    /**
     * Method to retrieve the date string for given date
     */
    private String getDateStr(Calendar myCalendar) {
        // The suffix is chosen from the unpadded day number. Day 1, 21 and 31 get "st", 2 and 22
        // get "nd", 3 and 23 get "rd", and 11, 12 and 13 fail the second test and get "th", as do
        // all other days.
        SimpleDateFormat sdf = new SimpleDateFormat("d", Locale.US);
        String day = sdf.format(myCalendar.getTime());
        SimpleDateFormat sdf1;
        if (day.endsWith("1") && !day.endsWith("11")) {
            // Quoted text is literal in SimpleDateFormat, so day 21 prints as 21st, then the short
            // month name, a comma and the year.
            sdf1 = new SimpleDateFormat("d'st' MMM, yyyy", Locale.US);
        } else if (day.endsWith("2") && !day.endsWith("12")) {
            sdf1 = new SimpleDateFormat("d'nd' MMM, yyyy", Locale.US);
        } else if (day.endsWith("3") && !day.endsWith("13")) {
            sdf1 = new SimpleDateFormat("d'rd' MMM, yyyy", Locale.US);
        } else {
            sdf1 = new SimpleDateFormat("d'th' MMM, yyyy", Locale.US);
        }
        return sdf1.format(myCalendar.getTime());
    }

    /**
     * Method to call webservice for getting diary data
     *
     * @param date current date, next date or previous date
     */
    private void loadDairyData(String date) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same network check as for the year list; when offline, the labels above are already
        // updated but the list keeps its previous contents.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetDairyResult(date).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Async task to perform action in background
     */
    public class GetDairyResult extends AsyncTask<String, String, String> {
        /**
         * Day sent to the service, already formatted as MM/dd/yyyy by loadData.
         */
        String date;
        /**
         * Reply written on the background thread and read in onPostExecute; it stays null when the
         * call throws.
         */
        SoapObject soapObject;

        GetDairyResult(String date) {
            this.date = date;
        }

        /**
         * @see AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }


        /**
         * @param param Strings passed to task
         * @return always null
         * @see AsyncTask#doInBackground(Object[])
         */
        @Override
        protected String doInBackground(String... param) {
            try {
                // Uses the user id and the year selected at the moment the task runs; a parse
                // failure is only logged, which leaves soapObject null and leads to the error
                // dialog.
                soapObject = SoapObjectProvider.GetDairyByDate(context, Integer.parseInt(mUserId), mAcademicYearId, date);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * @param result string displayed in post execute
         * @see AsyncTask#onPostExecute(Object)
         */
        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing so that both the success path and the error dialogs appear
            // without the progress indicator.
            if (mProgressbar != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
            try {
                if (soapObject != null) {
                    // Both lists are cleared only once a reply exists, so a failed call leaves the
                    // previous entries in memory.
                    mDairyList.clear();
                    mDairyListDup.clear();
                    if (soapObject.getProperty("Get_StudentDairyResult") != null) {
                        JSONArray jsonArray = new JSONArray(soapObject.getProperty("Get_StudentDairyResult").toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DiaryModelClass dmc = new DiaryModelClass();
                            // getInt and getString throw when a key is missing, which jumps to the
                            // outer catch: a toast is shown and the host activity is closed.
                            dmc.setDairyId(jsonObject.getInt("StaffDairyID"));
                            dmc.setCreatedDate(jsonObject.getString("CreatedDate").trim());
                            dmc.setDate1(jsonObject.getString("date1").trim());
                            dmc.setClassWork(jsonObject.getString("ClassWork").trim());
                            dmc.setHomeWork(jsonObject.getString("HomeWork").trim());
                            dmc.setAssignment(jsonObject.getString("Assignment").trim());
                            dmc.setProjectWork(jsonObject.getString("ProjectWork").trim());
                            dmc.setSubjectName(jsonObject.getString("SubjectName").trim());
                            dmc.setTitle(jsonObject.getString("Title").trim());
                            dmc.setDescription(jsonObject.getString("Description").trim());
                            dmc.setFileStatus(jsonObject.getInt("FileStatus"));
                            ArrayList<FilePathModelClass> mFileList = new ArrayList<>();
                            ArrayList<FilePathModelClass> mVideoImgList = new ArrayList<>();
                            // The attachments arrive as a nested JSON string; an empty value or
                            // the text null means the entry has no files, and both of its lists
                            // stay empty.
                            String OBJ_ARRAY = jsonObject.getString("dairyfiles");
                            if (OBJ_ARRAY != null && OBJ_ARRAY.length() > 0 && !OBJ_ARRAY.equalsIgnoreCase("null")) {
                                JSONArray jsonArray1 = new JSONArray(OBJ_ARRAY);
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                    String FilePath = jsonObject1.getString("FilePath");
                                    String displayFileName = "";
                                    if (jsonObject1.has("FileName")) {
                                        displayFileName = jsonObject1.getString("FileName");
                                    }
                                    // Backslashes become slashes and spaces become %20. Example:
                                    // a\b c.mp4 becomes a/b%20c.mp4, and the name after the last
                                    // slash is b%20c.mp4.
                                    FilePath = FilePath.replace("\\", "/");
                                    FilePath = FilePath.replace(" ", "%20");
                                    String FileName = FilePath.substring(FilePath.lastIndexOf("/") + 1);
                                    FilePathModelClass fpmc = new FilePathModelClass();
                                    fpmc.setFileName(FileName);
                                    fpmc.setFilePath(FilePath);
                                    fpmc.setDisplayFileName(displayFileName);
                                    // The extension is compared case-insensitively, so PNG and png
                                    // both go to the media list, while something like pdf goes to
                                    // the plain file list.
                                    String type = new Filename(FilePath, '/', '.').extension();
                                    if (type.equalsIgnoreCase("AVI") || type.equalsIgnoreCase("MP4") || type.equalsIgnoreCase("M4P") ||
                                            type.equalsIgnoreCase("M4V") || type.equalsIgnoreCase("WMV") || type.equalsIgnoreCase("MOV") ||
                                            type.equalsIgnoreCase("WEBM") || type.equalsIgnoreCase("MPG") || type.equalsIgnoreCase("MP2") ||
                                            type.equalsIgnoreCase("MPEG") || type.equalsIgnoreCase("MPE") || type.equalsIgnoreCase("MPV") ||
                                            type.equalsIgnoreCase("OGG") || type.equalsIgnoreCase("FLV") || type.equalsIgnoreCase("MKV") ||
                                            type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") ||
                                            type.equalsIgnoreCase("heic") || type.equalsIgnoreCase("heif")) {
                                        mVideoImgList.add(fpmc);
                                    } else {
                                        mFileList.add(fpmc);
                                    }
                                }
                            }
                            dmc.setFileList(mFileList);
                            dmc.setVideoOrImgList(mVideoImgList);
                            mDairyList.add(dmc);
                        }
                        // Filled only after the loop, so the search copy holds exactly the entries
                        // parsed from this reply.
                        mDairyListDup.addAll(mDairyList);
                        addDiaryToView();
                    } else {
                        // A reply without the result property is treated like a failed call;
                        // confirming the dialog closes the activity.
                        showAlertDialog("Error while fetching data from server.Please try again later.");
                    }
                } else {
                    showAlertDialog("Error while fetching data from server.Please try again later.");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    /**
     * Loads the student's academic years into the spinner and selects the stored year, which
     * triggers the first diary load.
     */
    public class GetAcademicYearClassesResult extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shows the indicator only when it is not already up, because this task and a diary
            // task can overlap.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The enrollment id comes from preferences; when it is missing or not a number,
                // the exception is logged and the reply stays null.
                soapObject = SoapObjectProvider.GetAcademicYears(context, Integer.parseInt(mStudentEnrollmentID));
            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
            try {
                if (soapObject != null) {
                    try {
                        if (soapObject.getProperty("Get_Student_AcademicYearsResult") != null) {
                            String str = soapObject.getProperty("Get_Student_AcademicYearsResult").toString();
                            JSONArray jsonArray = new JSONArray(str);
                            // Cleared only after the JSON parses, so bad data leaves the previous
                            // years in place.
                            academicYearList.clear();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    AcademicYearWithGradeModel academicYearWithGradeModel = new AcademicYearWithGradeModel();
                                    String academicYear = "";
                                    // Every key is optional here, unlike the diary reply; missing
                                    // names default to empty text and missing ids to 0.
                                    if (object.has("AcademicYearName")) {
                                        academicYear = object.getString("AcademicYearName");
                                    }
                                    int mAcademicYearID = 0;
                                    if (object.has("AcademicYearID")) {
                                        mAcademicYearID = object.getInt("AcademicYearID");
                                    }
                                    int mAcademicClassID = 0;
                                    if (object.has("ClassID")) {
                                        mAcademicClassID = object.getInt("ClassID");
                                    }
                                    String className = "";
                                    if (object.has("ClassName")) {
                                        className = object.getString("ClassName");
                                    }
                                    String sec = "";
                                    if (object.has("Section")) {
                                        sec = object.getString("Section");
                                    }
                                    academicYearWithGradeModel.setClassName(className);
                                    academicYearWithGradeModel.setSection(sec);
                                    academicYearWithGradeModel.setAcademicYear(academicYear);
                                    academicYearWithGradeModel.setAcademicYearID(mAcademicYearID);
                                    academicYearWithGradeModel.setClassID(mAcademicClassID);
                                    academicYearList.add(academicYearWithGradeModel);
                                }
                                // ArrayAdapter labels each row with the item's toString, so the
                                // spinner text depends on how AcademicYearWithGradeModel renders
                                // itself.
                                ArrayAdapter<AcademicYearWithGradeModel> adapter = new ArrayAdapter<>(context, R.layout.custom_textview, academicYearList);
                                mAcademicYearsSp.setAdapter(adapter);
                                // With an empty JSON array this block is skipped and no adapter is
                                // set, so no selection fires and no diary request starts.
                                if (academicYearList.size() > 0) {
                                    mAcademicYearsSp.setSelection(getCurrentAcademicYearPos(academicYearList));
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        // Parse errors in the reply close the host activity, while a null reply
                        // only shows the shared alert from Constants.
                        Toast.makeText(getActivity(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        getActivity().finish();

                    }

                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Any exception thrown by the null-reply alert is only logged.
                e.printStackTrace();
            }
        }
    }

    /**
     * @param msg message is displayed using AlertDialog; confirming closes the activity
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // Not cancelable, so the dialog stays until the button is pressed; pressing it closes the
        // host activity as well.
        dialog.setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialog, int paramInt) {
                        paramDialog.cancel();
                        activity.finish();
                    }
                }).show();
    }

    /**
     * @param v View object
     * @see android.view.View.OnClickListener
     */
    @Override
    public void onClick(View v) {
        // The date labels and the arrows share this handler; each tap moves the shown day by one
        // and refetches it.
        if (v == mPrevDate || v == mLeftArrow) {
            myCalendar.add(Calendar.DATE, -1);
        } else if (v == mNextDate || v == mRightArrow) {
            myCalendar.add(Calendar.DATE, 1);
        }
        loadData();
    }

    /**
     * @see Fragment#onPause()
     */
    @Override
    public void onPause() {
        // The task dismisses the indicator too, but only after checking isShowing, so dismissing
        // it here does not clash with that.
        if (mProgressbar != null) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
        super.onPause();
    }

    /**
     * @see androidx.appcompat.widget.SearchView.OnQueryTextListener
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView run its default submit action; filtering already happens
        // as the text changes.
        return false;
    }

    /**
     * @param newText Current search query
     * @see androidx.appcompat.widget.SearchView.OnQueryTextListener#onQueryTextChange(String)
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Matches are case-insensitive substrings in subject, class work, home work, project work
        // or assignment; title and description are not searched. The else-if chain adds an entry
        // at most once even when several fields match.
        if (newText.length() > 0) {
            ArrayList<DiaryModelClass> diaryList = new ArrayList<>();
            for (int m = 0; m < mDairyListDup.size(); m++) {
                DiaryModelClass dmc = mDairyListDup.get(m);
                String subjectName = dmc.getSubjectName();
                String mClassWorkStr = dmc.getClassWork();
                String mHomeWorkStr = dmc.getHomeWork();
                String mProjectWork = dmc.getProjectWork();
                String mAssignmentStr = dmc.getAssignment();
                if (subjectName.toLowerCase().contains(newText.toLowerCase())) {
                    diaryList.add(dmc);
                } else if (mClassWorkStr.toLowerCase().contains(newText.toLowerCase())) {
                    diaryList.add(dmc);
                } else if (mHomeWorkStr.toLowerCase().contains(newText.toLowerCase())) {
                    diaryList.add(dmc);
                } else if (mProjectWork.toLowerCase().contains(newText.toLowerCase())) {
                    diaryList.add(dmc);
                } else if (mAssignmentStr.toLowerCase().contains(newText.toLowerCase())) {
                    diaryList.add(dmc);
                }
            }
            // mDairyList is replaced with a new list, so mDairyListDup keeps every fetched entry
            // for later queries.
            mDairyList = diaryList;
        } else {
            // An empty query shows everything again, as a fresh copy, so later filtering never
            // changes the full list.
            mDairyList = new ArrayList<>(mDairyListDup);
        }
        addDiaryToView();
        return false;
    }

    /**
     * Method to display data in RecyclerView
     */
    private void addDiaryToView() {
        // A new adapter is built on every refresh over whichever list mDairyList currently points
        // to.
        ClassDiaryRecyclerAdapter classDiaryRecyclerAdapter = new ClassDiaryRecyclerAdapter(context, activity, mDairyList);
        mListView.setAdapter(classDiaryRecyclerAdapter);
        classDiaryRecyclerAdapter.notifyDataSetChanged();
        // An empty result, including an empty search, hides the list and shows the "No Diary Data"
        // message.
        if (mDairyList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataTxv.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mNoDataTxv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @see Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Playback is stopped and the players are released before the fragment is destroyed so no
        // player keeps running without a screen.
        resetVideos();
        // The visible list holds the same entry objects as the full list; the first pass sets each
        // released player to null, so the second pass skips them and no player is released twice.
        releasePlayers(mDairyList);
        releasePlayers(mDairyListDup);
        // Cleared because the lists are static and would otherwise keep entries and views after
        // the fragment is gone.
        mDairyList.clear();
        mDairyListDup.clear();
        super.onDestroy();
    }

    /**
     * Method that releases every bound player in the given list and detaches it from its view.
     */
    private void releasePlayers(ArrayList<DiaryModelClass> list) {
        // Entries without a media list are skipped; only media items that have both a view and a
        // bound player are released.
        for (DiaryModelClass dmc : list) {
            ArrayList<FilePathModelClass> mVideoImgList = dmc.getVideoOrImgList();
            if (mVideoImgList == null) {
                continue;
            }
            for (FilePathModelClass fpmc : mVideoImgList) {
                if (fpmc.getPlayerView() != null && fpmc.getPlayerView().getPlayer() != null) {
                    fpmc.getPlayerView().getPlayer().release();
                    // Detaching after release leaves getPlayer() null, which is what lets a later
                    // pass skip this view.
                    fpmc.getPlayerView().setPlayer(null);
                }
            }
        }
    }

    /**
     * The dy value saved at the last scroll-triggered reset; it starts at 0.
     */
    int lastScrollPosition;


    /**
     * Method that stops any currently playing video by resetting it. This is used when
     * a video is scrolled out of bounds or another video is clicked to start playing.
     */
    private void resetVideos() {
        // Walks only the visible list, so entries hidden by the current search keep their players
        // in whatever state they were in.
        if (mDairyList != null && mDairyList.size() > 0) {
            for (int i = 0; i < mDairyList.size(); i++) {
                DiaryModelClass dmc = mDairyList.get(i);
                ArrayList<FilePathModelClass> mVideoImgList = dmc.getVideoOrImgList();
                if (mVideoImgList != null && mVideoImgList.size() > 0) {
                    for (int j = 0; j < mVideoImgList.size(); j++) {
                        FilePathModelClass fpmc = mVideoImgList.get(j);
                        if (fpmc.getPlayerView() != null) {
                            if (fpmc.getPlayerView().getPlayer() != null) {
                                // Stopping the player is paired with showing the download icon and
                                // thumbnail again and hiding the video view, so the item returns
                                // to its idle look.
                                fpmc.getPlayerView().getPlayer().stop();
                                fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                                fpmc.getImage().setVisibility(View.VISIBLE);
                                fpmc.getVideoView().setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @see Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored user name, which is empty when unset, and logs a page event each time
        // the fragment resumes.
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = pref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_CLASS_DIARY", bundle);
    }

    /**
     * Method to initialize SearchView in toolbar
     *
     * @see androidx.appcompat.widget.SearchView
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Nothing is inflated here, so the action_search item must already be in the menu passed
        // in.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        // Text, hint and cursor are all set to white so they stay readable on the toolbar.
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        // This fragment handles the queries, filtering the diary list on each change.
        searchView.setOnQueryTextListener(this);
    }
}
