/*
 * Lets the student choose an academic year and shows online and offline assignment tabs for that
 * year. On activity creation it reads the stored year and enrollment ids and attaches a spinner
 * listener. If a network is connected, it then runs an AsyncTask that fetches the student's
 * academic years over SOAP and fills the spinner with them. Setting the spinner adapter and
 * selecting the stored year's position fire the listener. The listener rebuilds the two tabs and a
 * ViewPager adapter for the chosen year id, linking the tabs and the pager in both directions.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.AssignmentsViewPagerAdapter;
import com.solralor.nconnect.model.AcademicYearWithGradeModel;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class AssignmentTabsFragment extends Fragment {

    private Activity activity;
    Context context;
    Spinner mAcademicYearsSp;
    TransparentProgressDialog mProgressbar;
    private List<AcademicYearWithGradeModel> academicYearList = new ArrayList<>();
    /**
     * Because this field is static, every instance shares one reference. Each initializations call
     * reassigns it, and onResume shadows it with a local variable.
     */
    public static SharedPreferences mSharedPref;
    /**
     * Starts as the stored preference value and is replaced with the year picked in the spinner.
     * It decides the initial spinner position and is the year id handed to the pager adapter.
     */
    int mAcademicYearId;
    String mStudentEnrollmentID = "0";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assignment_tabs, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        initializations();
    }


    @SuppressLint("NewApi")
    private void initializations() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // A missing key yields 0. A non-numeric stored value throws NumberFormatException here,
        // and nothing in this method catches it.
        mAcademicYearId = Integer.parseInt(mSharedPref.getString("AcademicyearIdKey", "0"));
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAcademicYearsSp = getView().findViewById(R.id.spn_academic_years);
        // The listener is attached before loading starts, so the selection made once the years
        // arrive reaches it and builds the tabs.
        mAcademicYearsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The list is indexed by spinner position, which matches because the spinner
                // adapter wraps this same list. An empty list keeps the stored id.
                if (academicYearList.size() > 0) {
                    mAcademicYearId = academicYearList.get(i).getAcademicYearID();
                }


                final TabLayout tabLayout = getView().findViewById(R.id.tabs);

                // The tabs are rebuilt on every selection. Without removeAllTabs, a second year
                // choice would leave four tabs and a tab count that no longer matches the adapter.
                tabLayout.removeAllTabs();

                tabLayout.addTab(tabLayout.newTab().setText("Online Assignments"));
                tabLayout.addTab(tabLayout.newTab().setText("Offline Assignments"));


                // With fixed mode and fill gravity, the two tabs split the full width evenly.
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);

                final ViewPager viewPager = getView().findViewById(R.id.pager);
                // Earlier page-change and tab-selected listeners are removed before each selection
                // adds its own.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                // Clearing first keeps only one tab-to-pager listener after repeated selections.
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // A fresh adapter is built per selection, with the child fragment manager because
                // the pages are nested in this fragment. It receives the tab count (2) and the
                // selected year id.
                final AssignmentsViewPagerAdapter adapter = new AssignmentsViewPagerAdapter
                        (getChildFragmentManager(), tabLayout.getTabCount(), mAcademicYearId);
                viewPager.setAdapter(adapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        loadAcademicYearClasses();

    }

    private void loadAcademicYearClasses() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When offline, only a toast is shown. The spinner stays empty and the listener never
        // builds the tabs.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAcademicYearClassesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    public class GetAcademicYearClassesResult extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        /**
         * Set by doInBackground and stays null if the call or the parse of the enrollment id
         * throws. That null leads to the alert dialog in onPostExecute.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown only if it is not already visible, so a second run does
            // not show it twice.
            if (mProgressbar!=null && !mProgressbar.isShowing()){
                mProgressbar.show();

            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetAcademicYears(context, Integer.parseInt(mStudentEnrollmentID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            // This outer try catches anything thrown outside the inner one, including a failure in
            // Constants.showAlertDialog itself.
            try {

                if (soapObject != null) {
                    try {
                        if (soapObject.getProperty("Get_Student_AcademicYearsResult") != null) {

                            String res = soapObject.getProperty("Get_Student_AcademicYearsResult").toString();
                            JSONArray jArryRes = null;
                            // A parse failure here, or in any record below, lands in the inner
                            // catch. That catch shows a toast and finishes the host activity.
                            jArryRes = new JSONArray(res);
                            academicYearList.clear();

                            if (jArryRes.length() > 0) {

                                for (int i = 0; i < jArryRes.length(); i++) {

                                    JSONObject jsonObject = jArryRes.getJSONObject(i);

                                    AcademicYearWithGradeModel measureData = new AcademicYearWithGradeModel();

                                    // Each field keeps its default ("" or 0) when its key is
                                    // absent. Missing keys do not abort the parse, but a present
                                    // non-numeric ID still makes getInt throw.
                                    String academicYearName = "";
                                    int academicYearid = 0;
                                    int studentClassId = 0;
                                    String studentClassName = "";
                                    String section = "";

                                    if (jsonObject.has("AcademicYearName"))
                                        academicYearName = jsonObject.getString("AcademicYearName");
                                    if (jsonObject.has("AcademicYearID"))
                                        academicYearid = jsonObject.getInt("AcademicYearID");
                                    if (jsonObject.has("ClassID"))
                                        studentClassId = jsonObject.getInt("ClassID");
                                    if (jsonObject.has("ClassName"))
                                        studentClassName = jsonObject.getString("ClassName");
                                    if (jsonObject.has("Section"))
                                        section = jsonObject.getString("Section");

                                    measureData.setClassName(studentClassName);
                                    measureData.setSection(section);
                                    measureData.setAcademicYear(academicYearName);
                                    measureData.setAcademicYearID(academicYearid);
                                    measureData.setClassID(studentClassId);
                                    academicYearList.add(measureData);

                                }

                                // ArrayAdapter labels each spinner row with the toString of its
                                // AcademicYearWithGradeModel, inflated from custom_textview.
                                ArrayAdapter<AcademicYearWithGradeModel> adapter = new ArrayAdapter<>(context, R.layout.custom_textview, academicYearList);
                                mAcademicYearsSp.setAdapter(adapter);

                                if (academicYearList.size() > 0) {
                                    // Picks the entry whose id equals the stored year. For
                                    // example, a stored id of 5 with list ids [3, 5] selects
                                    // position 1.
                                    mAcademicYearsSp.setSelection(getCurrentAcademicYearPos(academicYearList));
                                }
                            }

                        } else {
                            // An absent result property leaves the spinner empty, so no tabs are
                            // built.
                            Toast.makeText(getActivity(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                } else {

                    // A null soapObject, meaning the call failed, shows the alert dialog and
                    // leaves the screen without tabs.
                    Constants.showAlertDialog(activity);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans the list in order and returns the index of the first year whose id equals
     * mAcademicYearId. It returns 0 when nothing matches or the list is empty, so the first year
     * is then selected.
     */
    private int getCurrentAcademicYearPos(List<AcademicYearWithGradeModel> academicYearList) {
        for (int i = 0; i < academicYearList.size(); i++) {
            if (mAcademicYearId == academicYearList.get(i).getAcademicYearID()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mobNo = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", mobNo);
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Logs the event named "PAGE_HEALTH" with the stored username on every resume.
        mFirebaseAnalytics.logEvent("PAGE_HEALTH", params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This relies on the host's menu containing action_search. findItem returns null
        // otherwise, and the setVisible call would throw.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
    }

}
