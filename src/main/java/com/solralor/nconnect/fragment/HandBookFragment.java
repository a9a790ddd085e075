/*
 * Shows a student's handbook entries for a chosen academic year, fetched from a SOAP service as
 * JSON text. After onActivityCreated reads the stored ids, setUpIds wires the views and listeners
 * and then requests the academic years; the years fill a spinner, and the spinner's selection
 * listener starts the handbook request for the selected year. Parsed entries go into
 * mHandBookList, which the adapter displays, and into mHandBookListDup, which keeps the full
 * result so the search box can filter and restore the shown list. Swipe-to-refresh reloads the
 * same year, and scrolling or destroying the fragment releases any video players held by the shown
 * items.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.HandBookRecyclerAdapter;
import com.solralor.nconnect.model.AcademicYearsModelClass;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.model.HandBookDetailsModel;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.Filename;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own search-query listener, registered in onCreateOptionsMenu; the click listener it
 * also implements has an empty body and is not attached to any view here.
 */
public class HandBookFragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {

    private static final String TAG = HandBookFragment.class.getName();
    Activity activity;
    Context context;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private RecyclerView mAnnouncements;
    private RelativeLayout mDataRL;
    private TextView mShowNodataText;
    /**
     * mHandBookList is the list passed to the adapter and rewritten by search; mHandBookListDup is
     * the unfiltered copy of the last load that search reads from.
     */
    private ArrayList<HandBookDetailsModel> mHandBookList = new ArrayList<HandBookDetailsModel>();
    private ArrayList<HandBookDetailsModel> mHandBookListDup = new ArrayList<HandBookDetailsModel>();
    //Search
    SearchView searchView;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String mUserId;
    private Typeface fontMuseo;
    String mStudentEnrollmentID, heading, date;
    /**
     * academicYearStr (the stored year name) picks the spinner's initial position,
     * currentAcademicYearId is sent when asking for the year list, and academicYearId is the
     * spinner's selected id used for the handbook request.
     */
    String academicYearStr = "", currentAcademicYearId = "0", academicYearId;
    Calendar myCalendar;
    private Spinner year_sp;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    //Scroll
    int lastScrollPosition;
    /**
     * Backs the year spinner, so a spinner position indexes this list directly.
     */
    private ArrayList<AcademicYearsModelClass> yearsModelClassList = new ArrayList<AcademicYearsModelClass>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hand_book, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // The application context is used for preferences, assets, toasts, connectivity checks and
        // both adapters; activity is kept for dialogs, finish() and analytics.
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        myCalendar = Calendar.getInstance();

        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        //get Userid
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        //get the studentenrollmentid;
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        //get the AcademicYear
        academicYearStr = mSharedPref.getString("AcademicYearKey", academicYearStr);
        currentAcademicYearId = mSharedPref.getString("AcademicyearIdKey", currentAcademicYearId);

        // setUpIds relies on getView(), which holds the layout returned by onCreateView by the
        // time this callback runs.
        setUpIds();
    }


    private void setUpIds() {
        // One progress dialog is shared by both network tasks and dismissed by whichever finishes
        // or by onPause/onStop.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        year_sp = (Spinner) getView().findViewById(R.id.year_spinner);
        mAnnouncements = (RecyclerView) getView().findViewById(R.id.listview_announcements);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        mAnnouncements.setLayoutManager(llm);

        mDataRL = (RelativeLayout) getView().findViewById(R.id.rl_data);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        // Before reloading, the query is cleared (which puts the full copy back into the shown
        // list through onQueryTextChange) and the search field is collapsed, so fresh data is not
        // shown under an old filter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                getHandBookDetails();
            }
        });
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_alert);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);

        // Every selection, including the initial one set after the years load, stores that year's
        // id and triggers a fresh handbook request.
        year_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                academicYearId = yearsModelClassList.get(i).getAcademicYearId();
                getHandBookDetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //scrolled
        mAnnouncements.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Measures how far this event's dy is from the stored one, in either direction,
                // and resets players only when the gap exceeds 10. For example, stored 0 and dy 25
                // gives 25, so players reset and 25 is stored; dy 30 then gives 5 and nothing
                // happens; dy -5 then gives 30 and resets again.
                int difference = 0;
                if (lastScrollPosition > dy) {
                    difference = lastScrollPosition - dy;
                }
                int finalScroll = 0;
                if (dy > lastScrollPosition) {
                    finalScroll = dy - lastScrollPosition;
                } else {
                    finalScroll = difference;
                }
                if (finalScroll > 10) {
                    lastScrollPosition = dy;
                    resetVideos();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Started last so the spinner listener is already attached when the loaded years set a
        // selection.
        loadAcademicYears();
    }

    private void loadAcademicYears() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both loaders start their task only when an active network is present, available and
        // connected; otherwise they just show a toast.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAcademicYearsDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getHandBookDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetHandBookDetails().execute();
        } else {
            // Without this the refresh indicator would keep spinning, since no task will run to
            // stop it.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches and parses the handbook list for the selected year; soapObject stays null if the
     * call or either Integer.parseInt throws, and onPostExecute treats that as a failed request.
     */
    public class GetHandBookDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetHandBookDetails(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Outcomes: no response dismisses the dialog, stops the refresh and shows an alert; a
            // response without the result property shows an alert; a JSON or other error shows a
            // toast and finishes the host activity.
            if (soapObject != null) {
                try {
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (soapObject.getProperty("GetStudentHandBooks_AppResult") != null) {
                        String result = soapObject.getProperty("GetStudentHandBooks_AppResult").toString();
                        try {
                            JSONArray jsonArray1 = new JSONArray(result);
                            // Both lists are emptied before rebuilding so a reload or year change
                            // replaces the entries instead of appending to them.
                            mHandBookList.clear();
                            mHandBookListDup.clear();
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonChildObject = jsonArray1.getJSONObject(i);
                                // Absent fields default to 0 or an empty string, which keeps the
                                // string fields non-null for the lowercase matching in
                                // onQueryTextChange.
                                int handBookId = 0;
                                String handBookName = "", handBookDesc = "", handBookDate = "";
                                if (jsonChildObject.has("StudentHandBookID")) {
                                    handBookId = jsonChildObject.getInt("StudentHandBookID");
                                }
                                if (jsonChildObject.has("StudentHandBookName")) {
                                    handBookName = jsonChildObject.getString("StudentHandBookName");
                                }
                                if (jsonChildObject.has("Description")) {
                                    handBookDesc = jsonChildObject.getString("Description");
                                }
                                if (jsonChildObject.has("CreatedDate")) {
                                    handBookDate = jsonChildObject.getString("CreatedDate");
                                }

                                ArrayList<FilePathModelClass> fileList = new ArrayList<>();
                                ArrayList<FilePathModelClass> videoOrImgList = new ArrayList<>();
                                // getJSONArray throws when "attchments" is absent, which sends the
                                // whole load to the JSONException handler below.
                                JSONArray jsonArray = jsonChildObject.getJSONArray("attchments");
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                                    String str1 = jsonObject.getString("StudentHandBookURL");
                                    if (str1 != null) {
                                        str1 = str1.trim();
                                    }
                                    // The URL is normalised to forward slashes with spaces
                                    // encoded, and the stored file name is the text after the last
                                    // slash; for example "docs\my file.pdf" becomes
                                    // "docs/my%20file.pdf" with file name "my%20file.pdf".
                                    str1 = str1.replace("\\", "/");
                                    str1 = str1.replace(" ", "%20");
                                    String fileNamePath = str1.substring(str1.lastIndexOf("/") + 1);
                                    String displayFileName = jsonObject.getString("FileName");

                                    FilePathModelClass fpmc = new FilePathModelClass();
                                    fpmc.setFileName(fileNamePath);
                                    fpmc.setFilePath(str1);
                                    fpmc.setDisplayFileName(displayFileName);
                                    //Check if the file is a video or an image
                                    Filename fullFileName = new Filename(str1, '/', '.');
                                    String extension = fullFileName.extension();
                                    if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P")
                                            || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV")
                                            || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2")
                                            || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                                            || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("MKV")
                                            || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
                                        videoOrImgList.add(fpmc);
                                    } else {
                                        fileList.add(fpmc);
                                    }
                                }
                                HandBookDetailsModel handBookDetailsModel = new HandBookDetailsModel();
                                handBookDetailsModel.setHandBookId(handBookId);
                                handBookDetailsModel.setHandBookName(handBookName);
                                handBookDetailsModel.setHandBookDesc(handBookDesc);
                                handBookDetailsModel.setHandBookDate(handBookDate);
                                handBookDetailsModel.setFileList(fileList);
                                handBookDetailsModel.setVideoOrImgList(videoOrImgList);
                                mHandBookList.add(handBookDetailsModel);
                            }
                            // The unfiltered copy is refilled from the freshly built list so later
                            // searches start from the complete result.
                            mHandBookListDup.clear();
                            mHandBookListDup.addAll(mHandBookList);
                            // The adapter is rebuilt before the dialog is dismissed, so the list
                            // is in place when the overlay goes away.
                            setData();
                            if (mProgressbar != null && mProgressbar.isShowing()) {
                                mProgressbar.dismiss();
                            }
                        } catch (JSONException jse) {
                            if (mProgressbar != null && mProgressbar.isShowing()) {
                                mProgressbar.dismiss();
                            }
                            jse.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            // A parse failure closes the host activity rather than leaving a
                            // half-filled list on screen.
                            activity.finish();
                        }
                    } else {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Constants.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                Constants.showAlertDialog(activity);
            }
        }
    }

    /**
     * Loads the academic years offered for handbooks and fills the spinner; like the handbook
     * task, soapObject stays null if the call or an id parse throws.
     */
    public class GetAcademicYearsDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shows the dialog only if it is not already visible, so a second show is not stacked
            // on the shared dialog.
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetAcademicYearsForHandBook(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(currentAcademicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed before the spinner is filled, because the selection made below starts the
            // handbook task, which shows the dialog again.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("get_AcademicYears_HandBooksResult") != null) {
                        String result = soapObject.getProperty("get_AcademicYears_HandBooksResult").toString();
                        try {
                            JSONArray jsonArray = new JSONArray(result);
                            yearsModelClassList.clear();
                            // The preselected year is the one whose trimmed name matches the
                            // stored name, ignoring case; with no match it stays 0, and with
                            // several matches the last one wins. For example, a stored " Year B "
                            // selects a returned "year b".
                            int preSelectionIndex = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String academicYearName = jsonObject.getString("AcademicYearName").trim();
                                String academicYearId = jsonObject.getString("AcademicYearID");
                                AcademicYearsModelClass aymc = new AcademicYearsModelClass();
                                aymc.setAcademicYear(academicYearName);
                                aymc.setAcademicYearId(academicYearId);
                                yearsModelClassList.add(aymc);
                                if (academicYearName.equalsIgnoreCase(academicYearStr.trim())) {
                                    preSelectionIndex = i;
                                }
                            }
                            // ArrayAdapter labels each entry with the model object's toString(),
                            // since the items are not strings.
                            ArrayAdapter arrayAdapterHome = new ArrayAdapter(context, R.layout.customlayout, yearsModelClassList);
                            year_sp.setAdapter(arrayAdapterHome);
                            // Setting the selection leads to onItemSelected, which is where the
                            // first handbook request for this screen comes from.
                            year_sp.setSelection(preSelectionIndex);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utility.showAlertDialog(activity);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    private void setData() {
        // A new adapter is built over the shared list on every call, so both a reload and a search
        // change redraw the whole list.
        HandBookRecyclerAdapter handBookRecyclerAdapter = new HandBookRecyclerAdapter(context, activity, mHandBookList);
        mAnnouncements.setAdapter(handBookRecyclerAdapter);
        // Exactly one of the list area and the "No Data Available" text is visible, chosen by
        // whether the shown list has entries.
        if (mHandBookList.size() > 0) {
            mShowNodataText.setVisibility(View.GONE);
            mDataRL.setVisibility(View.VISIBLE);
        } else {
            mShowNodataText.setVisibility(View.VISIBLE);
            mDataRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // The dialog is closed when the fragment leaves the foreground so it does not stay over
        // another screen.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The search item is looked up rather than inflated here, so the menu passed in is
        // expected to already contain action_search; this fragment only makes it visible and
        // styles it.
        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(search);
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Both the typed text and the hint are set to white.
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering happens on
        // each text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A non-empty query keeps entries from the full copy whose name, description or date
        // contains it, ignoring case, and writes them into the shown list; for example "exam"
        // keeps an entry named "Final EXAM". An empty query puts the full copy back.
        if (newText.length() > 0) {
            ArrayList<HandBookDetailsModel> temp = new ArrayList();
            for (int i = 0; i < mHandBookListDup.size(); i++) {
                HandBookDetailsModel classMaterialGettersSetters = mHandBookListDup.get(i);
                String handBookName = classMaterialGettersSetters.getHandBookName();
                String handBookDesc = classMaterialGettersSetters.getHandBookDesc();
                String handBookDate = classMaterialGettersSetters.getHandBookDate();

                if (handBookName.toLowerCase().contains(newText.toLowerCase()) || handBookDesc.toLowerCase().contains(newText.toString().toLowerCase()) ||
                        handBookDate.toLowerCase().contains(newText.toLowerCase())) {
                    temp.add(classMaterialGettersSetters);
                }
            }
            //update recyclerview
            mHandBookList.clear();
            mHandBookList.addAll(temp);
        } else {
            mHandBookList.clear();
            mHandBookList.addAll(mHandBookListDup);
        }
        setData();
        return false;
    }

    @Override
    public void onDestroy() {
        // Players are released before the fragment goes away so playback does not continue after
        // the screen is gone.
        resetVideos();
        super.onDestroy();
    }

    /**
     * Releases every player in the shown list, detaches it from its view and switches its item back
     * to the thumbnail and download views. Only entries whose player view holds a player are
     * touched.
     */
    private void resetVideos() {
        // Walks only the shown list, so while a search filter is active, entries filtered out of
        // view are not visited.
        for (HandBookDetailsModel fullModel : mHandBookList) {
            ArrayList<FilePathModelClass> modelClassList = fullModel.getVideoOrImgList();
            //for videoPlayers
            if (modelClassList != null) {
                for (FilePathModelClass fullObject : modelClassList) {
                    if (fullObject.getPlayerView() != null && fullObject.getPlayerView().getPlayer() != null) {
                        fullObject.getPlayerView().getPlayer().release();
                        fullObject.getPlayerView().setPlayer(null);
                        fullObject.getDownloadImage().setVisibility(View.VISIBLE);
                        fullObject.getImage().setVisibility(View.VISIBLE);
                        fullObject.getVideoView().setVisibility(View.GONE);
                        fullObject.getPlayerView().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //Firebase
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("usernamekey", "");
        Bundle extras = new Bundle();
        extras.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_HAND_BOOK", extras);
    }

    @Override
    public void onStop() {
        // Also dismisses the dialog on stop; unlike onPause this checks for null first.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
