/*
 * Shows the signed-in student's gate passes, newest first, in a list that a search box filters.
 * Each time the fragment resumes it checks for a network and runs an AsyncTask that fetches the
 * passes over SOAP, using IDs read from shared preferences. The background step only calls the
 * service; onPostExecute parses the JSON with Gson, sorts it, and fills either the RecyclerView or
 * the empty-state text. The fragment is its own GatePassListener, so tapping a row opens a QR code
 * screen for that pass, and the search text filters a copy of the loaded list.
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
import com.solralor.nconnect.activity.GatePassQrcodeActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.GatePassRecyclerViewAdapter;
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

public class PreviousGatePassesFragment extends Fragment implements GatePassListener, SearchView.OnQueryTextListener {
    /**
     * Static, so every instance of this fragment shares the preferences handle and editor, and
     * each SetUpUI call replaces them.
     */
    static SharedPreferences.Editor mEditor;
    GatePassListener listener;
    TransparentProgressDialog mProgressbar;
    static SharedPreferences mSharedPref;
    /**
     * Both IDs stay "0" when their preference keys are missing, and the service call then parses
     * them to 0.
     */
    String mStudentEnrollmentIDStr = "0", mAcademicYearIDStr = "0";
    RecyclerView mGatePassRv;
    TextView mNoDataTv;
    Context context;
    Activity activity;
    /**
     * studentGateList is the sorted server result given to the adapter, while studentGateListDup
     * is a separate copy that the search reads, so filtering never changes the list being
     * searched.
     */
    ArrayList<StudentGatePassModel> studentGateList;
    ArrayList<StudentGatePassModel> studentGateListDup;
    GatePassRecyclerViewAdapter adapter;

    SearchView searchView;

    @Override
    public void onActivityCreated(@Nullable Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        listener = this;
        SetUpUI();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_all_gate_passes, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        mNoDataTv.setVisibility(View.GONE);
        // Both views start hidden and stay that way until a response decides which one to show.
        mGatePassRv.setVisibility(View.GONE);
    }

    private void getStudentGatePass() {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentGatePassResult().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * doInBackground only stores the SOAP reply; all parsing and view changes happen in
     * onPostExecute on the main thread.
     */
    public class GetStudentGatePassResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // A non-numeric stored ID makes parseInt throw, and the catch then leaves
                // soapObject null, so onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.getStudentGatePass(context, Integer.parseInt(mStudentEnrollmentIDStr), Integer.parseInt(mAcademicYearIDStr));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {

                    // If the reply lacks this property, nothing else happens: no alert is shown
                    // and both views keep their current visibility.
                    if (soapObject.getProperty("GET_StudentGatePassResult") != null) {
                        String jsonString = soapObject.getProperty("GET_StudentGatePassResult").toString();

                        if (jsonString != null) {
                            studentGateList = new ArrayList<>();
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<StudentGatePassModel>>() {
                            }.getType();
                            studentGateList = gson.fromJson(jsonString, type);
                            // Newest gate passes first
                            Collections.sort(studentGateList, new Comparator<StudentGatePassModel>() {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

                                public int compare(StudentGatePassModel m1, StudentGatePassModel m2) {
                                    try {
                                        // Comparing m2's date with m1's reverses the natural
                                        // order, so later dates come first; an unparsable date
                                        // throws out of Collections.sort, and the outer catch then
                                        // shows the alert instead of the list.
                                        return dateFormat.parse(m2.getCreatedDate()).compareTo(dateFormat.parse(m1.getCreatedDate()));
                                    } catch (Exception e) {
                                        throw new IllegalArgumentException(e);
                                    }
                                }
                            });

                            // An empty JSON array gives size 0, which shows the no-data text
                            // instead of the list.
                            if (studentGateList.size() > 0) {
                                studentGateListDup = new ArrayList<>();
                                studentGateListDup.clear();
                                studentGateListDup.addAll(studentGateList);
                                mGatePassRv.setVisibility(View.VISIBLE);
                                mNoDataTv.setVisibility(View.GONE);
                                // Passing listener, which is this fragment, lets the adapter
                                // report row taps back to onGatePassItemClick.
                                adapter = new GatePassRecyclerViewAdapter(context, studentGateList, listener);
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
    public void onGatePassItemClick(StudentGatePassModel model) {
        Intent intent = new Intent(context, GatePassQrcodeActivity.class);
        // The QR screen receives only the pass ID, under the key gate_pass_id.
        intent.putExtra("gate_pass_id", model.getGatePassID());
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This method does not inflate a menu; it expects the host's menu to already contain
        // action_search, makes that item visible and wires its SearchView here.
        MenuItem myActionMenuItem = menu.findItem( R.id.action_search);
        myActionMenuItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        // The SearchView's inner text field is found by its appcompat id so its text, hint and
        // cursor colour can all be set to white.
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText,getResources().getColor(R.color.white));
       searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The query is trimmed, e.g. " gp " becomes "gp", and then matched case-insensitively
        // against each pass's ID and date, so "gp" keeps a pass whose ID is "GP-12".
        String searchText = "" + newText.trim();
        if (searchText.length() > 0) {
            ArrayList<StudentGatePassModel> finalSearchList = new ArrayList<>();
            // Filtering reads the copy made in onPostExecute; before any data has loaded that copy
            // is null, so the adapter is left unchanged.
            if (studentGateListDup != null && studentGateListDup.size() > 0) {
                for (int i = 0; i < studentGateListDup.size(); i++) {
                    StudentGatePassModel model = studentGateListDup.get(i);
                    String gatePassID = model.getGatePassID();
                    String date = model.getDate();
                    if (gatePassID.toLowerCase().contains(searchText.toLowerCase()) || date.toLowerCase().contains(searchText.toLowerCase())) {
                        finalSearchList.add(model);
                    }
                }
                if (adapter != null)
                    adapter.updateList(finalSearchList);
            }
        } else {
            // Clearing the query hands the adapter the full sorted list again.
            if (adapter != null)
                adapter.updateList(studentGateList);
        }
        return false;
    }
}
