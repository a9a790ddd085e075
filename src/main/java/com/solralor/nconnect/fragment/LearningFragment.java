/*
 * Shows the student's profile header and a grid of class subjects fetched from a SOAP service.
 * Once the activity exists, onActivityCreated reads the class, year, branch and enrollment IDs
 * from shared preferences, builds the progress dialog and calls initializations. That method binds
 * the views, fills the header from the same preferences and, when a network is available, starts
 * GetClassSubjects. The task makes the call off the main thread, then parses the JSON result into
 * subjects on the main thread and hands it to LearningSubjectsAdapter, switching between the grid
 * and the no-data text. The task and onStop share the progress dialog.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.LearningSubjectsAdapter;
import com.solralor.nconnect.model.LearningSubjectsModelClass;
import com.solralor.nconnect.utils.MyGridView;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class LearningFragment extends Fragment {
    private static final String TAG = LearningFragment.class.getName();
    Activity activity;
    Context context;
    SharedPreferences mSharedPref;
    String classId, academicYearId, userId, branchId, studentEnrollmentId;
    private TransparentProgressDialog mProgressbar;

    ImageView imgIcon;
    TextView txtName, txtClassText, mNoData;
    MyGridView mSubjects;
    ArrayList<LearningSubjectsModelClass> subjects = new ArrayList<>();
    String subjectsJson = "";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learning, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu never runs, and that method is where the search
        // item, unused on this screen, is hidden.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // If a key is missing, getString returns the field's current value, which is null on first
        // creation; a null ID later fails Integer.parseInt inside the task, and that path ends in
        // the alert dialog.
        classId = mSharedPref.getString("ClassidKey", classId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        userId = mSharedPref.getString("UseridKey", userId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        initializations();
    }

    private void initializations() {
        imgIcon = getView().findViewById(R.id.icon);
        txtName = getView().findViewById(R.id.title);
        txtClassText = getView().findViewById(R.id.profile_classname_text);
        mNoData = getView().findViewById(R.id.txv_no_data);

        mSubjects = getView().findViewById(R.id.grd_subjects);

        mNoData.setVisibility(View.GONE);
        // Both start hidden so that neither the grid nor the no-data text shows until the task
        // decides which one fits.
        mSubjects.setVisibility(View.GONE);

        getProfileData();

        // Without a connection only a toast appears; the grid and the no-data text stay hidden and
        // no retry is scheduled.
        if (Utility.hasNetworkConnection(context))
            new GetClassSubjects().execute();
        else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    private void getProfileData() {
        String studentName = mSharedPref.getString("Name", "");
        // Joins class and section, e.g. class "5" and section "A" give "5 >> A".
        String grade = mSharedPref.getString("Class", "") + " >> "
                + mSharedPref.getString("SectionNameKey", "");
        String path = mSharedPref.getString("ProfilePicPath", "");

        if (path.length() > 0) {
            // Loads asynchronously, cropping to 100x100 before the rounded transformation is
            // applied.
            Picasso.get()
                    .load(path)
                    .transform(new RoundedTransformation(100, 2))
                    .resize(100, 100)
                    .centerCrop()
                    .into(imgIcon);
        }

        txtName.setText(studentName);
        txtClassText.setText(grade);
    }

    /**
     * The String type parameters carry nothing, since doInBackground returns null; the result
     * travels from the background step to onPostExecute through soapObject.
     */
    public class GetClassSubjects extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Any failure, including a NumberFormatException from a null or non-numeric ID, is
                // caught here and leaves soapObject null, which onPostExecute turns into the alert
                // dialog.
                soapObject = SoapObjectProvider.GetClassSubjects(context,
                        Integer.parseInt(classId),
                        Integer.parseInt(academicYearId),
                        Integer.parseInt(branchId),
                        Integer.parseInt(studentEnrollmentId));
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (soapObject != null) {
                try {
                    // A response without this property counts as a failure and shows the alert
                    // instead of the grid.
                    if (soapObject.getProperty("Get_StudentClassSubjectsResult") != null) {
                        String jsonString = soapObject.getProperty("Get_StudentClassSubjectsResult").toString();
                        subjectsJson = jsonString;
                        subjects.clear();

                        final Gson gson = new Gson();
                        final Type type = new TypeToken<ArrayList<LearningSubjectsModelClass>>() {
                        }.getType();

                        // Gson builds a new ArrayList from the JSON array, e.g. a three-element
                        // array gives three LearningSubjectsModelClass items, and subjects now
                        // refers to that list; the raw JSON also goes to the adapter.
                        subjects = gson.fromJson(subjectsJson, type);
                        LearningSubjectsAdapter adapter = new LearningSubjectsAdapter(context,
                                activity, subjects, subjectsJson);
                        mSubjects.setAdapter(adapter);

                        // An empty array shows the no-data text instead of the grid.
                        if (subjects.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mSubjects.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mSubjects.setVisibility(View.GONE);
                        }

                    } else
                        Utility.showAlertDialog(activity);
                } catch (Exception exc) {
                    // Parse or view errors are logged and the alert dialog is shown; the views keep
                    // their earlier visibility.
                    exc.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }

            // Reached on every path, so the dialog closes whether the load succeeded or not; the
            // null and isShowing checks also cover onStop having dismissed it first.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen logs another PAGE_LEARNING event
        // with the stored user name, or an empty name when none is stored.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = mSharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(activity)
                .logEvent("PAGE_LEARNING", bundle);
    }

    @Override
    public void onStop() {
        // Closes the dialog if the fragment stops while the task is still running.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }
}
