/*
 * Fills gate-pass cards from a list of StudentGatePassModel objects. Each card shows the student's
 * name, an approver label, the exit time, the reason, the pass id, who the student leaves with, a
 * contact number, a photo and a date. The QR text view of each card carries its model as a tag. A
 * click on that view hands the model to GatePassListener. updateList swaps the whole list and
 * redraws every card.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.interfaces.GatePassListener;
import com.solralor.nconnect.model.StudentGatePassModel;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GatePassRecyclerViewAdapter extends RecyclerView.Adapter<GatePassRecyclerViewAdapter.MyViewHolder> {

    GatePassListener listener;
    Context mContext;
    private ArrayList<StudentGatePassModel> gatePassList;

    public GatePassRecyclerViewAdapter(Context mContext, ArrayList<StudentGatePassModel> gatePassList, GatePassListener listener) {
        this.mContext = mContext;
        this.gatePassList = gatePassList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gate_pass_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final StudentGatePassModel obj = gatePassList.get(position);
        // Appending "" turns a null value into the text "null" rather than throwing.
        holder.nameTv.setText(obj.getFullName() + "");
        // Only the value 1 counts as approved; any other value, including 0, shows the rejected
        // label. Both labels show the same approver field.
        if (obj.getIsApproved() == 1) {
            holder.mApproveRejectTxt.setText("Approved By :");
            holder.approveRejectTv.setText(obj.getApprovedByUser() + "");
        } else {
            holder.mApproveRejectTxt.setText("Rejected By :");
            holder.approveRejectTv.setText(obj.getApprovedByUser() + "");
        }

        String time = obj.getTime();
        // A null or empty time shows the placeholder "--NA--".
        if (time != null && time.length() > 0) {
            holder.exitTimeTv.setText("Exit Time : " + obj.getTime());
        } else {
            holder.exitTimeTv.setText("Exit Time : --NA--");
        }
        // The tag is reset on each bind so a recycled card reports its current pass, not an
        // earlier one.
        holder.mCv.setTag(obj);
        holder.remarksTv.setText(obj.getReason() + "");
        holder.gatePassId.setText(obj.getGatePassID() + "");
        // When leaving with a parent only the relationship is shown; otherwise the text reads
        // "<name> (<relationship>)", for example "<name> (Uncle)".
        if (obj.getGoingWithParent()) {
            holder.goingWithParentTv.setText(obj.getRelationship() + "");
        } else {
            holder.goingWithParentTv.setText(obj.getName() + " (" + obj.getRelationship() + ")");
        }

        holder.contactNumberTv.setText(obj.getPointOfContactNum() + "");

        // A photo URL that is non-empty is loaded into a 60 by 60 crop; the nopicture drawable
        // replaces it if the load fails. Without a URL the placeholder itself goes through the
        // same transform.
        if (obj.getStudentPhoto() != null && obj.getStudentPhoto().length() > 0) {
            // Visibility is set only in this branch; the other branch leaves it as it was.
            holder.picIv.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(obj.getStudentPhoto())
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(60, 2))
                    .resize(60, 60)
                    .centerCrop()
                    .into(holder.picIv);

        } else {
            Picasso.get()
                    .load(R.drawable.nopicture)
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(80, 2))
                    .resize(60, 60)
                    .centerCrop()
                    .into(holder.picIv);
        }


        holder.mDateTimeTv.setText(obj.getDate() + "");

        // Returning false leaves the touch event unconsumed, so the click listener below still
        // fires.
        holder.mCv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The QR text of a row hands its pass (the tag) to the listener.
        holder.mCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the click do nothing.
                if (listener != null) {
                    listener.onGatePassItemClick((StudentGatePassModel) v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return gatePassList.size();
    }

    /**
     * The list reference is replaced, not copied, and every row is rebound.
     */
    public void updateList(ArrayList<StudentGatePassModel> gatePassList) {
        this.gatePassList = gatePassList;
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv, approveRejectTv, exitTimeTv, remarksTv, gatePassId, goingWithParentTv, contactNumberTv, mDateTimeTv, mApproveRejectTxt;
        ImageView picIv;
        /**
         * This is the qr_tv TextView, which receives the tag and the click listener.
         */
        TextView mCv;

        public MyViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            approveRejectTv = (TextView) view.findViewById(R.id.approve_reject_tv);
            exitTimeTv = (TextView) view.findViewById(R.id.exit_time);
            remarksTv = (TextView) view.findViewById(R.id.remarks_tv);
            gatePassId = (TextView) view.findViewById(R.id.gate_pass_id);
            goingWithParentTv = (TextView) view.findViewById(R.id.going_with_tv);
            contactNumberTv = (TextView) view.findViewById(R.id.contact_no_tv);
            picIv = view.findViewById(R.id.pic_iv);
            mDateTimeTv = view.findViewById(R.id.date_time_tv);
            mApproveRejectTxt = view.findViewById(R.id.approve_reject_txt);
            mCv = view.findViewById(R.id.qr_tv);

        }
    }


}
