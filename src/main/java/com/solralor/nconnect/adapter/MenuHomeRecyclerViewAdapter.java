/*
 * Feeds menu entries to a RecyclerView. onCreateViewHolder inflates a row and finds its title and
 * image views once, and onBindViewHolder fills them from the entry at the given position, loading
 * the icon with Picasso. updateList swaps in a whole new list and has every row rebound.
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
import com.solralor.nconnect.model.MenuModelClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter that takes the list of menu items and binds the data to recycle view.
 */
public class MenuHomeRecyclerViewAdapter extends RecyclerView.Adapter<MenuHomeRecyclerViewAdapter.MyViewHolder> {

    Context mContext;
    private ArrayList<MenuModelClass> gatePassList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        ImageView picIv;

        public MyViewHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            picIv = (ImageView) view.findViewById(R.id.image_iv);
        }
    }

    public MenuHomeRecyclerViewAdapter(Context context, ArrayList<MenuModelClass> gatePassList) {
        this.mContext = context;
        this.gatePassList = gatePassList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_home_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MenuModelClass mmc = gatePassList.get(position);
        // Appending "" turns a null title into the text "null" instead of passing null to setText.
        holder.titleTv.setText(mmc.getMenuTitle() + "");
        // A null or empty URL falls through to the bundled nopicture drawable, also loaded through
        // Picasso so both cases go through the same loader.
        if (mmc.getIconURL() != null && mmc.getIconURL().length() > 0) {
            holder.picIv.setVisibility(View.VISIBLE);
            Picasso.get().load(mmc.getIconURL()).into(holder.picIv);
        } else {
            Picasso.get().load(R.drawable.nopicture).into(holder.picIv);
        }
    }

    @Override
    public int getItemCount() {
        return gatePassList.size();
    }

    /**
     * Replaces the list reference outright; notifyDataSetChanged rebinds all visible rows, with no
     * per-item change tracking.
     */
    public void updateList(ArrayList<MenuModelClass> gatePassList) {
        this.gatePassList = gatePassList;
        notifyDataSetChanged();
    }
}
