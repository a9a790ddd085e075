/*
 * Fetches the student's SMS messages through a SOAP call, parses the JSON text in the reply into
 * model objects and shows them in a pull-to-refresh list with a search filter. Once the activity
 * is created, the fragment reads the user and enrollment ids from shared preferences, binds the
 * views and starts a load; pulling the list down starts another. Each load runs in
 * GetMessagesResult, whose background step only makes the call and whose UI step rebuilds the two
 * static lists: one shown, one holding the full result. Typing in the search view filters the full
 * copy into the shown list, sorts it by id and re-binds the adapter, switching between the list
 * and a no-data message.
 */
package com.solralor.nconnect.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.MessagesAdapter;
import com.solralor.nconnect.model.MessagesModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SMSMessagesFragment extends Fragment implements SearchView.OnQueryTextListener {
    public static final String TAG = SMSMessagesFragment.class.getCanonicalName();
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    Context context;
    SharedPreferences mSharedPref;
    String mUserId;
    String mStudentEnrollmentID;
    /**
     * Rows currently bound to the list. Because it is static, every instance of this fragment
     * shares it, and a non-empty search replaces it with a new filtered list object.
     */
    public static ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
    /**
     * Full result of the last successful load, kept apart from mMessagesList so search can restore
     * it or filter it again.
     */
    public static ArrayList<MessagesModelClass> mMessagesListDup = new ArrayList<MessagesModelClass>();
    long maxId = 0L;
    /**
     * Shown for the whole of a load and dismissed either when the result arrives or when the
     * fragment pauses.
     */
    private TransparentProgressDialog mProgressbar;
    TextView mShowNodataText;
    private Typeface fontMuseo;
    private Activity activity;
    SearchView searchView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sms_messages, container, false);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the search item gets set up.
        setHasOptionsMenu(true);
        activity = getActivity();
        // Application context, used for preferences, assets, toasts and the adapters.
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(),
                "Calibri.ttf");
        mSharedPref = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        // If the key is absent, the current field value is the default, which is null on a fresh
        // instance.
        mUserId = mSharedPref.getString("UseridKey", mUserId);

        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",
                mStudentEnrollmentID);

        // Views must be bound before the first load, because the no-network branch of
        // loadMessagesData calls onRefreshComplete on the list.
        setUpIds();
        loadMessagesData();
    }


    private void loadMessagesData() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request starts only when an active network exists and reports both available and
        // connected. Otherwise a toast is shown, the refresh header is completed and the views
        // stay unchanged.
        if (cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected()) {
            new GetMessagesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();
        }
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity,
                R.drawable.spinner_loading_imag);
        // getView is not null here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
                R.id.listview_messages);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Stamps the pull header with the current date and time in abbreviated
                        // form, then reloads.
                        String label = DateUtils.formatDateTime(
                                context,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        loadMessagesData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                    }
                });
        mPullRefreshListView
                .setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mListView = mPullRefreshListView.getRefreshableView();
        // Both views start hidden, and the first result decides which one shows.
        mPullRefreshListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
    }

    /**
     * Builds a dialog that cannot be dismissed with back and whose only button closes it and
     * finishes the host activity, so a failed load leaves the screen.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // User pressed yes
                                dialog.cancel();
                                activity.finish();

                            }
                        }).show();
    }

    /**
     * Async Task that loads the SMS messages of the student from the server.
     */

    public class GetMessagesResult extends
            AsyncTask<String, String, String> {

        /**
         * Written on the background thread and read in onPostExecute; it stays null if the call
         * throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // A null or non-numeric enrollment id makes parseInt throw; the catch leaves
                // soapObject null, which onPostExecute turns into the error dialog.
                soapObject = SoapObjectProvider.getSMSMessages(context, Integer.parseInt(mStudentEnrollmentID));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The returned string is not used, because onPostExecute reads soapObject instead.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
			/* Dismissing the progress dialog after getting result */
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // A reply that comes after the user has left the screen is dropped.
            if (!isAdded())
                return;
            // Stop listview animation after getting result
            mPullRefreshListView.onRefreshComplete();

            if (soapObject != null) {
                try {
                    // The reply must carry GET_SMSToStudentResult, whose string form is parsed as
                    // a JSON array of objects holding SMSID, Message and CreatedDate; without it
                    // the error dialog is shown.
                    if (soapObject.getProperty("GET_SMSToStudentResult") != null) {
                        String result = soapObject.getProperty("GET_SMSToStudentResult").toString();
                        // Cleared before parsing so that a reload replaces the rows instead of
                        // appending to them.
                        mMessagesList.clear();
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(result);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String ids = jsonObject.getString("SMSID");
                                String description = jsonObject.getString("Message");
                                String duration = jsonObject.getString("CreatedDate");

                                MessagesModelClass model = new MessagesModelClass();
                                model.setIDs(ids);
                                // The heading is always empty, so a non-empty search can match
                                // only on the message text or the date.
                                model.setHeading("");
                                model.setDescription(description);
                                model.setDuration(duration);
                                model.setStatus(0);
                                mMessagesList.add(model);
                            }

                            mMessagesListDup.clear();
                            // Snapshot of the fresh result that the search filter reads from.
                            mMessagesListDup.addAll(mMessagesList);

                            MessagesAdapter messagesAdapter = new MessagesAdapter(context, mMessagesList);
                            mListView.setAdapter(messagesAdapter);
                            // Rows stay in server order here; sorting by id happens only on the
                            // search path.
                            if (mMessagesList.size() > 0) {
                                mShowNodataText.setVisibility(View.GONE);
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mPullRefreshListView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                } catch (Exception e) {
                    // Any other exception while reading the reply also ends in the error dialog.
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }

    }

    @Override
    public void onPause() {
        // Dismissed here so that the dialog is not left over a paused screen; onPostExecute checks
        // isShowing before dismissing again.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Expects the menu to already contain an action_search item, which is made visible here.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        // The inner text field is found by its appcompat id so that its text, hint and cursor can
        // be recoloured white.
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);

        searchEditText.setTextColor(Utility.getColor(context,R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context,R.color.white));
        Utility.setCursorColor(searchEditText,ContextCompat.getColor(context,R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, because filtering
        // already happens on every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is case-insensitive on each field. For example, the query "Exam" becomes "exam"
        // and keeps a row whose message reads "Exam on Monday".
        if (newText.length() > 0) {
            ArrayList<MessagesModelClass> dummyList = new ArrayList<MessagesModelClass>();

            for (int i = 0; i < mMessagesListDup.size(); i++) {

                MessagesModelClass model = mMessagesListDup.get(i);

                String heading = model.getHeading();
                String description = model.getDescription();
                String duration = model.getDuration();


                if (heading.toLowerCase().contains(newText.toLowerCase())
                        || description.toLowerCase().contains(newText.toLowerCase()) ||
                        duration.toLowerCase().contains(newText.toLowerCase())) {
                    dummyList.add(model);
                }
            }
            // A non-empty query points mMessagesList at a new list, so the full copy in
            // mMessagesListDup is never altered by filtering.
            mMessagesList = dummyList;


        } else {
            // An empty query refills whichever list mMessagesList currently refers to with every
            // row from the full copy.
            mMessagesList.clear();
            mMessagesList.addAll(mMessagesListDup);

        }
        addAnnounsmentsToView();

        return false;
    }

    /**
     * Sorts the shown rows by numeric SMSID, highest first, and binds a new adapter, or shows the
     * no-data text when nothing matched.
     */
    private void addAnnounsmentsToView() {
        if (mMessagesList.size() > 0) {
            Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                @Override
                public int compare(final MessagesModelClass object1, final MessagesModelClass object2) {
                    // Subtraction gives a descending order. For ids "12" and "7", comparing 12
                    // with 7 returns 7 - 12 = -5, so 12 comes first; a non-numeric id makes
                    // parseInt throw.
                    return Integer.parseInt(object2.getIds()) - Integer.parseInt(object1.getIds());

                }
            });
            MessagesAdapter adapter = new MessagesAdapter(context, mMessagesList);
            adapter.notifyDataSetChanged();
            mListView.setAdapter(adapter);
            mShowNodataText.setVisibility(View.GONE);
            mPullRefreshListView.setVisibility(View.VISIBLE);
        } else {
            mShowNodataText.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reads the same preferences file as onActivityCreated.
        SharedPreferences prefs = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        String userName = prefs.getString("usernamekey", "");

        // obtain the FirebaseAnalytics instance
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        Bundle bundle = new Bundle();
        bundle.putString("user_name",userName);
        // Logs a page-view event for this screen with the stored user name, or an empty name if
        // none is stored.
        mFirebaseAnalytics.logEvent("PAGE_SMS_MESSAGE",bundle);
    }
}
