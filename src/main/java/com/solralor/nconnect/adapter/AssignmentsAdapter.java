/*
 * Shows assignment records as list rows. Each row has a heading, a start value, a subject coloured
 * by keyword, and a "view more" text that opens a detail screen. getView recycles rows through a
 * ViewHolder in the view tag. The click listener is set once when a row is inflated and finds its
 * record through the position stored in the clicked view's tag at each bind. Each bind also hands
 * the row view to its record through setView, and the typeface is read from the assets once in the
 * constructor.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DetailAssignmentActivity;
import com.solralor.nconnect.model.AssignmentModelClass;

import java.util.ArrayList;

public class AssignmentsAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    /**
     * The constructor replaces this list with the caller's list. getView and the click handler
     * both index into it, so stored positions must still be valid indexes when a click arrives.
     */
    ArrayList<AssignmentModelClass> mAssignmentList = new ArrayList<>();

    Typeface fontMuseo;


    public AssignmentsAdapter(Context context, ArrayList<AssignmentModelClass> assignmentList) {
        this.mContext = context;
        this.mAssignmentList = assignmentList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
    }

    @Override
    public int getCount() {
        return mAssignmentList.size();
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

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_assignments, null);
            holder.heading = (TextView) convertView.findViewById(R.id.heading_assignments);
            holder.subject = (TextView) convertView.findViewById(R.id.subject_assignments);
            holder.assignment_Due = (TextView) convertView.findViewById(R.id.assignment_due);
            holder.mFileStatusImage = (TextView) convertView.findViewById(R.id.txv_view_more);
            holder.heading.setTypeface(fontMuseo);
            holder.subject.setTypeface(fontMuseo);
            holder.assignment_Due.setTypeface(fontMuseo);
            // The listener is set once per inflated row. The row is later reused for other
            // positions, so the handler reads the position from the view's tag instead of
            // capturing getView's argument.
            holder.mFileStatusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the Integer set at bind time, and toString plus parseInt turn
                    // it back into an index. For example, tag 3 opens the fourth record.
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    AssignmentModelClass amc = mAssignmentList.get(position);
                    String id = amc.getIds();
                    String due = amc.getDue();
                    String heading = amc.getHeading();
                    String description = amc.getDescription();
                    String subject = amc.getSubject();
                    String assignmentStart = amc.getAssgnmentStart();
                    String assignmentStatus = amc.getAssgnmentStatus();
                    String maxMarks = amc.getMaxMarks();
                    String category = amc.getAssgnmentCategory();
                    String fileStatus = amc.getFileStatus();
                    String marks = amc.getMarks();
                    String teacherRemarks = amc.getTeacherRemarks();
                    // Copies twelve fields of the record into extras under these keys for the
                    // detail screen.
                    Intent i = new Intent(mContext, DetailAssignmentActivity.class);
                    i.putExtra("id", id);
                    i.putExtra("heading", heading);
                    i.putExtra("due", due);
                    i.putExtra("description", description);
                    i.putExtra("subject", subject);
                    i.putExtra("start", assignmentStart);
                    i.putExtra("status", assignmentStatus);
                    i.putExtra("maxmarks", maxMarks);
                    i.putExtra("category", category);
                    i.putExtra("filestatus", fileStatus);
                    i.putExtra("marks", marks);
                    i.putExtra("teacherRemarks", teacherRemarks);
                    // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);


                }
            });
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.heading.setText(Html.fromHtml(mAssignmentList.get(position).getHeading()));
        // The view named for the due date shows the assignment start value. The due value is only
        // passed to the detail screen as an extra.
        holder.assignment_Due.setText(Html.fromHtml(mAssignmentList.get(position).getAssgnmentStart()));
        String subject = mAssignmentList.get(position).getSubject();
        holder.subject.setText(Html.fromHtml(subject));

        // The colour comes from the first test that matches, checked in this order on the
        // lower-cased subject. For example, "Computer Science" contains "science" and turns blue
        // before the "computer" test is reached. The "computer" branch and the fallback use the
        // same colour.
        if (subject.toLowerCase().contains("science")) {
            holder.subject.setTextColor(Color.BLUE);
        } else if (subject.toLowerCase().contains("maths")) {
            holder.subject.setTextColor(Color.RED);
        } else if (subject.toLowerCase().contains("g.k")) {
            holder.subject.setTextColor(Color.DKGRAY);
        } else if (subject.equalsIgnoreCase("Environmental Science / SST")) {
            holder.subject.setTextColor(Color.MAGENTA);
        } else if (subject.toLowerCase().contains("english")) {
            holder.subject.setTextColor(Color.parseColor("#1A9D08"));
        } else if (subject.toLowerCase().contains("hindi")) {
            holder.subject.setTextColor(Color.parseColor("#E9BA13"));
        } else if (subject.toLowerCase().contains("computer")) {
            holder.subject.setTextColor(Color.parseColor("#8107A3"));
        } else {
            holder.subject.setTextColor(Color.parseColor("#8107A3"));
        }

        holder.mFileStatusImage.setVisibility(View.VISIBLE);
        // Stores this row's current position for the click handler. It must be set on every bind,
        // since a recycled row may now show a different record.
        holder.mFileStatusImage.setTag(position);
        notifyDataSetChanged();
        // Passes the current row view to the record through setView on every bind. The record
        // therefore receives whichever view is showing it at that moment.
        mAssignmentList.get(position).setView(convertView);
        return convertView;

    }

    public static class ViewHolder {
        TextView heading;
        TextView subject;
        TextView assignment_Due;
        TextView mFileStatusImage;
    }


}
