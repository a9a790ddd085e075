/*
 * Feeds a ListView with one row per DesignMateSubjectsModel, showing the subject name in bold and
 * its topic count. A new row is inflated only when the ListView offers no recycled view. Its two
 * TextViews are then cached in a ViewHolder stored as the row's tag, and the fonts are set once at
 * that point. Later calls reuse a recycled row and only rewrite the two texts.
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
import com.solralor.nconnect.model.DesignMateSubjectsModel;

import java.util.ArrayList;

/**
 * Subjects of a DesignMate course pack, each with the number of topics it holds.
 */
public class DesignMateSubjectAdapter extends BaseAdapter {

    public Context mContext;
    ArrayList<DesignMateSubjectsModel> subjects;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public DesignMateSubjectAdapter(Context context, ArrayList<DesignMateSubjectsModel> subjects) {
        this.mContext = context;
        this.subjects = subjects;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is read from assets once per adapter and shared by all rows. A missing asset
        // makes construction fail.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
    }

    public static class ViewHolder {
        TextView mSubject;
        TextView mTopicsCount;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so it must not be null. If the caller changes it, the
        // ListView needs a data-change notification.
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
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_item_designmate_subject, null);
            holder = new ViewHolder();
            holder.mSubject = vi.findViewById(R.id.txv_dm_name);
            holder.mTopicsCount = vi.findViewById(R.id.txv_dm_count);
            // Fonts are applied only when a row is first inflated; recycled rows keep them.
            holder.mSubject.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mTopicsCount.setTypeface(fontMuseo);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        DesignMateSubjectsModel subject = subjects.get(position);
        holder.mSubject.setText(subject.getSubjectName());
        // The count is shown as given, with no singular form: 4 becomes "4 Topics" and 1 becomes
        // "1 Topics".
        holder.mTopicsCount.setText(subject.getTopicsCount() + " Topics");
        return vi;
    }
}
