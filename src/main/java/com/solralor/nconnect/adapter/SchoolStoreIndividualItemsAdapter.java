/*
 * Shows school store items as list or grid rows where the user picks a colour, a size and a
 * quantity and adds items to a cart kept on the server. getView binds a row and stores that row's
 * views on its item model. It then picks a colour through onColourSelected, which picks a size
 * through onSizeSelected. That step looks up the item in the cached cart JSON and recomputes
 * prices. Cart changes go out through SaveSchoolStoreCartItems, whose result starts
 * GetSchoolStoreCartItems. That task replaces the cached cart string, updates the activity's cart
 * badge and rebinds the rows. One picker dialog serves both the size and colour choices, with
 * selectedPos carrying the pick from its list to its OK button.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SchoolStoreIndividualItemCatsActivity;
import com.solralor.nconnect.activity.SchoolStoreIndividualItemDetailActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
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

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * getItem and getItemId return fixed values. Click handlers reach their model through the position
 * stored as a view tag and the shared itemList.
 */
public class SchoolStoreIndividualItemsAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, Glide loads, toasts, system services and starting the detail
     * activity.
     */
    private Context mContext;
    /**
     * Owns the picker dialog, the size chart dialog, the progress spinner and the error alerts.
     */
    private Activity myActivity;
    private LayoutInflater inflater;
    /**
     * Held by reference from the constructor. Each model is changed in place: selected colour and
     * size, quantity, prices and references to its row's widgets.
     */
    private ArrayList<SchoolStoreIndividualItemsModelClass> itemList = new ArrayList<>();
    /**
     * True inflates the list row layout, false the grid row layout. Both must contain every view
     * id the holder looks up.
     */
    private boolean isList;
    private Typeface fontMuseo;
    /**
     * JSON array text of the cart. Each entry is read for ItemName, Size, Colour and Quantity. It
     * starts as the constructor argument and is replaced after every cart reload.
     */
    private String cartItems = "[]", studentGUID;
    /**
     * dialog is the shared size/colour picker. sizeChartDialog shows a chart table built into
     * mSizeChartTL.
     */
    private Dialog dialog = null, sizeChartDialog = null;
    private ImageView mClose;
    private LinearLayout mSizeChartTL;
    private TextView mNoData;
    private TextView mHeader;
    /**
     * selectedPos is the index tapped in the picker, or -1 when nothing is chosen. pos is the
     * position of the row most recently passed to getView.
     */
    private int selectedPos, prevSelectedItemId, organizationId, studentEnrollmentId, academicYearId, pos;
    private SharedPreferences sharedPreferences;
    /**
     * Elapsed-realtime stamp of the last accepted OK tap in the picker. OK taps within 1000 ms of
     * it are ignored.
     */
    private long mLastClickTime = 0;
    private ConnectivityManager conMgr;
    /**
     * Shared by all three network tasks, so one task's onPostExecute can dismiss a spinner another
     * task showed.
     */
    private TransparentProgressDialog mProgressbar;

    /**
     * Reads the student and organisation values once from shared preferences and builds both
     * dialogs up front, so the dialogs exist before any row is bound.
     */
    public SchoolStoreIndividualItemsAdapter(Context mContext, Activity myActivity, ArrayList<SchoolStoreIndividualItemsModelClass> itemList,
                                             boolean isList, int academicYearId, String cartItems) {
        this.mContext = mContext;
        this.myActivity = myActivity;
        this.itemList = itemList;
        this.isList = isList;
        this.academicYearId = academicYearId;
        this.cartItems = cartItems;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(mContext);
        sharedPreferences = Utility.getSharedPrefs(mContext);
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);
        studentGUID = sharedPreferences.getString("StudentGUID", "");
        // The ids are stored as strings. The "0" defaults give 0 when a key is absent, but a
        // stored non-numeric string makes Integer.parseInt throw NumberFormatException here.
        organizationId = Integer.parseInt(sharedPreferences.getString("orgnizationIdKey", "0"));
        studentEnrollmentId = Integer.parseInt(sharedPreferences.getString("studentEnrollmentIdKey", "0"));
        dialog = new Dialog(myActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The picker layout is set once. Each later use only retitles mHeader and swaps the list
        // adapter and the OK listener.
        dialog.setContentView(R.layout.dialog_list);
        dialog.setCancelable(true);
        mHeader = (TextView) dialog.findViewById(R.id.txv_header);
        mHeader.setTypeface(fontMuseo);
        // Built eagerly so the size chart task can fill mSizeChartTL and mNoData as soon as its
        // result arrives.
        createSizeChartDialog();
    }

    /**
     * Creates the size chart dialog and keeps references to its close button, table container and
     * no-data label for the chart task to fill.
     */
    private void createSizeChartDialog() {
        sizeChartDialog = new Dialog(myActivity);
        sizeChartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sizeChartDialog.setContentView(R.layout.dialog_size_chart);
        sizeChartDialog.setCancelable(true);
        mClose = (ImageView) sizeChartDialog.findViewById(R.id.img_close);
        mSizeChartTL = (LinearLayout) sizeChartDialog.findViewById(R.id.ll_size_chart);
        mNoData = (TextView) sizeChartDialog.findViewById(R.id.txv_no_data);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only when the dialog is showing, so a repeated tap does nothing.
                if (sizeChartDialog != null && sizeChartDialog.isShowing())
                    sizeChartDialog.dismiss();
            }
        });
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // One row per model. The list is read directly, so changes to it show after
        // notifyDataSetChanged.
        return itemList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stored in the field, and the rest of the method reads pos, not the parameter.
        this.pos = position;
        View view = null;
        ViewHolder holder = null;
        SchoolStoreIndividualItemsModelClass ssiimc;
        if (convertView == null) {
            holder = new ViewHolder();
            if (isList)
                view = inflater.inflate(R.layout.list_item_school_store_individual_items, null);
            else
                view = inflater.inflate(R.layout.grid_item_school_store_individual_items, null);
            holder.mBrandName = (TextView) view.findViewById(R.id.txv_brand_name);
            holder.mItemName = (TextView) view.findViewById(R.id.txv_item_name);
            holder.mPrice = (TextView) view.findViewById(R.id.txv_item_price);
            holder.mMRP = (TextView) view.findViewById(R.id.txv_mrp);
            holder.mTotal = (TextView) view.findViewById(R.id.txv_total);
            holder.mGST = (TextView) view.findViewById(R.id.txv_gst);
            holder.mQuantity = (TextView) view.findViewById(R.id.txv_quantity);
            holder.mColour = (TextView) view.findViewById(R.id.txv_colour);
            holder.mSize = (TextView) view.findViewById(R.id.txv_size);
            holder.mSizeChart = (TextView) view.findViewById(R.id.txv_size_chart);
            holder.mAddToCart = (TextView) view.findViewById(R.id.txv_add_to_cart);
            holder.mImage = (ImageView) view.findViewById(R.id.img_item);
            holder.mMinus = (ImageView) view.findViewById(R.id.img_minus);
            holder.mPlus = (ImageView) view.findViewById(R.id.img_plus);
            holder.mSizeRL = (RelativeLayout) view.findViewById(R.id.rl_size);
            holder.mColourRL = (RelativeLayout) view.findViewById(R.id.rl_colour);
            holder.mImageRL = (RelativeLayout) view.findViewById(R.id.rl_img_item);
            holder.mQuantityRL = (RelativeLayout) view.findViewById(R.id.rl_quantity);
            holder.mBrandName.setTypeface(fontMuseo);
            holder.mItemName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mPrice.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mMRP.setTypeface(fontMuseo);
            holder.mTotal.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mGST.setTypeface(fontMuseo);
            holder.mQuantity.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mSizeChart.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mAddToCart.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mSize.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mColour.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mMRP.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Start state: Add to cart shown, with the quantity controls, total and GST hidden
            // until the cart lookup in checkItemSelectedOrNot says the item is already in the
            // cart.
            holder.mAddToCart.setVisibility(View.VISIBLE);
            holder.mQuantityRL.setVisibility(View.GONE);
            holder.mTotal.setVisibility(View.GONE);
            holder.mGST.setVisibility(View.GONE);
            // Each clickable view carries its row position as tag
            holder.mSizeChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag was set to an Integer further down in this method, so it is always
                    // present before the view can be clicked.
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass ssiimc = itemList.get(position);
                    String schoolStoreItemCategoryName = ssiimc.getSchoolStoreItemCategoryName();
                    int schoolStoreId = ssiimc.getSchoolStoreId();
                    int schoolStoreItemCategoryId = ssiimc.getSchoolStoreItemCategoryId();
                    int schoolStoreSizeTypeId = ssiimc.getSchoolStoreSizeTypeId();
                    int selectedItemId = ssiimc.getSelectedItemId();
                    // Sends only the ids the chart request needs. The size type id later picks
                    // which chart table is drawn.
                    getSchoolStoreCategorySizeChart(schoolStoreId, schoolStoreItemCategoryId, schoolStoreItemCategoryName, schoolStoreSizeTypeId, selectedItemId);
                }
            });
            holder.mAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass ssiimc = itemList.get(position);
                    // The first add uses the assigned quantity. For example, an assigned quantity
                    // of 2 saves 2, and the later cart reload turns this row's Add button into the
                    // quantity controls.
                    int quantity = ssiimc.getAssignedItemQuantity();
                    ssiimc.setSelectedItemQuantity(quantity);
                    notifyDataSetChanged();
                    saveSchoolStoreCartItems(ssiimc, quantity);
                }
            });
            holder.mPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass ssiimc = itemList.get(position);
                    int quantity = ssiimc.getSelectedItemQuantity();
                    // Quantity is capped at 19. At 18 a tap saves 19; at 19 a tap only refreshes
                    // the rows and sends nothing.
                    if (quantity < 19) {
                        quantity = quantity + 1;
                        ssiimc.setSelectedItemQuantity(quantity);
                        calculatePrices(ssiimc);
                        saveSchoolStoreCartItems(ssiimc, quantity);
                    }
                    notifyDataSetChanged();
                }
            });
            holder.mMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass ssiimc = itemList.get(position);
                    // Example: a selected quantity of 1 gives 0. The shown quantity then goes back
                    // to the assigned quantity, while 0 is what gets sent to the cart save.
                    int quantity = ssiimc.getSelectedItemQuantity() - 1;
                    if (quantity == 0)
                        ssiimc.setSelectedItemQuantity(ssiimc.getAssignedItemQuantity());
                    else
                        ssiimc.setSelectedItemQuantity(quantity);
                    calculatePrices(ssiimc);
                    notifyDataSetChanged();
                    saveSchoolStoreCartItems(ssiimc, quantity);
                }
            });
            holder.mSizeRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass ssiimc = itemList.get(position);
                    // Opens the shared picker with the sizes of this item's current colour.
                    addSizeListToDialog(ssiimc);
                }
            });
            holder.mColourRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass ssiimc = itemList.get(position);
                    addColourListToDialog(ssiimc);
                }
            });
            holder.mImageRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass ssiimc = itemList.get(position);
                    // Opens the detail screen with the whole model as a Serializable extra.
                    // FLAG_ACTIVITY_NEW_TASK allows the start through a Context that may not be an
                    // Activity.
                    Intent intent = new Intent(mContext, SchoolStoreIndividualItemDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ItemsModel", (Serializable) ssiimc);
                    mContext.startActivity(intent);
                }
            });
            // The holder is kept on the row so a recycled view can find its child views without
            // another lookup.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Refreshed on every bind so a recycled row's listeners act on the item now shown in it.
        holder.mMinus.setTag(pos);
        holder.mPlus.setTag(pos);
        holder.mAddToCart.setTag(pos);
        holder.mSizeRL.setTag(pos);
        holder.mColourRL.setTag(pos);
        holder.mImageRL.setTag(pos);
        holder.mSizeChart.setTag(pos);
        ssiimc = itemList.get(pos);
        // The model keeps references to this row's widgets so that onColourSelected,
        // onSizeSelected, checkItemSelectedOrNot and calculatePrices can update the row through
        // the model alone. Because views are recycled, these references always point to the row
        // the model was last bound to.
        ssiimc.setmAddToCart(holder.mAddToCart);
        ssiimc.setmQuantityRL(holder.mQuantityRL);
        ssiimc.setmGST(holder.mGST);
        ssiimc.setmPrice(holder.mPrice);
        ssiimc.setmMRP(holder.mMRP);
        ssiimc.setmQuantity(holder.mQuantity);
        ssiimc.setmTotal(holder.mTotal);
        ssiimc.setmSize(holder.mSize);
        ssiimc.setmColour(holder.mColour);
        ssiimc.setmSizeRL(holder.mSizeRL);
        ssiimc.setmColourRL(holder.mColourRL);
        ssiimc.setmBrandName(holder.mBrandName);
        ssiimc.setmImage(holder.mImage);
        // The chart link appears for any positive size type id. The chart task draws a table only
        // for ids 1 to 6.
        if (ssiimc.getSchoolStoreSizeTypeId() > 0)
            holder.mSizeChart.setVisibility(View.VISIBLE);
        else
            holder.mSizeChart.setVisibility(View.GONE);
        holder.mItemName.setText(ssiimc.getItemName());
        // Set when the stored colour is found in the colour list.
        boolean isDefaultSizeAdded = false;
        String selectedColour = ssiimc.getSelectedColour();
        ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = ssiimc.getSchoolStoreItemColours();
        // A first visibility guess. onColourSelected sets the colour row's visibility again once a
        // colour is applied.
        if (schoolStoreItemColours.size() > 0)
            ssiimc.getmColourRL().setVisibility(View.VISIBLE);
        else
            ssiimc.getmColourRL().setVisibility(View.GONE);
        // A stored colour that matches the list case-insensitively is re-applied. If it no longer
        // matches, or none is stored, the first colour is applied. With no colours at all, the
        // size row, brand, image and cart state are reset below.
        if (selectedColour != null && selectedColour.trim().length() > 0) {
            for (SchoolStoreIndividualItemColoursModelClass ssiicmc : schoolStoreItemColours) {
                if (selectedColour.equalsIgnoreCase(ssiicmc.getColour())) {
                    isDefaultSizeAdded = true;
                    onColourSelected(schoolStoreItemColours.size(), ssiicmc, ssiimc);
                    break;
                }
            }
            if (!isDefaultSizeAdded) {
                if (schoolStoreItemColours.size() > 0) {
                    SchoolStoreIndividualItemColoursModelClass ssiicmc = schoolStoreItemColours.get(0);
                    onColourSelected(schoolStoreItemColours.size(), ssiicmc, ssiimc);
                }
            }
        } else {
            if (schoolStoreItemColours.size() > 0) {
                SchoolStoreIndividualItemColoursModelClass ssiicmc = schoolStoreItemColours.get(0);
                onColourSelected(schoolStoreItemColours.size(), ssiicmc, ssiimc);
            }
        }
        // With no colours no size is applied, so the row falls back to a plain Add button and the
        // placeholder image. Clearing the Glide request keeps a recycled row from showing a late
        // image load meant for another item.
        if (schoolStoreItemColours.size() == 0) {
            holder.mSizeRL.setVisibility(View.GONE);
            holder.mBrandName.setVisibility(View.GONE);
            Glide.with(mContext).clear(holder.mImage);
            holder.mImage.setImageResource(R.drawable.noimage);
            holder.mAddToCart.setVisibility(View.VISIBLE);
            holder.mQuantityRL.setVisibility(View.GONE);
            holder.mTotal.setVisibility(View.INVISIBLE);
        }
        // Recomputed once more after any selection so the quantity and price texts always match
        // the current model, including when no colour was applied.
        calculatePrices(ssiimc);
        return view;
    }

    /**
     * size is the number of colours the item has. Stores the colour and shows it, then applies a
     * size from this colour's size list in the same way as colours: the stored size if it matches
     * ignoring case, otherwise the first size. With no sizes no size is applied, so the previous
     * size data stays on the model.
     */
    private void onColourSelected(int size, SchoolStoreIndividualItemColoursModelClass ssiicmc, SchoolStoreIndividualItemsModelClass ssiimc) {
        ssiimc.setSelectedColour(ssiicmc.getColour());
        ssiimc.getmColour().setText(ssiimc.getSelectedColour());
        ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes = ssiicmc.getSchoolStoreItemSizes();
        if (schoolStoreItemSizes.size() > 0)
            ssiimc.getmSizeRL().setVisibility(View.VISIBLE);
        else
            ssiimc.getmSizeRL().setVisibility(View.GONE);
        boolean isDefaultSizeAdded = false;
        String selectedSize = ssiimc.getSelectedSize();
        if (selectedSize != null && selectedSize.trim().length() > 0) {
            for (SchoolStoreIndividualItemSizesModelClass ssiismc : schoolStoreItemSizes) {
                if (selectedSize.equalsIgnoreCase(ssiismc.getSize())) {
                    isDefaultSizeAdded = true;
                    onSizeSelected(schoolStoreItemSizes.size(), ssiismc, ssiimc);
                    break;
                }
            }
            if (!isDefaultSizeAdded) {
                if (schoolStoreItemSizes.size() > 0) {
                    SchoolStoreIndividualItemSizesModelClass ssiismc = schoolStoreItemSizes.get(0);
                    onSizeSelected(schoolStoreItemSizes.size(), ssiismc, ssiimc);
                }
            }
        } else {
            if (schoolStoreItemSizes.size() > 0) {
                SchoolStoreIndividualItemSizesModelClass ssiismc = schoolStoreItemSizes.get(0);
                onSizeSelected(schoolStoreItemSizes.size(), ssiismc, ssiimc);
            }
        }
        String selectedColour = ssiimc.getSelectedColour();
        // The colour row is hidden only when there is exactly one colour and the applied colour
        // name is blank. For example, a single colour with an empty name hides the row, while two
        // colours always keep it visible.
        if (size == 1 && (selectedColour == null || selectedColour.trim().length() == 0)) {
            ssiimc.getmColourRL().setVisibility(View.GONE);
        } else {
            ssiimc.getmColourRL().setVisibility(View.VISIBLE);
        }
    }

    /**
     * size is the number of sizes in the list. The chosen size's item id, price, MRP, tax value
     * and type and image path are copied onto the model. The item id is the one the cart save
     * sends, so the same item name in another size or colour is a different cart line.
     */
    private void onSizeSelected(int size, SchoolStoreIndividualItemSizesModelClass ssiismc, SchoolStoreIndividualItemsModelClass ssiimc) {
        ssiimc.setSelectedSize(ssiismc.getSize());
        ssiimc.setSelectedItemId(ssiismc.getSchoolStoreItemId());
        ssiimc.setSelectedSizePrice(ssiismc.getItemPrice());
        ssiimc.setSelectedSizeMrp(ssiismc.getMrp());
        ssiimc.setSelectedSizeTaxValue(ssiismc.getTaxValue());
        ssiimc.setSelectedSizeTaxType(ssiismc.getTaxType());
        ssiimc.setSelectedSizeImagePath(ssiismc.getImagePath());
        ssiimc.getmSize().setText(ssiimc.getSelectedSize());
        String brandName = ssiismc.getBrandName();
        // The literal text "null" is treated the same as a missing brand. The same rule applies to
        // the image path below.
        if (brandName != null && brandName.length() > 0 && !brandName.equalsIgnoreCase("null")) {
            ssiimc.getmBrandName().setText(brandName);
            ssiimc.getmBrandName().setVisibility(View.VISIBLE);
        } else {
            ssiimc.getmBrandName().setVisibility(View.GONE);
        }
        String imagePath = ssiismc.getImagePath();
        if (imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")) {
            Glide.with(mContext).load(imagePath).into(ssiimc.getmImage());
        } else {
            // Clearing the pending Glide request before setting the placeholder stops an earlier
            // load from replacing it in a recycled row.
            Glide.with(mContext).clear(ssiimc.getmImage());
            ssiimc.getmImage().setImageResource(R.drawable.noimage);
        }
        String selectedSize = ssiimc.getSelectedSize();
        // Same rule as for the colour row: hidden only for a single size with a blank name.
        if (size == 1 && (selectedSize == null || selectedSize.trim().length() == 0)) {
            ssiimc.getmSizeRL().setVisibility(View.GONE);
        } else {
            ssiimc.getmSizeRL().setVisibility(View.VISIBLE);
        }
        checkItemSelectedOrNot(ssiimc);
    }

    /**
     * Parses cartItems on every call and looks for an entry whose ItemName, Size and Colour all
     * match the model, ignoring case. The first match's Quantity becomes the selected quantity.
     * Without a match the selected quantity keeps its earlier value. If the text is not a JSON
     * array or an entry lacks one of the keys, a JSONException is caught and logged, and the row's
     * cart widgets and prices are left as they were.
     */
    private void checkItemSelectedOrNot(SchoolStoreIndividualItemsModelClass ssiimc) {
        try {
            JSONArray jsonArray = new JSONArray(cartItems);
            boolean isItemSelected = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String itemName1 = jsonObject.getString("ItemName");
                String size = jsonObject.getString("Size");
                String colour = jsonObject.getString("Colour");
                if (ssiimc.getItemName().equalsIgnoreCase(itemName1) && ssiimc.getSelectedSize().equalsIgnoreCase(size) &&
                        ssiimc.getSelectedColour().equalsIgnoreCase(colour)) {
                    ssiimc.setSelectedItemQuantity(jsonObject.getInt("Quantity"));
                    isItemSelected = true;
                    break;
                }
            }
            // An item in the cart shows the quantity stepper and total. Otherwise the Add button
            // shows, and the total becomes INVISIBLE rather than GONE so it keeps its space in the
            // layout.
            if (isItemSelected) {
                ssiimc.getmAddToCart().setVisibility(View.GONE);
                ssiimc.getmQuantityRL().setVisibility(View.VISIBLE);
                ssiimc.getmTotal().setVisibility(View.VISIBLE);
            } else {
                ssiimc.getmAddToCart().setVisibility(View.VISIBLE);
                ssiimc.getmQuantityRL().setVisibility(View.GONE);
                ssiimc.getmTotal().setVisibility(View.INVISIBLE);
            }
            calculatePrices(ssiimc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the count to the category activity through its static instance. The call is skipped
     * when no instance is set.
     */
    private void updateCartCount(int cartCount) {
        if (SchoolStoreIndividualItemCatsActivity.instance != null)
            SchoolStoreIndividualItemCatsActivity.instance.updateCartCount(cartCount);
    }

    /**
     * Quantity is the selected quantity when it is positive, otherwise the assigned one. Tax type
     * 0 adds no GST. Type 1 treats the price as tax-inclusive: 2 × 118 at 18% gives 236, base 236
     * / 118 × 100 = 200, GST 36, total 236. Any other type adds tax on top: 2 × 100 at 18% gives
     * GST 36 and total 236. A tax value of 0 or less gives GST 0 in both cases.
     */
    private void calculatePrices(SchoolStoreIndividualItemsModelClass ssiimc) {
        int quantity = ssiimc.getAssignedItemQuantity();
        if (ssiimc.getSelectedItemQuantity() > 0)
            quantity = ssiimc.getSelectedItemQuantity();
        double price = ssiimc.getSelectedSizePrice();
        if (ssiimc.getSelectedSizePrice() > 0)
            price = ssiimc.getSelectedSizePrice();
        double originalTotal = quantity * price, total = originalTotal, gst = 0;
        if (ssiimc.getSelectedSizeTaxType() != 0) {
            if (ssiimc.getSelectedSizeTaxType() == 1) {
                // Tax type 1: the price already includes GST
                double basePrice = 0;
                if (ssiimc.getSelectedSizeTaxValue() > 0)
                    basePrice = (originalTotal / (ssiimc.getSelectedSizeTaxValue() + 100)) * 100;
                else
                    basePrice = originalTotal;
                gst = originalTotal - basePrice;
                total = originalTotal;
            } else {
                if (ssiimc.getSelectedSizeTaxValue() > 0)
                    gst = (originalTotal * ssiimc.getSelectedSizeTaxValue()) / 100;
                total = originalTotal + gst;
            }
        }
        // The model keeps quantity × price before tax, while the total text shown below includes
        // any added GST.
        ssiimc.setTotal(originalTotal);
        ssiimc.setGst(gst);
        ssiimc.getmQuantity().setText(String.valueOf(quantity));
        // The "##.##" pattern shows at most two decimals and drops trailing zeros, so 236.0 shows
        // as "236" and 99.5 as "99.5".
        ssiimc.getmPrice().setText("Rs." + new DecimalFormat("##.##").format(price));
        ssiimc.getmMRP().setText("Rs." + new DecimalFormat("##.##").format(ssiimc.getSelectedSizeMrp()));
        ssiimc.getmTotal().setText("Rs." + new DecimalFormat("##.##").format(total));
        ssiimc.getmGST().setText("GST: Rs." + new DecimalFormat("##.##").format(gst));
        // The struck-through MRP appears only when it is above the selling price.
        if (ssiimc.getSelectedSizeMrp() > price)
            ssiimc.getmMRP().setVisibility(View.VISIBLE);
        else
            ssiimc.getmMRP().setVisibility(View.GONE);
    }

    /**
     * Fills the shared picker with the sizes of the item's current colour. The header text and
     * selectedPos are set before the isShowing check, so a call while the dialog is already open
     * changes them without rebuilding the list.
     */
    private void addSizeListToDialog(SchoolStoreIndividualItemsModelClass ssiimc) {
        mHeader.setText("Select Size:");
        selectedPos = -1;
        // If there is no selected colour, or it is not found, colour index 0 is used. An empty
        // colour list shows the same message as an empty size list.
        int colourIndex = 0;
        String selectedColour = ssiimc.getSelectedColour();
        ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = ssiimc.getSchoolStoreItemColours();
        if (selectedColour != null && selectedColour.trim().length() > 0) {
            for (int i = 0; i < schoolStoreItemColours.size(); i++) {
                SchoolStoreIndividualItemColoursModelClass ssiicmc = schoolStoreItemColours.get(i);
                if (selectedColour.equalsIgnoreCase(ssiicmc.getColour())) {
                    colourIndex = i;
                    break;
                }
            }
        }
        // Checked after the search so the index lookup below never runs on an empty list.
        if (schoolStoreItemColours.size() == 0) {
            Toast.makeText(mContext, "Size not available", Toast.LENGTH_LONG).show();
            return;
        }
        SchoolStoreIndividualItemColoursModelClass ssiicmc = schoolStoreItemColours.get(colourIndex);
        final ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes = ssiicmc.getSchoolStoreItemSizes();
        if (!dialog.isShowing()) {
            TextView mOk = (TextView) dialog.findViewById(R.id.txv_ok);
            // The OK listener is replaced on each opening so it acts on this item's size list.
            // Without a pick it still recomputes prices, refreshes the rows and closes the dialog.
            mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                        return;
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (selectedPos > -1) {
                        SchoolStoreIndividualItemSizesModelClass ssiismc = schoolStoreItemSizes.get(selectedPos);
                        onSizeSelected(schoolStoreItemSizes.size(), ssiismc, ssiimc);
                    }
                    calculatePrices(ssiimc);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            ListView listView = (ListView) dialog.findViewById(R.id.lstv_items);
            // A tap only records the index. Nothing is applied until OK is pressed.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPos = position;
                }
            });
            // ArrayAdapter shows each size model through its toString text in the custom row
            // layout.
            listView.setAdapter(new ArrayAdapter(mContext, R.layout.custom, schoolStoreItemSizes));
            // Preselects the current size. If it is not in the list, row 0 is shown checked while
            // selectedPos stays -1, so pressing OK without a tap keeps the current size.
            if (ssiimc.getSelectedSize() != null && ssiimc.getSelectedSize().length() > 0) {
                int checkedItemPosition = 0;
                for (int i = 0; i < schoolStoreItemSizes.size(); i++) {
                    SchoolStoreIndividualItemSizesModelClass ssiismc = schoolStoreItemSizes.get(i);
                    if (ssiimc.getSelectedSize().equalsIgnoreCase(ssiismc.getSize())) {
                        selectedPos = i;
                        prevSelectedItemId = ssiismc.getSchoolStoreItemId();
                        checkedItemPosition = i;
                        break;
                    }
                }
                listView.setItemChecked(checkedItemPosition, true);
            }
            // The dialog opens only when the colour has sizes. Otherwise the same toast as for an
            // item with no colours is shown.
            if (schoolStoreItemSizes.size() > 0)
                dialog.show();
            else
                Toast.makeText(mContext, "Size not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Colour version of the size picker. Confirming a colour runs onColourSelected, which also
     * applies a size from the new colour's sizes and rechecks the cart for that combination.
     */
    private void addColourListToDialog(SchoolStoreIndividualItemsModelClass ssiimc) {
        mHeader.setText("Select Colour:");
        selectedPos = -1;
        final ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = ssiimc.getSchoolStoreItemColours();
        if (!dialog.isShowing()) {
            TextView mOk = (TextView) dialog.findViewById(R.id.txv_ok);
            mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                        return;
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (selectedPos > -1) {
                        SchoolStoreIndividualItemColoursModelClass ssiicmc = schoolStoreItemColours.get(selectedPos);
                        onColourSelected(schoolStoreItemColours.size(), ssiicmc, ssiimc);
                    }
                    calculatePrices(ssiimc);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            ListView listView = (ListView) dialog.findViewById(R.id.lstv_items);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPos = position;
                }
            });
            listView.setAdapter(new ArrayAdapter(mContext, R.layout.custom, schoolStoreItemColours));
            // As with sizes, an unmatched stored colour leaves row 0 checked with no pick
            // recorded.
            if (ssiimc.getSelectedColour() != null && ssiimc.getSelectedColour().length() > 0) {
                int checkedItemPosition = 0;
                for (int i = 0; i < schoolStoreItemColours.size(); i++) {
                    SchoolStoreIndividualItemColoursModelClass ssiicmc = schoolStoreItemColours.get(i);
                    if (ssiimc.getSelectedColour().equalsIgnoreCase(ssiicmc.getColour())) {
                        selectedPos = i;
                        checkedItemPosition = i;
                        break;
                    }
                }
                listView.setItemChecked(checkedItemPosition, true);
            }
            if (schoolStoreItemColours.size() > 0)
                dialog.show();
            else
                Toast.makeText(mContext, "Colours not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Caches the child views of one inflated row. Which views exist depends on the list or grid
     * layout chosen in getView.
     */
    public static class ViewHolder {
        TextView mBrandName, mItemName, mPrice, mMRP, mQuantity, mTotal, mGST, mColour,
                mSize, mSizeChart, mAddToCart;
        ImageView mImage, mPlus, mMinus;
        RelativeLayout mQuantityRL, mSizeRL, mColourRL, mImageRL;
    }

    /**
     * Starts the chart request only when an active, available and connected network is reported.
     * Otherwise only a toast is shown.
     */
    private void getSchoolStoreCategorySizeChart(int schoolStoreId, int itemCategoryId, String itemCategoryName,
                                                 int sizeTypeId, int selectedItemId) {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCategorySizeChart(schoolStoreId, itemCategoryId, itemCategoryName, sizeTypeId, selectedItemId).execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the size chart over SOAP and fills the size chart dialog through the Utility helpers
     * for the item's size type.
     */
    public class GetSchoolStoreCategorySizeChart extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        int schoolStoreId;
        int itemCategoryId;
        String itemCategoryName;
        int sizeTypeId;
        int selectedItemId;

        public GetSchoolStoreCategorySizeChart(int schoolStoreId, int itemCategoryId,
                                               String itemCategoryName, int sizeTypeId, int selectedItemId) {
            this.schoolStoreId = schoolStoreId;
            this.itemCategoryId = itemCategoryId;
            this.itemCategoryName = itemCategoryName;
            this.sizeTypeId = sizeTypeId;
            this.selectedItemId = selectedItemId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreCategorySizeChart(mContext, organizationId, academicYearId, schoolStoreId,
                        itemCategoryId, selectedItemId);
            } catch (Exception e) {
                // A failed call leaves soapObject null, which onPostExecute reports with an alert
                // dialog.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str1) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // The result property holds JSON that Gson maps to a
                    // SchoolStoreSizeChartModel. The container is hidden and emptied before a
                    // Utility helper refills it, so a chart from an earlier item never stays
                    // behind.
                    if (soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult") != null) {
                        String strResult = soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult").toString();
                        Gson gson = new Gson();
                        SchoolStoreSizeChartModel model = gson.fromJson(strResult, new TypeToken<SchoolStoreSizeChartModel>() {
                        }.getType());
                        mSizeChartTL.setVisibility(View.GONE);
                        mNoData.setVisibility(View.GONE);
                        mSizeChartTL.removeAllViews();
                        // The size type chooses which list of the model is drawn, from 1 (shirt)
                        // to 6 (belt). Any other value draws nothing and leaves the container
                        // hidden.
                        if (sizeTypeId == 1) {
                            ArrayList<SchoolStoreShirtSizesModel> shirtSizeChart = model.getShirtSizeChart();
                            Utility.showShirtSizeChart(mContext, shirtSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        } else if (sizeTypeId == 2) {
                            ArrayList<SchoolStoreSkirtSizesModel> skirtSizeChart = model.getSkirtSizeChart();
                            Utility.showSkirtSizeChart(mContext, skirtSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        } else if (sizeTypeId == 3) {
                            ArrayList<SchoolStorePantSizesModel> pantSizeChart = model.getPantSizeChart();
                            Utility.showPantSizeChart(mContext, pantSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        } else if (sizeTypeId == 4) {
                            ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart = model.getShoeSizeChart();
                            Utility.showShoeSizeChart(mContext, shoeSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        } else if (sizeTypeId == 5) {
                            ArrayList<SchoolStorePinosSizesModel> pinosSizeChart = model.getPinosSizeChart();
                            Utility.showPinosSizeChart(mContext, pinosSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        } else if (sizeTypeId == 6) {
                            ArrayList<SchoolStoreBeltSizesModel> beltSizeChart = model.getBeltSizeChart();
                            Utility.showBeltSizeChart(mContext, beltSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        }
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    /**
     * Same connectivity gate as the chart request. The cart is changed only when a network is
     * available.
     */
    private void saveSchoolStoreCartItems(SchoolStoreIndividualItemsModelClass ssiimc, int selectedQuantity) {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolStoreCartItems(ssiimc, selectedQuantity).execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves one cart line, the selected item id and quantity, for the student's enrolment and
     * academic year, then starts a cart reload when the call returns a result.
     */
    public class SaveSchoolStoreCartItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        SchoolStoreIndividualItemsModelClass model;
        int selectedQuantity;

        public SaveSchoolStoreCartItems(SchoolStoreIndividualItemsModelClass ssiimc, int selectedQuantity) {
            this.model = ssiimc;
            this.selectedQuantity = selectedQuantity;
        }

        @Override
        protected void onPreExecute() {
            // Shown only if no other task has already shown it.
            if (mProgressbar != null && !mProgressbar.isShowing())
                mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // model.getSelectedItemId() is read here on the worker thread, so a size picked
                // before the task runs decides which item is saved.
                soapObject = SoapObjectProvider.SaveSchoolStoreCartItems(mContext, model.getSelectedItemId(), selectedQuantity,
                        studentEnrollmentId, academicYearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str1) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                String strResult = "";
                if (soapObject != null) {
                    if (soapObject.getProperty("Save_SchoolStore_CartItemsResult") != null) {
                        strResult = soapObject.getProperty("Save_SchoolStore_CartItemsResult").toString();
                        // The result text itself is not checked. Any result starts a full cart
                        // reload, which is how the rows learn the new quantity.
                        getSchoolStoreCartItems(model);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    /**
     * Same connectivity gate as the other requests. It is called after a successful save.
     */
    private void getSchoolStoreCartItems(SchoolStoreIndividualItemsModelClass ssiimc) {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCartItems(ssiimc).execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the cart, replaces cartItems with the server's JSON array, updates the activity's
     * cart badge with the array length, and then refreshes the visible rows' state.
     */
    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {
        /**
         * Kept from the save that started this reload. onPostExecute refreshes all rows instead of
         * this model alone.
         */
        SoapObject soapObject;
        SchoolStoreIndividualItemsModelClass model;

        public GetSchoolStoreCartItems(SchoolStoreIndividualItemsModelClass ssiimc) {
            this.model = ssiimc;
        }

        @Override
        protected void onPreExecute() {
            // Shown right after the save task has dismissed the spinner, so it reappears for the
            // reload.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The cart is looked up by student GUID and enrolment id, not by academic year.
                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(mContext, studentGUID, studentEnrollmentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str1) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                String strResult = "";
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_SchoolStore_CartItemsResult") != null) {
                        strResult = soapObject.getProperty("Get_SchoolStore_CartItemsResult").toString();
                        // cartItems is replaced before the text is parsed. A result that is not a
                        // JSON array still replaces it, and then the toast below is shown and the
                        // badge is not updated.
                        cartItems = strResult;
                        JSONArray jsonArray = new JSONArray(strResult);
                        int cartCount = jsonArray.length();
                        updateCartCount(cartCount);
                        // Visible rows are rebound so each one reads the new cart state through
                        // its own views.
                        notifyDataSetChanged();
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
