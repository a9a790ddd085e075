/*
 * Feeds a ListView with one row per form, showing the form name, created date, an optional
 * filled-on date, and either a fill action or a view action. Rows are inflated once and then
 * reused through a ViewHolder kept in the row's tag. Each action TextView carries its row position
 * in its own tag, so the listeners attached at inflation find the current model when tapped. Fill
 * starts FillDynamicFormActivity with id, name and disclaimer; view starts ViewDynamicFormActivity
 * with id, name and entry date.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.FillDynamicFormActivity;
import com.solralor.nconnect.activity.ViewDynamicFormActivity;
import com.solralor.nconnect.model.DynamicFormsModelClass;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

public class DynamicFormsAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list, which must be non-null
	 * because getCount calls size on it; the adapter reads that same list on every bind.
	 */
	ArrayList<DynamicFormsModelClass> formList = new ArrayList<DynamicFormsModelClass>();
	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;

	public DynamicFormsAdapter(Context context,
			ArrayList<DynamicFormsModelClass> formList) {
		this.mContext = context;
		this.formList = formList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The font is loaded from assets once per adapter and shared by every row.
		fontMuseo = Typeface.createFromAsset(context.getAssets(),
				"Calibri.ttf");

	}

	@Override
	public int getCount() {
		return formList.size();
	}

	@Override
	public Object getItem(int position) {
		// Row data is not exposed here; getView and the listeners read formList directly by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// With help of ViewHolder reuse view in List view
		ViewHolder holder = null;
		View vi = null;
		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.list_item_dynamic_forms, null);
			holder.mFormName = (TextView) vi.findViewById(R.id.txv_form_name);
			holder.mCreatedDate = (TextView) vi.findViewById(R.id.txv_date);
			holder.mEntryDate = (TextView) vi.findViewById(R.id.txv_entry_date);
			holder.mFillForm = (TextView) vi.findViewById(R.id.txv_fill_form);
			holder.mViewForm = (TextView) vi.findViewById(R.id.txv_view_form);

			holder.mFormName.setTypeface(fontMuseo);
			holder.mCreatedDate.setTypeface(fontMuseo);
			holder.mEntryDate.setTypeface(fontMuseo);
			holder.mFillForm.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mViewForm.setTypeface(fontMuseo, Typeface.BOLD);

			// The listener is created only when a row is inflated and reused with the row. It
			// therefore reads the position from the tag at click time instead of capturing the
			// position it was created with.
			holder.mFillForm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					DynamicFormsModelClass dfmc = formList.get(pos);
					Intent intent = new Intent(mContext,
							FillDynamicFormActivity.class);
					// This flag lets startActivity work when mContext is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("FormId", dfmc.getFormId());
					intent.putExtra("FormName", dfmc.getFormName());
					intent.putExtra("Disclaimer", dfmc.getDisclaimer());

					mContext.startActivity(intent);
				}
			});
			holder.mViewForm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					DynamicFormsModelClass dfmc = formList.get(pos);
					Intent intent = new Intent(mContext,
							ViewDynamicFormActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("FormId", dfmc.getFormId());
					intent.putExtra("FormName", dfmc.getFormName());
					intent.putExtra("EntryDate", dfmc.getEntryDate());

					mContext.startActivity(intent);
				}
			});

			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (ViewHolder) vi.getTag();
		}

		// Tags are reset on every bind so that a reused row's buttons point at its current
		// position.
		holder.mFillForm.setTag(position);
		holder.mViewForm.setTag(position);

		holder.mFormName.setText(Utility.fromHtml(formList.get(position)
				.getFormName()));
		holder.mCreatedDate.setText(Utility.fromHtml(formList.get(position)
				.getCreatedDate()));

		// The line is hidden for a null or empty value, or for the literal text "null" in any
		// case, such as "NULL". Any other value is shown after "Form filled on ".
		String entryDate = formList.get(position).getEntryDate();
		if (entryDate != null && entryDate.length() > 0
				&& !entryDate.equalsIgnoreCase("null")) {
			holder.mEntryDate.setText("Form filled on "
					+ Utility.fromHtml(entryDate));
			holder.mEntryDate.setVisibility(View.VISIBLE);
		} else {
			holder.mEntryDate.setVisibility(View.GONE);
		}
		
		// When isFilled is 1, only the view action shows; for any other value, including 0, only
		// the fill action shows.
		if (formList.get(position).getIsFilled() == 1) {
			holder.mFillForm.setVisibility(View.GONE);
			holder.mViewForm.setVisibility(View.VISIBLE);
		} else {
			holder.mFillForm.setVisibility(View.VISIBLE);
			holder.mViewForm.setVisibility(View.GONE);
		}
		return vi;
	}

	public static class ViewHolder {
		TextView mFormName, mCreatedDate, mEntryDate, mViewForm, mFillForm;
	}

}
