/*
 * Shows one row per online fee transaction status record: creation time, amount, status and online
 * transaction id. A private holder looks up the four views when a row is inflated and is kept as
 * the row's tag. Recycled rows therefore only get new text and fonts on each bind.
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
import com.solralor.nconnect.model.FeeTransactionStatusModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTransactionStatusAdapter extends BaseAdapter {
    private static final String TAG = "FeeDetailsAdapter";
    Context context;
    LayoutInflater inflater;
    ArrayList<FeeTransactionStatusModelClass> feeDetailsArrayList;
    private final Typeface mLatoFont;
    /**
     * Keeps at most one decimal digit and drops trailing zeros, so 1250.56 prints "1250.6" and
     * 750.0 prints "750".
     */
    DecimalFormat df = new DecimalFormat("###.#");

    public FeeTransactionStatusAdapter(Context context, ArrayList<FeeTransactionStatusModelClass> feeDetailsArrayList) {
        this.context = context;
        // Holds the caller's list, so its size and contents drive getCount and getView directly.
        this.feeDetailsArrayList = feeDetailsArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(context.getAssets(),
                "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return feeDetailsArrayList.size();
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
        MyViewHolder holder;
        if (convertView == null) {

            // Inflating against the parent with attachToRoot false keeps the row's layout
            // parameters from its XML without adding the row to the list.
            convertView = inflater.inflate(R.layout.list_item_fee_transaction_status, parent, false);

            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }


        // The record is fetched once and reused for all four fields.
        FeeTransactionStatusModelClass ftsmc = feeDetailsArrayList.get(position);

        holder.mDateTime.setText(ftsmc.getCreatedDate());
        // The amount is formatted with df and prefixed with the label and "Rs.", so 1250.56 shows
        // as "Amount: Rs.1250.6".
        holder.mAmount.setText("Amount: Rs." + df.format(ftsmc.getAmount()));
        holder.mStatus.setText(ftsmc.getTransactionStatus());
        holder.mTransactionId.setText("Online Transaction Id: " + ftsmc.getOpTransactionId());

        holder.mDateTime.setTypeface(mLatoFont);
        // The status is set in bold. The fonts are reapplied on every bind even though the
        // typeface is the same for every item.
        holder.mStatus.setTypeface(mLatoFont, Typeface.BOLD);
        holder.mTransactionId.setTypeface(mLatoFont);
        holder.mAmount.setTypeface(mLatoFont);

        return convertView;
    }

    private class MyViewHolder {
        TextView mDateTime, mAmount, mStatus, mTransactionId;

        /**
         * Runs only at inflation, so each row does its four lookups once.
         */
        public MyViewHolder(View v) {
            mDateTime = (TextView) v.findViewById(R.id.txv_date_time);
            mAmount = (TextView) v.findViewById(R.id.txv_amount);
            mStatus = (TextView) v.findViewById(R.id.txv_status);
            mTransactionId = (TextView) v.findViewById(R.id.txv_online_transaction_id);
        }
    }
}
