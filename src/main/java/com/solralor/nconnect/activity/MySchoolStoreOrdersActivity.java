/*
 * Shows the logged-in student's school store orders, filtered by an order type and academic year
 * that a separate filter screen leaves in shared preferences. Every refresh is a chain of
 * background tasks, each started from the previous one's onPostExecute: GetSchoolStoreSettings
 * stores feeAccountId, GetPaymentGatewaysResult uses it to set hasPaymentGateways, and
 * GetSchoolStoreOrders fetches, filters and shows the orders. The list adapter reports a cancel
 * request through the CancelSchoolStoreOrder callback; CancelOrder then runs and reloads the
 * orders. The tasks share the activity's id strings, filter fields and one progress dialog, which
 * each task shows before its request and dismisses before starting the next one.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.MySchoolStoreOrdersAdapter;
import com.solralor.nconnect.adapter.interfaces.CancelSchoolStoreOrder;
import com.solralor.nconnect.model.AcademicYearsClassesModel;
import com.solralor.nconnect.model.MySchoolStoreOrdersModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements CancelSchoolStoreOrder so the orders adapter can call back into this screen, which
 * then runs the cancel request.
 */
public class MySchoolStoreOrdersActivity extends AppCompatActivity implements CancelSchoolStoreOrder {

    private static final String TAG = MySchoolStoreOrdersActivity.class.getName();

    private Activity activity;
    private Context context;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor editor;
    private Typeface typeface;

    private TextView mFilteredText;
    private TextView mFilter;
    private TextView mNoData;
    private TextView mAcademicYear;
    private Spinner mAcademicYearSpn;
    private ListView mOrders;

    /**
     * The id strings default to "0", which is also the fallback when a preference key is missing.
     * Integer.parseInt then gives 0 rather than throwing.
     */
    private String userId = "0";
    private String academicYearId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    private String studentEnrollmentId = "0";
    /**
     * 0 means all orders, 1 ongoing, 2 delivered, 3 cancelled. The value is read from the
     * "OrderType" preference in onResume and drives both the header text and the filtering in
     * GetSchoolStoreOrders.
     */
    private int orderType;
    /**
     * When 0 or less, orders from every academic year are shown; when positive, only orders whose
     * academic year id equals it are kept.
     */
    private int selectedAcademicYearId;
    /**
     * Set by GetSchoolStoreSettings and read by GetPaymentGatewaysResult. It keeps its last value
     * if a settings response has no SchoolStore entries.
     */
    private int feeAccountId;
    /**
     * Holds this activity. It is passed to each new MySchoolStoreOrdersAdapter so a cancel request
     * made from a row reaches cancelOrder.
     */
    private CancelSchoolStoreOrder cancelSchoolStoreOrder;
    /**
     * Starts true and is overwritten only by a successful gateways response. It is handed to the
     * adapter each time the orders are rebuilt.
     */
    private boolean hasPaymentGateways = true;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;

    /**
     * Filled only by GetAcademicYearClassesResult. The spinner's selection index is used directly
     * as an index into this list.
     */
    private List<AcademicYearsClassesModel> academicYearList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_orders);
        activity = this;
        context = activity.getApplicationContext();
        // The interface reference is taken from the activity itself so the inner tasks can pass it
        // to the adapter.
        cancelSchoolStoreOrder = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("School Store Orders");
        mSharedPref = Utility.getSharedPrefs(context);
        editor = mSharedPref.edit();
        typeface = Utility.getFontStyle(context);
        initializations();
        loadAcademicYearClasses();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Removing the filter keys means the next time this screen is created, onResume finds no
        // stored filter and falls back to the new instance's zero fields, which shows all orders.
        editor.remove("OrderType");
        editor.remove("SelectedAcademicYearId");
        editor.remove("SelectedAcademicYear");
        editor.commit();
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onDestroy();
    }

    private void initializations() {
        // The session ids are read once here. The tasks parse them into ints on their background
        // threads.
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mFilteredText = findViewById(R.id.txv_filtered_text);
        mFilter = findViewById(R.id.txv_filter);
        mNoData = findViewById(R.id.txv_no_data);
        mAcademicYear = findViewById(R.id.txv_academic_year);
        mOrders = findViewById(R.id.lst_orders);
        mAcademicYearSpn = findViewById(R.id.spn_academic_year);
        mOrders.setDividerHeight(0);
        mNoData.setVisibility(View.GONE);
        mOrders.setVisibility(View.GONE);
        mFilteredText.setTypeface(typeface);
        mFilter.setTypeface(typeface, Typeface.BOLD);
        mNoData.setTypeface(typeface);
        mAcademicYear.setTypeface(typeface);
        mAcademicYearSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Changing the spinner replaces academicYearId, which the settings request sends.
                // The order request itself is not filtered by this value.
                academicYearId = String.valueOf(academicYearList.get(i).getAcademicYearID());
                // Restarts the whole settings, gateways and orders chain for the newly chosen
                // year.
                getSchoolStoreSettings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter screen writes OrderType and SelectedAcademicYear* into shared
                // preferences. onResume reads them back when this screen returns to the
                // foreground.
                Intent intent = new Intent(context, MySchoolStoreOrdersFilterActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current field is the default, so a missing key keeps the previous filter for this
        // instance rather than resetting it.
        orderType = mSharedPref.getInt("OrderType", orderType);
        selectedAcademicYearId = mSharedPref.getInt("SelectedAcademicYearId", selectedAcademicYearId);
        String academicYear = mSharedPref.getString("SelectedAcademicYear", "");
        String filteredText;
        // Any orderType other than 1, 2 or 3 is labelled as all orders. This matches the filter
        // loop, where orderType 0 takes every order.
        if (orderType == 1)
            filteredText = "Ongoing Orders";
        else if (orderType == 2)
            filteredText = "Delivered Orders";
        else if (orderType == 3)
            filteredText = "Cancelled Orders";
        else
            filteredText = "All Orders";
        // The year name is appended only when both a positive year id and a non-empty name are
        // stored. For example, orderType 2 with year id 7 and name "Y1" shows "Delivered
        // Orders(Y1)".
        if (selectedAcademicYearId > 0 && academicYear.length() > 0)
            filteredText = filteredText + "(" + academicYear + ")";
        mFilteredText.setText(filteredText);
        // onResume runs after onCreate as well as after returning from the filter screen, so this
        // single call makes both the first load and every refresh after a filter change.
        getSchoolStoreSettings();
    }

    private void loadAcademicYearClasses() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All five network methods use the same check. The task starts only when there is an
        // active network that is both available and connected; otherwise a toast is shown and
        // nothing else happens.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAcademicYearClassesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreSettings() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreSettings().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getPaymentGateways() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetPaymentGatewaysResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getOrders() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreOrders().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cancelSchoolStoreOrder(int schoolStoreOrderId, String reason) {
        cancelOrder(schoolStoreOrderId, reason);
    }

    private void cancelOrder(int schoolStoreOrderId, String reason) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new CancelOrder(schoolStoreOrderId, reason).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches every order for the student enrollment and filters it on the client by
     * selectedAcademicYearId and orderType. It then replaces the list adapter and switches between
     * the list and the no-data text.
     */
    public class GetSchoolStoreOrders extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The last argument is always 0, so the server is asked for all orders and all
                // narrowing happens in onPostExecute. A non-numeric id throws here, leaves
                // soapObject null, and leads to the alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreOrders(context, Integer.parseInt(organizationId)
                        , Integer.parseInt(studentEnrollmentId), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (isDestroyed())
                return;
            // The dialog is dismissed before parsing, so a parse failure below still leaves the
            // screen usable.
            if (mProgressbar != null)
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    // If the result property is absent, nothing on screen changes, and the
                    // previous adapter and visibility stay in place.
                    if (soapObject.getProperty("GET_SchoolStoreOrderDetailsResult") != null) {
                        String response = soapObject.getProperty("GET_SchoolStoreOrderDetailsResult").toString();
                        List<MySchoolStoreOrdersModelClass> orderList = new ArrayList<>();
                        Gson gson = new Gson();
                        // Gson maps the JSON array straight into model objects through the
                        // reflected ArrayList type. Any malformed response throws into the outer
                        // catch, which shows the alert dialog.
                        List<MySchoolStoreOrdersModelClass> schoolStoreOrdersModelClasses = gson.fromJson(response,
                                new TypeToken<ArrayList<MySchoolStoreOrdersModelClass>>() {
                                }.getType());
                        // Filter by selected academic year (if any) and order type:
                        // 0 = all, 1 = ongoing, 2 = delivered, 3 = cancelled
                        ArrayList<MySchoolStoreOrdersModelClass> filteredSchoolStoreOrdersModelClasses = new ArrayList<>();
                        // Worked example with orderType 1: an order with McbOrderStatusId 3 and
                        // OrderStatusId 2 is kept, one with McbOrderStatusId 5 is left out, and
                        // one with OrderStatusId 0 only ever appears under orderType 0.
                        for (MySchoolStoreOrdersModelClass schoolStoreOrdersModelClass : schoolStoreOrdersModelClasses) {
                            // With a year selected, an order must first match that year before the
                            // order-type rules apply. The else branch applies the same order-type
                            // rules to every year.
                            if (selectedAcademicYearId > 0) {
                                if (schoolStoreOrdersModelClass.getAcademicYearId() == selectedAcademicYearId) {
                                    if (orderType == 0) {
                                        filteredSchoolStoreOrdersModelClasses.add(schoolStoreOrdersModelClass);
                                    } else if (orderType == 1) {
                                        if (schoolStoreOrdersModelClass.getMcbOrderStatusId() != 5) {
                                            if (schoolStoreOrdersModelClass.getOrderStatusId() > 0)
                                                filteredSchoolStoreOrdersModelClasses.add(schoolStoreOrdersModelClass);
                                        }
                                    } else if (orderType == 2) {
                                        if (schoolStoreOrdersModelClass.getMcbOrderStatusId() == 5) {
                                            filteredSchoolStoreOrdersModelClasses.add(schoolStoreOrdersModelClass);
                                        }
                                    } else if (orderType == 3) {
                                        if (schoolStoreOrdersModelClass.getOrderStatusId() == -1) {
                                            filteredSchoolStoreOrdersModelClasses.add(schoolStoreOrdersModelClass);
                                        }
                                    }
                                }
                            } else {
                                // These rules repeat the year-filtered branch one for one, so any
                                // change to a status rule must be made in both places.
                                if (orderType == 0) {
                                    filteredSchoolStoreOrdersModelClasses.add(schoolStoreOrdersModelClass);
                                } else if (orderType == 1) {
                                    if (schoolStoreOrdersModelClass.getMcbOrderStatusId() != 5) {
                                        if (schoolStoreOrdersModelClass.getOrderStatusId() > 0)
                                            filteredSchoolStoreOrdersModelClasses.add(schoolStoreOrdersModelClass);
                                    }
                                } else if (orderType == 2) {
                                    if (schoolStoreOrdersModelClass.getMcbOrderStatusId() == 5) {
                                        filteredSchoolStoreOrdersModelClasses.add(schoolStoreOrdersModelClass);
                                    }
                                } else if (orderType == 3) {
                                    if (schoolStoreOrdersModelClass.getOrderStatusId() == -1) {
                                        filteredSchoolStoreOrdersModelClasses.add(schoolStoreOrdersModelClass);
                                    }
                                }
                            }
                        }

                        // A new adapter is built on every load, even for an empty list, so stale
                        // rows from a previous filter never remain.
                        MySchoolStoreOrdersAdapter mySchoolStoreOrdersAdapter = new MySchoolStoreOrdersAdapter(context,
                                activity, filteredSchoolStoreOrdersModelClasses, hasPaymentGateways, cancelSchoolStoreOrder);
                        mOrders.setAdapter(mySchoolStoreOrdersAdapter);
                        // Exactly one of the list and the no-data text is visible after each load.
                        if (filteredSchoolStoreOrdersModelClasses.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mOrders.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mOrders.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null soapObject means the request threw or returned nothing. The response
                    // is not parsed at all in that case.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Asks which payment gateways exist for the organization, branch and fee account from the
     * settings call. It records only whether the returned array is non-empty, then continues the
     * chain by loading the orders.
     */
    public class GetPaymentGatewaysResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // feeAccountId must already be set by GetSchoolStoreSettings. Otherwise this sends
                // the field's default of 0 or the value from an earlier call.
                soapObject = SoapObjectProvider.GetPaymentGateWays(context, Integer.parseInt(organizationId)
                        , Integer.parseInt(branchId), feeAccountId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (isDestroyed())
                return;

            if (mProgressbar.isShowing())
                mProgressbar.dismiss();

            // The null case, the missing-property case and unexpected exceptions show the alert.
            // In each of these cases the orders are then not loaded.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetPaymentGateWaysResult") != null) {
                        String response1 = soapObject.getProperty("GetPaymentGateWaysResult").toString();
                        try {

                            // An empty array, for example "[]", sets hasPaymentGateways to false.
                            // That flag is handed to the adapter when the orders are built.
                            JSONArray jsonArray = new JSONArray(response1);
                            if (jsonArray.length() > 0)
                                hasPaymentGateways = true;
                            else
                                hasPaymentGateways = false;
                            // The orders are loaded only after the gateway flag is known, so the
                            // adapter always receives the flag from this response.
                            getOrders();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On malformed gateway JSON the chain stops here, so the order list is
                            // not refreshed.
                            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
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
     * Loads the student's academic years and classes and fills the academic-year spinner. Picking
     * a spinner entry then restarts the settings chain through the selection listener.
     */
    public class GetAcademicYearClassesResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // The result property is named for classes used in make-payment, and each JSON
                // element becomes one spinner entry.
                soapObject = SoapObjectProvider.GetAcademicYearClasses(context, Integer.parseInt(studentEnrollmentId)
                        , Integer.parseInt(branchId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (isDestroyed())
                return;
            if (mProgressbar != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_ClassesForMakePaymentResult") != null) {
                        String classesResult = soapObject.getProperty("Get_ClassesForMakePaymentResult").toString();

                        // Parsing happens before the list is cleared, so malformed JSON throws and
                        // leaves the previous entries untouched.
                        JSONArray jsonArray = new JSONArray(classesResult);
                        // The list is cleared even when the new array is empty. In that case no
                        // new adapter is set on the spinner.
                        academicYearList.clear();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String academicYear = "";
                                int academicYearID = 0;
                                int branchSectionID = 0;
                                int classID = 0;
                                String className = "";
                                double prevBalance = 0;
                                String section = "";
                                int sectionID = 0;
                                // Every field is optional. A missing key leaves its default of 0,
                                // 0.0 or the empty string instead of throwing.
                                if (jsonObject.has("AcademicYear")) {
                                    academicYear = jsonObject.getString("AcademicYear");
                                }
                                if (jsonObject.has("AcademicYearID")) {
                                    academicYearID = jsonObject.getInt("AcademicYearID");
                                }
                                if (jsonObject.has("BranchSectionID")) {
                                    branchSectionID = jsonObject.getInt("BranchSectionID");
                                }
                                if (jsonObject.has("ClassID")) {
                                    classID = jsonObject.getInt("ClassID");
                                }
                                if (jsonObject.has("ClassName")) {
                                    className = jsonObject.getString("ClassName");
                                }
                                if (jsonObject.has("PrevBalance")) {
                                    prevBalance = jsonObject.getDouble("PrevBalance");
                                }
                                if (jsonObject.has("Section")) {
                                    section = jsonObject.getString("Section");
                                }
                                if (jsonObject.has("SectionID")) {
                                    sectionID = jsonObject.getInt("SectionID");
                                }
                                AcademicYearsClassesModel model = new AcademicYearsClassesModel();
                                model.setAcademicYear(academicYear);
                                model.setAcademicYearID(academicYearID);
                                model.setBranchSectionID(branchSectionID);
                                model.setClassID(classID);
                                model.setClassName(className);
                                model.setPrevBalance(prevBalance);
                                model.setSection(section);
                                model.setSectionID(sectionID);
                                academicYearList.add(model);
                            }
                            // ArrayAdapter shows each model's toString() in the item_textview
                            // layout, so the spinner text depends on how AcademicYearsClassesModel
                            // renders itself.
                            ArrayAdapter<AcademicYearsClassesModel> adapter = new ArrayAdapter<AcademicYearsClassesModel>(context, R.layout.item_textview, academicYearList);
                            mAcademicYearSpn.setAdapter(adapter);
                        }
                    } else {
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
     * Sends a cancel request for one order, with the current user's id and the given reason. If
     * the reply has the expected property, the order list is reloaded so the cancelled order's new
     * status shows.
     */
    public class CancelOrder extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        int schoolStoreOrderId;
        String reason;

        public CancelOrder(int schoolStoreOrderId, String reason) {
            this.schoolStoreOrderId = schoolStoreOrderId;
            this.reason = reason;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The order id and reason are taken at construction, so each cancel request
                // carries its own values even if another starts before it finishes.
                soapObject = SoapObjectProvider.CancelSchoolStoreOrder(context, schoolStoreOrderId, Integer.parseInt(userId), reason);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (isDestroyed())
                return;
            if (mProgressbar != null)
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    // The returned text is read but not inspected. Any non-null result property
                    // triggers the reload, and a missing one leaves the screen unchanged with no
                    // message.
                    if (soapObject.getProperty("Cancel_SchoolStore_OrderResult") != null) {
                        String result = soapObject.getProperty("Cancel_SchoolStore_OrderResult").toString();
                        // Reloading skips the settings and gateways calls and reuses the current
                        // hasPaymentGateways and filter fields.
                        getOrders();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Reads the school store settings for the enrollment and the current academicYearId. It keeps
     * the fee account id and then starts the payment-gateway step of the chain.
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
                // academicYearId is the session's year until the spinner replaces it.
                soapObject = SoapObjectProvider.GetSchoolStoreSettings(context, Integer.parseInt(studentEnrollmentId)
                        , Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (isDestroyed())
                return;
            try {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStoreSettingsResult") != null) {
                        String response = soapObject.getProperty("GET_SchoolStoreSettingsResult").toString();
                        // The response is expected to be a JSON object with an optional
                        // SchoolStore array. A missing array leaves feeAccountId unchanged, but
                        // the chain still continues.
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("SchoolStore")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("SchoolStore");
                            if (jsonArray.length() > 0) {
                                // Only the first SchoolStore entry is used. A missing FeeAccountID
                                // key throws, the catch shows the toast, and the chain stops
                                // before the gateways call.
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                feeAccountId = jsonObject1.getInt("FeeAccountID");
                            }
                        }
                        // The next step starts only when the result property exists. Without it
                        // nothing more runs, and the progress dialog has already been dismissed.
                        getPaymentGateways();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parsing failure in this step ends with a long toast rather than the alert
                // dialog that the other tasks use.
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
