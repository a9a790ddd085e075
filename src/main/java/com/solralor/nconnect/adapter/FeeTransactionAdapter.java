/*
 * Builds one list row per fee payment record. Each row shows the receipt, transaction, date,
 * amount and mode, an optional bank-details line chosen by payment mode id, and a table of the
 * per-fee-type lines inside that payment. Rows are recycled through ViewHolder, and a recycled row
 * keeps whatever state its last item left, so every bind resets visibility, text and the
 * installment table. The two click listeners are attached once per inflated row. Each finds its
 * record through an index tag rewritten on every bind, then hands that record to
 * GetFeeReceipt.sendFeeReceipt.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.solralor.nconnect.GetFeeReceipt;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.FeeChequeModelClass;
import com.solralor.nconnect.model.FeeTransactionDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTransactionAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;
	GetFeeReceipt getFeeReceipt;
	/**
	 * The constructor replaces this empty default with the caller's list reference, so getCount
	 * and the click handlers see later changes the caller makes to that list.
	 */
	ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<>();
	Typeface mLatoFont;
	/**
	 * Keeps at most one decimal digit and drops trailing zeros, so 1250.56 formats as "1250.6" and
	 * 1500.0 as "1500".
	 */
	DecimalFormat df = new DecimalFormat("###.#");
	/**
	 * Written at the start of each getView and read only within that same call to tag the
	 * clickable views.
	 */
	int pos;

	public FeeTransactionAdapter(Context context,
			ArrayList<FeeTransactionDetailsModelClass> aFeeDetailsList,
			GetFeeReceipt aGetFeeReceipt) {
		mContext = context;
		getFeeReceipt = aGetFeeReceipt;
		mFeeDetailsList = aFeeDetailsList;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The font is loaded from assets once per adapter and reused for every row.
		mLatoFont = Typeface.createFromAsset(mContext.getAssets(),
				"Calibri.ttf");
	}

	@Override
	public int getCount() {
		return mFeeDetailsList.size();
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
		ViewHolder holder;
		pos = position;
		// Views are looked up and listeners attached only when a row is inflated; recycled rows
		// get both back through the holder stored as the view's tag.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_transaction,
					null);

			holder.receiptNo = (TextView) convertView
					.findViewById(R.id.receipt_no);
			holder.transaction = (TextView) convertView
					.findViewById(R.id.trans_no);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			holder.mode = (TextView) convertView
					.findViewById(R.id.paymentmode);
			holder.bankDetails = (TextView) convertView.findViewById(R.id.bankdetails);
			holder.mReceipt = (TextView) convertView.findViewById(R.id.txv_receipt);
			holder.installments = (TableLayout) convertView.findViewById(R.id.installments);
			holder.sendEmail_img = (ImageView) convertView
					.findViewById(R.id.send_email);

			holder.sendEmail_img.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is the Integer position stored at bind time, so a recycled row
					// reports the item it currently shows, not the one it was inflated for.
					int tag = Integer.parseInt(v.getTag().toString());
					getFeeReceipt.sendFeeReceipt(mFeeDetailsList.get(tag));
				}
			});

			holder.mReceipt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int tag = Integer.parseInt(v.getTag().toString());
					getFeeReceipt.sendFeeReceipt(mFeeDetailsList.get(tag));
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// These tags must be rewritten on every bind, or the listeners would send the record of
		// whichever item the view first displayed.
		holder.sendEmail_img.setTag(pos);
		holder.mReceipt.setTag(pos);

		holder.mReceipt.setVisibility(View.GONE);
		holder.receiptNo.setText("Receipt No: "
				+ mFeeDetailsList.get(position).getReceiptNo());
		holder.transaction.setText("Transaction No: "
				+ mFeeDetailsList.get(position).getMcbTransactionID());
		holder.date.setText(mFeeDetailsList.get(position).getPaidDate());

		// Float.parseFloat throws NumberFormatException if the paid amount is not numeric text,
		// and NullPointerException if it is null.
		float amt = Float.parseFloat(mFeeDetailsList.get(position)
				.getPaidAmount());

		holder.amount.setText("Rs." + df.format(amt));
		holder.mode.setText( mFeeDetailsList.get(position)
				.getPaymentMode());

		holder.receiptNo.setTypeface(mLatoFont);
		holder.transaction.setTypeface(mLatoFont);
		holder.date.setTypeface(mLatoFont);
		holder.amount.setTypeface(mLatoFont);
		holder.mode.setTypeface(mLatoFont);
		holder.mReceipt.setTypeface(mLatoFont,Typeface.BOLD);

		int paymodeid = mFeeDetailsList.get(position).getPaymentModeID();

		String mcbBankName = mFeeDetailsList.get(position).getBankName();

		String mcbddChequeNo = mFeeDetailsList.get(position).getDdNo();

		String mcbChequeDate = mFeeDetailsList.get(position).getChequeDate();

		String mcbTransactionID = mFeeDetailsList.get(position).getTransactionID();

		String netRemarks = mFeeDetailsList.get(position).getNetRemarks();
		String netDate = mFeeDetailsList.get(position).getNetDate();
		
		String swbankname = mFeeDetailsList.get(position).getSWBankName();
		String swmid = mFeeDetailsList.get(position).getMID();
		String swaCode = mFeeDetailsList.get(position).getaCode();
		String swswDate = mFeeDetailsList.get(position).getSWDate();


		// Only mode ids 3 and 7 can show bank details. Ids 5 and 6 and any other id hide the line,
		// which a recycled row needs so that an earlier item's details do not remain.
		if (paymodeid == 3) {

			// The literal text "null" counts as absent, just like null or empty, so such a record
			// hides the line instead of printing it.
			if (mcbBankName != null && mcbBankName.length() > 0 && !mcbBankName.equalsIgnoreCase("null")) {

				holder.bankDetails.setVisibility(View.VISIBLE);
				// The parts are joined with "/" without being checked, so an empty number or date
				// leaves an empty segment between two slashes.
				holder.bankDetails.setText(mcbBankName + "/"
						+ mcbddChequeNo + "/" + mcbChequeDate);
			}
			else{
				holder.bankDetails.setVisibility(View.GONE);
			}
		} else if (paymodeid == 5) {
			holder.bankDetails.setText("");
			holder.bankDetails.setVisibility(View.GONE);
		}
		else if (paymodeid == 6) {

			holder.bankDetails.setVisibility(View.GONE);
			holder.bankDetails.setText("");
		}
		else if (paymodeid == 7) {

			// The same absence rule as for mode 3, applied to this mode's bank name; the other
			// three parts are joined unchecked.
			if(swbankname != null && swbankname.length() > 0 && !swbankname.equalsIgnoreCase("null")){
				holder.bankDetails.setVisibility(View.VISIBLE);
				holder.bankDetails.setText(swbankname+"/"+swmid+"/"+swaCode+"/"+swswDate);
			}
			else{
				holder.bankDetails.setVisibility(View.GONE);
			}
		}
		else {
			holder.bankDetails.setVisibility(View.GONE);
		}

		// Cleared first because a recycled row still holds the previous item's installment rows,
		// which would otherwise pile up.
		holder.installments.removeAllViews();

		// The fresh list is replaced at once by the record's own list, so a null list from the
		// record would fail at size().
		ArrayList<FeeChequeModelClass>  arrChequeDetails = new ArrayList<FeeChequeModelClass>();
		arrChequeDetails = mFeeDetailsList.get(position).getChequeModelClasses();

		for(int k=0;k<arrChequeDetails.size();k++){

			String feeType = arrChequeDetails.get(k).getFeeType();
			// Each installment amount is parsed the same way as the paid amount and fails the same
			// way on non-numeric text.
			float paidAmount = Float.parseFloat(arrChequeDetails.get(k).getInstallmentAmount());

			TableRow tableRow = new TableRow(mContext);
			// Each entry becomes a one-cell row such as "Tuition-1250.6" for fee type "Tuition"
			// and amount 1250.56.
			tableRow.addView(getElementTextView(feeType + "-" + df.format(paidAmount), 1));
			holder.installments.addView(tableRow);
		}



		return convertView;
	}

	/**
	 * Builds a table cell sized by weight: the width is 0 so TableRow shares space by weight, and
	 * with weight 1 in a single-cell row the cell takes the whole width.
	 */
	TextView getElementTextView(String text, float weight) {
		TextView textView = new TextView(mContext);
		textView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT,weight));
		textView.setText(text);
		textView.setTextSize(16);
		textView.setTypeface(mLatoFont);
		textView.setTextColor(mContext.getResources().getColor(R.color.gray));
		textView.setGravity(Gravity.LEFT);
		textView.setPadding(10, 10, 10, 10);
		
		return textView;
	}

	/**
	 * Holds the views found at inflation so that later binds avoid repeated findViewById lookups.
	 */
	public static class ViewHolder {

		TextView receiptNo, transaction, date, amount, mode, bankDetails,mReceipt;
		TableLayout installments;
		ImageView sendEmail_img;

	}

}
