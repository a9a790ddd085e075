/*
 * Shows what the student has paid for DesignMate course packs, together with a total.
 * GetLearningDetails first fetches the student's DesignMate class and database through
 * DesignMateCoursePacksFragment.learningDetails. Its onPostExecute stores masterClassId and dbName
 * and calls getSubscribedCoursePacks, whose callback fills packs and calls setData. Rows are built
 * with the shared twoLineAdapter, and this list has no click handling.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.ApiResponse;
import com.solralor.nconnect.model.DesignMateCoursePacksModel;
import com.solralor.nconnect.services.ApiClient;
import com.solralor.nconnect.services.ApiInterface;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the student paid for DesignMate: each subscribed course pack with its price, and the total.
 */
public class DesignMatePaymentsFragment extends Fragment {

    Activity activity;
    Context context;
    TransparentProgressDialog mProgressbar;
    /**
     * These default to "0" when the preferences lack the ids; both are parsed as integers for the
     * requests.
     */
    String studentEnrollmentId = "0", academicYearId = "0";
    int masterClassId;
    /**
     * Filled from DBName in onPostExecute and sent with the subscribed-packs request.
     */
    String dbName = "";
    ListView mPacks;
    /**
     * mHeader carries the total and is made visible only when there is at least one pack.
     */
    TextView mNoData, mHeader;
    ArrayList<DesignMateCoursePacksModel> packs = new ArrayList<>();

    public DesignMatePaymentsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_designmate_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = pref.getString("AcademicyearIdKey", academicYearId);

        mPacks = getView().findViewById(R.id.lst_dm);
        mNoData = getView().findViewById(R.id.txv_dm_no_data);
        mHeader = getView().findViewById(R.id.txv_dm_header);
        // Set before any request, so both the failed-details case and the empty list show this
        // text.
        mNoData.setText("No payments yet");

        if (Utility.hasNetworkConnection(context)) {
            new GetLearningDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSubscribedCoursePacks() {
        mProgressbar.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // masterClassId and dbName are set only once GetLearningDetails has finished, which is why
        // this runs from its onPostExecute.
        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiInterface.getDesginmateSubscribedCoursePacks(masterClassId,
                Integer.parseInt(studentEnrollmentId), dbName);
        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response.body() != null) {
                    // A status other than 1, or a null result, counts as no payments and ends in
                    // the no-data text in setData.
                    packs = response.body().getStatus() == 1 && response.body().getResult() != null
                            ? response.body().getResult() : new ArrayList<DesignMateCoursePacksModel>();
                    setData();
                } else {
                    // A null body, as Retrofit gives for an unsuccessful reply, shows the alert
                    // instead of the empty state.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void setData() {
        if (packs.size() > 0) {
            // Prints at most two decimals and drops trailing zeros, so 1200.0 prints as 1200.
            DecimalFormat df = new DecimalFormat("#.##");
            List<String[]> rows = new ArrayList<>();
            // A running sum of the listed prices, printed in the same format: packs priced 1200
            // and 1499.5 give Total paid : Rs. 2699.5.
            double total = 0;
            for (DesignMateCoursePacksModel pack : packs) {
                rows.add(new String[]{pack.getCoursePackName(), "Paid Rs. " + df.format(pack.getPrice())});
                total += pack.getPrice();
            }
            mPacks.setAdapter(DesignMateCoursePacksFragment.twoLineAdapter(context, rows));
            mPacks.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
            mHeader.setText("Total paid : Rs. " + df.format(total));
            mHeader.setVisibility(View.VISIBLE);
        } else {
            // With no packs, the header is left as the layout had it and the no-payments text
            // shows.
            mPacks.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences pref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", pref.getString("usernamekey", ""));
        // Logged on each resume with the stored user name.
        FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_DESIGNMATE_PAYMENTS", bundle);
    }

    public class GetLearningDetails extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            // Runs off the main thread because the shared helper makes a blocking SOAP request; a
            // null result means no usable details.
            return DesignMateCoursePacksFragment.learningDetails(context, studentEnrollmentId, academicYearId);
        }

        @Override
        protected void onPostExecute(JSONObject details) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (details != null) {
                // optInt yields 0 for a missing or non-numeric MasterClassID.
                masterClassId = details.optInt("MasterClassID");
                dbName = details.optString("DBName");
                getSubscribedCoursePacks();
            } else {
                // Hides the list and shows the no-payments text when the student's learning
                // details cannot be read.
                mPacks.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
            }
        }
    }
}
