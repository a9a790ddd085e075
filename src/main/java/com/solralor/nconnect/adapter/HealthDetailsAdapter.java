/*
 * Fills one row per health measurement from the list the caller passes in, reusing row views
 * through a ViewHolder kept in each view's tag. Each bind runs the four fields through setText,
 * which both writes the text and sets visibility, so a recycled row never keeps a field hidden or
 * shown from an earlier measurement.
 */
package com.solralor.nconnect.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.HealthDetailsModelClass;

import java.util.ArrayList;

/**
 * List adapter of the student's health measurements: parameter, value, remarks and the date it was
 * recorded; empty or "null" values are left out.
 */
public class HealthDetailsAdapter extends BaseAdapter {

    ArrayList<HealthDetailsModelClass> mHealthDetailsList = new ArrayList<>();
    Activity mActivity;
    LayoutInflater inflater;
    Typeface fontMuseo;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show once the
     * adapter is told the data changed; the font is loaded once here and shared by every row.
     */
    public HealthDetailsAdapter(Activity activity, ArrayList<HealthDetailsModelClass> healthDetailsList) {
        this.mActivity = activity;
        this.mHealthDetailsList = healthDetailsList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(activity.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return mHealthDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        return mHealthDetailsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated and its views are looked up and styled only once; later binds
        // read the holder back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_health_details, null);
            holder.parameter = (TextView) view.findViewById(R.id.txv_health_parameter);
            holder.value = (TextView) view.findViewById(R.id.txv_health_value);
            holder.remarks = (TextView) view.findViewById(R.id.txv_health_remarks);
            holder.date = (TextView) view.findViewById(R.id.txv_health_date);
            holder.parameter.setTypeface(fontMuseo, Typeface.BOLD);
            holder.value.setTypeface(fontMuseo);
            holder.remarks.setTypeface(fontMuseo);
            holder.date.setTypeface(fontMuseo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HealthDetailsModelClass model = mHealthDetailsList.get(position);
        setText(holder.parameter, "", model.getHealthParameter());
        setText(holder.value, "Value : ", model.getValue());
        setText(holder.remarks, "Remarks : ", model.getRemarks());
        setText(holder.date, "Date : ", model.getCreatedDate());
        return view;
    }

    /**
     * Shows label plus value, so "Value : " and "120" give "Value : 120"; a null, blank or literal
     * "null" value, in any letter case, hides the view instead. Visibility is set in both branches
     * because row views are reused.
     */
    private void setText(TextView textView, String label, String value) {
        if (value != null && value.trim().length() > 0 && !value.equalsIgnoreCase("null")) {
            textView.setText(label + value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        TextView parameter, value, remarks, date;
    }
}
