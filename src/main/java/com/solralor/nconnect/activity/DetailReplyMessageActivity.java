/*
 * Runs a chat-style conversation with one staff member. The user, organization, branch, class and
 * section ids come from shared preferences, and the staff details come from the launching Intent.
 * While the screen is resumed, a Timer fires every five seconds and, through a main-thread
 * Handler, starts a background SOAP request for the inbox. Its JSON reply is parsed into
 * ReplyModelClass rows, sorted by creation date and bound to a fresh adapter on the
 * pull-to-refresh list. The send button posts the typed text through another background request
 * and reloads the inbox on success. Network failures go through showAlertDialog, which keeps only
 * one network alert on screen.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.ReplyMessageAdapter;
import com.solralor.nconnect.model.ReplyModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailReplyMessageActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = DetailReplyMessageActivity.class.getName();

    ImageButton mCompose;
    EditText mMessageEdit;

    /**
     * These are static, so every instance shares the rows and they outlive the screen;
     * onBackPressed clears them. After each load, mReplyListDup refers to the same list object as
     * mReplyList, so clearing either one empties both.
     */
    public static  ArrayList<ReplyModelClass> mReplyList = new ArrayList<ReplyModelClass>();
    public static  ArrayList<ReplyModelClass> mReplyListDup = new ArrayList<ReplyModelClass>();

    /**
     * Set in onClick on the main thread and read by sendMessageResult on its background thread.
     */
    String Subject;
    String Message;

    ListView mListView;
    PullToRefreshListView mPullRefreshListView;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;

    String orgId;
    String academicYearId;
    String mUserID;
    String locId;
    String branchId;
    String classId;
    String sectionid;

    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    Activity myActivity;
    private ReplyMessageAdapter mAdapter;



    /**
     * Sent as the read flag by GetUpdateMessageResult.
     */
    int isRead = 1;
    /**
     * True until the first non-empty load, which scrolls to the newest row; later loads keep the
     * user's scroll position instead.
     */
    boolean isFirstTime = true;
    /**
     * Both are recreated by startTimer on every resume and dropped by stopTimerTask.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Created with the activity on the main thread, so the Runnables posted from the timer thread
     * run on the main thread.
     */
    final Handler handler = new Handler();

    private TextView mShowNodataText;

    String IsReply;
    String From;
    String MessageFrom;
    int MessageID;
    String ReplyOrForwardedMessageID;
    String To;
    String CreatedDate;

    /**
     * The staff details come from Intent extras; staffUserId is sent with each inbox and update
     * request and is stored on every row.
     */
    int branchSection;
    String type;
    String staffSubject;
    String staffCode;
    String staffCode1;
    String staffName;
    int staffUserId;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reply_messages);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Keeps the keyboard closed when the screen opens, even though it holds a text field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        myActivity = this;

        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Each default is the field itself, which is still null at this point, so a missing key
        // leaves the id null.
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        mUserID = mSharedPref.getString("UseridKey", mUserID);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        locId = mSharedPref.getString("LocIdKey", locId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        classId = mSharedPref.getString("ClassidKey", classId);
        sectionid = mSharedPref.getString("BranchSectionIDKey", sectionid);

        // Missing string extras stay null and missing int extras stay 0, because the fields have
        // not been set yet.
        staffName = getIntent().getExtras().getString("StaffName",staffName);
        staffCode = getIntent().getExtras().getString("StaffCode",staffCode);
        staffCode1 = getIntent().getExtras().getString("StaffCode1",staffCode1);
        staffSubject = getIntent().getExtras().getString("SubjectName",staffSubject);
        branchSection = getIntent().getExtras().getInt("BranchSectionID",branchSection);
        staffUserId = getIntent().getExtras().getInt("UserID",staffUserId);
        type = getIntent().getExtras().getString("Type",type);


        getSupportActionBar().setTitle(staffName);
        getSupportActionBar().setSubtitle(type+"-"+staffSubject);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setUps();

        // Runtime permissions exist only from API 23, so older devices skip the request.
        if (Build.VERSION.SDK_INT >= 23) {
            getMultiplePermissions();
        }


    }


    private void setUps() {
        mCompose = (ImageButton) findViewById(R.id.enter_chat);
        mMessageEdit = (EditText) findViewById(R.id.chat_edit_text);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setVisibility(View.GONE);


        // Only the send task shows this spinner, but every task's onPostExecute, onPause and
        // onBackPressed dismiss it if it is showing.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_messages);
        // A pull-down stamps the current date and time as the last-update label, then reloads the
        // inbox; pull-up does nothing.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                GetInBoxMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // With the mode DISABLED the list offers no pull gestures, so reloads come from the timer
        // and from the send flow.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The inner ListView is used to read and restore the scroll position after each reload.
        mListView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setVisibility(View.VISIBLE);


        mCompose.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The subject is always the staff name, so an empty name blocks sending with "Enter
        // Subject". Because the text is trimmed, a message of only spaces counts as empty.
        if (v == mCompose) {
            Subject = staffName;
            Message = mMessageEdit.getText().toString().trim();

            if (Subject.length() > 0 && Message.length() > 0) {
                sendMessage();
            } else if (Subject.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Subject",
                        Toast.LENGTH_SHORT).show();

            } else if (Message.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Message",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Each caller checks connectivity first. With no active connected network, each timer tick
     * shows a short toast and makes no request.
     */
    private void GetInBoxMessages() {
        conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetInBoxMessagesResult().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void sendMessage() {
        conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new sendMessageResult().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }


    private void GetUpdateMessage() {
        conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetUpdateMessageResult().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Sends the read flag for the staff user; only a missing or null result leads to an alert.
     */
    private class GetUpdateMessageResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // A thrown exception leaves soapObject null, which onPostExecute reports as a
                // network error.
                soapObject = SoapObjectProvider.GetUpdateMessage(getApplicationContext(), staffUserId, isRead);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {

                // The result value is read, but nothing on screen changes when it is present.
                if (soapObject != null) {

                    if (soapObject.getProperty("UpdateMessage_AppResult") != null) {

                        String str = soapObject.getProperty("UpdateMessage_AppResult").toString();

                    } else {

                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");

                    }
                } else {
                    showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Loads the whole conversation with this staff user and rebuilds the list each time it
     * succeeds.
     */
    private class GetInBoxMessagesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Any non-numeric or null id in preferences makes parseInt throw here, and every poll
                // fails; showAlertDialog keeps a single network-error dialog up.
                soapObject = SoapObjectProvider.GetInBoxMessages(getApplicationContext(), Integer.parseInt(mUserID),staffUserId,
                        Integer.parseInt(branchId), Integer.parseInt(orgId), Integer.parseInt(classId), Integer.parseInt(sectionid));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            // A null soapObject means the request threw or returned nothing; the refresh indicator
            // is only completed on success.
            if (soapObject != null) {

                mPullRefreshListView.onRefreshComplete();

                try {

                    if (soapObject.getProperty("GetInBoxMessagesResult") != null) {

                        String str = soapObject.getProperty("GetInBoxMessagesResult").toString();
                        // A result that is not a JSON array throws here, and the catch below only
                        // logs it, so the list on screen stays as it was.
                        JSONArray jsonArray = new JSONArray(str);

                        // An empty array empties the lists and hides the list view; the sort and
                        // adapter rebuild below then run on the empty list.
                        if (jsonArray.length() == 0) {
                            mReplyList.clear();
                            mReplyListDup.clear();
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);
                        } else if (jsonArray.length() > 0) {
                            // The old rows are cleared and a new list replaces them. Because the
                            // lists alias each other, clearing both here empties the single shared
                            // list.
                            mReplyList.clear();
                            mReplyListDup.clear();
                            mReplyList = null;

                            mReplyList
                                    = new ArrayList<ReplyModelClass>();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject c = jsonArray.getJSONObject(i);

                                // Each field is required: a missing key throws JSONException,
                                // which aborts the whole load. The rows added so far stay in the
                                // new list, but no adapter is rebuilt.
                                String from = c.getString("From");
                                String isReply = c.getString("IsReply");
                                String Message = c.getString("Message");
                                String messageFrom = c.getString("MessageFrom");
                                int messageID = c.getInt("MessageID");
                                String replyOrForwardedMessageID = c.getString("ReplyOrForwardedMessageID");
                                String Subject = c.getString("Subject");
                                String to = c.getString("To");
                                String CreatedDate = c.getString("CreatedDate");
                                int fromId = c.getInt("FromId");
                                String ReplyMessage = c.getString("ReplyMessage");
                                String FileName = c.getString("FileName");
                                String FilePath = c.getString("FilePath");

                                // FilePath may carry "name,path"
                                String FilePathSplit[] = FilePath.split(",");

                                // For example, "a.pdf,/files/a.pdf" gives FileName "a.pdf" and
                                // FilePath "/files/a.pdf". A value without a comma keeps the row's
                                // own FileName and FilePath, and any parts past the second are
                                // ignored.
                                if (FilePathSplit.length>=2)
                                {
                                    FileName = (FilePathSplit[0]);
                                    FilePath = (FilePathSplit[1]);
                                }


                                ReplyModelClass rmc = new ReplyModelClass();
                                rmc.setFrom(from);
                                rmc.setIsReply(isReply);
                                rmc.setMessage(Message);
                                rmc.setMessageFrom(messageFrom);
                                rmc.setMessageID(messageID);
                                rmc.setReplyOrForwardedMessageID(replyOrForwardedMessageID);
                                rmc.setSubject(Subject);
                                rmc.setTo(to);
                                rmc.setCreatedDate(CreatedDate);
                                rmc.setFromId(fromId);
                                rmc.setReplyMessage(ReplyMessage);
                                rmc.setStaffUserId(staffUserId);
                                rmc.setFileName(FileName);
                                rmc.setFilePath(FilePath);


                                mReplyList
                                        .add(rmc);

                            }//end of for loop

                        }
                        // The scroll position is captured before the adapter is replaced, so a
                        // later load can put the user back where they were.
                        int currentPosition = mListView.getFirstVisiblePosition();
                        View v = mListView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();

                        // Rows end up in ascending creation time, oldest first. One unparsable
                        // date throws out of the sort into the catch below, which skips the
                        // adapter rebuild for that poll.
                        Collections.sort(mReplyList, new Comparator<ReplyModelClass>() {
                            // The server's month abbreviations are English, whatever the device
                            // language.
                            SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);

                            @Override
                            public int compare(ReplyModelClass std1, ReplyModelClass std2) {

                                try {
                                    return f.parse(std1.getCreatedDate()).compareTo(f.parse(std2.getCreatedDate()));
                                } catch (ParseException e) {
                                    throw new IllegalArgumentException(e);
                                }

                            }

                        });
                        mReplyListDup = mReplyList;
                        // A new adapter is built on every successful poll rather than updating the
                        // old one.
                        mAdapter = new ReplyMessageAdapter(getApplicationContext(), myActivity, mReplyList, mPullRefreshListView);

                        mPullRefreshListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        if (null !=mReplyList && mReplyList.size() > 0) {
                            if (isFirstTime) {
                                // The second call overrides the first, so the first load ends on
                                // the last row; with 12 rows the selection is index 11.
                                mListView.setSelection(mReplyList.size()- jsonArray.length());
                                mListView.setSelection(mListView.getAdapter().getCount() - 1);
                            } else {
                                // Later loads restore both the row and its pixel offset; for
                                // example, row 3 with its top 40 px above the list edge gives
                                // setSelectionFromTop(3, -40).
                                mListView.setSelectionFromTop(currentPosition, top);
                            }
                            isFirstTime = false;

                            mShowNodataText.setVisibility(View.GONE);
                            mPullRefreshListView.setVisibility(View.VISIBLE);


                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);

                        }


                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");

            }


        }
    }

    /**
     * Posts the typed message to the staff member while the spinner is shown, then reloads the
     * inbox.
     */
    public class sendMessageResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;


        @Override
        protected void onPreExecute() {
            mProgressbar.show();

        }


        @Override
        protected String doInBackground(String... params) {

            try {


                // The recipient is staffCode1, the sender is the stored user id, and the subject
                // is the staff name.
                soapObject = SoapObjectProvider.ComposeMessage(getApplicationContext(), staffCode1, Integer.parseInt(orgId), Integer.parseInt(mUserID), Subject, Message);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {

                    if (soapObject.getProperty("ComposeMessageResult") != null) {

                        // The string "1" marks success: the text field is cleared and the inbox
                        // reloads at once instead of waiting for the next tick.
                        if (soapObject.getProperty("ComposeMessageResult").toString().equals("1")) {

                            mMessageEdit.setText("");

                            GetInBoxMessages();
                        } else {
                            // Any other result shows a dialog that cannot be cancelled; its OK
                            // button reloads the inbox and keeps the typed text.
                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailReplyMessageActivity.this);

                            builder.setTitle("ERROR");

                            builder.setMessage("Message sending error.Try again !!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            GetInBoxMessages();
                                        }
                                    });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This catch covers failures while reading the result or showing a dialog.
                    Toast.makeText(getApplicationContext(), "Error While saving activity, Try again", Toast.LENGTH_SHORT).show();

                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");

            }

        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow goes through onBackPressed, so it also stops the timer and
            // clears the lists.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    // The network alert last shown, so failed polls show one alert and not one each.
    private AlertDialog mAlertDialog;

    private void showAlertDialog(String alertMsg) {
        // A failure that comes after the screen is destroyed, or while the alert is still up,
        // adds no alert.
        if (isDestroyed() || (mAlertDialog != null && mAlertDialog.isShowing()))
            return;
        // The dialog is kept in mAlertDialog, so the check above can see whether it is still on
        // screen; its only button closes it.
        mAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        // Dismiss the dialog here.
                    }
                }).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("", MODE_PRIVATE);
        String username = prefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_CHAT_REPLY_MESSAGE", params);
        // Polling starts in onResume and stops in onPause, onBackPressed and onDestroy.
        startTimer();
    }

    /**
     * The first poll runs 1 second after resume and then one runs every 5 seconds, for example at
     * 1 s, 6 s and 11 s.
     */
    public void startTimer() {
        // drop a timer left over from an earlier resume before polling again
        stopTimerTask();
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 1000, 5000);
    }


    private void initializeTimerTask() {
        // TimerTask runs on the Timer's own thread. The work is posted to the main thread because
        // GetInBoxMessages starts an AsyncTask and shows toasts, which need that thread.
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        GetInBoxMessages();
                    }
                });
            }
        };
    }

    public void stopTimerTask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            // A cancelled Timer cannot be rescheduled, so startTimer always creates a new one.
            timer.cancel();
            timer = null;
        }
    }


    @Override
    protected void onDestroy() {
        // Stops polling so no ticks start requests after the screen is gone.
        stopTimerTask();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // The superclass closes the screen first; then the spinner, the timer and the shared rows
        // are cleaned up.
        super.onBackPressed();
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        // The lists are cleared only when a timer was still running.
        if (timer != null) {
            timer.cancel();
            timer = null;
            mReplyList.clear();
            mReplyListDup.clear();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is not in front; onResume starts it again.
        stopTimerTask();
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }


}
