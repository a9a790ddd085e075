/*
 * Lists parent concern type categories, one row per model, with the category text rendered from
 * HTML into the service-name view. The description view receives the same text but is set to GONE
 * on every bind, so it never appears. Rows are recycled through a ViewHolder kept as the row's
 * tag, and the typeface loaded once in the constructor is applied only when a row is first
 * inflated.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.ParentConcernTypeCategoriesModelClass;

import java.util.ArrayList;

public class ParentConcernTypeCategoriesAdapter extends BaseAdapter {

    public Context mContext;
    Typeface mLatoFont;
    int pos;
    public LayoutInflater inflater;
    /**
     * Held by reference, so changes made by the caller appear once the list refreshes.
     */
    ArrayList<ParentConcernTypeCategoriesModelClass> concernCategories = new ArrayList<>();

    public ParentConcernTypeCategoriesAdapter(Context context, ArrayList<ParentConcernTypeCategoriesModelClass>  concernCategories) {
        mContext = context;
        this.concernCategories = concernCategories;
        inflater = (LayoutInflater) mContext.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        // Created once from an asset and shared by every row.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(),
                "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return this.concernCategories.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        pos = position;
        final ViewHolder holder;
        // Views are found and styled only on first inflation; a recycled row gets its holder back
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_parent_concern_categories, null);
            holder.mServiceName = (TextView) convertView.findViewById(R.id.txv_service_name);
            holder.mDescription = (TextView) convertView.findViewById(R.id.txv_description);
            holder.mServiceName.setTypeface(mLatoFont);
            holder.mDescription.setTypeface(mLatoFont);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so no row, recycled or new, ever shows its description view.
        holder.mDescription.setVisibility(View.GONE);
        // Html.fromHtml renders any markup in the category name as styled text.
        holder.mServiceName.setText(Html.fromHtml(concernCategories.get(pos).getConcernTypeCategory()));
        holder.mDescription.setText(Html.fromHtml(concernCategories.get(pos).getConcernTypeCategory()));

        return convertView;
    }

    /**
     * Holds the two text views of one row.
     */
    public static class ViewHolder {
        TextView mServiceName,mDescription;

    }
}
