/*
 * Shows a student's announcements for one academic year, loaded from a SOAP service whose result
 * properties hold JSON arrays, with pull-to-refresh, a load-more control for older items and a
 * search filter. Start-up fetches the academic years first; filling the year spinner and selecting
 * the stored year calls the spinner's selection listener, which starts the first announcement
 * load. Each announcement load merges the response into the full list mAnnounsmentsListDup,
 * updates the maxId and minId id bounds passed to the next refresh and load-more requests, and
 * sorts the shown list by date, newest first. Search only filters the already loaded full list and
 * never calls the service. The three AsyncTasks share the fragment's lists, id bounds and progress
 * dialog, and they update views in onPostExecute on the UI thread.
 */
package com.solralor.nconnect.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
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
import com.solralor.nconnect.adapter.AnnouncementsRecyclerAdapter;
import com.solralor.nconnect.model.AcademicYearsClassesModel;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.model.MessagesModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@TargetApi(16)
public class AlertsFragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {

    private static final String TAG = AlertsFragment.class.getName();
    Activity activity;
    /**
     * Application context taken in onActivityCreated, used for preferences, assets, the
     * connectivity service, toasts and the service calls.
     */
    Context context;

    private RecyclerView mAnnouncements;
    /**
     * Replaced by a new adapter on each refresh load and each search change; the load-more task
     * only notifies whichever instance was set last.
     */
    AnnouncementsRecyclerAdapter mMessageAdapter;

    /**
     * Items the RecyclerView shows; it can be a search-filtered subset of mAnnounsmentsListDup and
     * is rebuilt from that list on every announcement load.
     */
    private ArrayList<MessagesModelClass> mAnnounsmentsList = new ArrayList();
    /**
     * Full merged set of loaded announcements for the current year; it is the source for search
     * filtering and the base that each new response is appended to.
     */
    private ArrayList<MessagesModelClass> mAnnounsmentsListDup = new ArrayList();

    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private Typeface fontMuseo;

    String date;
    Calendar myCalendar;

    private RelativeLayout mDataRL;
    private TextView mLoadMore;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    SearchView searchView;
    /**
     * maxId is the highest announcement id loaded and is passed to refresh requests; minId is the
     * lowest and is passed to load-more requests; both go back to 0 on a year change.
     */
    long minId = 0, maxId = 0;
    /**
     * True until an announcement load has set minId. While it is true, minId is taken from the
     * next successful load.
     */
    private boolean isFirstHit = false;
    /**
     * The dy value recorded at the last scroll that stopped the videos; each later dy is compared
     * against it.
     */
    int lastScrollPosition;
    private TextView mShowNodataText;
    String mUserId, mStudentEnrollmentID;
    Spinner mAcademicYearsSp;
    /**
     * Year sent with announcement requests; it starts from the stored preference and follows the
     * spinner selection.
     */
    int academicYearId;
    /**
     * Backs the year spinner, so a spinner position indexes straight into this list.
     */
    private List<AcademicYearsClassesModel> academicYearList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout=null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; setUpIds later looks views up through getView(), so it needs
        // this view to exist.
        return inflater.inflate(R.layout.fragment_alerts, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        myCalendar = Calendar.getInstance();

        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Lato-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The default is the field's current value, which is null on first creation; the tasks
        // parse this with Integer.parseInt inside their try blocks, so a bad value leaves
        // soapObject null.
        mUserId = mSharedPref.getString("UseridKey", mUserId);

        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // The year id is stored as a string and parsed here; a non-numeric stored value throws at
        // this point.
        academicYearId = Integer.parseInt(mSharedPref.getString("AcademicyearIdKey", "0"));

        // Must run before any load, because the tasks and the spinner listener use the views and
        // the progress dialog that setUpIds assigns.
        setUpIds();

        // Lets the next successful announcement load set minId. Both lists are cleared so items
        // left from an earlier view are not merged into the new results.
        isFirstHit = true;
        mAnnounsmentsList.clear();
        mAnnounsmentsListDup.clear();
        // Only the year list is requested here; announcements are requested once the spinner
        // selection is set from that list.
        loadAcademicYearClasses();
    }

    // loading academic years
    private void loadAcademicYearClasses() {
        // A request is started only when an active network exists, is available and is connected;
        // otherwise only a toast shows, and no announcement load follows because that chain begins
        // with the year list.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAcademicYearClassesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Linear search for the stored academicYearId. For years with ids 3, 5 and 8, a stored id of 5
     * gives position 1.
     */
    private int getCurrentAcademicYearPos(List<AcademicYearsClassesModel> mAcademicYearsList) {

        for (int i = 0; i < mAcademicYearsList.size(); i++) {
            if (academicYearId == mAcademicYearsList.get(i).getAcademicYearID()) {
                return i;
            }
        }
        // With no match, for example a stored id of 9 in the list above, the first year is
        // selected.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This local shadows the field; the stored username is read again on each resume and sent
        // with the screen analytics event.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = mSharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_ANNOUNCEMENTS", bundle);

    }

    private void setUpIds() {
        // One progress dialog shared by all three tasks; each shows it in onPreExecute only if it
        // is not already showing.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAnnouncements = (RecyclerView) getView().findViewById(R.id.listview_announcements);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mAnnouncements.setLayoutManager(mLayoutManager);

        mAcademicYearsSp = (Spinner) getView().findViewById(R.id.spn_academic_years);
        mDataRL = (RelativeLayout) getView().findViewById(R.id.rl_data);
        mLoadMore = (TextView) getView().findViewById(R.id.txv_load_more);
        // The academic years task calls setSelection on this spinner, and that selection reaches
        // this listener, which is what starts the first announcement load.
        mAcademicYearsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // While the year list is still empty, the current academicYearId is kept and the
                // load below uses it.
                if (academicYearList.size() > 0) {
                    academicYearId = academicYearList.get(position).getAcademicYearID();
                }
                // Changing the year drops all loaded items and both bounds, so the next request
                // fetches that year from the start and sets the older-than bound afresh.
                maxId = 0;
                minId = 0;
                isFirstHit = true;
                mAnnounsmentsList.clear();
                mAnnounsmentsListDup.clear();
                loadAlertsData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses searchView, which onCreateOptionsMenu assigns, so this listener relies on
                // the options menu having been created; the search box is emptied and collapsed
                // before more items are fetched.
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                // Requests announcements using the minId bound, which the previous loads set to
                // the lowest id held.
                loadOldAlertsData();
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
               // Same search reset as load-more; the refresh request then uses maxId, the highest
               // id held so far.
               searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                loadAlertsData();
            }
        });
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_alert);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);
        mAnnouncements.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // These two lines give the distance between dy and lastScrollPosition. With
                // lastScrollPosition 0 and dy 15 the distance is 15, so videos stop and 15 is
                // recorded; a following dy of 20 gives 5, so nothing happens.
                int scrollDelta = lastScrollPosition > dy ? lastScrollPosition - dy : 0;
                int scrollDelta2 = dy > lastScrollPosition ? dy - lastScrollPosition : scrollDelta;
                if (scrollDelta2 > 10) {
                    lastScrollPosition = dy;
                    // Stops any playing video and puts the image views back once the scroll step
                    // changes by more than 10.
                    resetVideos();
                }

                super.onScrolled(recyclerView, dx, dy);

            }}
        );
    }

    /**
     * Load-more path; it has no pull-to-refresh spinner to stop when there is no network.
     */
    private void loadOldAlertsData() {
        mShowNodataText.setVisibility(View.GONE);
        mAnnouncements.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetOldAnnouncementResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Refresh path, used by the spinner and the swipe gesture; without a network it also stops the
     * swipe spinner, which would otherwise keep turning.
     */
    private void loadAlertsData() {
        mShowNodataText.setVisibility(View.GONE);
        mAnnouncements.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAnnouncementResult().execute();
        } else {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Required by View.OnClickListener; clicks reach the load-more view through its own listener
     * instead.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPause() {
        // Closes the shared progress dialog when the fragment leaves the foreground, so it does
        // not stay on screen over other content.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Looks up the search item in the menu already built for the host, makes it visible, sets
        // its text colours and routes query changes to this fragment.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView itself; filtering happens as
        // the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // A non-empty query keeps items whose heading or date text contains it, ignoring case; a
        // query of "exam" matches the heading "Exam Schedule".
        if (query.length() > 0) {

            final ArrayList<MessagesModelClass> filteredModelList = new ArrayList<>();
            for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
                MessagesModelClass model = mAnnounsmentsListDup.get(i);
                String text = model.getHeading();
                String duration = model.getDuration();
                if (text.toLowerCase().contains(query.toLowerCase()) ||
                        duration.toLowerCase().contains(query.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
            // The shown list's contents are replaced and not the list itself, so
            // mAnnounsmentsListDup stays the full set for the next query.
            mAnnounsmentsList.clear();
            mAnnounsmentsList.addAll(filteredModelList);

        } else {
            // An empty query restores every loaded item.
            mAnnounsmentsList.clear();
            mAnnounsmentsList.addAll(mAnnounsmentsListDup);
        }

        if (mAnnounsmentsList.size() > 0) {
            // Orders the shown items newest first by parsing each item's date text; a date that
            // does not parse is rethrown as an unchecked IllegalArgumentException, which is not
            // caught in this method.
            Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
                // Pattern of day, abbreviated month name, four-digit year, 12-hour time and AM/PM
                // marker, read with the US locale so month names and markers parse the same on any
                // device.
                SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);

                @Override
                public int compare(MessagesModelClass r1, MessagesModelClass r2) {
                    try {
                        return f.parse(r2.getDuration()).compareTo(f.parse(r1.getDuration()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });

            // A new adapter is built on each query change so the RecyclerView shows exactly the
            // filtered list.
            mMessageAdapter = new AnnouncementsRecyclerAdapter(context, activity, mAnnounsmentsList);
            mAnnouncements.setAdapter(mMessageAdapter);

            mDataRL.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
        } else {
            // No matching items hides the data area and shows the no-data text instead.
            mDataRL.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }

        // Returning false leaves any further handling to the SearchView.
        return false;
    }

    @Override
    public void onDestroy() {
        // Stops any playing video before the fragment is destroyed.
        resetVideos();
        super.onDestroy();
    }

    private void resetVideos() {
        // Only the shown list is walked, so items hidden by an active search filter are skipped.
        for (MessagesModelClass message : mAnnounsmentsList) {
            ArrayList<FilePathModelClass> mFilePathsList = message.getVideoOrImgList();
            if (mFilePathsList != null) {
                for (FilePathModelClass filePathModelClass : mFilePathsList) {
                    // Only entries whose player view already has a player are reset; for those the
                    // player is stopped, the image and download views are shown again and the
                    // video views are hidden.
                    if (filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                        filePathModelClass.getPlayerView().getPlayer().stop();
                        filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                        filePathModelClass.getImage().setVisibility(View.VISIBLE);
                        filePathModelClass.getVideoView().setVisibility(View.GONE);
                        filePathModelClass.getPlayerView().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Checks for null first, since this can run before mProgressbar has been created.
        if(mProgressbar!=null) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
        super.onStop();
    }

    /**
     * Refresh load: fetches the current year's announcements using maxId, rebuilds the shown list
     * and replaces the adapter.
     */
    public class GetAnnouncementResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if(mProgressbar!=null) {
                if (!mProgressbar.isShowing()) {
                    mProgressbar.show();
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Passes 0 in the argument slot where load-more passes minId, then maxId, which is
                // 0 right after a year change. Any exception leaves soapObject null, and
                // onPostExecute then shows the alert dialog.
                soapObject = SoapObjectProvider.GetAnnouncementDetails(context, Integer.parseInt(mUserId), 0, maxId, academicYearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String results) {
            if(mProgressbar!=null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }

            // The refresh spinner is stopped on this path and, after a failed request, in the
            // branch below.
            if (soapObject != null) {
                try {
                    if(mSwipeRefreshLayout!=null) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    // A response without the result property is treated as a failed call and goes
                    // to the alert dialog below.
                    if (soapObject.getProperty("Get_StudentAnnouncementsResult") != null) {
                        String jsonString = soapObject.getProperty("Get_StudentAnnouncementsResult").toString();
                        try {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            // The shown list is rebuilt from fresh copies of the full list,
                            // holding only id, heading and date, and then the new response items
                            // are appended after them.
                            mAnnounsmentsList.clear();
                            for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
                                MessagesModelClass model = new MessagesModelClass();
                                model.setIDs(mAnnounsmentsListDup.get(i).getIds());
                                model.setHeading(mAnnounsmentsListDup.get(i).getHeading());
                                model.setDuration(mAnnounsmentsListDup.get(i).getDuration());
                                mAnnounsmentsList.add(model);
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // A key missing from a response object leaves that field as an
                                // empty text value.
                                String messageID = "", messageHeading = "", messageData = "";

                                if (jsonObject.has("AnnouncementID")) {
                                    messageID = jsonObject.getString("AnnouncementID");
                                }
                                if (jsonObject.has("Title")) {
                                    messageHeading = jsonObject.getString("Title");
                                }
                                if (jsonObject.has("sdate")) {
                                    messageData = jsonObject.getString("sdate");
                                }
                                MessagesModelClass model = new MessagesModelClass();
                                model.setIDs(messageID);
                                model.setHeading(messageHeading);
                                model.setDuration(messageData);
                                mAnnounsmentsList.add(model);
                            }

                            // The full list now holds the merged result and becomes the source for
                            // search and for the next merge.
                            mAnnounsmentsListDup.clear();
                            mAnnounsmentsListDup.addAll(mAnnounsmentsList);

                            if (mAnnounsmentsList.size() > 0) {
                                // Sorts by numeric id, highest first, as id2 minus id1; for ids 7,
                                // 12 and 9 the order becomes 12, 9, 7. An id that is not numeric
                                // throws NumberFormatException, which the outer catch handles.
                                Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
                                    public int compare(MessagesModelClass r1, MessagesModelClass r2) {

                                        int id1 = Integer.parseInt(r1.getIds());
                                        int id2 = Integer.parseInt(r2.getIds());
                                        return id2 - id1;
                                    }
                                });

                                // In the example above maxId becomes 12 and, on the first load,
                                // minId becomes 7.
                                maxId = Integer.parseInt(mAnnounsmentsList.get(0).getIds());

                                // minId is set only until a load has set it, so a refresh with
                                // newer items does not move the older-than bound.
                                if (isFirstHit) {
                                    minId = Integer.parseInt(mAnnounsmentsList.get(mAnnounsmentsList.size() - 1).getIds());
                                }
                                // The id sort only served to find the bounds; the list is sorted
                                // again by date, newest first, and that is the order shown.
                                Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
                                    SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);

                                    @Override
                                    public int compare(MessagesModelClass r1, MessagesModelClass r2) {
                                        try {
                                            return f.parse(r2.getDuration()).compareTo(f.parse(r1.getDuration()));
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });
                                if(mProgressbar!=null) {
                                    if (mProgressbar.isShowing()) {
                                        mProgressbar.dismiss();
                                    }
                                }

                                // A fresh adapter over the merged list; the load-more task later
                                // calls notifyDataSetChanged on this instance.
                                mMessageAdapter = new AnnouncementsRecyclerAdapter(context, activity, mAnnounsmentsList);
                                mAnnouncements.setAdapter(mMessageAdapter);

                                // Load-more is shown after any non-empty refresh, so older items
                                // can be requested.
                                mLoadMore.setVisibility(View.VISIBLE);
                                mShowNodataText.setVisibility(View.GONE);
                                mDataRL.setVisibility(View.VISIBLE);
                            } else {
                                // An empty merged list shows the no-data text and hides the data
                                // area.
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mDataRL.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON array that cannot be parsed shows a toast and closes the host
                            // activity.
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        if(mProgressbar!=null) {
                            if (mProgressbar.isShowing()) {
                                mProgressbar.dismiss();
                            }
                        }
                        // Result property missing from the response.
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    // Any other failure while parsing, such as a non-numeric id or a date that
                    // does not parse during sorting, also shows a toast and closes the activity.
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }

            } else {
                if(mProgressbar!=null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // No response object, either because the call threw or because it returned
                // nothing; the progress and refresh spinners are stopped and the alert dialog is
                // shown.
                Utility.showAlertDialog(activity);
            }
            // Cleared only once a load has set minId, so a later success can still set it.
            if (isFirstHit && minId != 0) {
                isFirstHit = false;
            }

        }
    }

    /**
     * Load-more: fetches announcements using minId and appends them to the list already shown,
     * reusing the current adapter.
     */
    public class GetOldAnnouncementResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if(mProgressbar!=null) {
                if (!mProgressbar.isShowing()) {
                    mProgressbar.show();
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Passes minId, the lowest id held, and 0 in the slot where the refresh task
                // passes maxId.
                soapObject = SoapObjectProvider.GetAnnouncementDetails(context, Integer.parseInt(mUserId), minId, 0,academicYearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String results) {
            if(mProgressbar!=null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_StudentAnnouncementsResult") != null) {
                        String jsonString = soapObject.getProperty("Get_StudentAnnouncementsResult").toString();
                        try {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            // Same merge as the refresh task: fresh copies of the full list come
                            // first, and the new response items follow them.
                            mAnnounsmentsList.clear();
                            for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
                                MessagesModelClass model = new MessagesModelClass();
                                model.setIDs(mAnnounsmentsListDup.get(i).getIds());
                                model.setHeading(mAnnounsmentsListDup.get(i).getHeading());
                                model.setDuration(mAnnounsmentsListDup.get(i).getDuration());
                                mAnnounsmentsList.add(model);
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String messageID = "", messageHeading = "", messageData = "";

                                if (jsonObject.has("AnnouncementID")) {
                                    messageID = jsonObject.getString("AnnouncementID");
                                }
                                if (jsonObject.has("Title")) {
                                    messageHeading = jsonObject.getString("Title");
                                }
                                if (jsonObject.has("sdate")) {
                                    messageData = jsonObject.getString("sdate");
                                }
                                MessagesModelClass model = new MessagesModelClass();
                                model.setIDs(messageID);
                                model.setHeading(messageHeading);
                                model.setDuration(messageData);
                                mAnnounsmentsList.add(model);
                            }
                            // The merged result becomes the full list for search and for the next
                            // merge.
                            mAnnounsmentsListDup.clear();
                            mAnnounsmentsListDup.addAll(mAnnounsmentsList);

                            if (mAnnounsmentsList.size() > 0) {
                                Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
                                    public int compare(MessagesModelClass r1, MessagesModelClass r2) {

                                        int id1 = Integer.parseInt(r1.getIds());
                                        int id2 = Integer.parseInt(r2.getIds());
                                        return id2 - id1;
                                    }
                                });

                                // minId moves to the lowest id in the merged set, which is the
                                // bound used by the next load-more. maxId is not changed here.
                                minId = Integer.parseInt(mAnnounsmentsList.get(mAnnounsmentsList.size() - 1).getIds());
                                Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
                                    SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);

                                    @Override
                                    public int compare(MessagesModelClass r1, MessagesModelClass r2) {
                                        try {
                                            return f.parse(r2.getDuration()).compareTo(f.parse(r1.getDuration()));
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });

                                // Uses the adapter created by the last refresh or search, so a
                                // refresh or search must have run before this task finishes.
                                mMessageAdapter.notifyDataSetChanged();
                                // Scrolls to the index given by the item count before the new
                                // items were added. With 20 items held and 10 returned, the list
                                // holds 30 and position 20 is shown.
                                mAnnouncements.scrollToPosition((mAnnounsmentsList.size()) - jsonArray.length());
                                // An empty page hides load-more; any non-empty page keeps it
                                // visible.
                                if (jsonArray.length() == 0) {
                                    mLoadMore.setVisibility(View.GONE);
                                } else {
                                    mLoadMore.setVisibility(View.VISIBLE);
                                }

                                mShowNodataText.setVisibility(View.GONE);
                                mDataRL.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mDataRL.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        // Result property missing; unlike the refresh task, this path has no swipe
                        // spinner to stop.
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }

            } else {
                // No response object: only the alert dialog is shown.
                Utility.showAlertDialog(activity);
            }

        }
    }

    // getting academic years list
    public class GetAcademicYearClassesResult extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if(mProgressbar!=null) {
                if (!mProgressbar.isShowing()) {
                    mProgressbar.show();
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Requests the years for the stored student enrollment id; a parse failure or call
                // failure leaves soapObject null.
                soapObject = SoapObjectProvider.GetAcademicYears(context, Integer.parseInt(mStudentEnrollmentID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String results) {
            if(mProgressbar!=null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
            try {
                if (soapObject != null) {
                    try {
                        if (soapObject.getProperty("Get_Student_AcademicYearsResult") != null) {
                            String jsonString = soapObject.getProperty("Get_Student_AcademicYearsResult").toString();
                            JSONArray jsonArray = new JSONArray(jsonString);
                            // Cleared before refilling, so years from an earlier response do not
                            // remain in the spinner's list.
                            academicYearList.clear();

                            // An empty array leaves the spinner adapter unchanged, so no selection
                            // is set and no announcement load starts from here.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String AcademicYearName = "";

                                    if (jsonObject.has("AcademicYearName")) {
                                        AcademicYearName = jsonObject.getString("AcademicYearName");
                                    }
                                    // A missing year id or class id stays 0.
                                    int AcademicYearID = 0;
                                    if (jsonObject.has("AcademicYearID")) {
                                        AcademicYearID = jsonObject.getInt("AcademicYearID");
                                    }
                                    int classIDKey = 0;
                                    if (jsonObject.has("ClassID")) {
                                        classIDKey = jsonObject.getInt("ClassID");
                                    }

                                    AcademicYearsClassesModel model = new AcademicYearsClassesModel();
                                    model.setAcademicYear(AcademicYearName);
                                    model.setAcademicYearID(AcademicYearID);
                                    model.setClassID(classIDKey);
                                    academicYearList.add(model);
                                }

                                ArrayAdapter adapter = new ArrayAdapter(context, R.layout.customlayout, academicYearList);
                                mAcademicYearsSp.setAdapter(adapter);
                                if (academicYearList.size() > 0) {
                                    // Selects the stored year, or the first year when it is not
                                    // found; the spinner listener then resets the bounds and loads
                                    // announcements.
                                    mAcademicYearsSp.setSelection(getCurrentAcademicYearPos(academicYearList));
                                }
                                // Resets the refresh bound so the next announcement load starts
                                // with 0 for maxId.
                                maxId=0;

                            }
                        } else {
                            // Result property missing: only a long toast shows, and the activity
                            // stays open.
                            Toast.makeText(getActivity(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        // A parse error or any other failure in this block shows a toast and
                        // closes the host activity.
                        getActivity().finish();
                    }
                } else {
                    // No response object: the alert dialog from Constants is shown.
                    Constants.showAlertDialog(activity);
                }

            } catch (Exception e) {
                // Catches anything the inner handling throws, such as getActivity() returning null
                // once the fragment is detached, and only prints the stack trace.
                e.printStackTrace();
            }
        }
    }
}
