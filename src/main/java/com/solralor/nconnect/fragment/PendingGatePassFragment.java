/*
 * Shows a student's pending gate passes in a list and filters them from the toolbar search box.
 * The list is fetched from a SOAP service each time the fragment resumes. onActivityCreated binds
 * the views and reads the enrollment and academic-year ids from shared preferences. onResume then
 * checks connectivity and starts GetStudentGatePassResult: its background step calls
 * SoapObjectProvider, and its UI-thread step parses the JSON with Gson, sorts it newest first and
 * installs a fresh adapter. The sorted list is also copied into studentGateListDup, so
 * onQueryTextChange filters against the full set while the adapter shows a subset.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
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
import android.widget.EditText;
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
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.PendingGatePassRecyclerViewAdapter;
import com.solralor.nconnect.interfaces.GatePassListener;
import com.solralor.nconnect.model.StudentGatePassModel;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class PendingGatePassFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Both ids default to "0" when the preference keys are absent. They are parsed with
     * Integer.parseInt in the background task, so a non-numeric stored value throws there and
     * leaves the response null.
     */
    String mStudentEnrollmentIDStr = "0", mAcademicYearIDStr = "0";
    TransparentProgressDialog mProgressbar;
    /**
     * Static, so every instance of this fragment shares these; each SetUpUI call replaces them.
     */
    static SharedPreferences mSharedPref;
    static SharedPreferences.Editor mEditor;

    RecyclerView mGatePassRv;
    Context context;
    Activity activity;
    TextView mNoDataTv;
    GatePassListener listener;
    /**
     * The list handed to the adapter and restored when the search text is cleared.
     */
    ArrayList<StudentGatePassModel> studentGateList;
    /**
     * Unfiltered copy holding the same model objects; the search always filters from this, never
     * from what the adapter currently shows.
     */
    ArrayList<StudentGatePassModel> studentGateListDup;
    SearchView searchView;
    PendingGatePassRecyclerViewAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pending_gate_pass, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which is where the search view gets this
        // fragment as its listener.
        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context is used for services, preferences and the adapter; the activity
        // itself is kept for the progress and alert dialogs.
        context = activity.getApplicationContext();
        // Runs before onResume, so the progress dialog, ids and views exist before the first
        // request starts.
        SetUpUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen refetches the list and
        // replaces the adapter.
        getStudentGatePass();
    }

    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mStudentEnrollmentIDStr = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentIDStr);
        mAcademicYearIDStr = mSharedPref.getString("AcademicyearIdKey", mAcademicYearIDStr);
        mNoDataTv = getView().findViewById(R.id.no_data_tv);
        mGatePassRv = getView().findViewById(R.id.gate_pas_rv);
        mGatePassRv.setLayoutManager(new LinearLayoutManager(context));
        // Both views stay hidden until the response decides which one to show.
        mNoDataTv.setVisibility(View.GONE);
        mGatePassRv.setVisibility(View.GONE);

    }

    private void getStudentGatePass() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check comes first so the isAvailable and isConnected calls are never made on a
        // missing network.
        if (connectivityManager.getActiveNetworkInfo() != null && (connectivityManager.getActiveNetworkInfo().isAvailable()) && (connectivityManager.getActiveNetworkInfo().isConnected())) {
            // getting pending gate passes from server
            new GetStudentGatePassResult().execute();

        } else {
            // Offline, no request is made and the views keep whatever state they already had.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetStudentGatePassResult extends AsyncTask<String, String, String> {

        /**
         * Set on the background thread and read in onPostExecute; it stays null if the call threw.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Any failure here, including a bad id string, is only logged; soapObject stays
                // null and onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.getStudentPendingGatePass(context, Integer.parseInt(mStudentEnrollmentIDStr), Integer.parseInt(mAcademicYearIDStr));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground; result is always null, so the outcome is
         * read from soapObject instead.
         */
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A null result property falls through with no dialog, leaving both views
                    // hidden.
                    if (soapObject.getProperty("GET_StudentGatePass_PendingResult") != null) {
                        String myJSON = soapObject.getProperty("GET_StudentGatePass_PendingResult").toString();

                        if (myJSON != null) {
                            studentGateList = new ArrayList<>();
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<StudentGatePassModel>>() {
                            }.getType();
                            // The TypeToken carries the element type, so Gson builds
                            // StudentGatePassModel objects rather than generic maps.
                            studentGateList = gson.fromJson(myJSON, listType);

                            // newest gate passes first
                            Collections.sort(studentGateList, new Comparator<StudentGatePassModel>() {
                                @Override
                                public int compare(final StudentGatePassModel object1, final StudentGatePassModel object2) {
                                    // Locale.US makes the month abbreviation and AM/PM marker
                                    // parse in English whatever the device language is.
                                    SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
                                    try {
                                        // Arguments are reversed (object2 before object1), so
                                        // later created dates sort first.
                                        return f.parse(object2.getCreatedDate()).compareTo(f.parse(object1.getCreatedDate()));
                                    } catch (final Exception e) {
                                        // One unparsable created date aborts the whole sort; the
                                        // outer catch logs it and shows the alert dialog, and no
                                        // list is displayed.
                                        throw new IllegalArgumentException(e);
                                    }
                                }
                            });

                            if (studentGateList.size() > 0) {
                                // Fresh list each load, so a filter applied to an earlier load
                                // cannot leak into this one.
                                studentGateListDup = new ArrayList<>();
                                studentGateListDup.clear();
                                studentGateListDup.addAll(studentGateList);
                                mGatePassRv.setVisibility(View.VISIBLE);
                                mNoDataTv.setVisibility(View.GONE);
                                // A new adapter each load, built on studentGateList itself, which
                                // the empty-query branch later hands back to it.
                                adapter = new PendingGatePassRecyclerViewAdapter(context, studentGateList, listener);
                                mGatePassRv.setAdapter(adapter);
                            } else {
                                mGatePassRv.setVisibility(View.GONE);
                                mNoDataTv.setVisibility(View.VISIBLE);
                            }

                        } else {
                            Constants.showAlertDialog(activity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constants.showAlertDialog(activity);
                }
            } else {
                Constants.showAlertDialog(activity);
            }

        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        // No menu is inflated here, so action_search must already be in the menu passed in;
        // otherwise findItem returns null.
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        // search_src_text is the SearchView's own text field; recoloring it makes the typed text,
        // hint and cursor white.
        EditText et = searchView.findViewById(R.id.search_src_text);
        et.setTextColor(Utility.getColor(context, R.color.white));
        et.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(et, getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);


    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; filtering happens as
        // the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        String searchString = "";
        // Trimming makes a query of only spaces count as empty, which restores the full list.
        searchString += s.trim();
        if (searchString.length() > 0) {
            ArrayList<StudentGatePassModel> temp = new ArrayList<>();

            // Before the first load the copy is null, so typing filters nothing and the adapter is
            // untouched.
            if (studentGateListDup != null && studentGateListDup.size() > 0) {
                for (int d = 0; d < studentGateListDup.size(); d++) {
                    StudentGatePassModel model = studentGateListDup.get(d);
                    //logic to check which value contains search string, if that contains, we add model in temp array list

                    String pinCode = model.getGatePassID();
                    String gpNumber = model.getDate();

                    // Case-insensitive substring match on the gate pass id or the date; for
                    // example, the query "AB" keeps a pass whose id contains "ab".
                    if (pinCode.toLowerCase().contains(searchString.toLowerCase()) || gpNumber.toLowerCase().contains(searchString.toLowerCase())) {
                        temp.add(model);
                    }

                }
                //update recyclerview
                if (adapter != null) {
                    adapter.updateList(temp);
                }
            }
        } else {
            if (adapter != null) {
                // Restores the full sorted list the adapter was created with.
                adapter.updateList(studentGateList);
            }
        }
        return false;
    }
}
