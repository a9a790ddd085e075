/*
 * Lists each fee type with its amount to be paid, amount paid and balance. A secondary line shows
 * the due date or, failing that, the installment name. A private holder finds the views and sets
 * the font once at inflation. Each bind refills the texts and decides the secondary line's
 * visibility again, since a recycled row may still show the previous item's line.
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
import com.solralor.nconnect.model.FeeTypeWiseFeeDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTypeWiseFeeDetailsAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<FeeTypeWiseFeeDetailsModelClass> feeDetailsArrayList;
	private static final String TAG = FeeTypeWiseFeeDetailsAdapter.class.getName();
	private final Typeface mFont;
	/**
	 * Keeps up to two decimal digits and drops trailing zeros: 1250.567 prints "1250.57", 1250.5
	 * prints "1250.5" and 1250.0 prints "1250".
	 */
	DecimalFormat df = new DecimalFormat("###.##");
	public FeeTypeWiseFeeDetailsAdapter(Context context,
			ArrayList<FeeTypeWiseFeeDetailsModelClass> feeDetailsArrayList) {
		this.context = context;
		// Holds the caller's list, so getCount and getView read it directly.
		this.feeDetailsArrayList = feeDetailsArrayList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFont = Typeface.createFromAsset(context.getAssets(),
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
			// Inflating with the parent but without attaching keeps the row's XML layout
			// parameters.
			convertView = inflater.inflate(R.layout.list_item_fee_type_wise_fee_details, parent, false);

			holder = new MyViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		FeeTypeWiseFeeDetailsModelClass ftwfdmc = feeDetailsArrayList.get(position);

		String dueDate = ftwfdmc.getDueDate();
		String installmentName = ftwfdmc.getInstallmentName();

		holder.mFeeType.setText(ftwfdmc.getFeeType());

		// The literal text "null" is treated as missing, like null or empty, so only a real due
		// date is shown; otherwise the installment name is tried under the same rule.
		if(dueDate != null && dueDate.length() > 0 && !dueDate.equalsIgnoreCase("null")){
			holder.mDueDate.setText(dueDate);
			holder.mDueDate.setVisibility(View.VISIBLE);
		}
		else if(installmentName != null && installmentName.length() > 0&&!installmentName.equalsIgnoreCase("null")) {
			holder.mDueDate.setText(installmentName);
			holder.mDueDate.setVisibility(View.VISIBLE);
		}
		else{
			// Hiding the line here matters for recycled rows, which would otherwise keep the last
			// item's date or name.
			holder.mDueDate.setVisibility(View.GONE);
		}

		// All three amounts share df, so an amount of 3000.0 shows as "Amount To Be Paid:
		// Rs.3000".
		holder.mTotalFee.setText("Amount To Be Paid: Rs."+df.format(ftwfdmc.getAmountToBePaid()));
		holder.mPaid.setText("Paid: Rs."+df.format(ftwfdmc.getPaid()));
		holder.mBalance.setText("Rs."+df.format(ftwfdmc.getBalance()));

		return convertView;
	}

	/**
	 * An inner rather than static class, so it can read the adapter's mFont when setting
	 * typefaces.
	 */
	private class MyViewHolder {
		TextView mFeeType,mDueDate, mBalance, mTotalFee, mPaid, mBalanceText;
		public MyViewHolder(View v) {
			mFeeType = (TextView) v.findViewById(R.id.txv_name);
			mDueDate = (TextView) v.findViewById(R.id.txv_name2);
			mBalance = (TextView) v.findViewById(R.id.txv_balance);
			mTotalFee = (TextView) v.findViewById(R.id.txv_total_fee);
			mPaid = (TextView) v.findViewById(R.id.txv_paid_amount);
			// mBalanceText only gets the font; this adapter never changes its text.
			mBalanceText = (TextView) v.findViewById(R.id.txv_balance_text);

			mFeeType.setTypeface(mFont);
			mDueDate.setTypeface(mFont);
			mBalance.setTypeface(mFont);
			mTotalFee.setTypeface(mFont);
			mPaid.setTypeface(mFont);
			mBalanceText.setTypeface(mFont);
			// Starts hidden; getView decides for each item whether it is shown.
			mDueDate.setVisibility(View.GONE);
		}
	}
}
