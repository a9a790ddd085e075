/*
 * Runs the school store landing screen. Each time the screen resumes it loads the student's
 * academic-year kits, then the store item categories, then the cart, and each request starts only
 * after the previous one returns a result. Choosing a kit calls buyKit, which fetches the store
 * display settings and saves them to shared preferences. It then either opens the kit screen
 * directly or first asks for a language-subject choice, posts that choice, and then moves on. All
 * network work runs in AsyncTask subclasses that share one progress dialog and read the activity's
 * fields, so the kit and year stored by buyKit must be set before those tasks run.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.BuyKits;
import com.solralor.nconnect.adapter.SchoolStoreAcademicYearWiseKitsAdapter;
import com.solralor.nconnect.adapter.SchoolStoreCatsAdapter;
import com.solralor.nconnect.model.AcademicYearWiseKitsModel;
import com.solralor.nconnect.model.KitWiseModelClass;
import com.solralor.nconnect.model.SchoolStoreItemsCatsModelClass;
import com.solralor.nconnect.model.SchoolStoreLanguagesModelClass;
import com.solralor.nconnect.model.SchoolStoreSubjectModelClass;
import com.solralor.nconnect.utils.MyGridView;
import com.solralor.nconnect.utils.NonScrollListView;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own BuyKits callback so the kit adapter can hand kit choices back here, and as the
 * click listener for the cart badge, the cart image and the menu items.
 */
public class SchoolStoreHomeActivity extends AppCompatActivity implements BuyKits, View.OnClickListener, MenuItem.OnMenuItemClickListener {

    private Activity activity;
    private Context context;
    private Typeface typeface;
    /**
     * One progress dialog shared by every task: each task shows it in onPreExecute and dismisses
     * it in onPostExecute, so the chained requests show it one after another.
     */
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    /**
     * A single editor kept for the activity's life; the settings task writes through it and
     * commits.
     */
    private SharedPreferences.Editor mEditor;
    private ConnectivityManager conMgr;
    private BuyKits buyKits;
    private TextView mKitsHeading, mCategoriesHeading, mCartCount, mUpdate;
    private RelativeLayout mCategoriesRL, mCartCountRL;
    private ImageView mCart;
    private NonScrollListView mKits;
    private MyGridView mCategories;
    /**
     * Set by buyKit and read later by the settings, language and update tasks, so those tasks
     * always use the most recently chosen kit's year and class.
     */
    private int selectedAcademicYearId, selectedClassId;
    /**
     * The kit chosen in the list; moveToNextPage reads its assigned level, id and name, so buyKit
     * must set it before any path reaches that method.
     */
    private KitWiseModelClass model;

    /**
     * These defaults stand until onCreate overwrites them from shared preferences; the ids are
     * later passed to Integer.parseInt, so they must hold decimal integers.
     */
    private String userId = "0", organizationId = "0", branchId = "0";
    private String studentEnrollmentId = "0", studentGUID = "", academicYearId = "0", classId = "0";
    /**
     * Number of entries in the last cart response; while it is zero the cart click does nothing.
     */
    private int cartCount = 0;
    /**
     * Both sale-mode flags and the three display flags start true and keep their last values
     * between kit choices, so a settings response without a settings row reuses whatever the
     * previous call set.
     */
    private boolean isUniformCatWiseSale = true;
    private boolean isBooksCatWiseSale = true;
    private boolean showMRP = true;
    private boolean showItemPrice = true;
    private boolean showGST = true;


    /**
     * Filled from the kits response and handed to the kit adapter together with this activity as
     * the BuyKits callback.
     */
    private ArrayList<AcademicYearWiseKitsModel> academicYearWiseKitList = new ArrayList<>();
    /**
     * Rebuilt on each categories response and shown in the category grid.
     */
    private ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList = new ArrayList<>();
    /**
     * One entry per language row in the dialog; each entry holds its own subject spinner, so the
     * update button can read the current selection.
     */
    private ArrayList<SchoolStoreLanguagesModelClass> languageList = new ArrayList<>();

    private LinearLayout mLanguagesTL;

    private Dialog mLanguageSelectionDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);

        activity = this;
        context = activity.getApplicationContext();
        buyKits = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("School Store");

        typeface = Utility.getFontStyle(context);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mSharedPref = Utility.getSharedPrefs(context);
        mEditor = mSharedPref.edit();

        // From Shared Preferences
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentGUID = mSharedPref.getString("StudentGUID", "");
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        classId = mSharedPref.getString("ClassidKey", classId);

        // Views and the language dialog are set up once here; the kit, category and cart data load
        // from onResume, which also runs after onCreate.
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like back, and onBackPressed simply finishes this screen.
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializations() {
        mKitsHeading = (TextView) findViewById(R.id.txv_kits_heading);
        mCategoriesHeading = (TextView) findViewById(R.id.txv_categories_heading);
        mCartCount = (TextView) findViewById(R.id.txv_cartcount);
        mKits = (NonScrollListView) findViewById(R.id.lst_academic_year_wise_kits);
        mCategories = (MyGridView) findViewById(R.id.lst_categories);
        mCategoriesRL = (RelativeLayout) findViewById(R.id.rl_categories_heading);
        mKits.setDividerHeight(0);
        mCartCountRL = (RelativeLayout) findViewById(R.id.rl_cartcount);
        mCart = (ImageView) findViewById(R.id.img_cart);

        mCartCountRL.setOnClickListener(this);
        mCart.setOnClickListener(this);

        // The badge shows zero until the cart request returns, and cartCount stays zero until then
        // as well.
        mCartCount.setText("0");

        // Both sections stay hidden until their lists arrive non-empty.
        mKitsHeading.setVisibility(View.GONE);
        mKits.setVisibility(View.GONE);

        mCategoriesRL.setVisibility(View.GONE);
        mCategories.setVisibility(View.GONE);

        mKitsHeading.setTypeface(typeface, Typeface.BOLD);
        mCategoriesHeading.setTypeface(typeface, Typeface.BOLD);

        // The dialog is built once and reused for every kit; the languages task replaces its rows
        // each time.
        createLanguagesDialog();
    }

    private void createLanguagesDialog() {
        // Built on the activity rather than the application context because a dialog needs an
        // activity window to attach to.
        mLanguageSelectionDialog = new Dialog(activity);
        mLanguageSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLanguageSelectionDialog.setContentView(R.layout.dialog_language_subject_selection);
        mLanguageSelectionDialog.setCancelable(true);
        // Container that the languages task fills with one row per language.
        mLanguagesTL = (LinearLayout) mLanguageSelectionDialog.findViewById(R.id.tl_languages);
        mUpdate = (TextView) mLanguageSelectionDialog.findViewById(R.id.txv_update);

        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds one string from every language row as "languageTypeId,subjectId" pairs
                // joined by "/". For example, rows for languages 1 and 2 with subjects 5 and 8
                // selected give "1,5/2,8", and a row left on the placeholder contributes subject
                // id 0.
                String selectedSubjects = "";
                for (SchoolStoreLanguagesModelClass languagesModelClass : SchoolStoreHomeActivity.this.languageList) {
                    // The spinner adapter was filled with SchoolStoreSubjectModelClass objects by
                    // the languages task, so getSelectedItem can be cast to that type.
                    SchoolStoreSubjectModelClass subjects = (SchoolStoreSubjectModelClass) languagesModelClass.getSubjectSpn().getSelectedItem();
                    String singleSubject = languagesModelClass.getLanguageTypeId() + "," + subjects.getSubjectId();
                    if(selectedSubjects.length() == 0) {
                        selectedSubjects = singleSubject;
                    }else {
                        selectedSubjects =  selectedSubjects +"/" + singleSubject;
                    }
                }
                // The dialog closes before the update starts; the kit page opens only after the
                // update task returns.
                if (SchoolStoreHomeActivity.this.mLanguageSelectionDialog != null && SchoolStoreHomeActivity.this.mLanguageSelectionDialog.isShowing()) {
                    SchoolStoreHomeActivity.this.mLanguageSelectionDialog.dismiss();
                }

                SchoolStoreHomeActivity.this.updateSchoolStoreStudentLanguages(selectedSubjects);
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View view) {
        // Opens the bill summary for loose cart items rather than a kit: IsKit is false and the
        // sale type and assigned level are zero. These are the stored string ids, not the ones
        // buyKit sets, and they must parse as integers because this call sits outside any try
        // block.
        if (cartCount > 0) {
            Intent intent = new Intent(context, SchoolStoreBillSummaryActivity.class);
            intent.putExtra("IsKit", false);
            intent.putExtra("AcademicYearId", Integer.parseInt(academicYearId));
            intent.putExtra("ClassId", Integer.parseInt(classId));
            intent.putExtra("SaleTypeId", 0);
            intent.putExtra("AssignedLevel", 0);
            startActivity(intent);
        }
    }

    @Override
    public void buyKit(int academicYearId, int classId, KitWiseModelClass model) {
        this.model = model;
        this.selectedAcademicYearId = academicYearId;
        this.selectedClassId = classId;

        getSchoolStoreSettings();
    }

    private void getSchoolStoreSettings() {
        // Every request helper uses the same guard: it starts its task only when an active network
        // is available and connected. Otherwise it shows a short toast and starts nothing, which
        // also ends any request chain in progress.
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreSettings().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void getSchoolStoreAcademicYearWiseKits() {
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreAcademicYearWiseKits().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreItemCategories() {
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreItemCategories().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreCartItems() {
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCartItems().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void moveToNextPage() {
        Intent intent = null;
        // Level 4 uses the uniform flag and every other level uses the books flag. A true flag
        // opens the kit's category list, and a false flag opens its item list directly; for
        // example, level 4 with isUniformCatWiseSale false goes to
        // SchoolStoreKitCatWiseItemsActivity.
        if (model.getAssignedLevel() == 4) {
            if (isUniformCatWiseSale) {
                intent = new Intent(context, SchoolStoreKitCatsActivity.class);
            } else {
                intent = new Intent(context, SchoolStoreKitCatWiseItemsActivity.class);
            }

        } else {
            if (isBooksCatWiseSale) {
                intent = new Intent(context, SchoolStoreKitCatsActivity.class);
            } else {
                intent = new Intent(context, SchoolStoreKitCatWiseItemsActivity.class);
            }
        }
        // The intent is started from the application context, and starting an activity from a
        // non-activity context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("AssignedLevel", model.getAssignedLevel());
        intent.putExtra("SchoolStoreItemGroupId", model.getKitId());
        intent.putExtra("SchoolStoreItemGroupName", model.getKitName());

        context.startActivity(intent);
    }

    private void getSchoolStoreLanguages() {
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreLanguages().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateSchoolStoreStudentLanguages(String selectedSubjects) {
            // Runs only from the dialog's update button and carries the joined language-subject
            // string built there.
            conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new UpdateSchoolStoreStudentLanguages(selectedSubjects).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.school_store_menu, menu);

        // Clicks on these items go to onMenuItemClick below; onOptionsItemSelected handles only
        // the up arrow.
        menu.findItem(R.id.action_orders).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_measurements).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_notifications).setOnMenuItemClickListener(this);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Each entry opens its own screen with no extras attached.
            case R.id.action_orders:
                startActivity(new Intent(context, MySchoolStoreOrdersActivity.class));
                break;
            case R.id.action_notifications:
                startActivity(new Intent(context, SchoolStoreNotificationsActivity.class));
                break;
            case R.id.action_measurements:
                startActivity(new Intent(context, BaseLineMeasurementsActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the saved user name only to tag the analytics page event.
        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
        String name = preferences.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PAGE_SCHOOL_STORE_KITS", bundle);

        // Runs on every resume, so the kit list and cart badge are refreshed after returning from
        // the kit or bill screens; this call starts the kits, then categories, then cart chain.
        getSchoolStoreAcademicYearWiseKits();
    }

    /**
     * Loads display settings for the chosen year, saves them, and then routes to the next step of
     * the purchase.
     */
    public class GetSchoolStoreSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure here, including a non-numeric enrollment id, is caught and leaves
                // soapObject null; onPostExecute then shows the alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreSettings(context,
                        Integer.parseInt(studentEnrollmentId), selectedAcademicYearId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (soapObject != null) {

                    // A response without this result property ends the flow with no save, no
                    // navigation and no message.
                    if (soapObject.getProperty("GET_SchoolStoreSettingsResult") != null) {

                        String response = soapObject.getProperty("GET_SchoolStoreSettingsResult").toString();
                        JSONObject object = new JSONObject(response);
                        if (object.has("SchoolStoreKitDisplaySettinngs")){
                            JSONArray setingsArray = object.getJSONArray("SchoolStoreKitDisplaySettinngs");
                            // Only the first settings row is read; an empty array leaves the
                            // current flag values in place.
                            if (setingsArray.length() > 0) {
                                JSONObject settings = setingsArray.getJSONObject(0);
                                isUniformCatWiseSale = settings.getBoolean("IsUniformCatWiseSale");
                                isBooksCatWiseSale = settings.getBoolean("IsBooksCatWiseSale");
                                showMRP = settings.getBoolean("ShowMRP");
                                showItemPrice = settings.getBoolean("ShowItemPrice");
                                showGST = settings.getBoolean("ShowGST");

                            }
                        }

                        // Saved with commit, which writes synchronously, so the values are stored
                        // before moveToNextPage starts the next screen.
                        mEditor.putInt("AcademicYearId", selectedAcademicYearId);
                        mEditor.putInt("AcademicClassId", selectedClassId);
                        mEditor.putBoolean("IsUniformCatWiseSale", isUniformCatWiseSale);
                        mEditor.putBoolean("IsBooksCatWiseSale", isBooksCatWiseSale);
                        mEditor.putBoolean("ShowMRP", showMRP);
                        mEditor.putBoolean("ShowItemPrice", showItemPrice);
                        mEditor.putBoolean("ShowGST", showGST);
                        mEditor.commit();

                        // Level-4 kits skip the language step; other kits first fetch their
                        // language subjects, which may open the selection dialog.
                        if (model.getAssignedLevel() == 4 ) {
                            moveToNextPage();
                        } else {
                            getSchoolStoreLanguages();
                        }


                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * First link of the resume chain; a kits response that carries the result property triggers
     * the categories request.
     */
    public class GetSchoolStoreAcademicYearWiseKits extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreAcademicYearWiseKits(context,
                        Integer.parseInt(studentEnrollmentId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {

                    if (soapObject.getProperty("GET_SchoolStore_StudentKitsResult") != null) {

                        String response = soapObject.getProperty("GET_SchoolStore_StudentKitsResult").toString();
                        // The old list is cleared before Gson replaces the field with a newly
                        // parsed list, which then goes to a fresh adapter along with the BuyKits
                        // callback.
                        academicYearWiseKitList.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<AcademicYearWiseKitsModel>>() {
                        }.getType();
                        academicYearWiseKitList = gson.fromJson(response, type);
                        SchoolStoreAcademicYearWiseKitsAdapter academicYearWiseKitsAdapter = new SchoolStoreAcademicYearWiseKitsAdapter(context, academicYearWiseKitList, buyKits);
                        mKits.setAdapter(academicYearWiseKitsAdapter);

                        if (academicYearWiseKitList.size() > 0) {
                            mKitsHeading.setVisibility(View.VISIBLE);
                            mKits.setVisibility(View.VISIBLE);
                        } else {
                            mKitsHeading.setVisibility(View.GONE);
                            mKits.setVisibility(View.GONE);
                        }

                        // Categories load even when no kits are returned, because this call sits
                        // outside the size check.
                        getSchoolStoreItemCategories();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Second link of the chain; it fills the category grid and then triggers the cart request.
     */
    public class GetSchoolStoreItemCategories extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreItemCategories(context,
                        Integer.parseInt(studentEnrollmentId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {

                    if (soapObject.getProperty("GET_SchoolStore_StudentItemCategoriesResult") != null) {

                        String response = soapObject.getProperty("GET_SchoolStore_StudentItemCategoriesResult").toString();
                        // Cleared before parsing so a reload does not append to the earlier
                        // categories; a missing key in any entry throws and skips the grid update.
                        catWiseItemList.clear();
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SchoolStoreItemsCatsModelClass model = new SchoolStoreItemsCatsModelClass();
                            model.setSchoolStoreSubCategoryId(jsonObject.getInt("SchoolStoreSubCategoryID"));
                            model.setSchoolStoreSubCategoryName(jsonObject.getString("SchoolStoreSubCategoryName"));
                            model.setItemsCount(jsonObject.getInt("ItemsCount"));

                            catWiseItemList.add(model);
                        }

                        SchoolStoreCatsAdapter adapter = new SchoolStoreCatsAdapter(context, catWiseItemList);
                        mCategories.setAdapter(adapter);

                        if (catWiseItemList.size() > 0) {
                            mCategoriesRL.setVisibility(View.VISIBLE);
                            mCategories.setVisibility(View.VISIBLE);
                        } else {
                            mCategoriesRL.setVisibility(View.GONE);
                            mCategories.setVisibility(View.GONE);
                        }

                        // Third and last link of the resume chain.
                        getSchoolStoreCartItems();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(context,
                        studentGUID, Integer.parseInt(studentEnrollmentId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {

                    if (soapObject.getProperty("Get_SchoolStore_CartItemsResult") != null) {

                        String response = soapObject.getProperty("Get_SchoolStore_CartItemsResult").toString();
                        JSONArray jsonArray = new JSONArray(response);
                        // The badge counts cart entries, not item quantities; for example, two
                        // entries with quantity three each show 2.
                        cartCount = jsonArray.length();
                        mCartCount.setText(String.valueOf(cartCount));

                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the language subjects for the chosen kit and year and builds one dialog row per
     * language.
     */
    public class GetSchoolStoreLanguages extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreLanguageSubjectsByKit(context,
                        model.getKitId(), Integer.parseInt(studentEnrollmentId), selectedAcademicYearId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {

                    if (soapObject.getProperty("GET_LanguageSubjectsByKitResult") != null) {

                        String response = soapObject.getProperty("GET_LanguageSubjectsByKitResult").toString();
                        JSONArray languageArray = new JSONArray(response);
                        // Removes the rows and models from any earlier kit, so the update string
                        // reflects only this kit's languages.
                        mLanguagesTL.removeAllViews();
                        languageList.clear();
                        // The dialog appears only for two or more languages; with one language or
                        // none, the kit page opens straight away and no language choice is posted.
                        if (languageArray.length() > 1) {
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            for (int i = 0; i < languageArray.length(); i++) {
                                JSONObject language = languageArray.getJSONObject(i);
                                TableRow languageRow = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                                TextView mLanguage = (TextView) languageRow.findViewById(R.id.txv_language);
                                Spinner mSubjectSpn = (Spinner) languageRow.findViewById(R.id.spn_subjects);
                                mLanguage.setText(language.getString("LanguageTypeName"));

                                JSONArray subjectsArray = language.getJSONArray("data");
                                ArrayList<SchoolStoreSubjectModelClass> subjects = new ArrayList<>();
                                // Placeholder at index 0 with subject id 0, selected by default
                                // through setSelection(0); each real subject also records its
                                // language id.
                                SchoolStoreSubjectModelClass subjectModelClass = new SchoolStoreSubjectModelClass();
                                subjectModelClass.setSubjectId(0);
                                subjectModelClass.setSubjectName("Select Subject");
                                subjectModelClass.setSelected(0);
                                subjects.add(subjectModelClass);
                                for (int j = 0; j < subjectsArray.length(); j++) {
                                    JSONObject subjectObj = subjectsArray.getJSONObject(j);
                                    SchoolStoreSubjectModelClass subjectModel = new SchoolStoreSubjectModelClass();
                                    subjectModel.setSubjectId(subjectObj.getInt("SubjectID"));
                                    subjectModel.setSubjectName(subjectObj.getString("SubjectName"));
                                    subjectModel.setItemCount(subjectObj.getInt("TotalItems"));
                                    subjectModel.setItemQuantity(subjectObj.getInt("ItemQuantity"));
                                    subjectModel.setItemGroupPrice(subjectObj.getDouble("ItemGroupPrice"));
                                    subjectModel.setTaxValue(subjectObj.getDouble("TaxValue"));

                                    subjectModel.setLanguageTypeId(language.getInt("LanguageTypeID"));
                                    subjects.add(subjectModel);
                                }

                                // ArrayAdapter shows each model in the spinner_item layout using
                                // the model's toString text.
                                ArrayAdapter<SchoolStoreSubjectModelClass> subjectAdapter = new ArrayAdapter<SchoolStoreSubjectModelClass>(context, R.layout.spinner_item, subjects);
                                subjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                                mSubjectSpn.setAdapter(subjectAdapter);
                                mSubjectSpn.setSelection(0);

                                SchoolStoreLanguagesModelClass languageModel = new SchoolStoreLanguagesModelClass();
                                languageModel.setLanguageTypeId(language.getInt("LanguageTypeID"));
                                languageModel.setLanguageTypeName(language.getString("LanguageTypeName"));
                                languageModel.setSubjects(subjects);
                                languageModel.setSubjectSpn(mSubjectSpn);

                                languageList.add(languageModel);
                                mLanguagesTL.addView(languageRow);
                            }

                            // Shown only after every row has been added; the next screen then
                            // waits for the update button.
                            if (mLanguageSelectionDialog != null && !mLanguageSelectionDialog.isShowing()) {
                                mLanguageSelectionDialog.show();
                            }
                        }else {
                            moveToNextPage();
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts the chosen language subjects for the enrollment and the selected year, then opens the
     * kit page.
     */
    public class UpdateSchoolStoreStudentLanguages extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String selectedSubjects;

        UpdateSchoolStoreStudentLanguages(String selectedSubjects){

            this.selectedSubjects = selectedSubjects;
        }
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A non-numeric enrollment id or any call failure is caught here and leaves
                // soapObject null, which leads to the alert dialog.
                soapObject = SoapObjectProvider.UpdateSchoolStoreStudentLanguages(context,
                        Integer.parseInt(studentEnrollmentId), selectedAcademicYearId, selectedSubjects);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {

                    if (soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult") != null) {

                        // The result text is not examined: any non-null result counts as success
                        // and continues to moveToNextPage.
                        soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult").toString();
                        moveToNextPage();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
