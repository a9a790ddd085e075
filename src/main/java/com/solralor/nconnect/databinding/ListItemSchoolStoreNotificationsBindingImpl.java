/*
 * Binds a NotificationsModel to the school store notification list item using a long of dirty
 * bits. setNotification sets 0x1, invalidateAll sets 0x2, and both request a rebind.
 * executeBindings takes and clears the bits under the object lock, then writes type, message,
 * mobile number and date into the text views. It also sets the mobile number view's visibility
 * from a null check and a length check. The constructor resolves the views, clears their tags and
 * calls invalidateAll, so the first binding pass is always queued.
 */
package com.solralor.nconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.NotificationsModel;

public class ListItemSchoolStoreNotificationsBindingImpl extends ListItemSchoolStoreNotificationsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the card is registered by id, in slot 5. The constructor reads slots 0 to 4 for the
        // FrameLayout root and the four text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ListItemSchoolStoreNotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps six slots: 0 root, 1 type, 2 date, 3 mobile number, 4 message, 5 card. The casts in
        // the next constructor depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemSchoolStoreNotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txvDate.setTag(null);
        this.txvMessage.setTag(null);
        this.txvMobileNo.setTag(null);
        this.txvType.setTag(null);
        setRootTag(root);
        // Field initializers have already run by this point, so this call replaces the all-ones
        // start value with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so earlier bits are dropped. Since 0x2 still
                // matches the 0x3 mask, the next pass refreshes every view anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means work is pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1, the notification, is accepted; other ids return false. A non-null value of
        // the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setNotification((NotificationsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotification(@Nullable NotificationsModel Notification) {
        // Null is allowed. The next pass then writes null to all four texts and hides the mobile
        // number.
        this.mNotification = Notification;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires property id 1, matching setVariable, before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means a change arriving mid-pass
            // schedules another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationsModel notification = mNotification;
        String txvTypeType = null;
        String txvMessageMessage = null;
        String txvMobileNoMobileNo = null;
        boolean mobileNoNotNull = false;
        boolean mobileNoHasText = false;
        boolean showMobileNo = false;
        int txvMobileNoMobileNoVisViewGONEViewVISIBLE = 0;
        String txvDateDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // If the model is null, all four strings keep their null defaults.
                if (notification != null) {
                    // read notification.type
                    txvTypeType = notification.getType();
                    // read notification.message
                    txvMessageMessage = notification.getMessage();
                    // read notification.mobileNo
                    txvMobileNoMobileNo = notification.getMobileNo();
                    // read notification.date
                    txvDateDate = notification.getDate();
                }


                // read notification.mobileNo != null
                mobileNoNotNull = txvMobileNoMobileNo != null;
            // Bit 0x20 (non-null) or 0x10 (null) is recorded only in the local dirtyFlags. 0x20
            // decides whether the length check runs.
            if((dirtyFlags & 0x3L) != 0) {
                if(mobileNoNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Example: "12" has length 2, giving true; "" gives false; null skips this block and stays
        // false.
        if ((dirtyFlags & 0x20L) != 0) {
                // read notification.mobileNo.length() > 0
                mobileNoHasText = (txvMobileNoMobileNo != null ? txvMobileNoMobileNo.length() : 0) > 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // mobile number is shown only when present and not empty
                showMobileNo = ((mobileNoNotNull) ? (mobileNoHasText) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                if(showMobileNo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // GONE removes the number from layout entirely instead of leaving a blank gap.
                txvMobileNoMobileNoVisViewGONEViewVISIBLE = ((showMobileNo) ? (View.VISIBLE) : (View.GONE));
        }
        // All four texts and the visibility are rewritten together on bit 0x1 or 0x2, not only the
        // values that changed.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.txvDate, txvDateDate);
            TextViewBindingAdapter.setText(this.txvMessage, txvMessageMessage);
            TextViewBindingAdapter.setText(this.txvMobileNo, txvMobileNoMobileNo);
            this.txvMobileNo.setVisibility(txvMobileNoMobileNoVisViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.txvType, txvTypeType);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares a local field count of 0, so no observable field ever reports a
        // change here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
