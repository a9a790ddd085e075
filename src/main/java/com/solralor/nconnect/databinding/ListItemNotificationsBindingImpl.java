/*
 * Fills the notification list-item views from a NotificationsModel using dirty bits.
 * setNotification sets bit 0x1 and invalidateAll sets bit 0x2, and each then requests a rebind.
 * executeBindings reads and clears the bits under the object lock, then copies type, message,
 * mobile number and date into the text views. It also switches the mobile number view between
 * VISIBLE and GONE from a null check and a length check. The constructor maps the layout's views,
 * clears their tags and calls invalidateAll, so a first binding pass is always scheduled.
 */
package com.solralor.nconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solralor.nconnect.R;

public class ListItemNotificationsBindingImpl extends ListItemNotificationsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the card is looked up by view id, and it goes to slot 5. The constructor reads
        // slots 0 to 4 for the root and the text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ListItemNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps six slots: 0 is the root FrameLayout, 1 type, 2 date, 3 mobile number, 4 message, 5
        // card. The casts passed to super must keep these indexes in the order the parent
        // constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // This runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x2 before any binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so earlier bits are dropped. That is harmless: 0x2
                // alone still matches the 0x3 mask in executeBindings, so every view is refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the notification variable; any other id returns false. A non-null value of
        // another type fails the cast with ClassCastException.
        if (1 == variableId) {
            setNotification((com.solralor.nconnect.model.NotificationsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotification(@Nullable com.solralor.nconnect.model.NotificationsModel Notification) {
        // A null model is accepted. The next pass then sets all four texts to null and hides the
        // mobile number.
        this.mNotification = Notification;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 1, the same id setVariable accepts, before the
        // rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and clears them under the lock. Bits set while this
            // pass runs then trigger a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solralor.nconnect.model.NotificationsModel notification = mNotification;
        java.lang.String txvTypeType = null;
        java.lang.String txvMessageMessage = null;
        java.lang.String txvMobileNoMobileNo = null;
        boolean mobileNoNotNull = false;
        boolean mobileNoHasText = false;
        boolean showMobileNo = false;
        int txvMobileNoMobileNoVisViewGONEViewVISIBLE = 0;
        java.lang.String txvDateDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all four strings stay null, which also leaves the mobile
                // number hidden.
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
            // Bit 0x20 marks a non-null number and gates the length check below; 0x10 marks null.
            // Both are set only in the local copy, never in mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(mobileNoNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Runs only for a non-null number. For "12" the length is 2, which gives true; for "" it
        // gives false.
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


                // GONE rather than INVISIBLE, so a hidden number takes no space in the card.
                txvMobileNoMobileNoVisViewGONEViewVISIBLE = ((showMobileNo) ? (View.VISIBLE) : (View.GONE));
        }
        // Every text and the visibility are written together whenever bit 0x1 or 0x2 is set, even
        // if only one value changed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txvDate, txvDateDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txvMessage, txvMessageMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txvMobileNo, txvMobileNoMobileNo);
            this.txvMobileNo.setVisibility(txvMobileNoMobileNoVisViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txvType, txvTypeType);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable fields are watched and
        // there is never a change to report.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
