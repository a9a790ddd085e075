/*
 * Links the baseline measurements layout to Java: each layout view is exposed as a final field,
 * and two bindable model variables hold shoe and uniform measurements. Instances come from the
 * static inflate and bind factories, which resolve to this layout resource and to either the
 * default binding component or one the caller passes. A concrete subclass must supply the two
 * setters. The getters return the protected model fields, which nothing in this class assigns, so
 * they read null until a subclass stores a model.
 */
package com.solralor.nconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.SchoolStoreStudentShoeMeasurementsModel;
import com.solralor.nconnect.model.SchoolStoreStudentUniFormMeasurementsModel;

/**
 * Abstract, so callers never construct it directly; the factories below return the subclass
 * instance that ViewDataBinding creates for this layout.
 */
public abstract class ActivityBaseLineMeasurementsBinding extends ViewDataBinding {
  /**
   * Each measurement has a cm and an inches pair, and each pair has an ll container and a txv text
   * view; all are final, non-null and set once by the constructor.
   */
  @NonNull
  public final LinearLayout llActualBottomSizeInCm;

  @NonNull
  public final LinearLayout llActualBottomSizeInInches;

  @NonNull
  public final LinearLayout llActualTopSizeInCm;

  @NonNull
  public final LinearLayout llActualTopSizeInInches;

  @NonNull
  public final LinearLayout llBackLengthInCm;

  @NonNull
  public final LinearLayout llBackLengthInInches;

  @NonNull
  public final LinearLayout llChestInCm;

  @NonNull
  public final LinearLayout llChestInInches;

  @NonNull
  public final LinearLayout llFullSleeveInCm;

  @NonNull
  public final LinearLayout llFullSleeveInInches;

  /**
   * Spelled InCn, unlike its neighbours; callers must use this exact name, which also appears in
   * txvHalfSleeveInCn.
   */
  @NonNull
  public final LinearLayout llHalfSleeveInCn;

  @NonNull
  public final LinearLayout llHalfSleeveInInches;

  @NonNull
  public final LinearLayout llKneeLengthInCm;

  @NonNull
  public final LinearLayout llKneeLengthInInches;

  @NonNull
  public final LinearLayout llKurthiInCm;

  @NonNull
  public final LinearLayout llKurthiInInches;

  @NonNull
  public final LinearLayout llMuscleInCm;

  @NonNull
  public final LinearLayout llMuscleInInches;

  @NonNull
  public final LinearLayout llPinaforeLengthInCm;

  @NonNull
  public final LinearLayout llPinaforeLengthInInches;

  /**
   * Shoe size sits among the uniform measurements here, though its data comes through the separate
   * shoe model field.
   */
  @NonNull
  public final LinearLayout llShoeSizeInCm;

  @NonNull
  public final LinearLayout llShoeSizeInInches;

  @NonNull
  public final LinearLayout llSkirtInCm;

  @NonNull
  public final LinearLayout llSkirtInInches;

  @NonNull
  public final LinearLayout llTotalLengthInSizeInCm;

  @NonNull
  public final LinearLayout llTotalLengthInSizeInInches;

  @NonNull
  public final LinearLayout llTrouserLengthInCm;

  @NonNull
  public final LinearLayout llTrouserLengthInInches;

  @NonNull
  public final LinearLayout llWaistInCm;

  @NonNull
  public final LinearLayout llWaistInInches;

  /**
   * Text views matching the containers above, with txv in place of ll; a view added to one list
   * needs a matching field, parameter and assignment.
   */
  @NonNull
  public final TextView txvActualBottomSizeInCm;

  @NonNull
  public final TextView txvActualBottomSizeInInches;

  @NonNull
  public final TextView txvActualTopSizeInCm;

  @NonNull
  public final TextView txvActualTopSizeInInches;

  @NonNull
  public final TextView txvBackLengthInCm;

  @NonNull
  public final TextView txvBackLengthInInches;

  @NonNull
  public final TextView txvChestInCm;

  @NonNull
  public final TextView txvChestInInches;

  @NonNull
  public final TextView txvFullSleeveInCm;

  @NonNull
  public final TextView txvFullSleeveInInches;

  @NonNull
  public final TextView txvHalfSleeveInCn;

  @NonNull
  public final TextView txvHalfSleeveInInches;

  @NonNull
  public final TextView txvKneeLengthInCm;

  @NonNull
  public final TextView txvKneeLengthInInches;

  @NonNull
  public final TextView txvKurthiInCm;

  @NonNull
  public final TextView txvKurthiInInches;

  @NonNull
  public final TextView txvMuscleInCm;

  @NonNull
  public final TextView txvMuscleInInches;

  @NonNull
  public final TextView txvPinaforeLengthInCm;

  @NonNull
  public final TextView txvPinaforeLengthInInches;

  @NonNull
  public final TextView txvShoeSizeInCm;

  @NonNull
  public final TextView txvShoeSizeInInches;

  @NonNull
  public final TextView txvSkirtInCm;

  @NonNull
  public final TextView txvSkirtInInches;

  @NonNull
  public final TextView txvTotalLengthInSizeInCm;

  @NonNull
  public final TextView txvTotalLengthInSizeInInches;

  @NonNull
  public final TextView txvTrouserLengthInCm;

  @NonNull
  public final TextView txvTrouserLengthInInches;

  @NonNull
  public final TextView txvWaistInCm;

  @NonNull
  public final TextView txvWaistInInches;

  @Bindable
  protected SchoolStoreStudentShoeMeasurementsModel mShoeMeasurements;

  /**
   * Same as the shoe model field: bindable, protected and null until setUniformMeasurements runs
   * in the subclass.
   */
  @Bindable
  protected SchoolStoreStudentUniFormMeasurementsModel mUniformMeasurements;

  /**
   * Arguments are positional and follow field order: 30 LinearLayouts, then 30 TextViews. Swapping
   * two arguments of the same type would still compile and would bind the wrong view.
   */
  protected ActivityBaseLineMeasurementsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llActualBottomSizeInCm,
      LinearLayout llActualBottomSizeInInches, LinearLayout llActualTopSizeInCm,
      LinearLayout llActualTopSizeInInches, LinearLayout llBackLengthInCm,
      LinearLayout llBackLengthInInches, LinearLayout llChestInCm, LinearLayout llChestInInches,
      LinearLayout llFullSleeveInCm, LinearLayout llFullSleeveInInches,
      LinearLayout llHalfSleeveInCn, LinearLayout llHalfSleeveInInches,
      LinearLayout llKneeLengthInCm, LinearLayout llKneeLengthInInches, LinearLayout llKurthiInCm,
      LinearLayout llKurthiInInches, LinearLayout llMuscleInCm, LinearLayout llMuscleInInches,
      LinearLayout llPinaforeLengthInCm, LinearLayout llPinaforeLengthInInches,
      LinearLayout llShoeSizeInCm, LinearLayout llShoeSizeInInches, LinearLayout llSkirtInCm,
      LinearLayout llSkirtInInches, LinearLayout llTotalLengthInSizeInCm,
      LinearLayout llTotalLengthInSizeInInches, LinearLayout llTrouserLengthInCm,
      LinearLayout llTrouserLengthInInches, LinearLayout llWaistInCm,
      LinearLayout llWaistInInches, TextView txvActualBottomSizeInCm,
      TextView txvActualBottomSizeInInches, TextView txvActualTopSizeInCm,
      TextView txvActualTopSizeInInches, TextView txvBackLengthInCm,
      TextView txvBackLengthInInches, TextView txvChestInCm, TextView txvChestInInches,
      TextView txvFullSleeveInCm, TextView txvFullSleeveInInches, TextView txvHalfSleeveInCn,
      TextView txvHalfSleeveInInches, TextView txvKneeLengthInCm, TextView txvKneeLengthInInches,
      TextView txvKurthiInCm, TextView txvKurthiInInches, TextView txvMuscleInCm,
      TextView txvMuscleInInches, TextView txvPinaforeLengthInCm,
      TextView txvPinaforeLengthInInches, TextView txvShoeSizeInCm, TextView txvShoeSizeInInches,
      TextView txvSkirtInCm, TextView txvSkirtInInches, TextView txvTotalLengthInSizeInCm,
      TextView txvTotalLengthInSizeInInches, TextView txvTrouserLengthInCm,
      TextView txvTrouserLengthInInches, TextView txvWaistInCm, TextView txvWaistInInches) {
    // Java requires the super call first; _localFieldCount tells ViewDataBinding how many
    // observable local fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.llActualBottomSizeInCm = llActualBottomSizeInCm;
    this.llActualBottomSizeInInches = llActualBottomSizeInInches;
    this.llActualTopSizeInCm = llActualTopSizeInCm;
    this.llActualTopSizeInInches = llActualTopSizeInInches;
    this.llBackLengthInCm = llBackLengthInCm;
    this.llBackLengthInInches = llBackLengthInInches;
    this.llChestInCm = llChestInCm;
    this.llChestInInches = llChestInInches;
    this.llFullSleeveInCm = llFullSleeveInCm;
    this.llFullSleeveInInches = llFullSleeveInInches;
    this.llHalfSleeveInCn = llHalfSleeveInCn;
    this.llHalfSleeveInInches = llHalfSleeveInInches;
    this.llKneeLengthInCm = llKneeLengthInCm;
    this.llKneeLengthInInches = llKneeLengthInInches;
    this.llKurthiInCm = llKurthiInCm;
    this.llKurthiInInches = llKurthiInInches;
    this.llMuscleInCm = llMuscleInCm;
    this.llMuscleInInches = llMuscleInInches;
    this.llPinaforeLengthInCm = llPinaforeLengthInCm;
    this.llPinaforeLengthInInches = llPinaforeLengthInInches;
    this.llShoeSizeInCm = llShoeSizeInCm;
    this.llShoeSizeInInches = llShoeSizeInInches;
    this.llSkirtInCm = llSkirtInCm;
    this.llSkirtInInches = llSkirtInInches;
    this.llTotalLengthInSizeInCm = llTotalLengthInSizeInCm;
    this.llTotalLengthInSizeInInches = llTotalLengthInSizeInInches;
    this.llTrouserLengthInCm = llTrouserLengthInCm;
    this.llTrouserLengthInInches = llTrouserLengthInInches;
    this.llWaistInCm = llWaistInCm;
    this.llWaistInInches = llWaistInInches;
    // Text view assignments follow the same order as the parameter list, matching the containers
    // one for one.
    this.txvActualBottomSizeInCm = txvActualBottomSizeInCm;
    this.txvActualBottomSizeInInches = txvActualBottomSizeInInches;
    this.txvActualTopSizeInCm = txvActualTopSizeInCm;
    this.txvActualTopSizeInInches = txvActualTopSizeInInches;
    this.txvBackLengthInCm = txvBackLengthInCm;
    this.txvBackLengthInInches = txvBackLengthInInches;
    this.txvChestInCm = txvChestInCm;
    this.txvChestInInches = txvChestInInches;
    this.txvFullSleeveInCm = txvFullSleeveInCm;
    this.txvFullSleeveInInches = txvFullSleeveInInches;
    this.txvHalfSleeveInCn = txvHalfSleeveInCn;
    this.txvHalfSleeveInInches = txvHalfSleeveInInches;
    this.txvKneeLengthInCm = txvKneeLengthInCm;
    this.txvKneeLengthInInches = txvKneeLengthInInches;
    this.txvKurthiInCm = txvKurthiInCm;
    this.txvKurthiInInches = txvKurthiInInches;
    this.txvMuscleInCm = txvMuscleInCm;
    this.txvMuscleInInches = txvMuscleInInches;
    this.txvPinaforeLengthInCm = txvPinaforeLengthInCm;
    this.txvPinaforeLengthInInches = txvPinaforeLengthInInches;
    this.txvShoeSizeInCm = txvShoeSizeInCm;
    this.txvShoeSizeInInches = txvShoeSizeInInches;
    this.txvSkirtInCm = txvSkirtInCm;
    this.txvSkirtInInches = txvSkirtInInches;
    this.txvTotalLengthInSizeInCm = txvTotalLengthInSizeInCm;
    this.txvTotalLengthInSizeInInches = txvTotalLengthInSizeInInches;
    this.txvTrouserLengthInCm = txvTrouserLengthInCm;
    this.txvTrouserLengthInInches = txvTrouserLengthInInches;
    this.txvWaistInCm = txvWaistInCm;
    this.txvWaistInInches = txvWaistInInches;
  }

  /**
   * Implemented by the concrete binding; the annotation allows null, so layout expressions that
   * read this model must cope with its absence.
   */
  public abstract void setUniformMeasurements(
      @Nullable SchoolStoreStudentUniFormMeasurementsModel uniformMeasurements);

  /**
   * Returns the last uniform model stored in the protected field, or null if none has been.
   */
  @Nullable
  public SchoolStoreStudentUniFormMeasurementsModel getUniformMeasurements() {
    return mUniformMeasurements;
  }

  /**
   * Implemented by the concrete binding and, like the uniform setter, annotated to accept null.
   */
  public abstract void setShoeMeasurements(@Nullable SchoolStoreStudentShoeMeasurementsModel shoeMeasurements);

  /**
   * Returns the last shoe model stored in the protected field, or null if none has been.
   */
  @Nullable
  public SchoolStoreStudentShoeMeasurementsModel getShoeMeasurements() {
    return mShoeMeasurements;
  }

  /**
   * Convenience form that passes the process-wide default component from DataBindingUtil.
   */
  @NonNull
  public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is useful if you need to pass
   * a custom DataBindingComponent instance to the binding implementation.  In most cases,
   * it's recommended to use the <code>inflate</code> function without the <code>component</code>
   * parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_base_line_measurements under root; with attachToRoot false, root only
    // supplies layout parameters and the caller adds the view.
    return ViewDataBinding.<ActivityBaseLineMeasurementsBinding>inflateInternal(inflater, R.layout.activity_base_line_measurements, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the root view to a
   * hierarchy, for example through setContentView.
   */
  @NonNull
  public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is useful if you need to pass
   * a custom DataBindingComponent instance to the binding implementation.  In most cases,
   * it's recommended to use the <code>inflate</code> function without the <code>component</code>
   * parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root element's layout parameters are not resolved against
    // any parent.
    return ViewDataBinding.<ActivityBaseLineMeasurementsBinding>inflateInternal(inflater, R.layout.activity_base_line_measurements, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, instead of inflating a new one, using the default
   * component.
   */
  public static ActivityBaseLineMeasurementsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is useful if you need to pass
   * a custom DataBindingComponent instance to the binding implementation.  In most cases,
   * it's recommended to use the <code>bind</code> function without the <code>component</code>
   * parameter.
   */
  @Deprecated
  public static ActivityBaseLineMeasurementsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of activity_base_line_measurements; the binding found for that
    // layout id is cast to this type.
    return (ActivityBaseLineMeasurementsBinding)bind(component, view, R.layout.activity_base_line_measurements);
  }
}
