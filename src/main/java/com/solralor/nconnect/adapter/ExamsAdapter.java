/*
 * Shows one row per exam with the exam name parsed as HTML, reusing rows through a ViewHolder kept
 * in the row's tag.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.ExamMonthModelClass;

import java.util.ArrayList;

public class ExamsAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this list with the caller's list, which getCount and getView read
	 * on each call.
	 */
	ArrayList<ExamMonthModelClass> mExamsList = new ArrayList<ExamMonthModelClass>();
	public Context mContext;
	public LayoutInflater inflater;
	/**
	 * pos is set from the position at the start of each getView call and is read when the text is
	 * bound.
	 */
	int pos;

	Typeface fontMuseo;

	public ExamsAdapter(Context context,
			ArrayList<ExamMonthModelClass> examsList) {
		this.mContext = context;
		this.mExamsList = examsList;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Both branches load Calibri, so the font does not depend on the API level.
		if (Build.VERSION.SDK_INT >= 16) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"Calibri.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"Calibri.ttf");
		}

	}

	@Override
	public int getCount() {
		return mExamsList.size();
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
		pos = position;
		// With help of ViewHolder reuse view in List view
		ViewHolder holder = null;
		View vi = null;

		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.list_item_exam, null);

			// Locate the TextView in list_item_exam.xml
			holder.exam = (TextView) vi.findViewById(R.id.exam_name);
			holder.exam.setTypeface(fontMuseo);
			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (ViewHolder) vi.getTag();
		}

		// The name is looked up through pos, which here equals the position being bound.
		holder.exam.setText(Html.fromHtml(mExamsList.get(pos).getExamName()));
		return vi;
	}

	public static class ViewHolder {
		TextView exam;
	}

}
