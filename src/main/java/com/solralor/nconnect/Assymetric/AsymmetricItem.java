package com.solralor.nconnect.Assymetric;

import android.os.Parcelable;

/** An item of an asymmetric grid: how many columns and rows its cell spans. */
public interface AsymmetricItem extends Parcelable {
    int getColumnSpan();

    int getRowSpan();
}
