/*
 * Loads the logged-in student's online examinations from a SOAP service and shows them in a
 * vertical list. onActivityCreated reads the enrollment and academic-year ids from shared
 * preferences and binds the views. Every onResume logs an analytics event and, when a network is
 * connected, starts GetStudentOnlineExaminations. That task shows a progress dialog and fetches on
 * a background thread. Back on the main thread it parses the JSON result into OnlineExamModelClass
 * items, attaches a new OnlineExamListAdapter and shows either the list or the no-data text. The
 * ids, views and dialog are fields shared by these steps, so a fetch relies on onActivityCreated
 * having run first.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.OnlineExamListAdapter;
import com.solralor.nconnect.model.OnlineExamModelClass;
import com.solralor.nconnect.model.OnlineExamSubjectModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class OnlineExamsFragment extends Fragment {
    private static final String TAG = OnlineExamsFragment.class.getName();
    RecyclerView mExamsList;
    TextView mNoData;
    Activity myActivity;
    /**
     * Both ids are kept as strings and parsed to int only when the request is built. Each field is
     * also its own getString default, so it stays null when nothing was stored.
     */
    String studentEnrollmentId, academicYearId;
    Context context;
    /**
     * Created once in onActivityCreated, then shown and dismissed by each fetch task.
     */
    private TransparentProgressDialog mProgressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_exams, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Lets onCreateOptionsMenu run for this fragment, so it can hide the search action while
        // this screen is visible.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        myActivity = this.getActivity();
        // The application context is used for preferences, connectivity, toasts and the adapter.
        // myActivity is kept for the progress dialog and alerts, which need an activity window.
        context = myActivity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = sharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = sharedPref.getString("AcademicyearIdKey", academicYearId);
        initializations();
    }

    private void initializations() {
        // getView is available here because onCreateView has already returned the inflated layout.
        mNoData = getView().findViewById(R.id.txv_no_data);
        mExamsList = getView().findViewById(R.id.rcv_students);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mExamsList.setLayoutManager(linearLayoutManager);
        // Both stay hidden until the first response decides which one to show.
        mNoData.setVisibility(View.GONE);
        mExamsList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this.getActivity()).logEvent("PAGE_ONLINE_EXAMS", bundle);
        // Fetches on every resume, so returning to the screen reloads the list and replaces the
        // adapter.
        getExams();
    }

    private void getExams() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected. Otherwise only a toast
        // appears, and the list keeps whatever it showed before.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new GetStudentOnlineExaminations().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The AsyncTask string parameters and result are unused; the response travels from
     * doInBackground to onPostExecute in the soapObject field.
     */
    public class GetStudentOnlineExaminations extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure here is caught and leaves soapObject null, which onPostExecute
                // reports with an alert. That includes parseInt throwing NumberFormatException
                // when an id is null or not numeric.
                soapObject = SoapObjectProvider.GetStudentOnlineExaminations(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (soapObject != null) {
                try {
                    // The result property holds a JSON array string, and each element of it
                    // becomes one exam entry.
                    if (soapObject.getProperty("GET_StudentOnlineExaminationsResult") != null) {
                        String studaIdLoginResult = soapObject.getProperty("GET_StudentOnlineExaminationsResult").toString();
                        JSONArray jsonArray = new JSONArray(studaIdLoginResult);
                        ArrayList<OnlineExamModelClass> onlineExamModelClassList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic ArrayList type, so Gson can build
                            // typed subject objects from the nested onlineExamSubjects string.
                            Type type = new TypeToken<ArrayList<OnlineExamSubjectModelClass>>() {
                            }.getType();
                            ArrayList<OnlineExamSubjectModelClass> subjectList = gson.fromJson(obj.getString("onlineExamSubjects"), type);
                            OnlineExamModelClass onlineExamModelClass = new OnlineExamModelClass();
                            onlineExamModelClass.setExamDate(obj.getString("ExamDate"));
                            onlineExamModelClass.setExamName(obj.getString("ExamName"));
                            // A missing key or non-integer value throws JSONException, which the
                            // catch below reports with an alert. No adapter is set for that response, and the
                            // views keep their previous visibility.
                            onlineExamModelClass.setIsExamDone(obj.getInt("IsExamDone"));
                            onlineExamModelClass.setIsValidExamDate(obj.getInt("IsValidExamDate"));
                            onlineExamModelClass.setOnlineExaminationId(obj.getInt("OnlineExaminationID"));
                            onlineExamModelClass.setPublishedDate(obj.getString("PublishedDate"));
                            onlineExamModelClass.setOnlineExamSubjects(subjectList);
                            onlineExamModelClassList.add(onlineExamModelClass);
                        }
                        OnlineExamListAdapter adapter = new OnlineExamListAdapter(context, onlineExamModelClassList);
                        mExamsList.setAdapter(adapter);
                        // For example, a result of "[]" gives size 0: an empty adapter is still
                        // attached, but the no-data text is shown instead of the list.
                        if (onlineExamModelClassList.size() > 0) {
                            mExamsList.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mExamsList.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utility.showAlertDialog(myActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(myActivity);
                }
            } else {
                Utility.showAlertDialog(myActivity);
            }
            // Reached on every path, including parse failures and alerts, so the dialog is
            // dismissed once the response has been handled.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }
}
