/*
 * Shows a student's baseline uniform and shoe measurements, fetched from a SOAP service and
 * rendered through data binding. onCreate binds the layout, sets up the progress dialog and, only
 * when a network connection is active, starts GetSchoolStoreStudentBaseLine. Its background step
 * sends the enrollment id stored in shared preferences through SoapObjectProvider. onPostExecute
 * parses the JSON result with Gson and hands the first uniform record and the first shoe record to
 * the binding. The static context field is assigned in onCreate and is also read by the static
 * setFont binding adapter.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.databinding.ActivityBaseLineMeasurementsBinding;
import com.solralor.nconnect.model.SchoolStoreStudentMeasurementsModel;
import com.solralor.nconnect.model.SchoolStoreStudentShoeMeasurementsModel;
import com.solralor.nconnect.model.SchoolStoreStudentUniFormMeasurementsModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class BaseLineMeasurementsActivity extends AppCompatActivity {

    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    /**
     * Static so the static setFont adapter can load the typeface from it; it is assigned in
     * onCreate.
     */
    private static Context context;
    private Activity activity;

    ActivityBaseLineMeasurementsBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_line_measurements);
        activity = this;
        context = getApplicationContext();
        mSharedPref = Utility.getSharedPrefs(context);
        // Shown in onPreExecute and dismissed at the start of onPostExecute.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        getSupportActionBar().setTitle("Measurements");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSchoolStoreStudentBaseLine();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the app typeface to any TextView whose layout sets bind:font. "bold" in any letter
     * case gets Typeface.BOLD, and every other value gets the plain style.
     */
    @BindingAdapter("bind:font")
    public static void setFont(TextView textView, String FontStyle) {

        Typeface myTypeface = Utility.getFontStyle(context);
        if (FontStyle.equalsIgnoreCase("bold")) {
            textView.setTypeface(myTypeface, Typeface.BOLD);
        } else {
            textView.setTypeface(myTypeface);
        }
    }

    private void getSchoolStoreStudentBaseLine() {
        final ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so only the toast appears and no data is
        // requested.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreStudentBaseLine().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * soapObject carries the result between threads: doInBackground writes it and onPostExecute
     * reads it on the UI thread.
     */
    public class GetSchoolStoreStudentBaseLine extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A missing key yields "0", which still parses and is sent as id 0. A non-numeric
                // value makes parseInt throw; soapObject then stays null and onPostExecute shows
                // the alert.
                String strStudentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                soapObject = SoapObjectProvider.GetSchoolStoreStudentBaseLine(context, Integer.parseInt(strStudentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused because the result travels in soapObject.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed before any parsing so the spinner goes away on every outcome.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult") != null) {
                        String studentMeasurementsJSOn = soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult").toString();
                        // A literal "0" response binds nothing and shows no alert.
                        if (!studentMeasurementsJSOn.equals("0")) {
                            Gson gson = new Gson();
                            TypeToken<SchoolStoreStudentMeasurementsModel> schoolStoreStudentMeasurementsModelTypeToken = new TypeToken<SchoolStoreStudentMeasurementsModel>() {
                            };

                            SchoolStoreStudentMeasurementsModel schoolStoreStudentMeasurementsModel = gson.fromJson(studentMeasurementsJSOn, schoolStoreStudentMeasurementsModelTypeToken.getType());
                            ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniFormMeasurementsModelArrayList = schoolStoreStudentMeasurementsModel.getUniformMeasurements();
                            ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurementsModelArrayList = schoolStoreStudentMeasurementsModel.getShoeMeasurements();


                            // Only the first record is bound. An empty list leaves that binding
                            // variable unset, and a null list throws and lands in the catch below.
                            if (uniFormMeasurementsModelArrayList.size() > 0) {
                                SchoolStoreStudentUniFormMeasurementsModel student = uniFormMeasurementsModelArrayList.get(0);
                                binding.setUniformMeasurements(student);
                            }

                            if(shoeMeasurementsModelArrayList.size()>0){
                                SchoolStoreStudentShoeMeasurementsModel shoeMeasurementsModel = shoeMeasurementsModelArrayList.get(0);
                                binding.setShoeMeasurements(shoeMeasurementsModel);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Reached when the JSON cannot be parsed or a measurement list is missing.
                    Utility.showAlertDialog(activity);
                    e.printStackTrace();
                }
            } else {
                // A null soapObject means the service call threw or returned nothing.
                Utility.showAlertDialog(activity);
            }
        }
    }


}
