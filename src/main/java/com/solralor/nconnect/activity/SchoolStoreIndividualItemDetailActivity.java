/*
 * Shows one school store item, lets the user pick colour, size and quantity, and keeps that choice
 * in step with a cart held on a remote SOAP service. onCreate reads the student and class ids from
 * shared preferences and wires the views into the item model passed in the intent. Every onResume
 * fetches the cart in the background, restores any saved selection for this item into the model,
 * then redraws through setData, onColourSelected, onSizeSelected, checkItemSelectedOrNot and
 * calculatePrices. Add-to-cart and the plus and minus buttons save the new quantity, and each save
 * fetches the cart again so the count and the displayed state follow the server.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.SchoolStoreBeltSizesModel;
import com.solralor.nconnect.model.SchoolStoreIndividualItemColoursModelClass;
import com.solralor.nconnect.model.SchoolStoreIndividualItemSizesModelClass;
import com.solralor.nconnect.model.SchoolStoreIndividualItemsModelClass;
import com.solralor.nconnect.model.SchoolStorePantSizesModel;
import com.solralor.nconnect.model.SchoolStorePinosSizesModel;
import com.solralor.nconnect.model.SchoolStoreShirtSizesModel;
import com.solralor.nconnect.model.SchoolStoreShoeSizeTypeModel;
import com.solralor.nconnect.model.SchoolStoreSizeChartModel;
import com.solralor.nconnect.model.SchoolStoreSkirtSizesModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SchoolStoreIndividualItemDetailActivity extends AppCompatActivity {

    /**
     * Set to this instance in onCreate and used as the owner for dialogs, the progress spinner and
     * alert dialogs.
     */
    public static Activity activity;
    private SharedPreferences mSharedPref;
    private String studentEnrollmentId = "0", organizationId = "0", academicYearId = "0", classId = "0";
    private String studentGUID = "";
    private Context context;
    /**
     * dialog is one list dialog shared by the size and colour pickers; sizeChartDialog is filled
     * by the size chart task.
     */
    private Dialog dialog = null, sizeChartDialog = null;
    private TextView mSizeChart, mCatName, mItemName, mPrice, mMRP, mTotal, mGST, mCartCount;
    private TextView mQuantity, mSize, mColour, mAddToCart, mHeader, mProceed, mBrandName, mItemDesc;
    private RelativeLayout mSizeRL, mColourRL, mQuantityRL;
    private ImageView mClose, mMinus, mPlus, mImage;
    private LinearLayout mSizeChartTL;
    private TextView mNoData;
    private SchoolStoreIndividualItemsModelClass model;
    private CardView mDetailsCV;
    private Typeface fontFace;
    private TransparentProgressDialog mProgressbar;
    /**
     * selectedPos is the row picked in the shared list dialog, with -1 meaning nothing picked;
     * cartCount is the number of entries in the last fetched cart and gates the proceed button.
     */
    private int selectedPos, cartCount;
    /**
     * Raw JSON array text of the last fetched cart. It starts as an empty array so
     * checkItemSelectedOrNot can parse it before the first fetch returns.
     */
    private String cartItems = "[]";
    /**
     * Shared by both OK buttons to drop taps that come within one second of the previous accepted
     * tap.
     */
    private long mLastClickTime = 0;
    private int prevSelectedItemId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_individual_item_details);

        // The application context is used for system services, toasts, Glide and list adapters;
        // dialogs use the activity instead.
        context = getApplicationContext();
        activity = this;
        getSupportActionBar().setTitle("Item Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        fontFace = Utility.getFontStyle(SchoolStoreIndividualItemDetailActivity.this);


        mSharedPref = Utility.getSharedPrefs(context);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // The ids stay as strings and keep "0" when their key is missing; later code runs
        // Integer.parseInt on them, so they must hold integers.
        String sid = studentEnrollmentId;
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", sid);
        String aid = academicYearId;
        academicYearId = mSharedPref.getString("AcademicyearIdKey", aid);
        organizationId = mSharedPref.getString("orgnizationIdKey", "0");
        String cid = classId;
        classId = mSharedPref.getString("ClassidKey", cid);
        studentGUID = mSharedPref.getString("StudentGUID", "");
        // Called last so that the ids are already loaded before any listener or background task
        // can read them.
        initializations();
    }

    /**
     * Builds the size chart dialog once and keeps references to its container and empty-state
     * views, which GetSchoolStoreCartItems' sibling task fills later.
     */
    private void createSizeChartDialog() {
        sizeChartDialog = new Dialog(activity);
        sizeChartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sizeChartDialog.setContentView(R.layout.dialog_size_chart);
        sizeChartDialog.setCancelable(true);

        mClose = (ImageView) sizeChartDialog.findViewById(R.id.img_close);
        mSizeChartTL = (LinearLayout) sizeChartDialog.findViewById(R.id.ll_size_chart);
        mNoData = (TextView) sizeChartDialog.findViewById(R.id.txv_no_data);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sizeChartDialog != null && sizeChartDialog.isShowing()) {
                    sizeChartDialog.dismiss();
                }
            }
        });
    }


    /**
     * Creates both dialogs, finds and styles every view, attaches the click handlers, and finally
     * hands the views to the model. The details card stays hidden until setData runs after the
     * first cart fetch.
     */
    private void initializations() {

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list);
        dialog.setCancelable(true);
        mHeader = (TextView) dialog.findViewById(R.id.txv_header);
        mHeader.setTypeface(fontFace);

        // Must run before any click on the size chart link, because the chart task writes into the
        // views this creates.
        createSizeChartDialog();

        mDetailsCV = (CardView) findViewById(R.id.cv);
        mDetailsCV.setVisibility(View.GONE);

        mProceed = (TextView) findViewById(R.id.txv_proceed);
        mCartCount = (TextView) findViewById(R.id.txv_cartcount);

        // Opens the bill summary only when the last fetched cart holds at least one entry; the
        // item itself is not passed, since the summary is opened with fixed sale-type and level
        // values of 0.
        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartCount > 0) {
                    Intent intent = new Intent(context, SchoolStoreBillSummaryActivity.class);
                    intent.putExtra("IsKit", false);
                    intent.putExtra("AcademicYearId", Integer.parseInt(academicYearId));
                    intent.putExtra("ClassId", Integer.parseInt(classId));
                    intent.putExtra("SaleTypeId", 0);
                    intent.putExtra("AssignedLevel", 0);
                    startActivity(intent);
                } else {
                    Utility.showInfoDialog(activity, "Please select items");
                }
            }
        });

        // The item model arrives serialized in the intent and is the single place the current
        // selection lives; every handler below reads and writes it.
        model = (SchoolStoreIndividualItemsModelClass) getIntent().getSerializableExtra("ItemsModel");

        mCatName = (TextView) findViewById(R.id.txv_sub_cat_name);
        mItemName = (TextView) findViewById(R.id.txv_item_name);
        mPrice = (TextView) findViewById(R.id.txv_item_price);
        mMRP = (TextView) findViewById(R.id.txv_mrp);
        mTotal = (TextView) findViewById(R.id.txv_total);
        mGST = (TextView) findViewById(R.id.txv_gst);
        mQuantity = (TextView) findViewById(R.id.txv_quantity);
        mSize = (TextView) findViewById(R.id.txv_size);
        mColour = (TextView) findViewById(R.id.txv_colour);
        mSizeChart = (TextView) findViewById(R.id.txv_size_chart);
        mAddToCart = (TextView) findViewById(R.id.txv_add_to_cart);

        mBrandName = (TextView) findViewById(R.id.txv_brand_name);
        mItemDesc = (TextView) findViewById(R.id.txv_item_desc);

        mImage = (ImageView) findViewById(R.id.img_item);

        mMinus = (ImageView) findViewById(R.id.img_minus);
        mPlus = (ImageView) findViewById(R.id.img_plus);

        mSizeRL = (RelativeLayout) findViewById(R.id.rl_size);
        mColourRL = (RelativeLayout) findViewById(R.id.rl_colour);
        mQuantityRL = (RelativeLayout) findViewById(R.id.rl_quantity);

        mCatName.setTypeface(fontFace);
        mItemName.setTypeface(fontFace, Typeface.BOLD);

        mBrandName.setTypeface(fontFace);
        mItemDesc.setTypeface(fontFace);

        mPrice.setTypeface(fontFace, Typeface.BOLD);
        mMRP.setTypeface(fontFace);
        mTotal.setTypeface(fontFace, Typeface.BOLD);
        mGST.setTypeface(fontFace);
        mQuantity.setTypeface(fontFace, Typeface.BOLD);
        mSizeChart.setTypeface(fontFace, Typeface.BOLD);
        mAddToCart.setTypeface(fontFace, Typeface.BOLD);
        mSize.setTypeface(fontFace, Typeface.BOLD);
        mColour.setTypeface(fontFace, Typeface.BOLD);

        // The MRP is drawn struck through, and calculatePrices shows it only when it is above the
        // selling price.
        mMRP.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Starting state for an item not yet in the cart: add-to-cart visible, quantity controls
        // and totals hidden, until checkItemSelectedOrNot decides otherwise.
        mAddToCart.setVisibility(View.VISIBLE);
        mQuantityRL.setVisibility(View.GONE);
        mTotal.setVisibility(View.GONE);
        mGST.setVisibility(View.GONE);

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageZoomInAndOutActivity.class);
                intent.putExtra("ImagePath", model.getSelectedSizeImagePath());
                startActivity(intent);
            }
        });

        // The chart request uses the item id of the currently selected size, so the chart follows
        // the user's colour and size choice.
        mSizeChart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String schoolStoreItemCategoryName = model.getSchoolStoreItemCategoryName();
                int schoolStoreId = model.getSchoolStoreId();
                int schoolStoreItemCategoryId = model.getSchoolStoreItemCategoryId();
                int schoolStoreSizeTypeId = model.getSchoolStoreSizeTypeId();
                int selectedItemId = model.getSelectedItemId();

                getSchoolStoreCategorySizeChart(schoolStoreId, schoolStoreItemCategoryId, schoolStoreItemCategoryName, schoolStoreSizeTypeId, selectedItemId);
            }
        });

        // Adding starts from the assigned quantity and saves it at once; the save then refetches
        // the cart, which switches the view to the quantity controls.
        mAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int assignedItemQuantity = model.getAssignedItemQuantity();
                model.setSelectedItemQuantity(assignedItemQuantity);
                saveSchoolStoreCartItems(model.getSelectedItemId(), assignedItemQuantity);

            }
        });

        // Raises the quantity by one up to a ceiling of 19; at 19 the tap does nothing and no save
        // is sent.
        mPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int quantity = model.getSelectedItemQuantity();
                if (quantity < 19) {
                    quantity = quantity + 1;
                    model.setSelectedItemQuantity(quantity);
                    calculatePrices(model);
                    saveSchoolStoreCartItems(model.getSelectedItemId(), quantity);
                }
            }
        });

        // Lowers the quantity by one and saves the new value, which can be zero.
        mMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int quantity = model.getSelectedItemQuantity();
                quantity = quantity - 1;

                // At zero the shown quantity falls back to the assigned quantity, while the save
                // below still sends the decremented value, for example 1 becomes 0 on the server.
                if (quantity == 0) {
                    model.setSelectedItemQuantity(model.getAssignedItemQuantity());

                } else {
                    model.setSelectedItemQuantity(quantity);
                }

                calculatePrices(model);
                saveSchoolStoreCartItems(model.getSelectedItemId(), quantity);
            }
        });

        mSizeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSizeListToDialog(model);
            }
        });

        mColourRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addColourListToDialog(model);
            }
        });

        // The model keeps references to these views so that the selection and pricing methods
        // update the screen through the model's getters; this must be done before onResume
        // triggers setData.
        model.setmAddToCart(mAddToCart);
        model.setmQuantityRL(mQuantityRL);
        model.setmGST(mGST);
        model.setmPrice(mPrice);
        model.setmMRP(mMRP);
        model.setmQuantity(mQuantity);
        model.setmTotal(mTotal);
        model.setmSize(mSize);
        model.setmColour(mColour);
        model.setmSizeRL(mSizeRL);
        model.setmColourRL(mColourRL);
        model.setmImage(mImage);
        model.setmBrandName(mBrandName);
    }

    /**
     * Refetching on every resume brings back changes made on other screens, such as the bill
     * summary.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSchoolStoreCartItems();
    }

    /**
     * Shows the details card, titles it with the category name, and picks the colour to display,
     * which in turn picks the size and recalculates the price.
     */
    private void setData() {

        mDetailsCV.setVisibility(View.VISIBLE);

        // The size chart link is offered only for items with a positive size type id, matching the
        // ids 1 to 6 the chart task handles.
        if (model.getSchoolStoreSizeTypeId() > 0) {
            mSizeChart.setVisibility(View.VISIBLE);
        } else {
            mSizeChart.setVisibility(View.GONE);
        }

        getSupportActionBar().setTitle(model.getSchoolStoreItemCategoryName());
        mCatName.setText(model.getSchoolStoreItemCategoryName());
        mCatName.setVisibility(View.GONE);
        mItemName.setText(model.getItemName());

        // Restores the saved colour when it still exists in the list, matched case-insensitively;
        // otherwise the first colour is used. With no colours at all, nothing is selected and only
        // the price is recalculated.
        String selectedColour = model.getSelectedColour();
        ArrayList<SchoolStoreIndividualItemColoursModelClass> coloursList = model.getSchoolStoreItemColours();
        if (coloursList.size() > 0) {
            model.getmColourRL().setVisibility(View.VISIBLE);
        } else {
            model.getmColourRL().setVisibility(View.GONE);
        }
        if (selectedColour != null && selectedColour.trim().length() > 0) {
            boolean colourFound = false;
            for (SchoolStoreIndividualItemColoursModelClass ssiicmc : coloursList) {
                if (selectedColour.equalsIgnoreCase(ssiicmc.getColour())) {
                    onColourSelected(coloursList.size(), ssiicmc);
                    colourFound = true;
                    break;
                }
            }
            if (!colourFound && coloursList.size() > 0) {
                SchoolStoreIndividualItemColoursModelClass ssiicmc = coloursList.get(0);
                onColourSelected(coloursList.size(), ssiicmc);

            }
        } else if (coloursList.size() > 0) {
            SchoolStoreIndividualItemColoursModelClass ssiicmc = coloursList.get(0);
            onColourSelected(coloursList.size(), ssiicmc);
        }

        calculatePrices(model);
    }

    /**
     * Stores the chosen colour, then applies the same restore-or-first rule to that colour's
     * sizes. colCount is the number of colours, used to hide the colour row when there is nothing
     * to choose.
     */
    private void onColourSelected(int colCount, SchoolStoreIndividualItemColoursModelClass ssiicmc) {
        model.setSelectedColour(ssiicmc.getColour());
        model.getmColour().setText(model.getSelectedColour());

        // The size row is visible only when this colour offers sizes.
        ArrayList<SchoolStoreIndividualItemSizesModelClass> sizes = ssiicmc.getSchoolStoreItemSizes();
        if (sizes.size() > 0) {
            model.getmSizeRL().setVisibility(View.VISIBLE);
        } else {
            model.getmSizeRL().setVisibility(View.GONE);
        }

        // Keeps the saved size when the chosen colour also has it, for example switching colour
        // keeps size M if the new colour lists M; otherwise the first size of the new colour is
        // used.
        String selectedSize = model.getSelectedSize();
        if (selectedSize != null && selectedSize.trim().length() > 0) {
            boolean is_notexist = false;
            for (SchoolStoreIndividualItemSizesModelClass ssiismc : sizes) {
                if (selectedSize.equalsIgnoreCase(ssiismc.getSize())) {
                    onSizeSelected(sizes.size(), ssiismc);
                    is_notexist = true;
                    break;
                }
            }
            if (!is_notexist && sizes.size() > 0) {
                SchoolStoreIndividualItemSizesModelClass ssiismc = sizes.get(0);
                onSizeSelected(sizes.size(), ssiismc);
            }
        } else if (sizes.size() > 0) {
            SchoolStoreIndividualItemSizesModelClass ssiismc = sizes.get(0);
            onSizeSelected(sizes.size(), ssiismc);
        }

        // The colour row is hidden only when there is exactly one colour and its name is blank,
        // for example a single unnamed colour entry.
        String innerSelectedColour = model.getSelectedColour();
        if (colCount == 1 && (innerSelectedColour == null || innerSelectedColour.trim().length() == 0)) {
            model.getmColourRL().setVisibility(View.GONE);
        } else {
            model.getmColourRL().setVisibility(View.VISIBLE);

        }
    }

    /**
     * Copies the chosen size's item id, price, MRP, tax value, tax type and image path into the
     * model, so each size acts as its own purchasable item; then refreshes brand, image and
     * description.
     */
    private void onSizeSelected(int sizeCount, SchoolStoreIndividualItemSizesModelClass ssiismc) {
        model.setSelectedSize(ssiismc.getSize());
        model.setSelectedItemId(ssiismc.getSchoolStoreItemId());
        model.setSelectedSizePrice(ssiismc.getItemPrice());
        model.setSelectedSizeMrp(ssiismc.getMrp());
        model.setSelectedSizeTaxValue(ssiismc.getTaxValue());
        model.setSelectedSizeTaxType(ssiismc.getTaxType());
        model.setSelectedSizeImagePath(ssiismc.getImagePath());
        model.getmSize().setText(model.getSelectedSize());

        // Brand, image and description are shown only when non-empty and not the literal text
        // "null", which the model can carry in place of a missing value.
        String brandName = ssiismc.getBrandName();
        if (brandName != null && brandName.length() > 0 && !brandName.equalsIgnoreCase("null")) {
            model.getmBrandName().setText(brandName);
            model.getmBrandName().setVisibility(View.VISIBLE);
        } else {
            model.getmBrandName().setVisibility(View.GONE);
        }

        String imagePath = ssiismc.getImagePath();
        if (imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")) {
            Glide.with(context).load(imagePath).into(model.getmImage());
        } else {
            model.getmImage().setImageResource(R.drawable.noimage);
        }

        String itemDesc = ssiismc.getItemDescription();
        if (itemDesc != null && itemDesc.length() > 0 && !itemDesc.equalsIgnoreCase("null")) {
            mItemDesc.setText(itemDesc);
            mItemDesc.setVisibility(View.VISIBLE);
        } else {
            mItemDesc.setVisibility(View.GONE);
        }

        // As for colours, the size row is hidden only when there is one size with a blank name.
        String selectedSize = model.getSelectedSize();
        if (sizeCount == 1 && (selectedSize == null || selectedSize.trim().length() == 0)) {
            model.getmSizeRL().setVisibility(View.GONE);
        } else {
            model.getmSizeRL().setVisibility(View.VISIBLE);

        }

        // Rechecks the cart for the new colour and size, since a different size can already be in
        // the cart with its own quantity.
        checkItemSelectedOrNot();
    }

    /**
     * Looks for a cart entry whose item name, size and colour all match the current selection,
     * ignoring case. A match copies its quantity into the model and shows the quantity controls
     * and total; no match shows add-to-cart. A parse failure is only logged and leaves the view as
     * it was.
     */
    private void checkItemSelectedOrNot() {
        try {
            JSONArray jsonArray = new JSONArray(cartItems);

            boolean isItemExist = false;
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String itemName = jsonObject.getString("ItemName");
                String size = jsonObject.getString("Size");
                String colour = jsonObject.getString("Colour");

                // Matching is by name, size and colour rather than item id, so the same item in a
                // different size or colour counts as not in the cart.
                if (model.getItemName().equalsIgnoreCase(itemName) && model.getSelectedSize().equalsIgnoreCase(size)
                        && model.getSelectedColour().equalsIgnoreCase(colour)) {

                    isItemExist = true;
                    model.setSelectedItemQuantity(jsonObject.getInt("Quantity"));
                    break;
                }
            }

            if (isItemExist) {
                model.getmAddToCart().setVisibility(View.GONE);
                model.getmQuantityRL().setVisibility(View.VISIBLE);
                model.getmTotal().setVisibility(View.VISIBLE);
            } else {
                model.getmAddToCart().setVisibility(View.VISIBLE);
                model.getmQuantityRL().setVisibility(View.GONE);
                model.getmTotal().setVisibility(View.GONE);

            }

            // Runs in both branches so the quantity and totals reflect either the cart quantity or
            // the assigned quantity.
            calculatePrices(model);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the shared list dialog with the sizes of the currently selected colour and preselects
     * the current size. The chosen size is applied only when OK is pressed, not on row tap.
     */
    private void addSizeListToDialog(final SchoolStoreIndividualItemsModelClass model) {

        mHeader.setText("Select Size:");
        selectedPos = -1;

        String selectedColour = model.getSelectedColour();
        ArrayList<SchoolStoreIndividualItemColoursModelClass> coloursList = model.getSchoolStoreItemColours();
        // Falls back to the first colour when no colour is selected or the selected one is not in
        // the list.
        int pos = 0;
        if (selectedColour != null && selectedColour.trim().length() > 0) {
            for (int i = 0; i < coloursList.size(); i++) {
                if (selectedColour.equalsIgnoreCase(coloursList.get(i).getColour())) {
                    pos = i;
                    break;
                }
            }
        }

        if (coloursList.size() == 0) {
            Toast.makeText(context, "Size not available", Toast.LENGTH_LONG).show();
            return;
        }
        final SchoolStoreIndividualItemColoursModelClass ssiicmc = coloursList.get(pos);

        final ArrayList<SchoolStoreIndividualItemSizesModelClass> sizeList = ssiicmc.getSchoolStoreItemSizes();

        // Handlers and adapter are replaced only while the dialog is closed, because the same
        // dialog also serves the colour picker and a second open must not swap its contents.
        if (!dialog.isShowing()) {

            TextView ok = (TextView) dialog.findViewById(R.id.txv_ok);

            // The OK handler captures this call's sizeList, so it applies whichever row
            // selectedPos holds against the list that was shown.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a tap arriving within 1000 ms of the last accepted OK tap, so one
                    // double tap cannot apply the choice twice.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    if (selectedPos > -1) {
                        SchoolStoreIndividualItemSizesModelClass ssiismc = sizeList.get(selectedPos);
                        onSizeSelected(sizeList.size(), ssiismc);
                    }

                    calculatePrices(model);
                    dialog.dismiss();
                }
            });

            ListView lstv = (ListView) dialog.findViewById(R.id.lstv_items);

            lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPos = position;

                }
            });

            // Rows are drawn from each size model's toString through the plain ArrayAdapter.
            lstv.setAdapter(new ArrayAdapter(context, R.layout.custom, sizeList));
            int pos2 = 0;
            // Preselects and checks the row matching the current size; with no current size
            // nothing is checked and selectedPos stays -1, so OK only recalculates the price.
            if (model.getSelectedSize() != null && model.getSelectedSize().length() > 0) {
                for (int i = 0; i < sizeList.size(); i++) {
                    if (model.getSelectedSize().equalsIgnoreCase(sizeList.get(i).getSize())) {
                        pos2 = i;
                        selectedPos = pos2;
                        prevSelectedItemId = sizeList.get(i).getSchoolStoreItemId();
                        break;
                    }
                }
                lstv.setItemChecked(pos2, true);
            }

            // The dialog opens only when the colour has sizes; otherwise a toast explains why
            // nothing happens.
            if (sizeList.size() > 0) {
                dialog.show();
            } else {
                Toast.makeText(context, "Size not available", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Same flow as the size picker but over the item's colours; choosing one runs
     * onColourSelected, which also reselects a size for that colour.
     */
    private void addColourListToDialog(final SchoolStoreIndividualItemsModelClass model) {

        mHeader.setText("Select Colour:");

        selectedPos = -1;
        final ArrayList<SchoolStoreIndividualItemColoursModelClass> coloursList = model.getSchoolStoreItemColours();
        // Skipped while the dialog is already open, for the same reason as in the size picker.
        if (!dialog.isShowing()) {

            TextView ok = (TextView) dialog.findViewById(R.id.txv_ok);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    if (selectedPos > -1) {
                        SchoolStoreIndividualItemColoursModelClass ssiicmc = coloursList.get(selectedPos);
                        onColourSelected(coloursList.size(), ssiicmc);
                    }
                    calculatePrices(model);
                    dialog.dismiss();
                }
            });

            ListView lstv = (ListView) dialog.findViewById(R.id.lstv_items);

            lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPos = position;
                }
            });

            // Rows are drawn from each colour model's toString; the current colour, if any, is
            // checked and becomes the default selectedPos.
            lstv.setAdapter(new ArrayAdapter(context, R.layout.custom, coloursList));

            int pos2 = 0;
            if (model.getSelectedColour() != null && model.getSelectedColour().length() > 0) {
                for (int i = 0; i < coloursList.size(); i++) {
                    if (model.getSelectedColour().equalsIgnoreCase(coloursList.get(i).getColour())) {
                        pos2 = i;
                        selectedPos = pos2;
                        break;
                    }
                }
                lstv.setItemChecked(pos2, true);
            }

            if (coloursList.size() > 0) {
                dialog.show();
            } else {
                Toast.makeText(context, "Colours not available", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Starts the size chart request only when an active network is both available and connected;
     * otherwise a short toast is shown and nothing is fetched.
     */
    private void getSchoolStoreCategorySizeChart(int schoolStoreId, int schoolStoreItemCategoryId, String schoolStoreItemCategoryName, int schoolStoreSizeTypeId, int selectedItemId) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCategorySizeChart(schoolStoreId, schoolStoreItemCategoryId, schoolStoreItemCategoryName, schoolStoreSizeTypeId, selectedItemId).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the size chart for the selected item on a background thread and renders it into the
     * size chart dialog. sizeTypeId decides which chart table is read from the response and which
     * Utility renderer draws it.
     */
    public class GetSchoolStoreCategorySizeChart extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        int sizeTypeId = 0;
        int schoolStoreId = 0, selectedItemId;
        String itemCategoryName;
        int itemCategoryId;

        public GetSchoolStoreCategorySizeChart(int schoolStoreId, int schoolStoreItemCategoryId, String schoolStoreItemCategoryName, int schoolStoreSizeTypeId, int selectedItemId) {
            this.schoolStoreId = schoolStoreId;
            this.itemCategoryId = schoolStoreItemCategoryId;
            this.itemCategoryName = schoolStoreItemCategoryName;
            this.sizeTypeId = schoolStoreSizeTypeId;
            this.selectedItemId = selectedItemId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {


                // Any failure here is only logged; soapObject then stays null and onPostExecute
                // shows the generic alert.
                soapObject = SoapObjectProvider.GetSchoolStoreCategorySizeChart(context, Integer.parseInt(organizationId), Integer.parseInt(academicYearId), schoolStoreId, itemCategoryId, selectedItemId);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String results) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // A null reply means the call failed; a reply without the result property is
                // ignored with no message.
                if (soapObject != null) {

                    if (soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult") != null) {

                        String SizeChart = soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult").toString();

                        Gson gson = new Gson();

                        SchoolStoreSizeChartModel sizeChartModel = gson.fromJson(SizeChart, new TypeToken<SchoolStoreSizeChartModel>() {
                        }
                                .getType());

                        // The container is cleared and both views hidden before drawing, so a
                        // chart from an earlier request never lingers; the renderer decides what
                        // becomes visible.
                        mSizeChartTL.setVisibility(View.GONE);
                        mNoData.setVisibility(View.GONE);
                        mSizeChartTL.removeAllViews();


                        // Size type ids outside 1 to 6 match no branch and leave the chart empty
                        // and hidden.
                        if (sizeTypeId == 1) {//Shirt Size
                            ArrayList<SchoolStoreShirtSizesModel> shirtSizes = sizeChartModel.getShirtSizeChart();
                            Utility.showShirtSizeChart(context, shirtSizes, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (sizeTypeId == 2) {//Skirt Size
                            ArrayList<SchoolStoreSkirtSizesModel> skirtSizes = sizeChartModel.getSkirtSizeChart();
                            Utility.showSkirtSizeChart(context, skirtSizes, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (sizeTypeId == 3) {//Pant Size
                            ArrayList<SchoolStorePantSizesModel> pantSizes = sizeChartModel.getPantSizeChart();
                            Utility.showPantSizeChart(context, pantSizes, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (sizeTypeId == 4) {//Shoe Size
                            ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizes = sizeChartModel.getShoeSizeChart();
                            Utility.showShoeSizeChart(context, shoeSizes, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (sizeTypeId == 5) {//Pinos Size
                            ArrayList<SchoolStorePinosSizesModel> pinosSizes = sizeChartModel.getPinosSizeChart();
                            Utility.showPinosSizeChart(context, pinosSizes, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (sizeTypeId == 6) {//Belt Size
                            ArrayList<SchoolStoreBeltSizesModel> beltSizes = sizeChartModel.getBeltSizeChart();
                            Utility.showBeltSizeChart(context, beltSizes, mSizeChartTL, mNoData, sizeChartDialog);

                        }

                    }


                } else {
                    // Also reached when the call threw in the background, since soapObject is then
                    // null.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();

                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Works out the line total and GST for the current selection and writes quantity, price, MRP,
     * total and GST to the screen. The quantity is the user's chosen quantity when positive,
     * otherwise the assigned quantity.
     */
    private void calculatePrices(SchoolStoreIndividualItemsModelClass model) {
        double total = 0, gst = 0;
        // For example, assigned 2 and selected 0 gives quantity 2; selected 3 gives 3.
        int quantity = model.getAssignedItemQuantity();
        if (model.getSelectedItemQuantity() > 0) {
            quantity = model.getSelectedItemQuantity();
        }

        double price = model.getSelectedSizePrice();

        if (model.getSelectedSizePrice() > 0) {
            price = model.getSelectedSizePrice();
        }

        // Base amount before tax handling, for example 2 at Rs.500 gives 1000.
        total = quantity * price;

        // Tax type 0 leaves GST at zero and the total unchanged; type 1 extracts tax from the
        // total; any other value adds tax on top.
        if (model.getSelectedSizeTaxType() == 0) {// No tax

        } else if (model.getSelectedSizeTaxType() == 1) {// Tax already included in the price
            // Backs the tax out of an inclusive total: 1180 at 18 percent gives 1180 / 118 * 100 =
            // 1000, so GST is 180 and the shown total stays 1180.
            double divisionVal = 0;
            if (model.getSelectedSizeTaxValue() > 0) {
                divisionVal = (total / (100 + model.getSelectedSizeTaxValue())) * 100;
            } else {
                divisionVal = total;
            }
            gst = total - divisionVal;
        } else {
            // Adds tax on top: 1000 at 18 percent gives GST 180, and the shown total becomes 1180.
            double taxVal = 00;
            if (model.getSelectedSizeTaxValue() > 0) {
                taxVal = (total * model.getSelectedSizeTaxValue()) / 100;
            }
            gst = taxVal;
            total += taxVal;
        }

        // The model stores the pre-tax amount as its total, while the screen shows the total after
        // tax handling.
        model.setTotal(quantity * price);
        model.setGst(gst);

        model.getmQuantity().setText(String.valueOf(quantity));
        // The pattern drops trailing zeros, so 1180.0 shows as Rs.1180 and 12.5 as Rs.12.5, with
        // at most two decimals.
        model.getmPrice().setText("Rs." + new DecimalFormat("##.##").format(price));
        model.getmMRP().setText("Rs." + new DecimalFormat("##.##").format(model.getSelectedSizeMrp()));
        model.getmTotal().setText("Rs." + new DecimalFormat("##.##").format(total));
        model.getmGST().setText("GST: Rs." + new DecimalFormat("##.##").format(gst));

        // The struck-through MRP appears only when it is strictly above the selling price, so an
        // MRP equal to the price stays hidden.
        if (model.getSelectedSizeMrp() > price) {
            model.getmMRP().setVisibility(View.VISIBLE);
        } else {
            model.getmMRP().setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts the cart fetch only when an active network is available and connected; otherwise a
     * toast is shown and the details card stays hidden.
     */
    private void getSchoolStoreCartItems() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCartItems().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the student's cart, updates the cart count, restores this item's saved selection into
     * the model, and then draws the whole screen. This is the only path that calls setData.
     */
    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {

        SoapObject soapObject;


        public GetSchoolStoreCartItems() {
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(context, studentGUID, Integer.parseInt(studentEnrollmentId));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String results) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // A null reply shows the alert; a reply without the result property leaves the
                // screen unchanged.
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_SchoolStore_CartItemsResult") != null) {

                        String result = soapObject.getProperty("Get_SchoolStore_CartItemsResult").toString();
                        // Kept as text so checkItemSelectedOrNot can scan it later, for example
                        // after the user changes size.
                        cartItems = result;

                        JSONArray jsonArray = new JSONArray(result);

                        cartCount = jsonArray.length();

                        mCartCount.setText(String.valueOf(cartCount));

                        // An empty array still passes this check and simply finds no entries.
                        if (cartItems != null && cartItems.length() > 1) {

                            JSONArray jsonArray2 = new JSONArray(cartItems);

                            boolean selectedInCart = false;
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                if (jsonArray2.getJSONObject(j).optInt("ItemId", -1) == model.getSelectedItemId()) {
                                    selectedInCart = true;
                                    break;
                                }
                            }

                            for (int i = 0; i < jsonArray2.length(); i++) {

                                JSONObject jsonObject = jsonArray2.getJSONObject(i);

                                String itemName = jsonObject.getString("ItemName");
                                int catId = jsonObject.getInt("SchoolStoreItemCategoryID");

                                // The cart entry for the currently selected item id, or else the
                                // first cart entry with the same item name, ignoring case, and
                                // the same category id supplies colour, size, quantity, item id,
                                // price, MRP, tax and image, so the screen reopens on what is
                                // already in the cart.
                                if (itemName.equalsIgnoreCase(model.getItemName()) && catId==(model.getSchoolStoreItemCategoryId())
                                        && (!selectedInCart || jsonObject.optInt("ItemId", -1) == model.getSelectedItemId())) {
                                    model.setSelectedItemQuantity(jsonObject.getInt("Quantity"));
                                    model.setSelectedSize(jsonObject.getString("Size"));
                                    model.setSelectedColour(jsonObject.getString("Colour"));

                                    model.setSelectedItemId(jsonObject.getInt("ItemId"));
                                    model.setSelectedSizePrice(jsonObject.getDouble("Price"));
                                    model.setSelectedSizeMrp(jsonObject.getDouble("MRP"));
                                    model.setSelectedSizeTaxValue(jsonObject.getDouble("TaxValue"));
                                    model.setSelectedSizeTaxType(jsonObject.getInt("TaxType"));
                                    model.setSelectedSizeImagePath(jsonObject.getString("ImagePath"));

                                    break;
                                }
                            }

                        }
                        // setData calls back into checkItemSelectedOrNot through onSizeSelected
                        // once the colour and size are applied, so the cart check runs again
                        // against the restored selection.
                        checkItemSelectedOrNot();
                        setData();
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
     * Sends the item id of the selected size with the new quantity, only when an active network is
     * available and connected.
     */
    private void saveSchoolStoreCartItems(int selectedItemId, int quantity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolStoreCartItems(selectedItemId, quantity).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Saves one item id and quantity to the cart on a background thread, then refetches the cart
     * so the count, quantity controls and prices all come from the server.
     */
    public class SaveSchoolStoreCartItems extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        int schoolStoreItemId, selectedQuantity;

        public SaveSchoolStoreCartItems(int selectedItemId, int quantity) {
            schoolStoreItemId = selectedItemId;
            selectedQuantity = quantity;
        }

        @Override
        protected void onPreExecute() {
            // The spinner is shown only if not already visible, since rapid plus or minus taps can
            // start several saves at once.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                soapObject = SoapObjectProvider.SaveSchoolStoreCartItems(context, schoolStoreItemId, selectedQuantity, Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String results) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {

                    if (soapObject.getProperty("Save_SchoolStore_CartItemsResult") != null) {

                        String Result = soapObject.getProperty("Save_SchoolStore_CartItemsResult").toString();


                        // The save result text is not inspected; the refetch is what brings the
                        // screen in line with the stored cart.
                        getSchoolStoreCartItems();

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

}
