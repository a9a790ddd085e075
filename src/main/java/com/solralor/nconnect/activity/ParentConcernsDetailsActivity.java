/*
 * Shows the details of one parent concern, passed in through the launching Intent's extras, and
 * lets the parent answer whether a closed concern was handled to their satisfaction. onCreate
 * reads the extras, binds the views in setUpIds, builds the attachment list in getFileDetails and
 * starts GetServiceReasonsResult, which fills the reasons spinner from a SOAP reply parsed as
 * JSON. The Yes/No group, the spinner and the remarks field fill satisfied, reason and
 * enteredRemarks, which onClick hands to UpdateServiceRequestResult. After the server replies, a
 * fresh concern list screen is started and this one finishes. Both background tasks share the one
 * progress dialog.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.DetailAdapter;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.model.NotSatisfactoryReasonsModelClass;
import com.solralor.nconnect.utils.ExpandedListViewCustom;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ParentConcernsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static reference to the live instance, set in onCreate; it serves as the context for the
     * progress dialog and for the alert dialogs shown through Utility.
     */
    public static AppCompatActivity myActivity;
    private Typeface mLatoFont;
    private String date, referenceNo, concernCategory, concernDetails, filepath, remarks, status;
    SharedPreferences mSharedPref;
    private String userId;
    ExpandedListViewCustom mListViewFilePath;
    DetailAdapter mDetailAdapterFilePath;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * Static attachment list; getFileDetails swaps in a new list on each call, so entries from an
     * earlier concern do not carry over.
     */
    public static ArrayList<FilePathModelClass> mFilepthList = new ArrayList<>();
    TextView mConcernCategory, mConcernDetails, mRemarks, mSatisfiedMsg, mReason, mConcernStatusTv;
    LinearLayout mSatisfactoryLL;
    RadioGroup mYesNo;
    RadioButton mYes, mNo;
    Spinner mReasonSpn;
    /**
     * Backs the reasons spinner; it is replaced wholesale when the reasons reply is parsed, and
     * the selection listener indexes it by spinner position.
     */
    ArrayList<NotSatisfactoryReasonsModelClass> reasons = new ArrayList<>();
    EditText mRemarksEdt;
    Button mSubmit;
    /**
     * Set to 1 when Yes is checked and 0 when No is checked; it is sent unchanged in the update
     * call.
     */
    int satisfied;
    /**
     * Both flags come from the extras and, together with the status, decide whether the
     * satisfaction panel is shown.
     */
    boolean isSatisfied, isZonal;
    /**
     * These are the values the update task sends; onClick takes them from the spinner and edit
     * text, or blanks both for the close path.
     */
    private String reason, enteredRemarks;
    Button mCloseConcern;
    /**
     * Identifies the concern in the update call; getInt yields 0 when the extra is absent.
     */
    int serviceRequestTicketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_concern_details);
        myActivity = this;
        mLatoFont = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);    //GETTING VALUES FROM SHARED PREFERENCE
        // The default is the field's current value, which is still null here, so userId stays null
        // when the key is missing.
        userId = mSharedPref.getString("UseridKey", userId);



        // Built from myActivity, so myActivity has to be assigned before this line.
        mProgressbar = new TransparentProgressDialog(ParentConcernsDetailsActivity.myActivity, R.drawable.spinner_loading_imag);
        // status and filepath are dereferenced in setUpIds and getFileDetails, so the launching
        // screen has to supply both keys.
        Bundle mArgs = getIntent().getExtras();
        date = mArgs.getString("CreatedDate");
        referenceNo = mArgs.getString("TicketNumber");
        concernCategory = mArgs.getString("ServiceName");
        concernDetails = mArgs.getString("Message");
        filepath = mArgs.getString("FileName");
        remarks = mArgs.getString("Remarks");
        isSatisfied = mArgs.getBoolean("IsSatisfied");
        isZonal = mArgs.getBoolean("IsZonal");

        status = mArgs.getString("Status");
        serviceRequestTicketId = mArgs.getInt("ServiceRequestTicketId");

        // The title shows the creation date and the subtitle the reference number; the up arrow is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(date);
        getSupportActionBar().setSubtitle(referenceNo);

        // setUpIds has to run before getFileDetails, because the latter sets an adapter on the
        // list view that setUpIds looks up.
        setUpIds();
        getFileDetails();

        //Android Introduced Manifest permission Checking from Marsh Mallow
        if (Build.VERSION.SDK_INT >= 23)
        {
            ParentConcernsDetailsActivity.this.getMultiplePermissions();
        }

        // Reasons are fetched at once, even while the satisfaction panel is hidden, so the spinner
        // is already filled when No is picked.
        getServiceReasons();
    }


    private void setUpIds() {
        mListViewFilePath = (ExpandedListViewCustom) findViewById(R.id.listview_event_filepath);

        mConcernCategory = (TextView) findViewById(R.id.txv_concern_category);
        mConcernDetails = (TextView) findViewById(R.id.txv_details_of_concern);
        mRemarks = (TextView) findViewById(R.id.txv_remarks);
        mSatisfiedMsg = (TextView) findViewById(R.id.txv_are_you_satisfied);
        mReason = (TextView) findViewById(R.id.txv_reason);
        mSatisfactoryLL = (LinearLayout) findViewById(R.id.ll_satisfactory);
        mConcernStatusTv = (TextView) findViewById(R.id.txv_c_status);

        mYesNo = (RadioGroup) findViewById(R.id.rgp_yes_no);
        mYes = (RadioButton) findViewById(R.id.rbtn_yes);
        mNo = (RadioButton) findViewById(R.id.rbtn_no);

        mReasonSpn = (Spinner) findViewById(R.id.spn_reasons);
        mRemarksEdt = (EditText) findViewById(R.id.edt_remarks);

        mSubmit = (Button) findViewById(R.id.btn_submit);
        mCloseConcern = (Button) findViewById(R.id.btn_close_concern);

        mConcernCategory.setTypeface(mLatoFont);
        mConcernDetails.setTypeface(mLatoFont);
        mRemarks.setTypeface(mLatoFont);
        mSatisfiedMsg.setTypeface(mLatoFont);
        mReason.setTypeface(mLatoFont);
        mRemarksEdt.setTypeface(mLatoFont);
        mSubmit.setTypeface(mLatoFont);
        mCloseConcern.setTypeface(mLatoFont);

        // Matching ignores case: "Closed" gives green, "Open" red, "Can Escalate" blue, and any
        // other non-empty value yellow. An empty status hides the label.
        if (status.length() > 0) {
            mConcernStatusTv.setVisibility(View.VISIBLE);
            if (status.equalsIgnoreCase("Closed")) {
                mConcernStatusTv.setTextColor(getResources().getColor(R.color.green));
            } else if (status.equalsIgnoreCase("Open")) {
                mConcernStatusTv.setTextColor(getResources().getColor(R.color.red));
            } else if (status.equalsIgnoreCase("Can Escalate")) {
                mConcernStatusTv.setTextColor(getResources().getColor(R.color.blue));
            } else
                mConcernStatusTv.setTextColor(getResources().getColor(R.color.yellow));

            mConcernStatusTv.setText(status);
        } else
            mConcernStatusTv.setVisibility(View.GONE);

        // Category and details are rendered from HTML; a null or empty value hides the view rather
        // than leaving a blank line.
        if (concernCategory != null && concernCategory.length() > 0) {
            mConcernCategory.setText(Html.fromHtml(concernCategory));
            mConcernCategory.setVisibility(View.VISIBLE);
        } else
            mConcernCategory.setVisibility(View.GONE);

        if (concernDetails != null && concernDetails.length() > 0) {
            mConcernDetails.setText(Html.fromHtml(concernDetails));
            mConcernDetails.setVisibility(View.VISIBLE);
        } else
            mConcernDetails.setVisibility(View.GONE);

        if (remarks != null && remarks.length() > 0) {
            // Concatenating with a String turns the Spanned from fromHtml into plain text, so tags
            // are stripped and no styling is kept.
            mRemarks.setText("Remarks:\n" + Html.fromHtml(remarks));
            mRemarks.setVisibility(View.VISIBLE);
        } else
            mRemarks.setVisibility(View.GONE);

        mSubmit.setOnClickListener(this);
        mCloseConcern.setOnClickListener(this);

        // Each change of answer clears the remarks and resets the spinner to its first entry. Yes
        // shows only the Close Concern button, while No shows the reason label, spinner, remarks
        // field and Submit.
        mYesNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mRemarksEdt.setText("");
                mReasonSpn.setSelection(0);

                if (mYes.isChecked()) {
                    satisfied = 1;
                    mReason.setVisibility(View.GONE);
                    mReasonSpn.setVisibility(View.GONE);
                    mRemarksEdt.setVisibility(View.GONE);
                    mSubmit.setVisibility(View.GONE);
                    mCloseConcern.setVisibility(View.VISIBLE);

                } else {
                    satisfied = 0;
                    mReason.setVisibility(View.VISIBLE);
                    mReasonSpn.setVisibility(View.VISIBLE);
                    mRemarksEdt.setVisibility(View.VISIBLE);
                    mSubmit.setVisibility(View.VISIBLE);
                    mCloseConcern.setVisibility(View.GONE);
                }
            }
        });

        mReasonSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes reasons directly, so the adapter must be built over
                // this same list, as GetServiceReasonsResult does.
                reason = reasons.get(position).getReason();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The listener is registered first, so if this call changes the checked state, it sets
        // satisfied and the initial visibility of the answer controls.
        mYes.setChecked(true);

        // For example, status "closed" with isSatisfied and isZonal both false shows the panel,
        // while status "Open" hides it whatever the flags say.
        if (status.equalsIgnoreCase("Closed") && !isSatisfied && !isZonal)        //Check if the concern is satisfied or not
            mSatisfactoryLL.setVisibility(View.VISIBLE);
        else
            mSatisfactoryLL.setVisibility(View.GONE);
    }



    /**
     * Builds at most one attachment from the FileName extra. For example, "docs\my file.pdf"
     * becomes the path "docs/my%20file.pdf" and the name "my%20file.pdf". With no slash,
     * lastIndexOf gives -1 and the whole string becomes the name. An empty filepath leaves the
     * list empty, and no adapter is set.
     */
    public void getFileDetails() {
        mFilepthList = null;
        mFilepthList = new ArrayList<>();

        if (filepath.length() > 0) {
            filepath = filepath.replace("\\", "/");
            filepath = filepath.replace(" ", "%20");
            String fileName = filepath.substring(filepath.lastIndexOf("/") + 1, filepath.length());
            FilePathModelClass fpmc = new FilePathModelClass();
            fpmc.setFileName(fileName);
            fpmc.setFilePath(filepath);

            mFilepthList.add(fpmc);
        }

        if (mFilepthList.size() > 0) {
            mDetailAdapterFilePath = new DetailAdapter(ParentConcernsDetailsActivity.this, this, mFilepthList, "Announcements");
            mListViewFilePath.setAdapter(mDetailAdapterFilePath);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns result code 565 with an empty Intent to the caller, then
        // finishes with the slide-out animation. Other keys return false, so they are reported as
        // not handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(565, new Intent());
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:            //back click of toolbar
                // The toolbar arrow goes through onBackPressed, not onKeyDown, so it finishes
                // without setting result 565.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // The Submit path requires a non-empty reason first and then remarks that are not blank
        // after trimming; a toast names whichever is missing. The Close Concern path sends an
        // empty reason and empty remarks, with satisfied at 1.
        if (v == mSubmit) {
            enteredRemarks = mRemarksEdt.getText().toString().trim();
            if (reason != null && reason.length() > 0) {
                if (enteredRemarks.length() > 0)
                    updateServiceReasons();
                else
                    Toast.makeText(getApplicationContext(), "Please enter remarks", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getApplicationContext(), "Please select reason", Toast.LENGTH_SHORT).show();
        } else if (v == mCloseConcern) {
            reason = "";
            enteredRemarks = "";
            updateServiceReasons();
        }
    }



    /**
     * The task starts only when an active network is present, available and connected; offline,
     * only a toast is shown and the spinner stays empty.
     */
    private void getServiceReasons() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            GetServiceReasonsResult getServiceReasonsResult = new GetServiceReasonsResult();
            getServiceReasonsResult.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * soapObject is written in doInBackground on a worker thread and read in onPostExecute, which
     * AsyncTask runs afterwards on the main thread.
     */
    public class GetServiceReasonsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception is only printed; soapObject then stays null and onPostExecute
                // shows Utility's alert dialog.
                soapObject = SoapObjectProvider.GetServiceRequestReasons(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_ServiceRequestReasonsResult") != null) {
                        String reasonsJson = soapObject.getProperty("Get_ServiceRequestReasonsResult").toString();
                        reasons.clear();

                        Gson gson = new Gson();
                        // The TypeToken keeps the element type, so Gson builds
                        // NotSatisfactoryReasonsModelClass objects from the reply's JSON array.
                        Type reasonsType = new TypeToken<ArrayList<NotSatisfactoryReasonsModelClass>>() {
                        }.getType();
                        reasons = gson.fromJson(reasonsJson, reasonsType);

                        // Both overrides build plain centred TextViews themselves, so the item
                        // layout is never inflated. The row text is read from reasons, the same
                        // list the adapter holds.
                        ArrayAdapter<NotSatisfactoryReasonsModelClass> adapter = new ArrayAdapter<NotSatisfactoryReasonsModelClass>(getApplicationContext(), R.layout.concern_spinner_item, reasons) {

                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                TextView finalItem;
                                if (convertView == null)
                                    finalItem = new TextView(ParentConcernsDetailsActivity.this);
                                else
                                    finalItem = (TextView) convertView;

                                finalItem.setGravity(Gravity.CENTER);
                                finalItem.setText(reasons.get(position).getReason());
                                // Posted to the view's queue, so it runs after getView returns and
                                // lets long reasons wrap over several lines.
                                finalItem.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalItem.setSingleLine(false);
                                    }
                                });

                                return finalItem;
                            }

                            @Override
                            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                TextView finalItem;
                                if (convertView == null)
                                    finalItem = new TextView(ParentConcernsDetailsActivity.this);
                                else
                                    finalItem = (TextView) convertView;

                                // Drop-down rows get 10 px padding on every side, which the closed
                                // spinner view does not.
                                finalItem.setPadding(10, 10, 10, 10);
                                finalItem.setGravity(Gravity.CENTER);
                                finalItem.setText(reasons.get(position).getReason());
                                finalItem.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalItem.setSingleLine(false);
                                    }
                                });

                                return finalItem;
                            }
                        };

                        adapter.setDropDownViewResource(R.layout.concern_spinner_item);
                        mReasonSpn.setAdapter(adapter);
                    } else
                        Utility.showAlertDialog(myActivity);
                } else
                    Utility.showAlertDialog(myActivity);
            } catch (Exception e) {
                // A failure while parsing or building the adapter shows a toast and closes the
                // screen.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                ParentConcernsDetailsActivity.this.finish();
            }
        }
    }



    /**
     * Uses the same connectivity check as getServiceReasons before starting the update.
     */
    private void updateServiceReasons() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            UpdateServiceRequestResult updateServiceRequestResult = new UpdateServiceRequestResult();
            updateServiceRequestResult.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class UpdateServiceRequestResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // userId is parsed here; a null or non-numeric id throws, the exception is caught,
                // soapObject stays null, and the generic alert appears. satisfied, reason and
                // enteredRemarks are read from the fields onClick set.
                soapObject = SoapObjectProvider.UpdateServiceTicket(getApplicationContext(), Integer.parseInt(userId), serviceRequestTicketId, satisfied, reason, enteredRemarks);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Update_ServiceTicketResult") != null) {
                        // The server's message is shown as-is in a dialog that cannot be
                        // cancelled, so the user has to press OK.
                        String message = soapObject.getProperty("Update_ServiceTicketResult").toString();

                        AlertDialog.Builder builder = new AlertDialog.Builder(ParentConcernsDetailsActivity.this);
                        builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Finishes any open list screen through its static reference
                                // before starting a new one, so a fresh list replaces the old one
                                // instead of stacking a second copy. Then this screen closes.
                                if (ParentConcernRequestsActivity.myActivity != null)
                                    ParentConcernRequestsActivity.myActivity.finish();

                                Intent intent = new Intent(getApplicationContext(), ParentConcernRequestsActivity.class);
                                startActivity(intent);
                                ParentConcernsDetailsActivity.this.finish();
                            }
                        }).setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else
                        Utility.showAlertDialog(myActivity);
                } else
                    Utility.showAlertDialog(myActivity);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                ParentConcernsDetailsActivity.this.finish();
            }
        }
    }

    /**
     * Logs a page-view event to Firebase Analytics on every resume, tagged with the stored
     * username, or an empty string when none is saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);    //GETTING VALUES FROM SHARED PREFERENCE
        String username = preferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_PARENT_CONCERN_DETAILS", params);
    }
}
