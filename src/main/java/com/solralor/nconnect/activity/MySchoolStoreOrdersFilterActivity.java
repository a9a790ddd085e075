/*
 * Lets the user pick an order status and an academic year to filter school store orders, and keeps
 * both choices in shared preferences. onCreate restores the saved order type, year id and year
 * label, plus the organization and enrollment ids. initializations then wires two radio-group listeners that copy
 * each checked button's tag into orderType or selectedAcademicYearId, checks the saved status and
 * starts the year download. GetSchoolStoreOrderAcademicYears fetches the years over SOAP off the
 * main thread and builds one radio button per year in onPostExecute. onApply writes the current
 * selections back under the same keys onCreate reads, then closes the screen.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MySchoolStoreOrdersFilterActivity extends AppCompatActivity {

    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Typeface typeface;
    private RadioGroup mOrderType, mAcademicYears;
    private RadioButton mAll, mOngoing, mDelivered, mCancelled;
    private LinearLayout mAcademicYearsLL;
    private TransparentProgressDialog mProgressbar;

    private ConnectivityManager conMgr;
    /**
     * Both ints start at 0, are overwritten from preferences in onCreate, and are then overwritten
     * by the radio-group listeners; onApply stores whatever they hold.
     */
    private int orderType = 0, selectedAcademicYearId;
    /**
     * The id strings default to "0" so the later parseInt calls get a number when preferences lack
     * the key; selectedAcademicYear stays null until a year label is restored or a year button is checked.
     */
    private String organizationId = "0", branchId = "0", studentEnrollmentId = "0", selectedAcademicYear;
    private Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_orders_filter);
        getSupportActionBar().setTitle("Orders Filter");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;
        context = getApplicationContext();
        typeface = Utility.getFontStyle(context);
        sharedPreferences = Utility.getSharedPrefs(context);
        editor = sharedPreferences.edit();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // Each read passes the field's current value as its default, so a first visit gets
        // orderType 0 and year id 0, and later visits restore what onApply stored.
        orderType = sharedPreferences.getInt("OrderType", orderType);
        selectedAcademicYearId = sharedPreferences.getInt("SelectedAcademicYearId", selectedAcademicYearId);
        selectedAcademicYear = sharedPreferences.getString("SelectedAcademicYear", selectedAcademicYear);
        organizationId = sharedPreferences.getString("orgnizationIdKey", organizationId);
        branchId = sharedPreferences.getString("BranchIdKey", branchId);
        studentEnrollmentId = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentId);

        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initializations() {
        mOrderType = findViewById(R.id.rgp_order_type);
        mAcademicYears = findViewById(R.id.rgp_academic_years);
        mAcademicYearsLL = findViewById(R.id.ll_academic_years);
        mAll = findViewById(R.id.rbtn_all);
        mOngoing = findViewById(R.id.rbtn_ongoing);
        mDelivered = findViewById(R.id.rbtn_delivered);
        mCancelled = findViewById(R.id.rbtn_cancelled);

        // Kept hidden until the download returns at least one year.
        mAcademicYearsLL.setVisibility(View.GONE);
        mAll.setTypeface(typeface);
        mOngoing.setTypeface(typeface);
        mDelivered.setTypeface(typeface);
        mCancelled.setTypeface(typeface);

        // The listeners are attached before the saved status is checked below, so that check runs
        // them and orderType is read back from the checked button's tag.
        mOrderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = findViewById(i);
                if (rb != null) {
                    // The tag is parsed as an integer, so every order-type button needs a numeric
                    // tag or this throws NumberFormatException.
                    orderType = Integer.parseInt(rb.getTag().toString().trim());
                }
            }
        });

        mAcademicYears.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = findViewById(i);
                if (rb != null) {
                    // Year buttons carry the AcademicYearID Integer as their tag, so a tag of 12
                    // gives 12; the button text becomes the label that onApply saves.
                    selectedAcademicYearId = Integer.parseInt(rb.getTag().toString().trim());
                    selectedAcademicYear = rb.getText().toString().trim();
                }
            }
        });

        // A saved value outside 0 to 3 checks nothing, leaving the status group without a
        // selection.
        if (orderType == 0) {
            mAll.setChecked(true);
        } else if (orderType == 1) {
            mOngoing.setChecked(true);
        } else if (orderType == 2) {
            mDelivered.setChecked(true);
        } else if (orderType == 3) {
            mCancelled.setChecked(true);
        }

        getSchoolStoreOrderAcademicYears();
    }

    public void onApply(View v) {
        editor.putInt("OrderType", orderType);
        editor.putInt("SelectedAcademicYearId", selectedAcademicYearId);
        editor.putString("SelectedAcademicYear", selectedAcademicYear);
        editor.commit();
        finish();
    }

    private void getSchoolStoreOrderAcademicYears() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The download starts only when an active network reports itself available and connected;
        // otherwise a toast appears and the year section stays hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreOrderAcademicYears().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetSchoolStoreOrderAcademicYears extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the request or
         * the id parsing fails.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A non-numeric organization or enrollment id makes parseInt throw here; the catch
                // leaves soapObject null, and onPostExecute turns that into an alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreOrderAcademicYears(context, Integer.parseInt(organizationId), Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_SchoolStoreOrderAcademicYearsResult") != null) {
                        String jsonString = soapObject.getProperty("GET_SchoolStoreOrderAcademicYearsResult").toString();
                        JSONArray jsonArray = new JSONArray(jsonString);

                        // Removes earlier buttons so a repeated download does not duplicate the
                        // years.
                        mAcademicYears.removeAllViews();

                        if (jsonArray.length() > 0) {
                            mAcademicYearsLL.setVisibility(View.VISIBLE);
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String asName = jsonObject.getString("AcademicYear");
                                int ayId = jsonObject.getInt("AcademicYearID");

                                RadioButton rb = (RadioButton) inflater.inflate(R.layout.radio_button, null);
                                rb.setTag(ayId);
                                rb.setText(asName);
                                mAcademicYears.addView(rb);

                                // Checking the matching year makes the group listener record its
                                // id and text, so a restored year keeps its label when Apply is
                                // pressed. With a saved id of 0 and no year 0, nothing is checked.
                                if (selectedAcademicYearId == ayId) {
                                    rb.setChecked(true);
                                }
                            }

                        } else {
                            mAcademicYearsLL.setVisibility(View.GONE);
                        }

                    } else {
                        Utility.showAlertDialog(activity);
                    }

                } catch (Exception e) {
                    // Malformed JSON or a missing AcademicYear or AcademicYearID key lands here;
                    // buttons added before the failure stay in the group.
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }

            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
