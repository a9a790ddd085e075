package com.solralor.nconnect.Assymetric;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView adapter of an asymmetric grid, giving the item of each position. */
public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract AsymmetricItem getItem(int position);
}
