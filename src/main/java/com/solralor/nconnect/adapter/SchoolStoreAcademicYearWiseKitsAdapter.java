/*
 * Builds one row per academic year from the caller's list, each row holding a year heading and a
 * nested grid. On every bind the row gets a new KitWiseAdapter made from that year's kits, its
 * academic year id, its class id and the shared BuyKits, so a reused row never keeps the previous
 * year's kits or ids.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.BuyKits;
import com.solralor.nconnect.model.AcademicYearWiseKitsModel;
import com.solralor.nconnect.model.KitWiseModelClass;
import com.solralor.nconnect.utils.MyGridView;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

/**
 * The student's kits per academic year: each row shows the year and class and nests a grid of that
 * year's kits, whose buttons report back through BuyKits with the row's year and class.
 */
public class SchoolStoreAcademicYearWiseKitsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AcademicYearWiseKitsModel> academicYearWiseKitList = new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    private BuyKits buyKits;

    /**
     * The font comes from Utility.getFontStyle and is shared by every row's heading.
     */
    public SchoolStoreAcademicYearWiseKitsAdapter(Context mContext, ArrayList<AcademicYearWiseKitsModel> academicYearWiseKitList, BuyKits buyKits) {
        this.mContext = mContext;
        this.academicYearWiseKitList = academicYearWiseKitList;
        this.buyKits = buyKits;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(mContext);
    }

    @Override
    public int getCount() {
        return academicYearWiseKitList.size();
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
        // Only the heading's font is set at inflation; the grid's content is replaced on each bind
        // below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_school_store_academic_year_kits, null);
            holder = new ViewHolder();
            holder.mAcademicYear = (TextView) convertView.findViewById(R.id.txv_academic_year);
            holder.mKits = (MyGridView) convertView.findViewById(R.id.grd_kits);
            holder.mAcademicYear.setTypeface(fontMuseo, Typeface.BOLD);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AcademicYearWiseKitsModel yearKits = academicYearWiseKitList.get(position);
        // A null year becomes empty text, and the class is added in brackets only when it is
        // non-empty and not "null" in any letter case, e.g. year Y with class 5 gives "Y (5)" and
        // a null year with class 5 gives " (5)".
        String heading = yearKits.getAcademicYear() == null ? "" : yearKits.getAcademicYear();
        if (yearKits.getClassName() != null && yearKits.getClassName().length() > 0 && !yearKits.getClassName().equalsIgnoreCase("null")) {
            heading = heading + " (" + yearKits.getClassName() + ")";
        }
        holder.mAcademicYear.setText(heading);

        // Null kits give an empty list, so the nested grid shows no kits rather than receiving
        // null.
        ArrayList<KitWiseModelClass> kits = yearKits.getKits() == null ? new ArrayList<KitWiseModelClass>() : yearKits.getKits();
        KitWiseAdapter kitWiseAdapter = new KitWiseAdapter(mContext, kits, yearKits.getAcademicYearId(), yearKits.getClassId(), buyKits);
        holder.mKits.setAdapter(kitWiseAdapter);

        return convertView;
    }

    public static class ViewHolder {
        TextView mAcademicYear;
        MyGridView mKits;
    }
}
