/*
 * Shows the items of one school-store sale and lets the user start paying for it. onCreate reads
 * the sale details from intent extras, and initializations reads the user IDs from shared
 * preferences and fills in the amount summary. Every onResume then runs GetSchoolStoreOrderItems,
 * which fetches the order on a background thread, parses the nested vendor, category and item JSON
 * into itemVendorsList, and binds that list to the adapter. The pay button calls proceedToPay,
 * which turns the same itemVendorsList into one payment row per vendor and passes the rows and the
 * total to SelectPaymentGateWayActivity, so it only sees vendors that a completed fetch has
 * loaded.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.SchoolStoreVendorAdapter;
import com.solralor.nconnect.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.solralor.nconnect.model.SchoolStoreItemsVendorCatsModelClass;
import com.solralor.nconnect.model.SchoolStoreItemsVendorsModelClass;
import com.solralor.nconnect.utils.NonScrollListView;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MySchoolStoreOrdersItemsToPayActivity extends AppCompatActivity {

    private ConnectivityManager conMgr;
    private TextView mTransactionId, mNoData, mPayNow, mAmount, mDeliveryCharges, mDeliveryChargesDisplayName, mAmountToBePaid;
    private ScrollView mScrl;
    private NonScrollListView mOrderItems;
    private TransparentProgressDialog mProgressbar;
    private Typeface fontFace;
    /**
     * The "0" defaults remain whenever the matching intent extra or shared-preference key is
     * absent; transactionId defaults to empty and is then hidden in the view.
     */
    String userId = "0", organizationId = "0", branchId = "0", academicYearId = "0", studentEnrollmentId = "0", transactionId = "";
    String date = "", receiptNo = "", paidDate = "", deliveryChargesDisplayName = "";
    /**
     * Static reference set in onCreate; onPostExecute passes it to Utility.showAlertDialog when
     * the service returns nothing.
     */
    public static Activity activity;
    private RelativeLayout mActualAmountRL, mDeliveryChargesRL;
    private View mView;
    boolean isKit;
    int schoolStoreSaleId,paymentId;
    private static final String TAG = "com.solralor.nconnect.activity.MySchoolStoreOrdersItemsToPayActivity";
    /**
     * Both values come from intent extras. Their sum is the total shown on screen and also the
     * payingAmount sent onward.
     */
    double saleAmount, deliveryCharges;
    /**
     * The fetch task and proceedToPay share this list. It is cleared before each parse, so
     * repeated resumes replace its contents instead of appending to them.
     */
    ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_order_items_to_pay);
        // Assigned before anything else can reach the static field, so the alert call in the fetch
        // task always has an activity.
        activity = MySchoolStoreOrdersItemsToPayActivity.this;
        getSupportActionBar().setTitle("Order Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Bundle bundle = getIntent().getExtras();
        transactionId = bundle.getString("TransactionId", "");
        date = bundle.getString("Date", "");
        receiptNo = bundle.getString("ReceiptNo", "");
        paidDate = bundle.getString("PaidDate", "");
        schoolStoreSaleId = bundle.getInt("SchoolStoreSaleId", 0);
        isKit = bundle.getBoolean("IsKit", false);
        saleAmount = bundle.getDouble("SaleTotal", 0.0);
        deliveryCharges = bundle.getDouble("DeliveryCharges", 0.0);
        deliveryChargesDisplayName = bundle.getString("DeliveryChargesDisplayName", "");
        // If the caller omits this extra, the "0" field default is kept.
        academicYearId = bundle.getString("AcademicYearId", academicYearId);
        // A missing, blank or literal "null" label from the caller is replaced. For example, "   "
        // trims to length 0 and becomes "Delivery Charges".
        if (deliveryChargesDisplayName == null || deliveryChargesDisplayName.trim().length() == 0 || deliveryChargesDisplayName.equalsIgnoreCase("null")) {
            deliveryChargesDisplayName = "Delivery Charges";
        }

        fontFace = Utility.getFontStyle(MySchoolStoreOrdersItemsToPayActivity.this);


        // This must run after the extras are read, because it formats saleAmount and
        // deliveryCharges and tests transactionId.
        initializations();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the views, applies the font and fills in the static summary. The item list itself is
     * filled later, by the fetch started in onResume.
     */
    private void initializations() {
        SharedPreferences sharedPrefs = Utility.getSharedPrefs(MySchoolStoreOrdersItemsToPayActivity.this);
        userId = sharedPrefs.getString("UseridKey", userId);
        organizationId = sharedPrefs.getString("orgnizationIdKey", organizationId);
        branchId = sharedPrefs.getString("BranchIdKey", branchId);
        studentEnrollmentId = sharedPrefs.getString("studentEnrollmentIdKey", studentEnrollmentId);

        // Created here once. The fetch task shows it in onPreExecute and dismisses it in
        // onPostExecute.
        mProgressbar = new TransparentProgressDialog(MySchoolStoreOrdersItemsToPayActivity.this, R.drawable.spinner_loading_imag);
        mActualAmountRL = (RelativeLayout) findViewById(R.id.rl_actual_amount);
        mDeliveryChargesRL = (RelativeLayout) findViewById(R.id.rl_delivery_charges);
        mView = (View) findViewById(R.id.view);
        mScrl = (ScrollView) findViewById(R.id.scrl);
        mTransactionId = (TextView) findViewById(R.id.txv_transaction_id);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mPayNow = (TextView) findViewById(R.id.txv_pay_now);
        mAmount = (TextView) findViewById(R.id.txv_amount);
        mDeliveryCharges = (TextView) findViewById(R.id.txv_delivery_charges);
        mDeliveryChargesDisplayName = (TextView) findViewById(R.id.txv_delivery_charges_text);
        mAmountToBePaid = (TextView) findViewById(R.id.txv_amount_to_be_paid);
        mOrderItems = (NonScrollListView) findViewById(R.id.lst_orders);
        mOrderItems.setDividerHeight(0);

        // Both the list area and the no-data text start hidden; the fetch result decides which one
        // becomes visible.
        mNoData.setVisibility(View.GONE);
        mScrl.setVisibility(View.GONE);
        mTransactionId.setTypeface(fontFace, Typeface.BOLD);
        mAmount.setTypeface(fontFace);
        mDeliveryCharges.setTypeface(fontFace);
        mAmountToBePaid.setTypeface(fontFace, Typeface.BOLD);

        // The ID is shown only when it is non-empty and not the string "null"; otherwise its row
        // collapses.
        if (transactionId != null && transactionId.length() > 0 && !transactionId.equalsIgnoreCase("null")) {
            mTransactionId.setVisibility(View.VISIBLE);
            mTransactionId.setText(transactionId);
        } else {
            mTransactionId.setVisibility(View.GONE);
        }

        // "##.##" gives at most two decimals with no grouping, so 1250.0 shows as "Rs.1250" and
        // 1250.456 as "Rs.1250.46".
        mAmount.setText("Rs." + new DecimalFormat("##.##").format(saleAmount));
        mDeliveryCharges.setText("Rs." + new DecimalFormat("##.##").format(deliveryCharges));
        mDeliveryChargesDisplayName.setText(deliveryChargesDisplayName);
        // The payable total adds the delivery charges to the sale total: 1250 + 50 displays as
        // "Rs.1300".
        mAmountToBePaid.setText("Rs." + new DecimalFormat("##.##").format(saleAmount + deliveryCharges));

        // The breakdown rows and their separator appear only when delivery charges are positive.
        // With 0 charges, only the total row shows, and it then equals the sale amount.
        if (deliveryCharges > 0) {
            mActualAmountRL.setVisibility(View.VISIBLE);
            mDeliveryChargesRL.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
        } else {
            mActualAmountRL.setVisibility(View.GONE);
            mDeliveryChargesRL.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        mPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedToPay();
            }
        });
    }

    /**
     * onResume runs after onCreate and again on every return to this screen, so the item list is
     * fetched again each time the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderItems();
    }

    /**
     * Starts the fetch only when the active network is both available and connected. Otherwise a
     * toast is shown and the views stay hidden.
     */
    private void getOrderItems() {
        conMgr = (ConnectivityManager) MySchoolStoreOrdersItemsToPayActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreOrderItems().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * doInBackground makes the service call off the UI thread. onPostExecute then parses the
     * result and touches the views on the UI thread.
     */
    public class GetSchoolStoreOrderItems extends AsyncTask<String, String, String> {
        /**
         * Hands the service result from the background thread to onPostExecute. It stays null if
         * the call threw.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception here is only logged. That leaves soapObject null, and
                // onPostExecute then takes the alert branch.
                soapObject = SoapObjectProvider.GetSchoolStoreOrderItems(getApplicationContext(), schoolStoreSaleId);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The return value is never read; the result travels through the soapObject field.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // If the result property is null, nothing is parsed and the views keep their
                    // earlier visibility.
                    if (soapObject.getProperty("GET_SchoolStoreOrderItemsResult") != null) {
                        String resultJsonpost = soapObject.getProperty("GET_SchoolStoreOrderItemsResult").toString();

                        // Filled in full before it replaces itemVendorsList, so a reply that
                        // fails to parse part way leaves the earlier list in place.
                        ArrayList<SchoolStoreItemsVendorsModelClass> vendors = new ArrayList<>();

                        // Expected shape: an array of vendors, each with a "venderCats" array,
                        // each category with a "venderitems" array.
                        JSONArray venderCatsJsonArray = new JSONArray(resultJsonpost);

                        for(int i = 0; i < venderCatsJsonArray.length(); i++) {
                            JSONObject vendersJSONObj = venderCatsJsonArray.getJSONObject(i);
                            // Overwritten for every vendor, so after the loop it holds the payment
                            // ID of the last vendor.
                            paymentId = vendersJSONObj.getInt("SchoolStorePaymentID");
                            SchoolStoreItemsVendorsModelClass itemVendorObj = new SchoolStoreItemsVendorsModelClass();
                            itemVendorObj.setVendorName(vendersJSONObj.getString("VendorName"));
                            itemVendorObj.setVendorId(vendersJSONObj.getInt("VendorID"));
                            itemVendorObj.setSchoolStoreSaleId(vendersJSONObj.getInt("SchoolStoreSaleID"));
                            itemVendorObj.setSchoolStorePaymentId(vendersJSONObj.getInt("SchoolStorePaymentID"));
                            itemVendorObj.setTotalSaleAmount(vendersJSONObj.getDouble("TotalSaleAmount"));
                            itemVendorObj.setFeeAccountId((vendersJSONObj.getInt("FeeAccountID")));
                            itemVendorObj.setPaymentModeId(vendersJSONObj.getInt("PaymentModeID"));


                            JSONArray vendorCatsJsonArray = vendersJSONObj.getJSONArray("venderCats");
                            ArrayList<SchoolStoreItemsVendorCatsModelClass> vendersCatsArrayList = new ArrayList<>();
                            String category = "";

                            // Each category object gets its own item list, which is attached
                            // through setSchoolStoreVendorCatItems once the inner loop ends.
                            for(int j = 0; j < vendorCatsJsonArray.length(); j++) {
                                JSONObject catJSONObj = vendorCatsJsonArray.getJSONObject(j);
                                category = catJSONObj.getString("SchoolStoreCategoryName");
                                SchoolStoreItemsVendorCatsModelClass itemCatsVendorObj = new SchoolStoreItemsVendorCatsModelClass();
                                itemCatsVendorObj.setSchoolStoreCategoryId(catJSONObj.getInt("SchoolStoreCategoryID"));
                                itemCatsVendorObj.setSchoolStoreCategoryName(category);

                                JSONArray vendorCatItemsJsonArray = catJSONObj.getJSONArray("venderitems");
                                ArrayList<SchoolStoreItemsVendorCatItemsModelClass> vendorCatItemsArrayList = new ArrayList<>();

                                for (int k = 0; k < vendorCatItemsJsonArray.length(); k++) {
                                    JSONObject catItemJSONObj = vendorCatItemsJsonArray.getJSONObject(k);

                                    SchoolStoreItemsVendorCatItemsModelClass itemObj = new SchoolStoreItemsVendorCatItemsModelClass();
                                    itemObj.setItemName(catItemJSONObj.getString("ItemName"));
                                    itemObj.setColour(catItemJSONObj.getString("Colour"));
                                    itemObj.setSaleQuantity(catItemJSONObj.getInt("SaleQuantity"));
                                    itemObj.setIsGenderSpecific(catItemJSONObj.getInt("IsGenderSpecific"));
                                    itemObj.setSalePrice(catItemJSONObj.getDouble("SalePrice"));
                                    itemObj.setSize(catItemJSONObj.getString("Size"));
                                    itemObj.setSchoolStoreItemCategoryName(catItemJSONObj.getString("SchoolStoreItemCategoryName"));
                                    itemObj.setImagePath(catItemJSONObj.getString("ImagePath"));
                                    itemObj.setItemDesctiption(catItemJSONObj.getString("ItemDescription"));
                                    itemObj.setLanguage(catItemJSONObj.getBoolean("IsLanguage"));
                                    // ItemBrandName is the only optional item key. Every other key
                                    // is read with a getter that throws when the key is missing,
                                    // which aborts the whole parse into the catch below.
                                    if (catItemJSONObj.has("ItemBrandName")) {
                                        itemObj.setBrand(catItemJSONObj.getString("ItemBrandName"));
                                    }

                                    vendorCatItemsArrayList.add(itemObj);
                                }

                                itemCatsVendorObj.setSchoolStoreVendorCatItems(vendorCatItemsArrayList);
                                vendersCatsArrayList.add(itemCatsVendorObj);
                            }
                            itemVendorObj.setSchoolStoreItemVendorCats(vendersCatsArrayList);
                            vendors.add(itemVendorObj);
                        }
                        itemVendorsList = vendors;

                        // The adapter receives the isKit flag and transactionId along with the
                        // vendor list, and a new adapter replaces the old one on each fetch.
                        SchoolStoreVendorAdapter simpleAdapter = new SchoolStoreVendorAdapter(getApplicationContext(), MySchoolStoreOrdersItemsToPayActivity.this, itemVendorsList, isKit, transactionId);
                        mOrderItems.setAdapter(simpleAdapter);

                        // An empty JSON array still builds an adapter, but it shows the no-data
                        // text instead of the list.
                        if (itemVendorsList.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mScrl.setVisibility(View.VISIBLE);
                        }else {
                            mNoData.setVisibility(View.VISIBLE);
                            mScrl.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // Reached when the service call failed or returned nothing.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Covers malformed JSON and missing keys. Views that were set earlier keep their
                // state.
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds the payment request from the loaded vendors. If called before any fetch has filled
     * itemVendorsList, the loop adds nothing and "jsonarray" is sent as "[]".
     */
    private void proceedToPay() {

        JSONArray studentJA = new JSONArray();

        for (int i = 0; i < itemVendorsList.size(); i++) {
            SchoolStoreItemsVendorsModelClass vendorModelObj = itemVendorsList.get(i);

            try {
                JSONObject student = new JSONObject();
                student.put("FeeAccountID", vendorModelObj.getFeeAccountId());

                // delivery charges are paid once, together with the first vendor's amount
                if (i == 0) {
                    // Example: vendors with totals 800 and 450 and charges of 50 give rows of 850
                    // and 450. Their sum, 1300, matches payingAmount.
                    student.put("PaidAmount", vendorModelObj.getTotalSaleAmount() + deliveryCharges);
                }else {
                    student.put("PaidAmount", vendorModelObj.getTotalSaleAmount());
                }

                // These fields are fixed and the same for every vendor row. Only FeeAccountID,
                // PaidAmount, AssignFeeTypeID and FeeInstallmentID vary.
                student.put("FineAmount", 0);
                student.put("PaymentTypeID", 12);
                // The sale ID and payment ID of each vendor are passed in the fee-type and
                // installment fields.
                student.put("AssignFeeTypeID", vendorModelObj.getSchoolStoreSaleId());
                student.put("FeeInstallmentID", vendorModelObj.getSchoolStorePaymentId());
                student.put("Quantity", 0);
                student.put("IsGroupWise", 0);
                student.put("StudentMiscFeeDetailsID", 0);

                studentJA.put(student);
            } catch (Exception e) {
                // A row that fails to build is only logged and left out, and the remaining vendors
                // are still sent.
                e.printStackTrace();
            }
        }

        Intent intent = new Intent(getApplicationContext(), SelectPaymentGateWayActivity.class);

        // This flag is needed because the intent is started with the application context rather
        // than the activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AcademicYearId", String.valueOf(academicYearId));
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("jsonarray", studentJA.toString());
        // The "array" extra is always an empty JSON array, "[]".
        JSONArray array = new JSONArray();
        intent.putExtra("array", array.toString());

        // Sent unformatted by String.valueOf, so 1300.0 travels as "1300.0", unlike the rounded
        // "Rs." text shown on screen.
        intent.putExtra("payingAmount", String.valueOf(saleAmount + deliveryCharges));
        startActivity(intent);
    }
}
