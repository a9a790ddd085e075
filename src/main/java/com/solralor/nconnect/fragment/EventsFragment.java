/*
 * Lists an organisation's event types in a spinner and, for the selected type, fetches and lists
 * that student's events, with a search box that filters them on the client side. A network check
 * gates each of two AsyncTasks, which call the SOAP service off the main thread and parse its JSON
 * reply back on the main thread. The types task fills the spinner, and a spinner selection stores
 * the type in the static fields and then starts the events task. Parsed events go into
 * mEventsListDup, which is the full set, and mEventsList, which is what the adapter shows; search
 * swaps mEventsList between the two. Tapping a row opens the detail screen with that event's
 * fields.
 */
package com.solralor.nconnect.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.solralor.nconnect.activity.DetailEventActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.EventsAdapter;
import com.solralor.nconnect.model.EventModelClass;
import com.solralor.nconnect.model.EventTypesModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;


/**
 * Acts as the item-click listener for the events list and the query listener for the action-bar
 * SearchView.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class EventsFragment extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {
    public static final String TAG = "com.solralor.nconnect.fragment.EventsFragment";
    /**
     * Static, so the selected type and its academic flag persist across fragment instances; each
     * spinner selection overwrites both before the events request reads them.
     */
    private static int eventTypeId = 3;
    private static int isAcademicRelated = -1;
    Context context;
    Activity activity;
    private Typeface fontMuseo;
    /**
     * listview
     */
    private ListView mListView;
    /**
     * Holds the events currently shown; the Dup list keeps the full unfiltered set
     */
    private ArrayList<EventModelClass> mEventsList = new ArrayList<EventModelClass>();
    /**
     * After a fetch this points to the same list object as mEventsList; only a non-empty search
     * makes mEventsList a separate, filtered list.
     */
    private ArrayList<EventModelClass> mEventsListDup = new ArrayList<EventModelClass>();
    /**
     * For Searching Items in the list of items
     */
    SearchView searchView;
    EventsAdapter mAdapter;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;

    //    Spinner used for filtering by event type
    Spinner mEventTypes;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    TextView mShowNodataText;
    private ArrayList<EventTypesModelClass> eventTypes = new ArrayList<EventTypesModelClass>();
    String organisationId;
    String mUserId;
    String mStudentEnrollmentID;

    /**
     * Name of the selected type, passed to the detail screen because the event rows do not carry
     * it.
     */
    String eventType = "";

    /**
     * Passed as a request parameter to the events call; nothing in this class changes it from
     * zero.
     */
    long maxId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs once the host activity exists, so getView() and the application context are available
     * to the setup below.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);


        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Defaults to "0" so the later Integer.parseInt in the types task gets a number even when
        // the key is absent.
        organisationId = mSharedPref.getString("orgnizationIdKey", "0");
        // Falls back to the field's current value, which is null on first creation.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

        // Views must be bound before loadEventTypesData, because it toggles mShowNodataText and
        // mListView straight away.
        setUpIds();
        loadEventTypesData();

    }

    /**
     * Binds the views, creates the progress dialog both tasks use, and wires list taps and spinner
     * selection.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mEventTypes = (Spinner) getView().findViewById(R.id.spn_event_types);

        mListView = (ListView) getView().findViewById(R.id.listview_newsletter);
        mListView.setOnItemClickListener(this);

        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mShowNodataText.setTypeface(fontMuseo);

        mEventTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes eventTypes because that same list backs the spinner's adapter.
                eventTypeId = eventTypes.get(pos).getEventTypeId();
                isAcademicRelated = eventTypes.get(pos).getIsAcademicRelated();
                eventType = eventTypes.get(pos).getEventName();
                // Each selection, including the initial one after the adapter is set, triggers a
                // fresh events fetch.
                loadEventsData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void loadEventTypesData() {
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected; otherwise the user only
        // sees a toast and no task starts.
        if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable() || !conMgr.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else {
            new GetEventTypesResult().execute();
        }
    }


    /**
     * Same connectivity gate as loadEventTypesData, but starts the events task for the currently
     * selected type.
     */
    private void loadEventsData() {
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable() || !conMgr.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else {
            new GetEventsResult().execute();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position matches mEventsList because the adapter on screen is always rebuilt from that
        // list, filtered or not.
        EventModelClass emc = mEventsList.get(position);
        String eventId = emc.getEventID();
        String eventName = emc.getEventName();
        String classNames = emc.getClassNames();
        String createdDate = emc.getCreatedDate();
        String filepath = emc.getFilePath();

        Intent mDetailIntent = new Intent(activity, DetailEventActivity.class);
        mDetailIntent.putExtra("id", eventId);
        mDetailIntent.putExtra("className", classNames);
        mDetailIntent.putExtra("eventName", eventName);
        mDetailIntent.putExtra("eventType", eventType);
        mDetailIntent.putExtra("createdDate", createdDate);
        mDetailIntent.putExtra("filepath", filepath);
        startActivity(mDetailIntent);
    }

    /**
     * AsyncTask to fetch the monthly events of the selected event type
     */
    public class GetEventsResult extends AsyncTask<String, String, String> {
        /**
         * Written on the worker thread and read in onPostExecute; it stays null if the call
         * throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric or null enrollment id makes parseInt throw here, which leaves
                // soapObject null, so onPostExecute shows the no-service alert.
                soapObject = SoapObjectProvider.GetMonthlyEventsDetails(context, Integer.parseInt(mStudentEnrollmentID), 0, maxId, eventTypeId, isAcademicRelated);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result travels through the soapObject field, not through this return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            // Three failure paths: a null response or a missing result property shows the alert
            // dialog, while a parse or other exception shows a toast and finishes the host
            // activity.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("get_MonthlyEventsListResult") != null) {

                        String messageJSON = soapObject.getProperty("get_MonthlyEventsListResult").toString();
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(messageJSON);

                            mEventsList = null;
                            mEventsList = new ArrayList<EventModelClass>();
                            // Both fields now share one fresh list, so the search filter later
                            // reads from the full set just fetched.
                            mEventsListDup = mEventsList;
                            // An empty array skips this block; the check below then shows the
                            // no-data text.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);

                                    // Missing keys become empty strings, so the search filter's
                                    // toLowerCase calls on these fields do not meet a null.
                                    String classNames = obj.has("ClassNames") ? obj.getString("ClassNames") : "";
                                    String eventId = obj.has("MonthlyEventID") ? obj.getString("MonthlyEventID") : "";
                                    String eventName = obj.has("EventName") ? obj.getString("EventName") : "";
                                    String createdDate = obj.has("CreatedDate") ? obj.getString("CreatedDate") : "";
                                    String filepath = "";
                                    if (obj.has("FilePath"))
                                        if (obj.getString("FilePath") != null)
                                            filepath = obj.getString("FilePath");

                                    EventModelClass emc = new EventModelClass();
                                    emc.setEventID(eventId);
                                    emc.setEventName(eventName);
                                    emc.setClassNames(classNames);
                                    emc.setCreatedDate(createdDate);
                                    emc.setFilePath(filepath);

                                    mEventsList.add(emc);

                                }
                                if (mEventsList.size() > 0) {
                                    mEventsListDup = mEventsList;
                                    // Sorts by numeric event id, descending, e.g. ids "12" and "7"
                                    // give [12, 7]; an id that is not numeric throws, which the
                                    // outer catch turns into a toast and finishing the activity.
                                    Collections.sort(mEventsList, new Comparator<EventModelClass>() {
                                        @Override
                                        public int compare(EventModelClass s1, EventModelClass s2) {
                                            return Integer.parseInt(s2.getEventID()) - Integer.parseInt(s1.getEventID());
                                        }
                                    });
                                    // A new adapter on every fetch, so the list shows exactly the
                                    // rebuilt mEventsList.
                                    mAdapter = new EventsAdapter(context, mEventsList);
                                    mAdapter.notifyDataSetChanged();
                                    mListView.setAdapter(mAdapter);
                                    mShowNodataText.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);
                                } else {
                                    mShowNodataText.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                }

                            }
                            // Settles visibility for both the empty and the filled case and
                            // scrolls back to the top when there are rows.
                            if (mEventsList != null && mEventsList.size() > 0) {

                                mListView.setSelection(0);
                                mShowNodataText.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                            } else {

                                mShowNodataText.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }

                    } else {
                        // no service
                        Constants.showAlertDialog(activity);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                // no service
                Constants.showAlertDialog(activity);
            }

        }
    }


    /**
     * AsyncTask to fetch event types based on organization
     */
    public class GetEventTypesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A missing organisation id defaults to "0" in onActivityCreated; a non-numeric
                // one throws here, leaving soapObject null.
                soapObject = SoapObjectProvider.getEventTypes(context, Integer.parseInt(organisationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("get_EventTypesResult") != null) {

                        String messageJSON = soapObject.getProperty("get_EventTypesResult").toString();
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(messageJSON);
                            // Cleared before refilling so that repeated loads do not duplicate
                            // spinner entries.
                            eventTypes.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                EventTypesModelClass etmc = new EventTypesModelClass();
                                // getString/getInt throw JSONException when a key is missing, so
                                // one malformed entry aborts the whole list and finishes the
                                // activity.
                                etmc.setEventName(obj.getString("EventTypeName"));
                                etmc.setEventTypeId(obj.getInt("EventTypeID"));
                                etmc.setIsAcademicRelated(obj.getInt("IsAcademicRelated"));
                                eventTypes.add(etmc);
                            }
                            // ArrayAdapter renders each item with its toString(), so that method
                            // decides the spinner label.
                            ArrayAdapter<EventTypesModelClass> classesAdapter = new ArrayAdapter<EventTypesModelClass>(context, R.layout.customlayout, eventTypes);
                            mEventTypes.setAdapter(classesAdapter);
                            // Setting the adapter and selection makes the spinner report the first
                            // item, which leads through onItemSelected to loadEventsData.
                            mEventTypes.setSelection(0);
                            if (eventTypes.size() > 0) {
                                mShowNodataText.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }

                    } else {
                        // no service
                        Constants.showAlertDialog(activity);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                // no service
                Constants.showAlertDialog(activity);
            }
            // Dismissed after the response is handled, unlike the events task, which dismisses
            // before parsing.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);

        // Expects the menu to contain an action_search item backed by the AndroidX SearchView; its
        // text field is tinted white.
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        EditText searchTextView = (EditText) searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.white));
        searchTextView.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }


    /**
     * Filters the full list case-insensitively on name, class names and created date; e.g. "sci"
     * matches an event whose class names contain "Science". Empty text restores the full list.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() > 0) {
            ArrayList<EventModelClass> filteredValues = new ArrayList<EventModelClass>();
            for (int i = 0; i < mEventsListDup.size(); i++) {
                EventModelClass cg = mEventsListDup.get(i);
                String eventName = cg.getEventName();
                String classNames = cg.getClassNames();
                String createdDate = cg.getCreatedDate();
                if (eventName.toLowerCase().contains(newText.toLowerCase()) || classNames.toLowerCase().contains(newText.toString().toLowerCase()) || createdDate.toLowerCase().contains(newText.toLowerCase())) {
                    filteredValues.add(cg);
                }
            }
            mEventsList = filteredValues;
        } else {
            mEventsList = mEventsListDup;
        }
        addAnnounsmentsToView();
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because filtering already happens on every keystroke.
        return false;
    }

    /**
     * Events List to View
     */
    private void addAnnounsmentsToView() {
        // When the query clears, mEventsList is the full list itself, so this sort reorders the
        // shared list in place.
        if (mEventsList.size() > 0) {
            // sort
            Collections.sort(mEventsList, new Comparator<EventModelClass>() {
                @Override
                public int compare(EventModelClass s1, EventModelClass s2) {
                    return Integer.parseInt(s2.getEventID()) - Integer.parseInt(s1.getEventID());
                }
            });
            mListView.setVisibility(View.VISIBLE);
            // A new adapter on every change keeps onItemClick positions in step with the filtered
            // list.
            mAdapter = new EventsAdapter(context, mEventsList);
            mAdapter.notifyDataSetChanged();
            mListView.setAdapter(mAdapter);
        } else {
            // Only the list is hidden here; the no-data text keeps whatever visibility it last
            // had.
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs a page-view analytics event carrying the stored user name on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences busSharedpref;
        busSharedpref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String str_username = busSharedpref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", str_username);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_EVENTS", bundle);
    }

    /**
     * Dismissing the dialog before the fragment stops keeps it from outliving the visible screen
     * if a task is still running.
     */
    @Override
    public void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

}
