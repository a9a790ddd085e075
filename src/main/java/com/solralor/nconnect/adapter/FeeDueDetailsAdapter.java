/*
 * Binds fee-due entries to rows that show the fee type in bold, the due date, and a balance label
 * prefixed with the currency string resource. getView inflates and styles a row only when no
 * recycled view is supplied, then on every call fills the texts from the model at that position.
 * The balance arrives as a string and is reformatted so that whole amounts show without a decimal
 * part.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.FeeDueDetailsModelClass;

import java.util.ArrayList;

public class FeeDueDetailsAdapter extends BaseAdapter {

    public static class ViewHolder {
        TextView mFeeType;
        TextView mDueDate;
        TextView mBalance;
    }

    public Context mContext;
    ArrayList<FeeDueDetailsModelClass> mFeeDetailsList = new ArrayList<>();
    public LayoutInflater inflater;

    Typeface fontMuseo;

    public FeeDueDetailsAdapter(Context context, ArrayList<FeeDueDetailsModelClass> list) {
        this.mContext = context;
        this.mFeeDetailsList = list;
        inflater = ((LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Both branches load the same Calibri asset, so the API level does not change the font.
        if (Build.VERSION.SDK_INT >= 16) {
            fontMuseo = Typeface.createFromAsset(
                    mContext.getAssets(), "Calibri.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(
                    mContext.getAssets(), "Calibri.ttf");
        }
    }

    @Override
    public int getCount() {
        return mFeeDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        return mFeeDetailsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {

        ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.list_item_fee_due_details, null);
            holder.mFeeType = (TextView) v.findViewById(R.id.txv_feetype);
            holder.mDueDate = (TextView) v.findViewById(R.id.txv_duedate);
            holder.mBalance = (TextView) v.findViewById(R.id.txv_balance);

            holder.mFeeType.setTypeface(fontMuseo);
            holder.mDueDate.setTypeface(fontMuseo);
            holder.mBalance.setTypeface(fontMuseo);


            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Throws NumberFormatException if the balance string is not a number, which aborts
        // building the row.
        double bal=Double.parseDouble(mFeeDetailsList.get(position).getBalance());
        holder.mFeeType.setText(Html.fromHtml("<b>"+mFeeDetailsList.get(position).getFeeType()+"</b>"));
        holder.mDueDate.setText(Html.fromHtml(mFeeDetailsList.get(position).getDueDate()));
        String balance="";
        // The cast truncates toward zero: "1250.00" gives 1250 with no remainder and shows as
        // "1250", while "1250.5" leaves 0.5 and shows as "1250.5".
        long roundedVal=(long)bal;
        if((bal-roundedVal)!=0)
            balance=bal+"";
        else
            balance=roundedVal+"";
        // The whole label is parsed as HTML so that "Balance:" keeps its bold style.
        holder.mBalance.setText(Html.fromHtml("<b>Balance:</b> "+mContext.getResources().getString(R.string.rs)+" "+balance));

        return v;
    }

}
