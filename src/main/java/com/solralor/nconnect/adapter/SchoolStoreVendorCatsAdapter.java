/*
 * Binds one row per category within a vendor: it shows the category name and fills the row's
 * nested list with a new SchoolStoreVendorCatItemsAdapter for that category's items. The kit flag
 * is passed down so the item rows can hide their prices.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.SchoolStoreItemsVendorCatsModelClass;
import com.solralor.nconnect.utils.NonScrollListView;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreVendorCatsAdapter extends BaseAdapter {

    private Context mContext;
    private Activity activity;
    private ArrayList<SchoolStoreItemsVendorCatsModelClass> itemCatsList = new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * Written at the start of each getView and used to pick this bind's category.
     */
    private int pos;
    private boolean isKit;

    public SchoolStoreVendorCatsAdapter(Context context, Activity activity,
                                        ArrayList<SchoolStoreItemsVendorCatsModelClass> itemCatsList, boolean isKit) {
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
        // Views are looked up and the bold font applied only on first inflation; recycled rows
        // take the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_school_store_vendor_cats, null);
            holder.mCatName = (TextView) convertView.findViewById(R.id.txv_cat_name);
            holder.mItemsList = (NonScrollListView) convertView.findViewById(R.id.lst_item);

            holder.mCatName.setTypeface(fontMuseo, Typeface.BOLD);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SchoolStoreItemsVendorCatsModelClass itemCatModelClass = itemCatsList.get(pos);

        holder.mCatName.setText(itemCatModelClass.getSchoolStoreCategoryName());
        // A fresh item adapter is built on every bind, since a recycled row may now show a
        // different category and its nested list must switch to that category's items.
        SchoolStoreVendorCatItemsAdapter itemsVendorCatItemsAdapter = new SchoolStoreVendorCatItemsAdapter(mContext, activity, itemCatModelClass.getSchoolStoreVendorCatItems(), isKit);
        holder.mItemsList.setAdapter(itemsVendorCatItemsAdapter);

        return convertView;
    }

    /**
     * Kept in the row's tag so recycled rows skip the lookups.
     */
    public static class ViewHolder {
        TextView mCatName;
        NonScrollListView mItemsList;
    }
}
