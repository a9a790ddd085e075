/*
 * Adapter that shows the items of a school store kit as a list or a grid. Each row shows a
 * category, an item name, the vendor, prices and GST, a quantity with plus and minus buttons, a
 * check box, a size picker and a size chart link. Binding a row stores that row's widgets on the
 * item's model. The click handlers read the row position from view tags, change the model, and
 * call calculatePrices, which rewrites the row's texts through those stored widgets. One
 * size-picker dialog and one size-chart dialog are built once and reused by every row. Size charts
 * are fetched through a SOAP call in an AsyncTask and then drawn by Utility.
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
import com.solralor.nconnect.activity.SchoolStoreCatItemDetailActivity;
import com.solralor.nconnect.activity.SchoolStoreKitCatVendorWiseItemsActivity;
import com.solralor.nconnect.activity.SchoolStoreKitCatWiseItemsActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.model.SchoolStoreBeltSizesModel;
import com.solralor.nconnect.model.SchoolStoreItemSizesModelClass;
import com.solralor.nconnect.model.SchoolStoreItemsModelClass;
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

import org.ksoap2.serialization.SoapObject;

/**
 * The selection, quantity and size state lives on each SchoolStoreItemsModelClass in itemList, not
 * in the views, so it survives when rows are recycled.
 */
public class SchoolStoreKitItemsAdapter extends BaseAdapter {
    private Activity myActivity;
    private Context mContext;
    /**
     * The constructor replaces this empty default with the caller's list reference. Models in that
     * list are changed in place, so the caller sees every selection, quantity and size change.
     */
    private ArrayList<SchoolStoreItemsModelClass> itemList = new ArrayList<SchoolStoreItemsModelClass>();
    /**
     * pos is overwritten by every getView call and is only meaningful inside that call.
     * selectedPos is the row picked in the size dialog, and -1 means nothing has been picked yet.
     */
    private int pos, selectedPos;
    private ConnectivityManager conMgr;
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * These display flags are read from shared preferences once, in the constructor. Later changes
     * to the preferences take effect only when a new adapter is built.
     */
    private boolean showMRP, showItemPrice, showGST;
    private SharedPreferences sharedPreferences;
    private int organizationId, academicYearId;
    private TransparentProgressDialog mProgressbar;
    private String from;
    /**
     * dialog is the single size picker shared by all rows. addListToDialog rebinds its OK button
     * and list to whichever model opened it.
     */
    private Dialog dialog = null, sizeChartDialog = null;
    /**
     * Time of the last accepted OK click in the size dialog, in SystemClock.elapsedRealtime
     * milliseconds. It is shared by every opening of the dialog.
     */
    private long mLastClickTime = 0;
    /**
     * These three views belong to sizeChartDialog and are captured once in createSizeChartDialog.
     * The size-chart task fills them after each download.
     */
    private ImageView mClose;
    private LinearLayout mSizeChartTL;
    private TextView mNoData;
    /**
     * true inflates the list-row layout and false inflates the grid-cell layout. Both layouts must
     * contain every view id looked up in getView.
     */
    private boolean isList;

    /**
     * academicYearId and the organization id from preferences are sent with every size-chart
     * request. from is stored but is not read anywhere in this adapter.
     */
    public SchoolStoreKitItemsAdapter(Context mContext, Activity mActivity, ArrayList<SchoolStoreItemsModelClass> itemList,
                                      String from, boolean isList, int academicYearId) {

        this.mContext = mContext;
        this.myActivity = mActivity;
        this.itemList = itemList;
        this.from = from;
        this.isList = isList;
        this.academicYearId = academicYearId;

        this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(mContext);
        sharedPreferences = Utility.getSharedPrefs(mContext);
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);
        showMRP = sharedPreferences.getBoolean("ShowMRP", false);
        showItemPrice = sharedPreferences.getBoolean("ShowItemPrice", false);
        showGST = sharedPreferences.getBoolean("ShowGST", false);
        // The organization id is stored as a string. A missing key gives 0, but a stored value
        // that is not numeric makes parseInt throw and the adapter fails to construct.
        organizationId = Integer.parseInt(sharedPreferences.getString("orgnizationIdKey", "0"));

        //Size Dialog
        dialog = new Dialog(myActivity);
        // Android requires requestWindowFeature to be called before setContentView. Swapping these
        // two lines throws at runtime.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list);
        dialog.setCancelable(true);
        TextView mHeader = (TextView) dialog.findViewById(R.id.txv_header);
        mHeader.setTypeface(fontMuseo);
        mHeader.setText("Select Size:");

        //Size Chart Dialog
        createSizeChartDialog();
    }

    /**
     * Builds the size-chart dialog once. onPostExecute of the size-chart task clears and refills
     * mSizeChartTL and mNoData before the chart is shown again.
     */
    private void createSizeChartDialog() {
        //Size Chart Dialog
        sizeChartDialog = new Dialog(myActivity);
        sizeChartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sizeChartDialog.setContentView(R.layout.dialog_size_chart);
        sizeChartDialog.setCancelable(true);

        mClose = (ImageView) sizeChartDialog.findViewById(R.id.img_close);
        mSizeChartTL = (LinearLayout) sizeChartDialog.findViewById(R.id.ll_size_chart);
        mNoData = (TextView) sizeChartDialog.findViewById(R.id.txv_no_data);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses the dialog. The dialog and its views are kept for
                // the next chart.
                if (sizeChartDialog != null && sizeChartDialog.isShowing()) {
                    sizeChartDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Listeners are attached only when a new row view is inflated. Recycled views keep those
     * listeners, which find their item through the position tag reset on every bind, so they
     * always act on the item currently shown.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        pos = position;

        if (convertView == null) {
            mHolder = new ViewHolder();
            if (isList) {
                // Inflating with a null parent means the root layout parameters in the XML are
                // ignored. The row takes the default parameters that the ListView or GridView
                // supplies.
                convertView = inflater.inflate(R.layout.list_item_school_store_kit_items, null);
            } else {
                convertView = inflater.inflate(R.layout.grid_item_school_store_kit_items, null);
            }
            mHolder.mCatName = (TextView) convertView.findViewById(R.id.txv_sub_cat_name);
            mHolder.mItemName = (TextView) convertView.findViewById(R.id.txv_item_name);
            mHolder.mBrandName = (TextView) convertView.findViewById(R.id.txv_brand_name);
            mHolder.mVendorName = (TextView) convertView.findViewById(R.id.txv_vendor_name);
            mHolder.mPrice = (TextView) convertView.findViewById(R.id.txv_item_price);
            mHolder.mMRP = (TextView) convertView.findViewById(R.id.txv_mrp);
            mHolder.mTotal = (TextView) convertView.findViewById(R.id.txv_total);
            mHolder.mGST = (TextView) convertView.findViewById(R.id.txv_gst);
            mHolder.mQuantity = (TextView) convertView.findViewById(R.id.txv_quantity);
            mHolder.mSize = (TextView) convertView.findViewById(R.id.txv_size);
            mHolder.mSizeChart = (TextView) convertView.findViewById(R.id.txv_size_chart);
            mHolder.mHashtric = (TextView) convertView.findViewById(R.id.txv_hashtric);
            mHolder.mCheck = (ImageView) convertView.findViewById(R.id.img_check);
            mHolder.mImage = (ImageView) convertView.findViewById(R.id.img_item);
            mHolder.mMinus = (ImageView) convertView.findViewById(R.id.img_minus);
            mHolder.mPlus = (ImageView) convertView.findViewById(R.id.img_plus);
            mHolder.mSizeRL = (RelativeLayout) convertView.findViewById(R.id.rl_size);
            mHolder.mImageRL = (RelativeLayout) convertView.findViewById(R.id.rl_img_item);

            mHolder.mCatName.setTypeface(fontMuseo);
            mHolder.mItemName.setTypeface(fontMuseo, Typeface.BOLD);
            mHolder.mBrandName.setTypeface(fontMuseo);
            mHolder.mVendorName.setTypeface(fontMuseo);
            mHolder.mPrice.setTypeface(fontMuseo);
            mHolder.mMRP.setTypeface(fontMuseo);
            mHolder.mTotal.setTypeface(fontMuseo, Typeface.BOLD);
            mHolder.mGST.setTypeface(fontMuseo);
            mHolder.mQuantity.setTypeface(fontMuseo, Typeface.BOLD);
            mHolder.mSizeChart.setTypeface(fontMuseo, Typeface.BOLD);
            mHolder.mHashtric.setTypeface(fontMuseo, Typeface.BOLD);

            // The MRP is drawn struck through. calculatePrices shows it only when it is higher
            // than the unit price.
            mHolder.mMRP.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mHolder.mBrandName.setVisibility(View.GONE);

            mHolder.mSizeChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tags hold the boxed int position set during binding. It is turned back into
                    // an index into itemList.
                    int mPos = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreItemsModelClass model = itemList.get(mPos);

                    String mItemCategoryName = model.getSchoolStoreItemCategoryName();
                    int mSchoolStoreId = model.getSchoolStoreId();
                    int mItemCategoryId = model.getSchoolStoreItemCategoryId();
                    // The size type id is passed in the mItemId slot and becomes mSizeTypeId in
                    // the task. That value decides which of the six chart kinds is drawn.
                    int mItemId = model.getSchoolStoreSizeTypeId();
                    int mSelectedItemId = model.getSelectedItemId();

                    getSchoolStoreCategorySizeChart(mSchoolStoreId, mItemCategoryId, mItemCategoryName, mItemId, mSelectedItemId);

                }
            });

            // Toggling the check box first resets the item's choice: quantity back to the assigned
            // quantity, size cleared, item id 0, kit-price flag 0 and size price 0. When the item
            // is being selected and has exactly one size, that size is chosen at once. For
            // example, a belt with one size "M" shows "M" straight after ticking it.
            mHolder.mCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int mPosition = Integer.parseInt(v.getTag().toString().trim());

                    SchoolStoreItemsModelClass model = itemList.get(mPosition);
                    boolean mIsSelected = model.isSelected();

                    model.setSelectedItemQuantity(model.getAssignedItemQuantity());
                    model.setSelectedSize("");
                    model.setSelectedBrand("");
                    model.setSelectedItemId(0);
                    model.setIsKitPrice(0);
                    model.setSelectedSizePrice(0.00);
                    // These setters write to the views that last bound this model. Those are the
                    // views of the row being clicked, because binding re-registers them on each
                    // getView.
                    model.getmSize().setText("Select");
                    model.getmBrandName().setText("");
                    model.getmBrandName().setVisibility(View.GONE);

                    if (mIsSelected) {
                        model.getmCheck().setImageResource(R.drawable.uncheck);
                    } else {
                        model.getmCheck().setImageResource(R.drawable.check_box);

                        ArrayList<SchoolStoreItemSizesModelClass> list = model.getSchoolStoreItemSizes();
                        if (list.size() == 1) {
                            model.setSelectedSize(list.get(0).getSize());
                            model.setSelectedBrand(list.get(0).getBrandName());
                            model.setSelectedItemId(list.get(0).getSchoolStoreItemId());
                            model.setIsKitPrice(list.get(0).getIsKitPrice());
                            model.setSelectedSizePrice(list.get(0).getItemPrice());
                            model.getmSize().setText(model.getSelectedSize());
                            if (model.getSelectedBrand() != null && model.getSelectedBrand().length() > 0 && !model.getSelectedBrand().equalsIgnoreCase("null")) {
                                model.getmBrandName().setText(model.getSelectedBrand());
                                model.getmBrandName().setVisibility(View.VISIBLE);
                            } else {
                                model.getmBrandName().setVisibility(View.GONE);
                            }
                        }
                    }
                    model.setSelected(!mIsSelected);
                    // The list is refreshed first, and then the hosting activity is told to update
                    // its cart count from the new selection state.
                    notifyDataSetChanged();
                    updateCartCount();
                }
            });

            // Plus on an unticked row first simulates a click on its check box, which selects it
            // and resets the quantity to the assigned quantity. The increment then applies on top
            // of that. For example, an item assigned 2 and unticked goes to ticked with 3. The
            // quantity never passes 19.
            mHolder.mPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int mPosition = Integer.parseInt(v.getTag().toString().trim());

                    SchoolStoreItemsModelClass model = itemList.get(mPosition);
                    boolean mIsSelected = model.isSelected();

                    if (!mIsSelected) {
                        model.getmCheck().performClick();
                        mIsSelected = true;
                    }

                    int mQuantity = model.getSelectedItemQuantity();

                    if (mIsSelected && mQuantity < 19) {
                        mQuantity++;
                        model.setSelectedItemQuantity(mQuantity);
                        calculatePrices(model);
                    }
                }
            });

            // Minus works only on ticked rows. The floor is 1, or the assigned quantity when
            // quantity modification is disabled, so a quantity of 1 stays at 1.
            mHolder.mMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int mPosition = Integer.parseInt(v.getTag().toString().trim());

                    SchoolStoreItemsModelClass model = itemList.get(mPosition);
                    int mMinQty = 1;

                    // With quantity modification off, plus and minus are hidden during binding.
                    // This floor only matters if minus is clicked some other way.
                    if (model.getIsEnableQtyModification() == 0) {
                        mMinQty = model.getAssignedItemQuantity();
                    }
                    boolean mIsSelected = model.isSelected();
                    int mQuantity = model.getSelectedItemQuantity();

                    if (mIsSelected && mQuantity > mMinQty) {
                        mQuantity--;
                        model.setSelectedItemQuantity(mQuantity);
                        calculatePrices(model);
                    }
                }
            });

            // The size picker opens only for ticked rows. Tapping the size on an unticked row does
            // nothing.
            mHolder.mSizeRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int mPosition = Integer.parseInt(v.getTag().toString().trim());

                    SchoolStoreItemsModelClass model = itemList.get(mPosition);

                    boolean mIsSelected = model.isSelected();

                    if (mIsSelected) {
                        addListToDialog(model);
                    }
                }
            });

            // Opens the item detail screen with the item's image, prices, tax and assigned
            // quantity as extras. FLAG_ACTIVITY_NEW_TASK lets mContext start an activity even when
            // it is not an Activity.
            mHolder.mImageRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int mPosition = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreItemsModelClass model = itemList.get(mPosition);

                    Intent intent = new Intent(mContext, SchoolStoreCatItemDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ImagePath", model.getImagePath());
                    intent.putExtra("ItemName", model.getItemName());
                    intent.putExtra("SchoolStoreItemCategoryName", model.getSchoolStoreItemCategoryName());
                    intent.putExtra("AssignedItemPrice", model.getAssignedItemPrice());
                    intent.putExtra("Mrp", model.getMrp());
                    intent.putExtra("TaxValue", model.getTaxValue());
                    intent.putExtra("TaxType", model.getTaxType());
                    intent.putExtra("AssignedItemQuantity", model.getAssignedItemQuantity());
                    mContext.startActivity(intent);
                }
            });
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Tags are reset on every bind, recycled or not, so the listeners created once above
        // always resolve to the item now shown in this row.
        mHolder.mMinus.setTag(pos);
        mHolder.mPlus.setTag(pos);
        mHolder.mCheck.setTag(pos);
        mHolder.mSizeRL.setTag(pos);
        mHolder.mImageRL.setTag(pos);
        mHolder.mSizeChart.setTag(pos);

        SchoolStoreItemsModelClass model = itemList.get(pos);
        // Hands this row's widgets to the model. calculatePrices, the check handler and the size
        // dialog all update the row through these references rather than through the holder.
        model.setmCheck(mHolder.mCheck);
        model.setmGST(mHolder.mGST);
        model.setmPrice(mHolder.mPrice);
        model.setmMRP(mHolder.mMRP);
        model.setmQuantity(mHolder.mQuantity);
        model.setmTotal(mHolder.mTotal);
        model.setmSize(mHolder.mSize);
        model.setmImage(mHolder.mImage);
        model.setmBrandName(mHolder.mBrandName);

        // The size chart link appears only for items with a positive size type. The task draws
        // charts for ids 1 to 6.
        if (model.getSchoolStoreSizeTypeId() > 0) {
            mHolder.mSizeChart.setVisibility(View.VISIBLE);
        } else {
            mHolder.mSizeChart.setVisibility(View.GONE);
        }

        if (model.getIsDuringAcademicYear() == 1) {
            mHolder.mHashtric.setVisibility(View.VISIBLE);
        } else {
            mHolder.mHashtric.setVisibility(View.GONE);
        }

        if (showMRP) {
            mHolder.mMRP.setVisibility(View.VISIBLE);
        } else {
            mHolder.mMRP.setVisibility(View.GONE);
        }

        // GST is shown only when item prices are shown too. Hiding the price hides the price,
        // total and GST views together.
        if (showItemPrice) {
            mHolder.mPrice.setVisibility(View.VISIBLE);
            mHolder.mTotal.setVisibility(View.VISIBLE);

            if (showGST) {
                mHolder.mGST.setVisibility(View.VISIBLE);
            } else {
                mHolder.mGST.setVisibility(View.GONE);
            }

        } else {
            mHolder.mPrice.setVisibility(View.GONE);
            mHolder.mTotal.setVisibility(View.GONE);
            mHolder.mGST.setVisibility(View.GONE);
        }

        mHolder.mCatName.setText(model.getSchoolStoreItemCategoryName());
        mHolder.mItemName.setText(model.getItemName());
        if (model.getIsEnableQtyModification() == 0) {
            mHolder.mPlus.setVisibility(View.GONE);
            mHolder.mMinus.setVisibility(View.GONE);
        } else {
            mHolder.mPlus.setVisibility(View.VISIBLE);
            mHolder.mMinus.setVisibility(View.VISIBLE);
        }
        // Items whose selection cannot be changed are forced to ticked with at least their
        // assigned quantity, and the check box is disabled. For example, with assigned 2 and
        // selected 0, the quantity becomes 2. A single available size is picked automatically, the
        // same way a check-box click does it.
        if (model.getIsEnableItemSelection() == 1) {
            mHolder.mCheck.setEnabled(true);
            if (model.isSelected()) {
                mHolder.mCheck.setImageResource(R.drawable.check_box);
            } else {
                mHolder.mCheck.setImageResource(R.drawable.uncheck);
            }
        } else {
            if (model.getSelectedItemQuantity() < model.getAssignedItemQuantity()) {
                model.setSelectedItemQuantity(model.getAssignedItemQuantity());
            }
            model.setSelected(true);
            mHolder.mCheck.setImageResource(R.drawable.check_box);
            mHolder.mCheck.setEnabled(false);

            ArrayList<SchoolStoreItemSizesModelClass> list = model.getSchoolStoreItemSizes();
            if (list.size() == 1) {
                model.setSelectedSize(list.get(0).getSize());
                model.setSelectedBrand(list.get(0).getBrandName());
                model.setSelectedItemId(list.get(0).getSchoolStoreItemId());
                model.setIsKitPrice(list.get(0).getIsKitPrice());
                model.setSelectedSizePrice(list.get(0).getItemPrice());
                model.getmSize().setText(model.getSelectedSize());
                if (model.getSelectedBrand() != null && model.getSelectedBrand().length() > 0 && !model.getSelectedBrand().equalsIgnoreCase("null")) {
                    model.getmBrandName().setText(model.getSelectedBrand());
                    model.getmBrandName().setVisibility(View.VISIBLE);
                } else {
                    model.getmBrandName().setVisibility(View.GONE);
                }
            }
        }

        // A null, blank or literal "null" size string shows "Select" instead.
        if (model.getSelectedSize() != null && model.getSelectedSize().trim().length() > 0 && !model.getSelectedSize().trim().equalsIgnoreCase("null")) {
            mHolder.mSize.setText(model.getSelectedSize());
        } else {
            mHolder.mSize.setText("Select");
        }

        // Vendor names pass the same null, empty and literal "null" test. A row with no vendor
        // collapses the vendor view.
        if (model.getVendorName() != null && model.getVendorName().length() > 0 && !model.getVendorName().equalsIgnoreCase("null")) {
            mHolder.mVendorName.setText(model.getVendorName());
            mHolder.mVendorName.setVisibility(View.VISIBLE);
        } else {
            mHolder.mVendorName.setVisibility(View.GONE);
        }

        // Items that are not gender specific have no size picker. On every bind they take the
        // first size in their list, overwriting any earlier choice. An empty size list leaves the
        // current choice unchanged.
        if (model.isGenderSpecific()) {
            mHolder.mSizeRL.setVisibility(View.VISIBLE);
        } else {
            mHolder.mSizeRL.setVisibility(View.GONE);
            ArrayList<SchoolStoreItemSizesModelClass> list = model.getSchoolStoreItemSizes();
            if (list.size() > 0) {
                model.setSelectedSize(list.get(0).getSize());
                model.setSelectedBrand(list.get(0).getBrandName());
                model.setSelectedItemId(list.get(0).getSchoolStoreItemId());
                model.setIsKitPrice(list.get(0).getIsKitPrice());
                model.setSelectedSizePrice(list.get(0).getItemPrice());
                model.getmSize().setText(model.getSelectedSize());

                if (model.getSelectedBrand() != null && model.getSelectedBrand().length() > 0 && !model.getSelectedBrand().equalsIgnoreCase("null")) {
                    model.getmBrandName().setText(model.getSelectedBrand());
                    model.getmBrandName().setVisibility(View.VISIBLE);
                } else {
                    model.getmBrandName().setVisibility(View.GONE);
                }
            }
        }

        // Glide loads into the view stored on the model, which is this row's image. A null, empty
        // or "null" path shows the placeholder instead.
        String mImagePath = model.getImagePath();
        if (mImagePath != null && mImagePath.length() > 0 && !mImagePath.equalsIgnoreCase("null")) {
            Glide.with(mContext).load(mImagePath).into(model.getmImage());
        } else {
            model.getmImage().setImageResource(R.drawable.noimage);
        }

        // Runs last so the quantity, size price and kit-price flag settled above are the values
        // priced.
        calculatePrices(model);
        return convertView;
    }

    /**
     * The two activities expose static myActivity references. Whichever are non-null are told to
     * refresh, so both update if both are alive.
     */
    private void updateCartCount() {
        if (SchoolStoreKitCatVendorWiseItemsActivity.myActivity != null) {
            SchoolStoreKitCatVendorWiseItemsActivity.myActivity.updateCartCount();
        }
        if (SchoolStoreKitCatWiseItemsActivity.myActivity != null) {
            SchoolStoreKitCatWiseItemsActivity.myActivity.updateCartCount();
        }
    }

    /**
     * Quantity is the selected quantity when positive, otherwise the assigned one. The unit price
     * is the assigned kit price unless the chosen size has isKitPrice 0 and a positive price. For
     * example, 2 items at Rs.500 give a total of 1000. Tax type 0 adds no GST. Type 1 treats the
     * price as GST-inclusive, and any other type adds GST on top.
     */
    private void calculatePrices(SchoolStoreItemsModelClass model) {
        double mTotal, mTotalPrice;
        double mGST = 0.00;

        int mQuantity = model.getAssignedItemQuantity();
        if (model.getSelectedItemQuantity() > 0) {
            mQuantity = model.getSelectedItemQuantity();
        }

        double mSchoolStoreItemPrice = model.getAssignedItemPrice();

        if (model.getIsKitPrice() == 0 && model.getSelectedSizePrice() > 0) {
            mSchoolStoreItemPrice = model.getSelectedSizePrice();
        }

        mTotal = mQuantity * mSchoolStoreItemPrice;

        double mTaxVal = mTotal;
        mTotalPrice = mTotal;
        if (model.getTaxType() != 0) {
            if (model.getTaxType() == 1) {
                // tax included in the price: extract the GST share
                if (model.getTaxValue() > 0) {
                    // Inclusive case with a 1000 total and 18 percent tax: 1000 / 118 * 100 is
                    // about 847.46 before tax, so GST is about 152.54 and the displayed total
                    // stays 1000.
                    mTaxVal = (mTotal / (100 + model.getTaxValue())) * 100;
                }

                // When the tax value is 0 or less, mTaxVal still equals mTotal, so GST stays 0.
                mGST = mTotal - mTaxVal;
            } else {
                if (model.getTaxValue() > 0) {
                    mGST = (mTotal * model.getTaxValue()) / 100;
                }
                // Exclusive case with a 1000 total and 18 percent tax: GST is 180 and the
                // displayed total is 1180.
                mTotalPrice = mTotal + mGST;
            }
        }

        // The model stores quantity times unit price, not mTotalPrice. For exclusive tax, the
        // stored total is lower than the total shown on screen by the GST amount.
        model.setTotal(mTotal);
        model.setGst(mGST);

        model.getmQuantity().setText(String.valueOf(mQuantity));
        // The "##.##" pattern prints at most two decimals and drops trailing zeros. For example,
        // 847.4576 prints as "847.46" and 1000.0 prints as "1000".
        model.getmPrice().setText("Rs." + new DecimalFormat("##.##").format(mSchoolStoreItemPrice));
        model.getmMRP().setText("Rs." + new DecimalFormat("##.##").format(model.getMrp()));
        model.getmTotal().setText("Rs." + new DecimalFormat("##.##").format(mTotalPrice));
        model.getmGST().setText("GST: Rs." + new DecimalFormat("##.##").format(mGST));

        // The MRP appears only when it is enabled and higher than the unit price actually charged.
        // An equal or lower MRP is hidden.
        if (showMRP) {
            if (model.getMrp() > mSchoolStoreItemPrice) {
                model.getmMRP().setVisibility(View.VISIBLE);
            } else {
                model.getmMRP().setVisibility(View.GONE);
            }
        } else {
            model.getmMRP().setVisibility(View.GONE);
        }

        notifyDataSetChanged();
    }

    /**
     * The single dialog is rewired on each opening, so OK and list clicks apply to the model that
     * opened it. If the dialog is already showing, the call does nothing. selectedPos starts at -1
     * and is pre-set to the current size when it matches case-insensitively. Without a match or a
     * tap, OK changes nothing but still recalculates prices.
     */
    private void addListToDialog(final SchoolStoreItemsModelClass model) {
        selectedPos = -1;
        final ArrayList<SchoolStoreItemSizesModelClass> lstSchoolStoreItemSizes = model.getSchoolStoreItemSizes();
        if (!dialog.isShowing()) {

            TextView mOk = (TextView) dialog.findViewById(R.id.txv_ok);
            mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mis-clicking prevention, using threshold of 1000 ms
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // The picked size supplies the size text, brand, item id, kit-price flag and
                    // size price. calculatePrices then uses that size price when the kit-price
                    // flag is 0.
                    if (selectedPos > -1) {
                        model.setSelectedSize(lstSchoolStoreItemSizes.get(selectedPos).getSize());
                        model.setSelectedBrand(lstSchoolStoreItemSizes.get(selectedPos).getBrandName());
                        model.setSelectedItemId(lstSchoolStoreItemSizes.get(selectedPos).getSchoolStoreItemId());
                        model.setIsKitPrice(lstSchoolStoreItemSizes.get(selectedPos).getIsKitPrice());
                        model.setSelectedSizePrice(lstSchoolStoreItemSizes.get(selectedPos).getItemPrice());
                        model.getmSize().setText(model.getSelectedSize());
                        if (model.getSelectedBrand() != null && model.getSelectedBrand().length() > 0 && !model.getSelectedBrand().equalsIgnoreCase("null")) {
                            model.getmBrandName().setText(model.getSelectedBrand());
                            model.getmBrandName().setVisibility(View.VISIBLE);
                        } else {
                            model.getmBrandName().setVisibility(View.GONE);
                        }
                    }
                    calculatePrices(model);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });

            final ListView lstvItems = (ListView) dialog.findViewById(R.id.lstv_items);
            lstvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPos = position;
                }
            });
            // ArrayAdapter shows each size model through its toString. The row layout is expected
            // to be a TextView.
            ArrayAdapter<SchoolStoreItemSizesModelClass> adapter = new ArrayAdapter<SchoolStoreItemSizesModelClass>(mContext, R.layout.custom, lstSchoolStoreItemSizes);
            lstvItems.setAdapter(adapter);

            if (model.getSelectedSize() != null && model.getSelectedSize().length() > 0) {
                int selectedPosition = 0;
                for (int i = 0; i < lstSchoolStoreItemSizes.size(); i++) {
                    // If no size matches, selectedPosition stays 0 and row 0 is marked checked.
                    // selectedPos stays -1 until the user taps a row.
                    if (model.getSelectedSize().equalsIgnoreCase(lstSchoolStoreItemSizes.get(i).getSize())) {
                        selectedPosition = i;
                        selectedPos = i;
                        break;
                    }
                }
                lstvItems.setItemChecked(selectedPosition, true);
            }

            // An empty size list shows a toast instead of the dialog. The listeners set above
            // remain in place until the next opening.
            if (lstSchoolStoreItemSizes.size() > 0) {
                dialog.show();
            } else {
                Toast.makeText(mContext, "Size not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The request starts only when the active network reports both available and connected.
     * Otherwise a toast is shown and no task starts.
     */
    private void getSchoolStoreCategorySizeChart(int mSchoolStoreId, int mItemCategoryId, String mItemCategoryName, int mItemId, int mSelectedItemId) {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCategorySizeChart(mSchoolStoreId, mItemCategoryId, mItemCategoryName, mItemId, mSelectedItemId).execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the spinner, runs the SOAP request off the main thread, and parses the JSON result
     * string with Gson. The size type id picks one of six chart lists, which is handed to the
     * matching Utility renderer together with the chart dialog.
     */
    public class GetSchoolStoreCategorySizeChart extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        int mSchoolStoreId, mCategoryId, mSizeTypeId, mSelectedItemId;
        String mCatName;

        public GetSchoolStoreCategorySizeChart(int mSchoolStoreId, int mCategoryId, String mCatName, int mSizeTypeId, int mSelectedItemId) {
            this.mSchoolStoreId = mSchoolStoreId;
            this.mCategoryId = mCategoryId;
            this.mCatName = mCatName;
            this.mSizeTypeId = mSizeTypeId;
            this.mSelectedItemId = mSelectedItemId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... Id_Pwd) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreCategorySizeChart(mContext, organizationId, academicYearId, mSchoolStoreId, mCategoryId, mSelectedItemId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before parsing, so a parse failure does not leave it on
            // screen.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    // A response without this result property produces no chart and no alert.
                    if (soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult") != null) {

                        String mResultData = soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult").toString();

                        SchoolStoreSizeChartModel sizeChartModel = new Gson().fromJson(mResultData, new TypeToken<SchoolStoreSizeChartModel>() {
                        }.getType());

                        // The chart container is emptied and hidden first, so a chart from an
                        // earlier item cannot remain. Size type ids outside 1 to 6 leave it empty.
                        mSizeChartTL.setVisibility(View.GONE);
                        mNoData.setVisibility(View.GONE);
                        mSizeChartTL.removeAllViews();

                        if (mSizeTypeId == 1) {
                            ArrayList<SchoolStoreShirtSizesModel> mShirtSizeChartModel = sizeChartModel.getShirtSizeChart();
                            Utility.showShirtSizeChart(mContext, mShirtSizeChartModel, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (mSizeTypeId == 2) {
                            ArrayList<SchoolStoreSkirtSizesModel> mSkirtSizeChartModel = sizeChartModel.getSkirtSizeChart();
                            Utility.showSkirtSizeChart(mContext, mSkirtSizeChartModel, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (mSizeTypeId == 3) {
                            ArrayList<SchoolStorePantSizesModel> mPantSizeChartModel = sizeChartModel.getPantSizeChart();
                            Utility.showPantSizeChart(mContext, mPantSizeChartModel, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (mSizeTypeId == 4) {
                            ArrayList<SchoolStoreShoeSizeTypeModel> mShoeSizeChartModel = sizeChartModel.getShoeSizeChart();
                            Utility.showShoeSizeChart(mContext, mShoeSizeChartModel, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (mSizeTypeId == 5) {
                            ArrayList<SchoolStorePinosSizesModel> mPinosSizeChartModel = sizeChartModel.getPinosSizeChart();
                            Utility.showPinosSizeChart(mContext, mPinosSizeChartModel, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (mSizeTypeId == 6) {
                            ArrayList<SchoolStoreBeltSizesModel> mBeltSizeChartModel = sizeChartModel.getBeltSizeChart();
                            Utility.showBeltSizeChart(mContext, mBeltSizeChartModel, mSizeChartTL, mNoData, sizeChartDialog);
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
     * Holds one row's views so recycled rows skip the findViewById lookups. Brand and vendor names
     * are shown only when present.
     */
    public static class ViewHolder {
        TextView mCatName, mItemName, mPrice, mMRP, mTotal, mQuantity, mGST, mSize, mSizeChart, mHashtric, mBrandName, mVendorName;
        ImageView mImage, mPlus, mMinus, mCheck;
        RelativeLayout mSizeRL, mImageRL;
    }
}
