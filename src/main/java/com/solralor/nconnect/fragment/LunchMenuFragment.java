/*
 * Shows a student's lunch menu entries for one academic month, picked from a spinner that a SOAP
 * call for academic months fills in. On activity creation it reads ids from shared preferences,
 * binds the views and fetches the months. Choosing a month loads the current month from the
 * server. Any other month is read from the local database, with the server used only when no rows
 * are cached. A non-empty server reply replaces the cached rows for that month and year. Either
 * source ends up sorted by date in a LunchMenuAdapter, and the search box filters the unfiltered
 * copy kept in mLunchMenuDup.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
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
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.LunchMenuAdapter;
import com.solralor.nconnect.db.MyClassBoardDB;
import com.solralor.nconnect.model.AcademicMonthsModelClass;
import com.solralor.nconnect.model.MessagesModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Registers itself as the SearchView query listener in onCreateOptionsMenu, so each keystroke
 * re-filters the shown list.
 */
public class LunchMenuFragment extends Fragment implements SearchView.OnQueryTextListener{
    public static final String TAG ="com.solralor.nconnect.fragment.LunchMenuFragment";
    /**
     * Static, so the shown list is shared by every instance and outlives any single fragment;
     * callers replace it as well as clear it.
     */
    public static ArrayList<MessagesModelClass> mLunchMenuList = new ArrayList<>();
    /**
     * Unfiltered source for search filtering; after a database or server load it is assigned the
     * very same list object as mLunchMenuList.
     */
    public static ArrayList<MessagesModelClass> mLunchMenuDup = new ArrayList<>();
    /**
     * Filled in the same loop as Academicmonths, so index i here matches spinner position i, which
     * onItemSelected relies on.
     */
    public static ArrayList<AcademicMonthsModelClass> mMonthsList = new ArrayList<>();
    private ListView mListView;
    private TransparentProgressDialog mProgressbar;
    Activity activity;
    Context context;
    LunchMenuAdapter mMenuAdapter;
    TextView mShowNodataText;
    private ConnectivityManager conMgr;
    private Typeface fontMuseo;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String mUserId, mAcademicYearId, mOrganizationId, mBranchID = "", mStudentEnrollmentID, mStudentName,
            AStartdate, SpinnerdateStr, monthDb, AcademicYear, duration;
    int mCurrentPageNo=1;
    /**
     * mMonthStr is a 1-based month number, first from the "MM" format and later from the selected
     * month model.
     */
    int dayinCalender,mMonthStr;
    /**
     * monthCompare is Calendar.MONTH, which is zero-based, so it is compared as monthCompare + 1;
     * yearInt is the year of the selected spinner entry.
     */
    int yearCompare, monthCompare,yearInt;
    int mYearStr;
    String Date, monthStr = "", monthName,Year;
    SearchView searchView;
    ArrayList<String> monthYears = new ArrayList<String>();
    Calendar myCalendar = Calendar.getInstance();
    Spinner staticSpinner, dateSpinner;
    ArrayList<String> Academicmonths = new ArrayList<String>();
    ArrayList<String> NewArrayList = new ArrayList<String>();
    private boolean isFirstHit=false, isRefresh=false;
    MyClassBoardDB db = null;

    public LunchMenuFragment() {
        //Constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lunchmenu, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * setUpIds must run before loadAcademicYearData, because the load touches mShowNodataText and
     * mListView. db is assigned before the months task's onPostExecute can run on the main thread,
     * so the spinner listener finds it set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search item is never shown.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        }
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each read falls back to the field's current value, which is null for all but mBranchID
        // (""). A missing key later makes Integer.parseInt throw inside doInBackground; that is
        // caught, soapObject stays null, and the alert dialog is shown.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mAcademicYearId = mSharedPref.getString("AcademicyearIdKey", mAcademicYearId);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mBranchID = mSharedPref.getString("BranchIdKey", mBranchID);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        setUpIds();
        loadAcademicYearData();
        db = new MyClassBoardDB(context);

    }

    //Load Menu Details

    private void loadLunchMenuData()
    {
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetLunchMenuResult staff = new GetLunchMenuResult();
            staff.execute();
        } else {
            // Both branches of the conditional give the same text, so the toast reads "Check your
            // Network Connection" whatever isRefresh is.
            Toast.makeText(context, isRefresh ? "Check your Network Connection" : (!isRefresh) ? "Check your Network Connection" : "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same connectivity gate as loadLunchMenuData, but starts the academic months request that
     * fills the spinner.
     */
    private void loadAcademicYearData()
    {
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetAcademicMonthsResult staff = new GetAcademicMonthsResult();
            staff.execute();
        } else {
            Toast.makeText(context, isRefresh ? "Check your Network Connection" : (!isRefresh) ? "Check your Network Connection" : "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls getView(), so it only works once onCreateView has returned a view, as it has by
     * onActivityCreated.
     */
    private void setUpIds() {

        mListView=(ListView)getView().findViewById(R.id.listview_lunch);
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mShowNodataText=(TextView)getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mShowNodataText.setTypeface(fontMuseo);
        // monthName uses the default locale, so matching it against resource month names assumes
        // the same language.
        monthName = new SimpleDateFormat("MMMM").format(myCalendar.getTime());
        // "MM" is zero-padded, for example "03" for March, which parseInt turns into 3.
        monthDb = new SimpleDateFormat("MM").format(myCalendar.getTime());
        mMonthStr = Integer.parseInt(monthDb);
        Calendar now = Calendar.getInstance();
        yearCompare = now.get(Calendar.YEAR);
        // Zero-based: March gives 2 here.
        monthCompare = now.get(Calendar.MONTH);
        //Checks current month and year based on this data will load below
        Year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        int day_date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String[] monthstr = getResources().getStringArray(R.array.brew_array);
        ArrayList<String> monthlist = new ArrayList<>();

        for (int i = 0; i < monthstr.length; i++) {
            monthlist.add(monthstr[i]);
            if (monthstr[i].equalsIgnoreCase(monthName)) {
                break;
            }
        }
        staticSpinner = (Spinner) getView().findViewById(R.id.static_spinner);
        // Fires whenever the selection is set, including the setSelection done after the months
        // reply arrives, which is how the first menu load starts.
        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                monthStr = parent.getItemAtPosition(position).toString();
                // Spinner labels are "MonthName Year", so "March 2024" gives yearString "2024" and
                // monthTextString "March"; a label without a space makes the substring or parseInt
                // throw.
                String yearString = monthStr.substring(monthStr.indexOf(" ") + 1);
                yearInt = Integer.parseInt(yearString);
                String monthTextString = monthStr.substring(0, monthStr.indexOf(" "));
                mMonthStr = mMonthsList.get(position).getMonth();
                // GregorianCalendar months are zero-based, hence the -1; February 2024 gives 29
                // days, so NewArrayList holds "1" to "29".
                int NewDuration = new GregorianCalendar(Integer.parseInt(yearString), mMonthsList.get(position).getMonth() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
                NewArrayList.clear();
                for (int j = 1; j <= NewDuration; j++) {
                    NewArrayList.add(String.valueOf(j));
                }
                ArrayAdapter<String> spin2adapter = new ArrayAdapter<String>(context, R.layout.customlayout, NewArrayList);
                Date = NewArrayList.get(0);
                Calendar rightNow = Calendar.getInstance();
                dayinCalender = rightNow.get(Calendar.DAY_OF_MONTH);
                // For example, "15 March 2024" when today is the 15th and March 2024 is selected.
                SpinnerdateStr = dayinCalender + " " + monthStr;

                // The year is matched as a string against the current year. For March 2024 in
                // March 2024, mMonthStr 3 equals monthCompare 2 + 1, so the server is always used
                // for the current month.
                if (mMonthStr == monthCompare + 1 && yearString.equalsIgnoreCase(Year)) {
                    //Load Current Month data
                    loadLunchMenuData();

                } else {
                    // Only the row count is needed here, so the cursor is closed at once;
                    // getMenuData runs the same query again to read the rows.
                    Cursor mMenuOfflineData = db.getMenuDataBasedOnId(mUserId,mStudentEnrollmentID, String.valueOf(mMonthStr),String.valueOf(yearInt));
                    int offlineCount = mMenuOfflineData.getCount();
                    mMenuOfflineData.close();
                   if(offlineCount>0) {
                       mLunchMenuList.clear();
                       getMenuData();
                   }
                    else {

                       mLunchMenuList.clear();
                       loadLunchMenuData();

                   }
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }
    /**
     * Rebuilds the list from cached rows for mUserId, mStudentEnrollmentID, mMonthStr and yearInt,
     * sorts it by date and binds a new adapter. If nothing is read, it sets isFirstHit and falls
     * back to the server.
     */
    private void getMenuData() {
        try {
            Cursor cur = db.getMenuDataBasedOnId(mUserId,mStudentEnrollmentID, String.valueOf(mMonthStr),String.valueOf(yearInt));
            if (cur.getCount() != 0){

                // A fresh list object is assigned rather than the old one refilled, so anything
                // still holding the old list keeps its contents.
                mLunchMenuList = null;
                mLunchMenuList = new ArrayList<>();
                if (cur.moveToFirst()) {
                    do {
                        MessagesModelClass mlm = new MessagesModelClass();
                        mlm.setIDs(cur.getString(cur.getColumnIndex("Menu_id")));
                        mlm.setHeading(cur.getString(cur.getColumnIndex("Menu_Heading")));
                        mlm.setDescription(cur.getString(cur.getColumnIndex("Menu_Description")));
                        mlm.setDuration(cur.getString(cur.getColumnIndex("Menu_Duration")));
                        mlm.setMonth(cur.getString(cur.getColumnIndex("Menu_Month")));
                        mlm.setYear(cur.getString(cur.getColumnIndex("Menu_Year")));
                        mLunchMenuList.add(mlm);
                    }while (cur.moveToNext());
                    mShowNodataText.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }
            else {
                mShowNodataText.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
            cur.close();
            db.close();
            int ReadCount = mLunchMenuList.size();
            if (mLunchMenuList.size() > 0) {
                mCurrentPageNo = 2;
                // From here both static fields point to one list, so the sort below also orders
                // the search source.
                mLunchMenuDup = mLunchMenuList;

                Collections.sort(mLunchMenuList, new Comparator<MessagesModelClass>() {
                    SimpleDateFormat f = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);

                    @Override
                    public int compare(MessagesModelClass lhs, MessagesModelClass rhs) {
                        try {
                            // Durations must parse as "dd MMMM yyyy" with the server's English
                            // month names, for example "05 March 2024", whatever the device
                            // language; any row that fails to parse makes the whole sort throw
                            // IllegalArgumentException.
                            return f.parse((lhs).getDuration()).compareTo(f.parse((rhs).getDuration()));
                        } catch (Exception e) {
                            throw new IllegalArgumentException(e);
                        }
                    }
                });
                mMenuAdapter = new LunchMenuAdapter(context, mLunchMenuList);
                mListView.setAdapter(mMenuAdapter);
            } else {
                isFirstHit = true;
                loadLunchMenuData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mShowNodataText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }
    /**
     * Keeps entries whose duration contains monthStr. For example, monthStr "March 2024" keeps "05
     * March 2024". An empty monthStr restores the full list before redisplay.
     */
    private void getListBasedOnDate() {
        if (monthStr.length() > 0) {
            ArrayList<MessagesModelClass> _new = new ArrayList<MessagesModelClass>();
            for (int i = 0; i < mLunchMenuDup.size(); i++) {
                MessagesModelClass mlh = mLunchMenuDup.get(i);
                String _heading = mlh.getDuration();
                if (_heading.contains(monthStr)) {
                    _new.add(mlh);
                }
            }
            mLunchMenuList = _new;
        } else {
            mLunchMenuList = mLunchMenuDup;
        }
        addMenuToView();
    }

    /**
     * Dismisses the progress dialog so it is not left on screen while the fragment is paused;
     * onStop does the same.
     */
    @Override
    public void onPause() {
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    /**
     * Does not inflate a menu. It expects action_search to be in the menu already, or item is null
     * and setVisible throws.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);

        // search_src_text is the id of the text field inside the appcompat SearchView, recoloured
        // white here.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);

    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; all filtering happens in
        // onQueryTextChange.
        return false;
    }

    /**
     * Case-insensitive substring match on heading, description and duration, always against
     * mLunchMenuDup so narrowing and widening both work; "rice" matches "Fried Rice". Empty text
     * restores the whole list.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        if (newText.length() > 0) {
            ArrayList<MessagesModelClass> _new = new ArrayList<MessagesModelClass>();
            for (int i = 0; i < mLunchMenuDup.size(); i++) {
                MessagesModelClass mlh = mLunchMenuDup.get(i);
                String _heading = mlh.getHeading();
                String _description = mlh.getDescription();
                String _duration = mlh.getDuration();
                if (_heading.toLowerCase().contains(newText.toLowerCase())
                        || _description.toLowerCase().contains(newText.toString().toLowerCase())
                        || _duration.toLowerCase().contains(newText.toLowerCase())) {
                    _new.add(mlh);
                }
            }
            mLunchMenuList = _new;
        } else {
            mLunchMenuList = mLunchMenuDup;
        }
        addMenuToView();
        return false;
    }

    /**
     * Sorts the current list in place by its "dd MMMM yyyy" duration and binds a new adapter; an
     * empty list hides the ListView and shows the no-data text.
     */
    private void addMenuToView() {
        if (mLunchMenuList.size() > 0) {
            Collections.sort(mLunchMenuList, new Comparator<MessagesModelClass>() {
                SimpleDateFormat f = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);

                @Override
                public int compare(MessagesModelClass lhs, MessagesModelClass rhs) {
                    try {
                        return f.parse((lhs).getDuration()).compareTo(f.parse((rhs).getDuration()));
                    } catch (Exception e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });

            mListView.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
            mMenuAdapter = new LunchMenuAdapter(context, mLunchMenuList);
            mMenuAdapter.notifyDataSetChanged();
            mListView.setAdapter(mMenuAdapter);
        } else {
            mListView.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs a PAGE_LUNCH_MENU analytics event with the stored user name each time the fragment
     * resumes, using the activity field set in onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Obtain the FirebaseAnalytics instance.
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mUserName = sp.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUserName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_LUNCH_MENU", bundle);


    }

    @Override
    public void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }

    //Academic months
    public class GetAcademicMonthsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        public GetAcademicMonthsResult() {
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Integer.parseInt throws on a null or non-numeric id; the catch below swallows
                // it, so soapObject stays null and onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.AcademicMonths(context,
                        Integer.parseInt(mAcademicYearId),
                        Integer.parseInt(mOrganizationId),
                        Integer.parseInt(mBranchID));

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    // Property which holds the response
                    if (soapObject.getProperty("get_AcademicMonthsResult") != null) {
                        result = soapObject.getProperty("get_AcademicMonthsResult").toString();
                        try {
                            JSONArray mJsonarr = new JSONArray(result);
                            // An empty array leaves the spinner without entries, so no selection
                            // fires and no menu is loaded.
                            if (mJsonarr.length() > 0) {
                                Academicmonths.clear();
                                mMonthsList.clear();

                                for (int i = 0; i < mJsonarr.length(); i++) {
                                    JSONObject mJsonobj = mJsonarr.getJSONObject(i);
                                    String MonthNameS = mJsonobj.getString("MonthName");
                                    String Yearint = mJsonobj.getString("Year");
                                    int Monthint = mJsonobj.getInt("Month");
                                    AcademicYear = MonthNameS + " " + Yearint;
                                    // Academicmonths and mMonthsList are cleared before this
                                    // loop, so they hold only the months of this reply.
                                    Academicmonths.add(AcademicYear);
                                    Calendar rightNow = Calendar.getInstance();
                                    AcademicMonthsModelClass ammc = new AcademicMonthsModelClass();
                                    ammc.setMonthName(MonthNameS);
                                    ammc.setYear(Yearint);
                                    ammc.setMonth(Monthint);
                                    mMonthsList.add(ammc);
                                    // The loop stops after the current month. A reply from June
                                    // 2023 to May 2024, read in March 2024, ends the spinner at
                                    // "March 2024"; if the current month is absent, every month is
                                    // kept.
                                    if (Monthint == monthCompare + 1 && Year.equalsIgnoreCase(Yearint)) {

                                        break;
                                    }
                                }

                                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.customlayout, Academicmonths);
                                staticSpinner.setAdapter(spinnerArrayAdapter);
                                // Selecting the last entry triggers onItemSelected, which starts
                                // the first menu load.
                                staticSpinner.setSelection(Academicmonths.size() - 1);
                                monthStr = Academicmonths.get(Academicmonths.size() - 1);
                                Calendar rightnow = Calendar.getInstance();
                                dayinCalender = rightnow.get(Calendar.DAY_OF_MONTH);
                                SpinnerdateStr = dayinCalender + " " + monthStr;

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            // A reply that is not a valid JSON array closes the host activity
                            // after the toast.
                            activity.finish();
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    //Fetch Menu Details
    public class GetLunchMenuResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        public GetLunchMenuResult() {
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
            mShowNodataText.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                soapObject = SoapObjectProvider.GetLunchMenu(context,
                        Integer.parseInt(mBranchID),
                        Integer.parseInt(mStudentEnrollmentID),
                        mMonthStr,
                        yearInt);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (soapObject != null) {
                    // Clearing acts on the static lists in place, before the reply is parsed.
                    mLunchMenuList.clear();
                    mLunchMenuDup.clear();
                    // Property which holds the response
                    if (soapObject.getProperty("GetStudentLunchDetails_AppResult") != null) {
                        result = soapObject.getProperty("GetStudentLunchDetails_AppResult").toString();
                        try {
                            JSONArray mJsonarr = new JSONArray(result);
                            mLunchMenuList = null;
                            mLunchMenuList = new ArrayList<>();
                            if (mLunchMenuDup != null) {

                                for (int i = 0; i < mLunchMenuDup.size(); i++) {
                                    MessagesModelClass mlm = new MessagesModelClass();
                                    mlm.setIDs(mLunchMenuDup.get(i).getIds());
                                    mlm.setHeading(mLunchMenuDup.get(i).getHeading());
                                    mlm.setDescription(mLunchMenuDup.get(i).getDescription());
                                    mlm.setDuration(mLunchMenuDup.get(i).getDuration());
                                    mLunchMenuList.add(mlm);
                                }
                            }
                            if (mJsonarr.length() > 0) {
                                //Delete Local DB Data
                                db.deleteMenuTable(mUserId,mStudentEnrollmentID,String.valueOf(mMonthStr),String.valueOf(yearInt));
                                monthYears.clear();
                                for (int i = 0; i < mJsonarr.length(); i++) {
                                    JSONObject mJsonobj = mJsonarr.getJSONObject(i);
                                    String Headint = mJsonobj.getString("Message");
                                    String Idint = mJsonobj.getString("RNo");
                                    AStartdate = mJsonobj.getString("CreatedDate");
                                    // Text after the first space of CreatedDate: "05 March 2024"
                                    // gives "March 2024".
                                    duration = AStartdate.substring(AStartdate.indexOf(" ") + 1);
                                    monthYears.add(duration);
                                    //Insert Local DB Data
                                    db.addMenuData(Idint,"Staff Dairy",Headint,AStartdate,mUserId,mStudentEnrollmentID,String.valueOf(mMonthStr),String.valueOf(yearInt));

                                    MessagesModelClass mmc = new MessagesModelClass();
                                    mmc.setIDs(Idint);
                                    mmc.setHeading("Staff Dairy");
                                    mmc.setDescription(Headint);
                                    // The full CreatedDate is kept as the duration, since
                                    // addMenuToView parses it as "dd MMMM yyyy".
                                    mmc.setDuration(AStartdate);
                                    mmc.setMonth(String.valueOf(mMonthStr));
                                    // Month comes from mMonthStr and year from yearInt, both
                                    // taken from the selected spinner entry.
                                    mmc.setYear(String.valueOf(yearInt));
                                    mLunchMenuList.add(mmc);

                                }

                                if (mLunchMenuList.size() > 0) {
                                    // Makes the new list the search source too, so filtering works
                                    // on the fresh server data.
                                    mLunchMenuDup = mLunchMenuList;
                                }
                            }

                            // Runs even for an empty reply, which then shows the no-data text.
                            addMenuToView();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    }

                } else {
                    Constants.showAlertDialog(activity);
                }
                // The progress dialog is dismissed only after parsing and display are done; the
                // outer catch finishes the activity on any other failure.
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
