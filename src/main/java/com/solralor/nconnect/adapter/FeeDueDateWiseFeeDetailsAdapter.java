/*
 * Lists fee installments grouped by due date. Each row shows the due date, the amount to be paid,
 * the paid amount and the balance, plus a nested non-scrolling list of that date's fee-type
 * breakdown. Rows are recycled through MyViewHolder, whose constructor looks up the views and
 * applies the shared Calibri typeface once per inflated row. Each bind builds a new
 * FeeTypeWiseFeeDetailsAdapter from the row's model, so the nested list matches the date now
 * shown.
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
import com.solralor.nconnect.model.DueDateWiseFeeDetailsModelClass;
import com.solralor.nconnect.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeDueDateWiseFeeDetailsAdapter extends BaseAdapter {
    private static final String TAG = FeeDueDateWiseFeeDetailsAdapter.class.getCanonicalName();
    Context context;
    ArrayList<DueDateWiseFeeDetailsModelClass> feeDetailsArrayList;
    private final Typeface mFont;
    LayoutInflater inflater;
    /**
     * At most two decimals and no trailing zeros, so 2500.0 shows as "2500" and 812.5 as "812.5".
     */
    DecimalFormat df=new DecimalFormat("###.##");

    public FeeDueDateWiseFeeDetailsAdapter(Context context, ArrayList<DueDateWiseFeeDetailsModelClass> arrayList){
        this.context= context;
        this.feeDetailsArrayList=arrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFont=Typeface.createFromAsset(context.getAssets(),"Calibri.ttf");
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
    public View getView(int i, View view, ViewGroup parent) {
        MyViewHolder holder;
        if(view==null){
            // Passing parent with attachToRoot false applies the parent's layout params to the row
            // root and leaves attaching the row to the ListView.
            view=inflater.inflate(R.layout.list_item_fee_installment_wise_fee_details,parent,false);
            holder=new MyViewHolder(view);
            view.setTag(holder);
        }else{
            holder=(MyViewHolder)view.getTag();
        }
        final DueDateWiseFeeDetailsModelClass ddwfdmc= feeDetailsArrayList.get(i);
        // The due date serves as the row heading in the installment field.
        holder.mFeeInstallment.setText(ddwfdmc.getDueDate());
        holder.mTotalFee.setText("Amount To Be Paid: Rs."+df.format(ddwfdmc.getAmountToBePaid()));
        holder.mPaid.setText("Paid: Rs."+df.format(ddwfdmc.getPaid()));
        holder.mBalance.setText("Rs."+df.format(ddwfdmc.getBalance()));
        FeeTypeWiseFeeDetailsAdapter adapter=new FeeTypeWiseFeeDetailsAdapter(context,ddwfdmc.getFeeTypeWiseFeeDetails());
        holder.mFeeTypes.setAdapter(adapter);
        return view;
    }

    /**
     * A non-static inner class, so its constructor can read the enclosing adapter's mFont.
     */
    private class MyViewHolder{
        TextView mFeeInstallment,mBalance,mTotalFee, mPaid, mBalanceText;
        NonScrollListView mFeeTypes;
        public MyViewHolder(View view){
            mFeeInstallment=(TextView)view.findViewById(R.id.txv_installment);
            mBalance=(TextView)view.findViewById(R.id.txv_balance);

            mTotalFee=(TextView)view.findViewById(R.id.txv_total_fee);
            mPaid=(TextView)view.findViewById(R.id.txv_paid_amount);
            // mBalanceText only receives the typeface; this adapter never sets its text.
            mBalanceText=(TextView)view.findViewById(R.id.txv_balance_text);

            mFeeTypes=(NonScrollListView)view.findViewById(R.id.lst_fee_types);

            mFeeInstallment.setTypeface(mFont);
            mBalance.setTypeface(mFont);
            mTotalFee.setTypeface(mFont);
            mPaid.setTypeface(mFont);
            mBalanceText.setTypeface(mFont);
        }
    }
}
