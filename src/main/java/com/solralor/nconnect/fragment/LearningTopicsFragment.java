/*
 * Lists the topics of one chapter in a grid, fetched from a SOAP service, and lets the user filter
 * them by name from the toolbar search field. The chapter ID and the subject name and GUID come
 * from the three-argument constructor, while the enrollment ID comes from shared preferences in
 * onActivityCreated. GetChapterTopics parses the JSON result into topics and copies it into
 * topicsDup; from then on topicsDup keeps the full list and topics holds what the grid shows.
 * onQueryTextChange rebuilds topics from topicsDup and recreates the adapter, and a tap opens
 * LearningTopicDescriptionActivity for the tapped entry in topics.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.LearningTopicDescriptionActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.LearningTopicsAdapter;
import com.solralor.nconnect.model.LearningTopicModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

@SuppressLint("ValidFragment")
public class LearningTopicsFragment extends Fragment implements SearchView.OnQueryTextListener {

    private static final String TAG = LearningTopicsFragment.class.getName();
    Activity activity;
    Context context;
    private TransparentProgressDialog mProgressbar;

    GridView mTopics;
    String studentEnrollmentId, academicYearId;
    /**
     * This is the current, possibly filtered list; both the adapter and the click handler index
     * into it, so grid positions stay in step with it.
     */
    ArrayList<LearningTopicModelClass> topics = new ArrayList<>();
    /**
     * Full result of the last load; the filter always reads from here, so clearing the search
     * brings back every topic.
     */
    ArrayList<LearningTopicModelClass> topicsDup = new ArrayList<>();
    String topicsJson = "";
    SharedPreferences mSharedPref = null;
    int chapterId;
    String subjectName, subjectGUID;

    SearchView searchView;

    public LearningTopicsFragment() {
    }

    /**
     * This is the only place chapterId and the subject fields get set; when the framework
     * recreates the fragment it calls the no-argument constructor, leaving chapterId at 0 and both
     * strings null.
     */
    public LearningTopicsFragment(int chapterId, String subjectName, String subjectGUID) {
        this.chapterId = chapterId;
        this.subjectName = subjectName;
        this.subjectGUID = subjectGUID;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_learning_topics, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // Missing keys fall back to the fields' current values, which are null on first creation;
        // a null enrollment ID makes Integer.parseInt fail inside the task, and that path ends in
        // the alert dialog.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        initializations();
    }

    private void initializations() {
        mTopics = getView().findViewById(R.id.grid_topics);

        mTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, LearningTopicDescriptionActivity.class);
                // The position is looked up in topics, the list the current adapter was built
                // from, so with a filter active a tap opens the filtered topic at that position,
                // not the entry at the same index in topicsDup.
                intent.putExtra("TopicId", topics.get(position).getTopicId());
                intent.putExtra("TopicName", topics.get(position).getTopicName());
                intent.putExtra("Description", topics.get(position).getDescription());
                intent.putExtra("SubjectName", subjectName);
                intent.putExtra("SubjectGUID", subjectGUID);
                intent.putExtra("ChapterId", chapterId);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        if (Utility.hasNetworkConnection(context))
            new GetChapterTopics().execute();
        else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    public class GetChapterTopics extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // chapterId is passed as given; parse failures and service errors are caught and
                // leave soapObject null, which onPostExecute reports with the alert.
                soapObject = SoapObjectProvider.GetChapterTopics(context,
                        chapterId,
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
                    // A response without this property shows the alert and leaves the grid as it
                    // was.
                    if (soapObject.getProperty("Get_ChapterTopics_NewResult") != null) {
                        String jsonString = soapObject.getProperty("Get_ChapterTopics_NewResult").toString();
                        topicsJson = jsonString;
                        topics.clear();

                        final Gson gson = new Gson();
                        final Type type = new TypeToken<ArrayList<LearningTopicModelClass>>() {
                        }.getType();

                        // topics now refers to the new Gson list; topicsDup is refilled from it as
                        // a separate list, so later in-place changes to topics do not reach the
                        // full copy.
                        topics = gson.fromJson(topicsJson, type);
                        topicsDup.clear();
                        topicsDup.addAll(topics);
                        setAdapter();

                    } else
                        Utility.showAlertDialog(activity);
                } catch (Exception exc) {
                    exc.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }

            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
        }
    }

    /**
     * A new adapter is built on every call rather than updating the old one, so each load and each
     * filter change rebinds the grid to whatever list topics currently refers to.
     */
    private void setAdapter() {
        LearningTopicsAdapter adapter = new LearningTopicsAdapter(context,
                activity, topics, subjectName, subjectGUID, chapterId);
        mTopics.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);

        SearchManager searchManager =
                (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView)
                MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // search_src_text is the SearchView's inner text field; its text, hint and cursor are all
        // set to white.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);

        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));

        // Each change to the query text now reaches onQueryTextChange below.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves submit handling to the SearchView; filtering already happens as
        // the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A non-empty query keeps topics whose name contains it, ignoring case: for the query
        // "cell", names "Plant Cell" and "Cells" match and "Tissue" does not.
        if (newText.length() > 0) {
            ArrayList<LearningTopicModelClass> filteredModelList = new ArrayList<>();
            for (int i = 0; i < topicsDup.size(); i++) {
                final LearningTopicModelClass model = topicsDup.get(i);
                final String text = model.getTopicName().toLowerCase();
                //check the search text contain or not in our list
                if (text.contains(newText.toLowerCase()))
                    filteredModelList.add(model);
            }
            // A new list is assigned, so filtering never changes topicsDup.
            topics = filteredModelList;
        } else {
            // An empty query restores the full list; clearing topics here leaves topicsDup
            // untouched because the two are separate lists.
            topics.clear();
            topics.addAll(topicsDup);
        }
        setAdapter();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs PAGE_LEARNING_TOPICS with the stored user name on every resume, using an empty name
        // when none is stored.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        String username = mSharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(activity)
                .logEvent("PAGE_LEARNING_TOPICS", bundle);
    }
}
