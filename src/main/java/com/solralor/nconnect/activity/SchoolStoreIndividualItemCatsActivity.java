/*
 * Shows one school store sub-category's items, grouped into one tab per item category, and lets
 * the user go on to a bill summary once the cart holds something. Each resume fetches the cart
 * over a SOAP call and shows its size. Only the first successful fetch then starts a second SOAP
 * call, which loads the category-wise items, builds the tabs and hands the list to a ViewPager
 * adapter. The student, class and organization identifiers are read from shared preferences once,
 * in initializations, and are parsed to int each time a request or intent needs them.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.SchoolStoreIndividualItemCatsViewPagerAdapter;
import com.solralor.nconnect.model.SchoolStoreIndividualItemColoursModelClass;
import com.solralor.nconnect.model.SchoolStoreIndividualItemsCatsModelClass;
import com.solralor.nconnect.model.SchoolStoreIndividualItemsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SchoolStoreIndividualItemCatsActivity extends AppCompatActivity {

    private final String TAG = SchoolStoreIndividualItemCatsActivity.class.getName();
    /**
     * Static references to the latest created instance, so other classes can reach this screen,
     * for example to call updateCartCount; each onCreate overwrites them, and onDestroy clears
     * them while they still point to the destroyed instance.
     */
    public static SchoolStoreIndividualItemCatsActivity instance;

    private Context context;
    public static Activity activity;
    /**
     * The "0" defaults keep the later Integer.parseInt calls from failing when a preference key is
     * absent.
     */
    private String subCategoryName = "", userId = "0",
            organizationId = "0", branchId = "0",
            studentEnrollmentId = "0", academicYearId = "0",
            classId = "0", studentGUID = "";
    /**
     * Stays 0 when the intent carries no extras; it is sent as the sub-category filter of the item
     * request.
     */
    private int subCategoryId;

    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;

    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView mProceed, mCartCount;

    public boolean isList = true;
    private int cartCount;
    /**
     * Raw JSON text of the last cart response; it starts as an empty JSON array until the first
     * cart fetch succeeds.
     */
    private String cartItems = "[]";

    /**
     * Stays true until a cart load succeeds and starts the item load, which builds the tabs;
     * resumes after that only refresh the cart count.
     */
    public boolean isFirstTime = true;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_individual_item_cats);

        activity = SchoolStoreIndividualItemCatsActivity.this;
        context = activity.getApplicationContext();
        instance = this;

        subCategoryName = "Items";

        // When an extra is absent, each lookup falls back to the field's current value, so the
        // title stays "Items" and the id stays 0.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            subCategoryId = getIntent().getExtras().getInt("SchoolStoreSubCategoryId", subCategoryId);
            subCategoryName = getIntent().getExtras().getString("SchoolStoreSubCategoryName", subCategoryName);
        }

        getSupportActionBar().setTitle(subCategoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);

        initializations();
    }

    @SuppressLint("NewApi")
    private void initializations() {

        // One progress dialog is shared by both background tasks; each task shows it before its
        // request and dismisses it afterwards.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = Utility.getSharedPrefs(SchoolStoreIndividualItemCatsActivity.this);
        mEditor = mSharedPref.edit();
        // Preferences are read only here, so values stored after this point are not seen until the
        // activity is created again.
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        classId = mSharedPref.getString("ClassidKey", classId);
        studentGUID = mSharedPref.getString("StudentGUID", "");

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        mProceed = (TextView) findViewById(R.id.txv_proceed);
        mCartCount = (TextView) findViewById(R.id.txv_cartcount);

        // Proceeding is allowed only while cartCount is above zero. The intent marks a non-kit
        // sale (IsKit false, SaleTypeId 0, AssignedLevel 0), and academicYearId and classId must
        // hold numeric text for the parseInt calls.
        mProceed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(cartCount > 0) {
                    Intent mIntent = new Intent(context, SchoolStoreBillSummaryActivity.class);
                    mIntent.putExtra("IsKit", false);
                    mIntent.putExtra("AcademicYearId", Integer.parseInt(academicYearId));
                    mIntent.putExtra("ClassId", Integer.parseInt(classId));
                    mIntent.putExtra("SaleTypeId", 0);
                    mIntent.putExtra("AssignedLevel", 0);
                    startActivity(mIntent);
                }
                else {
                    Utility.showInfoDialog(activity, "Please select items");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // isFirstTime stays set until a cart load succeeds and starts the item load, so resumes
        // before that keep trying to load the items. Later resumes call with isUpdate true,
        // which refreshes the count and never loads the items.
        if(isFirstTime) {
            getSchoolStoreCartItems(false);
        } else
            getSchoolStoreCartItems(true);
    }

    @Override
    protected void onDestroy() {
        if (instance == this)
            instance = null;
        if (activity == this)
            activity = null;
        super.onDestroy();
    }

    /**
     * Sets the count directly, without a server call; the next cart fetch overwrites it with the
     * length of the server's cart array.
     */
    public void updateCartCount(int count) {
        cartCount = count;
        mCartCount.setText(String.valueOf(cartCount));
    }

    private void getSchoolStoreCartItems(boolean isUpdate) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A request starts only when an active network exists and reports both available and
        // connected; otherwise only a short toast is shown.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCartItems(isUpdate).execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called only from the cart task's onPostExecute, so the item list is always requested after
     * the cart count has been set.
     */
    private void getSchoolStoreIndividualItems() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreIndividualItems().execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.view_type_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up/home item is handled here; every item, including home, is still passed to
        // the superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the cart in the background. The response reaches onPostExecute through the
     * soapObject field, not through the returned String, which is always null.
     */
    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        boolean isUpdate;

        /**
         * isUpdate true means only refresh the count; false means also start the item load once
         * the cart has arrived, unless it has already been started.
         */
        GetSchoolStoreCartItems(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Any failure here, including a non-numeric studentEnrollmentId, is only printed and
            // leaves soapObject null, which onPostExecute treats as a failed call.
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(context,
                        studentGUID, Integer.parseInt(studentEnrollmentId));
            }
            catch (Exception e) {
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
                    // When the result property is null, nothing else happens: the count stays as
                    // it was and the item load is not started.
                    if(soapObject.getProperty("Get_SchoolStore_CartItemsResult") != null) {
                        Object property = soapObject.getProperty("Get_SchoolStore_CartItemsResult");
                        String response = property.toString();
                        cartItems = response;

                        // The cart count is the number of elements in the returned JSON array; a
                        // response such as [{...},{...}] gives 2.
                        JSONArray jsonArray = new JSONArray(response);
                        cartCount = jsonArray.length();
                        mCartCount.setText(String.valueOf(cartCount));

                        // Chaining here sets the order: items are requested only after a
                        // successful first cart load, never on a refresh.
                        if(!isUpdate && isFirstTime) {
                            isFirstTime = false;
                            getSchoolStoreIndividualItems();
                        }
                    }
                }
                else {
                    // A null soapObject, which means the request failed or threw, shows the
                    // general alert dialog instead of touching the count.
                    Utility.showAlertDialog(activity);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Holds one entry per item category in server order; the same list object is passed to the
     * pager adapter, so tab index i and page i both refer to entry i.
     */
    ArrayList<SchoolStoreIndividualItemsCatsModelClass> catWiseItemList = new ArrayList<>();

    /**
     * Loads every item of the sub-category, grouped by item category, and builds the tabs and
     * pager from the result.
     */
    public class GetSchoolStoreIndividualItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The same academicYearId fills both year parameters of the request, and
                // subCategoryId comes from the launching intent.
                soapObject = SoapObjectProvider.GetSchoolStoreSubCategoryWiseItems(context,
                        Integer.parseInt(organizationId), Integer.parseInt(branchId),
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(classId),
                        Integer.parseInt(academicYearId), Integer.parseInt(academicYearId),
                        subCategoryId);
            }
            catch (Exception e) {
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
                    if(soapObject.getProperty("GET_SchoolStore_ItemCatWiseItemsResult") != null) {
                        Object property = soapObject.getProperty("GET_SchoolStore_ItemCatWiseItemsResult");
                        String response = property.toString();

                        // The list is cleared but existing tabs are not removed; because this task
                        // runs only after the first cart load, tabs are added to an empty layout.
                        catWiseItemList.clear();
                        tabLayout = (TabLayout) findViewById(R.id.tabs);

                        JSONArray jsonArray = new JSONArray(response);
                        // Each outer element is one item category and becomes one model entry and
                        // one tab, in the same order.
                        for(int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            String schoolStoreSubCategoryName = jObj.getString("SchoolStoreItemCategoryName");
                            int schoolStoreSubCategoryId = jObj.getInt("SchoolStoreItemCategoryID");

                            SchoolStoreIndividualItemsCatsModelClass schoolStoreIndividualItemsCatsModelClass = new SchoolStoreIndividualItemsCatsModelClass();
                            schoolStoreIndividualItemsCatsModelClass.setSchoolStoreSubCategoryId(schoolStoreSubCategoryId);
                            schoolStoreIndividualItemsCatsModelClass.setSchoolStoreSubCategoryName(schoolStoreSubCategoryName);

                            JSONArray itemArray = jObj.getJSONArray("Itemsdt");
                            ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreIndividualItemsModelClasses = new ArrayList<>();
                            for(int j = 0; j < itemArray.length(); j++) {
                                JSONObject iObj = itemArray.getJSONObject(j);
                                String itemName = iObj.getString("ItemName");
                                // The colour array is read as text and then turned into a typed
                                // list by Gson; the TypeToken subclass keeps the generic element
                                // type that a plain class literal would lose.
                                String itemColours = iObj.getString("Colourdt");

                                ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreIndividualItemColoursModelClasses = new ArrayList<>();
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<SchoolStoreIndividualItemColoursModelClass>>() {}.getType();
                                schoolStoreIndividualItemColoursModelClasses = gson.fromJson(itemColours, type);

                                SchoolStoreIndividualItemsModelClass schoolStoreIndividualItemsModelClass = new SchoolStoreIndividualItemsModelClass();
                                schoolStoreIndividualItemsModelClass.setItemName(itemName);
                                schoolStoreIndividualItemsModelClass.setFeeAccountId(iObj.getInt("FeeAccountID"));
                                schoolStoreIndividualItemsModelClass.setSchoolStoreId(iObj.getInt("SchoolStoreID"));
                                schoolStoreIndividualItemsModelClass.setSchoolStoreSizeTypeId(iObj.getInt("SchoolStoreSizeTypeID"));
                                schoolStoreIndividualItemsModelClass.setGenderSpecific(iObj.getBoolean("IsGenderSpecific"));
                                schoolStoreIndividualItemsModelClass.setItemDeliverySourceId(iObj.getInt("ItemDeliverySourceID"));
                                schoolStoreIndividualItemsModelClass.setIsKit(iObj.getInt("IsKit"));
                                schoolStoreIndividualItemsModelClass.setSchoolStoreItemGroupId(iObj.getInt("SchoolStoreItemGroupID"));
                                schoolStoreIndividualItemsModelClass.setAssignedItemQuantity(iObj.getInt("AssignedItemQuantity"));
                                schoolStoreIndividualItemsModelClass.setAssignedLevel(iObj.getInt("AssignedLeval"));
                                schoolStoreIndividualItemsModelClass.setLanguage(iObj.getBoolean("IsLanguage"));
                                // Every item also stores its parent category id and name, so an
                                // item model can be used without its category entry.
                                schoolStoreIndividualItemsModelClass.setSchoolStoreItemCategoryId(schoolStoreSubCategoryId);
                                schoolStoreIndividualItemsModelClass.setSchoolStoreItemCategoryName(schoolStoreSubCategoryName);
                                schoolStoreIndividualItemsModelClass.setSchoolStoreItemColours(schoolStoreIndividualItemColoursModelClasses);

                                schoolStoreIndividualItemsModelClasses.add(schoolStoreIndividualItemsModelClass);
                            }
                            schoolStoreIndividualItemsCatsModelClass.setSchoolStoreItems(schoolStoreIndividualItemsModelClasses);

                            catWiseItemList.add(schoolStoreIndividualItemsCatsModelClass);

                            // The tab is added in the same pass as the list entry, which keeps tab
                            // positions and list indexes aligned.
                            TabLayout.Tab mTab = tabLayout.newTab().setText(schoolStoreSubCategoryName);
                            tabLayout.addTab(mTab);
                        }

                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
                        tabLayout.setTabTextColors(getResources().getColor(R.color.app_background_color),
                                getResources().getColor(R.color.white));
                        // Swiping the pager moves the tab indicator through this listener, while
                        // tapping a tab moves the pager through the listener set below; together
                        // they keep both in step.
                        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        // Keeps one page on each side of the current one alive while scrolling
                        // through categories.
                        viewPager.setOffscreenPageLimit(1);

                        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                viewPager.setCurrentItem(tab.getPosition());
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) { }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) { }
                        });

                        // The adapter is created only after the whole response has been parsed, so
                        // a parse failure partway leaves any tabs already added but no pager
                        // content.
                        SchoolStoreIndividualItemCatsViewPagerAdapter topicsViewPagerAdapter = new SchoolStoreIndividualItemCatsViewPagerAdapter(getSupportFragmentManager(), catWiseItemList);
                        viewPager.setAdapter(topicsViewPagerAdapter);
                        // Always opens on the first category, whatever tab was selected while the
                        // tabs were being added.
                        viewPager.setCurrentItem(0);
                    }
                }
                else {
                    Utility.showAlertDialog(activity);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
