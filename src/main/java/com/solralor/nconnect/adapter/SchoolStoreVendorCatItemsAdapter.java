/*
 * Binds one row per store item inside a category: name, price and quantity, plus optional
 * description, brand, colour, size, a language marker and an image loaded with Glide. Each
 * optional text is shown only when its value is present, non-empty and not the literal "null".
 * Every branch sets visibility both ways, so a recycled row never keeps the previous item's text.
 * When the adapter is built for a kit, every row hides its price.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SchoolStoreVendorCatItemsAdapter extends BaseAdapter {

    private Context mContext;
    private Activity activity;
    private ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemCatsList = new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * Written at the start of each getView and used only for that bind's lookups.
     */
    private int pos;
    private boolean isKit;

    public SchoolStoreVendorCatItemsAdapter(Context context, Activity activity,
                                            ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemCatsList, boolean isKit) {
        this.mContext = context;
        this.activity = activity;
        this.itemCatsList = itemCatsList;
        this.isKit = isKit;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(context);
    }

    @Override
    public int getCount() {
        return itemCatsList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        pos = position;
        ViewHolder holder;
        // Views are looked up and fonts applied only on first inflation; name, price and the
        // language marker are bold, the rest use the plain face.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_school_store_vendor_cat_items, null);
            holder.mItemName = (TextView) convertView.findViewById(R.id.txv_item_name);
            holder.mItemPrice = (TextView) convertView.findViewById(R.id.txv_item_price);
            holder.mColor = (TextView) convertView.findViewById(R.id.txv_color);
            holder.mSize = (TextView) convertView.findViewById(R.id.txv_size);
            holder.mQuantity = (TextView) convertView.findViewById(R.id.txv_quantity);
            holder.mDescription = (TextView) convertView.findViewById(R.id.txv_description);
            holder.mIsLanguage = (TextView) convertView.findViewById(R.id.txv_is_language);
            holder.mBrand = (TextView) convertView.findViewById(R.id.txv_brand);
            holder.mImage = (ImageView) convertView.findViewById(R.id.img_item);
            holder.mImageRL = (RelativeLayout) convertView.findViewById(R.id.rl_img_item);

            holder.mItemName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mItemPrice.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mColor.setTypeface(fontMuseo);
            holder.mSize.setTypeface(fontMuseo);
            holder.mQuantity.setTypeface(fontMuseo);
            holder.mDescription.setTypeface(fontMuseo);
            holder.mBrand.setTypeface(fontMuseo);
            holder.mIsLanguage.setTypeface(fontMuseo, Typeface.BOLD);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mImageRL.setTag(pos);

        SchoolStoreItemsVendorCatItemsModelClass itemCat = itemCatsList.get(pos);
        // Stored on the model before the Glide loads below, which reach the view through
        // getmImage(); it is overwritten on each bind, so it names the view from the item's latest
        // bind.
        itemCat.setmImage(holder.mImage);
        holder.mItemName.setText(itemCat.getItemName());
        DecimalFormat formatter = new DecimalFormat("##.##");
        // Same "##.##" format as vendor totals: 45.5 shows "Rs.45.5" and 45.0 shows "Rs.45"; the
        // text is set even for kits, where the view is then hidden.
        holder.mItemPrice.setText("Rs." + formatter.format(itemCat.getSalePrice()));
        holder.mQuantity.setText("Quantity: " + itemCat.getSaleQuantity());
        // The marker's text comes from the layout; only its visibility depends on the item.
        if (itemCat.isLanguage()) {
            holder.mIsLanguage.setVisibility(View.VISIBLE);
        } else {
            holder.mIsLanguage.setVisibility(View.GONE);
        }

        String description = itemCat.getItemDesctiption();
        // A description that is null, empty or "null" in any case hides the view, leaving no gap
        // in the row.
        if (description != null && description.length() > 0 && !description.equalsIgnoreCase("null")) {
            holder.mDescription.setVisibility(View.VISIBLE);
            holder.mDescription.setText(description);
        } else {
            holder.mDescription.setVisibility(View.GONE);
        }

        String brand = itemCat.getBrand();
        if (brand != null && brand.length() > 0 && !brand.equalsIgnoreCase("null")) {
            holder.mBrand.setVisibility(View.VISIBLE);
            holder.mBrand.setText(brand);
        } else {
            holder.mBrand.setVisibility(View.GONE);
        }

        String color = itemCat.getColour();
        // Colour also treats "0" as absent, so a value of "0" hides the line rather than showing
        // "Colour: 0".
        if (color != null && color.length() > 0 && !color.equalsIgnoreCase("null") && !color.equalsIgnoreCase("0")) {
            holder.mColor.setVisibility(View.VISIBLE);
            holder.mColor.setText("Colour: " + color);
        } else {
            holder.mColor.setVisibility(View.GONE);
        }

        String size = itemCat.getSize();
        // Size appears only when getIsGenderSpecific() returns 1; any other value hides it even
        // when a size is set, so flag 0 with size "M" shows nothing.
        if (itemCat.getIsGenderSpecific() == 1 && size != null && size.length() > 0 && !size.equalsIgnoreCase("null")) {
            holder.mSize.setVisibility(View.VISIBLE);
            holder.mSize.setText("Size: " + size);
        } else {
            holder.mSize.setVisibility(View.GONE);
        }

        String image = itemCat.getImagePath();
        // A usable path loads the remote image into the model's stored view; otherwise the noimage
        // drawable is loaded into the same view, so a recycled row does not keep the previous
        // item's picture.
        if (image != null && image.length() > 0 && !image.equalsIgnoreCase("null")) {
            Glide.with(mContext).load(image).into(itemCat.getmImage());
            itemCat.getmImage().setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(R.drawable.noimage).into(itemCat.getmImage());
        }

        // Kit items are listed without prices; every other adapter shows them.
        if (isKit) {
            holder.mItemPrice.setVisibility(View.GONE);
        } else {
            holder.mItemPrice.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Kept in the row's tag so recycled rows skip the ten findViewById lookups.
     */
    public static class ViewHolder {
        TextView mItemPrice, mQuantity, mColor, mSize, mItemName, mDescription, mBrand, mIsLanguage;
        ImageView mImage;
        RelativeLayout mImageRL;
    }
}
