/*
 * Lists fee types with their balance. Tapping the underlined name opens a single dialog listing
 * that fee type's installments and their balances. The dialog is built once in the constructor and
 * shared by all rows, and each tap rewrites its text before showing it. The tapped row finds its
 * model through a tag rewritten on every bind, so recycled rows open the installments of the item
 * they currently show.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.FeeInstallmentModelClass;
import com.solralor.nconnect.model.FeeTypeModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTypesAdapter extends BaseAdapter {

	Context context;
	Activity activity;
	LayoutInflater inflater;
	ArrayList<FeeTypeModelClass> feeTypes = new ArrayList<FeeTypeModelClass>();
	/**
	 * Static, so every instance shares one typeface, which is replaced each time an adapter is
	 * constructed.
	 */
	private static Typeface font;
	DecimalFormat df = new DecimalFormat("###.#");
	TextView mInstallments, mOk;
	/**
	 * Built once and reused; only its installments text changes between taps.
	 */
	Dialog mInstallmentsDialog;

	public FeeTypesAdapter(Context context, Activity activity, ArrayList<FeeTypeModelClass> feeTypes) {
		this.context = context;
		// The dialog is created from this Activity, since a dialog window needs an activity to
		// attach to.
		this.activity = activity;
		this.feeTypes = feeTypes;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		font = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

		// Called from the constructor, so the dialog and its OK listener exist before any row can
		// be tapped.
		createInstallmentDialog();
	}

	private void createInstallmentDialog() {

		mInstallmentsDialog = new Dialog(activity);
		mInstallmentsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mInstallmentsDialog.setContentView(R.layout.dialog_fee_installments);
		// Not cancelable, so back presses and outside taps do not close it; only OK does.
		mInstallmentsDialog.setCancelable(false);

		mInstallments = (TextView) mInstallmentsDialog
				.findViewById(R.id.txv_installments);

		mOk = (TextView) mInstallmentsDialog.findViewById(R.id.txv_ok);

		mInstallments.setTypeface(font);
		mOk.setTypeface(font, Typeface.BOLD);


		mOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The guard avoids calling dismiss on a dialog that is not on screen.
				if (mInstallmentsDialog != null && mInstallmentsDialog.isShowing()) {
					mInstallmentsDialog.dismiss();
				}
			}
		});
	}

	@Override
	public int getCount() {
		return feeTypes.size();
	}

	@Override
	public FeeTypeModelClass getItem(int position) {
		return feeTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_fee_type, null);
			holder = new ViewHolder();

			holder.mFeeTypeName = (TextView) convertView.findViewById(R.id.txv_fee_type);
			holder.mFeeTypeBalance = (TextView) convertView.findViewById(R.id.txv_fee_type_balance);

			holder.mFeeTypeName.setTypeface(font);
			holder.mFeeTypeBalance.setTypeface(font);

			// Underlined to mark the name as the tappable part of the row.
			holder.mFeeTypeName.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

			holder.mFeeTypeName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View mObject) {

					// The tag holds the model set in getView, not a position, so no index lookup
					// into feeTypes is needed.
					FeeTypeModelClass feeTypeModelClass =  (FeeTypeModelClass)mObject.getTag();
					ArrayList<FeeInstallmentModelClass> feeTypeInstallments = feeTypeModelClass.getFeeInstallments();

					String installmentsDetails = "";
					// Each installment adds a bold "name - " followed by "Rs." and the balance,
					// for example "Term 1 - Rs.2500" for a balance of 2500.0. An empty list leaves
					// the dialog text blank.
					for(FeeInstallmentModelClass installment : feeTypeInstallments){
						installmentsDetails = installmentsDetails + "<br><b>" + installment.getFeeInstallmentName() + " - </b>Rs." +
								df.format(installment.getTotalBalance()) + "<br>";
					}
					mInstallments.setText(Html.fromHtml(installmentsDetails));

					// The check avoids calling show on a dialog that is already on screen.
					if (mInstallmentsDialog != null && !mInstallmentsDialog.isShowing())
						mInstallmentsDialog.show();
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FeeTypeModelClass feeTypeModelClass = getItem(position);

		// Rewritten on each bind so that the listener attached at inflation reads the current
		// item.
		holder.mFeeTypeName.setTag(feeTypeModelClass);
		String feeTypeName = feeTypeModelClass.getFeeType();

		String dueDate = feeTypeModelClass.getDueDate();
		// The due date is appended only when present and the fee type amount is above zero.
		// "Tuition" with due date "Q1" and amount 1000 shows "Tuition(Q1)", while an amount of 0
		// shows just "Tuition".
		if(dueDate != null && dueDate.length() > 0 && feeTypeModelClass.getFeeTypeAmount() > 0){
			feeTypeName += "("+dueDate+")";
		}

		holder.mFeeTypeName.setText(feeTypeName);
		// The balance keeps at most one decimal digit, so 2500.0 shows as "Rs.2500" and 2500.56 as
		// "Rs.2500.6".
		holder.mFeeTypeBalance.setText("Rs."+df.format(feeTypeModelClass.getTotalBalance()));

		return convertView;
	}

	/**
	 * Holds the two text views found at inflation; getView retrieves it from the row's tag on
	 * reuse.
	 */
	class ViewHolder {
		TextView mFeeTypeName, mFeeTypeBalance;
	}
}
