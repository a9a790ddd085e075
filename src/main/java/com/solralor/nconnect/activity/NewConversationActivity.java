/*
 * Starts a post (topic) in a conversation group, from the group's floating button in
 * ViewGroupConversationsActivity, which passes its groups ("groups") and the current one
 * ("group_id"). The parent picks the group, writes a topic and the post, optionally attaches a file
 * (FileUploadFragmentDialog), and Post sends it to the school (REST SaveTopic at the school's
 * address). On success the screen closes and the group list reloads with the new post.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.fragment.FileUploadFragmentDialog;
import com.solralor.nconnect.interfaces.OnImageCapturedInterface;
import com.solralor.nconnect.model.GroupsConversationModel;
import com.solralor.nconnect.services.ApiClient;
import com.solralor.nconnect.services.ApiInterface;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnImageCapturedInterface so the file dialog can hand the chosen file back through
 * onFileCaptured.
 */
public class NewConversationActivity extends AppCompatActivity implements View.OnClickListener, OnImageCapturedInterface {

    /**
     * Spinner positions match this list's indices, which is how the Post branch turns the selected
     * row into a group id.
     */
    private ArrayList<GroupsConversationModel> groups = new ArrayList<>();
    private Spinner mGroups;
    private EditText mTopicName, mTopicDescription;
    private TextView mAttach, mFileName;
    private Button mPost;
    private TransparentProgressDialog mProgressbar;
    /**
     * The "0" defaults stay when a key is missing from preferences; the database URL defaults to
     * empty.
     */
    private String mUserId = "0", mOrgId = "0", mStudentEnrollmentID = "0", mAcademicYearId = "0", mDatabaseURL = "";
    /**
     * Empty means no attachment. onFileCaptured sets it, and when it stays empty the request
     * carries no file part.
     */
    private String filePath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_conversation);
        getSupportActionBar().setTitle("New Conversation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcademicYearId = mSharedPref.getString("AcademicyearIdKey", mAcademicYearId);
        mDatabaseURL = mSharedPref.getString("DatabaseURL", "");
        // One dialog is reused for the post request and is dismissed in onStop or when the
        // response arrives.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mGroups = findViewById(R.id.spn_conversation_group);
        mTopicName = findViewById(R.id.edt_topic_name);
        mTopicDescription = findViewById(R.id.edt_topic_description);
        mAttach = findViewById(R.id.txv_attach_topic_file);
        mFileName = findViewById(R.id.txv_topic_file_name);
        mPost = findViewById(R.id.btn_post_topic);
        mAttach.setOnClickListener(this);
        mPost.setOnClickListener(this);

        int groupId = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the extra is missing the list stays empty, and Post then reports "No
            // conversation group to post in".
            ArrayList<GroupsConversationModel> list = bundle.getParcelableArrayList("groups");
            if (list != null) {
                groups = list;
            }
            groupId = bundle.getInt("group_id", 0);
        }
        ArrayList<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < groups.size(); i++) {
            names.add(groups.get(i).getGroupName());
            // Preselects the group whose id equals group_id, and the last match wins. If none
            // matches, for example group_id 0 with groups 4 and 7, index 0 stays selected.
            if (groups.get(i).getGroupId() == groupId) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGroups.setAdapter(adapter);
        mGroups.setSelection(selected);
    }

    @Override
    public void onClick(View v) {
        if (v == mAttach) {
            // The dialog reports the chosen file back to this activity through onFileCaptured.
            FileUploadFragmentDialog dialog = new FileUploadFragmentDialog(new ArrayList<String>(), false, this);
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        } else if (v == mPost) {
            String topic = mTopicName.getText().toString().trim();
            String description = mTopicDescription.getText().toString().trim();
            // The checks run in order and only the first failure is shown, so an empty topic is
            // reported before an empty message.
            if (groups.size() == 0) {
                Utility.showInfoDialog(this, "No conversation group to post in");
            } else if (topic.length() == 0) {
                Utility.showInfoDialog(this, "Enter Topic");
            } else if (description.length() == 0) {
                Utility.showInfoDialog(this, "Enter Message");
            } else if (!Utility.hasNetworkConnection(this)) {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            } else {
                Constants.hideKeyboard(this);
                // The spinner position indexes groups directly because the adapter was built from
                // the same list in the same order.
                saveTopic(groups.get(mGroups.getSelectedItemPosition()).getGroupId(), topic, description);
            }
        }
    }

    @Override
    public void onFileCaptured(ArrayList<String> filePaths) {
        // Only the first path is kept, and a later pick replaces an earlier one. An empty or null
        // list leaves the current attachment unchanged.
        if (filePaths != null && filePaths.size() > 0 && filePaths.get(0) != null) {
            filePath = filePaths.get(0);
            mFileName.setText(new File(filePath).getName());
            mFileName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps one form value as a text/plain request body, the shape every text field of the
     * multipart call takes.
     */
    private RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void saveTopic(int groupId, String topic, String description) {
        MultipartBody.Part filePart = null;
        // The attachment becomes a form part named "file" with a wildcard media type; with no
        // file, null is passed in its place.
        if (filePath.length() > 0) {
            File file = new File(filePath);
            filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("*/*"), file));
        }
        mProgressbar.show();
        // The client is built against the school address stored in preferences under DatabaseURL.
        ApiInterface apiService = ApiClient.getClient1(mDatabaseURL).create(ApiInterface.class);
        // Arguments follow the interface's order: file, user, organisation, group, enrollment,
        // academic year, topic, description, then the access token held by SoapObjectProvider.
        apiService.saveSchoolConversationTopic(filePart, text(mUserId), text(mOrgId), text(String.valueOf(groupId)),
                text(mStudentEnrollmentID), text(mAcademicYearId), text(topic), text(description),
                text(SoapObjectProvider.accesToken)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // On Android, Retrofit delivers enqueue callbacks on the main thread, so the
                // dialog and toasts can be touched here directly.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Only HTTP 200 counts as posted: the body text is shown and the screen closes.
                // Any other code keeps the form filled so the post can be retried.
                if (response.code() == 200) {
                    Toast.makeText(getApplicationContext(), "" + response.body(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors and unreadable responses land here; the form stays filled for
                // another try.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes without posting, discarding the typed text and any attachment.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_NEW_CONVERSATION", bundle);
    }

    @Override
    protected void onStop() {
        // Dismissing on stop keeps the dialog from outliving the visible screen. A response
        // arriving later finds it not showing and skips the dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
