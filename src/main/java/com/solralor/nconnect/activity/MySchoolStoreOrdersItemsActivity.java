/*
 * Shows the line items of one school store order grouped by category, along with its transaction
 * id, receipt number, paid date and total. onCreate takes those header values and the sale id from
 * the intent extras. initializations shows only the header fields that hold real values, and hides
 * both the list and the empty message. Every onResume calls getOrderItems, which runs
 * GetSchoolStoreOrderItems to fetch the items over SOAP in the background. Its onPostExecute
 * parses the returned JSON into category models that hold item models, hands them to
 * SchoolStoreVendorCatsAdapter, and then shows either the list or the empty message.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.SchoolStoreVendorCatsAdapter;
import com.solralor.nconnect.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.solralor.nconnect.model.SchoolStoreItemsVendorCatsModelClass;
import com.solralor.nconnect.utils.NonScrollListView;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Display Item List of the Order
 */
public class MySchoolStoreOrdersItemsActivity extends AppCompatActivity {
    private static final String TAG = MySchoolStoreOrdersItemsActivity.class.getName();
    private TransparentProgressDialog mProgressbar;
    private Typeface fontFace;
    private ConnectivityManager conMgr;
    TextView mNoData, mPayNow, mTransactionId, mReceiptNo, mPaidDate, mAmount;
    ScrollView mScrl;
    NonScrollListView mOrderItems;
    /**
     * The header strings default to empty, so an absent extra leads initializations to hide that
     * view.
     */
    String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0", transactionId = "", date = "", receiptNo = "", paidDate = "";
    int schoolStoreSaleId;
    boolean isPaid, isKit;
    double amount;
    /**
     * onPostExecute clears this list before parsing, so repeated onResume loads do not stack
     * duplicate categories.
     */
    ArrayList<SchoolStoreItemsVendorCatsModelClass> catWiseItemList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_order_items);
        getSupportActionBar().setTitle("Order Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        fontFace = Utility.getFontStyle(this);

        // Each getter supplies a default, so an absent key gives an empty string, 0 or false. The
        // sale id read here is the only parameter of the later item request.
        Bundle bundle = getIntent().getExtras();
        transactionId = bundle.getString("TransactionId", "");
        date = bundle.getString("Date", "");
        receiptNo = bundle.getString("ReceiptNo", "");
        paidDate = bundle.getString("PaidDate", "");
        amount = bundle.getDouble("SaleTotal", 0);
        schoolStoreSaleId = bundle.getInt("SchoolStoreSaleId", 0);
        isPaid = bundle.getBoolean("IsPaid", false);
        isKit = bundle.getBoolean("IsKit", false);

        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The Up arrow behaves like the back key and returns to the previous screen.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializations() {
        SharedPreferences sharedPreferences = Utility.getSharedPrefs(this);
        userId = sharedPreferences.getString("UseridKey", userId);
        organizationId = sharedPreferences.getString("orgnizationIdKey", organizationId);
        branchId = sharedPreferences.getString("BranchIdKey", branchId);
        studentEnrollmentId = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mScrl = findViewById(R.id.scrl);
        mNoData = findViewById(R.id.txv_no_data);
        mPayNow = findViewById(R.id.txv_pay_now);
        mTransactionId = findViewById(R.id.txv_transaction_id);
        mReceiptNo = findViewById(R.id.txv_receipt_no);
        mPaidDate = findViewById(R.id.txv_date);
        mAmount = findViewById(R.id.txv_sale_amount);
        mOrderItems = findViewById(R.id.lst_orders);

        mOrderItems.setDividerHeight(0);

        mPayNow.setVisibility(View.GONE);
        mTransactionId.setTypeface(fontFace, Typeface.BOLD);
        mAmount.setTypeface(fontFace, Typeface.BOLD);
        mReceiptNo.setTypeface(fontFace);
        mPaidDate.setTypeface(fontFace);

        // The literal text "null", in any letter case, is treated like an empty value. The same
        // rule is applied to the receipt number and the paid date below.
        if (transactionId != null && transactionId.length() > 0 && !transactionId.equalsIgnoreCase("null")) {
            mTransactionId.setVisibility(View.VISIBLE);
            mTransactionId.setText(transactionId);
        } else {
            mTransactionId.setVisibility(View.GONE);
        }

        if (receiptNo != null && receiptNo.length() > 0 && !receiptNo.equalsIgnoreCase("null")) {
            mReceiptNo.setVisibility(View.VISIBLE);
            mReceiptNo.setText(receiptNo);
        } else {
            mReceiptNo.setVisibility(View.GONE);
        }

        if (paidDate != null && paidDate.length() > 0 && !paidDate.equalsIgnoreCase("null")) {
            mPaidDate.setVisibility(View.VISIBLE);
            mPaidDate.setText(paidDate);
        } else {
            mPaidDate.setVisibility(View.GONE);
        }

        // Only a positive total is shown. The pattern keeps at most two decimals and drops
        // trailing zeros, so 1250.50 shows as Rs.1250.5, 300.0 as Rs.300, and 99.999 rounds to
        // Rs.100.
        if (amount > 0) {
            DecimalFormat df = new DecimalFormat("##.##");
            mAmount.setText("Rs." + df.format(amount));
            mAmount.setVisibility(View.VISIBLE);
        } else {
            mAmount.setVisibility(View.GONE);
        }

        // Both the list and the empty message stay hidden until onPostExecute decides which one to
        // show.
        mNoData.setVisibility(View.GONE);
        mScrl.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Fetching here reloads the items every time the screen returns to the foreground, not
        // only when it is first created.
        super.onResume();
        getOrderItems();
    }

    private void getOrderItems() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs an active network that is available and connected; otherwise only a toast appears
        // and both content views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreOrderItems().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetSchoolStoreOrderItems extends AsyncTask<String, String, String> {
        /**
         * Passes the response from doInBackground to onPostExecute; the task's own String result
         * is always null and is not read.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception from the request is caught here, leaving soapObject null so that
                // onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreOrderItemsByCat(getApplicationContext(), schoolStoreSaleId);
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

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStoreOrderItemsByCatResult") != null) {
                        String jsonString = soapObject.getProperty("GET_SchoolStoreOrderItemsByCatResult").toString();
                        // The result is a JSON array of categories, each with
                        // SchoolStoreCategoryID, SchoolStoreCategoryName and a venderitems array
                        // of item objects.
                        JSONArray jsonArray = new JSONArray(jsonString);
                        JSONObject jsonObject;
                        String schoolStoreCategoryName;
                        SchoolStoreItemsVendorCatsModelClass ssvcc;
                        SchoolStoreItemsVendorCatItemsModelClass cic;

                        catWiseItemList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            schoolStoreCategoryName = jsonObject.getString("SchoolStoreCategoryName");

                            ssvcc = new SchoolStoreItemsVendorCatsModelClass();
                            ssvcc.setSchoolStoreCategoryId(jsonObject.getInt("SchoolStoreCategoryID"));
                            ssvcc.setSchoolStoreCategoryName(schoolStoreCategoryName);

                            // Every item key read below is required, and a missing one throws into
                            // the outer catch. The exception is ItemBrandName, which is checked
                            // with has and left unset when absent.
                            JSONArray jsonArray_venderitems = jsonObject.getJSONArray("venderitems");
                            ArrayList<SchoolStoreItemsVendorCatItemsModelClass> list = new ArrayList<>();
                            for (int j = 0; j < jsonArray_venderitems.length(); j++) {
                                JSONObject jsonObject_venderitems = jsonArray_venderitems.getJSONObject(j);
                                cic = new SchoolStoreItemsVendorCatItemsModelClass();
                                cic.setItemName(jsonObject_venderitems.getString("ItemName"));
                                cic.setColour(jsonObject_venderitems.getString("Colour"));
                                cic.setSaleQuantity(jsonObject_venderitems.getInt("SaleQuantity"));
                                cic.setIsGenderSpecific(jsonObject_venderitems.getInt("IsGenderSpecific"));
                                cic.setSalePrice(jsonObject_venderitems.getDouble("SalePrice"));
                                cic.setSize(jsonObject_venderitems.getString("Size"));
                                cic.setSchoolStoreItemCategoryName(jsonObject_venderitems.getString("SchoolStoreItemCategoryName"));
                                cic.setImagePath(jsonObject_venderitems.getString("ImagePath"));
                                cic.setItemDesctiption(jsonObject_venderitems.getString("ItemDescription"));
                                cic.setLanguage(jsonObject_venderitems.getBoolean("IsLanguage"));
                                if (jsonObject_venderitems.has("ItemBrandName"))
                                    cic.setBrand(jsonObject_venderitems.getString("ItemBrandName"));
                                list.add(cic);
                            }
                            ssvcc.setSchoolStoreVendorCatItems(list);
                            catWiseItemList.add(ssvcc);
                        }

                        // The adapter receives both the application context and this activity,
                        // plus the isKit flag from the intent, and renders the nested category and
                        // item lists.
                        SchoolStoreVendorCatsAdapter ssvca = new SchoolStoreVendorCatsAdapter(getApplicationContext(), MySchoolStoreOrdersItemsActivity.this, catWiseItemList, isKit);
                        mOrderItems.setAdapter(ssvca);

                        // An empty array yields no categories, so the no-data message takes the
                        // place of the list.
                        if (catWiseItemList.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mScrl.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mScrl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Only a null soapObject reaches this dialog; when the result property is
                    // absent, the views keep their hidden state.
                    Utility.showAlertDialog(MySchoolStoreOrdersItemsActivity.this);
                }
            } catch (Exception e) {
                // Parse failures and missing required keys end here. catWiseItemList may keep the
                // categories added before the failure, but no new adapter is set.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
