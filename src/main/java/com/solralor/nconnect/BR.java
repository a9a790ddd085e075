package com.solralor.nconnect;

/** Ids of the data-binding variables of the app's layouts, as the binding classes use them. */
public class BR {
  public static final int _all = 0;

  public static final int notification = 1;

  public static final int shoeMeasurements = 2;

  public static final int uniformMeasurements = 3;
}
