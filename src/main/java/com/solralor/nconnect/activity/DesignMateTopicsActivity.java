/*
 * Topics of one DesignMate subject, opened from a course pack's subjects (extras MasterClassId,
 * Grade, Subjects = the subject's name, DesignmateLicenseId, SubjectId, IsDemo) or from the free
 * demo. Demo topics come by class (getDesignMateDemo); a subject's topics are served only with the
 * licence of a subscribed pack, so a pack that is not subscribed shows none.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.ApiResponse;
import com.solralor.nconnect.model.DesignMateTopicsModel;
import com.solralor.nconnect.services.ApiClient;
import com.solralor.nconnect.services.ApiInterface;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DesignMateTopicsActivity extends AppCompatActivity {

    /**
     * The activity is used for dialogs, the progress spinner and the list adapter. The application
     * context is used for the network check and for toasts.
     */
    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    /**
     * Each id is 0 when its extra is missing, and isDemo is then false. The request still goes out
     * with those values.
     */
    private int masterClassId, designmateLicenseId, subjectId;
    private String grade = "", subject = "";
    private boolean isDemo;
    private ListView mTopics;
    private TextView mNoData;
    ArrayList<DesignMateTopicsModel> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_designmate_list);
        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only one of the two id sets is used: MasterClassId for the demo, or SubjectId with
            // DesignmateLicenseId for a pack.
            masterClassId = bundle.getInt("MasterClassId", 0);
            grade = bundle.getString("Grade", "");
            subject = bundle.getString("Subjects", "");
            designmateLicenseId = bundle.getInt("DesignmateLicenseId", 0);
            subjectId = bundle.getInt("SubjectId", 0);
            isDemo = bundle.getBoolean("IsDemo", false);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the subject's name and the subtitle is the grade. Both are blank when the
        // extras are missing.
        getSupportActionBar().setTitle(subject);
        getSupportActionBar().setSubtitle(grade);

        mTopics = findViewById(R.id.lst_dm);
        mNoData = findViewById(R.id.txv_dm_no_data);
        // This text is set in code because it only shows when setData finds no topics.
        mNoData.setText("Topics not available");

        // With no network, nothing is requested and there is no retry; the screen keeps the
        // layout's initial state.
        if (Utility.hasNetworkConnection(context)) {
            getTopics();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getTopics() {
        mProgressbar.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Demo topics are asked for by class id alone. Pack topics need both the subject id and
        // the licence id.
        Call<ApiResponse<DesignMateTopicsModel>> call = isDemo ? apiInterface.getDesignMateDemo(masterClassId)
                : apiInterface.getDesginmateSubjectTopics(subjectId, designmateLicenseId);
        call.enqueue(new Callback<ApiResponse<DesignMateTopicsModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateTopicsModel>> call, Response<ApiResponse<DesignMateTopicsModel>> response) {
                // The spinner is dismissed before either outcome is handled, so it never stays up
                // after a reply.
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response.body() != null) {
                    // Status 1 with a non-null result gives the list. Any other status, or a null
                    // result, gives an empty list, so the screen shows "Topics not available"
                    // instead of an error dialog.
                    topics = response.body().getStatus() == 1 && response.body().getResult() != null
                            ? response.body().getResult() : new ArrayList<DesignMateTopicsModel>();
                    setData();
                } else {
                    // A null body, as Retrofit returns for a non-success HTTP code, gets the
                    // general alert dialog.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateTopicsModel>> call, Throwable t) {
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // Network errors and replies that cannot be converted both end here.
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void setData() {
        // Exactly one of the list and the no-data text is left visible.
        if (topics.size() > 0) {
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < topics.size(); i++) {
                // Numbering starts at 1. For example, topics "Fractions" and "Decimals" show as
                // "1. Fractions" and "2. Decimals".
                names.add((i + 1) + ". " + topics.get(i).getTopicName());
            }
            mTopics.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
            mTopics.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mTopics.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including a return from another screen, so each visit logs
        // one page event with the stored user name.
        SharedPreferences pref = getSharedPreferences("", MODE_PRIVATE);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", pref.getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DESIGNMATE_TOPICS", bundle);
    }
}
