/*
 * Shows gate passes as rows with the reason, pass ID, contact number and a rounded 80 by 80
 * student photo loaded with Picasso. The adapter keeps a reference to the list it is given.
 * updateList swaps in another list and redraws, and getItem reads from whichever list is current,
 * so getItem and getItemCount always agree.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.StudentGatePassModel;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DateRangeGatePassAdapter extends RecyclerView.Adapter<DateRangeGatePassAdapter.MyViewHolder> {

    Context mContext;
    /**
     * Replaced as a whole by updateList. getItemCount, getItem and onBindViewHolder all read
     * through this field.
     */
    private ArrayList<StudentGatePassModel> gatePassList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView mFromToDate;
        public TextView gatePassId;
        public TextView contactNumberTv;
        public TextView remarksTv;
        ImageView picIv;

        public MyViewHolder(View view) {
            super(view);
            picIv = (ImageView) view.findViewById(R.id.pic_iv);
            gatePassId = (TextView) view.findViewById(R.id.gate_pass_id_tv);
            contactNumberTv = (TextView) view.findViewById(R.id.contact_no_tv);
            remarksTv = (TextView) view.findViewById(R.id.reason_tv);

        }
    }


    public DateRangeGatePassAdapter(Context mContext, ArrayList<StudentGatePassModel> gatePassList) {
        this.mContext = mContext;
        this.gatePassList = gatePassList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.date_range_gate_pass_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StudentGatePassModel gatePassModel = gatePassList.get(position);
        // Appending "" turns each value into a String, so a null shows as "null" and a number
        // shows as its digits rather than going to a different setText overload.
        holder.remarksTv.setText(gatePassModel.getReason() + "");
        holder.gatePassId.setText(gatePassModel.getGatePassID() + "");
        holder.contactNumberTv.setText(gatePassModel.getPointOfContactNum() + "");
        // A null or empty photo URL skips the network load. The else branch puts the placeholder
        // drawable through the same transform and size, so every row looks the same.
        if (gatePassModel.getStudentPhoto() != null && gatePassModel.getStudentPhoto().length() > 0) {
            holder.picIv.setVisibility(View.VISIBLE);
            // If the URL fails to load, Picasso shows the nopicture drawable instead. resize with
            // centerCrop fills the 80 by 80 box and crops whatever overflows.
            Picasso.get().load(gatePassModel.getStudentPhoto()).error(R.drawable.nopicture).transform(
                    new RoundedTransformation(80, 2)
            ).resize(80, 80).centerCrop().into(holder.picIv);
        } else {
            Picasso.get().load(R.drawable.nopicture).error(R.drawable.nopicture).transform(
                    new RoundedTransformation(80, 2)
            ).resize(80, 80).centerCrop().into(holder.picIv);
        }
    }

    @Override
    public int getItemCount() {
        return gatePassList.size();
    }

    /** The pass shown at the position, from the list the adapter shows now (filtered or full). */
    public StudentGatePassModel getItem(int position) {
        return gatePassList.get(position);
    }

    public void updateList(ArrayList<StudentGatePassModel> gatePassList) {
        this.gatePassList = gatePassList;
        // notifyDataSetChanged redraws every visible row, because no change per item is tracked.
        notifyDataSetChanged();
    }

}
