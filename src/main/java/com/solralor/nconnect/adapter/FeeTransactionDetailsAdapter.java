/*
 * Binds fee payment records into read-only rows showing receipt number, transaction number, paid
 * date, payment mode and amount. Views are found and fonts applied only when a row is inflated.
 * Each bind then rewrites all five texts from the record at that position, so recycled rows carry
 * no stale values. Labels are bold HTML, and the amount drops its decimal part when it is whole.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.FeeTransactionDetailsModelClass;

import java.util.ArrayList;

public class FeeTransactionDetailsAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<FeeTransactionDetailsModelClass>();
    Typeface fontMuseo;

    public FeeTransactionDetailsAdapter(Context aContext,
                                        ArrayList<FeeTransactionDetailsModelClass> aFeeDetailsList) {

        mContext = aContext;
        // Keeps the caller's list reference, so getCount and getItem reflect changes the caller
        // makes to it.
        mFeeDetailsList = aFeeDetailsList;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both branches load the same asset font; it is loaded once per adapter and applied to
        // each row's views at inflation.
        if (Build.VERSION.SDK_INT >= 16) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Calibri.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Calibri.ttf");
        }
    }

    @Override
    public int getCount() {
        return mFeeDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself, while getItemId always returns 0.
        return mFeeDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_fee_transaction_details, null);

            holder.mReceiptNo = (TextView) convertView.findViewById(R.id.txv_receiptno);
            holder.mTransactionNo = (TextView) convertView.findViewById(R.id.txv_transactionno);
            holder.mPaidDate = (TextView) convertView.findViewById(R.id.txv_paiddate);
            holder.mPaymentMode = (TextView) convertView.findViewById(R.id.txv_paymentmode);
            holder.mAmount = (TextView) convertView.findViewById(R.id.txv_amount);

            // Fonts are applied only here, since a recycled view keeps its typeface and only its
            // text changes per item.
            holder.mReceiptNo.setTypeface(fontMuseo);
            holder.mTransactionNo.setTypeface(fontMuseo);
            holder.mPaidDate.setTypeface(fontMuseo);
            holder.mPaymentMode.setTypeface(fontMuseo);
            holder.mAmount.setTypeface(fontMuseo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Double.parseDouble throws NumberFormatException when the paid amount text is not a
        // number.
        double paidAmount = Double.parseDouble(mFeeDetailsList.get(position).getPaidAmount());

        // The values are placed inside the HTML string, so any markup characters they contain are
        // interpreted rather than shown.
        holder.mReceiptNo.setText(Html.fromHtml("<b>Receipt No: "+mFeeDetailsList.get(position).getReceiptNo()+"</b>"));
        holder.mTransactionNo.setText(Html.fromHtml("<b>Transaction No: "+mFeeDetailsList.get(position).getMcbTransactionID()+"</b>"));
        // The paid date also goes through Html.fromHtml, so it is rendered as markup, not as plain
        // text.
        holder.mPaidDate.setText(Html.fromHtml(mFeeDetailsList.get(position).getPaidDate()));
        // TextUtils.concat keeps the bold styling of the label when the value is appended.
        holder.mPaymentMode.setText(TextUtils.concat(Html.fromHtml("<b>Payment Mode: </b> "), mFeeDetailsList.get(position).getPaymentMode()));
        
        // Whole amounts are shown without a decimal part
        String paidAmountStr = "";
        // The fractional part is found by subtracting the value cast to long. 1500.0 leaves 0 and
        // prints "1500", while 1500.5 leaves 0.5 and prints "1500.5" from Java's default double
        // text.
        if (paidAmount - (long) paidAmount != 0) {
            paidAmountStr = paidAmount + "";
        } else {
            paidAmountStr = (long) paidAmount + "";
        }

        // The currency symbol comes from the string resource rs, followed by a space and the
        // amount.
        holder.mAmount.setText(TextUtils.concat(Html.fromHtml("<b>Amount: </b> "), mContext.getResources().getString(R.string.rs) + " " + paidAmountStr));

        return convertView;
    }

    /**
     * Holds the five text views found at inflation so that later binds skip the lookups.
     */
    public static class ViewHolder {
        TextView   mReceiptNo;
        TextView   mTransactionNo;
        TextView   mPaidDate;
        TextView   mPaymentMode;
        TextView   mAmount;
    }

}
