/*
 * Loads the logged-in student's DesignMate class, then that class's course packs, and lists them
 * under a fixed free-demo row. onActivityCreated reads the enrolment and academic year ids from
 * shared preferences, wires the list clicks and starts GetLearningDetails. That task's
 * onPostExecute stores masterClassId and calls getCoursePacks, whose Retrofit callback fills packs
 * and calls setData. masterClassId and packs are shared between those steps and the click
 * listener, which can fire only after setData has set an adapter. The static helpers
 * subjectsIntent, learningDetails and twoLineAdapter are also called by the payments and
 * subscribed-packs fragments.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DesignMateSubjectsActivity;
import com.solralor.nconnect.activity.DesignMateTopicsActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.model.ApiResponse;
import com.solralor.nconnect.model.DesignMateCoursePacksModel;
import com.solralor.nconnect.services.ApiClient;
import com.solralor.nconnect.services.ApiInterface;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All DesignMate course packs of the student's class with their prices, after a free demo entry.
 * The student's DesignMate class comes from GetStudentDetails_Learning; the demo opens its topics,
 * a pack opens its subjects (with the student's licence when the pack is subscribed).
 */
public class DesignMateCoursePacksFragment extends Fragment {

    Activity activity;
    Context context;
    TransparentProgressDialog mProgressbar;
    /**
     * The "0" defaults stand when the preferences hold no ids, and both are parsed as integers for
     * the requests.
     */
    String studentEnrollmentId = "0", academicYearId = "0";
    /**
     * Zero until GetLearningDetails succeeds; every intent started from this list carries it.
     */
    int masterClassId;
    String dbName = "";
    ListView mPacks;
    TextView mNoData;
    /**
     * Replaced as a whole on each response; list row n + 1 shows packs.get(n), because the demo
     * row comes first.
     */
    ArrayList<DesignMateCoursePacksModel> packs = new ArrayList<>();

    public DesignMateCoursePacksFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_designmate_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves toasts, preferences, intents and the adapter, while the
        // progress dialog is given the activity itself.
        context = activity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = pref.getString("AcademicyearIdKey", academicYearId);

        mPacks = getView().findViewById(R.id.lst_dm);
        mNoData = getView().findViewById(R.id.txv_dm_no_data);
        mPacks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the demo row that setData adds first, so a pack at position p is
                // packs.get(p - 1); for example the fourth row, position 3, opens packs.get(2).
                if (position == 0) {
                    // The demo's topics are served by class, without a licence.
                    Intent i = new Intent(context, DesignMateTopicsActivity.class);
                    i.putExtra("MasterClassId", masterClassId);
                    i.putExtra("Grade", "Free Demo");
                    i.putExtra("Subjects", "Demo Topics");
                    i.putExtra("IsDemo", true);
                    startActivity(i);
                } else {
                    startActivity(subjectsIntent(context, masterClassId, packs.get(position - 1)));
                }
            }
        });

        // Without a connection nothing is requested, and the list stays as the layout inflated it.
        if (Utility.hasNetworkConnection(context)) {
            new GetLearningDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The subjects screen of a pack; the licence is 0 for a pack the student has not subscribed.
     */
    static Intent subjectsIntent(Context context, int masterClassId, DesignMateCoursePacksModel pack) {
        Intent i = new Intent(context, DesignMateSubjectsActivity.class);
        i.putExtra("MasterClassId", masterClassId);
        i.putExtra("Grade", pack.getCoursePackName());
        i.putExtra("CoursePackId", pack.getCoursePackId());
        // The extras use the same keys as the demo intent in onItemClick, and IsDemo tells the two
        // apart.
        i.putExtra("DesignmateLicenseId", pack.getDesignmateLicenseId());
        i.putExtra("IsDemo", false);
        return i;
    }

    /**
     * The student's DesignMate class and database, {MasterClassID, DBName} from the first row of
     * GetStudentDetails_Learning, or null when there is none. Makes the request, so it runs in a
     * background task.
     */
    static JSONObject learningDetails(Context context, String studentEnrollmentId, String academicYearId) {
        try {
            // A blocking SOAP call. Ids that are not numbers throw in parseInt and land in the
            // catch, so the method returns null.
            SoapObject soapObject = SoapObjectProvider.GetStudentDetailsLearning(context,
                    Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
            if (soapObject != null && soapObject.getProperty("GetStudentDetails_LearningResult") != null) {
                // The result property holds a JSON array as text, and only its first row is used;
                // a two-row array yields just its first object.
                JSONArray array = new JSONArray(soapObject.getProperty("GetStudentDetails_LearningResult").toString());
                if (array.length() > 0)
                    return array.getJSONObject(0);
            }
        } catch (Exception e) {
            // Any failure, whether network, SOAP or JSON parsing, is logged and reaches the caller
            // as null, which its onPostExecute turns into the no-data text.
            e.printStackTrace();
        }
        return null;
    }

    /** Two-line rows for a SimpleAdapter: the name, then the given detail. */
    static SimpleAdapter twoLineAdapter(Context context, List<String[]> rows) {
        // Each row must hold at least two strings: row[0] goes to text1 under the key name, row[1]
        // goes to text2 under the key detail, and row order becomes list position.
        List<Map<String, String>> data = new ArrayList<>();
        for (String[] row : rows) {
            Map<String, String> map = new HashMap<>();
            map.put("name", row[0]);
            map.put("detail", row[1]);
            data.add(map);
        }
        return new SimpleAdapter(context, data, android.R.layout.simple_list_item_2,
                new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2});
    }

    private void getCoursePacks() {
        mProgressbar.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The call needs masterClassId from GetLearningDetails, which is why it is made only from
        // that task's onPostExecute.
        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiInterface.getDesginmateCoursePacks(masterClassId,
                Integer.parseInt(studentEnrollmentId));
        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                // Retrofit delivers these callbacks on the main thread, so views can be changed
                // here; the isShowing check leaves an already closed dialog alone.
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response.body() != null) {
                    // A status other than 1, or a missing result, gives an empty list rather than
                    // an error, so setData still shows the demo row.
                    packs = response.body().getStatus() == 1 && response.body().getResult() != null
                            ? response.body().getResult() : new ArrayList<DesignMateCoursePacksModel>();
                    setData();
                } else {
                    // A null body, as Retrofit gives for a non-2xx reply, shows the alert and
                    // leaves the list unchanged.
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
        // Prints at most two decimals and drops trailing zeros: 1499.50 shows as Rs. 1499.5,
        // 1200.0 as Rs. 1200, and 99.999 rounds to Rs. 100.
        DecimalFormat df = new DecimalFormat("#.##");
        List<String[]> rows = new ArrayList<>();
        // Always added, so the list is shown even when packs is empty; its position 0 is what
        // onItemClick checks for.
        rows.add(new String[]{"Free Demo", "Try a few topics before you subscribe"});
        for (DesignMateCoursePacksModel pack : packs) {
            rows.add(new String[]{pack.getCoursePackName(), "Rs. " + df.format(pack.getPrice())});
        }
        mPacks.setAdapter(twoLineAdapter(context, rows));
        mPacks.setVisibility(View.VISIBLE);
        mNoData.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences pref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        Bundle bundle = new Bundle();
        // Logged on every resume, not only the first, with the stored user name.
        bundle.putString("user_name", pref.getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_DESIGNMATE_COURSE_PACKS", bundle);
    }

    public class GetLearningDetails extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            // Shown on the main thread before doInBackground; onPostExecute closes it before
            // getCoursePacks opens it again.
            mProgressbar.show();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            // Runs on a worker thread because learningDetails blocks on the network.
            return learningDetails(context, studentEnrollmentId, academicYearId);
        }

        @Override
        protected void onPostExecute(JSONObject details) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (details != null) {
                // optInt gives 0 when MasterClassID is absent or not a number, and the pack
                // request then goes out with 0.
                masterClassId = details.optInt("MasterClassID");
                dbName = details.optString("DBName");
                getCoursePacks();
            } else {
                // No learning details: the list is hidden and the no-data text is shown.
                mPacks.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
            }
        }
    }
}
