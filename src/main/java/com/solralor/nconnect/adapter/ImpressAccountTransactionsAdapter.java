/*
 * Displays a list of transaction records in the row layout also used for deposits. Its date,
 * amount, receipt and fee-account slots are filled with the date, amount, transaction id and
 * description. Rows are recycled through a ViewHolder stored as the row tag, and getCount and
 * getView read the list reference from the constructor directly.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.TransactionsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImpressAccountTransactionsAdapter extends BaseAdapter
{
	ArrayList<TransactionsModelClass> transactionList=new ArrayList<TransactionsModelClass>();
	Context context;
	public LayoutInflater inflater;
	
	public ImpressAccountTransactionsAdapter(Context mcontext,ArrayList<TransactionsModelClass> list)
	{
		context=mcontext;
		transactionList=list;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * The field names follow the transaction data, but each field is bound to a view id from the
	 * deposit row layout.
	 */
	public static class ViewHolder
	{
		TextView mDate;
		TextView mAmount;
		TextView mTransactionId;
		TextView mCategoryName;
		TextView mDesc;
	}

	@Override
	public int getCount() 
	{
		return transactionList.size();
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
		// Only a newly inflated row looks up its views; a recycled row reads its holder back from
		// the tag.
		if (convertView == null)
		{
			vi = inflater.inflate(R.layout.list_item_impress_account_deposits,
					null);
			holder = new ViewHolder();
			holder.mDate = (TextView) vi.findViewById(R.id.txv_date);
			holder.mAmount = (TextView) vi.findViewById(R.id.txv_amount);
			holder.mTransactionId = (TextView) vi.findViewById(R.id.txv_receipt);
			holder.mCategoryName = (TextView) vi.findViewById(R.id.txv_category_name);
			holder.mDesc=(TextView)vi.findViewById(R.id.txv_fee_account_name);
			vi.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) vi.getTag();
		}
		holder.mDate.setText(transactionList.get(position).getDate());
		// The "##.##" pattern keeps at most two decimals without trailing zeros, so 3.456 shows as
		// Rs.3.46 and 50.0 as Rs.50.
		holder.mAmount.setText("Rs."+new DecimalFormat("##.##").format(transactionList.get(position).getAmount()));
		holder.mTransactionId.setText(transactionList.get(position).getTransactionId());
		holder.mCategoryName.setText(transactionList.get(position).getCategoryName());
		holder.mDesc.setText(transactionList.get(position).getDescription());
		return vi;
	}

}
