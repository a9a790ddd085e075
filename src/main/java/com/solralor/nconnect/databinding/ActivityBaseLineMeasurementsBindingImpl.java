/*
 * Binds a shoe model and a uniform model to the baseline measurements screen. Each setter stores
 * its model, sets its dirty bit and asks for a rebind. executeBindings later takes and clears the
 * bits under the lock and applies fonts only on a full invalidation. It rebinds the shoe rows or
 * the uniform rows when their own bit or the full bit is set. Every measurement goes through
 * bindMeasurement, which writes the text and sets the row's visibility together. The constructor
 * ends with invalidateAll, so the first pass sets all fonts and, with both models still null,
 * hides every row.
 */
package com.solralor.nconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solralor.nconnect.BR;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.BaseLineMeasurementsActivity;
import com.solralor.nconnect.model.SchoolStoreStudentShoeMeasurementsModel;
import com.solralor.nconnect.model.SchoolStoreStudentUniFormMeasurementsModel;

/**
 * Binding of activity_base_line_measurements. Each measurement text shows the model's value with
 * its unit ("62 cm", "24.4 inches"), in the app font; a row whose value is missing, empty or
 * "null" is hidden. Bit 0x1 marks a new shoe model, 0x2 a new uniform model, 0x4 a full
 * invalidation.
 */
public class ActivityBaseLineMeasurementsBindingImpl extends ActivityBaseLineMeasurementsBinding  {

    /**
     * Nothing is included from other layouts, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The views are found by id; index 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array: slots 1 to 30 are the row layouts and 31
        // to 60 their text views in the same order, so the text for row slot n sits at n + 30. For
        // example, the cm waist row is 29 and its text 59.
        sViewsWithIds.put(R.id.ll_actual_bottom_size_in_cm, 1);
        sViewsWithIds.put(R.id.ll_actual_bottom_size_in_inches, 2);
        sViewsWithIds.put(R.id.ll_actual_top_size_in_cm, 3);
        sViewsWithIds.put(R.id.ll_actual_top_size_in_inches, 4);
        sViewsWithIds.put(R.id.ll_back_length_in_cm, 5);
        sViewsWithIds.put(R.id.ll_back_length_in_inches, 6);
        sViewsWithIds.put(R.id.ll_chest_in_cm, 7);
        sViewsWithIds.put(R.id.ll_chest_in_inches, 8);
        sViewsWithIds.put(R.id.ll_full_sleeve_in_cm, 9);
        sViewsWithIds.put(R.id.ll_full_sleeve_in_inches, 10);
        sViewsWithIds.put(R.id.ll_half_sleeve_in_cn, 11);
        sViewsWithIds.put(R.id.ll_half_sleeve_in_inches, 12);
        sViewsWithIds.put(R.id.ll_knee_length_in_cm, 13);
        sViewsWithIds.put(R.id.ll_knee_length_in_inches, 14);
        sViewsWithIds.put(R.id.ll_kurthi_in_cm, 15);
        sViewsWithIds.put(R.id.ll_kurthi_in_inches, 16);
        sViewsWithIds.put(R.id.ll_muscle_in_cm, 17);
        sViewsWithIds.put(R.id.ll_muscle_in_inches, 18);
        sViewsWithIds.put(R.id.ll_pinafore_length_in_cm, 19);
        sViewsWithIds.put(R.id.ll_pinafore_length_in_inches, 20);
        sViewsWithIds.put(R.id.ll_shoe_size_in_cm, 21);
        sViewsWithIds.put(R.id.ll_shoe_size_in_inches, 22);
        sViewsWithIds.put(R.id.ll_skirt_in_cm, 23);
        sViewsWithIds.put(R.id.ll_skirt_in_inches, 24);
        sViewsWithIds.put(R.id.ll_total_length_in_size_in_cm, 25);
        sViewsWithIds.put(R.id.ll_total_length_in_size_in_inches, 26);
        sViewsWithIds.put(R.id.ll_trouser_length_in_cm, 27);
        sViewsWithIds.put(R.id.ll_trouser_length_in_inches, 28);
        sViewsWithIds.put(R.id.ll_waist_in_cm, 29);
        sViewsWithIds.put(R.id.ll_waist_in_inches, 30);
        sViewsWithIds.put(R.id.txv_actual_bottom_size_in_cm, 31);
        sViewsWithIds.put(R.id.txv_actual_bottom_size_in_inches, 32);
        sViewsWithIds.put(R.id.txv_actual_top_size_in_cm, 33);
        sViewsWithIds.put(R.id.txv_actual_top_size_in_inches, 34);
        sViewsWithIds.put(R.id.txv_back_length_in_cm, 35);
        sViewsWithIds.put(R.id.txv_back_length_in_inches, 36);
        sViewsWithIds.put(R.id.txv_chest_in_cm, 37);
        sViewsWithIds.put(R.id.txv_chest_in_inches, 38);
        sViewsWithIds.put(R.id.txv_full_sleeve_in_cm, 39);
        sViewsWithIds.put(R.id.txv_full_sleeve_in_inches, 40);
        sViewsWithIds.put(R.id.txv_half_sleeve_in_cn, 41);
        sViewsWithIds.put(R.id.txv_half_sleeve_in_inches, 42);
        sViewsWithIds.put(R.id.txv_knee_length_in_cm, 43);
        sViewsWithIds.put(R.id.txv_knee_length_in_inches, 44);
        sViewsWithIds.put(R.id.txv_kurthi_in_cm, 45);
        sViewsWithIds.put(R.id.txv_kurthi_in_inches, 46);
        sViewsWithIds.put(R.id.txv_muscle_in_cm, 47);
        sViewsWithIds.put(R.id.txv_muscle_in_inches, 48);
        sViewsWithIds.put(R.id.txv_pinafore_length_in_cm, 49);
        sViewsWithIds.put(R.id.txv_pinafore_length_in_inches, 50);
        sViewsWithIds.put(R.id.txv_shoe_size_in_cm, 51);
        sViewsWithIds.put(R.id.txv_shoe_size_in_inches, 52);
        sViewsWithIds.put(R.id.txv_skirt_in_cm, 53);
        sViewsWithIds.put(R.id.txv_skirt_in_inches, 54);
        sViewsWithIds.put(R.id.txv_total_length_in_size_in_cm, 55);
        sViewsWithIds.put(R.id.txv_total_length_in_size_in_inches, 56);
        sViewsWithIds.put(R.id.txv_trouser_length_in_cm, 57);
        sViewsWithIds.put(R.id.txv_trouser_length_in_inches, 58);
        sViewsWithIds.put(R.id.txv_waist_in_cm, 59);
        sViewsWithIds.put(R.id.txv_waist_in_inches, 60);
    }
    /**
     * The root ScrollView from slot 0, the one mapped view not handed to the superclass
     * constructor.
     */
    @NonNull
    private final ScrollView mboundView0;

    public ActivityBaseLineMeasurementsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 61 slots: the root plus the 60 views listed in the id table; a slot whose id is missing
        // from the layout stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    /**
     * Private: the public constructor first builds the bindings array, which this one unpacks.
     */
    private ActivityBaseLineMeasurementsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, matching onFieldChange, which watches nothing;
        // the views then follow in slot order, and each cast throws if the layout puts a view of
        // another class under that id.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
            , (TextView) bindings[41]
            , (TextView) bindings[42]
            , (TextView) bindings[43]
            , (TextView) bindings[44]
            , (TextView) bindings[45]
            , (TextView) bindings[46]
            , (TextView) bindings[47]
            , (TextView) bindings[48]
            , (TextView) bindings[49]
            , (TextView) bindings[50]
            , (TextView) bindings[51]
            , (TextView) bindings[52]
            , (TextView) bindings[53]
            , (TextView) bindings[54]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            , (TextView) bindings[57]
            , (TextView) bindings[58]
            , (TextView) bindings[59]
            , (TextView) bindings[60]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // The root's tag is cleared and setRootTag then links the root view back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Called by the constructor and open to callers who want fonts and every row rebound at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, dropping any model bits: the full bit alone already
                // reaches both model groups, since the masks 0x5 and 0x6 each include 0x4.
                mDirtyFlags = 0x4L;
        }
        // Schedules a pass instead of binding at once, so several changes in a row are bound
        // together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll ran since the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the value
        // was ignored; a value of the wrong model class throws on the cast, and null is accepted
        // for either model.
        boolean variableSet = true;
        if (BR.shoeMeasurements == variableId) {
            setShoeMeasurements((SchoolStoreStudentShoeMeasurementsModel) variable);
        }
        else if (BR.uniformMeasurements == variableId) {
            setUniformMeasurements((SchoolStoreStudentUniFormMeasurementsModel) variable);
        }
        else {
            // Unknown ids land here; no field changes and no rebind is requested.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShoeMeasurements(@Nullable SchoolStoreStudentShoeMeasurementsModel ShoeMeasurements) {
        // Setting the same model again still marks it dirty and rebinds, as nothing compares old
        // and new values.
        this.mShoeMeasurements = ShoeMeasurements;
        synchronized(this) {
            // ORed in, so a pending uniform bit or full invalidation survives.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells any property-change callbacks registered on this binding;
        // requestRebind then schedules the pass.
        notifyPropertyChanged(BR.shoeMeasurements);
        super.requestRebind();
    }

    @Override
    public void setUniformMeasurements(@Nullable SchoolStoreStudentUniFormMeasurementsModel UniformMeasurements) {
        this.mUniformMeasurements = UniformMeasurements;
        synchronized(this) {
            // ORed in for the same reason as the shoe bit, leaving other pending bits intact.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.uniformMeasurements);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The models are plain objects: nothing on them is observed.
        return false;
    }

    /**
     * Runs on the pass that requestRebind schedules, or when executePendingBindings is called;
     * each group is rebound only when its bits are set, so one model change touches only its own
     * rows.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a setter that runs during this pass sets
        // its bit again and earns a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Models are read once, so every row in a group is bound from the same model even if a
        // setter runs meanwhile.
        SchoolStoreStudentShoeMeasurementsModel shoe = mShoeMeasurements;
        SchoolStoreStudentUniFormMeasurementsModel uniform = mUniformMeasurements;

        // Fonts depend on neither model, so a model change alone does not reapply them.
        if ((dirtyFlags & 0x4L) != 0) {
            // setFont is given each of the 30 text views with the style "normal"; the row layouts
            // get no font.
            BaseLineMeasurementsActivity.setFont(this.txvActualBottomSizeInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvActualBottomSizeInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvActualTopSizeInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvActualTopSizeInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvBackLengthInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvBackLengthInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvChestInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvChestInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvFullSleeveInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvFullSleeveInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvHalfSleeveInCn, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvHalfSleeveInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvKneeLengthInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvKneeLengthInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvKurthiInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvKurthiInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvMuscleInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvMuscleInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvPinaforeLengthInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvPinaforeLengthInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvShoeSizeInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvShoeSizeInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvSkirtInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvSkirtInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvTotalLengthInSizeInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvTotalLengthInSizeInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvTrouserLengthInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvTrouserLengthInInches, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvWaistInCm, "normal");
            BaseLineMeasurementsActivity.setFont(this.txvWaistInInches, "normal");
        }
        // Example: after setShoeMeasurements alone the flags are 0x1; 0x1 & 0x5 is nonzero, so the
        // shoe rows rebind, while 0x1 & 0x6 is zero and the uniform rows keep what they show.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null model yields null values, which hide both shoe rows instead of throwing.
            bindMeasurement(this.llShoeSizeInCm, this.txvShoeSizeInCm, shoe != null ? shoe.getShoeSizeInCM() : null, " cm");
            bindMeasurement(this.llShoeSizeInInches, this.txvShoeSizeInInches, shoe != null ? shoe.getShoeSizeInINCHES() : null, " inches");
        }
        // With flags 0x2 only this block runs; with 0x4 both blocks do.
        if ((dirtyFlags & 0x6L) != 0) {
            // All 28 uniform rows follow one pattern: each cm row is paired with its inches row
            // and both read the model's matching getter; a missing value hides only its own row,
            // so a model may fill cm without inches.
            bindMeasurement(this.llActualBottomSizeInCm, this.txvActualBottomSizeInCm, uniform != null ? uniform.getActualBottomSizeInCM() : null, " cm");
            bindMeasurement(this.llActualBottomSizeInInches, this.txvActualBottomSizeInInches, uniform != null ? uniform.getActualBottomSizeInINCHES() : null, " inches");
            bindMeasurement(this.llActualTopSizeInCm, this.txvActualTopSizeInCm, uniform != null ? uniform.getActualTopSizeInCM() : null, " cm");
            bindMeasurement(this.llActualTopSizeInInches, this.txvActualTopSizeInInches, uniform != null ? uniform.getActualTopSizeInINCHES() : null, " inches");
            bindMeasurement(this.llBackLengthInCm, this.txvBackLengthInCm, uniform != null ? uniform.getBackLengthInCM() : null, " cm");
            bindMeasurement(this.llBackLengthInInches, this.txvBackLengthInInches, uniform != null ? uniform.getBackLengthInINCHES() : null, " inches");
            bindMeasurement(this.llChestInCm, this.txvChestInCm, uniform != null ? uniform.getChestInCM() : null, " cm");
            bindMeasurement(this.llChestInInches, this.txvChestInInches, uniform != null ? uniform.getChestInINCHES() : null, " inches");
            bindMeasurement(this.llFullSleeveInCm, this.txvFullSleeveInCm, uniform != null ? uniform.getFullSleeveInCM() : null, " cm");
            bindMeasurement(this.llFullSleeveInInches, this.txvFullSleeveInInches, uniform != null ? uniform.getFullSleeveiInINCHES() : null, " inches");
            bindMeasurement(this.llHalfSleeveInCn, this.txvHalfSleeveInCn, uniform != null ? uniform.getHalfSleeveInCM() : null, " cm");
            bindMeasurement(this.llHalfSleeveInInches, this.txvHalfSleeveInInches, uniform != null ? uniform.getHalfSleeveInINCHES() : null, " inches");
            bindMeasurement(this.llKneeLengthInCm, this.txvKneeLengthInCm, uniform != null ? uniform.getKneeLengthInCM() : null, " cm");
            bindMeasurement(this.llKneeLengthInInches, this.txvKneeLengthInInches, uniform != null ? uniform.getKneeLengthInINCHES() : null, " inches");
            bindMeasurement(this.llKurthiInCm, this.txvKurthiInCm, uniform != null ? uniform.getKurthiInCM() : null, " cm");
            bindMeasurement(this.llKurthiInInches, this.txvKurthiInInches, uniform != null ? uniform.getKurthiInINCHES() : null, " inches");
            bindMeasurement(this.llMuscleInCm, this.txvMuscleInCm, uniform != null ? uniform.getMuscleInCM() : null, " cm");
            bindMeasurement(this.llMuscleInInches, this.txvMuscleInInches, uniform != null ? uniform.getMuscleInINCHES() : null, " inches");
            bindMeasurement(this.llPinaforeLengthInCm, this.txvPinaforeLengthInCm, uniform != null ? uniform.getPinaforeLengthInCM() : null, " cm");
            bindMeasurement(this.llPinaforeLengthInInches, this.txvPinaforeLengthInInches, uniform != null ? uniform.getPinaforeLengthInINCHES() : null, " inches");
            bindMeasurement(this.llSkirtInCm, this.txvSkirtInCm, uniform != null ? uniform.getSkirtInCM() : null, " cm");
            bindMeasurement(this.llSkirtInInches, this.txvSkirtInInches, uniform != null ? uniform.getSkirtInINCHES() : null, " inches");
            bindMeasurement(this.llTotalLengthInSizeInCm, this.txvTotalLengthInSizeInCm, uniform != null ? uniform.getTotalLengthInSizeInCM() : null, " cm");
            bindMeasurement(this.llTotalLengthInSizeInInches, this.txvTotalLengthInSizeInInches, uniform != null ? uniform.getTotalLengthInSizeInINCHES() : null, " inches");
            bindMeasurement(this.llTrouserLengthInCm, this.txvTrouserLengthInCm, uniform != null ? uniform.getTrouserLengthInCM() : null, " cm");
            bindMeasurement(this.llTrouserLengthInInches, this.txvTrouserLengthInInches, uniform != null ? uniform.getTrouserLengthInINCHES() : null, " inches");
            bindMeasurement(this.llWaistInCm, this.txvWaistInCm, uniform != null ? uniform.getWaistInCM() : null, " cm");
            bindMeasurement(this.llWaistInInches, this.txvWaistInInches, uniform != null ? uniform.getWaistInINCHES() : null, " inches");
        }
    }

    /**
     * Text and visibility are set together so a hidden row never keeps a stale value. Example: "
     * 62 " with " cm" shows "62 cm"; null, "", "   " or " NULL " clear the text and hide the row.
     */
    private static void bindMeasurement(LinearLayout row, TextView text, String value, String unit) {
        boolean hasValue = value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("null");
        // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
        // rebinding an unchanged model does not reset the text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(text, hasValue ? value.trim() + unit : null);
        // GONE lets the remaining rows close up, so the screen lists only measurements that exist.
        row.setVisibility(hasValue ? View.VISIBLE : View.GONE);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
