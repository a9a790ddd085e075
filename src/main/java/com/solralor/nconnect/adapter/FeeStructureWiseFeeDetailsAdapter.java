/*
 * Shows a row for each fee-structure model with its label, the amount to be paid (QTRAMT), the
 * amount paid (QUATERPAID) and the balance, which is their difference. getView recycles rows
 * through a holder kept in the row's tag and rewrites every visible field on each bind, so no
 * stale values carry over. The holder applies the Calibri typeface loaded once in the constructor
 * and hides the second name field. The list is held by reference, so the row count follows its
 * current size.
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
import com.solralor.nconnect.model.CurserMCBViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeStructureWiseFeeDetailsAdapter extends BaseAdapter {
    private static final String TAG = FeeStructureWiseFeeDetailsAdapter.class.getCanonicalName();
    Context context;
    LayoutInflater inflater;
    ArrayList<CurserMCBViewModel> feeDetailsArrayList;
    private final Typeface mFont;
    /**
     * Shows at most two fraction digits with trailing zeros dropped, e.g. 4500.50 becomes
     * "4500.5".
     */
    DecimalFormat df = new DecimalFormat("###.##");

    public FeeStructureWiseFeeDetailsAdapter(Context context, ArrayList<CurserMCBViewModel> feeDetailsArrayList) {
        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mFont = Typeface.createFromAsset(context.getAssets(),
                "Calibri.ttf");


    }

    @Override
    public int getCount() {
        return feeDetailsArrayList.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // if it's not recycled, initialize some attributes
        if (view == null) {

            // Passing the parent with attachToRoot false applies the row's layout params without
            // adding it to the list.
            view = inflater.inflate(R.layout.list_item_fee_type_wise_fee_details,
                    viewGroup, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        CurserMCBViewModel feeStructureModel = feeDetailsArrayList.get(i);

        // A null label skips the check and is passed to setText as is; labels containing any
        // quarter spelling get the tuition prefix, e.g. "Quater 3" becomes "Tuition Fee - Quater
        // 3".
        if (feeStructureModel.getQUATER() != null && (feeStructureModel.getQUATER().contains("Quarter") || feeStructureModel.getQUATER().contains("QUARTER") || feeStructureModel.getQUATER().contains("Quater") || feeStructureModel.getQUATER().contains("QUATER"))) {
            holder.mFeeType.setText("Tuition Fee - " + feeStructureModel.getQUATER());
        } else {
            holder.mFeeType.setText(feeStructureModel.getQUATER());
        }

        holder.mTotalFee.setText("Amount To Be Paid: Rs." + df.format(feeStructureModel.getQTRAMT()));
        holder.mPaid.setText("Paid: Rs." + df.format(feeStructureModel.getQUATERPAID()));
        // For example, 12000 due with 4500.5 paid gives 7499.5, shown as "Rs.7499.5".
        Double balance = (feeStructureModel.getQTRAMT() - feeStructureModel.getQUATERPAID());
        holder.mBalance.setText("Rs." + df.format(balance));

        return view;
    }

    /**
     * Caches the row's child views, including the balance caption, so they can all get the shared
     * typeface once when the row is created.
     */
    private class MyViewHolder {
        TextView mFeeType, mTotalFee, mPaid, mBalance, mBalanceText,mDueDate;


        public MyViewHolder(View view) {

            this.mFeeType = (TextView) view.findViewById(R.id.txv_name);
            this.mDueDate = (TextView) view.findViewById(R.id.txv_name2);
            this.mBalance = (TextView) view.findViewById(R.id.txv_balance);
            this.mTotalFee = (TextView) view.findViewById(R.id.txv_total_fee);
            this.mPaid = (TextView) view.findViewById(R.id.txv_paid_amount);
            this.mBalanceText = (TextView) view.findViewById(R.id.txv_balance_text);

            mFeeType.setTypeface(mFont);
            mDueDate.setTypeface(mFont);
            mBalance.setTypeface(mFont);
            mTotalFee.setTypeface(mFont);
            mPaid.setTypeface(mFont);
            mBalanceText.setTypeface(mFont);
            // Hidden once at creation and never shown again, so recycled rows keep this field
            // hidden too.
            mDueDate.setVisibility(View.GONE);
        }

    }
}
