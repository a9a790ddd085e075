/*
 * Binds one row per subject of an exam, reusing rows through a ViewHolder stored in each view's
 * tag; the constructor swaps a null list for an empty one so that getCount and getView always have
 * a list to read.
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
import com.solralor.nconnect.model.OnlineExamSubjectModelClass;

import java.util.ArrayList;

/**
 * Subjects of one online exam, shown when its row is expanded: the subject name and, for timed
 * subjects, the minutes allowed.
 */
public class OnlineExamSubjectAdapter extends BaseAdapter {

    public Context mContext;
    ArrayList<OnlineExamSubjectModelClass> subjects;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public OnlineExamSubjectAdapter(Context context, ArrayList<OnlineExamSubjectModelClass> subjects) {
        this.mContext = context;
        // An exam without a subject list shows an empty list rather than failing.
        this.subjects = subjects != null ? subjects : new ArrayList<OnlineExamSubjectModelClass>();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
    }

    /**
     * Holds the two text views found at inflation so that binding can skip the view lookups.
     */
    public static class ViewHolder {
        TextView mSubject;
        TextView mDuration;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // Rows are inflated and given the font only once; recycled rows get their holder back from
        // the tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_item_online_exam_subject, null);
            holder = new ViewHolder();
            holder.mSubject = vi.findViewById(R.id.txv_exam_subject);
            holder.mDuration = vi.findViewById(R.id.txv_exam_subject_duration);
            holder.mSubject.setTypeface(fontMuseo);
            holder.mDuration.setTypeface(fontMuseo);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        OnlineExamSubjectModelClass subject = subjects.get(position);
        holder.mSubject.setText(subject.getSubjectName());
        // The duration shows only when the subject is time based and has a positive duration, e.g.
        // 45 gives "45 min"; a time-based subject with 0 minutes, or any untimed one, hides it.
        // The else branch is needed because a reused row may still show an earlier subject's
        // minutes.
        if (subject.isTimeBased() && subject.getExamDurationInMinutes() > 0) {
            holder.mDuration.setText(subject.getExamDurationInMinutes() + " min");
            holder.mDuration.setVisibility(View.VISIBLE);
        } else {
            holder.mDuration.setVisibility(View.GONE);
        }
        return vi;
    }
}
