/*
 * Collects a text review and a star rating for a school store, then submits them through a
 * background SOAP call. The rating bar's listener keeps a coloured status label in step with the
 * stars. A submit click checks the inputs first, then the network connection. Only then does it
 * start the SaveReviewAndRating task, which builds the request from parent contact details kept in
 * shared preferences. The task shows the spinner before the call and hides it afterwards. On a
 * non-"0" reply it shows the server's message in a dialog that closes the screen.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.ksoap2.serialization.SoapObject;

public class ReviewAndRatingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept so the inner task and listeners can build dialogs tied to this screen, which needs an
     * Activity rather than the application context.
     */
    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;

    private EditText mReview;
    private RatingBar mRating;
    private TextView mRatingStatus;
    private Button mSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_rating);
        getSupportActionBar().setTitle("Rating And Review");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;
        context = getApplicationContext();
        // Must run after setContentView, because it looks up views from that layout.
        initialisations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initialisations() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mReview = (EditText) findViewById(R.id.edt_review);
        mRating = (RatingBar) findViewById(R.id.rating_bar);
        mRatingStatus = (TextView) findViewById(R.id.txv_rating_status);
        mSubmit = (Button) findViewById(R.id.btn_submit);

        mRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar rating_bar, float rating, boolean fromUser) {
                // The float is truncated, so a half-star value such as 4.5 is shown as 4, "Very
                // Good". A value of 0 matches no branch and leaves the previous label and colour
                // in place.
                int value = (int)rating;
                if (value == 5) {
                    mRatingStatus.setText("Excellent");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.color1));
                }else if (value == 4) {
                    mRatingStatus.setText("Very Good");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.mcb_blue));
                } else if (value == 3) {
                    mRatingStatus.setText("Good");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.otp_color));
                } else if (value == 2) {
                    mRatingStatus.setText("Average");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.color6));
                } else if (value == 1) {
                    mRatingStatus.setText("Bad");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.mcb_red));
                }
            }
        });

        // Set after the listener is attached so that, when this changes the rating, the label
        // shows "Excellent" from the start.
        mRating.setRating(5);

        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String review = mReview.getText().toString();
        int rating = (int) mRating.getRating();
        // The review is checked before the rating, so an empty review is reported even when the
        // rating is also zero. The rating is truncated too, so 0.5 stars counts as 0 and is
        // rejected.
        if (review.length() > 0) {
            if (rating > 0) {
                saveReviewAndRating(review, rating);
            } else {
                Utility.showInfoDialog(activity, "Please select rating");
            }
        } else {
            Utility.showInfoDialog(activity, "Please enter review");
        }
    }

    private void saveReviewAndRating(String review, int rating) {
        if (Utility.hasNetworkConnection(context)) {
            new SaveReviewAndRating(review, rating).execute();
        } else {
            Utility.showInfoDialog(activity, "Please check your internet connection");
        }
    }

    @Override
    protected void onStop() {
        // Dismisses the spinner when the screen stops, so it is not left showing while the task is
        // still running.
        if (mProgressbar!= null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Inner (non-static) task: it uses the outer activity's spinner, context and activity fields.
     * It hands the reply from doInBackground to onPostExecute through the soapObject field, not
     * through its String result.
     */
    public class SaveReviewAndRating extends AsyncTask<String, String, String> {
        String review;
        int rating;
        SoapObject soapObject;

        SaveReviewAndRating(String review, int rating) {
            this.review = review;
            this.rating = rating;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... string1) {
            try {
                SharedPreferences sharedPreferences = Utility.getSharedPrefs(context);
                // Both IDs default to "0" so that parseInt below still succeeds when nothing is
                // stored. A stored non-numeric value throws, leaves soapObject null, and ends in
                // the generic alert.
                String orgId = sharedPreferences.getString("orgnizationIdKey", "0");
                String brnId = sharedPreferences.getString("BranchIdKey", "0");
                String name = sharedPreferences.getString("Name", "");
                String fatherMobileNumber = sharedPreferences.getString("FatherPhoneKey", "");
                String motherMobileNumber = sharedPreferences.getString("MotherPhoneKey", "");
                String fatherEmailId = sharedPreferences.getString("FatherEmailKey", "");
                String motherEmailID = sharedPreferences.getString("MotherEmailKey", "");
                String mobileNumber = fatherMobileNumber;
                String mailId = fatherEmailId;


                // The father's number is used unless it is null, empty or the literal text "null",
                // in which case the mother's is sent. The mother's value itself is not checked, so
                // it may be empty.
                if (fatherMobileNumber == null || fatherMobileNumber.length() == 0 || fatherMobileNumber.equalsIgnoreCase("null")) {
                    mobileNumber = motherMobileNumber;
                }
                if (fatherEmailId == null || fatherEmailId.length() == 0 || fatherEmailId.equalsIgnoreCase("null")) {
                    mailId = motherEmailID;
                }

                soapObject = SoapObjectProvider.SaveSchoolStoreAddresses(context, Integer.parseInt(orgId), Integer.parseInt(brnId), name, mobileNumber, mailId, review, rating);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always null. The outcome is carried by soapObject instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // A null soapObject means the call threw or returned nothing, so the generic alert is
            // shown.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Save_StudentReviewsRatingsResult") != null) {
                        String responseStatus = soapObject.getProperty("Save_StudentReviewsRatingsResult").toString();
                        // A reply of "0" shows nothing, and the user stays on the screen with the
                        // spinner already hidden. Any other reply text is shown as the message
                        // itself.
                        if (!responseStatus.equals("0")) {
                            new AlertDialog.Builder(activity)
                                    .setMessage(responseStatus)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when reading the reply property throws.
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
