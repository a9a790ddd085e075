/*
 * Shows one grid cell per sub-category with its name and item count, and a tap starts
 * SchoolStoreIndividualItemCatsActivity with that sub-category's id and name. The click listener
 * is attached once, when a cell is inflated. It finds the tapped category through the position
 * that getView stores as the name view's tag. That tag must be set on every bind for a tap to open
 * the right category.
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
import com.solralor.nconnect.activity.SchoolStoreIndividualItemCatsActivity;
import com.solralor.nconnect.model.SchoolStoreItemsCatsModelClass;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

/**
 * Grid of the store's sub-categories for loose (non-kit) items; a tap opens that sub-category's
 * items.
 */
public class SchoolStoreCatsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference; getView and the click listener both index it by position.
     */
    private ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList = new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface fontMuseo;

    public SchoolStoreCatsAdapter(Context mContext, ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList) {
        this.mContext = mContext;
        this.catWiseItemList = catWiseItemList;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_school_store_cat, null);
            holder = new ViewHolder();
            holder.mCatName = (TextView) convertView.findViewById(R.id.txv_cat_name);
            holder.mItemsCount = (TextView) convertView.findViewById(R.id.txv_items_count);
            holder.mCatName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mItemsCount.setTypeface(fontMuseo);

            // The listener lives as long as the inflated cell; it reads the position at tap time
            // instead of capturing it, since a captured position would go stale once the cell is
            // recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // view is the cell itself, whose tag is its holder. Example: a cell last bound
                    // at position 3 has the Integer 3 as its name tag; toString gives "3" and
                    // parseInt returns 3.
                    int pos = Integer.parseInt(((ViewHolder) view.getTag()).mCatName.getTag().toString());
                    SchoolStoreItemsCatsModelClass category = catWiseItemList.get(pos);
                    Intent intent = new Intent(mContext, SchoolStoreIndividualItemCatsActivity.class);
                    // mContext is the application context, which needs a new task to start a
                    // screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Keys are matched by exact string, so a rename here must be matched wherever
                    // the started screen reads them.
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

        SchoolStoreItemsCatsModelClass category = catWiseItemList.get(position);
        holder.mCatName.setText(category.getSchoolStoreSubCategoryName());
        // An item count of 12 shows as "Items: 12".
        holder.mItemsCount.setText("Items: " + category.getItemsCount());

        return convertView;
    }

    public static class ViewHolder {
        TextView mCatName, mItemsCount;
    }
}
