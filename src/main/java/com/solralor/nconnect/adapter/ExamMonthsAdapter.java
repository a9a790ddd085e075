/*
 * Lists exam months, each row showing the month name, a chart icon, and a nested non-scrolling
 * list of that month's exams backed by a new ExamsDetailsAdapter. The examType and typeId given at
 * construction apply to every row. An examType of 0 hides the chart icon. Tapping the icon passes
 * both values, together with the month name, month and year, to ExamAnalysisActivity. The bound
 * position goes into the pos field and onto the icon's tag, and the click handler parses it back.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ExamAnalysisActivity;
import com.solralor.nconnect.model.ExamMonthWiseDataModelClass;
import com.solralor.nconnect.utils.NonScrollListView;

import java.util.ArrayList;

public class ExamMonthsAdapter extends BaseAdapter {

	ArrayList<ExamMonthWiseDataModelClass> mExamsList = new ArrayList<ExamMonthWiseDataModelClass>();
	public Context mContext;
	public LayoutInflater inflater;
	/**
	 * pos is overwritten at the start of every getView call and always holds the position being
	 * bound.
	 */
	int pos, examType, typeId;
	Typeface fontMuseo;

	public ExamMonthsAdapter(Context context,
			ArrayList<ExamMonthWiseDataModelClass> examsList,int examType,int typeId) {
		this.mContext = context;
		this.mExamsList = examsList;
		this.examType = examType;
		this.typeId = typeId;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// On API level 16 and above Museo Sans is used; older devices get Roboto.
		if (Build.VERSION.SDK_INT >= 16) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"museo_sans_500.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");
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
			vi = inflater.inflate(R.layout.list_item_exam_month, null);

			// Locate the views in list_item_exam_month.xml
			holder.mMonth = (TextView) vi.findViewById(R.id.txv_month_name);
			holder.mChart = (ImageView) vi.findViewById(R.id.img_chart);
			holder.mExams = (NonScrollListView) vi.findViewById(R.id.lst_exams);
			holder.mMonth.setTypeface(fontMuseo);
			holder.mChart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag holds the Integer set during binding, so its string form parses back
					// to the row index.
					int pos = Integer.parseInt(v.getTag().toString().trim());
					ExamMonthWiseDataModelClass lmemc = mExamsList.get(pos);
						Intent intent = new Intent(mContext,
								ExamAnalysisActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("MonthName", lmemc.getMonthName());
						intent.putExtra("Month", lmemc.getMonth());
						intent.putExtra("Year", lmemc.getYear());
						intent.putExtra("ExamType", examType);
						intent.putExtra("TypeId", typeId);
						mContext.startActivity(intent);
				}
			});

			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (ViewHolder) vi.getTag();
		}

		holder.mChart.setTag(pos);

		// A fresh nested adapter is built on every bind, so a reused row shows the exams of its
		// current month. typeId is passed down to it.
		ExamsDetailsAdapter adapter = new ExamsDetailsAdapter(mContext,
				mExamsList.get(pos).getExamList(),typeId);
		holder.mExams.setAdapter(adapter);

		holder.mMonth.setText(Html.fromHtml(mExamsList.get(pos).getMonthName()));
		// examType is fixed for the adapter, so either every row shows the chart icon or none do.
		if(examType == 0)
			holder.mChart.setVisibility(View.GONE);
		else holder.mChart.setVisibility(View.VISIBLE);
		
		return vi;
	}

	public static class ViewHolder {
		TextView mMonth;
		ImageView mChart;
		NonScrollListView mExams;
	}

}
