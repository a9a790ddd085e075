/*
 * Binds assignments to RecyclerView rows and turns one text view per row into a three-state action
 * link. Binding fills subject, title, dates and max marks, and shows a download icon when the item
 * has files. It also writes the row position into the link's tag. The click listener reads that
 * tag back to find the item. It opens the detailed screen for a submitted assignment, or the
 * submit screen when the deadline flag is not 1. Both screens get the model under the "data"
 * extra.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DetailedOnlineAssignmentActivity;
import com.solralor.nconnect.activity.SubmitOnlineAssignmentActivity;
import com.solralor.nconnect.model.OnlineAssignmentModel;

import java.util.ArrayList;

public class OnlineAssignmentRecyclersAdapter extends RecyclerView.Adapter<OnlineAssignmentRecyclersAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied. Positions stored in tags index into this list at click time,
     * so it must stay in step with what the adapter was last notified of.
     */
    private ArrayList<OnlineAssignmentModel> assignmentsList;
    Context context;

    /**
     * Looks up all seven text views once per inflated row, so binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView subject, submisionDate, heading,submitViewExpireTv,assignDate,maxMarks,downloadIcon;

        public MyViewHolder(View view) {
            super(view);
            subject = (TextView) view.findViewById(R.id.subject_assignments);
            submisionDate = (TextView) view.findViewById(R.id.assignment_due);
            heading = (TextView) view.findViewById(R.id.heading_assignments);
            submitViewExpireTv = (TextView) view.findViewById(R.id.submit_view_expire_tv);
            assignDate = (TextView) view.findViewById(R.id.assignment_date_tv);
            maxMarks = (TextView) view.findViewById(R.id.max_marks_tv);
            downloadIcon = (TextView) view.findViewById(R.id.txv_download_icon);
        }
    }


    public OnlineAssignmentRecyclersAdapter(Context context,ArrayList<OnlineAssignmentModel> assignmentsList) {
        this.assignmentsList = assignmentsList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView adds
        // the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.online_assignments_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        OnlineAssignmentModel assignmentsModel= assignmentsList.get(position);
        holder.subject.setText(Html.fromHtml(assignmentsModel.getSubjectName()));
        holder.assignDate.setText(assignmentsModel.getAssignmentDate());
        holder.submisionDate.setText(assignmentsModel.getDeadlineDate());
        holder.heading.setText(Html.fromHtml(assignmentsModel.getTitle()));
        // The tag carries the bound position rather than the item, so the click handler re-reads
        // the list when tapped.
        holder.submitViewExpireTv.setTag(position);
        // Prefixing "" turns max marks into a String, so setText gets text whatever type the
        // getter returns.
        holder.maxMarks.setText(""+assignmentsModel.getMaxMarks());
        // The icon shows only for a non-null, non-empty file list. The else branch hides it again
        // when a recycled row is rebound.
        if (assignmentsModel.getAssignmentfiles() != null && assignmentsModel.getAssignmentfiles().size() > 0) {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        } else
            holder.downloadIcon.setVisibility(View.GONE);
        if(assignmentsModel!=null) {
            // Submitted status is checked before the deadline flag, so a submitted item shows
            // "View Answer" even when the flag is 1. Otherwise flag 1 shows the expired text, and
            // any other value shows "Submit Now".
            if (assignmentsModel.getIsSubmitted()) {
                holder.submitViewExpireTv.setText("View Answer");
                // The underline flag is OR-ed in here and cleared in the expired branch, so a
                // recycled row does not keep the underline from an earlier bind.
                holder.submitViewExpireTv.setPaintFlags(holder.submitViewExpireTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.submitViewExpireTv.setTextColor(context.getResources().getColor(R.color.blue));
            } else if (assignmentsModel.getChkDeadLineDate()==1){
                holder.submitViewExpireTv.setText("Submission Date Expired!");
                holder.submitViewExpireTv.setPaintFlags(holder.submitViewExpireTv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                holder.submitViewExpireTv.setTextColor(context.getResources().getColor(R.color.black));
            }else {
                holder.submitViewExpireTv.setText("Submit Now");
                holder.submitViewExpireTv.setPaintFlags(holder.submitViewExpireTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.submitViewExpireTv.setTextColor(context.getResources().getColor(R.color.blue));
            }
        }

        // A new listener replaces the old one on each bind. Since it reads the position from the
        // tag, it does not depend on the captured holder.
        holder.submitViewExpireTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // The tag holds an Integer, and its string form is parsed back into the row position.
             int getViewPos=Integer.parseInt(view.getTag().toString().trim());
                OnlineAssignmentModel assignmentsModel= assignmentsList.get(getViewPos);
                if (assignmentsModel.getIsSubmitted()) {
                    Intent intent = new Intent(context, DetailedOnlineAssignmentActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the stored context is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("data",assignmentsModel);
                    context.startActivity(intent);
                } else if (assignmentsModel.getChkDeadLineDate()!=1){
                    Intent intent = new Intent(context, SubmitOnlineAssignmentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("data",assignmentsModel);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return assignmentsList.size();
    }
}
