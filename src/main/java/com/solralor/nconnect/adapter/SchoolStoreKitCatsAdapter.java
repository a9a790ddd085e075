/*
 * Shows one grid cell per kit category with its name, total item count, total quantity and a
 * purchased label. A tap starts SchoolStoreKitCatVendorWiseItemsActivity for that category. The
 * kit-wide assigned level, item group id and kit name given to the constructor go into every
 * launch unchanged, joined by the tapped category's sub-category id and name. The click listener
 * is attached once per inflated cell. It finds its category through the position getView stores as
 * the name view's tag on each bind.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SchoolStoreKitCatVendorWiseItemsActivity;
import com.solralor.nconnect.model.SchoolStoreItemsCatsModelClass;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

/**
 * Grid of one kit's categories; a tap opens that category's kit items grouped by vendor.
 */
public class SchoolStoreKitCatsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SchoolStoreItemsCatsModelClass> kitCatList = new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * Same for every cell and never shown; they are only forwarded as intent extras.
     */
    private int assignedLevel, schoolStoreItemGroupId;
    private String kitName;

    public SchoolStoreKitCatsAdapter(Context mContext, ArrayList<SchoolStoreItemsCatsModelClass> kitCatList,
                                     int assignedLevel, int schoolStoreItemGroupId, String kitName) {
        this.mContext = mContext;
        this.kitCatList = kitCatList;
        this.assignedLevel = assignedLevel;
        this.schoolStoreItemGroupId = schoolStoreItemGroupId;
        this.kitName = kitName;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(mContext);
    }

    @Override
    public int getCount() {
        return kitCatList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_school_store_kit_cat, null);
            holder = new ViewHolder();
            holder.mCatName = (TextView) convertView.findViewById(R.id.txv_cat_name);
            holder.mItemsCount = (TextView) convertView.findViewById(R.id.txv_items_count);
            holder.mItemQuantity = (TextView) convertView.findViewById(R.id.txv_item_quantity);
            holder.mPurchased = (TextView) convertView.findViewById(R.id.txv_purchased);
            holder.mCatName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mItemsCount.setTypeface(fontMuseo);
            holder.mItemQuantity.setTypeface(fontMuseo);
            // Only the name and purchased label are bold; the two totals use the regular style.
            holder.mPurchased.setTypeface(fontMuseo, Typeface.BOLD);

            // Reads the position at tap time instead of capturing it, because the cell, and this
            // listener with it, is reused for other positions.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: a cell last bound at position 2 holds the Integer 2 as its name
                    // tag, so parseInt("2") picks the third category.
                    int pos = Integer.parseInt(((ViewHolder) view.getTag()).mCatName.getTag().toString());
                    SchoolStoreItemsCatsModelClass category = kitCatList.get(pos);
                    Intent intent = new Intent(mContext, SchoolStoreKitCatVendorWiseItemsActivity.class);
                    // mContext is the application context, which needs a new task to start a
                    // screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The keys are matched by exact string; the group extras are the same for
                    // every cell, while the sub-category extras vary by tap.
                    intent.putExtra("AssignedLevel", assignedLevel);
                    intent.putExtra("SchoolStoreItemGroupId", schoolStoreItemGroupId);
                    intent.putExtra("SchoolStoreItemGroupName", kitName);
                    intent.putExtra("SchoolStoreSubCategoryId", category.getSchoolStoreSubCategoryId());
                    intent.putExtra("SchoolStoreSubCategoryName", category.getSchoolStoreSubCategoryName());
                    mContext.startActivity(intent);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so a recycled cell opens its current category.
        holder.mCatName.setTag(position);

        SchoolStoreItemsCatsModelClass category = kitCatList.get(position);
        holder.mCatName.setText(category.getSchoolStoreSubCategoryName());
        // Example: 5 items with a quantity of 12 show "Total Items: 5" and "Total Quantity: 12".
        holder.mItemsCount.setText("Total Items: " + category.getItemsCount());
        holder.mItemQuantity.setText("Total Quantity: " + category.getItemQuantity());
        // Only the value 1 shows the label; 0 or any other value hides it. Set on every bind, so a
        // recycled cell does not keep the label of a purchased category.
        holder.mPurchased.setVisibility(category.getIsPurchased() == 1 ? View.VISIBLE : View.GONE);

        return convertView;
    }

    public static class ViewHolder {
        TextView mCatName, mItemsCount, mItemQuantity, mPurchased;
    }
}
