/*
 * Binds each pending gate pass from the list it holds into a row created by onCreateViewHolder,
 * whose MyViewHolder looks up the six text views once. Every bind rebuilds all six texts and a
 * click listener tied to the item now bound, so a recycled row reports the right gate pass.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.interfaces.GatePassListener;
import com.solralor.nconnect.model.StudentGatePassModel;

import java.util.ArrayList;

/**
 * Gate pass requests still waiting for approval; each row shows who the student leaves with, the
 * requested date and time, the reason and when the request was made. A tap is handed to the
 * listener when one is given.
 */
public class PendingGatePassRecyclerViewAdapter extends RecyclerView.Adapter<PendingGatePassRecyclerViewAdapter.MyViewHolder> {

    GatePassListener listener;
    Context mContext;
    private ArrayList<StudentGatePassModel> gatePassList;

    /**
     * Keeps the caller's list, not a copy; the listener may be null, in which case taps do
     * nothing.
     */
    public PendingGatePassRecyclerViewAdapter(Context mContext, ArrayList<StudentGatePassModel> gatePassList, GatePassListener listener) {
        this.mContext = mContext;
        this.gatePassList = gatePassList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_pending_gate_pass, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final StudentGatePassModel obj = gatePassList.get(position);
        // Appending "" makes the value a String, so a null name shows as the text "null".
        holder.nameTv.setText(obj.getFullName() + "");
        holder.gatePassId.setText("Gate Pass ID : " + obj.getGatePassID());

        // A null or empty time leaves only the date; otherwise the two are joined by two spaces,
        // e.g. date D and time T give "D  T".
        String time = obj.getTime();
        if (time != null && time.length() > 0) {
            holder.dateTimeTv.setText(obj.getDate() + "  " + time);
        } else {
            holder.dateTimeTv.setText(obj.getDate() + "");
        }

        // With a parent only the relationship is shown, otherwise the name and the relationship.
        if (obj.getGoingWithParent() != null && obj.getGoingWithParent()) {
            holder.goingWithTv.setText("Going with : " + obj.getRelationship());
        } else {
            holder.goingWithTv.setText("Going with : " + obj.getName() + " (" + obj.getRelationship() + ")");
        }
        // The reason and the request date are printed as they come, so a null value reads as
        // "null".
        holder.remarksTv.setText("Reason : " + obj.getReason());
        holder.requestedOnTv.setText("Requested on " + obj.getCreatedDate());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check is made at tap time, so an adapter built without a listener shows
                // rows that ignore taps.
                if (listener != null) {
                    listener.onGatePassItemClick(obj);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, which after updateList is the new list.
        return gatePassList.size();
    }

    /**
     * Replaces the list reference rather than copying items, then redraws all rows.
     */
    public void updateList(ArrayList<StudentGatePassModel> gatePassList) {
        this.gatePassList = gatePassList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, gatePassId, dateTimeTv, goingWithTv, remarksTv, requestedOnTv;

        /**
         * Looks up the six text views once per created row so that onBindViewHolder can set them
         * directly.
         */
        public MyViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.name_tv);
            gatePassId = view.findViewById(R.id.gate_pass_id);
            dateTimeTv = view.findViewById(R.id.date_time_tv);
            goingWithTv = view.findViewById(R.id.going_with_tv);
            remarksTv = view.findViewById(R.id.remarks_tv);
            requestedOnTv = view.findViewById(R.id.requested_on_tv);
        }
    }
}
