/*
 * Shows one row per fee due: a label built from the installment name and fee type, the balance,
 * and the amount payable after concession. Balance and concession are string fields parsed as
 * doubles on every bind. A non-numeric balance or concession throws NumberFormatException and a
 * null one throws NullPointerException, instead of showing a blank.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.FeeDueDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OfferFeeDuesAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<FeeDueDetailsModelClass> offerFeeDuesList = new ArrayList<>();

    public OfferFeeDuesAdapter(Context context, ArrayList<FeeDueDetailsModelClass> offerFeeDuesList) {
        this.context = context;
        this.offerFeeDuesList = offerFeeDuesList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return offerFeeDuesList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so row data has to be read from offerFeeDuesList, as
        // getView does.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        OfferFeeDuesAdapter.ViewHolder holder;
        // The first bind inflates the row and caches its views in a tag holder, and later binds
        // reuse it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_offer_fee_dues, null);
            holder = new OfferFeeDuesAdapter.ViewHolder();
           holder.mFeeType = convertView.findViewById(R.id.txv_fee_type);
            holder.mBalance = convertView.findViewById(R.id.txv_balance);
            holder.mPayableAmount = convertView.findViewById(R.id.txv_payable_amount);

            convertView.setTag(holder);
        } else {
            holder = (OfferFeeDuesAdapter.ViewHolder) convertView.getTag();
        }
        FeeDueDetailsModelClass fddmc = offerFeeDuesList.get(i);
        holder.mFeeType.setText(fddmc.getInstallmentName() + "-" + fddmc.getFeeType());
        // DecimalFormat("##.##") keeps at most two decimals and drops trailing zeros. A balance of
        // "1500.50" shows as "Rs.1500.5" and "1500.00" as "Rs.1500".
        holder.mBalance.setText("Rs." + new DecimalFormat("##.##").format(Double.parseDouble(fddmc.getBalance())));
        // Payable is balance minus concession. Balance "1000" with concession "250" shows
        // "Rs.750", and a concession larger than the balance shows a negative amount.
        holder.mPayableAmount.setText("Rs." + new DecimalFormat("##.##").format(Double.parseDouble(fddmc.getBalance()) - Double.parseDouble(fddmc.getConcession())));
        return convertView;}

    class ViewHolder {
        TextView mBalance, mPayableAmount;
        TextView mFeeType;
    }
}
