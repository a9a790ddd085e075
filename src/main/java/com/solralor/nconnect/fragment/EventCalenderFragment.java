/*
 * Shows a school event calendar for the student whose enrollment, organization and academic year
 * ids are read from shared preferences, filtered by a month spinner, a year spinner and a search
 * box. onActivityCreated loads the ids, builds the spinners through SetUpUI, then starts
 * GetTimeTableResult, which fetches the events over SOAP, parses the JSON reply into
 * CalenderModelClass items and keeps the full set in mCalenderListDup. Both spinners and the
 * search box rebuild mCalenderList from that copy, keeping only items whose date ends in the
 * selected "month year". addDiaryToView then shows the filtered list or a no-data message.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.CalenderAdapter;
import com.solralor.nconnect.model.CalenderModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@SuppressLint("SimpleDateFormat")
public class EventCalenderFragment extends Fragment implements SearchView.OnQueryTextListener {
    public static final String TAG = "com.solralor.nconnect.fragment.EventCalenderFragment";
    /**
     * The list the adapter displays. It is static, so every instance of this fragment shares it,
     * and each filter clears and refills it in place.
     */
    public static ArrayList<CalenderModelClass> mCalenderList = new ArrayList<>();
    /**
     * The unfiltered copy of the last successful download, also static and shared. It is the only
     * source the filters read from.
     */
    public static ArrayList<CalenderModelClass> mCalenderListDup = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    SearchView searchView;
    Context context;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Activity activity;
    String studentEnrollmentId = "0";
    String OrganizationId = "0";
    String BranchId = "0";
    String ClassId = "0";
    String academicYearId = "0";
    String academicYear = "";
    String branchSectionId = "0";
    /**
     * The selected "month year" text, such as "Mar 2024", built from monthStr and yearStr. Each
     * filter compares it against the part of an event's date after the first space.
     */
    String SpinnerdateStr;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private boolean isRefresh = false;
    TextView mShowNodataText;
    private Typeface fontMuseo;

    /*--Date-Spinner--*/
    private String[] academicYearsArray;
    /**
     * Set only by the spinner listeners from the selected item text, so it stays null until a
     * spinner reports a selection.
     */
    String monthStr;
    String yearStr;
    private ArrayList<JSONObject> jsonObjList = new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view lookups happen here; SetUpUI finds its views later through getView(), so it must
        // run after this layout is inflated.
        View rootView = inflater.inflate(R.layout.fragment_eventcalender, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and assigns searchView, which both spinner listeners
        // call without a null check.
        setHasOptionsMenu(true);

        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        // The same preferences file is read again in onResume for the user name.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each getString falls back to the field's own initial value, so a missing key leaves "0",
        // or "" for academicYear.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        OrganizationId = mSharedPref.getString("orgnizationIdKey", OrganizationId);
        BranchId = mSharedPref.getString("BranchIdKey", BranchId);
        ClassId = mSharedPref.getString("ClassidKey", ClassId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        academicYear = mSharedPref.getString("AcademicYearKey", academicYear);
        // A year range such as "2023-2024" splits into {"2023", "2024"}, which become the year
        // spinner items. An empty string yields a single empty item.
        academicYearsArray = academicYear.split("-");
        SetUpUI();
        // Runs after SetUpUI because loadEventCalendarData and the download both use the views and
        // progress dialog created there.
        loadEventCalendarData();

    }

    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_eventcalender);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        // The pull gesture is disabled, so the list refreshes only through the initial load;
        // onRefreshComplete is still called after the download.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullRefreshListView.getRefreshableView();

        /*Month Spinner*/
        final String monthName = new SimpleDateFormat("MMM", Locale.US).format(new Date());
        SpinnerdateStr = monthStr + " " + yearStr;
        final Spinner staticSpinner = (Spinner) getView().findViewById(R.id.static_spinner);
        ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter
                .createFromResource(activity, R.array.mon_array, R.layout.customlayout);
        staticAdapter.setDropDownViewResource(R.layout.customlayout);
        // Set Adapter to Spinner
        staticSpinner.setAdapter(staticAdapter);
        String[] stringArray = getResources().getStringArray(R.array.mon_array);
        List<String> mon_array = Arrays.asList(stringArray);
        // Selects the current month by matching its US-locale three-letter name against the
        // resource strings. indexOf returns -1 when no item matches.
        staticSpinner.setSelection(mon_array.indexOf(monthName));
        // here I am setting the current month as the item selected in the staticSpinner dropdown
        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                monthStr = parent.getItemAtPosition(position).toString();
                SpinnerdateStr = monthStr + " " + yearStr;
                // Clears and collapses the search box so a new month starts from the date filter
                // alone rather than an old query.
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                getListBasedOnDate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
/*Year Spinner*/
        Spinner staticSpinner1 = (Spinner) getView().findViewById(R.id.date_spinner);
        ArrayAdapter<String> staticAdapter1 = new ArrayAdapter<String>(context, R.layout.customlayout, academicYearsArray);
        staticSpinner1.setAdapter(staticAdapter1);
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        String yearAsString = String.valueOf(year);
        // Overrides the name-based selection above with the zero-based Calendar month, so in March
        // this selects position 2, which lines up only if the resource lists months in calendar
        // order.
        staticSpinner.setSelection(month);
        // Picks the spinner entry equal to the current year; for "2023-2024" in 2024 this selects
        // position 1. If no entry matches, the adapter's default first entry stays selected.
        for (int i = 0; i < academicYearsArray.length; i++) {
            if (yearAsString.equalsIgnoreCase(academicYearsArray[i])) {
                staticSpinner1.setSelection(i);
                break;
            }
        }

        staticSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                yearStr = parent.getItemAtPosition(position).toString();
                SpinnerdateStr = monthStr + " " + yearStr;
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                getListBasedOnDate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    //Filter List Based on date spinners
    private void getListBasedOnDate() {
        // A non-empty string keeps only events in the selected month and year; the else branch
        // restores the whole downloaded list.
        if (SpinnerdateStr.length() > 0) {
            ArrayList<CalenderModelClass> nList = new ArrayList<>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {
                CalenderModelClass cmc = mCalenderListDup.get(i);
                String date = cmc.getdate();
                // Holds the index of the first space. A date of "05 Mar 2024" becomes "Mar 2024"
                // and matches SpinnerdateStr "Mar 2024". A date with no space gives -1, so
                // substring(0) compares the whole string.
                int lastIndexOf = date.indexOf(" ");
                date = date.substring(lastIndexOf + 1);
                if (SpinnerdateStr.equalsIgnoreCase(date)) {
                    nList.add(cmc);
                }
            }
            // Filling the shared list in place keeps the same list object that addDiaryToView
            // hands to a new adapter.
            mCalenderList.clear();
            mCalenderList.addAll(nList);
        } else {
            mCalenderList.clear();
            mCalenderList.addAll(mCalenderListDup);
        }
        addDiaryToView();

    }

    private void addDiaryToView() {
        // An empty filter result hides the list and shows the "No Data Available" text set in
        // SetUpUI.
        if (mCalenderList.size() > 0) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
            // A fresh adapter is built on every call over the current mCalenderList.
            CalenderAdapter adapter = new CalenderAdapter(context, mCalenderList);
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            mPullRefreshListView.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }
    }

    private void loadEventCalendarData() {
        // Both views stay hidden until onPostExecute decides which one to show; when offline only
        // a toast appears and they stay hidden.
        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView.setVisibility(View.GONE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Requires an active network that reports both available and connected before starting the
        // background request.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTimeTableResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView handle submit itself; filtering happens as the text
        // changes.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        // Stores the action view so the spinner listeners can reset it later.
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Set the input text color
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        // Set the hint text color
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        // Routes text changes to onQueryTextChange and submits to onQueryTextSubmit in this
        // fragment.
        searchView.setOnQueryTextListener(this);

    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // With text, an event is kept when its full date or its title contains the text, ignoring
        // case, and it also falls in the selected month and year. Typing "sports" while "Mar 2024"
        // is selected keeps only March 2024 events with "sports" in the title or date.
        if (newText.length() > 0) {
            ArrayList<CalenderModelClass> nList = new ArrayList<>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {

                CalenderModelClass cmc = mCalenderListDup.get(i);
                final String validDateStr = cmc.getdate();
                final String titleStr = cmc.gettitles();
                // Same first-space split as getListBasedOnDate, so the search never widens past
                // the month the spinners select.
                final String filterDateStr = validDateStr.substring(validDateStr.indexOf(" ") + 1);

                if ((validDateStr.toLowerCase().contains(newText.toLowerCase()) ||
                        titleStr.toLowerCase().contains(newText.toLowerCase())) &&
                        SpinnerdateStr.equalsIgnoreCase(filterDateStr)) {
                    nList.add(cmc);

                }
            }
            mCalenderList.clear();
            mCalenderList.addAll(nList);
        } else {
            // Clearing the search falls back to the month filter alone, matching what
            // getListBasedOnDate does for a non-empty SpinnerdateStr.
            ArrayList<CalenderModelClass> nList = new ArrayList<>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {
                CalenderModelClass cmc = mCalenderListDup.get(i);
                final String validDateStr = cmc.getdate();
                final String filterDateStr = validDateStr.substring(validDateStr.indexOf(" ") + 1);
                if (SpinnerdateStr.equalsIgnoreCase(filterDateStr)) {
                    nList.add(cmc);
                }
            }
            mCalenderList.clear();
            mCalenderList.addAll(nList);
        }
        addDiaryToView();

        // Returning false leaves any default SearchView handling of the change in place.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A missing user name is logged as the empty default.
        String UserName = context.getSharedPreferences("", Context.MODE_PRIVATE)
                .getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", UserName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Logs one analytics event each time the fragment resumes, tagged with the user name.
        mFirebaseAnalytics.logEvent("PAGE_EVENT_CALENDAR", params);
    }

    @Override
    public void onStop() {
        // Dismisses the dialog if the fragment stops while the download is still running.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Fetches the event list in the background and parses and displays it on the main thread. The
     * result string is always null; the reply travels through the soapObject field instead.
     */
    public class GetTimeTableResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the request; onPostExecute and onStop both dismiss
            // it.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arguments) {
            try {
                // Integer.parseInt throws on a non-numeric stored id; the catch below then leaves
                // soapObject null, and onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.EventCalender(context,
                        Integer.parseInt(OrganizationId), Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(academicYearId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before any parsing, so the dialog goes away on every path, including the
            // error path.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    mPullRefreshListView.onRefreshComplete();
                    // A reply without this property is treated like no reply and shows the same
                    // alert dialog.
                    if (soapObject.getProperty("Get_EventsListResult") != null) {
                        String EventList = soapObject.getProperty("Get_EventsListResult").toString();
                        JSONArray mArray = null;
                        // The property text is expected to be a JSON array of event objects; a
                        // parse error jumps to the catch, which shows a toast and closes the
                        // activity.
                        mArray = new JSONArray(EventList);
                        // Clears the shared display list before refilling it, so the items parsed
                        // below replace any earlier load.
                        mCalenderList.clear();
                        if (mArray.length() > 0) {
                            for (int i = 0; i < mArray.length(); i++) {
                                JSONObject object = mArray.getJSONObject(i);
                                // getString throws when a key is absent, so a single event missing
                                // any of these fields ends the whole load through the catch.
                                String titles = object.getString("Title");
                                String descriptionss = object.getString("Description");
                                String EventType = object.getString("EventTypeName");
                                String ids = object.getString("MessageID");
                                String isHoliday = object.getString("IsHoliday");
                                String date = object.getString("FromDate");
                                String FileName = object.getString("FileName");
                                String FilePath = object.getString("FilePath");
                                String holiday = "";
                                // Only the exact strings "true" and "false" map to a label; any
                                // other value leaves the holiday text empty.
                                if ("true".equals(isHoliday)) {
                                    holiday = "Holiday";
                                } else if ("false".equals(isHoliday)) {
                                    holiday = "WorkingDay";
                                }

                                CalenderModelClass calender = new CalenderModelClass();
                                calender.setdate(date);
                                calender.setholiday(holiday);
                                calender.setids(ids);
                                calender.setdescriptionss(descriptionss);
                                calender.settitles(titles);
                                calender.setFileName(FileName);
                                calender.setFilePath(FilePath);
                                calender.setEventType(EventType);
                                mCalenderList.add(calender);
                            }
                            // mCalenderListDup keeps the full server list, and both filters
                            // rebuild mCalenderList from it. Replacing it only here, after parsing
                            // succeeds, leaves the old copy in place when the response fails. An
                            // empty response clears it below.
                            mCalenderListDup.clear();
                            mCalenderListDup.addAll(mCalenderList);
                            if (mCalenderList != null && mCalenderList.size() > 0) {
                                // The list was cleared before the loop and then gets one item per
                                // array element, so size minus length is 0 and this scrolls to the
                                // first row.
                                mListView.setSelection(mCalenderList.size() - mArray.length());
                                mShowNodataText.setVisibility(View.GONE);
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mPullRefreshListView.setVisibility(View.GONE);
                            }
                            // Narrows the freshly loaded list to the selected month and year and
                            // redraws it, replacing the view states set just above.
                            getListBasedOnDate();
                        } else {
                            // An empty array also empties the saved copy, so later spinner or
                            // search changes find nothing.
                            mCalenderListDup.clear();
                            mPullRefreshListView.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    } else {

                        Utility.showAlertDialog(activity);
                    }
                } else {
                    // A null soapObject means the request threw or returned nothing, and the alert
                    // dialog is shown instead of the list.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // Any parsing error closes the hosting activity after the toast, not just this
                // fragment.
                activity.finish();
            }

        }
    }

}
