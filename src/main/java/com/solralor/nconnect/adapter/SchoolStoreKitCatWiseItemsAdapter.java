/*
 * Binds one row per category: getView shows the sub-category name as the header and hands that
 * category's item list to a fresh SchoolStoreKitItemsAdapter. It passes the fixed source value
 * "Kit" together with isList and academicYearId. isList picks which of the row's two nested views
 * is shown, and the other is hidden. Unlike the vendor-grouped adapter, the header text is set
 * with no empty or "null" check, and its visibility is never changed.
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
import com.solralor.nconnect.model.SchoolStoreItemsCatsModelClass;
import com.solralor.nconnect.utils.MyGridView;
import com.solralor.nconnect.utils.NonScrollListView;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

/**
 * A kit's items grouped by category: each row shows the category's name and nests that
 * category's items as a list or a two-column grid.
 */
public class SchoolStoreKitCatWiseItemsAdapter extends BaseAdapter {

    private Context mContext;
    private Activity activity;
    /**
     * Held by reference, not copied; must not be null, since getCount calls size() on it.
     */
    private ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList = new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * Fixed after construction; true shows items in the nested list view, false in the nested
     * grid.
     */
    private boolean isList;
    private int academicYearId;

    public SchoolStoreKitCatWiseItemsAdapter(Context mContext, Activity activity, ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList,
                                             boolean isList, int academicYearId) {
        this.mContext = mContext;
        this.activity = activity;
        this.catWiseItemList = catWiseItemList;
        this.isList = isList;
        this.academicYearId = academicYearId;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(mContext);
    }

    @Override
    public int getCount() {
        return catWiseItemList.size();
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
        // Lookups and the bold header typeface happen only for a newly inflated row; a recycled
        // row reuses the ViewHolder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_school_store_items_group, null);
            holder = new ViewHolder();
            holder.mGroupName = (TextView) convertView.findViewById(R.id.txv_group_name);
            holder.mItemsList = (NonScrollListView) convertView.findViewById(R.id.lst_items);
            holder.mItemsGrid = (MyGridView) convertView.findViewById(R.id.grd_items);
            holder.mGroupName.setTypeface(fontMuseo, Typeface.BOLD);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SchoolStoreItemsCatsModelClass category = catWiseItemList.get(position);
        // A null name shows as empty text, as TextView treats null as empty.
        holder.mGroupName.setText(category.getSchoolStoreSubCategoryName());

        // A new nested adapter on each bind, so a recycled row shows its current category's items.
        SchoolStoreKitItemsAdapter itemsAdapter = new SchoolStoreKitItemsAdapter(mContext, activity, category.getSchoolStoreItems(), "Kit", isList, academicYearId);
        // Both nested views get their visibility on every bind, so a recycled row never shows the
        // wrong one.
        if (isList) {
            holder.mItemsGrid.setVisibility(View.GONE);
            holder.mItemsList.setVisibility(View.VISIBLE);
            holder.mItemsList.setAdapter(itemsAdapter);
        } else {
            holder.mItemsList.setVisibility(View.GONE);
            holder.mItemsGrid.setVisibility(View.VISIBLE);
            holder.mItemsGrid.setAdapter(itemsAdapter);
        }

        return convertView;
    }

    /**
     * Holds the row's three views so rebinding skips findViewById.
     */
    public static class ViewHolder {
        TextView mGroupName;
        NonScrollListView mItemsList;
        MyGridView mItemsGrid;
    }
}
