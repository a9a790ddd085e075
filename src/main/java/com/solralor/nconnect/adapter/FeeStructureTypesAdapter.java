/*
 * Lists fee types as rows with an underlined name and the remaining balance shown in rupees. Rows
 * are recycled through a view holder set up once per inflation. On each bind getView takes the
 * model from getItem, which reads the held list. It stores that model in the name view's tag, so
 * any code reading the tag gets the fee type the row now shows. The typeface is static, so every
 * construction replaces it for all instances.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.CurserMCBViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeStructureTypesAdapter extends BaseAdapter {
    private static final String TAG = FeeStructureTypesAdapter.class.getCanonicalName();
    LayoutInflater inflater;
    private static Typeface font;
    Context context;
    Activity activity;
    ArrayList<CurserMCBViewModel> feeTypes = new ArrayList<>();

    /**
     * Keeps one fraction digit and drops a trailing zero, e.g. 1234.56 becomes "1234.6" and 2000.0
     * becomes "2000".
     */
    DecimalFormat df = new DecimalFormat("###.#");

    public FeeStructureTypesAdapter(Context context, Activity activity, ArrayList<CurserMCBViewModel> feeTypes) {
        this.context = context;
        this.activity = activity;
        this.feeTypes = feeTypes;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        font = Typeface.createFromAsset(context.getAssets(),
                "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return feeTypes.size();
    }

    @Override
    public CurserMCBViewModel getItem(int i) {
        return feeTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class ViewHolder {
        TextView mFeeTypeName, mFeeTypeBalance;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with no parent, so the row's root layout params are not resolved against
            // the list.
            view = inflater.inflate(R.layout.list_item_fee_type, null);
            holder = new ViewHolder();

            holder.mFeeTypeName = (TextView) view.findViewById(R.id.txv_fee_type);
            holder.mFeeTypeBalance = (TextView) view.findViewById(R.id.txv_fee_type_balance);

            holder.mFeeTypeName.setTypeface(font);
            holder.mFeeTypeBalance.setTypeface(font);

            // setPaintFlags replaces all of the paint flags with just the underline flag, and it
            // is set only once because recycled views keep it.
            holder.mFeeTypeName.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        CurserMCBViewModel feeTypeModel = getItem(i);
        // Reset on every bind, so a recycled row never exposes the model of the row it held
        // before.
        holder.mFeeTypeName.setTag(feeTypeModel);
        String quarterType = feeTypeModel.getQUATER();
        // Quarter labels in any of the four spellings get the tuition prefix, e.g. "QUARTER 1"
        // shows as "Tuition Fee - QUARTER 1".
        if (quarterType != null && (quarterType.contains("Quarter") || quarterType.contains("QUARTER") || quarterType.contains("QUATER") || quarterType.contains("Quater")))
        {
            holder.mFeeTypeName.setText("Tuition Fee - "+quarterType);
        }
        else {
            holder.mFeeTypeName.setText(quarterType);
        }
        // For example, 6000 due with 1500.25 paid gives 4499.75, which the one-digit pattern shows
        // as "Rs.4499.8".
        double balance = feeTypeModel.getQTRAMT() - feeTypeModel.getQUATERPAID();
        holder.mFeeTypeBalance.setText("Rs." + df.format(balance));
        return view;
    }
}
