/*
 * Lists the subjects of one grade and opens the topics screen for a tapped subject. onCreate reads
 * stored ids from preferences and reads the class, grade, demo flag, licence and course-pack ids
 * from the intent extras. initializations then sets up the list and, when a network connection
 * exists, starts one of two asynchronous Retrofit requests, chosen by the demo flag. Each callback
 * dismisses the progress dialog, then passes data to setData, shows the no-data message for a
 * non-1 status, or shows an alert when the body is missing or the call fails. subjectList is
 * shared by the response handlers, setData and the click listener.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.DesignMateSubjectAdapter;
import com.solralor.nconnect.model.ApiResponse;
import com.solralor.nconnect.model.DesignMateSubjectsModel;
import com.solralor.nconnect.model.DesignMateTopicsModel;
import com.solralor.nconnect.services.ApiClient;
import com.solralor.nconnect.services.ApiInterface;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DesignMateSubjectsActivity extends AppCompatActivity {

    private Activity activity;
    private Context context;
    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    private TextView mNoData;

    private int designmateLicenseId, masterClassId, coursePackId;
    /**
     * These initial values are the fallbacks passed to the getString calls in onCreate, so they
     * survive when a key is absent.
     */
    private String studentEnrollmentId = "0", academicYearId = "0", grade = "", subjects = "";
    private boolean isDemo;

    //Designmate Subjects
    private ListView mSubjects;

    //Subject List
    private ArrayList<DesignMateSubjectsModel> subjectList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_designmate_subjects);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Topics");

        activity = DesignMateSubjectsActivity.this;
        context = activity.getApplicationContext();

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);

        // getExtras() returns null when the intent has no extras, and the reads below would then
        // throw. So the launching intent must supply extras.
        Bundle bundle = getIntent().getExtras();
        masterClassId = bundle.getInt("MasterClassId", masterClassId);
        grade = bundle.getString("Grade", grade);
        subjects = bundle.getString("Subjects", subjects);
        isDemo = bundle.getBoolean("IsDemo", false);
        designmateLicenseId = bundle.getInt("DesignmateLicenseId", 0);
        coursePackId = bundle.getInt("CoursePackId", coursePackId);

        // This replaces the "Topics" title set above. If the Grade extra is missing, grade stays
        // "" and the title is blank.
        getSupportActionBar().setTitle(grade);

        initializations();

    }

    private void initializations() {
        mSubjects = findViewById(R.id.lst_subjects);
        mNoData = findViewById(R.id.alert_message_text);

        mSubjects.setDividerHeight(0);
        mSubjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, final int position, long arg3) {

                // The position indexes subjectList as it is at click time. setData always builds
                // the adapter from the current subjectList, which keeps the rows and the list
                // aligned.
                DesignMateSubjectsModel model = subjectList.get(position);

                // Only subjects with at least one topic open the next screen; zero topics gives a
                // toast instead. The subject name and id come from the tapped row, while the other
                // extras are passed on from this screen.
                if(model.getTopicsCount()>0) {
                    Intent i = new Intent(context, DesignMateTopicsActivity.class);
                    i.putExtra("MasterClassId", masterClassId);
                    i.putExtra("Grade", grade);
                    i.putExtra("Subjects", model.getSubjectName());
                    i.putExtra("DesignmateLicenseId", designmateLicenseId);
                    i.putExtra("SubjectId", model.getSubjectId());
                    i.putExtra("IsDemo", isDemo);
                    startActivity(i);
                } else{
                    Toast.makeText(context,"Topics not available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Both views start hidden, and the response decides which one to show, so only the
        // progress dialog is visible while loading.
        mSubjects.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        // The demo request is keyed by masterClassId and the normal request by coursePackId. With
        // no network no request is made, so both views stay hidden and only the toast appears.
        if (isDemo) {
            if (Utility.hasNetworkConnection(context)) {
                getDesignMateDemo();
            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (Utility.hasNetworkConnection(context)) {
                getDesginmateCoursePackSubjects();
            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves exactly like Back.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getDesignMateDemo() {
        // The dialog is shown only if it is not already showing, so repeated loads do not open a
        // second dialog.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateTopicsModel>> call = apiInterface.getDesignMateDemo(masterClassId);

        call.enqueue(new Callback<ApiResponse<DesignMateTopicsModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateTopicsModel>> call, Response<ApiResponse<DesignMateTopicsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Retrofit gives a null body for non-2xx HTTP responses, and these end in the
                // generic alert. A body whose status is not 1 shows the no-data message instead.
                if (response.body() != null) {
                    if (response.body().getStatus() == 1) {
                        subjectList.clear();
                        setData();
                    } else {
                        mSubjects.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateTopicsModel>> call, Throwable t) {
                // onFailure covers network errors and responses that could not be converted. Both
                // dismiss the dialog and show the same alert as a missing body.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }


    private void getDesginmateCoursePackSubjects() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateSubjectsModel>> call = apiInterface.getDesginmateCoursePackSubjects(coursePackId);

        call.enqueue(new Callback<ApiResponse<DesignMateSubjectsModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateSubjectsModel>> call, Response<ApiResponse<DesignMateSubjectsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response.body() != null) {
                    if (response.body().getStatus() == 1) {
                        subjectList.clear();
                        // The field now points to the response's own list object. The click
                        // listener and setData read this new list from here on.
                        subjectList = response.body().getResult();
                        setData();
                    } else {
                        mSubjects.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateSubjectsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void setData() {
        // Each call builds a fresh adapter over the current list. An empty list hides the ListView
        // and shows the no-data text instead.
        if (subjectList.size() > 0) {
            DesignMateSubjectAdapter adapter = new DesignMateSubjectAdapter(context, subjectList);
            mSubjects.setAdapter(adapter);
            mSubjects.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mSubjects.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // This logs one analytics event each time the screen resumes, including when the user
        // comes back from the topics screen.
        super.onResume();

        String username = mSharedPref.getString("usernamekey", "");

        //Firebase Analytics
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);

        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DESIGNMATE_SUBJECTS", bundle);
    }
}
