/*
 * Shows anecdotal records as list rows: the anecdote name, remarks, a "By ... at ..." line and a
 * 70 by 70 student image. The constructor keeps the caller's list and a layout inflater. getView
 * reuses recycled rows through a ViewHolder stored in the view tag and fills each row from the
 * record at the requested position. The holder and the position are kept in fields, and each
 * getView call overwrites them before using them.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.AnecdotalDetailModelClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AnecdotalDetailsAdapter extends BaseAdapter {

    private Context context;
    ArrayList<AnecdotalDetailModelClass> mAnecdotalDetailsList = new ArrayList<>();
    Activity activity;
    private LayoutInflater inflater;
    ViewHolder holder = null;
    int pos;
    private static final String TAG="com.solralor.nconnect.adapter.AnecdotalDetailsAdapter";

    public AnecdotalDetailsAdapter(Context context, Activity activity, ArrayList<AnecdotalDetailModelClass> mAnecdotalDetailsList) {
        this.context = context;
        this.activity = activity;
        this.mAnecdotalDetailsList = mAnecdotalDetailsList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mAnecdotalDetailsList.size();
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
    public View getView(int p, View v, ViewGroup parent) {
        // The index is copied into the pos field, and both record lookups below read that field.
        pos = p;
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(
                    R.layout.list_item_anecdotal_details, null);
            holder.anecdoteName = (TextView) v.findViewById(R.id.txv_anecdote_name);
            holder.anecdoteDetails = (TextView) v.findViewById(R.id.txv_details);
            holder.mRemarks = (TextView) v.findViewById(R.id.txv_remarks);
            holder.studentPic = (ImageView) v.findViewById(R.id.student_pic);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        AnecdotalDetailModelClass mAmc = mAnecdotalDetailsList.get(pos);

        holder.anecdoteName.setText(mAmc.getAnecdotesName());

        holder.mRemarks.setText(mAmc.getRemaks());
        // Builds the line "By <applied by> at <date>" from two fields of the record. Each value is
        // joined as plain text.
        holder.anecdoteDetails.setText("By " + mAmc.getAppliedBy() + " at " + mAmc.getDate());

        String imageURL = mAnecdotalDetailsList.get(pos).getImageURL();

        // The URL is loaded only when it is non-null, non-empty and has no "gif" anywhere in it.
        // Otherwise the noimage drawable fills the slot, so a recycled row shows the placeholder
        // and not an earlier record's picture.
        if(imageURL!=null&&imageURL.length()>0&&!imageURL.contains("gif")) {
            Picasso.get().load(imageURL).resize(70, 70).centerCrop().into(holder.studentPic);
        }else{
            Picasso.get().load(R.drawable.noimage).resize(70, 70).centerCrop().into(holder.studentPic);

        }

        return v;
    }

    static class ViewHolder {
        TextView anecdoteName, anecdoteDetails, mRemarks;
        ImageView studentPic;
    }
}
