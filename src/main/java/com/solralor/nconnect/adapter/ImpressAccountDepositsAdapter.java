/*
 * Displays a list of deposit records, one row per list entry, showing date, amount in rupees,
 * receipt, category and fee account name. The constructor keeps the caller's list reference, and
 * getView recycles rows through a ViewHolder stored as each row's tag.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.DepositsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImpressAccountDepositsAdapter extends BaseAdapter
{
	ArrayList<DepositsModelClass> depositList=new ArrayList<DepositsModelClass>();
	Context context;
	public LayoutInflater inflater;
	
	public ImpressAccountDepositsAdapter(Context mcontext,ArrayList<DepositsModelClass> list)
	{
		context=mcontext;
		depositList=list;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Caches one row's five TextViews so that recycled rows skip findViewById.
	 */
	public static class ViewHolder
	{
		TextView mDate;
		TextView mAmount;
		TextView mReceipt;
		TextView mCategoryName;
		TextView mFeeAccountName;
	}

	@Override
	public int getCount() 
	{
		return depositList.size();
	}

	@Override
	public Object getItem(int arg0) 
	{
		return null;
	}

	@Override
	public long getItemId(int arg0) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View vi = convertView;
		ViewHolder holder;
		// A null convertView means no row is free for reuse, so a new one is inflated and its
		// holder attached as the tag; otherwise the holder stored earlier is read back.
		if (convertView == null)
		{
			vi = inflater.inflate(R.layout.list_item_impress_account_deposits,null);
			holder = new ViewHolder();
			holder.mDate = (TextView) vi.findViewById(R.id.txv_date);
			holder.mAmount = (TextView) vi.findViewById(R.id.txv_amount);
			holder.mReceipt = (TextView) vi.findViewById(R.id.txv_receipt);
			holder.mCategoryName = (TextView) vi.findViewById(R.id.txv_category_name);
			holder.mFeeAccountName=(TextView)vi.findViewById(R.id.txv_fee_account_name);
			vi.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) vi.getTag();
		}
		holder.mDate.setText(depositList.get(position).getDate());
		// The "##.##" pattern keeps at most two decimals and drops trailing zeros, so 1234.5 shows
		// as Rs.1234.5 and 12.0 as Rs.12.
		holder.mAmount.setText("Rs."+new DecimalFormat("##.##").format(depositList.get(position).getAmount()));
		holder.mReceipt.setText(depositList.get(position).getReceipt());
		holder.mCategoryName.setText(depositList.get(position).getCategoryName());
		holder.mFeeAccountName.setText(depositList.get(position).getFeeAccountName());
		return vi;
	}

}
