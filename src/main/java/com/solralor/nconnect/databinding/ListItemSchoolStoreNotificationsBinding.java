/*
 * Acts as the typed view holder for the school store notification list-item layout. It exposes the
 * card and four text views of R.layout.list_item_school_store_notifications and stores the
 * NotificationsModel bound to them. It offers static inflate and bind methods; the overloads
 * without a component pass DataBindingUtil's default component on, and the component-taking ones
 * call ViewDataBinding for that layout. A subclass supplies setNotification, which moves the model
 * into the views.
 */
package com.solralor.nconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.NotificationsModel;

public abstract class ListItemSchoolStoreNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cv;

  @NonNull
  public final TextView txvDate;

  @NonNull
  public final TextView txvMessage;

  @NonNull
  public final TextView txvMobileNo;

  @NonNull
  public final TextView txvType;

  /**
   * Holds the model given to setNotification. It stays null until one is set, and getNotification
   * returns it unchanged.
   */
  @Bindable
  protected NotificationsModel mNotification;

  /**
   * Takes views the subclass has already found. The fields are final, so every rebind writes into
   * these same instances.
   */
  protected ListItemSchoolStoreNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cv, TextView txvDate, TextView txvMessage,
      TextView txvMobileNo, TextView txvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cv = cv;
    this.txvDate = txvDate;
    this.txvMessage = txvMessage;
    this.txvMobileNo = txvMobileNo;
    this.txvType = txvType;
  }

  /**
   * Implementations keep the model and request a rebind. A null model empties the bound text
   * views.
   */
  public abstract void setNotification(@Nullable NotificationsModel notification);

  @Nullable
  public NotificationsModel getNotification() {
    return mNotification;
  }

  @NonNull
  public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSchoolStoreNotificationsBinding>inflateInternal(inflater, R.layout.list_item_school_store_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and does not attach, so the returned root must be added to a view hierarchy
   * by the caller.
   */
  @Deprecated
  @NonNull
  public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSchoolStoreNotificationsBinding>inflateInternal(inflater, R.layout.list_item_school_store_notifications, null, false, component);
  }

  public static ListItemSchoolStoreNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSchoolStoreNotificationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of the school store notification layout.
    return (ListItemSchoolStoreNotificationsBinding)bind(component, view, R.layout.list_item_school_store_notifications);
  }
}
