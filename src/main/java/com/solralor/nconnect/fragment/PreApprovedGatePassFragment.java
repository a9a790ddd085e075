/*
 * Shows a student's gate passes for today: a card for the first of today's pickups and a list of
 * pre-approved passes. On every resume, if a network is connected, an AsyncTask makes a SOAP call
 * with the enrollment and academic-year IDs read from SharedPreferences. It parses the JSON result
 * into both views. Tapping the card or a list row opens GatePassQrcodeActivity, and the create
 * button opens StudentPickupGatePassActivity. The search box filters the list against a copy kept
 * in studentGateListDup. setUpIds must run in onActivityCreated before onResume starts the fetch,
 * because the task writes to the views it binds.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.GatePassQrcodeActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.activity.StudentPickupGatePassActivity;
import com.solralor.nconnect.adapter.DateRangeGatePassAdapter;
import com.solralor.nconnect.interfaces.PreApprovedGatePassItemClickListener;
import com.solralor.nconnect.model.PickupGatePassModel;
import com.solralor.nconnect.model.StudentGatePassModel;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.RecyclerTouchListener;
import com.solralor.nconnect.utils.RecyclerViewClickListener;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class PreApprovedGatePassFragment extends Fragment implements SearchView.OnQueryTextListener, PreApprovedGatePassItemClickListener {
    private static final String TAG = "PreApprovedGatePassFragment";
     /**
      * Static, so every instance of this fragment shares the same preferences handle; each
      * setUpIds call assigns it again.
      */
     static SharedPreferences mSharedPref;
     static SharedPreferences.Editor mEditor;
    LinearLayout mNoDataTodayLl;
    TextView mDateRangeNoDataTv;

    RecyclerView mDateRangeGatePassRv;
     /**
      * Defaults to "0" when the preference is missing; doInBackground parses it with
      * Integer.parseInt, so a non-numeric value leaves soapObject null and ends in the alert
      * dialog.
      */
     String mStudentEnrollmentIDStr = "0";
     String mAcademicYearIDStr = "0";
     ImageView mTodayPicIv;
     TextView mGatePassIdTv;
     TextView mContactNumTv;
     TextView mReasonTv;
     ImageView qrCodeIv;
    TransparentProgressDialog mProgressbar;
     Button mCreateNewBt;
     TextView mApprovedByTv;
     Activity activity;
     Context context;
    SearchView searchView;
     /**
      * Filled from the first today pickup after a successful fetch; until then the card click
      * sends empty strings to the QR screen.
      */
     String idStr="",nameStr="",pickStr="";
    /**
     * Search source: a separate copy of the pre-approved passes, rebuilt on each fetch that
     * returns any, so filtering never depends on what the adapter currently shows.
     */
    ArrayList<StudentGatePassModel> studentGateListDup;
    /**
     * The full pre-approved list as parsed; it is handed to the adapter and restored into it when
     * the search text is cleared.
     */
    ArrayList<StudentGatePassModel> studentGateList1;
    RelativeLayout todayDataRl;
    DateRangeGatePassAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_present_gate_pass, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called, and the search view never gets its
        // listener.
        setHasOptionsMenu(true);
        activity=getActivity();
        // The application context is used for the toasts, preferences, connectivity and colour
        // lookups; activity-bound work such as dialogs and the progress spinner uses activity.
        context=activity.getApplicationContext();
        setUpIds();
    }

    /**
     * Needs getView() to be non-null, so it only works after onCreateView has inflated the layout.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mStudentEnrollmentIDStr = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentIDStr);
        mAcademicYearIDStr = mSharedPref.getString("AcademicyearIdKey", mAcademicYearIDStr);
        mTodayPicIv=(ImageView)getView().findViewById(R.id.pic_iv);
        mGatePassIdTv=(TextView)getView().findViewById(R.id.gate_pass_id_tv);
        mContactNumTv=(TextView)getView().findViewById(R.id.contact_no_tv);
        mReasonTv=(TextView)getView().findViewById(R.id.reason_tv);
        qrCodeIv=(ImageView)getView().findViewById(R.id.qr_code_iv);
        qrCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mCreateNewBt=(Button)getView().findViewById(R.id.create_new_bt);
        mNoDataTodayLl=(LinearLayout)getView().findViewById(R.id.no_data_today_ll);

        mDateRangeGatePassRv=(RecyclerView)getView().findViewById(R.id.date_range_gate_pass_rv);
        // use a linear layout manager
        mDateRangeGatePassRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDateRangeGatePassRv.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                mDateRangeGatePassRv, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                try{
                    // Positions index the list the adapter shows, the search results while a
                    // filter is active.
                    StudentGatePassModel pass = adapter.getItem(position);
                    String approvedDate = pass.getCreatedDate();
                    // createdDate must match the day, short English month, year and 12-hour time
                    // pattern; a mismatch or a null value throws ParseException or
                    // NullPointerException, which the catch below swallows, so no screen opens.
                    Date d = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).parse(approvedDate);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    String fileDate = sdf.format(d);
                    Intent i = new Intent(getActivity(), GatePassQrcodeActivity.class);
                    // The QR screen receives the pass ID and the reformatted month/day/year date
                    // joined by "@", for example ID 45 with that date becomes "45@" followed by
                    // the month/day/year text.
                    i.putExtra("gate_pass_id", pass.getGatePassID()+"@"+fileDate);
                    i.putExtra("name", pass.getFullName());
                    startActivity(i);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        mDateRangeNoDataTv=(TextView)getView().findViewById(R.id.no_date_range_data_tv);
        mCreateNewBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), StudentPickupGatePassActivity.class));
            }
        });

        todayDataRl = (RelativeLayout)getView().findViewById(R.id.top_rl);
        todayDataRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike list rows, the card sends only the bare entry token ID, with no "@date"
                // suffix.
                Intent i = new Intent(getActivity(), GatePassQrcodeActivity.class);
                i.putExtra("gate_pass_id", idStr);
                i.putExtra("name", nameStr);
                startActivity(i);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the create or QR screens refetches and redraws
        // both sections.
        getTodayGatePass();
    }

    private void getTodayGatePass() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // All three checks must pass; otherwise only a toast is shown and the views keep whatever
        // the last fetch set.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            new GetTodayGatePassResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the fetch off the UI thread and hands its result over through the soapObject field, not
     * through the String result, which is always null.
     */
    public class GetTodayGatePassResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure here, including a parse error on either ID, is only printed;
                // soapObject stays null and onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.getTodayStudentGatePass(context, Integer.parseInt(mStudentEnrollmentIDStr), Integer.parseInt(mAcademicYearIDStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed first, so every branch below, including errors, leaves it
            // hidden.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_Today_StudentGatePassResult") != null) {
                        String todayStudentGatePassJsonObj = soapObject.getProperty("GET_Today_StudentGatePassResult").toString();
                        // ksoap2 renders an empty SOAP response as the text anyType{}, which is
                        // treated the same as a missing result.
                        if (todayStudentGatePassJsonObj != null && !todayStudentGatePassJsonObj.equalsIgnoreCase("anyType{}")) {
                            JSONObject jObject = new JSONObject(todayStudentGatePassJsonObj);
                            // Both arrays must be present in the JSON; getJSONArray throws if
                            // either key is absent, which lands in the catch and shows the retry
                            // toast.
                            JSONArray todayStudentGatePassJArry = jObject.getJSONArray("TodayPickups");
                            JSONArray todayStudentGatePassJArry1 = jObject.getJSONArray("PreApprovedGatePasses");
                            if (todayStudentGatePassJArry.length() > 0) {
                                ArrayList<PickupGatePassModel> studentGateList = new ArrayList<>();
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<PickupGatePassModel>>() {
                                }.getType();
                                studentGateList = gson.fromJson(todayStudentGatePassJArry.toString(), type);

                                    // Only the first pickup is displayed, even if the array holds
                                    // several.
                                    PickupGatePassModel model = studentGateList.get(0);
                                    mGatePassIdTv.setText("" + model.getEntryTokenID());
                                    mContactNumTv.setText("" + model.getMobileNo());
                                    mReasonTv.setText("" + model.getRemarks());
                                    idStr = model.getEntryTokenID();
                                    nameStr = model.getFullName();
                                    pickStr = model.getVisitorPhoto();
                                    if(pickStr!=null && pickStr.length()>0) {
                                        // The photo is loaded from the URL, rounded and cropped to
                                        // 60 by 60; if loading fails, the placeholder is shown
                                        // instead.
                                        Picasso.get().load(pickStr).error(R.drawable.nopicture)
                                                .transform(new RoundedTransformation(60, 2)).resize(60, 60)
                                                .centerCrop().into(mTodayPicIv);
                                    }else{
                                        // With no photo URL, the same placeholder is loaded
                                        // through the same transformation so the card looks
                                        // consistent.
                                        Picasso.get().load(R.drawable.nopicture).error(R.drawable.nopicture)
                                                .transform(new RoundedTransformation(60, 2)).resize(60, 60)
                                                .centerCrop().into(mTodayPicIv);
                                    }
                                todayDataRl.setVisibility(View.VISIBLE);
                                mNoDataTodayLl.setVisibility(View.GONE);
                            } else {
                                mNoDataTodayLl.setVisibility(View.VISIBLE);
                                todayDataRl.setVisibility(View.GONE);
                            }

                            if (todayStudentGatePassJArry1.length() > 0) {
                                // A fresh list is created on each fetch, so the clear() that
                                // follows has nothing to remove.
                                studentGateListDup = new ArrayList<>();
                                studentGateListDup.clear();
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<StudentGatePassModel>>() {
                                }.getType();
                                studentGateList1 = gson.fromJson(todayStudentGatePassJArry1.toString(), type);

                                // A new adapter is built on each fetch, so the search and click
                                // handlers always use the latest one through the adapter field.
                                adapter = new DateRangeGatePassAdapter(getActivity(), studentGateList1);
                                studentGateListDup.addAll(studentGateList1);
                                mDateRangeGatePassRv.setAdapter(adapter);
                                mDateRangeGatePassRv.setVisibility(View.VISIBLE);
                                mDateRangeNoDataTv.setVisibility(View.GONE);
                            } else {
                                // On an empty array the previous adapter and search copy are left
                                // as they were; only the views are swapped.
                                mDateRangeGatePassRv.setVisibility(View.GONE);
                                mDateRangeNoDataTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Constants.showAlertDialog(activity);
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                }
            } else {
                Constants.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu must already contain action_search; findItem returns null otherwise and
        // setVisible would throw.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        // The search field is the SearchView's own inner EditText, found by its support-library ID
        // and recoloured white for text, hint and cursor.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering happens as the text
        // changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Prefixing "" turns a null query into the text "null" instead of throwing.
        String searcStr = "" + newText;
        searcStr = searcStr.trim();
        if (searcStr.length() > 0) {
            ArrayList<StudentGatePassModel> sList = new ArrayList<>();
            if (studentGateListDup != null && studentGateListDup.size() > 0) {
                for (int i = 0; i < studentGateListDup.size(); i++) {
                    StudentGatePassModel model = studentGateListDup.get(i);
                    String gatePassId = model.getGatePassID();
                    String date = model.getDate();

                    // A case-insensitive substring match on either field; for example, query "12"
                    // keeps a pass whose ID is "GP120" or whose date contains "12".
                    if (gatePassId.toLowerCase().contains(searcStr.toLowerCase())
                            || date.toLowerCase().contains(searcStr.toLowerCase())){
                        sList.add(model);
                    }
                }
                // If the search copy is null or empty, the adapter is not touched, so the list
                // keeps showing its current contents.
                if (adapter != null) {
                    adapter.updateList(sList);
                }
            }
        } else {
            if (adapter != null) {
                // A blank or whitespace-only query restores the full parsed list rather than the
                // last filtered one.
                adapter.updateList(studentGateList1);
            }
        }
        return false;
    }

    @Override
    public void onPreApprovedGatePassItemClick(StudentGatePassModel model) {

    }
}
