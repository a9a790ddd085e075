/*
 * Lists exam months, each row showing the month name, a chart icon, and a table built in code from
 * that month's exams. The table has a header row and one row per exam with name, date, total
 * marks, obtained marks and rank. The chart icon is hidden when examType is 0; when tapped, it
 * opens ExamAnalysisActivity for the month, using the row position read back from its tag. The
 * obtained-marks cell of each exam opens a detail screen chosen by typeId. The three helper
 * methods build header cells, plain cells and the underlined marks cell with a shared font and
 * border.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ExamAnalysisActivity;
import com.solralor.nconnect.activity.IPEDetailActivity;
import com.solralor.nconnect.activity.ObjectiveDetailActivity;
import com.solralor.nconnect.model.ExamMonthWiseDataModelClass;
import com.solralor.nconnect.model.MonthObjectiveExamsModelClass;

import java.util.ArrayList;

public class ExamMonthsAdapterNew extends BaseAdapter {

	ArrayList<ExamMonthWiseDataModelClass> mExamsList = new ArrayList<ExamMonthWiseDataModelClass>();
	public Context mContext;
	public LayoutInflater inflater;
	/**
	 * pos is set at the start of each getView and always holds the position being bound.
	 */
	int pos, examType, typeId;
	Typeface fontMuseo;

	public ExamMonthsAdapterNew(Context context,
			ArrayList<ExamMonthWiseDataModelClass> examsList, int examType,
			int typeId) {
		this.mContext = context;
		this.mExamsList = examsList;
		this.examType = examType;
		this.typeId = typeId;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			vi = inflater.inflate(R.layout.list_item_exam_month_new, null);

			// Locate the views in list_item_exam_month_new.xml
			holder.mMonth = (TextView) vi.findViewById(R.id.txv_month_name);
			holder.mChart = (ImageView) vi.findViewById(R.id.img_chart);
			holder.tableLayout = (TableLayout) vi
					.findViewById(R.id.tl_examsmarks);
			holder.mMonth.setTypeface(fontMuseo);
			holder.mChart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position is read from the tag at click time because the listener is
					// attached once and the row can later show another month.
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
		holder.mMonth.setText(Html.fromHtml(mExamsList.get(pos).getMonthName()));

		if (examType == 0)
			holder.mChart.setVisibility(View.GONE);
		else
			holder.mChart.setVisibility(View.VISIBLE);
		// Reused rows still hold the previous month's table, so the table is cleared before
		// rebuilding. Without this, rows from several months would stack up.
		holder.tableLayout.removeAllViews();
		TableRow tr_head = new TableRow(mContext);

		TextView label_exampName = getHeaderElementTextView("Exam Name");
		TextView label_examDate = getHeaderElementTextView("Exam Date");
		TextView label_maxMaks = getHeaderElementTextView("Total marks");
		TextView label_obtMaks = getHeaderElementTextView("Obtained marks");
		TextView label_ranking = getHeaderElementTextView("Rank");

		tr_head.addView(label_exampName);
		tr_head.addView(label_examDate);
		tr_head.addView(label_maxMaks);
		tr_head.addView(label_obtMaks);
		tr_head.addView(label_ranking);
		tr_head.setBackgroundColor(mContext.getResources().getColor(
				R.color.ColorPrimary));
		holder.tableLayout.addView(tr_head);

		// One row is added per exam, so a month with no exams shows only the header.
		for (int i = 0; i < mExamsList.get(pos).getExamList().size(); i++) {
			TableRow tr_children = new TableRow(mContext);
			MonthObjectiveExamsModelClass exam = mExamsList.get(pos)
					.getExamList().get(i);
			TextView labelExamID = getElementTextView(exam.getExamName());
			TextView labelExamDate = getElementTextView(exam.getExamDate());
			// Removing ".0" trims a whole-number value's decimal, for example a value printed as
			// "50.0" is shown as "50".
			TextView labelSubjectName = getElementTextView(String.valueOf(
					exam.getMaxMarks()).replace(".0", ""));
			// Only this cell is clickable, and it is styled as a link to show that.
			TextView labelMaxMarks = getElementOBTMarksTextView(String.valueOf(
					exam.getMarks()).replace(".0", ""), 1f);
			TextView labelTotRank = getElementTextView(String.valueOf(exam.getTotalRank()));
			
			tr_children.addView(labelExamID);
			tr_children.addView(labelExamDate);
			tr_children.addView(labelSubjectName);
			tr_children.addView(labelMaxMarks);
			tr_children.addView(labelTotRank);
			
			holder.tableLayout.addView(tr_children);

			// A new listener is created for each exam on every bind. It captures that iteration's
			// exam, so each cell opens its own exam.
			labelMaxMarks.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int examID = exam.getExamId();
					String examName = exam.getExamName();
					String date = exam.getExamDate();

					Intent intent;
					// typeId 1 opens IPEDetailActivity and any other value opens
					// ObjectiveDetailActivity. Both get the exam id, name, date and typeId.
					if (typeId == 1) {
						intent = new Intent(mContext, IPEDetailActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else {
						intent = new Intent(mContext,
								ObjectiveDetailActivity.class);
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("ExaminationID", examID);
					intent.putExtra("ExamName", examName);
					intent.putExtra("Date", date);
					intent.putExtra("TypeId", typeId);
					mContext.startActivity(intent);
				}
			});

		}
		return vi;
	}

	/**
	 * A width of 0 with weight 1 makes the five header cells share the row width equally.
	 */
	TextView getHeaderElementTextView(String name) {
		TextView headerElementTextView = new TextView(mContext);
		headerElementTextView.setLayoutParams(new TableRow.LayoutParams(
				0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));

		headerElementTextView.setText(name);
		headerElementTextView.setTextSize(14);
		headerElementTextView.setTextColor(Color.WHITE);
		headerElementTextView.setTypeface(fontMuseo);
		headerElementTextView.setGravity(Gravity.CENTER);
		headerElementTextView.setBackgroundResource(R.drawable.border);
		headerElementTextView.setPadding(5, 7, 5, 7);
		return headerElementTextView;
	}

	/**
	 * Body cells use the same zero width and weight 1 as the header, so the columns line up.
	 */
	TextView getElementTextView(String value) {
		TextView elementTextView = new TextView(mContext);
		elementTextView.setLayoutParams(new TableRow.LayoutParams(
				0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
		elementTextView.setText(value);
		elementTextView.setTextSize(14);
		elementTextView.setTextColor(Color.BLACK);
		elementTextView.setTypeface(fontMuseo);
		elementTextView.setGravity(Gravity.CENTER);
		elementTextView.setPadding(5, 10, 5, 10);
		elementTextView.setBackgroundResource(R.drawable.border);
		return elementTextView;
	}

	/**
	 * The weight is a parameter; the only call passes 1f, which matches the other cells. OR-ing
	 * the underline flag into the current paint flags keeps the flags already set.
	 */
	TextView getElementOBTMarksTextView(String value, float weight) {
		TextView elementTextView = new TextView(mContext);
		elementTextView.setLayoutParams(new TableRow.LayoutParams(
				0, TableRow.LayoutParams.MATCH_PARENT, weight));
		elementTextView.setText(value);
		elementTextView.setTextSize(16);
		elementTextView.setPaintFlags(elementTextView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		elementTextView.setTextColor(Color.BLUE);
		elementTextView.setTypeface(fontMuseo);
		elementTextView.setGravity(Gravity.CENTER);
		elementTextView.setPadding(0, 10, 0, 20);
		elementTextView.setBackgroundResource(R.drawable.border);
		return elementTextView;
	}

	public static class ViewHolder {
		TextView mMonth;
		ImageView mChart;
		TableLayout tableLayout;
	}

	@Override
	public int getItemViewType(int position) {

		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

}
