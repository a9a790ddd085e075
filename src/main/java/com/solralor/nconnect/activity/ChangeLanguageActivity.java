/*
 * Lets the user pick an app language from a list fetched from a SOAP service, and saves the choice
 * in shared preferences. onCreate reads the saved language id, the student enrollment id and the
 * organisation id, then initializations attaches the RadioGroup listener and starts
 * GetLanguagesToChange when the network is up. onPostExecute builds one radio button per language,
 * tagged with its id, and checks the saved or default entry. Checking that button fires the
 * listener, which fills languageId and language. onClick stores both values under
 * ChangedLanguageId and ChangedLanguage, then closes the screen.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.LanguageToChangeModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ChangeLanguageActivity extends AppCompatActivity implements View.OnClickListener {


    private RadioGroup mLanguage;
    private TextView mChange;
    private ConnectivityManager conMgr;
    private ArrayList<LanguageToChangeModel> languages = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;
    private Activity activity;
    private Context context;
    /**
     * 0 means nothing is chosen. The check listener overwrites it with the tag of the checked
     * button.
     */
    private int languageId;
    /**
     * Read from the saved preference in onCreate, then assigned by the check listener.
     */
    private String language;
    private SharedPreferences.Editor editor;
    private int studentEnrollmentId;
    private int orgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        activity = this;
        context = getApplicationContext();
        SharedPreferences sharedpreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Defaults to 0 when nothing was saved, which makes onPostExecute fall back to
        // preselecting id 3.
        languageId = sharedpreferences.getInt("ChangedLanguageId", 0);
        language = sharedpreferences.getString("ChangedLanguage", null);

        // The fields are still 0 here, so a missing key yields 0.
        studentEnrollmentId = sharedpreferences.getInt("MainStudentEnrollmentId", studentEnrollmentId);
        orgId = sharedpreferences.getInt("MainOrganisationId", orgId);
        getSupportActionBar().setTitle("Change Language");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initializations();
    }

    private void initializations() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mLanguage = findViewById(R.id.rgp_change_language);
        mChange = findViewById(R.id.txv_change);
        mLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = findViewById(checkedId);
                if (null != rb) {
                    // The tag holds the Integer set in getElementRadioButton, so a tag of 2
                    // becomes "2" and parses back to 2.
                    languageId = Integer.parseInt(rb.getTag().toString().trim());
                    language = rb.getText().toString().trim();
                }
            }
        });
        mChange.setOnClickListener(this);
        // The fetch starts after the listener is attached, so the checks made later in
        // onPostExecute also update languageId and language.
        getLanguagesToChange();
    }

    @Override
    public void onClick(View view) {
        // commit writes synchronously, so the saved values exist before finish closes the screen.
        if (languageId > 0) {
            editor.putInt("ChangedLanguageId", languageId);
            editor.putString("ChangedLanguage", language);
            editor.commit();
            Toast.makeText(context, "Language updated to " + language, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(context, "Please select language", Toast.LENGTH_SHORT).show();
        }
    }

    private void getLanguagesToChange() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetLanguagesToChange().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetLanguagesToChange extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // orgId and studentEnrollmentId come from the preferences read in onCreate.
                soapObject = SoapObjectProvider.GetLanguagesToChange(context, orgId, studentEnrollmentId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed before parsing so the spinner goes away whatever the result.
            if (mProgressbar != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_LanguagesResult") != null) {
                        String languagesJson = soapObject.getProperty("Get_LanguagesResult").toString();
                        // The list is cleared, then replaced entirely by the list Gson returns.
                        languages.clear();
                        Gson gson = new Gson();

                        Type listType = new TypeToken<ArrayList<LanguageToChangeModel>>() {
                        }.getType();
                        languages = gson.fromJson(languagesJson, listType);
                        // Removes earlier buttons so a repeated load does not show duplicates.
                        mLanguage.removeAllViews();
                        for (int i = 0; i < languages.size(); i++) {
                            LanguageToChangeModel model = languages.get(i);
                            RadioButton rdbtn = getElementRadioButton(model);
                            // The button is added before setChecked so the RadioGroup tracks the
                            // check and calls the listener.
                            mLanguage.addView(rdbtn);

                           // A saved id takes priority. For example, with saved id 2 only the
                           // button with id 2 is checked, and the id 3 fallback is skipped.
                           if (languageId > 0) {
                                if (languageId == model.getLanguageId()) {
                                    rdbtn.setChecked(true);
                                }
                            } else if (model.getLanguageId() == 3) {
                                // No saved choice: preselect the default language
                                rdbtn.setChecked(true);
                            }

                        }
                    } else {
                        // The response lacked the language list property.
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Inflated with no parent, so it takes group layout params when added to mLanguage. The tag
     * stores the language id as an Integer, which the check listener parses.
     */
    RadioButton getElementRadioButton(LanguageToChangeModel model) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RadioButton rdbtn = (RadioButton) inflater.inflate(
                R.layout.radio_button, null);

        rdbtn.setText(model.getLanguage());
        rdbtn.setTag(model.getLanguageId());
        return rdbtn;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Home acts like the back button, and returning true consumes the event.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
