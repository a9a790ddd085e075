package com.solralor.nconnect.utils;

import android.view.View;

/** Tap and long-press on a RecyclerView row, with the row's adapter position. */
public interface RecyclerViewClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
