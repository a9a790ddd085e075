/*
 * Bill summary and checkout of the school store. A kit purchase arrives with its selected items
 * (SelectedItems); loose items come from the student's cart, which is fetched here and whose lines
 * can be removed. The screen totals the lines with their GST, adds the delivery charges of the
 * delivery sources the items come from, shows the delivery address (the first saved one, or the
 * one chosen in DeliveryAddressListActivity) and, when the store allows it, offers cash on
 * delivery. Placing the order saves it with its items, then its address and delivery details, and
 * then either opens the payment gateways for the sale or, for cash on delivery, the order list.
 * The requests run one after another in AsyncTasks that share one progress dialog.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.DeleteCartItem;
import com.solralor.nconnect.model.AddressModel;
import com.solralor.nconnect.model.SchoolStoreItemsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Serves as the cart's delete callback (DeleteCartItem) and as the click listener for the address
 * and place-order links. Data flows one way: the bill lines are drawn first, then each finished
 * request starts the next (cart, delivery sources, addresses, cash-on-delivery setting), and
 * placing an order chains save order, save address details, then payment or the order list.
 */
public class SchoolStoreBillSummaryActivity extends AppCompatActivity implements DeleteCartItem, View.OnClickListener {

    private static final String TAG = SchoolStoreBillSummaryActivity.class.getName();
    /**
     * Request code for choosing the delivery address; the address list answers with result 200.
     */
    private static final int REQUEST_DELIVERY_ADDRESS = 100;
    /**
     * Sale source sent with every order placed from the app, and the prefix of its transaction id.
     */
    private static final int SALE_SOURCE_APP = 2;
    private static final String ORDER_PREFIX = "SS";

    /**
     * Set in onCreate and used as the Activity for the progress dialog, info and alert dialogs,
     * and the intents the tasks start.
     */
    public static Activity activity;
    /**
     * Application context, used for system services, toasts, shared preferences and the SOAP
     * calls.
     */
    private Context context;
    private Typeface typeface;
    /**
     * One dialog shared by every task: each shows it in onPreExecute and dismisses it in
     * onPostExecute before starting the next task in the chain, so a new task never starts while
     * it is still showing from the previous one.
     */
    private TransparentProgressDialog mProgressbar;
    /**
     * Fetched again on every connectivity check rather than kept from onCreate.
     */
    private ConnectivityManager conMgr;
    private LayoutInflater inflater;

    private ScrollView mScrl;
    private LinearLayout mBillItems;
    private TextView mNoData, mItemsTotal, mGST, mDeliveryChargesText, mDeliveryCharges, mGrandTotal;
    private TextView mAddressTitle, mAddress, mChangeAddress, mPlaceOrder;
    private RelativeLayout mDeliveryChargesRL;
    private RadioButton mPayOnline, mCashOnDelivery;

    /**
     * From the launching screen: kit purchases send their items, cart purchases send none.
     */
    private boolean isKit;
    /**
     * Read from the launching intent. saleAcademicYearId is sent with the sale alongside the
     * academicYearId from preferences, and assignedLevel selects which delivery sources are
     * returned.
     */
    private int saleAcademicYearId, classId, saleTypeId, assignedLevel;
    /**
     * Preference strings, parsed to ints only inside the background tasks. A value that is not
     * numeric throws there, leaves the task's soapObject null, and so ends in the alert dialog.
     */
    private String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0",
            studentGUID = "", academicYearId = "0";

    /**
     * The lines of the bill. Cart lines are turned into the same model as kit items, with the
     * cart's own line ids kept alongside in cartItemIds.
     */
    private ArrayList<SchoolStoreItemsModelClass> billItems = new ArrayList<>();
    /**
     * Index i here belongs to billItems.get(i); both lists are cleared and filled together in the
     * cart task so the positions stay aligned.
     */
    private ArrayList<Integer> cartItemIds = new ArrayList<>();

    /**
     * itemsTotal, gstTotal and amountToPay are rebuilt from zero by showBillItems; deliveryCharges
     * is rebuilt by the delivery sources task. The grand total is amountToPay plus
     * deliveryCharges.
     */
    private double itemsTotal, gstTotal, amountToPay, deliveryCharges;
    /**
     * 0 until the delivery sources reply names a source that one of the bill's items uses.
     */
    private int deliverySourceId;
    /**
     * Label of the delivery row; replaced by the server's display name of the first matching
     * source when that name is not blank or "null".
     */
    private String deliveryChargesDisplayName = "Delivery Charges";
    /**
     * 0 until an address is known; the order cannot be placed without one.
     */
    private int addressId;
    /**
     * Set only by the cash-on-delivery task; placing an order uses cash on delivery only when this
     * is true and its radio button is checked.
     */
    private boolean isCashDeliveryAllowed;

    /**
     * At most two decimals with trailing zeros dropped, so 200.0 shows as "200", 12.5 as "12.5"
     * and 178.5714 as "178.57".
     */
    private final DecimalFormat df = new DecimalFormat("##.##");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_bill_summary);
        // Must be set before the progress dialog below, which is built on it.
        activity = this;
        context = getApplicationContext();

        getSupportActionBar().setTitle("Bill Summary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        typeface = Utility.getFontStyle(context);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Ids of the signed-in user, organization, branch, student and academic year; the defaults
        // above stand when a key is absent.
        SharedPreferences mSharedPref = Utility.getSharedPrefs(context);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentGUID = mSharedPref.getString("StudentGUID", "");
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);

        Bundle bundle = getIntent().getExtras();
        // The launching intent is expected to carry extras; every field below is read from them.
        isKit = bundle.getBoolean("IsKit", false);
        saleAcademicYearId = bundle.getInt("AcademicYearId", 0);
        classId = bundle.getInt("ClassId", 0);
        saleTypeId = bundle.getInt("SaleTypeId", 0);
        assignedLevel = bundle.getInt("AssignedLevel", 0);
        if (isKit) {
            // Only kit purchases send items; cart purchases get their lines from the server
            // instead.
            ArrayList<SchoolStoreItemsModelClass> selectedItems = bundle.getParcelableArrayList("SelectedItems");
            if (selectedItems != null) {
                // A missing list leaves billItems empty, so the bill shows the no-data text and
                // placing the order asks for items.
                billItems = selectedItems;
            }
        }

        // The views must be looked up before showBillItems or any task touches them.
        initializations();

        if (isKit) {
            // Kit lines are known at once, so they are drawn straight away and the chain starts at
            // the delivery charges.
            showBillItems();
            getDeliveryCharges();
        } else {
            // The cart path draws nothing until the cart reply arrives; that reply then starts the
            // delivery charges.
            getCartItems();
        }
    }

    private void initializations() {
        mScrl = (ScrollView) findViewById(R.id.scrl);
        mBillItems = (LinearLayout) findViewById(R.id.ll_bill_items);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mItemsTotal = (TextView) findViewById(R.id.txv_items_total);
        mGST = (TextView) findViewById(R.id.txv_gst);
        mDeliveryChargesRL = (RelativeLayout) findViewById(R.id.rl_delivery_charges);
        mDeliveryChargesText = (TextView) findViewById(R.id.txv_delivery_charges_text);
        mDeliveryCharges = (TextView) findViewById(R.id.txv_delivery_charges);
        mGrandTotal = (TextView) findViewById(R.id.txv_grand_total);
        mAddressTitle = (TextView) findViewById(R.id.txv_address_title);
        mAddress = (TextView) findViewById(R.id.txv_address);
        mChangeAddress = (TextView) findViewById(R.id.txv_change_address);
        mPayOnline = (RadioButton) findViewById(R.id.rb_pay_online);
        mCashOnDelivery = (RadioButton) findViewById(R.id.rb_cash_on_delivery);
        mPlaceOrder = (TextView) findViewById(R.id.txv_place_order);

        mItemsTotal.setTypeface(typeface);
        mGST.setTypeface(typeface);
        mDeliveryChargesText.setTypeface(typeface);
        mDeliveryCharges.setTypeface(typeface);
        mGrandTotal.setTypeface(typeface, Typeface.BOLD);
        mAddressTitle.setTypeface(typeface, Typeface.BOLD);
        mAddress.setTypeface(typeface);
        mChangeAddress.setTypeface(typeface, Typeface.BOLD);
        mPlaceOrder.setTypeface(typeface, Typeface.BOLD);

        // Everything data-driven starts hidden or empty and is revealed as the replies arrive: the
        // bill when there are lines, the delivery row when charges are above 0, cash on delivery
        // when the store allows it.
        mNoData.setVisibility(View.GONE);
        mScrl.setVisibility(View.GONE);
        mDeliveryChargesRL.setVisibility(View.GONE);
        mCashOnDelivery.setVisibility(View.GONE);
        // Online payment is the default choice, and it is checked again whenever cash on delivery
        // turns out not to be allowed.
        mPayOnline.setChecked(true);
        mAddressTitle.setVisibility(View.GONE);
        mAddress.setText("No delivery address");
        // Relabelled "Change Address" by showAddress once an address is known.
        mChangeAddress.setText("Select Address");

        mChangeAddress.setOnClickListener(this);
        mPlaceOrder.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view == mChangeAddress) {
            Intent intent = new Intent(activity, DeliveryAddressListActivity.class);
            startActivityForResult(intent, REQUEST_DELIVERY_ADDRESS);
        } else if (view == mPlaceOrder) {
            // Checked in this order: an empty bill first, then a missing address; only then is the
            // order saved. This guard is also what lets the save task read billItems.get(0)
            // without a size check.
            if (billItems.size() == 0) {
                Utility.showInfoDialog(activity, "Please select items");
            } else if (addressId == 0) {
                Utility.showInfoDialog(activity, "Please select delivery address");
            } else {
                saveOrder();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply from the address list with result 200 and data counts; a cancelled pick
        // keeps the current address.
        if (requestCode == REQUEST_DELIVERY_ADDRESS && resultCode == 200 && data != null) {
            // A reply without addressId sets it back to 0, which blocks placing the order until
            // another address is chosen.
            addressId = data.getIntExtra("addressId", 0);
            showAddress(data.getStringExtra("title"), data.getStringExtra("name"), data.getStringExtra("mobileNo"),
                    data.getStringExtra("address1"), data.getStringExtra("address2"), data.getStringExtra("SelectedLocality"),
                    data.getStringExtra("city"), data.getStringExtra("pincode"));
        }
    }

    /**
     * Removes one cart line; tagValue is the line's position in the bill.
     */
    @Override
    public void deleteCartItem(int tagValue) {
        // Positions outside the cart ids are ignored. On the kit path cartItemIds stays empty, so
        // every call returns here.
        if (tagValue < 0 || tagValue >= cartItemIds.size()) {
            return;
        }
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // The request sends the cart's own line id kept at this bill position, not an index
            // into the bill.
            new DeleteSchoolStoreCartItem(cartItemIds.get(tagValue)).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Quantity is the selected quantity when above 0, else the assigned one; the unit price is the
     * assigned price unless the chosen size is not kit-priced and has a price of its own. Tax type
     * 1 means GST is inside the price, any other non-zero type adds it on top. Returns the amount
     * payable for the line and leaves the line's base total and GST in the model.
     */
    private double calculatePrices(SchoolStoreItemsModelClass item) {
        // Example: assigned quantity 3 with selected quantity 2 uses 2; a selected quantity of 0
        // falls back to 3.
        int qty = item.getAssignedItemQuantity();
        if (item.getSelectedItemQuantity() > 0) {
            qty = item.getSelectedItemQuantity();
        }
        double price = item.getAssignedItemPrice();
        // Example: assigned price 100, not kit-priced, chosen size priced 120 gives 120. Cart
        // lines are set kit-priced, so they always keep the assigned price.
        if (item.getIsKitPrice() == 0 && item.getSelectedSizePrice() > 0) {
            price = item.getSelectedSizePrice();
        }
        double total = price * qty;
        double payable = total;
        double gst = 0;
        if (item.getTaxType() != 0) {
            if (item.getTaxType() == 1) {
                // GST inside the price: total 200 at 12% gives taxable 200 / 112 * 100 = 178.57
                // and GST 21.43, while payable stays 200. A tax value of 0 leaves the whole total
                // taxable and GST 0.
                double taxable = total;
                if (item.getTaxValue() > 0) {
                    taxable = (total / (item.getTaxValue() + 100)) * 100;
                }
                gst = total - taxable;
            } else {
                // GST on top: total 200 at 12% gives GST 24 and payable 224; a tax value of 0
                // gives GST 0 and payable 200.
                if (item.getTaxValue() > 0) {
                    gst = item.getTaxValue() * total / 100;
                }
                payable = total + gst;
            }
        }
        // The model keeps the amount before any added GST and the GST itself; the save task later
        // divides this total by the quantity to get the unit price it sends.
        item.setTotal(total);
        item.setGst(gst);
        return payable;
    }

    /**
     * Draws one row per bill line and the totals. Cart lines get a Remove link; kit lines don't,
     * since the kit screen chose them.
     */
    private void showBillItems() {
        // Clearing the rows and zeroing the totals makes a redraw after a cart reload or deletion
        // start fresh instead of adding to the old rows.
        mBillItems.removeAllViews();
        itemsTotal = 0;
        gstTotal = 0;
        amountToPay = 0;
        for (int i = 0; i < billItems.size(); i++) {
            SchoolStoreItemsModelClass item = billItems.get(i);
            double payable = calculatePrices(item);
            // The items total is the amount before GST, so items, GST and delivery add up to the
            // amount to be paid whether a line's GST is inside its price or on top of it.
            itemsTotal = itemsTotal + payable - item.getGst();
            gstTotal = gstTotal + item.getGst();
            // Example: a 200 line with GST inside (21.43) and a 200 line with 12% on top give
            // items 178.57 + 200 = 378.57, GST 45.43, and amount to pay 424.
            amountToPay = amountToPay + payable;

            View row = inflater.inflate(R.layout.list_item_school_store_bill_item, mBillItems, false);
            TextView mItemName = (TextView) row.findViewById(R.id.txv_item_name);
            TextView mItemDetails = (TextView) row.findViewById(R.id.txv_item_details);
            TextView mItemTotal = (TextView) row.findViewById(R.id.txv_item_total);
            TextView mItemGST = (TextView) row.findViewById(R.id.txv_item_gst);
            TextView mRemove = (TextView) row.findViewById(R.id.txv_remove);
            mItemName.setTypeface(typeface, Typeface.BOLD);
            mItemDetails.setTypeface(typeface);
            mItemTotal.setTypeface(typeface, Typeface.BOLD);
            mItemGST.setTypeface(typeface);
            mRemove.setTypeface(typeface, Typeface.BOLD);

            mItemName.setText(item.getItemName());
            // The same quantity rule as calculatePrices, repeated here for display.
            int qty = item.getSelectedItemQuantity() > 0 ? item.getSelectedItemQuantity() : item.getAssignedItemQuantity();
            String details = "Quantity: " + qty;
            // Size is shown only when it is non-null, non-empty and not the text "null".
            if (item.getSelectedSize() != null && item.getSelectedSize().length() > 0 && !item.getSelectedSize().equalsIgnoreCase("null")) {
                details = details + "   Size: " + item.getSelectedSize();
            }
            mItemDetails.setText(details);
            // The line shows its payable amount, which includes the GST whether that GST is inside
            // the price or added on top.
            mItemTotal.setText("Rs." + df.format(payable));
            if (item.getGst() > 0) {
                mItemGST.setText("GST: Rs." + df.format(item.getGst()));
                mItemGST.setVisibility(View.VISIBLE);
            } else {
                mItemGST.setVisibility(View.GONE);
            }

            if (isKit) {
                mRemove.setVisibility(View.GONE);
            } else {
                mRemove.setVisibility(View.VISIBLE);
                // The row's position in billItems; the click hands it back to deleteCartItem,
                // which maps it to the matching cart line id.
                mRemove.setTag(i);
                mRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is stored as an Integer, so toString followed by parseInt
                        // recovers the position.
                        deleteCartItem(Integer.parseInt(v.getTag().toString()));
                    }
                });
            }
            mBillItems.addView(row);
        }

        if (billItems.size() > 0) {
            mNoData.setVisibility(View.GONE);
            mScrl.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
            mScrl.setVisibility(View.GONE);
        }
        // Totals are shown even for an empty bill, so every amount reads Rs.0 and the delivery row
        // stays hidden unless charges were already found.
        showTotals();
    }

    private void showTotals() {
        mItemsTotal.setText("Rs." + df.format(itemsTotal));
        mGST.setText("Rs." + df.format(gstTotal));
        mDeliveryChargesText.setText(deliveryChargesDisplayName);
        mDeliveryCharges.setText("Rs." + df.format(deliveryCharges));
        // The delivery row appears only when charges are above 0.
        mDeliveryChargesRL.setVisibility(deliveryCharges > 0 ? View.VISIBLE : View.GONE);
        // Items total plus GST already equals amountToPay, so adding the delivery charges gives
        // the amount the customer pays.
        mGrandTotal.setText("Rs." + df.format(amountToPay + deliveryCharges));
    }

    private void showAddress(String title, String name, String mobileNo, String address1, String address2,
                             String locality, String city, String pincode) {
        mAddressTitle.setText(title);
        mAddressTitle.setVisibility(View.VISIBLE);
        StringBuilder address = new StringBuilder();
        // Example: name "A B", mobile "98", address1 "Flat 2", city "Pune", pincode "411001" gives
        // "A B - 98", "Flat 2" and "Pune, 411001" on three lines.
        address.append(name).append(" - ").append(mobileNo);
        for (String part : new String[]{address1, address2, locality}) {
            // Lines that are null, blank or the text "null" are left out rather than shown empty.
            if (part != null && part.trim().length() > 0 && !part.equalsIgnoreCase("null")) {
                address.append("\n").append(part);
            }
        }
        // Without a usable city the pincode stands alone on the last line.
        if (city != null && city.trim().length() > 0 && !city.equalsIgnoreCase("null")) {
            address.append("\n").append(city).append(", ").append(pincode);
        } else {
            address.append("\n").append(pincode);
        }
        mAddress.setText(address.toString());
        // Once any address is shown the link offers to change it instead of select one.
        mChangeAddress.setText("Change Address");
    }

    private boolean isConnected() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        // When offline the user sees this toast and the caller starts no task, so a request chain
        // stops at this step.
        Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void getCartItems() {
        if (isConnected()) {
            new GetSchoolStoreCartItems().execute();
        }
    }

    private void getDeliveryCharges() {
        if (isConnected()) {
            new GetSchoolStoreDeliverySources().execute();
        }
    }

    private void getAddresses() {
        if (isConnected()) {
            new GetSchoolStoreAddresses().execute();
        }
    }

    private void getIsCashDelivery() {
        // Needs at least one line, because the store id is taken from the first line; an empty
        // bill never asks about cash on delivery.
        if (billItems.size() > 0 && isConnected()) {
            new GetSchoolStoreIsCashDelivery(billItems.get(0).getSchoolStoreId()).execute();
        }
    }

    private void saveOrder() {
        if (isConnected()) {
            new SaveOrderSchoolStoreItems().execute();
        }
    }

    /**
     * Loads the cart as bill lines; a successful load goes on to the delivery charges.
     */
    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // An enrollment id that is not numeric, or a failed call, leaves soapObject null,
                // which onPostExecute reports with the alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(context, studentGUID, Integer.parseInt(studentEnrollmentId));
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
                        // Both lists are cleared together so position i in billItems always
                        // matches position i in cartItemIds.
                        billItems.clear();
                        cartItemIds.clear();
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject cartObj = jsonArray.getJSONObject(i);
                            SchoolStoreItemsModelClass item = new SchoolStoreItemsModelClass();
                            item.setItemName(cartObj.getString("ItemName"));
                            item.setSchoolStoreItemCategoryId(cartObj.getInt("SchoolStoreItemCategoryID"));
                            item.setSelectedItemQuantity(cartObj.getInt("Quantity"));
                            item.setSelectedSize(cartObj.getString("Size"));
                            item.setSelectedItemId(cartObj.getInt("ItemId"));
                            item.setAssignedItemPrice(cartObj.getDouble("Price"));
                            item.setMrp(cartObj.getDouble("MRP"));
                            item.setTaxValue(cartObj.getDouble("TaxValue"));
                            item.setTaxType(cartObj.getInt("TaxType"));
                            item.setImagePath(cartObj.getString("ImagePath"));
                            item.setSchoolStoreId(cartObj.getInt("SchoolStoreID"));
                            item.setFeeAccountId(cartObj.getInt("FeeAccountID"));
                            item.setItemDeliverySourceId(cartObj.getInt("ItemDeliverySourceID"));
                            // Loose items are sold at their own price.
                            item.setIsKitPrice(1);
                            // Every cart line is part of the bill, so each one is marked selected.
                            item.setSelected(true);
                            billItems.add(item);
                            // Added in the same order as the bill line above, which keeps the
                            // Remove links' positions valid.
                            cartItemIds.add(cartObj.getInt("CartItemID"));
                        }
                        showBillItems();
                        // Delivery charges are worked out again after every cart load, because
                        // removing a line can change which delivery sources the bill uses.
                        getDeliveryCharges();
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

    public class DeleteSchoolStoreCartItem extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        /**
         * The cart's line id taken from cartItemIds, not the bill position.
         */
        int cartItemId;

        DeleteSchoolStoreCartItem(int cartItemId) {
            this.cartItemId = cartItemId;
        }

        @Override
        protected void onPreExecute() {
            // The reload that follows a successful delete shows the dialog again once this one is
            // dismissed.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.DeleteSchoolStoreCartItem(context, cartItemId, studentGUID);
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
                    if (soapObject.getProperty("Delete_SchoolStore_CartItemsResult") != null) {
                        // The reply text is not inspected; the cart is read again.
                        getCartItems();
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
     * Reads the delivery charges per delivery source. Each source that one of the bill's items
     * comes from adds its charges once; the first such source names the charges and is saved with
     * the order. Then the saved addresses are read.
     */
    public class GetSchoolStoreDeliverySources extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Sources are requested per organization, branch and assignedLevel; the bill lines
                // then decide which of them apply.
                soapObject = SoapObjectProvider.GetSchoolStoreDeliverySources(context, Integer.parseInt(organizationId),
                        Integer.parseInt(branchId), assignedLevel);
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
                    if (soapObject.getProperty("GET_SchoolStore_SourceWiseDeliveryChargesResult") != null) {
                        String response = soapObject.getProperty("GET_SchoolStore_SourceWiseDeliveryChargesResult").toString();
                        JSONArray sources = new JSONArray(response);
                        // Both reset here so a second reply after a cart change replaces the
                        // charges instead of adding to them.
                        deliveryCharges = 0;
                        deliverySourceId = 0;
                        ArrayList<Integer> usedSources = new ArrayList<>();
                        // Distinct source ids of the bill: items from sources 3, 3 and 5 give [3,
                        // 5].
                        for (SchoolStoreItemsModelClass item : billItems) {
                            if (!usedSources.contains(item.getItemDeliverySourceId())) {
                                usedSources.add(item.getItemDeliverySourceId());
                            }
                        }
                        for (int i = 0; i < sources.length(); i++) {
                            JSONObject source = sources.getJSONObject(i);
                            int sourceId = source.getInt("DeliverySourceID");
                            // Example: reply rows for sources 3 (40), 4 (30) and 5 (20) with bill
                            // sources [3, 5] give charges 60 and deliverySourceId 3, because 3
                            // comes first in the reply order.
                            if (usedSources.contains(sourceId)) {
                                deliveryCharges = deliveryCharges + source.getDouble("DeliveryCharges");
                                if (deliverySourceId == 0) {
                                    deliverySourceId = sourceId;
                                    // optString keeps a missing name from throwing; a blank or
                                    // "null" name leaves the current label.
                                    String displayName = source.optString("DeliveryChargesDisplayName", "");
                                    if (displayName.trim().length() > 0 && !displayName.equalsIgnoreCase("null")) {
                                        deliveryChargesDisplayName = displayName;
                                    }
                                }
                            }
                        }
                        showTotals();
                        // Addresses are read only after the charges are set, which keeps the
                        // progress dialog used by one task at a time.
                        getAddresses();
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
     * "0" means no saved address; otherwise the first address is shown until another is chosen.
     * Then the cash-on-delivery setting of the store is read.
     */
    public class GetSchoolStoreAddresses extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreAddresses(context, Integer.parseInt(studentEnrollmentId));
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
                    if (soapObject.getProperty("GET_SchoolStoreStudentAddressResult") != null) {
                        String response = soapObject.getProperty("GET_SchoolStoreStudentAddressResult").toString();
                        // Skipped when an address was already picked in the address list, so the
                        // first saved address never replaces the user's choice.
                        if (!response.equals("0") && addressId == 0) {
                            ArrayList<AddressModel> addresses = new Gson().fromJson(response, new TypeToken<ArrayList<AddressModel>>() {
                            }.getType());
                            // An empty list leaves addressId at 0 and the "No delivery address"
                            // text in place.
                            if (addresses != null && addresses.size() > 0) {
                                AddressModel address = addresses.get(0);
                                addressId = address.getAddressId();
                                showAddress(address.getAddressTitle(), address.getFirstName() + " " + address.getLastName(),
                                        address.getMobileNo(), address.getAddress1(), address.getAddress2(),
                                        address.getSelectedLocality(), address.getCityName(), address.getPincode());
                            }
                        }
                        // Reached whether or not an address was found, so the cash-on-delivery
                        // setting is always read after a reply that has a result.
                        getIsCashDelivery();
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
     * The reply is an array whose first row carries IsCashDelivery; cash on delivery is offered
     * only when it is true.
     */
    public class GetSchoolStoreIsCashDelivery extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        int schoolStoreId;

        GetSchoolStoreIsCashDelivery(int schoolStoreId) {
            this.schoolStoreId = schoolStoreId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreIsCashDelivery(context, schoolStoreId);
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
                    if (soapObject.getProperty("Get_SchoolStoreIsCashDeliveryResult") != null) {
                        String response = soapObject.getProperty("Get_SchoolStoreIsCashDeliveryResult").toString();
                        JSONArray jsonArray = new JSONArray(response);
                        // An empty array means not allowed; getBoolean throws if the key is
                        // missing, which ends in the toast.
                        isCashDeliveryAllowed = jsonArray.length() > 0 && jsonArray.getJSONObject(0).getBoolean("IsCashDelivery");
                        mCashOnDelivery.setVisibility(isCashDeliveryAllowed ? View.VISIBLE : View.GONE);
                        if (!isCashDeliveryAllowed) {
                            // Checking online payment again keeps the hidden cash-on-delivery
                            // button from staying selected.
                            mPayOnline.setChecked(true);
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
     * Saves the order with one JSON row per line. The reply is "0" when nothing was saved, else
     * one row per fee account of the sale: SchoolStoreSaleID, SchoolStorePaymentID, FeeAccountID,
     * TotalSaleAmount and the sale's MCBTransactionID.
     */
    public class SaveOrderSchoolStoreItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        boolean isCashDelivery;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
            // Read on the UI thread before the background work, and true only when the store
            // allows cash on delivery and the user picked it.
            isCashDelivery = isCashDeliveryAllowed && mCashOnDelivery.isChecked();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                JSONArray itemsJson = new JSONArray();
                for (SchoolStoreItemsModelClass item : billItems) {
                    // The same quantity rule as the bill display.
                    int qty = item.getSelectedItemQuantity() > 0 ? item.getSelectedItemQuantity() : item.getAssignedItemQuantity();
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("SchoolStoreItemID", item.getSelectedItemId());
                    itemObj.put("Quantity", qty);
                    // Unit price back from the line total: total 200 for quantity 2 sends 100. For
                    // tax type 1 this price still includes GST; otherwise it is the price before
                    // GST, and TaxAmount carries the GST.
                    itemObj.put("Price", qty > 0 ? item.getTotal() / qty : 0);
                    itemObj.put("TaxType", item.getTaxType());
                    itemObj.put("TaxValue", item.getTaxValue());
                    itemObj.put("TaxAmount", item.getGst());
                    itemObj.put("SchoolStoreID", item.getSchoolStoreId());
                    itemObj.put("FeeAccountID", item.getFeeAccountId());
                    itemObj.put("ItemDeliverySourceID", item.getItemDeliverySourceId());
                    itemObj.put("SchoolStoreItemGroupID", item.getSchoolStoreItemGroupId());
                    itemsJson.put(itemObj);
                }
                // Store and fee account of the order itself come from the first line; placing an
                // order is only possible with at least one line.
                SchoolStoreItemsModelClass first = billItems.get(0);
                // The amount sent is amountToPay, which leaves out the delivery charges; those are
                // saved with the address details and added when paying.
                soapObject = SoapObjectProvider.SaveOrderSchoolStoreItems(context, ORDER_PREFIX, SALE_SOURCE_APP, saleTypeId,
                        Integer.parseInt(organizationId), Integer.parseInt(userId), Integer.parseInt(branchId),
                        Integer.parseInt(studentEnrollmentId), classId, Integer.parseInt(academicYearId), saleAcademicYearId,
                        itemsJson.toString(), amountToPay, "", "0", first.getSchoolStoreId(), first.getFeeAccountId(), 0,
                        addressId, isCashDelivery ? 1 : 0);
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
                    if (soapObject.getProperty("Save_SchoolStore_Order_NewResult") != null) {
                        String response = soapObject.getProperty("Save_SchoolStore_Order_NewResult").toString();
                        if (response.equals("0")) {
                            Toast.makeText(context, "Unable to place the order, please try again!!", Toast.LENGTH_LONG).show();
                        } else {
                            JSONArray payments = new JSONArray(response);
                            // The whole reply goes on, because the address step uses the first row
                            // and payment uses every row.
                            new SaveSchoolStoreOrderAddressDetails(payments, isCashDelivery).execute();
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
     * Saves the delivery address, source and charges against the sale's first payment (the one
     * that also carries the delivery charges), then moves on to payment.
     */
    public class SaveSchoolStoreOrderAddressDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        JSONArray payments;
        boolean isCashDelivery;

        SaveSchoolStoreOrderAddressDetails(JSONArray payments, boolean isCashDelivery) {
            this.payments = payments;
            this.isCashDelivery = isCashDelivery;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Sale and payment ids come from the first row, the same row that carries the
                // delivery charges in proceedToPay.
                JSONObject first = payments.getJSONObject(0);
                soapObject = SoapObjectProvider.SaveSchoolStoreOrderAddressDetails(context, Integer.parseInt(studentEnrollmentId),
                        first.getInt("SchoolStoreSaleID"), addressId, first.getInt("SchoolStorePaymentID"),
                        deliverySourceId, deliveryCharges);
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
                    if (soapObject.getProperty("SAVE_SchoolStoreOrderAddressDetailsResult") != null) {
                        // Cash on delivery ends here with the order list; otherwise the payment
                        // gateways are opened with the sale's payment rows.
                        if (isCashDelivery) {
                            Toast.makeText(context, "Order placed successfully", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(activity, MySchoolStoreOrdersActivity.class));
                        } else {
                            proceedToPay(payments);
                        }
                        // The bill closes on both paths, so going back does not return to an order
                        // that has already been placed.
                        finish();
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
     * One payment row per fee account of the sale, as for a pending order; the delivery charges
     * ride on the first row.
     */
    private void proceedToPay(JSONArray payments) throws Exception {
        JSONArray feeRows = new JSONArray();
        String transactionId = "";
        double payingAmount = 0;
        // Example: rows of 500 and 300 with delivery charges 60 give paid amounts 560 and 300 and
        // a paying amount of 860.
        for (int i = 0; i < payments.length(); i++) {
            JSONObject payment = payments.getJSONObject(i);
            double amount = payment.getDouble("TotalSaleAmount");
            if (i == 0) {
                amount = amount + deliveryCharges;
                // The first row's transaction id is the only one sent to the payment screen.
                transactionId = payment.getString("MCBTransactionID");
            }
            payingAmount = payingAmount + amount;

            JSONObject row = new JSONObject();
            row.put("FeeAccountID", payment.getInt("FeeAccountID"));
            row.put("PaidAmount", amount);
            row.put("FineAmount", 0);
            row.put("PaymentTypeID", 12);
            // The sale id and payment id travel in the fee-type and installment fields of the fee
            // row.
            row.put("AssignFeeTypeID", payment.getInt("SchoolStoreSaleID"));
            row.put("FeeInstallmentID", payment.getInt("SchoolStorePaymentID"));
            row.put("Quantity", 0);
            row.put("IsGroupWise", 0);
            row.put("StudentMiscFeeDetailsID", 0);
            feeRows.put(row);
        }

        // Every extra is sent as a string, the academic year of the sale included.
        Intent intent = new Intent(activity, SelectPaymentGateWayActivity.class);
        intent.putExtra("AcademicYearId", String.valueOf(saleAcademicYearId));
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("jsonarray", feeRows.toString());
        intent.putExtra("array", "[]");
        intent.putExtra("payingAmount", String.valueOf(payingAmount));
        startActivity(intent);
    }
}
