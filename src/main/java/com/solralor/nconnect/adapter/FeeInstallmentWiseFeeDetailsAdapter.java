/*
 * Binds a list of installment models to list rows, each showing the installment name, the amount
 * to be paid, the amount paid and the balance, plus a nested non-scrolling list of that
 * installment's fee types. getView reuses recycled rows through a view holder kept in the row's
 * tag, then fills the text fields and gives the nested list a FeeTypeWiseFeeDetailsAdapter built
 * from the installment's fee-type details. The constructor loads the Calibri typeface once, and
 * every holder applies it when its row is first inflated. The list is held by reference, so the
 * row count follows its current size.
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
import com.solralor.nconnect.model.InstallmentWiseFeeDetailsModelClass;
import com.solralor.nconnect.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeInstallmentWiseFeeDetailsAdapter extends BaseAdapter {
    private static final String TAG = FeeInstallmentWiseFeeDetailsAdapter.class.getCanonicalName();
    Context context;
    LayoutInflater inflater;
    ArrayList<InstallmentWiseFeeDetailsModelClass> feeDetailsArrayList;
    private final Typeface mFont;

    /**
     * Prints at most two fraction digits and drops trailing zeros, e.g. 1500.0 becomes "1500" and
     * 1250.456 becomes "1250.46"; DecimalFormat rounds half-even by default.
     */
    DecimalFormat df = new DecimalFormat("###.##");

    public FeeInstallmentWiseFeeDetailsAdapter(Context context, ArrayList<InstallmentWiseFeeDetailsModelClass> feeDetailsArrayList) {
        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Loaded once per adapter and shared by every row holder, so rows do not read the asset
        // again when they are bound.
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

            // Passing the parent with attachToRoot false lets the row's root layout params take
            // effect without adding the row to the list itself.
            view = inflater.inflate(R.layout.list_item_fee_installment_wise_fee_details,
                    viewGroup, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        InstallmentWiseFeeDetailsModelClass iwfdmc = feeDetailsArrayList.get(i);
        holder.mFeeInstallment.setText(iwfdmc.getInstallmentName());
        holder.mTotalFee.setText("Amount To Be Paid: Rs." + df.format(iwfdmc.getAmountToBePaid()));
        holder.mPaid.setText("Paid: Rs." + df.format(iwfdmc.getPaid()));
        holder.mBalance.setText("Rs." + df.format(iwfdmc.getBalance()));

        // A new nested adapter is made on every bind, recycled rows included, so the inner list
        // always shows the fee types of the installment now in this row.
        FeeTypeWiseFeeDetailsAdapter feeTypeAdapter = new FeeTypeWiseFeeDetailsAdapter(context,
                iwfdmc.getFeeTypeWiseFeeDetails());
        holder.mFeeTypes.setAdapter(feeTypeAdapter);

        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById; typefaces set here stay on
     * the views across rebinds, and only the installment name is bold.
     */
    private class MyViewHolder {
        TextView mFeeInstallment, mTotalFee, mPaid, mBalance, mBalanceText;
        NonScrollListView mFeeTypes;

        public MyViewHolder(View view) {

            this.mFeeInstallment = (TextView) view.findViewById(R.id.txv_installment);
            this.mBalance = (TextView) view.findViewById(R.id.txv_balance);
            this.mTotalFee = (TextView) view.findViewById(R.id.txv_total_fee);
            this.mPaid = (TextView) view.findViewById(R.id.txv_paid_amount);
            this.mBalanceText = (TextView) view.findViewById(R.id.txv_balance_text);
            this.mFeeTypes = (NonScrollListView) view.findViewById(R.id.lst_fee_types);

            mFeeInstallment.setTypeface(mFont, Typeface.BOLD);
            mBalance.setTypeface(mFont);
            mTotalFee.setTypeface(mFont);
            mPaid.setTypeface(mFont);
            mBalanceText.setTypeface(mFont);
        }

    }


}
