/*
 * Builds one row per history entry from the caller's list, reusing inflated rows through the
 * ViewHolder in each view's tag. Every text field goes through setText, which relies on isPresent
 * to hide blank or "null" values. The attachment link is either shown and wired or hidden and
 * unwired on each bind, and its click handler captures the entry bound at that moment, so a
 * recycled row opens the file of the entry it currently shows.
 */
package com.solralor.nconnect.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.GeneralHealthModelClass;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

/**
 * List adapter of the student's medical history: type and date, doctor, where it was observed,
 * the description and the medicine given; an entry with a file offers "View attachment", which
 * opens the file in an outside app.
 */
public class HealthHistoryAdapter extends BaseAdapter {

    ArrayList<GeneralHealthModelClass> mHistoryList = new ArrayList<>();
    Context mContext;
    Activity mActivity;
    LayoutInflater inflater;
    Typeface fontMuseo;

    /**
     * Two contexts are held: mContext serves the inflater, font, colour and toast, while mActivity
     * starts the viewer activity.
     */
    public HealthHistoryAdapter(Context context, ArrayList<GeneralHealthModelClass> historyList, Activity activity) {
        this.mContext = context;
        this.mHistoryList = historyList;
        this.mActivity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return mHistoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return mHistoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Styling that is the same for every entry, such as the bold, underlined attachment link
        // in the primary colour, is done once when the row is inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_health_history, null);
            holder.type = (TextView) view.findViewById(R.id.txv_history_type);
            holder.date = (TextView) view.findViewById(R.id.txv_history_date);
            holder.doctor = (TextView) view.findViewById(R.id.txv_history_doctor);
            holder.observed = (TextView) view.findViewById(R.id.txv_history_observed);
            holder.description = (TextView) view.findViewById(R.id.txv_history_description);
            holder.medicine = (TextView) view.findViewById(R.id.txv_history_medicine);
            holder.attachment = (TextView) view.findViewById(R.id.txv_history_attachment);
            holder.type.setTypeface(fontMuseo, Typeface.BOLD);
            holder.date.setTypeface(fontMuseo);
            holder.doctor.setTypeface(fontMuseo);
            holder.observed.setTypeface(fontMuseo);
            holder.description.setTypeface(fontMuseo);
            holder.medicine.setTypeface(fontMuseo);
            holder.attachment.setTypeface(fontMuseo, Typeface.BOLD);
            holder.attachment.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.attachment.setTextColor(Utility.getColor(mContext, R.color.ColorPrimary));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GeneralHealthModelClass model = mHistoryList.get(position);
        setText(holder.type, "", model.getStudentMedicalHistoryType());
        setText(holder.date, "Date : ", model.getDate());
        setText(holder.doctor, "Doctor : ", model.getDoctorName());
        setText(holder.observed, "Observed at : ", model.getObservedAt());
        setText(holder.description, "Description : ", model.getDescription());
        // The medicine's name is shown when there is one, else the medicine given as the record
        // states it.
        String medicine = isPresent(model.getWhatMedicine()) ? model.getWhatMedicine() : model.getMedicineGiven();
        setText(holder.medicine, "Medicine : ", medicine);
        // A new listener is set on every bind and cleared in the else branch, so a reused row
        // whose new entry has no file neither shows nor keeps the old link.
        if (isPresent(model.getFilePath())) {
            holder.attachment.setText("View attachment");
            holder.attachment.setVisibility(View.VISIBLE);
            holder.attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The stored path becomes a URI string by turning backslashes into forward
                        // slashes and encoding spaces, so files\x ray.pdf becomes
                        // files/x%20ray.pdf; other characters pass unchanged.
                        String url = model.getFilePath().replace("\\", "/").replace(" ", "%20");
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            holder.attachment.setVisibility(View.GONE);
            holder.attachment.setOnClickListener(null);
        }
        return view;
    }

    /**
     * True only for a non-null value with some non-blank text that is not the word "null" in any
     * letter case; "  " and "NULL" both count as absent.
     */
    private static boolean isPresent(String value) {
        return value != null && value.trim().length() > 0 && !value.equalsIgnoreCase("null");
    }

    /**
     * Writes label plus value and shows the view, else hides it; both branches set visibility
     * because rows are reused.
     */
    private void setText(TextView textView, String label, String value) {
        if (isPresent(value)) {
            textView.setText(label + value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        TextView type, date, doctor, observed, description, medicine, attachment;
    }
}
