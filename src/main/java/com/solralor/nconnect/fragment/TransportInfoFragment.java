/*
 * Shows a student's school bus pickup and drop details and decides, for each leg, whether live
 * tracking can be opened. Once the host activity exists, IDs are read from shared preferences and
 * views are bound. If a network connection is up, an AsyncTask then calls a SOAP service in the
 * background, and the same fetch starts again on every resume. The response is a JSON array that
 * becomes TransportModelClass records; the record count and the first record's Type choose which
 * panels appear. A leg's track URL is saved to preferences only when the current time falls inside
 * a window around that leg's scheduled time, and the TRACK labels read those saved values when
 * tapped.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.BusTrackingActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.activity.TransportNotificationsActivity;
import com.solralor.nconnect.model.TransportModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The fragment is the click listener for its own four TRACK labels. One onClick tells them apart
 * by comparing the clicked view with the stored view fields.
 */
public class TransportInfoFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = TransportInfoFragment.class.getName();
    /**
     * Created in setUpIds, shown in onPreExecute, and dismissed either in onPostExecute or in
     * onStop if the fragment stops while a fetch is still running.
     */
    private TransparentProgressDialog mProgressbar;
    /**
     * The host activity, captured in onActivityCreated. It is used for alert dialogs and
     * analytics, and it is finished when the response cannot be handled.
     */
    Activity activity;
    /**
     * The application context, used for preferences, toasts, assets and the connectivity service.
     * Unlike the activity, it is not tied to the fragment's lifetime.
     */
    private Context context;
    private Typeface fontMuseo;
    /**
     * Fetched again on every transportDetails call rather than cached once.
     */
    private ConnectivityManager conMgr;
    /**
     * The first five IDs come from preferences in onActivityCreated. mRouteID and mDeviceId are
     * overwritten for each leg while a response is laid out, so they end up holding the last leg
     * processed.
     */
    String mUserId, mClassId, mAcademicId, mRouteID, mStudentEnrollmentID, mBranchId, mDeviceId;
    /**
     * pickupTrack and dropTrack open tracking. unPickupTrack and unDropTrack appear when a leg has
     * a track URL but the time is outside its window, and tapping them only shows an alert.
     * noTransportAvailTxt is shown for an empty response.
     */
    private TextView pickupDetails, dropDetails, pickupTrack, dropTrack, noTransportAvailTxt,unPickupTrack,unDropTrack;
    private TextView pickupTimeTxt, dropTimeTxt, pickRouteNameTxt, dropRouteNameTxt, pickupAddressTxt, dropAddressTxt, pickupBusNumTxt, dropBusNumTxt,
            pickupDriverContactTxt, dropDriverContactTxt, pickupDriverContactTxt1, pickupDriverContactTxt2, dropDriverContactTxt1,
            dropDriverContactTxt2;
    /**
     * Cleared and refilled on each response. Index 0 feeds the pickup panel; index 1 feeds the
     * drop panel when there are two or more records.
     */
    ArrayList<TransportModelClass> mTransportList = new ArrayList<>();
    /**
     * Scratch calendars that both get set to the same scheduled time. calander is then moved back
     * 3 hours to give the window start, and iCalendar forward 4 hours to give the window end. They
     * are reused for every leg, so each leg sets both again before shifting.
     */
    Calendar iCalendar, calander;
    /**
     * The three SimpleDateFormat patterns are tried in turn on a scheduled time, and dateFormat
     * supplies the date prefix that is put in front of it.
     */
    SimpleDateFormat simpleDateFormat, dateFormat,simpleDateFormatCompact,simpleDateFormatDot;
    /**
     * currentDate and currentTime are captured in setUpIds and refreshed each time a response is
     * laid out, so fetches triggered from onResume compare against the time of the new fetch.
     */
    String currentDate;
    /**
     * All in epoch milliseconds. currentTime is compared against each leg's start and end bounds,
     * and both ends of a window count as inside.
     */
    long currentTime, pickHourBack, pickMinuteAfter, dropHourBack, dropMinuteAfter;
    private LinearLayout mMainLL, pickupLayout, dropLayout;
    /**
     * Shared by onActivityCreated, onClick, onResume and the response handler. The editor persists
     * route IDs and track URLs, and onClick later reads those URLs back.
     */
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager does that. setUpIds
        // later looks up children through getView(), so it relies on this view already existing.
        View mRootView = inflater.inflate(R.layout.fragment_transport, container, false);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // Loaded once here and applied to the detail and no-transport texts in setUpIds.
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each default is the field's current value, which is null on first creation, so a missing
        // key leaves the ID null. A null enrollment or class ID makes parseInt throw in
        // doInBackground, and that ends in the no-response alert.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mAcademicId = mSharedPref.getString("AcademicyearIdKey", mAcademicId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);

        // Must run after activity, context and preferences are assigned, because setUpIds ends by
        // starting the fetch that reads them.
        setUpIds();
    }

    /**
     * Creates the formatters and calendars, binds every view, applies the font, sets up the TRACK
     * labels, hides the main layout and starts the first fetch, in that order.
     */
    private void setUpIds() {
        calander = Calendar.getInstance();
        iCalendar = Calendar.getInstance();
        // hh is a 12-hour field that needs the a marker, and Locale.ENGLISH lets AM and PM parse
        // on any device locale. With today's date in front, "07:30 AM" matches this pattern,
        // "07:30AM" only matches the compact one, and "07.30 AM" only matches the dot one.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
        simpleDateFormatCompact = new SimpleDateFormat("yyyy-MM-dd hh:mma", Locale.ENGLISH);
        simpleDateFormatDot = new SimpleDateFormat("yyyy-MM-dd hh.mm a", Locale.ENGLISH);
        // This formatter uses the device's default locale. It only produces the yyyy-MM-dd prefix,
        // which goes before each scheduled time so the window lands on today.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // This is the first capture; onPostExecute overwrites both values before any window is
        // compared.
        currentTime = new Date().getTime();
        currentDate = dateFormat.format(new Date());
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mMainLL = (LinearLayout) getView().findViewById(R.id.ll_main);
        pickupLayout = (LinearLayout) getView().findViewById(R.id.pickup_layout);
        dropLayout = (LinearLayout) getView().findViewById(R.id.drop_layout);
        pickupDetails = (TextView) getView().findViewById(R.id.pickup_details);
        dropDetails = (TextView) getView().findViewById(R.id.drop_details);
        pickupTrack = (TextView) getView().findViewById(R.id.pickup_track);
        dropTrack = (TextView) getView().findViewById(R.id.drop_track);
        unPickupTrack = (TextView) getView().findViewById(R.id.unpickup_track);
        unDropTrack = (TextView) getView().findViewById(R.id.undrop_track);
        pickupTimeTxt = (TextView) getView().findViewById(R.id.pickup_time_text);
        dropTimeTxt = (TextView) getView().findViewById(R.id.drop_time_text);
        pickRouteNameTxt = (TextView) getView().findViewById(R.id.pickup_route_name_text);
        dropRouteNameTxt = (TextView) getView().findViewById(R.id.drop_route_name_text);
        pickupAddressTxt = (TextView) getView().findViewById(R.id.pickup_address_text);
        dropAddressTxt = (TextView) getView().findViewById(R.id.drop_address_text);
        pickupBusNumTxt = (TextView) getView().findViewById(R.id.pickup_bus_no_text);
        dropBusNumTxt = (TextView) getView().findViewById(R.id.drop_bus_no_text);
        pickupDriverContactTxt = (TextView) getView().findViewById(R.id.pickup_driver_contact_num);
        pickupDriverContactTxt1 = (TextView) getView().findViewById(R.id.pickup_driver_contact_num1);
        pickupDriverContactTxt2 = (TextView) getView().findViewById(R.id.pickup_driver_contact_num2);
        dropDriverContactTxt = (TextView) getView().findViewById(R.id.drop_driver_contact_num);
        dropDriverContactTxt1 = (TextView) getView().findViewById(R.id.drop_driver_contact_num1);
        dropDriverContactTxt2 = (TextView) getView().findViewById(R.id.drop_driver_contact_num2);
        noTransportAvailTxt = (TextView) getView().findViewById(R.id.no_transport_availed_txt);

        pickupTimeTxt.setTypeface(fontMuseo);
        dropTimeTxt.setTypeface(fontMuseo);
        pickRouteNameTxt.setTypeface(fontMuseo);
        dropRouteNameTxt.setTypeface(fontMuseo);
        pickupAddressTxt.setTypeface(fontMuseo);
        dropAddressTxt.setTypeface(fontMuseo);
        pickupBusNumTxt.setTypeface(fontMuseo);
        dropBusNumTxt.setTypeface(fontMuseo);
        pickupDriverContactTxt.setTypeface(fontMuseo);
        pickupDriverContactTxt1.setTypeface(fontMuseo);
        pickupDriverContactTxt2.setTypeface(fontMuseo);
        dropDriverContactTxt.setTypeface(fontMuseo);
        dropDriverContactTxt1.setTypeface(fontMuseo);
        dropDriverContactTxt2.setTypeface(fontMuseo);

        // One underlined SpannableString is shared by all four labels, and the underline covers
        // the whole text from 0 to its length.
        String trackContent = "TRACK";
        SpannableString br = new SpannableString(trackContent);
        br.setSpan(new UnderlineSpan(), 0, br.length(), 0);
        pickupTrack.setText(br);
        dropTrack.setText(br);
        unPickupTrack.setText(br);
        unDropTrack.setText(br);

        // All four labels route to this fragment's onClick, which tells them apart by identity.
        pickupTrack.setOnClickListener(this);
        dropTrack.setOnClickListener(this);
        unPickupTrack.setOnClickListener(this);
        unDropTrack.setOnClickListener(this);
        noTransportAvailTxt.setTypeface(fontMuseo);
        // The main container stays hidden until a response is parsed. If the network check fails,
        // or the response is missing or unreadable, it stays hidden.
        mMainLL.setVisibility(View.GONE);
        // This starts the first fetch. onResume, which follows in the lifecycle, starts another
        // one.
        transportDetails();
    }

    /**
     * Starts a fetch only when there is an active network that reports itself both available and
     * connected. Otherwise it shows a toast and leaves the current panels as they are.
     */
    private void transportDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            // Each call builds a new task, since an AsyncTask instance can run only once.
            // Overlapping calls, such as the one from setUpIds and the one from onResume, each run
            // their own fetch and layout pass.
            new GetTransportResult().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the URL last saved to preferences, not the newest response. A leg can therefore be
        // tracked only after some fetch found the current time inside its window, and the saved
        // value stays until a later in-window fetch overwrites it.
        if (v == pickupTrack) {
            String mTrackUrl = mSharedPref.getString("PickupTrackURLKey", "");
            // There are three rejects: null, the literal text "null" (what org.json getString
            // gives for a JSON null), and the empty-string default for a missing key.
            if (mTrackUrl != null && !mTrackUrl.equalsIgnoreCase("null") && !mTrackUrl.equalsIgnoreCase("")) {
                Intent trackIntent = new Intent(getActivity(), BusTrackingActivity.class);
                // The saved URL is passed on as the DeviceId extra of the tracking activity.
                trackIntent.putExtra("DeviceId", mTrackUrl);
                startActivity(trackIntent);
            }else{
                Constants.showAlertDialog(getActivity(), "Track", "This route is not assigned");
            }
        }
        // This label is visible only when a URL exists but the pickup window has not begun or has
        // ended. It gives an alert instead of opening tracking.
        if(v==unPickupTrack){
            Constants.showAlertDialog(getActivity(), "Track Bus", "Bus in parking area.");
        }
        // Mirrors the pickup branch but reads the drop key, so each leg's TRACK uses its own saved
        // URL.
        if (v == dropTrack) {
            String mTrackUrl = mSharedPref.getString("DropTrackURLKey", "");
            if (mTrackUrl != null && !mTrackUrl.equalsIgnoreCase("null") && !mTrackUrl.equalsIgnoreCase("")) {
                Intent trackIntent = new Intent(getActivity(), BusTrackingActivity.class);
                trackIntent.putExtra("DeviceId", mTrackUrl);
                startActivity(trackIntent);
            }else{
                Constants.showAlertDialog(getActivity(), "Track", "This route is not assigned");
            }
        }
        if(v==unDropTrack){
            Constants.showAlertDialog(getActivity(), "Track Bus", "Bus in parking area.");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource includes a search item, which is hidden here, so this screen keeps
        // only the notifications action.
        inflater.inflate(R.menu.notifications_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem mSearchViewItem = menu.findItem(R.id.action_search);
        mSearchViewItem.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the transport notifications screen. The method still returns the superclass result
        // for every item.
        if (item.getItemId() == R.id.action_notifications) {
            Intent mTransportNotifyIntent = new Intent(context, TransportNotificationsActivity.class);
            startActivity(mTransportNotifyIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user name defaults to empty when the key is missing and is sent with the screen
        // event.
        String mPeopleName = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle mFirebaseBundle = new Bundle();
        mFirebaseBundle.putString("user_name", mPeopleName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_TRANSPORT_INFO", mFirebaseBundle);
        // Fetches again on each resume, so coming back from tracking re-evaluates the windows
        // against the current time.
        transportDetails();
    }

    @Override
    public void onStop() {
        // Dismissed here so the dialog does not stay on screen after the fragment stops.
        // onPostExecute checks isShowing before its own dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    /**
     * A non-static inner task that reads and writes the fragment's fields. The data it fetches
     * passes through soapObject, which is set on the background thread and read on the UI thread;
     * the String result is not used.
     */
    public class GetTransportResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background call, so the spinner covers the whole
            // request.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // parseInt throws on a null or non-numeric ID, and any failure of the service call
                // is also caught here. In both cases soapObject stays null, and onPostExecute
                // shows the no-response alert.
                soapObject = SoapObjectProvider.GetStudentTransportInfo_App(context, Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mClassId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns null; onPostExecute ignores its argument and reads soapObject
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            currentTime = new Date().getTime();
            currentDate = dateFormat.format(new Date());
            // Dismissed before parsing, so the spinner also goes away when the handling below
            // fails.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                // A missing response and a response without the result property both end in the
                // same Utility alert.
                if (soapObject != null) {
                    if (soapObject.getProperty("GetStudentTransportInfo_AppResult") != null) {
                        String resultStr = soapObject.getProperty("GetStudentTransportInfo_AppResult").toString();

                        try {
                            // The result text must be a JSON array. Anything else throws
                            // JSONException, which shows a toast and finishes the host activity.
                            JSONArray jsonArray = new JSONArray(resultStr);
                            // Cleared before parsing, so repeated fetches replace the records
                            // instead of appending to them.
                            mTransportList.clear();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Every field falls back to an empty string when its key is
                                    // absent, so these values are never null. A JSON null,
                                    // however, comes back as the text "null", which the track URL
                                    // checks reject.
                                    String mAssignID = jsonObject.has("AssignID") ? jsonObject.getString("AssignID") : "";
                                    String mBusDriverContactNo = jsonObject.has("BusDriverContactNo") ? jsonObject.getString("BusDriverContactNo") : "";
                                    String mBusDriverName = jsonObject.has("BusDriverName") ? jsonObject.getString("BusDriverName") : "";
                                    String mBusDropTime = jsonObject.has("BusDropTime") ? jsonObject.getString("BusDropTime") : "";
                                    String mBusNumber = jsonObject.has("BusNumber") ? jsonObject.getString("BusNumber") : "";
                                    String mBusPickupPlace = jsonObject.has("BusPickupPlace") ? jsonObject.getString("BusPickupPlace") : "";
                                    String mBusPickupTime = jsonObject.has("BusPickupTime") ? jsonObject.getString("BusPickupTime") : "";
                                    String mBusRouteID = jsonObject.has("BusRouteID") ? jsonObject.getString("BusRouteID") : "";
                                    String mBusRouteName = jsonObject.has("BusRouteName") ? jsonObject.getString("BusRouteName") : "";
                                    String mBusRouteStopID = jsonObject.has("BusRouteStopID") ? jsonObject.getString("BusRouteStopID") : "";
                                    String mDropBusRouteStopID = jsonObject.has("DropBusRouteStopID") ? jsonObject.getString("DropBusRouteStopID") : "";
                                    String mIMEINo = jsonObject.has("IMEINo") ? jsonObject.getString("IMEINo") : "";
                                    String mRouteDistance = jsonObject.has("RouteDistance") ? jsonObject.getString("RouteDistance") : "";
                                    String mTransportType = jsonObject.has("TransportType") ? jsonObject.getString("TransportType") : "";
                                    String mType = jsonObject.has("Type") ? jsonObject.getString("Type") : "";
                                    String mType1 = jsonObject.has("Type1") ? jsonObject.getString("Type1") : "";
                                    String mTypeID = jsonObject.has("TypeID") ? jsonObject.getString("TypeID") : "";
                                    String mLatitude = jsonObject.has("Latitude") ? jsonObject.getString("Latitude") : "";
                                    String mLongitude = jsonObject.has("Longitude") ? jsonObject.getString("Longitude") : "";
                                    String mNearestLandmark = jsonObject.has("NearestLandmark") ? jsonObject.getString("NearestLandmark") : "";
                                    String mIncharge1No = jsonObject.has("Teacherincharge1mobileno") ? jsonObject.getString("Teacherincharge1mobileno") : "";
                                    String mIncharge2No = jsonObject.has("Teacherincharge2mobileno") ? jsonObject.getString("Teacherincharge2mobileno") : "";
                                    // This value becomes each record's track URL. It decides
                                    // whether a leg can be tracked and is what gets saved under
                                    // the TrackURL preference keys.
                                    String mTrackUrl = jsonObject.has("TrackURL") ? jsonObject.getString("TrackURL").replaceAll("&","&") : "";


                                    TransportModelClass mTransportVO = new TransportModelClass();
                                    mTransportVO.setAssignID(mAssignID);
                                    mTransportVO.setBusDriverContactNo(mBusDriverContactNo);
                                    mTransportVO.setBusDriverName(mBusDriverName);
                                    mTransportVO.setBusDropTime(mBusDropTime);
                                    mTransportVO.setBusNumber(mBusNumber);
                                    mTransportVO.setBusPickupPlace(mBusPickupPlace);
                                    mTransportVO.setBusPickupTime(mBusPickupTime);
                                    mTransportVO.setBusRouteID(mBusRouteID);
                                    mTransportVO.setBusRouteName(mBusRouteName);
                                    mTransportVO.setBusRouteStopID(mBusRouteStopID);
                                    mTransportVO.setDropBusRouteStopID(mDropBusRouteStopID);
                                    mTransportVO.setIMEINo(mIMEINo);
                                    mTransportVO.setRouteDistance(mRouteDistance);
                                    mTransportVO.setTransportType(mTransportType);
                                    mTransportVO.setType(mType);
                                    mTransportVO.setType1(mType1);
                                    mTransportVO.setTypeID(mTypeID);
                                    mTransportVO.setLatitude(mLatitude);
                                    mTransportVO.setLongitude(mLongitude);
                                    mTransportVO.setNearestLandmark(mNearestLandmark);
                                    mTransportVO.setTeacherincharge1mobileno(mIncharge1No);
                                    mTransportVO.setTeacherincharge2mobileno(mIncharge2No);
                                    mTransportVO.setTrackUrl(mTrackUrl);
                                    // Records keep the response order, which matters because index
                                    // 0 and index 1 are treated as pickup and drop when there are
                                    // two or more.
                                    mTransportList.add(mTransportVO);
                                }
                                // Hidden because the array is known to have at least one record at
                                // this point.
                                noTransportAvailTxt.setVisibility(View.GONE);
                                // True only for exactly one record. Two or more records go to the
                                // final else, where index 1 is read.
                                if (mTransportList.size() > 0 && mTransportList.size() == 1) {

                                    // Type is compared case-insensitively. "One Way Pickup" shows
                                    // the pickup panel only, "One Way Drop" shows the drop panel
                                    // only, and any other value, including an empty one from a
                                    // missing key, fills both panels from this single record.
                                    if (mTransportList.get(0).getType().equalsIgnoreCase("One Way Pickup")) {
                                        pickupDetails.setText("PickUp Details");
                                        pickupTimeTxt.setText("Pickup Time:  " + mTransportList.get(0).getBusPickupTime());
                                        pickRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                        pickupAddressTxt.setText("Pickup Address:  " + mTransportList.get(0).getBusPickupPlace());
                                        pickupBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                        pickupDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                        // The leading spaces indent the two teacher-incharge
                                        // numbers so they sit under the first number's value.
                                        pickupDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                        pickupDriverContactTxt2.setText("                        " +mTransportList.get(0).getTeacherincharge2mobileno());

                                        try {
                                            // Today's date plus the pickup time is parsed, and
                                            // both calendars are set to the same instant. The
                                            // compact and dot patterns are tried only if the
                                            // previous one throws.
                                            calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                            iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                            try {
                                                calander.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                                iCalendar.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                                try {
                                                    calander.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                                    iCalendar.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                                } catch (ParseException e2) {
                                                    // If all three patterns fail, both calendars keep
                                                    // the times they already held, and the shifts below
                                                    // are applied to those.
                                                    e2.printStackTrace();
                                                }
                                            }
                                        }
                                        // For example, a pickup at 07:30 AM gives pickHourBack
                                        // 04:30 AM and pickMinuteAfter 11:30 AM today, so a fetch
                                        // at 10:00 AM falls inside and enables tracking.
                                        calander.add(Calendar.HOUR, -3);
                                        pickHourBack = calander.getTime().getTime();
                                        iCalendar.add(Calendar.HOUR, 4);
                                        pickMinuteAfter = iCalendar.getTime().getTime();
                                        mRouteID = mTransportList.get(0).getBusRouteID();
                                        mDeviceId = mTransportList.get(0).getTrackUrl();
                                        // A leg has trackable data only if its URL is non-null,
                                        // non-empty and not "null". Without one, both labels are
                                        // hidden and nothing is saved.
                                        if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                            // Both bounds count as inside the window. Outside it,
                                            // the unPickupTrack label appears instead.
                                            if (pickHourBack <= currentTime && currentTime <= pickMinuteAfter) {
                                                // commit writes synchronously, so onClick sees the
                                                // new URL right away. An out-of-window result does
                                                // not remove a URL saved earlier.
                                                mEditor.putString("PickupRouteIDKey", mRouteID);
                                                mEditor.putString("PickupTrackURLKey", mDeviceId);
                                                mEditor.commit();
                                                pickupTrack.setVisibility(View.VISIBLE);
                                                unPickupTrack.setVisibility(View.GONE);
                                            } else {
                                                pickupTrack.setVisibility(View.GONE);
                                                unPickupTrack.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            pickupTrack.setVisibility(View.GONE);
                                            unPickupTrack.setVisibility(View.GONE);
                                        }
                                        // With a single pickup-only record, only the pickup panel
                                        // is shown.
                                        pickupLayout.setVisibility(View.VISIBLE);
                                        dropLayout.setVisibility(View.GONE);

                                    } else if (mTransportList.get(0).getType().equalsIgnoreCase("One Way Drop")) {
                                        // The drop-only case fills just the drop panel from the
                                        // same single record.
                                        dropDetails.setText("Drop Details");
                                        dropTimeTxt.setText("Drop Time:  " + mTransportList.get(0).getBusDropTime());
                                        dropRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                        // The drop address is taken from the record's pickup
                                        // place; records carry no separate drop place.
                                        dropAddressTxt.setText("Drop Address:  " + mTransportList.get(0).getBusPickupPlace());
                                        dropBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                        dropDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                        dropDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                        dropDriverContactTxt2.setText("                        " +mTransportList.get(0).getTeacherincharge2mobileno());

                                        try {
                                            // The same three-pattern parse is applied, this time
                                            // to the drop time.
                                            calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                            iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                            try {
                                                calander.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                                iCalendar.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                                try {
                                                    calander.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                                    iCalendar.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                                } catch (ParseException e2) {
                                                    e2.printStackTrace();
                                                }
                                            }
                                        }
                                        // For example, a drop at 03:30 PM gives dropHourBack 12:30
                                        // PM and dropMinuteAfter 07:30 PM today.
                                        calander.add(Calendar.HOUR, -3);
                                        dropHourBack = calander.getTime().getTime();
                                        iCalendar.add(Calendar.HOUR, 4);
                                        dropMinuteAfter = iCalendar.getTime().getTime();
                                        mRouteID = mTransportList.get(0).getBusRouteID();
                                        mDeviceId = mTransportList.get(0).getTrackUrl();
                                        // Writes the drop keys, not the pickup ones, so onClick on
                                        // dropTrack reads this leg's URL.
                                        if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                            if (dropHourBack <= currentTime && currentTime <= dropMinuteAfter) {
                                                mEditor.putString("DropRouteIDKey", mRouteID);
                                                mEditor.putString("DropTrackURLKey", mDeviceId);
                                                mEditor.commit();
                                                dropTrack.setVisibility(View.VISIBLE);
                                                unDropTrack.setVisibility(View.GONE);
                                            } else {
                                                dropTrack.setVisibility(View.GONE);
                                                unDropTrack.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            dropTrack.setVisibility(View.GONE);
                                            unDropTrack.setVisibility(View.GONE);
                                        }
                                        pickupLayout.setVisibility(View.GONE);
                                        dropLayout.setVisibility(View.VISIBLE);

                                    } else {
                                        // Any other Type shows both legs from the one record, so
                                        // its route, bus and contact numbers appear in both
                                        // panels.
                                        pickupDetails.setText("PickUp Details");
                                        pickupTimeTxt.setText("Pickup Time:  " + mTransportList.get(0).getBusPickupTime());
                                        pickRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                        pickupAddressTxt.setText("Pickup Address:  " + mTransportList.get(0).getBusPickupPlace());
                                        pickupBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                        pickupDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                        pickupDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                        pickupDriverContactTxt2.setText("                        " +mTransportList.get(0).getTeacherincharge2mobileno());
                                        dropDetails.setText("Drop Details");
                                        dropTimeTxt.setText("Drop Time:  " + mTransportList.get(0).getBusDropTime());
                                        dropRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                        dropAddressTxt.setText("Drop Address:  " + mTransportList.get(0).getBusPickupPlace());
                                        dropBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                        dropDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                        dropDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                        dropDriverContactTxt2.setText("                        " +mTransportList.get(0).getTeacherincharge2mobileno());


                                        // Pickup window first, using this record's pickup time.
                                        try {
                                            calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                            iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                            try {
                                                calander.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                                iCalendar.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                                try {
                                                    calander.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                                    iCalendar.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                                } catch (ParseException e2) {
                                                    e2.printStackTrace();
                                                }
                                            }
                                        }
                                        calander.add(Calendar.HOUR, -3);
                                        pickHourBack = calander.getTime().getTime();
                                        iCalendar.add(Calendar.HOUR, 4);
                                        pickMinuteAfter = iCalendar.getTime().getTime();
                                        mRouteID = mTransportList.get(0).getBusRouteID();
                                        mDeviceId = mTransportList.get(0).getTrackUrl();
                                        if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                            if (pickHourBack <= currentTime && currentTime <= pickMinuteAfter) {
                                                mEditor.putString("PickupRouteIDKey", mRouteID);
                                                mEditor.putString("PickupTrackURLKey", mDeviceId);
                                                mEditor.commit();
                                                pickupTrack.setVisibility(View.VISIBLE);
                                                unPickupTrack.setVisibility(View.GONE);
                                            } else {
                                                unPickupTrack.setVisibility(View.VISIBLE);
                                                pickupTrack.setVisibility(View.GONE);
                                            }
                                        } else {
                                            unPickupTrack.setVisibility(View.GONE);
                                            pickupTrack.setVisibility(View.GONE);
                                        }
                                        // Both calendars are reset to the drop time before
                                        // shifting, so the pickup shifts above do not carry over
                                        // into the drop window.
                                        try {
                                            calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                            iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                            try {
                                                calander.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                                iCalendar.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                                try {
                                                    calander.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                                    iCalendar.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                                } catch (ParseException e2) {
                                                    e2.printStackTrace();
                                                }
                                            }
                                        }
                                        calander.add(Calendar.HOUR, -3);
                                        dropHourBack = calander.getTime().getTime();
                                        iCalendar.add(Calendar.HOUR, 4);
                                        dropMinuteAfter = iCalendar.getTime().getTime();
                                        mRouteID = mTransportList.get(0).getBusRouteID();
                                        // Both legs read the same record here, so the same URL is
                                        // checked and, when in window, saved under both the pickup
                                        // and drop keys.
                                        mDeviceId = mTransportList.get(0).getTrackUrl();
                                        if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                            if (dropHourBack <= currentTime && currentTime <= dropMinuteAfter) {
                                                mEditor.putString("DropRouteIDKey", mRouteID);
                                                mEditor.putString("DropTrackURLKey", mDeviceId);
                                                mEditor.commit();
                                                dropTrack.setVisibility(View.VISIBLE);
                                                unDropTrack.setVisibility(View.GONE);
                                            } else {
                                                unDropTrack.setVisibility(View.VISIBLE);
                                                dropTrack.setVisibility(View.GONE);
                                            }
                                        } else {
                                            unDropTrack.setVisibility(View.GONE);
                                            dropTrack.setVisibility(View.GONE);
                                        }
                                        pickupLayout.setVisibility(View.VISIBLE);
                                        dropLayout.setVisibility(View.VISIBLE);

                                    }

                                } else {
                                    // With two or more records, record 0 supplies pickup and
                                    // record 1 supplies drop; any records after that are ignored.
                                    pickupDetails.setText("Pickup Details");
                                    pickupTimeTxt.setText("Pickup Time:  " + mTransportList.get(0).getBusPickupTime());
                                    pickRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                    pickupAddressTxt.setText("Pickup Address:  " + mTransportList.get(0).getBusPickupPlace());
                                    pickupBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                    pickupDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                    pickupDriverContactTxt1.setText("                         " + mTransportList.get(0).getTeacherincharge1mobileno());
                                    pickupDriverContactTxt2.setText("                         " +mTransportList.get(0).getTeacherincharge2mobileno());
                                    dropDetails.setText("Drop Details");
                                    dropTimeTxt.setText("Drop Time:  " + mTransportList.get(1).getBusDropTime());
                                    dropRouteNameTxt.setText("Route Name:  " + mTransportList.get(1).getBusRouteName());
                                    dropAddressTxt.setText("Drop Address:  " + mTransportList.get(1).getBusPickupPlace());
                                    dropBusNumTxt.setText("Bus No:  " + mTransportList.get(1).getBusNumber());
                                    dropDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(1).getBusDriverContactNo());
                                    dropDriverContactTxt1.setText("                        " + mTransportList.get(1).getTeacherincharge1mobileno());
                                    dropDriverContactTxt2.setText("                        " +mTransportList.get(1).getTeacherincharge2mobileno());
                                    // The window checks below decide the final visibility of these
                                    // labels.
                                    pickupTrack.setVisibility(View.VISIBLE);
                                    dropTrack.setVisibility(View.VISIBLE);

                                    try {
                                        // The pickup window comes from record 0's pickup time,
                                        // with the same three-pattern fallback.
                                        calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                        iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        try {
                                            calander.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                            iCalendar.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                        } catch (ParseException e1) {
                                            e1.printStackTrace();
                                            try {
                                                calander.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                                iCalendar.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                            } catch (ParseException e2) {
                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                    calander.add(Calendar.HOUR, -3);
                                    pickHourBack = calander.getTime().getTime();
                                    iCalendar.add(Calendar.HOUR, 4);
                                    pickMinuteAfter = iCalendar.getTime().getTime();
                                    // The pickup route and URL come from record 0, while the drop
                                    // leg below uses record 1's.
                                    mRouteID = mTransportList.get(0).getBusRouteID();
                                    mDeviceId = mTransportList.get(0).getTrackUrl();
                                    if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                        if (pickHourBack <= currentTime && currentTime <= pickMinuteAfter) {
                                            mEditor.putString("PickupRouteIDKey", mRouteID);
                                            mEditor.putString("PickupTrackURLKey", mDeviceId);
                                            mEditor.commit();
                                            pickupTrack.setVisibility(View.VISIBLE);
                                            unPickupTrack.setVisibility(View.GONE);
                                        } else {
                                            unPickupTrack.setVisibility(View.VISIBLE);
                                            pickupTrack.setVisibility(View.GONE);
                                        }
                                    } else {
                                        unPickupTrack.setVisibility(View.GONE);
                                        pickupTrack.setVisibility(View.GONE);
                                    }
                                    try {
                                        // The drop window comes from record 1's drop time, not
                                        // record 0's.
                                        calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));
                                        iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        try {
                                            calander.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));
                                            iCalendar.setTime(simpleDateFormatCompact.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));
                                        } catch (ParseException e1) {
                                            e1.printStackTrace();
                                            try {
                                                calander.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));
                                                iCalendar.setTime(simpleDateFormatDot.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));
                                            } catch (ParseException e2) {
                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                    calander.add(Calendar.HOUR, -3);
                                    dropHourBack = calander.getTime().getTime();
                                    iCalendar.add(Calendar.HOUR, 4);
                                    dropMinuteAfter = iCalendar.getTime().getTime();
                                    mRouteID = mTransportList.get(1).getBusRouteID();
                                    mDeviceId = mTransportList.get(1).getTrackUrl();
                                    if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                        // For example, a drop at 02:00 PM gives a window from
                                        // 11:00 AM to 06:00 PM, so a fetch at 05:59 PM still saves
                                        // the URL.
                                        if (dropHourBack <= currentTime && currentTime <= dropMinuteAfter) {
                                            mEditor.putString("DropRouteIDKey", mRouteID);
                                            mEditor.putString("DropTrackURLKey", mDeviceId);
                                            // TrackKey is written only in this two-record drop
                                            // branch.
                                            mEditor.putString("TrackKey", "Track");
                                            mEditor.commit();
                                              dropTrack.setVisibility(View.VISIBLE);
                                            unDropTrack.setVisibility(View.GONE);
                                        } else {
                                              dropTrack.setVisibility(View.GONE);
                                            unDropTrack.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        dropTrack.setVisibility(View.GONE);
                                        unDropTrack.setVisibility(View.GONE);
                                    }

                                    // Both panels are shown whenever there are two or more
                                    // records.
                                    pickupLayout.setVisibility(View.VISIBLE);
                                    dropLayout.setVisibility(View.VISIBLE);

                                }
                            } else {
                                // An empty array hides both panels and shows the no-transport
                                // message.
                                pickupLayout.setVisibility(View.GONE);
                                dropLayout.setVisibility(View.GONE);
                                noTransportAvailTxt.setVisibility(View.VISIBLE);
                            }
                            // The container becomes visible both for records and for an empty
                            // array, but only after parsing succeeded.
                            mMainLL.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            // A malformed array ends the screen rather than leaving half-filled
                            // panels.
                            activity.finish();
                        }

                    } else {
                        // The response arrived but has no result property.
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    // Reached when doInBackground caught an error or the service returned nothing.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Any other failure while laying out, such as a null Type or getter value, gets
                // the same toast and finishes the activity.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
